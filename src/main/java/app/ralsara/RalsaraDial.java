package app.ralsara;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.watchface.WatchFaceRenderer;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.render.shader.AlphaProgram;
import app.di.AppComponent2;
import app.watchface2.BaseWatchFace;
import app.clock.hands.IndexHolder;
import app.fitness.DeviceInfo;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.qfounder.fs_ralsara.FSRalsaraConfigSettings;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton watch face drawing the dial, indices and hands; the index held is the dial color, 0 to
 * 2.
 */
public class RalsaraDial extends BaseWatchFace implements IndexHolder {
    public static final String TAG11 = "c";

    public final TweenManager tweenManager = new TweenManager();
    public AlphaProgram renderer;
    public Scalar angle = new Scalar(0.0f);
    public Model dialTexture;
    public Model dialAmbientTexture;

    /**
     * The textures for ambient mode HOUR hand.
     */
    public Model hourHandAmbientTexture;

    /**
     * The textures for ambient mode MINUTE hand.
     */
    public Model minuteHandAmbientTexture;

    /**
     * The textures for WHITE indices.
     */
    public Model indicesWhiteTexture;

    /**
     * The textures for BLACK indices.
     */
    public Model indicesBlackTexture;

    /**
     * The texture for a SECOND HAND
     */
    public Model secondHandTexture;

    /**
     * The texture for a minute hand lit from the left.
     */
    public Model minuteHandLitLeftTexture;

    /**
     * The texture for a minute hand lit from the right.
     */
    public Model minuteHandLitRightTexture;

    /**
     * The texture for an hour hand lit from the left.
     */
    public Model hourHandLitLeftTexture;

    /**
     * The texture for an hour hand lit from the right.
     */
    public Model hourHandLitRightTexture;

    /**
     * The second hand mark texture.
     */
    public Model secondHandMarkTexture;

    /**
     * Play intro animation.
     */
    public boolean introPending = false;

    /**
     * This flag is true while animated second hand is animating, otherwise it's false.
     */
    public boolean introRunning = false;

    /**
     * Dial color index (0 to 2).
     */
    public int dialColor = 0;

    /**
     * If set{@code true} the dial and second hand textures need reloading since dialColor has changed.
     */
    public final AtomicBoolean texturesStale = new AtomicBoolean(true);

    /**
     * Whether the black indices are drawn instead of the white ones.
     */
    public boolean useBlackIndices = true;

    /**
     * Helper class for lazy holder pattern.
     */
    private static class InstanceHolder {
        /**
         * Built lazily on first call to getInstance, using the class-loading guarantee of the
         * holder idiom.
         */
        public static final RalsaraDial INSTANCE = new RalsaraDial();
    }

    public static RalsaraDial getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onCreate(final Context aContext) {
        super.onCreate(aContext);

        ((AppComponent2) WatchFaceUtils.statusHelper).ralsaraDialMembersInjector.injectMembers(this);

        // Load preferences data.
        FSRalsaraConfigSettings settingsData = FSRalsaraConfigSettings.getInstance(aContext);
        String stylePreferencesJSON = settingsData.getSavedJson();
        // An empty stored string falls back to default style data instead of parsing.
        settingsData.styleData = !stylePreferencesJSON.isEmpty() ? DeviceInfo.getInstance().client.fromJson(stylePreferencesJSON, FSRalsaraConfigSettings.FSRalsaraStyleData.class)
                : new FSRalsaraConfigSettings.FSRalsaraStyleData();

        // Build the JSON text of the style data; the result is not used.
        new StringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(settingsData.styleData)).toString();

        // Goes through setIndex, so an out-of-range styleId is logged and ignored and dialColor
        // keeps its current value.
        getInstance().setIndex(settingsData.styleData.styleId);

