/*
 * Heart-rate complication provider. On activation with BODY_SENSORS granted, it schedules the
 * heart-rate job unless job 1000 is already pending. On each update it reads the stored "average"
 * and "timestamp" and builds short- or long-text data whose tap broadcasts to
 * HeartRateToggleReceiver, with the tap removed while the sensor is measuring. Other complication
 * types get noUpdateRequired.
 */
package com.solrerio.wearables.hrm.engine;

import android.support.v4.content.ContextCompat;
import app.di.root.WatchFaceUtils;

import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;

import app.wear.modules.heartrate.engine.DrawableIds;
import app.watchface.StringIds;
import app.onboarding.HeartRateSensor;

import java.util.concurrent.TimeUnit;

public class HeartRateComplicationService extends ComplicationProviderService {

    @Override
    public void onComplicationActivated(int complicationId, int complicationType, ComplicationManager complicationManager) {
        final int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.BODY_SENSORS);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            // Activation never measures by itself; it only makes sure the job is queued, and
            // without the permission it does nothing.
            final JobScheduler jobScheduler = getSystemService(JobScheduler.class);
            if (jobScheduler.getPendingJob(1000) == null) {
                WatchFaceUtils.scheduleHeartRateJob(this);
            }
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, int complicationType, ComplicationManager complicationManager) {
        final SharedPreferences prefs = getSharedPreferences(
                getString(StringIds.heartrate_values),
                MODE_PRIVATE);
        PendingIntent turnOnIntent;
        final long currentTime = System.currentTimeMillis();
        final Icon burnInIcon = Icon.createWithResource(
                this,
                DrawableIds.ic_heart_rate);
        long loggedTime = prefs.getLong("timestamp", 0);
        String lastTimeLog = "lastTime: " + loggedTime;
        String currentTimeLog = "currentTime: " + currentTime;
        // A missing or stale timestamp is replaced by now. For example, a reading from 25 minutes
        // ago exceeds the 20-minute window, so loggedTime becomes currentTime; the titles below
        // require loggedTime < currentTime, so no "ago" text appears.
        if (loggedTime == 0 || loggedTime + TimeUnit.MINUTES.toMillis(20) < currentTime) {
            loggedTime = currentTime;
        }

        // The request code is the complication id, so each complication gets its own
        // PendingIntent; the intent has no "isManual" extra, so the receiver treats the tap as
        // manual.
        turnOnIntent = HeartRateToggleReceiver.getToggleIntent(this, complicationId);

        int average = prefs.getInt("average", 0);
        String averageLog = "average: " + average;

        final Icon buttonIcon;
        // While a reading is in progress the tap action is disabled
        if (HeartRateSensor.isMeasuring()) {
            buttonIcon = Icon.createWithResource(
                    this,
                    average == -1 ? DrawableIds.ic_heart_rate_reading : DrawableIds.ic_heart_rate);
            turnOnIntent = null;
        } else {
            buttonIcon = Icon.createWithResource(
                    this,
                    DrawableIds.ic_heart_rate);
        }

        ComplicationData.Builder builder = null;

        switch (complicationType) {
            case ComplicationData.TYPE_SHORT_TEXT:
                // The short text has three cases: 0 shows "--", a positive value such as 72 is
                // formatted with the bpm string, and a negative value such as -1 shows the
                // placeholder.
                builder = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                        .setShortText(ComplicationText.plainText(
                                average == 0
                                        ? "--"
                                        : (average > 0
                                        ? getString(StringIds.bpm, average)
                                        : getString(StringIds.bpm_placeholder))))
                        .setIcon(buttonIcon)
                        .setBurnInProtectionIcon(burnInIcon)
                        .setTapAction(turnOnIntent);

                // The relative-time title needs a positive average, a timestamp strictly older
                // than now and no running measurement. Start and end both equal loggedTime, so the
                // text counts time since that reading; otherwise the title is empty.
                builder.setShortTitle(average > 0 && loggedTime < currentTime && !HeartRateSensor.isMeasuring()
                        ? new ComplicationText.TimeDifferenceBuilder()
                        .setReferencePeriodStart(loggedTime)
                        .setReferencePeriodEnd(loggedTime)
                        .setStyle(2)
                        .setSurroundingText(
                                getString(StringIds.ago))
                        .build()
                        : ComplicationText.plainText(""));
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                // The long text folds both 0 and negative values into the placeholder, unlike the
                // short form's "--".
                builder = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                        .setLongText(ComplicationText.plainText(
                                average > 0
                                        ? getString(StringIds.bpm, average)
                                        : getString(StringIds.bpm_placeholder)))
                        .setIcon(buttonIcon)
                        .setBurnInProtectionIcon(burnInIcon)
                        .setTapAction(turnOnIntent);

                // Unlike the short title, this does not check the average, so a recent timestamp
                // with an average of 0 still shows elapsed time; the fallback is the placeholder
                // rather than empty text.
                builder.setLongTitle(loggedTime < currentTime && !HeartRateSensor.isMeasuring()
                        ? new ComplicationText.TimeDifferenceBuilder()
                        .setReferencePeriodStart(loggedTime)
                        .setReferencePeriodEnd(loggedTime)
                        .setStyle(4)
                        .setSurroundingText(
                                getString(StringIds.ago))
                        .build()
                        : ComplicationText.plainText(getString(StringIds.bpm_placeholder)));
                break;
        }

        if (builder != null) {
            complicationManager.updateComplicationData(
                    complicationId,
                    builder.build());
        } else {
            // Types other than short and long text leave builder null and keep the existing data.
            complicationManager.noUpdateRequired(complicationId);
        }
    }
}
