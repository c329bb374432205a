/*
 * Broadcast receiver for time changes that rebuilds the renderer's time formats. It acts only when
 * the engine draws through the GL renderer and the service is not on its excluded list.
 */
package app.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {
    public final WatchFaceService2.Engine engine;

    public TimeChangeReceiver(WatchFaceService2.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WatchFaceService2.Engine.isUsingGlRenderer(engine)) {
            if (!engine.service.isInExcludedList()) {
                WatchFaceRenderer renderer = engine.glRenderer;
                // The new formats take the current default time zone and locale, so they pick up
                // the change.
                renderer.createDateFormats();
            }
        }
    }
}
