/*
 * Stand-in for the Wear support library's ProviderInfoRetriever (not served by any registry):
 * tells, for slots of a watch face, which provider is in effect (from ComplicationRegistry).
 * Results are delivered on the main looper, as the library does; a slot with no app provider
 * (none, "empty", or a system provider, which this host does not have) gets null.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The executor is not needed: the registry is in process, so nothing blocks. */
    public ProviderInfoRetriever(Context context, Executor executor) {
        this.context = context;
    }

    /** The library binds to the system's service here; in process there is nothing to bind. */
    public void init() {
    }

    public void release() {
    }

    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback, ComponentName watchFaceComponent,
                                     int... watchFaceComplicationIds) {
        for (final int id : watchFaceComplicationIds) {
            ComplicationRegistry.Choice choice = ComplicationRegistry.getChoice(watchFaceComponent, id);
            final ComplicationProviderInfo info = choice != null && choice.provider != null
                    ? ComplicationRegistry.providerInfo(context, choice.provider) : null;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProviderInfoReceived(id, info);
                }
            });
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
