package app.injection;

/**
 * Type of the complication-level component kept in WatchFaceUtils.appConfig; callers cast it back
 * to AppComponent for its injectors.
 */
public interface Component {
}
