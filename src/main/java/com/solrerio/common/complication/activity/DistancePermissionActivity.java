/*
 * Asks for the fine-location permission when it is missing, showing the detail layout while the
 * system dialog is up. When the answer arrives, it logs each result and finishes. If the
 * permission is already granted, no layout is set, no request is made, and this class does not
 * call finish.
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

public class DistancePermissionActivity extends WearableActivity {

    private static final String TAG = "DistancePermissionActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Display detail layout
            setContentView(LayoutIds.activity_detail);
            String[] permissions = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            // Request code 1001 is used here, while the calories activity uses 1 for its
            // two-permission request.
            ActivityCompat.requestPermissions(this, permissions, 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Strings.computeConcatInt("onRequestPermissionsResult: ", requestCode);
        // The permissions and grantResults arrays are parallel, indexed together. An empty result
        // from a cancelled request skips the loop and goes straight to finish.
        for (int i = 0; i < permissions.length; i++) {
            Log.i(TAG, Strings.newStringBuilder("onRequestPermissionsResult ").append(permissions[i]).append(" isGranted ").append(grantResults[i]).toString());
        }
        finish();
    }
}
