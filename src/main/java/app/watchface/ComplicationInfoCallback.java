/*
 * Receives the provider details for one complication slot and passes them to the engine. When
 * details are present, it also records "app/provider" in the renderer's name map, which
 * getComplicationName reads.
 */
package app.watchface;

import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;

public class ComplicationInfoCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {

    public final WatchFaceService2.Engine engine;

    public ComplicationInfoCallback(WatchFaceService2.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo complicationProviderInfo) {
        // A null info means the slot has no provider. The engine gets an empty app name and
        // "Empty", and any earlier map entry for the id is left in place.
        if (complicationProviderInfo != null) {
            WatchFaceService2.Engine.updateComplication(engine, complicationId, complicationProviderInfo.appName, complicationProviderInfo.providerName);
            engine.glRenderer.complicationNames.put(complicationId,
                    complicationProviderInfo.appName + "/" + complicationProviderInfo.providerName);
        } else {
            WatchFaceService2.Engine.updateComplication(engine,
                    complicationId, "", "Empty");
        }
    }
}
