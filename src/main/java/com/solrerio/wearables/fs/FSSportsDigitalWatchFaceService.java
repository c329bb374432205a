/*
 * Runs a sports digital watch face whose engine lays out three complications plus a background
 * slot and drives a tap-set countdown held in the shared SportsDigitalWatchFace singleton.
 * onAppContextPrepared builds the complication list and swaps it into complicationRepository.
 * onAppContextAttached then reads complications 0, 1 and 3 from that repository, so it depends on
 * the list already holding them. onCreate hands the same singleton to the engine as its renderer
 * and marks it ready. While the stopwatch flag is set, taps arm or stop the timer and an
 * AlarmManager broadcast; otherwise they go to the complications or switch the stopwatch on, and
 * each draw and time tick refreshes the stopwatch state.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.text.render.RenderDefaults;
import app.watchface.RoundedRectMesh;
import app.watchface.WatchFaceService2;
import app.watchface.fs.VibrateReceiver;
import app.watchface.fs.SportsDigitalWatchFace;
import app.watchface.widget.ComplicationBase;
import app.watchface2.ReservedC;

public class FSSportsDigitalWatchFaceService extends WatchFaceService2 {

    /**
     * Complication 2 accepts only ranged values; the side complications 0 and 1 also take short
     * text, icons and small images.
     */
    private final int[] secondaryIds = {ComplicationData.TYPE_RANGED_VALUE};
    private final int[] primaryIds = {
            ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE
    };

    @Override
    public Gles2WatchFaceService.Engine onCreateEngine() {
        // The engine constructor ignores its argument, so null is passed.
        return new Engine(null);
    }

    private class Engine extends WatchFaceService2.Engine {
        public Engine(ReservedC config) {
            super();
        }

        @Override
        public void onAppContextAttached(Context context) {
            // attach the stopwatch renderer to complication 3
            SportsDigitalWatchFace.getInstance().stopwatchPatch = new ComplicationBase();
            complicationRepository.getComplication(3).setLargeImageRenderer(SportsDigitalWatchFace.getInstance().stopwatchPatch);
            // Both side complications get the same default setup with a scale of 0.85.
            WatchFaceUtils.setupDefaultWatchFace(context, complicationRepository.getComplication(1), 0.85f);
            WatchFaceUtils.setupDefaultWatchFace(context, complicationRepository.getComplication(0), 0.85f);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Left and right bounds mirror each other around 0.5 in the first argument (0.1894 +
            // 0.8106 = 1) and share one size, while mainBounds covers nearly the whole face.
            final RectF mainBounds = RectFactory.createRect(0.5f, 0.5f, 0.9801762f, 0.9801762f);
            final RectF leftBounds = RectFactory.createRect(0.18942732f, 0.5f, 0.26431718f, 0.26431718f);
            final RectF rightBounds = RectFactory.createRect(0.8105727f, 0.5f, 0.26431718f, 0.26431718f);
            final RectF bottomBounds = RectFactory.createRect(0.5f, 0.11013216f, 0.17621145f, 0.17621145f);

            // build complications layer
            ComplicationList builder = new ComplicationList(context, this);
            builder.addComplication(1, primaryIds, rightBounds);
            builder.addComplication(0, primaryIds, leftBounds);
            // Complication 2 is registered with mainBounds but is moved to bottomBounds after
            // build below.
            builder.addComplication(2, secondaryIds, mainBounds);
            builder.setBackground(3);
            // add default providers
            builder.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            builder.setDefaultProvider(1, RectFactory.getStepComponent(context), 5);
            builder.engine.setDefaultSystemComplicationProvider(0, 2, 3);
            builder.build();
            // Later getComplication calls in this engine read from the list assigned here.
            complicationRepository = builder;

            ComplicationRenderer stopwatch = complicationRepository.getComplication(2);
            // The drawn bounds and the tap mesh both move to bottomBounds so the touch area
            // matches where complication 2 is drawn; when the mesh is null only the drawn bounds
            // move.
            stopwatch.bounds.set(bottomBounds);
            RoundedRectMesh mesh = stopwatch.tapModel;
            if (mesh != null) {
                mesh.bounds = bottomBounds;
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // The engine draws through the singleton, and its ready flag is set only after the
            // style and frame rate are configured.
            glRenderer = SportsDigitalWatchFace.getInstance();
            WatchFaceStyle.Builder watchFaceStyle = new WatchFaceStyle.Builder(FSSportsDigitalWatchFaceService.this);
            watchFaceStyle.setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true);
            setWatchFaceStyle(watchFaceStyle.build());
            this.setFrameRate(8);
            SportsDigitalWatchFace.getInstance().ready.set(true);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onDraw() {
            // The stopwatch state is refreshed before super.onDraw so the frame shows the current
            // value.
            SportsDigitalWatchFace.getInstance().updateStopWatch();
            super.onDraw();
        }

        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            final SportsDigitalWatchFace glRenderer = SportsDigitalWatchFace.getInstance();
            // While stopwatchRunning is set, TOUCH and TOUCH_CANCEL events are dropped and only
            // other tap types reach the branches below.
            if (glRenderer.stopwatchRunning) {
                if (tapType != TAP_TYPE_TOUCH_CANCEL && tapType != TAP_TYPE_TOUCH) {
                    if (tapType == TAP_TYPE_TAP) {
                        // A tap inside the renderer's patchBounds stops the stopwatch; both tap
                        // coordinates are divided by RenderDefaults.fontScaleX before the
                        // comparison, and the check is inclusive on all four edges.
                        final RectF center = SportsDigitalWatchFace.getInstance().patchBounds;
                        final float scaleX = RenderDefaults.fontScaleX;
                        final float tapX = x / scaleX;
                        final float tapY = y / scaleX;
                        if (tapX >= center.left && tapX <= center.right && tapY <= center.bottom && tapY >= center.top) {
                            glRenderer.stopStopWatch();
                            invalidate();
                            return;
                        }
                    }
                    // Once a timer is set (paused) or finished, further taps go to the renderer's
                    // own onTap, so a second tap outside the patch does not re-arm the alarm.
                    if (tapType != TAP_TYPE_TAP || glRenderer.stopwatchPaused || glRenderer.stopwatchFinished) {
                        SportsDigitalWatchFace.getInstance().onTap(tapType, x, y, eventTime);
                        return;
                    }
                    // angle of the tap clockwise from 12 o'clock, in degrees
                    final float centerX = RenderDefaults.fontScaleX / 2;
                    final float centerY = (float) (RenderDefaults.fontScaleY / 2);
                    final float xDiff = x - centerX;
                    final float yDiff = centerY - y;
                    // theta is measured counterclockwise from 3 o'clock with y flipped to point
                    // up; the four branches turn it into 0 to 360 clockwise from 12 o'clock, which
                    // works out to 90 - theta for theta from 90 down to -180 and to 450 - theta
                    // above 90. A tap straight right gives theta 0 and result 90, straight down
                    // gives -90 and 180, and straight left gives 180 and 270.
                    final double theta = (Math.atan2(yDiff, xDiff) * 180.0D) / Math.PI;
                    double result = 0.0D;
                    if (theta >= 0.0D && theta <= 90.0D) {
                        result = 90.0D - theta;
                    } else if (theta < 0.0D && theta >= -90.0D) {
                        result = 90.0D + -theta;
                    } else if (theta < -90.0D && theta >= -180.0D) {
                        result = 180.0D + -(90.0D + theta);
                    } else if (theta > 90.0D && theta <= 180.0D) {
                        result = 90.0D - (theta - 90.0D) + 270.0D;
                    }
                    // Each degree counts as ten seconds, so the dial spans 0 to 3600: a tap at 3
                    // o'clock sets 900 and one at 6 o'clock sets 1800.
                    result *= 10.0D;
                    final int intResult = (int) result;
                    glRenderer.setTimerSeconds(intResult);
                    // The start time is stored in whole wall-clock seconds.
                    glRenderer.startTimeSeconds = System.currentTimeMillis() / 1000L;
                    glRenderer.tickReceiver = new VibrateReceiver(glRenderer);
                    // The receiver is registered and the PendingIntent and AlarmManager are
                    // fetched only when savedContext is set; otherwise any alarmManager already on
                    // the renderer is used as is.
                    Context appContext = glRenderer.savedContext;
                    if (appContext != null) {
                        appContext.registerReceiver(glRenderer.tickReceiver, new IntentFilter("stopwatchalarm"));
                        final Intent intent = new Intent("stopwatchalarm");
                        glRenderer.alarmIntent = PendingIntent.getBroadcast(glRenderer.savedContext, 0, intent, 0);
                        glRenderer.alarmManager = (AlarmManager) glRenderer.savedContext.getSystemService(Context.ALARM_SERVICE);
                    }
                    AlarmManager alarmManager = glRenderer.alarmManager;
                    if (alarmManager != null) {
                        // The wakeup alarm counts on the elapsed-realtime clock, so wall-clock
                        // changes do not shift it.
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + glRenderer.timerTotalSeconds * 1000, glRenderer.alarmIntent);
                    }
                    // Setting paused and clearing finished routes later taps to onTap through the
                    // check above.
                    glRenderer.stopwatchPaused = true;
                    glRenderer.stopwatchFinished = false;
                    invalidate();
                    return;
                }
                return;
            }
            // With the stopwatch off, taps on complications 0 or 1 go to the tap handler, and a
            // tap in any other zone turns stopwatch mode on.
            int zone = tapHandler.findComplicationAt(x, y);
            if (zone == 0 || zone == 1) {
                tapHandler.onTouchEvent(tapType, x, y, eventTime);
            } else {
                if (tapType == TAP_TYPE_TAP) {
                    SportsDigitalWatchFace.getInstance().stopwatchRunning = true;
                    invalidate();
                }
            }
        }

        @Override
        public int getRetailComplicationId() {
            // These are the same system defaults as in onAppContextPrepared for complications 0
            // and 2, and complication 1 is reported as the retail id.
            setDefaultSystemComplicationProvider(0, 2, 3);
            setDefaultSystemComplicationProvider(2, 1, 5);
            return 1;
        }

        @Override
        public void onTimeTick() {
            // Each time tick requests a redraw and advances the stopwatch state.
            invalidate();
            SportsDigitalWatchFace glRenderer = SportsDigitalWatchFace.getInstance();
            glRenderer.updateStopWatch();
        }
    }

}
