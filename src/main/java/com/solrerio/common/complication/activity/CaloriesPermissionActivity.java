/*
 * Asks for the body-sensor and fine-location permissions when either one is missing, showing the
 * detail layout while the system dialog is up. Once the user answers, it logs each result and
 * closes itself. If both permissions are already granted, onCreate sets no layout and makes no
 * request, and nothing in this class finishes the activity.
 */
package com.solrerio.common.complication.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;

import app.watchface.util.Strings;
import app.resources.LayoutIds;

public class CaloriesPermissionActivity extends WearableActivity {

    private static final String TAG = "CaloriesPermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If either permission is missing, both are requested together under request code 1.
        if (ContextCompat.checkSelfPermission(this, "android.permission.BODY_SENSORS") != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Display detail layout
            setContentView(LayoutIds.activity_detail);
            String[] permissions = new String[]{"android.permission.BODY_SENSORS", "android.permission.ACCESS_FINE_LOCATION"};
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Strings.computeConcatInt("onRequestPermissionsResult: ", requestCode);
        // The permissions and grantResults arrays are read at the same index as parallel arrays. A
        // cancelled request delivers empty arrays, so nothing is logged.
        for (int i = 0; i < permissions.length; i++) {
            Log.i(TAG, Strings.newStringBuilder("onRequestPermissionsResult ").append(permissions[i]).append(" isGranted ").append(grantResults[i]).toString());
        }
        // Finishes whatever the outcome, so a denial does not keep the activity open.
        finish();
    }
}
