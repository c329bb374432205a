/*
 * Runnable that takes the engine out of ambient drawing and asks for a redraw, reaching the engine
 * through the tap handler it wraps.
 */
package app.watchface;

public class InvalidateRunnable implements Runnable {

    public final WatchFaceService2.Engine.TapHandler task;

    public InvalidateRunnable(WatchFaceService2.Engine.TapHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        WatchFaceService2.Engine engine = task.engine;
        WatchFaceRenderer renderer = engine.glRenderer;
        renderer.ambientMode = false;
        // -1 is the same "no ambient seconds" value the renderer starts with.
        renderer.ambientSeconds = -1;
        // Invalidating after the flags are cleared makes the next frame draw in interactive mode.
        engine.invalidate();
    }
}
