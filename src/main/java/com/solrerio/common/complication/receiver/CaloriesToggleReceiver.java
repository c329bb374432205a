/*
 * Gives out a broadcast PendingIntent that, when fired, checks the body-sensor and fine-location
 * permissions and opens CaloriesPermissionActivity if either one is not granted. When both are
 * granted the broadcast does nothing.
 */
package com.solrerio.common.complication.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.solrerio.common.complication.activity.CaloriesPermissionActivity;

public class CaloriesToggleReceiver extends BroadcastReceiver {
    public static PendingIntent getPendingIntent(Context context, int i) {
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so calling again with the same request
        // code i updates the existing PendingIntent instead of creating a second one.
        return PendingIntent.getBroadcast(context, i, new Intent(context, CaloriesToggleReceiver.class), 134217728);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent2;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, and both permissions must be granted
        // to skip the activity.
        boolean z = ContextCompat.checkSelfPermission(context, "android.permission.BODY_SENSORS") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        if (!z) {
            intent2 = new Intent(context, CaloriesPermissionActivity.class);
        } else {
            return;
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because a receiver's Context
        // is not an Activity.
        intent2.addFlags(268435456);
        context.startActivity(intent2);
    }
}
