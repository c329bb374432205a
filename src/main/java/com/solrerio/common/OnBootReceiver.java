/*
 * Handles a broadcast of any action, which is only logged. Unless the device is in retail mode, it
 * sets Firebase Analytics user properties: one value read from a property content provider and the
 * SKU system property. It then disables the heart rate complication service on devices without a
 * heart rate sensor. A failure while reading the provider is only logged, so the rest of onReceive
 * still runs.
 */
package com.solrerio.common;

import app.di.root.WatchFaceUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.device.DeviceHelper;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import com.google.firebase.analytics.FirebaseAnalytics;

public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent is logged with an empty action rather than failing.
        Log.i("common/OnBootReceiver", "- onReceive " + (intent != null ? intent.getAction() : ""));

        if (!DeviceHelper.isRetailStatusEnabled(context)) {
        /* Firebase Analytics*/
            FirebaseAnalytics firebaseAnalyticsInstance = FirebaseAnalytics.getInstance(context);
            try {
                // The query has no projection or filter; only the first row's value is used.
                Cursor cursor = context.getContentResolver()
                        .query(Uri.parse("content://com.solrerio.wearables.battery.propertyprovider/property/distinctive_id"), null, null, null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        final String fieldName = "distinctive_id";
                        final int ndx = cursor.getColumnIndex(fieldName);
                        final String did = cursor.getString(ndx);
                        // A null or empty id leaves the user property unset.
                        if (!TextUtils.isEmpty(did))
                            firebaseAnalyticsInstance.setUserProperty(fieldName, did);
                    }

                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("Analytics", "Cannot send FireBase analytics of Battery Saver, Error:  " + e);
            }
            firebaseAnalyticsInstance.setUserProperty("SKU", DeviceHelper.getInstance().readSystemProperty("ro.oem.sku"));
            String sku = "SKU = " + DeviceHelper.getInstance().readSystemProperty("ro.oem.sku");
        }


        /* End Firebase Analytics*/

        if (!DeviceHelper.hasHeartRateSensor(context)) {
            /* disable the heart rate complication provider on non-standalone devices */
            WatchFaceUtils.setComponentEnabled(context, HeartRateComplicationService.class, false);

        }
        Log.i("common/OnBootReceiver", "- onReceive done");
    }
}
