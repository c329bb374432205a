/*
 * Shows a full-screen fitness summary with a pulsing heart-rate readout. createIntent packs
 * progress and goal values into extras. onCreate draws them into a ring bitmap, using
 * RingProgressView or HeartDrawer depending on isRound, and tints the background with the passed
 * color. onResume starts the heartbeat animation, shows "---", schedules refreshTask one second
 * later on handler and broadcasts to HeartRateToggleReceiver. finish clears the handler's queue
 * and fades root out, passing the end action to ActivityRefreshTask instead of calling the
 * platform finish directly. onPause calls finish, so leaving the screen closes it.
 */
package com.solrerio.wearables.fs.faces.octogem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.watchface.BitmapUtils;
import app.watchface.octogem.heartrate.ActivityRefreshTask;
import app.watchface.octogem.heartrate.CloseClickListener;
import app.watchface.octogem.heartrate.FinishActivityTask;
import app.watchface.octogem.heartrate.HeartRatePulseTask;
import app.decomposable.TypefaceCache;
import app.ui.ring.HeartDrawer;
import app.ui.ring.RingProgressView;

import com.solrerio.wearables.hrm.engine.HeartRateToggleReceiver;
import com.solrerio.wearables.watchfaces.R;

public class FSOctogemHeartRateActivity extends WearableActivity {

    public View root;
    public TextView heartRate;
    public ImageView background;
    public Handler handler;
    /**
     * Set from the fitness-app version check in onCreate, not from the screen shape. Because it is
     * static, the last value written is shared across instances.
     */
    public static boolean isRound;

    /**
     * Built once at construction with this activity and first posted from onResume.
     */
    public final Runnable refreshTask = new HeartRatePulseTask(this);

    /**
     * Both the steps and the move-minutes keys are written: onCreate reads one set or the other by
     * isRound, which is set only there and may not yet reflect this device.
     */
    public static Intent createIntent(Context context, float moveMinutes, float heartPoints,
                                      float moveMinutesGoal, float heartPointsGoal, int color) {
        // The steps keys receive the move-minutes values, so either branch of onCreate shows the
        // same numbers.
        Intent intent = new Intent(context, FSOctogemHeartRateActivity.class);
        intent.putExtra("extra_steps_count", moveMinutes);
        intent.putExtra("extra_heart_points", heartPoints);
        intent.putExtra("extra_steps_count_goal", moveMinutesGoal);
        intent.putExtra("extra_move_minutes", moveMinutes);
        intent.putExtra("extra_move_minutes_goal", moveMinutesGoal);

        intent.putExtra("extra_heart_points_goal", heartPointsGoal);
        intent.putExtra("extra_color", color);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_octogem_heart_rate);

        root = findViewById(R.id.root);
        background = findViewById(R.id.background);
        heartRate = findViewById(R.id.heart_rate);
        final TextView bpm = findViewById(R.id.bpm);
        final ImageView rings = findViewById(R.id.rings);

        root.setOnClickListener(new CloseClickListener(this));
        root.animate().alpha(1F);

        // Setup fonts for TV
        final Typeface boldFont = TypefaceCache.loadTypeface(this, "fs_font_files/Forza-Bold.otf");
        heartRate.setTypeface(boldFont);
        bpm.setTypeface(boldFont);

        // True when BitmapUtils.isFitnessAppAtLeast reports version 2.3 or later.
        isRound = BitmapUtils.isFitnessAppAtLeast(this, 2.3F);
        final Bitmap ringsBmp;
        if (isRound) {
            final RingProgressView ringProgressView = new RingProgressView(
                    0F,
                    0F,
                    0F,
                    0F,
                    0F,
                    31
            );
            ringProgressView.setOuterProgress(getIntent().getFloatExtra("extra_steps_count", 0F));
            final float heartPoints = getIntent().getFloatExtra("extra_heart_points", 0F);
            // Inner progress is written directly only for a positive value that differs from the
            // current one, and it sets needsRedraw. For example, 0 leaves the view's initial value
            // in place, while 4 sets innerProgress to 4 and needsRedraw to true.
            if (heartPoints > 0 && ringProgressView.innerProgress != heartPoints) {
                ringProgressView.innerProgress = heartPoints;
                ringProgressView.needsRedraw = true;
            }
            // If extras are missing, this branch uses a 10000 outer goal and a 10 inner goal. The
            // other branch uses 60 for move minutes and 10 for heart points.
            ringProgressView.setOuterMax(getIntent().getFloatExtra("extra_steps_count_goal", 10000F));
            ringProgressView.setInnerMax(getIntent().getFloatExtra("extra_heart_points_goal", 10F));
            ringsBmp = ringProgressView.renderToBitmap();
            // Center and shrink the background by some px
            background.setPadding(54, 54, 54, 54);
        } else {
            final HeartDrawer ringRenderer = new HeartDrawer();
            ringRenderer.setMove(getIntent().getFloatExtra("extra_move_minutes", 0F));
            ringRenderer.setHeart(getIntent().getFloatExtra("extra_heart_points", 0F));
            ringRenderer.setMoveGoal(getIntent().getFloatExtra("extra_move_minutes_goal", 60F));
            ringRenderer.setHeartGoal(getIntent().getFloatExtra("extra_heart_points_goal", 10));
            ringsBmp = ringRenderer.renderBitmap(false);
        }

        rings.setImageBitmap(ringsBmp);
        // A missing color extra gives 0, which is applied through the OVERLAY blend mode.
        background.setColorFilter(getIntent().getIntExtra("extra_color", 0), PorterDuff.Mode.OVERLAY);

        // The Handler is bound to the creating thread's looper. finish and onResume both use it,
        // so they depend on onCreate having completed.
        handler = new Handler();
    }

    @Override
    public void finish() {
        // Passing null removes every pending runnable and message on this handler, including
        // refreshTask, before the fade starts.
        handler.removeCallbacksAndMessages(null);

        // ActivityRefreshTask runs only after the fade to zero alpha ends.
        root.animate().alpha(0F).withEndAction(new ActivityRefreshTask(this));
    }

    public Runnable finishTask = new FinishActivityTask(this);

    @Override
    public void onPause() {
        super.onPause();

        // Pausing starts the fade-out close, so the activity does not survive leaving the screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        final Animation heartbeat = AnimationUtils.loadAnimation(this, R.anim.heartbeat);
        background.startAnimation(heartbeat);

        heartRate.setText("---");

        // The first refresh runs 1000 ms after resume.
        handler.postDelayed(refreshTask, 1000L);

        final Intent hrMeasureIntent = new Intent(this, HeartRateToggleReceiver.class);
        // Sent on every resume as an explicit broadcast to HeartRateToggleReceiver.
        sendBroadcast(hrMeasureIntent);
    }

    public static TextView getHeartRateView(FSOctogemHeartRateActivity activity) {
        return activity.heartRate;
    }

    public static ImageView getBackgroundView(FSOctogemHeartRateActivity activity) {
        return activity.background;
    }

    public static Runnable getFinishTask(FSOctogemHeartRateActivity activity) {
        return activity.finishTask;
    }

    public static Handler getHandler(FSOctogemHeartRateActivity activity) {
        return activity.handler;
    }

    // Ends the activity through the platform finish, bypassing the fade-out override
    public static void finishWithoutAnimation(FSOctogemHeartRateActivity activity) {
        activity.superFinish();
    }

    /**
     * Calls the platform finish, skipping this class's override.
     */
    private void superFinish() {
        super.finish();
    }
}
