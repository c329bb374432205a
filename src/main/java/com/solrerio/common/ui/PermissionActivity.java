/*
 * Asks the user on a watch for fine location access. The static requestPermissions drops
 * permissions that are already granted or marked permanently denied, then launches this activity
 * with the rest. The activity runs a four-second delayed confirmation before it makes the system
 * request. Each result goes to the static pendingListener, and denials the system will no longer
 * prompt for are stored in the static permanentlyDenied map, which lasts only as long as the
 * process. The activity finishes once results arrive.
 */
package com.solrerio.common.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;

import app.watchface.IdResources;
import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class PermissionActivity extends WearableActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback
        , DelayedConfirmationView.DelayedConfirmationListener {

    public interface PermissionResultListener {
        void onPermissionResult(String permission, boolean status);
    }
    /**
     * requestPermissions creates this map before it starts the activity, and
     * onRequestPermissionsResult writes to it.
     */
    public static Map<String, Boolean> permanentlyDenied;
    /**
     * Holds only the latest caller's listener; a second request made before results arrive
     * replaces it.
     */
    public static PermissionResultListener pendingListener;

    /**
     * Request permission(s)
     *
     * @return true if a permission request was started or the setup wizard has not run yet
     */
    public static boolean requestPermissions(Context context, PermissionResultListener listener) {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        boolean requestedPermission = true;
        // If setup_wizard_has_run is zero or missing, nothing is requested, yet the method still
        // returns true.
        int setupWizardHasRun = Settings.System
                .getInt(context.getContentResolver(), "setup_wizard_has_run", 0);
        boolean wizardHasRun = setupWizardHasRun != 0;
        if (wizardHasRun) {
            String wizardMessage = "Setup Wizard has run " + setupWizardHasRun;
            if (permanentlyDenied == null) {
                permanentlyDenied = new Hashtable<>();
            }
            ArrayList<String> pendingRequest = new ArrayList<>();
            // Keeps each permission that is not granted and not marked permanently denied; a
            // missing map entry counts as never denied.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, permissions[i]) ==
                        PackageManager.PERMISSION_GRANTED) {
                    String message = permissions[i] + " already granted";
                } else {
                    Boolean neverAgain = permanentlyDenied.get(permissions[i]);
                    if (neverAgain == null || !neverAgain) {
                        String message = permissions[i] + " denied -> request";
                        pendingRequest.add(permissions[i]);
                    } else {
                        String message = permissions[i] + " neverAgain been selected -> ignore";
                    }
                }
            }
            if (!pendingRequest.isEmpty()) {
                permissions = pendingRequest.toArray(new String[pendingRequest.size()]);
                pendingListener = listener;
                android.content.Intent permissionIntent = new android.content.Intent(context, PermissionActivity.class);
                permissionIntent.putExtra("PERMISSION", permissions);
                // NEW_TASK is required because the given context may not be an Activity.
                permissionIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(permissionIntent);
            }
            // False when there was nothing to ask, for example when everything is already granted
            // or permanently denied.
            requestedPermission = !pendingRequest.isEmpty();
        }
        return requestedPermission;
    }

    public String[] pendingPermissions;

    public DelayedConfirmationView confirmView;

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_permission);
        setAmbientEnabled();
        confirmView = (DelayedConfirmationView) findViewById(IdResources.delayed_confirm);
        // The launch intent goes through onNewIntent so that a first launch and a redelivered
        // intent take the same path.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingPermissions = intent.getStringArrayExtra("PERMISSION");
        // Without a non-empty PERMISSION extra the countdown never starts and no request is made.
        if (pendingPermissions != null && pendingPermissions.length != 0) {
            confirmView.setListener(this);
            confirmView.setTotalTimeMs(4000);
            confirmView.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Request code 1 matches both request calls below; an empty result, as when the request is
        // interrupted, goes straight to finish.
        if (requestCode == 1 && permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    String message = permissions[i] + " is now granted";
                } else {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permissions[i]);

                    String message = permissions[i] + " denied: shouldShowRequestPermissionRationale = "
                            + showRationale;
                    // A denial with no rationale to show is treated as never ask again, so later
                    // requestPermissions calls skip that permission.
                    if (!showRationale) {
                        permanentlyDenied.put(permissions[i], true);
                    }
                }
                if (pendingListener != null) {
                    pendingListener.onPermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
        finish();
    }

    @Override
    public void onTimerFinished(View view) {
        // The countdown ending and a tap on the view both make this same request.
        ActivityCompat.requestPermissions(this, pendingPermissions, 1);
    }

    @Override
    public void onTimerSelected(View view) {
        // Clearing the listener keeps a later timer-finished callback from requesting a second
        // time.
        confirmView.setListener(null);
        ActivityCompat.requestPermissions(this, pendingPermissions, 1);
    }
}
