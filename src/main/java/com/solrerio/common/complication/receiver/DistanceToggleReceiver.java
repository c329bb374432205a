/*
 * Gives out a broadcast PendingIntent that, when fired, opens DistancePermissionActivity only if
 * fine-location permission is not yet granted. Otherwise the broadcast is ignored.
 */
package com.solrerio.common.complication.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.solrerio.common.complication.activity.DistancePermissionActivity;

public class DistanceToggleReceiver extends BroadcastReceiver {
    public static PendingIntent getPendingIntent(Context context, int i) {
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so reusing request code i updates the
        // existing PendingIntent rather than adding another.
        return PendingIntent.getBroadcast(context, i, new Intent(context, DistanceToggleReceiver.class), 134217728);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent2;
        boolean z = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        if (!z) {
            intent2 = new Intent(context, DistancePermissionActivity.class);
        } else {
            return;
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from
        // a receiver's Context.
        intent2.addFlags(268435456);
        context.startActivity(intent2);
    }
}
