package app.fitness;

/**
 * The type of an engine's location callback ({@code WatchFaceService2.Engine.locationCallback});
 * its implementer {@link app.watchface.SettingsObserver} only keeps the engine reference, so the
 * type declares no methods.
 */
public interface LocationListener {
}
