/*
 * Stand-in for the Wear support library's ComplicationProviderService (not served by any
 * registry): a service the watch's system asks for complication data. The system's calls are the
 * dispatch methods, which the host calls; all of them hand over this provider's one
 * ComplicationManager.
 */
package android.support.wearable.complications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public abstract class ComplicationProviderService extends Service {
    private ComplicationManager complicationManager;

    /** No binder: the system's calls are made in process through the dispatch methods. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onComplicationActivated(int complicationId, int type, ComplicationManager manager) {
    }

    public abstract void onComplicationUpdate(int complicationId, int type, ComplicationManager manager);

    public void onComplicationDeactivated(int complicationId) {
    }

    // ---- The host's side: what the watch's system calls ----

    public ComplicationManager getComplicationManager() {
        if (complicationManager == null) {
            complicationManager = new ComplicationManager(new ComponentName(this, getClass()));
        }
        return complicationManager;
    }

    public void dispatchComplicationActivated(int complicationId, int type) {
        onComplicationActivated(complicationId, type, getComplicationManager());
    }

    public void dispatchComplicationUpdate(int complicationId, int type) {
        onComplicationUpdate(complicationId, type, getComplicationManager());
    }

    public void dispatchComplicationDeactivated(int complicationId) {
        onComplicationDeactivated(complicationId);
    }

    /** Asks for data for every active slot of a live face that has this provider chosen. */
    public void dispatchUpdateAll() {
        Map<Integer, Integer> slots = ComplicationRegistry.getActiveSlotsFor(new ComponentName(this, getClass()));
        for (Map.Entry<Integer, Integer> slot : slots.entrySet()) {
            dispatchComplicationUpdate(slot.getKey(), slot.getValue());
        }
    }
}
