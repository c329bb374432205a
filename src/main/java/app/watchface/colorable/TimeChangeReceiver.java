/*
 * Listens for system broadcasts that change how the time reads: date, locale, time zone and clock
 * changes. On each one it rebuilds the decomposition from the engine's service and passes it back
 * to the engine. Broadcasts with any other action, or with no action, are ignored.
 */
package app.watchface.colorable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrerio.wearables.fs.faces.hero.FSHeroWatchFaceService;

public final class TimeChangeReceiver extends BroadcastReceiver {
    public final FSHeroWatchFaceService.WatchEngine serviceBinder;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "android.intent.action.DATE_CHANGED":
                case "android.intent.action.LOCALE_CHANGED":
                case "android.intent.action.TIMEZONE_CHANGED":
                case "android.intent.action.TIME_SET":
                    this.serviceBinder.updateDecomposition(FSHeroWatchFaceService.Companion.buildDecomposition(serviceBinder.service));
                // The matched cases fall through to here after the update, and this case only
                // returns.
                default:
                    return;
            }
        }
    }

    public TimeChangeReceiver(FSHeroWatchFaceService.WatchEngine serviceBinder) {
        super();
        this.serviceBinder = serviceBinder;
    }
}
