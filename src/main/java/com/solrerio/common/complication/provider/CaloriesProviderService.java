/*
 * Supplies a calories value to watch-face complications. onComplicationUpdate wraps the
 * complication id, type and manager in a CaloriesRequestItem and hands it to the CaloriesUpdater
 * singleton. The static updateCalories reads that singleton's calories field, or the fixed value
 * 1987 in retail mode, and builds short-text or long-text data that it pushes through the given
 * ComplicationManager. Every call to updateCalories ends with either updateComplicationData or
 * noUpdateRequired for the id.
 */
package com.solrerio.common.complication.provider;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import app.watchface.ColorIds;
import app.watchface.StringIds;
import app.complication.RectFactory;
import app.complication2.CaloriesRequestItem;
import app.complication2.CaloriesUpdater;
import app.device.DeviceHelper;

import com.solrerio.common.complication.receiver.CaloriesToggleReceiver;

public class CaloriesProviderService extends ComplicationProviderService {

    private static final String TAG = "CaloriesProviderService";

    /**
     * The method is static and takes the service explicitly, so it can run from outside this
     * instance's callbacks, using the service only for context, resources and the tap intent.
     */
    public static void updateCalories(CaloriesProviderService service, int complicationId, int type, ComplicationManager complicationManager) {
        // In retail mode the float literal 1987F is widened to the double 1987.0 and replaces any
        // real reading.
        double calories = DeviceHelper.isRetailStatusEnabled(service.getApplicationContext()) ? 1987F: CaloriesUpdater.getInstance().calories;
        // The value is formatted before the sentinel check, and the check then overwrites the
        // text.
        String caloriesString = RectFactory.formatCompact(calories);

        PendingIntent complicationPendingIntent = CaloriesToggleReceiver.getPendingIntent(service, complicationId);

        // A raw value of exactly -1.0 means there is no reading, and it is shown as "--". The
        // retail value 1987 never matches, so retail mode always shows a number.
        if (calories == -1.0D) {
            caloriesString = "--";
        }

        ComplicationData complicationData;
        // Type 3 is TYPE_SHORT_TEXT and type 4 is TYPE_LONG_TEXT in ComplicationData, and any
        // other type gets no data.
        switch (type) {
            case 4:
                {
                    // Long-text data gets no tap action, and only the short-text branch attaches
                    // the toggle intent.
                    complicationData = (new ComplicationData.Builder(4)).setLongText(ComplicationText.plainText(caloriesString))
                            .setLongTitle(ComplicationText.plainText(service.getResources().getString(StringIds.calories)))
                            .setIcon(Icon.createWithResource(service.getApplicationContext(), ColorIds.ic_calories))
                            .setBurnInProtectionIcon(Icon.createWithResource(service.getApplicationContext(),
                                    ColorIds.ic_calories_ambient))
                            .build();
                    break;
                }

            case 3:
                complicationData = (new ComplicationData.Builder(3))
                        .setShortText(ComplicationText.plainText(caloriesString))
                        .setShortTitle(ComplicationText.plainText(service.getResources().getString(StringIds.calories)))
                        .setIcon(Icon.createWithResource(service.getApplicationContext(), ColorIds.ic_calories))
                        .setBurnInProtectionIcon(Icon.createWithResource(service.getApplicationContext(),
                                ColorIds.ic_calories_ambient))
                        .setTapAction(complicationPendingIntent)
                        .build();
                break;
            default:

                // Priority 5 is Log.WARN.
                if (Log.isLoggable(TAG, 5)) {
                    Log.w(TAG, "Unexpected complication type " + type);
                }

                complicationData = null;
        }

        // An unsupported type still gets noUpdateRequired, so the request is always answered.
        if (complicationData != null) {
            complicationManager.updateComplicationData(complicationId, complicationData);
        } else {
            complicationManager.noUpdateRequired(complicationId);
        }
    }


    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager complicationManager) {
        Log.e(TAG, "onComplicationActivated(): " + complicationId);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Log.e(TAG, "onComplicationDeactivated(): " + complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
        String userId = "onComplicationUpdate(): " + complicationId;
        Log.e(TAG, userId);
        // The request item carries this service, the id, the type and the manager, so the update
        // can be answered later through updateCalories.
        CaloriesUpdater.getInstance().requestUpdate(this, new CaloriesRequestItem(this, complicationId, type, complicationManager));
    }
}
