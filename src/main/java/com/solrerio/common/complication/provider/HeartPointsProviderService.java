/*
 * Supplies heart points as a ranged-value complication from 0 to 20. onComplicationUpdate hands a
 * HeartPointsRequestItem to the HeartPointsUpdater singleton. The instance method
 * updateHeartPoints reads that singleton's dailyTotal, or 5 in retail mode, clamps negatives to 0,
 * and pushes ranged-value data. Any other complication type gets noUpdateRequired.
 */
package com.solrerio.common.complication.provider;

import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import app.watchface.util.Strings;
import app.complication2.HeartPointsRequestItem;
import app.complication2.HeartPointsUpdater;
import app.device.DeviceHelper;

public final class HeartPointsProviderService extends ComplicationProviderService {
    /**
     * The tag is the simple name of HeartPointsUpdater, so warnings from this service are logged
     * under "HeartPointsUpdater".
     */
    public static final String logTag = HeartPointsUpdater.class.getSimpleName();

    @Override
    public void onComplicationActivated(int complicationId, int type, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationActivated(): ", complicationId);
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Strings.computeConcatInt("onComplicationDeactivated(): ", complicationId);
    }

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationUpdate(): ", complicationId);
        // This constructor takes the manager before the id and type, unlike the calories and
        // distance request items.
        HeartPointsUpdater.getInstance().requestUpdate(this,
                new HeartPointsRequestItem(this, complicationManager, complicationId, type));
    }

    /**
     * Unlike the static update methods of the calories and distance services, this one is an
     * instance method.
     */
    public final void updateHeartPoints(int complicationId, int type, ComplicationManager complicationManager) {
        float heartPoints;
        ComplicationData complicationData = null;
        if (DeviceHelper.isRetailStatusEnabled(getApplicationContext())) {
            heartPoints = 5F;
        } else {
            heartPoints = HeartPointsUpdater.getInstance().dailyTotal;
        }
        // Negative totals are clamped, so this provider has no "--" placeholder, and a total of -1
        // shows as "0.0".
        heartPoints = heartPoints < 0 ? 0 : heartPoints;
        // String.valueOf(float) always includes a decimal part, so a total of 5 is shown as "5.0".
        String heartPointsString = String.valueOf(heartPoints);

        switch(type) {
            // Type 5 is TYPE_RANGED_VALUE, and totals above 20 are passed unchanged beyond the
            // maximum.
            case 5:
                complicationData =
                        (new ComplicationData.Builder (5)).setValue(heartPoints)
                                .setMinValue(0.0F)
                                .setMaxValue(20.0F)
                                .setShortText(ComplicationText.plainText(heartPointsString)).build();
                break;

            default:
                // complicationData keeps its null initializer on this path, which leads to
                // noUpdateRequired.
                if (Log.isLoggable(logTag, 5)) {
                    Log.w(logTag, "Unexpected complication type " + type);
                }
        }

        if (complicationData != null) {
            complicationManager.updateComplicationData(complicationId, complicationData);
        } else { complicationManager.noUpdateRequired(complicationId); }
    }

}
