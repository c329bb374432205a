/*
 * Requests the permissions named in the launching intent's "permissions" string list when any of
 * them is missing. Otherwise it finishes at once. After the user answers, every permission that is
 * still denied with no rationale to show is recorded as a true flag in the GENERIC_PREFERENCES
 * shared preferences, keyed by the permission name. Then the activity closes.
 */
package com.solrerio.common.complication.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;

import app.watchface.util.Strings;
import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionActivity extends WearableActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent has to carry this extra, because the list is iterated without a
        // null check.
        ArrayList permissions = this.getIntent().getStringArrayListExtra("permissions");
        boolean containAll = true;

        Iterator iterator = permissions.iterator();

        // The loop stops at the first permission that is not granted. An empty list leaves
        // containAll true, so the activity just finishes.
        while (iterator.hasNext()) {
            String i = (String) iterator.next();
            if (ContextCompat.checkSelfPermission(this, i) != PackageManager.PERMISSION_GRANTED) {
                containAll = false;
                break;
            }
        }

        if (!containAll) {
            this.setContentView(LayoutIds.activity_detail);
            // The list is copied into an array because requestPermissions takes a String[].
            String[] temp = new String[permissions.size()];

            for (int i = 0; i < permissions.size(); ++i) {
                temp[i] = (String) permissions.get(i);
            }

            // A single permission is requested under code 1000, and two or more under code 1. For
            // example, a list holding only ACCESS_FINE_LOCATION uses 1000.
            int requestCode = 1000;
            if (permissions.size() > 1) {
                requestCode = 1;
            }

            ActivityCompat.requestPermissions(this, temp, requestCode);
        } else {
            this.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Strings.computeConcatInt("onRequestPermissionsResult: ", requestCode);

        for (int i = 0; i < permissions.length; ++i) {
            String message = Strings.newStringBuilder("onRequestPermissionsResult ").append(permissions[i]).append(" isGranted ").append(grantResults[i]).toString();
            // No rationale plus still denied is Android's sign that the user chose not to be asked
            // again. Only that case is stored.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]) && ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                // Mode 0 is MODE_PRIVATE, and apply() writes the change asynchronously.
                SharedPreferences.Editor editor = this.getSharedPreferences("GENERIC_PREFERENCES", 0).edit();
                editor.putBoolean(permissions[i], true);
                editor.apply();
            }
        }

        this.finish();
    }

}
