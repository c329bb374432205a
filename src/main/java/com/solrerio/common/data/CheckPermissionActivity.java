/*
 * Runs a one-permission request flow on a watch: the launching intent names the permission and the
 * dialog texts, and handleIntent picks between reporting success, showing an explanation screen,
 * asking the system, or reporting a permanent refusal. The outcome goes to the static listener,
 * and the activity then finishes. A per-permission flag in the "permission_prefs" preferences
 * remembers whether the permission has been asked for before. onCreate must bind the views before
 * handleIntent runs, because every branch touches rootView or the dialog texts.
 */
package com.solrerio.common.data;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.watchface.PermissionCallback;
import app.watchface.IdResources;
import app.resources.LayoutIds;

public class CheckPermissionActivity extends WearableActivity implements View.OnClickListener {
    public static final String TAG = "CheckPermissionActivity";
    /**
     * The static listener receives every result; when it is null, results are silently dropped.
     */
    public static PermissionListener listener;
    public TextView dialogText;
    public TextView dialogTitle;
    public ImageButton permissionButton;
    public String permission;
    public View rootView;

    /**
     * The screen starts hidden and is shown only when an explanation is needed, so a granted
     * permission finishes without any visible flash.
     */
    public final void handleIntent(Intent intent) {
        this.rootView.setVisibility(View.INVISIBLE);
        this.dialogTitle.setText(intent.getStringExtra("EXTRA_DIALOG_TITLE"));
        this.dialogText.setText(intent.getStringExtra("EXTRA_DIALOG_TEXT"));
        this.permission = intent.getStringExtra("PERMISSION_REQUEST");
        String str = this.permission;
        int sdkVersion = Build.VERSION.SDK_INT;
        // A result of 0 means granted: the flow reports true and closes at once.
        if (ContextCompat.checkSelfPermission(this, str) == 0) {
            Log.i(TAG, "onPermissionGranted");
            notifyListener(true);
            finish();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
            Log.i(TAG, "onPermissionPreviouslyDenied");
            showRootView(this);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("permission_prefs", 0);
            // The flag defaults to true, meaning never asked. Once it is set false, a later pass
            // with no rationale and no grant is read as permanently refused.
            boolean z2 = sharedPreferences.getBoolean(str, true);
            if (z2) {
                getSharedPreferences("permission_prefs", 0).edit().putBoolean(str, false).apply();
                Log.i(TAG, "onNeedPermission");
                if (intent.getBooleanExtra("EXTRA_SHOW_INITIAL_DIALOG", false)) {
                    showRootView(this);
                } else {
                    // getPermission(this) returns the same value as str, which was just stored in
                    // this.permission.
                    requestPermissionFor(this, getPermission(this), Integer.valueOf(1));
                }
            } else {
                Log.i(TAG, "onPermissionDisabled");
                notifyListener(false);
                finish();
            }
        }
    }

    public final void requestPermission(String str, Integer num) {
        ActivityCompat.requestPermissions(this, new String[]{str}, num.intValue());
        // The screen is hidden while the system permission dialog is on top.
        this.rootView.setVisibility(View.INVISIBLE);
    }

    public static void requestPermissionFor(CheckPermissionActivity checkPermissionActivity, String str, Integer num) {
        checkPermissionActivity.requestPermission(str, num);
    }

    public static void showRootView(CheckPermissionActivity checkPermissionActivity) {
        checkPermissionActivity.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        requestPermission(this.permission, Integer.valueOf(1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_check_permission);
        this.rootView = findViewById(IdResources.root);
        this.dialogTitle = (TextView) findViewById(IdResources.dialog_title);
        this.dialogText = (TextView) findViewById(IdResources.dialog_text);
        this.permissionButton = (ImageButton) findViewById(IdResources.permission_button);
        this.permissionButton.setOnClickListener(this);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Only request code 1 is handled, and it is the only code this class sends.
        if (i == 1) {
            // An empty result array, as when the request is interrupted, counts as denied.
            if (iArr.length <= 0 || iArr[0] != 0) {
                notifyListener(false);
            } else {
                notifyListener(true);
            }
            finish();
        }
    }

    public interface PermissionListener {
        void onPermissionResult(boolean result);
    }

    /**
     * The listener is cast to PermissionCallback before the call, so the set listener must be of
     * that type.
     */
    public static void notifyListener(boolean z) {
        PermissionListener permissionListener = listener;
        if (permissionListener != null) {
            ((PermissionCallback) permissionListener).onPermissionResult(z);
        }
    }

    public static String getPermission(CheckPermissionActivity checkPermissionActivity) {
        return checkPermissionActivity.permission;
    }
}
