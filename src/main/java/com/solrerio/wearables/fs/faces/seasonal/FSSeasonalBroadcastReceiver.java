/*
 * Handles the Seasonal face's broadcasts. The set-face action saves the chosen dial style as JSON
 * under "FS_Seasonal", opens the Seasonal watch face service, cancels the notification and goes to
 * the home screen. The cancel action only cancels the notification. Any other action may schedule
 * the next notification job. Every exception is caught and printed.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonObject;

import app.di.root.WatchFaceUtils;
import app.util.AppUtils;
import app.watchface.BitmapUtils;

public class FSSeasonalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            final String action = intent.getAction();
            // A null action makes the string switch throw, which lands in the catch below.
            switch (action) {
                case "com.solrerio.wearables.fs.faces.seasonal.ACTION_SET_FACE": {
                    JsonObject faceJson = new JsonObject();
                    faceJson.addProperty("dialStyle",
                            String.valueOf(intent.getStringExtra("dial_style")));
                    AppUtils.saveJson(context, "FS_Seasonal", faceJson.toString());
                    BitmapUtils.openWatchFace(context,
                            context.getApplicationContext().getPackageName(),
                            FSSeasonalWatchFaceService.class.getName());
                    FSSeasonalNotificationService.cancelNotification(context);
                    AppUtils.goToHome(context);
                    break;
                }

                case "com.solrerio.wearables.fs.faces.seasonal.ACTION_CANCEL": {
                    FSSeasonalNotificationService.cancelNotification(context);
                    break;
                }

                default: {
                    // Scheduling always happens on non-"user" builds; on "user" builds it happens
                    // only when isOwnPackage returns true.
                    if (!Build.TYPE.contentEquals("user") || WatchFaceUtils.isOwnPackage(context)) {
                        FSSeasonalNotificationService.scheduleNextJob(context);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
