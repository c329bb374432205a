/*
 * Renders a digital sports watch face with OpenGL. drawFrame draws the dial, the complication
 * slots, the two-row hour and minute digits and a logo; while stopwatchRunning is set it also
 * draws a countdown overlay, and ambient mode has its own reduced version of both. The countdown
 * works through these fields: setTimerSeconds rounds and stores the total, updateStopWatch works
 * out the remaining seconds from startTimeSeconds, and setElapsedSeconds turns seconds into a
 * progress fraction and "MM:SS" text through setTime. The style setters raise dirty flags, which
 * drawFrame consumes to push colors into the complication list. onCreate must run before drawFrame
 * or setTime, because it creates the textures, labels, sprites and sprite matrices they use.
 */
package app.watchface.fs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.di.AppComponent2;
import app.watchface2.BaseWatchFace;
import app.watchface.widget.ComplicationBase;
import app.clock.hands.AngleHolder;
import app.clock.hands.MatrixHolder;
import app.clock.hands.PaintHolder;
import app.text.render.AnimatedSprite;
import app.text.render.BitmapFont;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextLabel;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.render.shader.AlphaProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.TintProgram;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.common.style.DialColorable;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationLayer;
import app.fitness.DeviceInfo;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.fenbetec.fs.FSSportsDigitalConfigSettings;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class SportsDigitalWatchFace extends BaseWatchFace implements DialColorable, InfoColorable, MatrixHolder, AngleHolder {
    public static final String TAG = SportsDigitalWatchFace.class.getSimpleName();
    /**
     * Full-dial model tinted with the dial color. It is the plain background, the subdial backing
     * in drawStopWatchPatch, and the half-alpha veil while the stopwatch runs.
     */
    public Model backgroundTexture;
    public Texture gradientTexture;
    /**
     * All three sprites share one layout of 71x144 cells with 10 frames, so setFrame takes a digit
     * value 0-9 directly as the frame index.
     */
    public AnimatedSprite digitsSprite, digitsAmbSprite, digitsShadowSprite;
    public TintProgram spriteRenderer;
    public PendingIntent alarmIntent;
    public GradientBarProgram progressPatchRenderer;
    public GradientProgressProgram gradientSpriteRenderer;
    /**
     * drawFrame shows the overlay whenever running is set. updateStopWatch counts down only when
     * running and paused are both set and finished is clear. In ambient mode, running without
     * paused ends the stopwatch.
     */
    public boolean stopwatchRunning = false, stopwatchPaused = false, stopwatchFinished = false;
    /**
     * Fraction of one hour (seconds / 3600), so 0..3600 seconds maps to 0..1. Both progress
     * renderers receive it, and onTap overwrites it directly.
     */
    public float stopwatchProgress;
    public BitmapFont font;
    public AlarmManager alarmManager;
    public Model logoTexture, subeyeRing;
    public Model colorMindexTexture, colorIndexTexture, cancelModeTexture, digitalBgTexture, ambientCountBorderTexture, ambientIndexOverTexture, progressAlphaTexture;
    public Model colorMindexDialTexture, ambientIndexTexture, stopwatchFillTexture;
    /**
     * timeLabel shows the full "MM:SS" text in interactive mode; hourLabel shows only the part
     * before the colon in the ambient overlay.
     */
    public TextLabel timeLabel, hourLabel;
    /**
     * Must always contain ':' because setTime slices hourLabel's text at the first colon.
     */
    public String timeText = "00:00";
    /**
     * These four matrices are filled once in onCreate by SpriteMatrix: the logo is offset 169
     * units, the cancel icon 19, the digital background -133, and the progress map has no offset.
     */
    public final float[] logoMatrix = new float[16];
    public final float[] cancelMatrix = new float[16];
    public final float[] digitalBgMatrix = new float[16];
    public final float[] progressMatrix = new float[16];
    public BroadcastReceiver tickReceiver;
    public ComplicationBase stopwatchPatch;
    /**
     * Context from onCreate; stopStopWatch uses it to unregister tickReceiver.
     */
    public Context savedContext;
    public RectF patchBounds;
    public AlphaProgram spriteBatch;
    /**
     * After setTimerSeconds this is always a multiple of 300, because the minutes are rounded to a
     * multiple of 5 before being multiplied by 60.
     */
    public int timerTotalSeconds = 0;
    /**
     * Start of the countdown in epoch seconds, compared against System.currentTimeMillis() / 1000.
     */
    public long startTimeSeconds = 0;
    public SportsDigitalWatchFace() {
    }

    public StyleElement dialStyle = ColorConfig.blackColor;
    public StyleElement paintStyle = ColorConfig.whiteColor;
    /**
     * RGBA color for a colorized dial: setMatrix and setDialColor write it into slot 0 of the dial
     * style when that style's id is "colorized".
     */
    public float[] matrix = {0f, 0f, 0f, 1f};
    /**
     * Raised by setDialColor and setMatrix.
     */
    public final AtomicBoolean dialStyleDirty = new AtomicBoolean(true);

    /**
     * RGBA color for a colorized info style, applied the same way by setAngles and setInfoColor.
     */
    public float[] angles = {1f, 1f, 1f, 1f};
    /**
     * drawFrame clears this with compareAndSet, so colors are pushed to the complication list once
     * per change even if several setters raised the flag in between.
     */
    public final AtomicBoolean paintStyleDirty = new AtomicBoolean(true);

    /**
     * Opaque red-orange tint used for every overlay part once the countdown has finished.
     */
    public float[] stoppedColor = {1f, 0.325f, 0.19f, 1f};
    /**
     * Shared by both halves of drawStopWatchPatch, which is why each half calls reset before
     * building its transform.
     */
    public MatrixStack matrixStack = new MatrixStack();
    // Info color with half alpha, reused for the complication colors
    public final float[] fadedColor = {1f, 1f, 1f, 1f};

    /**
     * Example: total 600, start 1000, now 1130. Elapsed is 130 and remaining is 470, which gives
     * "07:50" and progress of about 0.13. If elapsed goes negative (clock moved back) or remaining
     * drops below zero, the display is set to zero and the countdown marked finished.
     */
    public void updateStopWatch() {
        if (stopwatchRunning && stopwatchPaused && !stopwatchFinished) {

            int currentTime = (int) (System.currentTimeMillis() / 1000);
            long elapsedTime = currentTime - startTimeSeconds;
            long timerSeconds = timerTotalSeconds - elapsedTime;
            if (timerSeconds >= 0 && elapsedTime >= 0) {
                setElapsedSeconds((int) timerSeconds);
            } else {
                setElapsedSeconds(0);
                stopwatchFinished = true;
            }
        }
    }

    /**
     * Rounds the request to whole minutes, then to the nearest 5 minutes. Any 1..149 seconds
     * becomes a full hour. Examples: 125 s becomes 60 min, stored as 3600; 430 s is 7 min,
     * remainder 2, rounded down to 5 min, stored as 300; 480 s is 8 min, remainder 3, rounded up
     * to 10 min, stored as 600. Zero stays 0 and shows "00:00".
     */
    public void setTimerSeconds(int seconds) {
        int minutes = seconds / 60;
        if (seconds > 0 && seconds < 150) {
            minutes = 60;
        }
        int mod = minutes % 5;
        // mod is an int, so comparing it with 2.5 means remainders 3 and 4 round up and 0 to 2
        // round down.
        if (mod >= 2.5) {
            minutes = minutes - mod + 5;
        } else {
            minutes = minutes - mod;
        }
        timerTotalSeconds = minutes * 60;
        setElapsedSeconds(timerTotalSeconds);
    }

    /**
     * Both outputs come from one value: progress is seconds over an hour, and the text is
     * zero-padded minutes and seconds. Minutes are not capped at 59, so 3600 gives progress 1.0
     * and "60:00". Zero takes the early "00:00" path.
     */
    public void setElapsedSeconds(int seconds) {
        stopwatchProgress = seconds / 3600f;
        String elapsedStr = "00:00";
        if (seconds != 0) {
            int minutes = seconds / 60;
            int resSeconds = seconds % 60;
            elapsedStr = (minutes < 10 ? "0" : "") + String.valueOf(minutes) +
                    ":" + (resSeconds < 10 ? "0" : "") + String.valueOf(resSeconds);
        }
        setTime(elapsedStr);
    }

    /**
     * setTimerSeconds(0) runs first, so the label and progress return to "00:00" and 0 before the
     * flags clear. The alarm is cancelled both through AlarmManager and on the PendingIntent
     * itself. Every step sits inside a catch-all, so a failing cancel or unregister (for example,
     * unregistering a receiver that is not registered) leaves the flags already reset.
     */
    public void stopStopWatch() {
        setTimerSeconds(0);
        stopwatchRunning = false;
        stopwatchPaused = false;
        stopwatchFinished = false;
        try {
            if (alarmManager != null) {
                alarmManager.cancel(this.alarmIntent);
                if (this.alarmIntent != null) {
                    alarmIntent.cancel();
                }
            }

            if (tickReceiver != null) {
                savedContext.unregisterReceiver(tickReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the backing of one side subdial at a horizontal offset. The plain dial background is
     * scaled by 1.163 unless slot 3 holds a complication whose data type is not 10; in that case
     * the stopwatchPatch image is drawn at the texture centre (x, y). Either way a ring scaled by
     * 1.1806 is drawn on top in the info color.
     */
    public final void drawStopWatchPatch(float offsetX, float offsetY, float x, float y) {
        MatrixStack s = matrixStack;
        s.reset();
        s.translate2d(offsetX, offsetY);
        s.scale(1.163F, 1.163F, 1.0f);
        // getMatrix is called after the transforms and before matrixStack.combined is read, in
        // both halves of this method.
        s.getMatrix();
        if (!getComplicationList().hasComplication(3)) {
            spriteRenderer.draw(backgroundTexture, matrixStack.combined, dialStyle.getPrimaryRgba());
        } else if (getComplicationList().getComplication(3).complicationData != null && getComplicationList().getComplication(3).complicationData.getType() == 10) {
            spriteRenderer.draw(backgroundTexture, matrixStack.combined, dialStyle.getPrimaryRgba());
        } else {
            ComplicationBase layer = stopwatchPatch;
            layer.textureCenter[0] = x;
            layer.textureCenter[1] = y;
            if (layer.imageTexture != null) {
                // drawFrame sets a black tint for the "black" and "background_image" dials. The
                // patch is then drawn with white and a last argument of 0 instead of the tint and
                // 1f.
                if (Arrays.equals(layer.tint, Colors.BLACK)) {
                    Log.d(ComplicationBase.TAG, "drawing EMPTY patch: " + Arrays.toString(layer.tint));
                    layer.textureSource.draw(layer.imageTexture, layer.bounds, 0.1458F, layer.textureCenter, Colors.WHITE, 0);
                } else {
                    Log.d(ComplicationBase.TAG, "drawing COLOR patch: " + Arrays.toString(layer.tint));
                    layer.textureSource.draw(layer.imageTexture, layer.bounds, 0.1458F, layer.textureCenter, layer.tint, 1f);
                }
            }
        }

        MatrixStack as = matrixStack;
        as.reset();
        as.translate2d(offsetX, offsetY);
        as.scale(1.1806F, 1.1806F, 1.0f);
        as.getMatrix();
        spriteRenderer.draw(subeyeRing, matrixStack.combined, paintStyle.getPrimaryRgba());
    }

    @Override
    public void drawFrame(boolean ambient) {
        // The base frame runs first. Nothing is drawn until isReady reports true, so textures from
        // onCreate are never touched early.
        super.drawFrame(ambient);
        if (!isReady()) {
            return;
        }

        if (paintStyleDirty.compareAndSet(true, false)) {
            getComplicationList().setTextColor(paintStyle.getPrimaryRgba());

            // fadedColor copies the info RGB but forces alpha to 0.5 whatever the style's alpha
            // is; for white it becomes {1, 1, 1, 0.5}. Text and borders get this color, while
            // icons and the other colors get the full primary.
            float[] color = paintStyle.getPrimaryRgba();
            fadedColor[0] = color[0];
            fadedColor[1] = color[1];
            fadedColor[2] = color[2];
            fadedColor[3] = 0.5f;
            getComplicationList().setTextColor(fadedColor);
            getComplicationList().setBorderColor(fadedColor);
            getComplicationList().setIconColor(color);
            getComplicationList().setColors(color);
        }


        if (!ambient) {

            ComplicationLayer colour1;
            boolean flipX;

            //Background
            if (getComplicationList().hasComplication(3)) {
                if (this.dialStyle.styleId.equals("black") || this.dialStyle.styleId.equals("background_image")) {
                    colour1 = stopwatchPatch;
                    colour1.setTint(Colors.BLACK);
                    flipX = false;
                } else {
                    colour1 = stopwatchPatch;
                    colour1.setTint(this.dialStyle.getPrimaryRgba());
                    flipX = true;
                }
            } else {
                colour1 = stopwatchPatch;
                colour1.setTint(this.dialStyle.getPrimaryRgba());
                flipX = false;
            }
            colour1.flipX = flipX;

            // If slot 3 holds a complication of type 8, that complication replaces the dial
            // background. Otherwise the background is drawn with projection x view x model, using
            // minuteMatrix and secondMatrix as scratch products.
            if (getComplicationList().hasComplication(3) && getComplicationList().getComplication(3).complicationType == 8) {
                getComplicationList().getComplication(3).draw(false, false);
            } else {
                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                this.spriteRenderer.draw(this.backgroundTexture, this.secondMatrix, this.dialStyle.getPrimaryRgba());
            }

            // The slot 2 progress ring is drawn only for data types 3 through 8. It uses the
            // slot's own rangedRenderer.progress, not stopwatchProgress, so it shows the
            // complication's value.
            if (getComplicationList().hasComplication(2)) {
                boolean showAmbProgress = false;
                final ComplicationList complications = getComplicationList();
                if (complications.getComplication(2).complicationData != null) {
                    switch (complications.getComplication(2).complicationData.getType()) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            showAmbProgress = true;
                            break;
                    }
                }
                if (showAmbProgress) {
                    Matrix.multiplyMM(this.minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                    Matrix.multiplyMM(this.secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                    this.spriteRenderer.draw(this.colorMindexTexture, this.secondMatrix, paintStyle.getPrimaryRgba());
                    Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.progressMatrix, 0);
                    this.progressPatchRenderer.draw(this.progressAlphaTexture, this.gradientTexture, this.secondMatrix, getComplicationList().getComplication(2).rangedRenderer.progress, paintStyle.getPrimaryRgba(), this.paintStyle.getPrimaryRgba());
                }
            }

            // EyeHand
            if (this.getComplicationList().hasComplication(0)) {
                this.drawStopWatchPatch(-1.2423f, 0.0f, 0.18942732f, 0.5f);
                if (this.visible) {
                    this.getComplicationList().getComplication(0).draw(false, false);
                }
            }
            if (this.getComplicationList().hasComplication(1)) {
                //Right
                this.drawStopWatchPatch(1.2423f, 0.0f, 0.8105727f, 0.5f);
                if (this.visible) {
                    this.getComplicationList().getComplication(1).draw(false, false);
                }
            }

            // ambientSeconds is used as the slot index whose tap feedback is drawn.
            if (this.ambientMode && this.ambientSeconds >= 0) {
                this.getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }

            // The hour and minute are split into digits. Examples: hour 9 gives 0 and 9, hour 23
            // gives 2 and 3, minute 47 gives 4 and 7. For non-negative values the ternary matches
            // plain division by 10.
            int hour = getDisplayHour(is24Hour);
            int minutes = getMinute();
            int hH = (hour < 10 ? 0 : hour / 10);
            int hL = hour % 10;
            int mH = (minutes < 10 ? 0 : minutes / 10);
            int mL = minutes % 10;

            // Time hour high
            digitsShadowSprite.setFrame(hH);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, -0.27312773f, 0.66079295f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsShadowSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            digitsSprite.setFrame(hH);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, -0.27312773f, 0.66079295f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            // Time hour low
            digitsShadowSprite.setFrame(hL);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, 0.3524229f, 0.66079295f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsShadowSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            digitsSprite.setFrame(hL);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, 0.3524229f, 0.66079295f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            // Time minute high
            digitsShadowSprite.setFrame(mH);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, -0.27312773f, -0.44052863f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsShadowSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            digitsSprite.setFrame(mH);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, -0.27312773f, -0.44052863f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            // Time minute low
            digitsShadowSprite.setFrame(mL);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, 0.3524229f, -0.44052863f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsShadowSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            digitsSprite.setFrame(mL);
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.translateM(hourMatrix, 0, 0.3524229f, -0.44052863f, 0f);
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            digitsSprite.draw(secondMatrix, paintStyle.getPrimaryRgba());

            // Logo
            Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.logoMatrix, 0);
            Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
            this.spriteRenderer.draw(this.logoTexture, this.secondMatrix, paintStyle.getPrimaryRgba());

            // Overlay order matters, because each layer covers the ones before it. A half-alpha
            // dial veil dims the time, then come the cancel icon, a paused ring, the progress bar
            // (not once finished), the index, the digital background, and finally the label. Once
            // finished, each tinted layer switches to stoppedColor.
            if (stopwatchRunning) {
                float[] prim = this.dialStyle.getPrimaryRgba();
                // A new array each frame that keeps the dial RGB and halves its alpha, so an
                // opaque black dial gives alpha 0.5.
                float[] fadedColorC = {prim[0], prim[1], prim[2], prim[3] * 0.5f};

                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                this.spriteRenderer.draw(this.backgroundTexture, this.secondMatrix, fadedColorC);

                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.cancelMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                if (stopwatchFinished) {
                    this.spriteRenderer.draw(this.cancelModeTexture, this.secondMatrix, stoppedColor);
                } else{
                    this.spriteRenderer.draw(this.cancelModeTexture, this.secondMatrix, paintStyle.getPrimaryRgba());
                }
                if (stopwatchPaused == true) {
                    Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
                    Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                    if (stopwatchFinished) {
                        this.spriteRenderer.draw(this.colorMindexDialTexture, this.secondMatrix,  stoppedColor);
                    } else {
                        this.spriteRenderer.draw(this.colorMindexDialTexture, this.secondMatrix, paintStyle.getPrimaryRgba());
                    }
                }
                if (!stopwatchFinished) {
                    Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.progressMatrix, 0);
                    this.progressPatchRenderer.draw(this.progressAlphaTexture, this.gradientTexture, this.secondMatrix, stopwatchProgress, paintStyle.getPrimaryRgba(), paintStyle.getPrimaryRgba());
                }

                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                if (stopwatchFinished) {
                    this.spriteRenderer.draw(this.colorIndexTexture, this.secondMatrix, stoppedColor);
                } else {
                    this.spriteRenderer.draw(this.colorIndexTexture, this.secondMatrix, paintStyle.getPrimaryRgba());
                }

                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.digitalBgMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                if (stopwatchFinished) {
                    this.spriteRenderer.draw(this.digitalBgTexture, this.secondMatrix, stoppedColor);
                } else {
                    this.spriteRenderer.draw(this.digitalBgTexture, this.secondMatrix, paintStyle.getPrimaryRgba());
                }

                if (timeLabel != null && font != null) {
                    if (stopwatchFinished) {
                        timeLabel.draw(stoppedColor);
                    } else {
                        timeLabel.draw(paintStyle.getPrimaryRgba());
                    }
                }
            }

        } else {
            // Entering ambient with a running but unpaused stopwatch stops it. That clears
            // stopwatchRunning, so this same frame falls through to the plain ambient digits.
            if (stopwatchRunning && !stopwatchPaused) {
                stopStopWatch();
            }
            if (stopwatchRunning) {
                // The ambient overlay uses the untinted spriteBatch and gradient renderer.
                // hourLabel shows only the minutes part of the countdown text, in white.
                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                this.spriteBatch.draw(this.ambientIndexTexture, this.secondMatrix);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.progressMatrix, 0);
                this.gradientSpriteRenderer.draw(this.stopwatchFillTexture, this.gradientTexture, this.secondMatrix, stopwatchProgress);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
                this.spriteBatch.draw(this.ambientIndexOverTexture, this.secondMatrix);
                if (this.hourLabel != null && this.font != null) {
                    Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.digitalBgMatrix, 0);
                    Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                    this.spriteBatch.draw(this.ambientCountBorderTexture, this.secondMatrix);
                    this.hourLabel.draw(Colors.WHITE);
                }
            } else {
                // The ambient time is the same four digit placements as in interactive mode, drawn
                // with the ambient digit sprite and no shadow layer.
                int hour2 = getDisplayHour(this.is24Hour);
                int minute2 = getMinute();
                int hH2 = (hour2 < 10 ? 0 : hour2 / 10);
                int hL2 = hour2 % 10;
                int mH2 = (minute2 < 10 ? 0 : minute2 / 10);
                int mL2 = minute2 % 10;
                this.digitsAmbSprite.setFrame(hH2);
                Matrix.setIdentityM(this.hourMatrix, 0);
                Matrix.translateM(this.hourMatrix, 0, -0.27312773f, 0.66079295f, 0f);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
                this.digitsAmbSprite.draw(this.secondMatrix);
                this.digitsAmbSprite.setFrame(hL2);
                Matrix.setIdentityM(this.hourMatrix, 0);
                Matrix.translateM(this.hourMatrix, 0, 0.3524229f, 0.66079295f, 0f);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
                this.digitsAmbSprite.draw(this.secondMatrix);
                this.digitsAmbSprite.setFrame(mH2);
                Matrix.setIdentityM(this.hourMatrix, 0);
                Matrix.translateM(this.hourMatrix, 0, -0.27312773f, -0.44052863f, 0f);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
                this.digitsAmbSprite.draw(this.secondMatrix);
                this.digitsAmbSprite.setFrame(mL2);
                Matrix.setIdentityM(this.hourMatrix, 0);
                Matrix.translateM(this.hourMatrix, 0, 0.3524229f, -0.44052863f, 0f);
                Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.hourMatrix, 0);
                this.digitsAmbSprite.draw(this.secondMatrix);
                // Logo
                Matrix.multiplyMM(this.minuteMatrix, 0, this.viewMatrix, 0, this.logoMatrix, 0);
                Matrix.multiplyMM(this.secondMatrix, 0, this.projectionMatrix, 0, this.minuteMatrix, 0);
                this.spriteBatch.draw(this.logoTexture, this.secondMatrix);
            }
        }
    }

    @Override
    public void setAngles(float[] hands) {
        // Keeps the caller's array reference rather than a copy. A colorized info style takes the
        // new color at once, and the dirty flag makes the next frame push it to the complications.
        angles = hands;
        if (paintStyle.styleId.equals("colorized")) {
            paintStyle.setColorRgba(0, hands);
        }
        paintStyleDirty.set(true);
    }

    @Override
    public StyleElement getInfoColor() {
        return paintStyle;
    }

    @Override
    public void setInfoColor(StyleElement item) {
        // A colorized style receives the current angles color before it replaces paintStyle, so
        // switching to it keeps the last custom color.
        if (item.styleId.equals("colorized")) {
            item.setColorRgba(0, angles);
        }
        paintStyle = item;
        paintStyleDirty.set(true);
    }

    @Override
    public StyleElement getDialColor() {
        return dialStyle;
    }

    @Override
    public void setDialColor(StyleElement item) {
        // Same pattern as setInfoColor, but it uses matrix for the color and raises
        // dialStyleDirty.
        if (item.styleId.equals("colorized")) {
            item.setColorRgba(0, matrix);
        }
        dialStyle = item;
        dialStyleDirty.set(true);
    }

    /**
     * Converts the tap into a clockwise angle from 12 o'clock around the point (fontScaleX / 2,
     * fontScaleY / 2), then stores tenths of a degree over 3600 as stopwatchProgress. Only the
     * progress changes: the total, the text and the flags stay as they are. tapType and eventTime
     * are only logged or unused, and the method always returns true.
     */
    public boolean onTap(int tapType, int tapX, int tapY, long eventTime) {

        float x = (RenderDefaults.fontScaleX / 2);
        float y = (RenderDefaults.fontScaleY / 2);
        Log.d(TAG, "onTapStopWatch: tapType:" + tapType + " x:" + tapX + " y:" + tapY);
        // Screen y grows downward, so y - tapY makes "above the centre" positive. A tap straight
        // right gives atan2 = 0, so the angle is 90 and progress 0.25.
        double angle = angle = Math.atan2(y - tapY, tapX - x);
        angle = angle * 180 / Math.PI;
        //0-90
        if (angle >= 0 && angle <= 90) {
            angle = 90 - angle;
        }
        //0 - -90
        else if (angle < 0 && angle >= -90) {
            angle = (angle * -1) + 90;
        }
        //-90 - -180
        else if (angle < -90 && angle >= -180) {
            // Lower-left quadrant, for example -135: 90 + (-135) = -45, and 180 + 45 = 225 degrees
            // clockwise, giving progress 0.625.
            angle = 90 + angle;
            angle = 180 + angle * -1;
        }
        //180-90
        else if (angle > 90 && angle <= 180) {
            // Upper-left quadrant, for example 135: 135 - 90 = 45, and 270 + 45 = 315 degrees. A
            // tap straight left (180) gives 270.
            angle = (angle - 90);
            angle = 270 + (90 - angle);
        }
        int d = (int) (angle * 10);
        stopwatchProgress = d / 3600f;
        return true;
    }

    @Override
    public void setMatrix(float[] matrix) {
        // Stores the caller's array reference. A colorized dial takes the color immediately, and
        // dialStyleDirty is raised.
        this.matrix = matrix;
        if (dialStyle.styleId.equals("colorized")) {
            dialStyle.setColorRgba(0, matrix);
        }
        dialStyleDirty.set(true);
    }

    @Override
    public float[] getMatrix() {
        return matrix;
    }

    @Override
    public float[] getAngles() {
        return angles;
    }

    /**
     * timeLabel gets the whole string and hourLabel the text before the first ':'; "07:50" gives
     * "07". Both labels are created in onCreate, and a string without a colon makes substring fail
     * with a negative end index.
     */
    public void setTime(String time) {
        timeText = time;
        timeLabel.setText(timeText);
        hourLabel.setText(timeText.substring(0, timeText.indexOf(':')));
    }

    /**
     * Loads saved style settings into the shared Holder instance, then reapplies the current
     * styles and loads all textures. setAngles and setInfoColor also re-raise paintStyleDirty.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).sportsDigitalWatchFaceInjector.injectMembers(this);
        savedContext = context;

        Log.i(TAG, "surfaceCreated()");

        // Saved settings are JSON. An empty string falls back to a default SportsDigitalStyleData,
        // so the style fields below may be null and are each checked.
        final FSSportsDigitalConfigSettings config = FSSportsDigitalConfigSettings.getInstance(context);

        String json = config.getSavedJson();
        if (!json.isEmpty()) {
            config.styleData = DeviceInfo.getInstance().client.fromJson(json, FSSportsDigitalConfigSettings.SportsDigitalStyleData.class);
        } else {
            config.styleData = config.new SportsDigitalStyleData();
        }

        Log.d(TAG, "JSON: " + DeviceInfo.getInstance().client.toJson(config.styleData));
        final ColorCatalog colors = new ColorConfig(config.context);

        String dialColor = config.styleData.dialColor;
        if (dialColor != null) {
            // The saved id is looked up in the "dial_colorable" list. An unknown id returns null
            // and leaves the current dial style unchanged; the info color follows the same rule
            // with "info_colorable".
            StyleElement item = colors.findStyle(colors.getElementList("dial_colorable"), dialColor);
            if (item != null) {
                // The saved styles and colors go to Holder.INSTANCE, the shared face returned by
                // getInstance, not necessarily to this object.
                Holder.INSTANCE.setDialColor(item);
            }
        }

        String infoColor = config.styleData.infoColor;
        if (infoColor != null) {
            StyleElement paint = colors.findStyle(colors.getElementList("info_colorable"), infoColor);
            if (paint != null) {
                Holder.INSTANCE.setInfoColor(paint);
            }
        }

        float[] matrix = config.styleData.dialColorizedRGB;
        if (matrix != null) {
            Holder.INSTANCE.setMatrix(matrix);
        }

        float[] hands = config.styleData.infoColorizedRGB;
        if (hands != null) {
            Holder.INSTANCE.setAngles(hands);
        }

        movementType = WatchFaceRenderer.MovementType.Mechanical;
        // Re-running the four setters on this object's current values raises both dirty flags. It
        // also writes the colorized colors into any style with the "colorized" id.
        setDialColor(dialStyle);
        setInfoColor(paintStyle);
        setMatrix(this.matrix);
        setAngles(angles);

        backgroundTexture = ModelFactory.replaceTexture("fs_common/white_background_454px.png");
        this.colorMindexTexture = ModelFactory.replaceTexture("fs_sdigital/colormindex.png");
        this.colorIndexTexture = ModelFactory.replaceTexture("fs_sdigital/colorindex.png");
        this.cancelModeTexture = ModelFactory.replaceTexture("fs_sdigital/cancel_mode.png");
        this.digitalBgTexture = ModelFactory.replaceTexture("fs_sdigital/digital_sw_bg_2.png");
        this.ambientCountBorderTexture = ModelFactory.replaceTexture("fs_sanalog/ambient_sw_count_border.png");
        this.ambientIndexOverTexture = ModelFactory.replaceTexture("fs_sanalog/ambient_index_over.png");
        // Patch bounds are a square of about 0.176 centred at (0.5, 0.5).
        this.patchBounds = RectFactory.createRect(0.5f, 0.5f, 0.17621145f, 0.17621145f);
        this.progressAlphaTexture = ModelFactory.replaceTexture("fs_sanalog/fossil_sport_progress_alpha_map.png");
        this.stopwatchFillTexture = ModelFactory.replaceTexture("fs_sanalog/fill_stopwatch.png");
        this.gradientTexture = TextureManager.getInstance().loadTexture("fs_sanalog/fossil_sport_progress_gradient.png", GLES20.GL_CLAMP_TO_EDGE);
        // The time labels depend on this font, and drawFrame skips each label when the font or
        // label is null.
        this.font = new BitmapFont("fs_sdigital/scoutStopWatch.png", "fs_sdigital/scoutStopWatch.fnt", context);
        this.timeLabel = new TextLabel(this.timeText, 0.0f, 100.0f, TextLabel.Anchor.CenterX, font);
        this.hourLabel = new TextLabel(this.timeText, 0.0f, 100.0f, TextLabel.Anchor.CenterX, font);
        this.colorMindexDialTexture = ModelFactory.replaceTexture("fs_sdigital/colormindex.png");
        this.ambientIndexTexture = ModelFactory.replaceTexture("fs_sdigital/index_amb.png");
        this.timeLabel.scaleFactor = 0.7f;
        this.hourLabel.scaleFactor = 0.7f;
        this.logoTexture = ModelFactory.replaceTexture("fs_sdigital/logo.png");
        this.subeyeRing = ModelFactory.replaceTexture("fs_common/sport_dial_subeye_ring.png");
        // SpriteMatrix is built for a 454-unit dial, the same size as the 454px background, so the
        // offsets below are in those units.
        SpriteMatrix spriteMatrix = new SpriteMatrix(454.0f);
        spriteMatrix.fillMatrixOffset(this.logoMatrix, this.logoTexture, 0.0f, 169.0f);
        spriteMatrix.fillMatrixOffset(this.cancelMatrix, this.cancelModeTexture, 0.0f, 19.0f);
        spriteMatrix.fillMatrixOffset(this.digitalBgMatrix, this.digitalBgTexture, 0.0f, -133.0f);
        spriteMatrix.fillMatrix(this.progressMatrix, this.progressAlphaTexture);

        // Each digit sheet is 10 frames of 71x144. All three start at frame 0, so a sprite shows 0
        // until drawFrame sets its real digit.
        digitsSprite = new AnimatedSprite(TextureManager.getInstance()
                .loadTexture("fs_sdigital/sports_digits.png", GLES20.GL_CLAMP_TO_EDGE), 71.0f, 144.0f, 10, 1, 10);
        digitsSprite.setFrame(0);

        digitsShadowSprite = new AnimatedSprite(TextureManager.getInstance()
                .loadTexture("fs_sdigital/sports_digits_shadow.png", GLES20.GL_CLAMP_TO_EDGE), 71.0f, 144.0f, 10, 1, 10);
        digitsShadowSprite.setFrame(0);

        digitsAmbSprite = new AnimatedSprite(TextureManager.getInstance()
                .loadTexture("fs_sdigital/sports_digits_amb.png", GLES20.GL_CLAMP_TO_EDGE), 71.0f, 144.0f, 10, 1, 10);
        digitsAmbSprite.setFrame(0);

        // Raised at the end so the first frame after loading pushes the info colors into the
        // complication list.
        this.paintStyleDirty.set(true);
    }

    /**
     * Returns the lazily created shared instance. Holder is initialized, and INSTANCE constructed,
     * the first time this is called.
     */
    public static SportsDigitalWatchFace getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final SportsDigitalWatchFace INSTANCE = new SportsDigitalWatchFace();
    }
}
