/*
 * Abstract OpenGL base for an analog watch face. onCreate sets up GL state and the view and model
 * matrices, and onSurfaceChanged builds the projection. On each frame, advanceFrame measures
 * elapsed time, then drawFrame clears the buffers, reads a time (live, a fixed preview time, or a
 * stepped fast-forward simulation), turns it into hand angles and hands off to listeners.
 * Registered RendererListeners get the create, surface, frame-update, draw, visibility and destroy
 * events in list order. Complications refresh when the hour or minute changes or the system
 * 24-hour setting flips. captureScreenshot draws one extra frame and reads its pixels back into a
 * Bitmap.
 */
package app.watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.opengl.GLES20;
import android.opengl.GLException;
import android.opengl.Matrix;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;

import app.complication.ComplicationList;
import app.device.DeviceHelper;
import app.wear.config.CaptureRegion;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.TextureManager;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/* Base renderer class for OpenGL drawing */
abstract public class WatchFaceRenderer {

    public static final String TAG;

    static {
        TAG = "f";
    }

    // Used for overriding year
    public int yearOverride = -1;

    // Essential display parameters
    public int lastHour = -1;
    /**
     * A -1 sentinel never equals a real hour or minute, so the first drawFrame after onCreate
     * always calls updateComplications.
     */
    public int lastMinute = -1;
    /**
     * The -1 start guarantees onSecondChanged fires on the first frame.
     */
    public int lastSecond = -1;
    /**
     * updateTimeFormat compares this with the system setting on every frame. Starting at false
     * means a device set to 24-hour time triggers one onTimeFormatChanged on its first frame.
     */
    public boolean is24Hour = false;

    // Ambient state set via setAmbient
    public boolean ambientMode = false;
    public int ambientSeconds = -1;

    // Provider names of complications, keyed by complication id
    public SparseArray<String> complicationNames = new SparseArray<>();

    // Listener list for custom renderers
    public ArrayList<RendererListener> listeners;
    /**
     * The engine whose frameIntervalMs setFrameRate reads to skip needless changes. When null,
     * setFrameRate only logs a warning.
     */
    public WatchFaceService2.Engine frameRateHandler;
    /**
     * getComplicationList casts this to the engine to reach its complication repository.
     */
    public ComplicationListHandler complicationListHandler;
    /**
     * While true, advanceFrame reports a zero delta and drawFrame pins the clock to 7:50:45.
     * captureScreenshot sets it and then clears it.
     */
    public boolean previewMode = false;
    public boolean visible = true;
    public Context context;

    /**
     * Static, so the FPS timing and frame count are shared by every renderer instance in the
     * process.
     */
    public static long lastFpsTimeMillis;
    public static short frameCount;

