/*
 * Callback for complication provider lookups in ConfigSettingsActivity's adapter. For each result
 * it updates that complication's icon and refreshes the preview when the id is the watch face's
 * background. It then tells every callback in the activity's pendingInfos about the change.
 */
package app.wear.config;

import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;

import app.watchface.util.Strings;

public class ProviderInfoListener extends ProviderInfoRetriever.OnProviderInfoReceivedCallback
{
    public final ConfigSettingsActivity.SettingsAdapter owner;

    public ProviderInfoListener(ConfigSettingsActivity.SettingsAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo)
    {
        Strings.computeConcatObject("onProviderInfoReceived: ", complicationProviderInfo);

        owner.updateComplicationIcon(watchFaceComplicationId, complicationProviderInfo);

        if (watchFaceComplicationId == ConfigSettingsActivity.getWatchface(owner.activity).getBackgroundId())
        {
            // update preview image
            owner.updatePreview(complicationProviderInfo);
        }

        // Each registered callback gets the same id and provider info, including the background
        // complication.
        for (ConfigSettingsActivity.ComplicationCallback callback : owner.activity.pendingInfos)
        {
            callback.onComplicationChanged(watchFaceComplicationId, complicationProviderInfo);
        }
    }
}
