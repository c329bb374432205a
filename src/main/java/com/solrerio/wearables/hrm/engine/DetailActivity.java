/*
 * Onboarding gate for heart-rate measurement, backed by the heart-rate preferences file. On first
 * run it shows the tutorial pager. Once the tutorial has been seen but BODY_SENSORS is missing, it
 * either reactivates a sensor that is already active and closes, or asks for the permission;
 * otherwise it closes at once. The permission answer for request 1000 marks the tutorial as seen
 * whether or not it was granted, and on a grant it also resets the sensor and schedules the
 * heart-rate job.
 */
package com.solrerio.wearables.hrm.engine;

import android.support.v4.content.ContextCompat;
import app.di.root.WatchFaceUtils;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;

import app.watchface.util.Strings;
import app.ids.TutorialPagerAdapter;
import app.resources.LayoutIds;
import app.ids.StatusIds;
import app.watchface.StringIds;
import app.onboarding.HeartRateSensor;

import com.viewpagerindicator.CirclePageIndicator;

public class DetailActivity extends WearableActivity {

    /**
     * Opened in onCreate and reused in onRequestPermissionsResult, so the result callback relies
     * on onCreate having run first.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences(
                getString(StringIds.heartrate_values),
                MODE_PRIVATE);

        if (!prefs.getBoolean("has_seen_tutorial", false)) {
            setContentView(LayoutIds.activity_detail);
            setAmbientEnabled();
            final ViewPager pager = (ViewPager) findViewById(StatusIds.pager);
            pager.setAdapter(new TutorialPagerAdapter(this));
            final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(StatusIds.indicators);
            indicator.setViewPager(pager);
        } else if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
            if (HeartRateSensor.isActive(this)) {
                HeartRateSensor.setActive(this, true);
                finish();
            } else {
                setContentView(LayoutIds.activity_detail);
                // Request code 1000 must match the case in onRequestPermissionsResult; any other
                // code returns there without finishing.
                android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.BODY_SENSORS}, 1000);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        Strings.computeConcatInt("onRequestPermissionsResult: ", permsRequestCode);

        final SharedPreferences.Editor editor = prefs.edit();

        switch (permsRequestCode) {
            case 1000:
                // An empty result array, as on a cancelled request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    editor.putBoolean("has_seen_tutorial", true);
                    // commit writes synchronously, so the flag is stored before the job is
                    // scheduled and the activity finishes.
                    editor.commit();

                    HeartRateSensor.setActive(this, false);
                    WatchFaceUtils.scheduleHeartRateJob(this);
                } else {
                    editor.putBoolean("has_seen_tutorial", true);
                    editor.commit();
                }
                break;
            default:
                return;
        }

        finish();
    }
}
