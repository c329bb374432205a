/*
 * Supplies a walking distance to watch-face complications, shown in miles or kilometres depending
 * on the default locale. onComplicationUpdate hands a DistanceRequestItem to the DistanceUpdater
 * singleton. The static updateDistance reads that singleton's distance in metres, scales it,
 * substitutes 5.3 in retail mode, and builds short-text or long-text data. Every call ends with
 * either updateComplicationData or noUpdateRequired for the id.
 */
package com.solrerio.common.complication.provider;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.ColorIds;
import app.watchface.StringIds;
import app.complication.RectFactory;
import app.complication2.DistanceRequestItem;
import app.complication2.DistanceUpdater;
import app.device.DeviceHelper;

import com.solrerio.common.complication.receiver.DistanceToggleReceiver;

import java.util.Locale;

public class DistanceProviderService extends ComplicationProviderService {

    private static final String TAG = "DistanceProviderService";

    public static void updateDistance(DistanceProviderService service, int complicationId, int type, ComplicationManager complicationManager) {
        // Despite its name, isAmbient holds the retail-status flag and not an ambient-mode state.
        boolean isAmbient = DeviceHelper.isRetailStatusEnabled(service.getApplicationContext());
        // Meters to miles or kilometers, depending on the locale's unit system
        double distanceParameter = BitmapUtils.getMeasurementSystem(Locale.getDefault()).equals(BitmapUtils.MeasurementSystem.IMPERIAL)
                ? 6.21371E-4D: 0.001D;
        // For example, 5000 m becomes about 3.107 under the imperial system, or 5.0 otherwise.
        double distance = DistanceUpdater.getInstance().distance * distanceParameter;
        // In retail mode the scaled reading is replaced by the float literal 5.3F, which widens to
        // a double slightly above 5.3.
        distance = isAmbient ? 5.3F : distance;
        // The string is built before the sentinel check, which may overwrite it with "--".
        String distanceString = RectFactory.formatCompact(distance);
        PendingIntent pendingIntent = DistanceToggleReceiver.getPendingIntent(service, complicationId);
        // A -1 sentinel from the updater becomes -0.001 or about -0.00062 after scaling, so it
        // is compared here in its scaled form.
        if (distance == -1.0D * distanceParameter) {
            distanceString = "--";
        }

        ComplicationData complicationData;
        // Type 3 is TYPE_SHORT_TEXT and type 4 is TYPE_LONG_TEXT, and only the short-text branch
        // attaches the toggle tap action.
        switch (type) {
            case 4:
                complicationData = (new ComplicationData.Builder(4))
                        .setLongText(ComplicationText.plainText(distanceString))
                        .setLongTitle(ComplicationText.plainText(service.getResources().getString(StringIds.distance)))
                        .setIcon(Icon.createWithResource(service.getApplicationContext(), ColorIds.ic_distance))
                        .setBurnInProtectionIcon(Icon.createWithResource(service.getApplicationContext(),
                                ColorIds.ic_distance_ambient))
                        .build();
                break;
            case 3:
                complicationData = (new ComplicationData.Builder(3))
                        .setShortText(ComplicationText.plainText(distanceString))
                        .setShortTitle(ComplicationText.plainText(service.getResources().getString(StringIds.distance)))
                        .setIcon(Icon.createWithResource(service.getApplicationContext(), ColorIds.ic_distance))
                        .setBurnInProtectionIcon(Icon.createWithResource(service.getApplicationContext(),
                                ColorIds.ic_distance_ambient))
                        .setTapAction(pendingIntent)
                        .build();
                break;
            default:
                // Priority 5 is Log.WARN.
                if (Log.isLoggable(TAG, 5)) {
                    Log.w(TAG, "Unexpected complication type " + type);
                }

                complicationData = null;
                break;
        }

        // An unsupported type still answers the request, through noUpdateRequired.
        if (complicationData != null) {
            complicationManager.updateComplicationData(complicationId, complicationData);
        } else {
            complicationManager.noUpdateRequired(complicationId);
        }
    }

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
        String userId = "onComplicationUpdate(): " + complicationId;
        // The request item carries this service, the id, the type and the manager, in that order,
        // for a later reply through updateDistance.
        DistanceUpdater.getInstance().requestUpdate(this, new DistanceRequestItem(this, complicationId, type, complicationManager));
    }
}