        // Must be registered before any Tween targets a Scalar, as the intro tween in drawFrame
        // does.
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());

        // Initialize color.
        setIndex(dialColor);

        // Load all textures needed in ambient mode.
        dialAmbientTexture = ModelFactory.replaceTexture("fs_ralsara/dial_amb.png");
        minuteHandAmbientTexture = ModelFactory.createFromAsset("fs_ralsara/mhand_amb.png");
        hourHandAmbientTexture = ModelFactory.createFromAsset("fs_ralsara/hhand_amb.png");

        // Load textures for white and black indices.
        indicesWhiteTexture = ModelFactory.replaceTexture("fs_ralsara/indices_white.png");
        indicesBlackTexture = ModelFactory.replaceTexture("fs_ralsara/indices_black.png");

        // Load hour and minute hand textures lit from the left and from the right.
        minuteHandLitLeftTexture = ModelFactory.createFromAsset("fs_ralsara/mhand_lit_left.png");
        minuteHandLitRightTexture = ModelFactory.createFromAsset("fs_ralsara/mhand_lit_right.png");
        hourHandLitLeftTexture = ModelFactory.createFromAsset("fs_ralsara/hhand_lit_left.png");
        hourHandLitRightTexture = ModelFactory.createFromAsset("fs_ralsara/hhand_lit_right.png");

        // Load the mark drawn on the second hand.
        secondHandMarkTexture = ModelFactory.createFromAsset("fs_ralsara/shand1_white_mark.png");

        // Quartz movement makes the second hand tick rather than sweep.
        movementType = WatchFaceRenderer.MovementType.Quartz;

        // Trigger the intro animation as soon as the watchface is drawn for the first time.
        introPending = true;

    }

    @Override
    public void drawFrame(final boolean ambient) {
        super.drawFrame(ambient);

        // compareAndSet clears the flag in the same step it is read, so a color change made during
        // the reload sets it again and is picked up next frame.
        if (texturesStale.compareAndSet(true, false)) {
            // Replace dial texture and second hand texture with the ones for the current dial color.
            // Release the previous textures before setting new ones.
            Model.releaseModel(dialTexture);
            Model.releaseModel(secondHandTexture);
            // File names follow dial color, e.g. color 2 loads "fs_ralsara/dial2.png" and
            // "fs_ralsara/shand2.png".
            dialTexture = ModelFactory.replaceTexture(new StringBuilder().append("fs_ralsara/dial").append(dialColor).append(".png").toString());
            secondHandTexture = ModelFactory.replaceTexture(new StringBuilder().append("fs_ralsara/shand").append(dialColor).append(".png").toString());
        }

        // Textures are still refreshed above even when the face is not ready; animations and
        // drawing wait.
        if (!isReady()) {
            return;
        }

        // Update all running animations.
        tweenManager.update(frameDeltaMillis);

        // Start intro second hand animation the first time a frame is drawn.
        if (introPending) {
            // Cleared at once so the timeline is started only on the first ready frame.
            introPending = false;
            introRunning = true;

            // Starts the animation from the current position so the hand does not jump.
            angle.value = secondAngle;
            // After a short pause, spin the second hand back a full turn; when finished, the clock drives it again.
            Timeline.createSequence().pushPause(500.0f)
                    .push(Tween.to(angle, 0, 2000.0f)
                            .target(secondAngle - 360.0f - 12.0f)
                            .ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE))
                    .setCallback(new DialAnimationEndCallback(this)).start(tweenManager);
        }

        // Modify hour matrix so that we can draw dial on it
        Matrix.setIdentityM(hourMatrix, 0);
        // Each pass rebuilds model, view and projection in order: model is applied first, then
        // view, then projection.
        Matrix.multiplyMM(hourMatrix, 0, modelMatrix, 0, hourMatrix, 0);
        // transforms into view coordinates...
        Matrix.setIdentityM(minuteMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        // projects >> transforms into screen coordinates...
        Matrix.setIdentityM(secondMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

        if (!ambient) {
            renderer.draw(dialTexture, secondMatrix);
        } else {
            renderer.draw(dialAmbientTexture, secondMatrix);
        }

        // Draw second hand.
        if (!ambient) {
            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.multiplyMM(hourMatrix, 0, modelMatrix, 0, hourMatrix, 0);
            // Sets rotation of the second hand; while the intro runs, the animated angle is used.
            Matrix.setIdentityM(dateMatrix, 0);
            // Frames drawn while the intro runs keep the tweened angle; otherwise the clock angle
            // overwrites it each frame.
            if (!introRunning) {
                angle.value = secondAngle;
            }
            Matrix.setRotateM(dateMatrix, 0, angle.value, 0.0f, 0.0f, 1.0f);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);
            // rotates >> transforms into view coordinates...
            Matrix.setIdentityM(minuteMatrix, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            // projects >> transforms into screen coordinates...
            Matrix.setIdentityM(secondMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

            // Draw second hand with multiplicative blending.
            GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.draw(secondHandTexture, secondMatrix);
            // Add basic blend after special blend for any consecutive draw action.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            // For dial color 1, the second hand carries a mark.
            if (dialColor == 1) {
                Matrix.setIdentityM(hourMatrix, 0);
                // The mark is scaled by 2 and shifted 1 unit along y before rotation, so it turns
                // about the dial center at an offset.
                Matrix.scaleM(hourMatrix, 0, 2.0f, 2.0f, 2.0f);

                // Translates hand of a clock to rotate around center of dial.
                Matrix.setIdentityM(complicationMatrix, 0);
                Matrix.translateM(complicationMatrix, 0, 0.0f, 1.0f, 0.0f);

                Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);

                // Sets rotation of the second hand.
                Matrix.setIdentityM(dateMatrix, 0);
                // Uses secondAngle rather than the animated angle, so during the intro the mark
                // follows the clock, not the spinning hand.
                Matrix.setRotateM(dateMatrix, 0, secondAngle, 0.0f, 0.0f, 1.0f);

                Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);
                Matrix.setIdentityM(minuteMatrix, 0);
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
                Matrix.setIdentityM(secondMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

                // Draw second hand mark.
                renderer.draw(secondHandMarkTexture, secondMatrix);
            }
        }

        if (!ambient) {

            Matrix.setIdentityM(hourMatrix, 0);
            Matrix.multiplyMM(hourMatrix, 0, modelMatrix, 0, hourMatrix, 0);
            // transforms into view coordinates...
            Matrix.setIdentityM(minuteMatrix, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            // projects >> transforms into screen coordinates...
            Matrix.setIdentityM(secondMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

            // Set default value - don't use black indices at first.
            useBlackIndices = false;

            // Dial color 0 uses black indices while the seconds are 0-5, 15-25, 35-45 or 55-59.
            // Dial color 2 always uses black indices.
            if ((dialColor == 0 && (
                    calendar.get(Calendar.SECOND) < 6 ||
                            (calendar.get(Calendar.SECOND) > 14 && calendar.get(Calendar.SECOND) < 26) ||
                            (calendar.get(Calendar.SECOND) > 34 && calendar.get(Calendar.SECOND) < 46) ||
                            calendar.get(Calendar.SECOND) > 54)) ||
                    dialColor == 2) {
                useBlackIndices = true;
            }

            if (useBlackIndices) {
                renderer.draw(indicesBlackTexture, secondMatrix);
            } else {
                renderer.draw(indicesWhiteTexture, secondMatrix);
            }
        }

        // Draw hour hand.
        Matrix.setIdentityM(hourMatrix, 0);
        // Scale, then offset along y, then rotate about the dial center; changing the order moves
        // the pivot off the hand's end.
        Matrix.scaleM(hourMatrix, 0, 1.78f, 1.78f, 1.78f);
        // Translates hand of a clock to rotate around center of dial.
        Matrix.setIdentityM(complicationMatrix, 0);
        Matrix.translateM(complicationMatrix, 0, 0.0f, 0.4f, 0.0f);

        Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);

        // Sets rotation of the hour hand.
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.setRotateM(dateMatrix, 0, hourAngle, 0.0f, 0.0f, 1.0f);

        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);
        Matrix.setIdentityM(minuteMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        Matrix.setIdentityM(secondMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

        if (!ambient) {
            // Draw hour hand lit from the left or from the right, depending on the hour.
            if (calendar.get(Calendar.HOUR) <= 6) {
                renderer.draw(hourHandLitLeftTexture, secondMatrix);
            } else {
                renderer.draw(hourHandLitRightTexture, secondMatrix);
            }
        } else {
            renderer.draw(hourHandAmbientTexture, secondMatrix);
        }


        // Draw MINUTE hand.
        Matrix.setIdentityM(hourMatrix, 0);
        // Same scale, offset and rotate order as the hour hand, with a longer hand (2.2) and
        // offset (0.65).
        Matrix.scaleM(hourMatrix, 0, 2.2f, 2.2f, 2.2f);
        // Translates hand of a clock to rotate around center of dial.
        Matrix.setIdentityM(complicationMatrix, 0);
        Matrix.translateM(complicationMatrix, 0, 0.0f, 0.65f, 0.0f);

        Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);

        // Sets rotation of the minute hand.
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.setRotateM(dateMatrix, 0, minuteAngle, 0.0f, 0.0f, 1.0f);

        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);
        Matrix.setIdentityM(minuteMatrix, 0);
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
        Matrix.setIdentityM(secondMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

        if (!ambient) {
            // Draw minute hand lit from the left or from the right, depending on the minute.
            if (calendar.get(Calendar.MINUTE) <= 30) {
                renderer.draw(minuteHandLitLeftTexture, secondMatrix);
            } else {
                renderer.draw(minuteHandLitRightTexture, secondMatrix);
            }
        } else {
            renderer.draw(minuteHandAmbientTexture, secondMatrix);
        }
    }

    /**
     * Set value that determines whether the second hand animation is running.
     *
     * @param dial the dial to update
     * @param introRunning the value for the introRunning property (whether the second hand animation is running)
     * @return the value that was set
     */
    public static boolean setIntroRunning(final RalsaraDial dial, final boolean introRunning) {
        // Static so the tween callback can clear the flag on a given dial.
        dial.introRunning = introRunning;
        return introRunning;
    }

    @Override
    public void setIndex(final int dialColorsType) {
        // Only 0, 1 and 2 are accepted; anything else leaves the color and textures unchanged.
        if (dialColorsType < 0 || dialColorsType > 2) {
            Log.e(TAG11, new StringBuilder().append("setDialColor passed invalid digitsColor id ").append(dialColorsType).append(" Ignoring the digitsColor id.").toString());
            return;
        }

        new StringBuilder().append("setDialColor: ").append(dialColorsType).toString();

        this.dialColor = dialColorsType;
        // Textures are reloaded on the next drawFrame, which runs the GL calls, not here.
        texturesStale.set(true);
    }

    @Override
    public int getIndex() {
        return dialColor;
    }
}
