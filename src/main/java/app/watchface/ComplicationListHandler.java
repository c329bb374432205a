package app.watchface;

/**
 * Has no methods; it tags the engine that owns a renderer's complication list
 * (see WatchFaceRenderer.getComplicationList, which casts it back to WatchFaceService2.Engine).
 */
public interface ComplicationListHandler {
  // marker interface
}