    // Transformation matrices
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    /**
     * Rebuilt in onSurfaceChanged as projection times view.
     */
    public final float[] viewProjectionMatrix = new float[16];
    public final float[] modelMatrix = new float[16];
    public float[] hourMatrix = new float[16];
    public float[] minuteMatrix = new float[16];
    public float[] secondMatrix = new float[16];
    public float[] dateMatrix = new float[16];
    public float[] complicationMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] viewModelMatrix = new float[16];
    public final float[] translationMatrix = new float[16];
    public final float[] rotationMatrix = new float[16];
    public final float[] tempMatrix = new float[16];
    /**
     * Hand angles are in degrees and negative, so moving forward in time makes them decrease. For
     * example, 15 s gives a second angle of -90.
     */
    public float secondAngle = 0;
    public float minuteAngle = 0;
    public float hourAngle = 0;
    public float hour24Angle = 0;
    public float dateAngle = 0;
    /**
     * When set, drawFrame takes hour, minute, day and weekday from the simulated counters below
     * instead of the clock.
     */
    public boolean fastForward = false;
    /**
     * Frame time that must accumulate in elapsedSinceAdvance before the simulated counters step
     * once.
     */
    public long advanceIntervalMillis = 2000;
    public long elapsedSinceAdvance = 0;
    public int simulatedHour = 0;
    public int simulatedMinute = 0;
    public int simulatedDay = 1;
    public int simulatedWeekday = 0;
    public float spinX = 0;
    public float spinY = 0;
    public float spinZ = 0;
    /**
     * Each fast-forward step moves this up by one from -22 through 122, then it wraps back to -22.
     */
    public int secondOffset = -22;
    /**
     * Rises by 0.01 per step and wraps to 0 once it passes 1.0.
     */
    public float alphaPhase = 0;

    /**
     * Set at construction, so the first advanceFrame delta covers the time since the renderer was
     * built.
     */
    public long lastFrameTimeMillis = System.currentTimeMillis();
    public long frameDeltaMillis = 0;

    /**
     * Holds the time of the latest drawFrame. getHourOfDay, getMinute, getSecond and formatTime
     * all read it, so they reflect the last frame rather than the present instant.
     */
    public GregorianCalendar calendar = new GregorianCalendar();
    public int second = 0;
    public int millisecond = 0;

    public MovementType movementType = MovementType.Mechanical;

    /**
     * Created in onCreate and replaced by createDateFormats or resetDateFormats. onTimeZoneChanged
     * moves them to the new zone in place.
     */
    public SimpleDateFormat timeFormat12;
    public SimpleDateFormat timeFormat24;

    public int getHourOfDay() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Force rendering a frame
     */
    public void refresh() {
        // Passes forceRender false, so in fast-forward mode the spin angles keep advancing.
        drawFrame(false);
    }

    /**
     * Update frame delta time and notify listeners
     */
    public void advanceFrame(boolean forceRender) {

        // Preview mode reports zero elapsed time, so any time-based animation in the listeners
        // holds still while a preview is drawn.
        if (!previewMode) {
            frameDeltaMillis = System.currentTimeMillis() - lastFrameTimeMillis;
            // If the wall clock is set back, the difference goes negative. Clamping it keeps
            // listeners and the fast-forward accumulator from seeing negative time.
            if (frameDeltaMillis < 0) {
                frameDeltaMillis = 0;
            }
        } else {
            frameDeltaMillis = 0;
        }

        // The timestamp updates in preview mode too, so the first frame after preview does not
        // report one large jump.
        lastFrameTimeMillis = System.currentTimeMillis();

        for (RendererListener li : listeners) {
            li.onFrameUpdate(frameDeltaMillis, forceRender);
        }
    }

    /**
     * Called when visibility changed
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (!isVisible) {
            // On hiding, the counter and its start time reset, so the next visible report counts
            // only frames since this point.
            frameCount = 0;
            lastFpsTimeMillis = System.currentTimeMillis();
        } else if (frameCount != 0) {

            long currentTime = System.currentTimeMillis();
            long duration = (currentTime - lastFpsTimeMillis);

            // Whole seconds by integer division. For example, 90 frames over 3500 ms gives 3 s and
            // logs 30 FPS.
            long durationInSeconds = duration / 1000;

            // Under one second nothing is logged, but the count is still reset below.
            if (durationInSeconds > 0) {
                Log.i(TAG, Long.toString(frameCount / durationInSeconds) + " FPS ("
                        + Short.toString(frameCount) + " frames rendered over " + (durationInSeconds)
                        + " seconds)");
            }

            frameCount = 0;
        }

        for (RendererListener li : listeners) {
            li.onVisibilityChanged(isVisible);
        }
    }

    public void updateComplications(int currentHour, int currentMinute) {

        ComplicationList complicationList1 = getComplicationList();

        // This is null when no handler has been set, and then nothing is refreshed.
        if (complicationList1 == null) {
            return;
        }

        int[] complicationIds = getComplicationList().getIds();

        // Each complication's stored data is submitted again with the current time.
        for (int complicationId : complicationIds) {

            getComplicationList().updateComplication(complicationId,
                    getComplicationList().getComplication(complicationId).complicationData,
                    System.currentTimeMillis());
        }
    }

    public boolean isReady() {
        return ready.get();
    }

    /**
     * Create renderer
     */
    public void onCreate(Context context) {

        this.context = context;
        // Both are singletons, so the resources and assets set here serve all later texture and
        // model loading.
        TextureManager.getInstance().resources = context.getResources();
        ModelFactory.getInstance().setAssets(context.getAssets());

        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 4f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);

        // Scale the model matrix
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 4, 4, 4);

        // Listeners are created after the view and model matrices exist and before the texture
        // swap and GL state below.
        for (RendererListener li : listeners) {
            li.onCreate(context);
        }

        ModelFactory.replaceTexture("whiteCircle100px.png");

        // Set the background frame color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        // Enable face culling
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // Enable blending with premultiplied alpha
        GLES20.glEnable(GLES20.GL_BLEND);
        // With GL_ONE as the source factor, textures and colors must already be multiplied by
        // their alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Enable depth testing
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // LEQUAL lets a later draw at exactly the same depth overwrite an earlier one.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthMask(true);

        // In retail mode, the displayed year becomes the firmware build year plus one. For
        // example, a build in year N shows N+1, and drawFrame applies it on live frames.
        if (DeviceHelper.isRetailStatusEnabled(context)) {
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(Build.TIME);
            yearOverride = c.get(Calendar.YEAR) + 1;
        }

        timeFormat12 = new SimpleDateFormat("h:mm");
        timeFormat24 = new SimpleDateFormat("HH:mm");

        // Reset time cache state
        lastHour = -1;
        // Forces a complication refresh on the first frame after creation.
        lastMinute = -1;
    }

    public void onDestroy() {
        for (RendererListener li : listeners) {
            li.destroy();
        }
    }

    public void onTimeZoneChanged() {
        TimeZone timeZoneName = TimeZone.getDefault();
        // Moving the calendar, then setting it to now, makes hour and second read correctly in the
        // new zone before the next frame.
        calendar.setTimeZone(timeZoneName);
        calendar.setTimeInMillis(System.currentTimeMillis());

        timeFormat12.setTimeZone(timeZoneName);
        timeFormat24.setTimeZone(timeZoneName);

        // Reset cached time state
        lastHour = -1;
        frameDeltaMillis = 0;
        // Read after the calendar is reset, so the second matches the new zone's current time.
        second = getSecond();
        millisecond = 0;
    }

    public void createDateFormats() {
        // Fresh formatters take the default locale and time zone as they stand at this moment.
        timeFormat12 = new SimpleDateFormat("h:mm");
        timeFormat24 = new SimpleDateFormat("HH:mm");
    }

    public final void resetDateFormats() {
        timeFormat12 = new SimpleDateFormat("h:mm");
        timeFormat24 = new SimpleDateFormat("HH:mm");
    }

    public String formatTime(boolean is24Hour) {
        // Formats the calendar as the last drawFrame left it, which is the simulated time in
        // fast-forward mode.
        return is24Hour ? timeFormat24.format(calendar.getTime()) : timeFormat12.format(calendar.getTime());
    }

    public int getDisplayHour(boolean is24Hour1) {
        int hour = getHourOfDay();
        if (!is24Hour1) {
            // Maps 0 to 12, 13 to 1 and 12 to 12. Hours 1–11 stay unchanged.
            hour = (hour == 0) ? 12 : ((hour > 12) ? hour - 12 : hour);
        }
        return hour;
    }

    public Bitmap captureScreenshot(boolean isPreview) {

        CaptureRegion.Region region = CaptureRegion.Region.FULL;

        // drawFrame then uses the fixed 7:50:45 and advanceFrame uses a zero delta, so the image
        // does not depend on the current time.
        previewMode = isPreview;

        onPrepareCapture();

        Bitmap b = captureFrame(region);

        onCaptureEnd();

        // This always ends at false, whatever the mode was before the call.
        previewMode = false;

        return b;
    }

    public Bitmap captureFrame(CaptureRegion.Region region) throws OutOfMemoryError {

        // The capture size comes from RenderDefaults, not from the surface size passed to
        // onSurfaceChanged.
        int w = RenderDefaults.fontScaleX;
        int h = RenderDefaults.fontScaleY;
        int bitmap[] = new int[w * h];
        int bitmapBuffer[] = new int[w * h];

        // The delta is computed first, then one frame is drawn into the current framebuffer to be
        // read back.
        advanceFrame(false);

        refresh();

        IntBuffer ib = IntBuffer.wrap(bitmap);
        ib.position(0);

        try {

            // glReadPixels returns rows from the bottom of the framebuffer upward.
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);

            int startX = 0;
            int endX = w;

            // With LEFT or RIGHT, only that half of each row is copied. Columns outside it stay 0
            // in bitmapBuffer.
            if (region != CaptureRegion.Region.FULL) {

                if (region == CaptureRegion.Region.LEFT) {
                    startX = 0;
                    endX = w / 2;
                } else if (region == CaptureRegion.Region.RIGHT) {
                    startX = w / 2;
                    endX = w;
                }
            }

            // swap red and blue channels and flip the image vertically
            for (int y = 0; y < h; y++) {

                int source = y * w;
                // Row y of the read-back goes to row h-y-1, so the bottom row becomes the last row
                // of the Bitmap.
                int dest = (h - y - 1) * w;

                for (int x = startX; x < endX; x++) {
                    int pixel = bitmap[source + x];
                    // This keeps bytes 3 and 1 and swaps bytes 2 and 0. For example, 0xAABBCCDD
                    // becomes 0xAADDCCBB.
                    bitmapBuffer[dest + x] = (pixel & 0xff00ff00) | ((pixel & 0x00ff0000) >> 16) | ((pixel & 0x000000ff) << 16);
                }
            }
        } catch (GLException e) {
            // A GL read error yields null instead of a partial image.
            return null;
        }

        return Bitmap.createBitmap(bitmapBuffer, w, h, Bitmap.Config.RGB_565);
    }

    // Set watch face parameters
    public void onSurfaceChanged(int pixelWidth, int pixelHeight) {

        String msg = "surfaceChanged: " + pixelWidth + " x " + pixelHeight;

        // For example, a 454×454 surface gives a ratio of 1.0, so the frustum spans -1..1 in both
        // directions.
        float ratio = (float) pixelWidth / pixelHeight;

        // Create a new perspective projection matrix. The height will stay the same
        // while the width will vary as per aspect ratio.
        final float near = 2;
        final float far = 7;
        // The camera sits at z=4, so the origin lies 4 units away, inside the 2–7 depth range.
        // Anything closer than 2 or farther than 7 is clipped.
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1, 1, near, far);

        // Combine projection and view matrices
        Matrix.multiplyMM(viewProjectionMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

        for (RendererListener li : listeners) {
            li.onSurfaceChanged(pixelWidth, pixelHeight);
        }
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    // Called when the displayed second changes
    public void onSecondChanged(int currentSecond) {
    }

    // Set ambient state
    public void setAmbient(boolean enable, int ambientSeconds) {
        // This only stores the values. No frame is drawn or invalidated here.
        this.ambientMode = enable;
        this.ambientSeconds = ambientSeconds;
    }

    // Draw frame - update clock state and notify listeners
    public void drawFrame(boolean forceRender) {

        // Counts frames for the FPS log in onVisibilityChanged.
        frameCount++;

        // Redraw background color to clear previous frame
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (fastForward) {
            // Uses the delta from the latest advanceFrame, so without advanceFrame calls the
            // simulation never advances.
            elapsedSinceAdvance += frameDeltaMillis;

            if (elapsedSinceAdvance >= advanceIntervalMillis) {

                // All counters step together once per interval, each wrapping on its own. For
                // example, hour 23 becomes 0 and minute 59 becomes 0, with no carry between them.
                simulatedHour++;
                if (simulatedHour > 23) {
                    simulatedHour = 0;
                }

                simulatedMinute++;
                if (simulatedMinute > 59) {
                    simulatedMinute = 0;
                }

                simulatedDay++;
                if (simulatedDay > 31) {
                    simulatedDay = 1;
                }

                simulatedWeekday++;
                if (simulatedWeekday > 6) {
                    simulatedWeekday = 0;
                }

                secondOffset += 1;
                if (secondOffset > 122) {
                    secondOffset = -22;
                }

                alphaPhase += 0.01f;
                if (alphaPhase > 1.0f) {
                    alphaPhase = 0.0f;
                }

                elapsedSinceAdvance = 0;
            }
        }

        if (forceRender) {
            if (fastForward) {
                // A forced render in fast-forward mode puts the spin angles back to zero.
                spinX = 0;
                spinY = 0;
                spinZ = 0;
            }
        } else {
            if (fastForward) {
                // The rates are 0.01, 0.05 and 0.1 degrees per millisecond. For example, a 16 ms
                // frame adds 1.6 to spinZ.
                spinX += (frameDeltaMillis * 0.01f);
                if (spinX >= 360) {
                    spinX = 0;
                }
                spinY += (frameDeltaMillis * 0.05f);
                if (spinY >= 360) {
                    spinY = 0;
                }
                spinZ += (frameDeltaMillis * 0.1f);
                if (spinZ >= 360) {
                    spinZ = 0;
                }
            }
        }

        if (previewMode) {
            // The 12-hour HOUR field is set, so AM/PM comes from whatever the calendar held
            // before.
            calendar.set(Calendar.HOUR, 7);
            calendar.set(Calendar.MINUTE, 50);
            calendar.set(Calendar.SECOND, 45);
            millisecond = 0;
        } else {

            // The live clock is read once per frame, and the hands and formatTime below derive
            // from this single reading.
            calendar.setTimeInMillis(System.currentTimeMillis());

            millisecond = calendar.get(Calendar.MILLISECOND);

            if (yearOverride != -1) {
                // Applied after the clock read, so only the year is replaced.
                calendar.set(Calendar.YEAR, yearOverride);
            }
        }

        int displaySecond = getSecond();

        // Update second hand angle
        second = displaySecond;
        // 6° per second. For example, second 10 gives -60.
        secondAngle = -(displaySecond * 360f / 60f);

        if (movementType == MovementType.Sweeping) {
            // A sweeping hand adds the millisecond fraction smoothly. For example, 500 ms adds 3°.
            float angle = ((float) millisecond / 1000.0f) * 6.0f;
            secondAngle -= angle;

        } else if (movementType == MovementType.Mechanical) {

            float angle = ((float) millisecond / 1000.0f) * 6.0f;

            // Quantize the sweep into mechanicalRate steps per second
            int count = (int) (angle / (6.0f / mechanicalRate));

            // mechanicalRate 9 gives steps of 0.667°. At 500 ms the raw 3.0° is 4.5 steps, which
            // truncates to 4, for 2.667°.
            angle = (6.0f / mechanicalRate) * count;

            secondAngle -= angle;
        }

        int hour;
        int minute;

        // The Quartz movement gets no sub-second term, so its hand moves only on whole seconds.
        if (fastForward) {

            hour = simulatedHour;
            minute = simulatedMinute;

            // Writes the simulated time into the calendar so formatTime and complications match
            // the hands.
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.HOUR_OF_DAY, simulatedHour);
            // set correct minute hand for fast forward

            int day = simulatedDay;

            minuteAngle = -(simulatedMinute * 360f / 60f);
            // The simulated hour hand ignores minutes, so it jumps a full hour position at each
            // step.
            hourAngle = -getHourAngle(simulatedHour);
            hour24Angle = -(simulatedHour * 360f / 24f);
            dateAngle = -(day * 360f / 31f);

            int weekday = simulatedWeekday;

        } else {

            hour = getHourOfDay();
            minute = getMinute();
            int weekday = calendar.get(Calendar.DAY_OF_WEEK);

            // set correct minute hand
            float minuteDegrees = (minute) * 360f / 60f;
            // Seconds nudge the minute hand. For example, 30 min 15 s gives -(180 + 1.5) = -181.5.
            minuteAngle = -(minuteDegrees + (second * 360f / 60f) / 60f);

            // set correct hour hand
            float hourDegrees = getHourAngle(calendar.get(Calendar.HOUR));
            // For example, 3:30 gives -(90 + 15) = -105. Calendar.HOUR is 0–11, so noon maps to
            // 0°.
            hourAngle = -(hourDegrees + (minuteDegrees / 12f));

            // set correct 24-hour hand
            float is24HourDegrees = (hour) * 360f / 24f;
            // For example, hour 15 at 30 min gives -(225 + 7.5) = -232.5.
            hour24Angle = -(is24HourDegrees + (minuteDegrees / 24f));

            // set date of month angle
            float dateDegrees = (calendar.get(Calendar.DAY_OF_MONTH)) * 360f / 31f;
            // Days map over 31 slots, so day 31 gives -360, the same position as 0.
            dateAngle = -(dateDegrees);
        }

        // Call complication update on new minute
        if (lastHour != hour || lastMinute != minute) {
            lastHour = hour;
            lastMinute = minute;
            updateComplications(hour, minute);
        }

        // Mark when the second has updated
        if (lastSecond != second) {
            lastSecond = second;
            onSecondChanged(lastSecond);
        }

        // Listeners draw after every angle and time field is updated, so they read the current
        // frame's values.
        for (RendererListener li : listeners) {
            li.onDraw(frameDeltaMillis, forceRender);
        }

        // Runs after drawing, so a format change shows on the next frame.
        updateTimeFormat();
    }

    /**
     * Called before a screenshot is captured
     */
    public void onPrepareCapture() {
    }

    /**
     * Called after a screenshot is captured
     */
    public void onCaptureEnd() {
    }

    public ComplicationList getComplicationList() {

        if (complicationListHandler != null) {
            // This assumes the handler is the engine. Any other implementation would fail the
            // cast.
            return ((WatchFaceService2.Engine) complicationListHandler).complicationRepository;
        } else {
            Log.w(TAG, "Complication List Handler is null!");
        }

        return null;
    }

    public String getComplicationName(int id) {
        String name = complicationNames.get(id);

        // Ids with no recorded provider give an empty string, never null.
        if (name == null) {
            name = "";
        }

        return name;
    }

    // Update watch frame rate
    public void setFrameRate(int fps) {

        int currentFps = 0;

        if (frameRateHandler != null && frameRateHandler.frameIntervalMs > 0) {
            // Integer division. For example, a 33 ms interval counts as 30 fps, so a request for
            // 30 returns early.
            currentFps = 1000 / frameRateHandler.frameIntervalMs;
        }

        if (fps == currentFps) {
            return;
        }

        if (frameRateHandler != null) {
            frameRateHandler.setFrameRate(fps);
        } else {
            Log.w(TAG, "!! Frame rate handler is null !!");
        }
    }

    // Re-check the system 24-hour setting and refresh on change
    public void updateTimeFormat() {
        // Checked on every frame, but complications and onTimeFormatChanged run only when the
        // setting actually flips.
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        if (is24Hour != is24HourFormat) {
            is24Hour = is24HourFormat;
            updateComplications(getHourOfDay(), getMinute());
            onTimeFormatChanged();
        }
    }

    public void onTimeFormatChanged() {
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Mechanical moves in mechanicalRate steps per second, Sweeping moves continuously, and Quartz
     * moves once per second.
     */
    public enum MovementType {
        Mechanical, Sweeping, Quartz
    }

    /**
     * Steps per second for the Mechanical movement. Each step is 6/mechanicalRate degrees.
     */
    public float mechanicalRate = 9;

    public interface RendererListener {
        void onCreate(Context context);

        void onSurfaceChanged(int width, int height);

        void onDraw(float frameDeltaMillis, boolean forceRender);

        void onFrameUpdate(float frameDeltaMillis, boolean forceRender);

        void onVisibilityChanged(boolean status);

        void destroy();
    }

    /**
     * Starts false and is read through isReady.
     */
    public final AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * Construct renderer:
     */
    public WatchFaceRenderer() {
        float[] opaqueWhite = {1.0f, 1.0f, 1.0f, 1.0f};
        float[] halfWhite = {1.0f, 1.0f, 1.0f, 0.5f};
        // The list is empty until listeners are added, so every fan-out loop before that does
        // nothing.
        listeners = new ArrayList<>();
    }

    /**
     * Angle of the hour hand for the given hour on a 12-hour dial
     */
    public float getHourAngle(int hour) {
        // Works on a 12-hour dial. For example, 15 becomes 3 and gives 90°, and 0 and 12 both give
        // 0°.
        return ((hour % 12) * 360f) / 12;
    }

    public void onAmbientChanged(boolean ambientMode) {
    }

}
