/*
 * Renders the Fred watch face: a dial, a tinted face skin, a swinging foot and two hands, each
 * hand drawn as an arm texture plus a skin texture tinted with the skin tone, with one ambient
 * texture per part in ambient mode. onCreate must run before drawFrame: it injects the two shader
 * programs, registers the Scalar tween accessor, loads textures, computes hand offsets and applies
 * saved dial and skin styles to the getInstance() singleton. Each frame drawFrame reloads the dial
 * texture if its color changed, advances the tweens, starts the looping foot swing once, then
 * builds matrices and draws back to front.
 */
package app.fred.face;

import android.content.Context;
import android.opengl.Matrix;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.common.style.DialColorable;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteDrawer;
import app.text.render.SpriteMatrix;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.di.AppComponent2;
import app.clock.hands.Dismissable;
import app.watchface2.BaseWatchFace;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;

import app.watchface.util.Strings;

import com.solrerio.wearables.qfounder.fs_fred.FSFredConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class FredFaceRenderer extends BaseWatchFace implements Dismissable, DialColorable {

    static {
        // Result unused.
        FredFaceRenderer.class.getSimpleName();
    }

    /**
     * Advanced in drawFrame by frameDeltaMillis, so the tween durations used here are in
     * milliseconds.
     */
    public final TweenManager tweenManager = new TweenManager();

    public AlphaProgram batchRenderer;

    public TintProgram meshRenderer;

    public Model dialImage;
    public Model dialAmbientImage;
    public Model minuteHandAmbientImage;
    public Model hourHandAmbientImage;
    public Model hourHandArmImage;
    public Model minuteHandArmImage;
    public Model hourHandSkinImage;
    public Model minuteHandSkinImage;
    public SpriteDrawer faceSkin;
    public Model footImage;
    /**
     * Fixed offsets filled once in onCreate; each frame they are applied to a hand before its
     * rotation.
     */
    public final float[] minuteHandMatrix = new float[16];
    public final float[] hourHandMatrix = new float[16];
    // Animation variables
    public Scalar dialRotation = new Scalar(0f);
    /**
     * Set in onCreate and consumed by the first ready frame, which clears it and starts the swing
     * timeline.
     */
    public boolean needsIntro = false;
    /**
     * Starts true so the first drawFrame loads the texture for dialColor; compareAndSet clears and
     * tests in one step, so any number of sets between frames cause a single reload on the next
     * frame.
     */
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);
    // Styling
    public StyleElement skinTone = FredColorPalette.defaultSkinTone;
    public StyleElement dialColor = FredColorPalette.defaultDial;

    /**
     * The holder class is initialized by the JVM on first call, creating the shared instance once.
     */
    public static FredFaceRenderer getInstance() {
        return FredFaceHolder.instance;
    }

    private static class FredFaceHolder {
        public static final FredFaceRenderer instance = new FredFaceRenderer();
    }

    // Returns the given flag without changing the renderer.
    public static boolean introState(FredFaceRenderer renderer, boolean needsIntro) {
        return needsIntro;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public void setDialColor(StyleElement dialColor) {
        this.dialColor = dialColor;
        // Only the flag is raised here; the texture swap itself happens on the render path in
        // drawFrame.
        dialDirty.set(true);
    }

    /**
     * No dirty flag is needed because drawFrame reads the tone's RGBA on every frame.
     */
    public void setSkinTone(StyleElement skinTone) {
        this.skinTone = skinTone;
    }

    @Override
    public void onCreate(Context context) {
        // After the base setup the injector supplies batchRenderer and meshRenderer, and the
        // Scalar accessor is registered so tweens built later in drawFrame can drive dialRotation.
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).fredFaceInjector.injectMembers(this);

        // Tween
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());

        movementType = WatchFaceRenderer.MovementType.Quartz;

        // Sprites

        final SpriteMatrix spriteMatrix = new SpriteMatrix(360f);

        // Dial
        dialImage = ModelFactory.replaceTexture("fs_fred/dial_white.png");
        dialAmbientImage = ModelFactory.replaceTexture("fs_fred/dial_amb.png");
        // Hands
        minuteHandAmbientImage = ModelFactory.replaceTexture( "fs_fred/hand_min_amb.png");
        hourHandAmbientImage = ModelFactory.replaceTexture("fs_fred/hand_hour_amb.png");
        hourHandArmImage = ModelFactory.replaceTexture("fs_fred/hand_hour_arm.png");
        minuteHandArmImage = ModelFactory.replaceTexture("fs_fred/hand_min_arm.png");
        hourHandSkinImage = ModelFactory.replaceTexture("fs_fred/hand_hour_skin.png");
        minuteHandSkinImage = ModelFactory.replaceTexture("fs_fred/hand_min_skin.png");
        // Skin
        faceSkin = new SpriteDrawer(spriteMatrix, "fs_fred/face_skin.png", 32.5f, 53f);
        // Foot
        footImage = ModelFactory.replaceTexture("fs_fred/foot.png");
        // Hands offset.
        spriteMatrix.fillMatrixScrolled(minuteHandMatrix, minuteHandArmImage,
                16f);

        // Both hands use their arm texture and the same offset of 16; the skin textures are drawn
        // with these same matrices, so they line up with the arms.
        spriteMatrix.fillMatrixScrolled(hourHandMatrix, hourHandArmImage,
                16f);

        // Start the foot animation on the next frame.
        needsIntro = true;

        // Styling
        FSFredConfigSettings settings = FSFredConfigSettings.getInstance(context);

        final String styleDataJsonString = settings.getSavedJson();
        // Missing or empty saved JSON gives a fresh FSFredStyleData built from null; otherwise the
        // JSON is parsed with the DeviceInfo client.
        settings.styleData = (styleDataJsonString == null || styleDataJsonString.isEmpty()) ?
                new FSFredConfigSettings.FSFredStyleData(null) :
                DeviceInfo.getInstance().client
                        .fromJson(styleDataJsonString, FSFredConfigSettings.FSFredStyleData.class);

        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance()
                .client.toJson(settings.styleData)).toString();

        // Load default styles.

        final ColorCatalog colorStyles = new FredColorPalette();

        // A null saved dial id, or one findStyle cannot match in the palette list, leaves the
        // default dial in place.
        if (settings.styleData.dialColor != null) {

            if (!colorStyles.styleElements.containsKey("dial_colorable")) {
                Strings.putNewListForKey(colorStyles.styleElements, "dial_colorable");
            }
            final StyleElement found = colorStyles.findStyle(
                    colorStyles.styleElements.get("dial_colorable"),
                    settings.styleData.dialColor);
            if (found != null) {
                // Goes through setDialColor so the dial dirty flag is set and the texture reloads.
                getInstance().setDialColor(found);
            }
        }

        // Same lookup against the five skin tones; an unmatched id keeps defaultSkinTone.
        if (settings.styleData.skinTone != null) {
            if (!colorStyles.styleElements.containsKey("skin_tone_colorable")) {
                Strings.putNewListForKey(colorStyles.styleElements, "skin_tone_colorable");
            }
            final StyleElement found = colorStyles.findStyle(
                    colorStyles.styleElements.get("skin_tone_colorable"),
                    settings.styleData.skinTone);
            if (found != null) {
                getInstance().setSkinTone(found);
            }
        }

    }

    @Override
    public void drawFrame(boolean isAmbient) {
        super.drawFrame(isAmbient);

        // Reload the dial texture when its color changed.
        if (dialDirty.compareAndSet(true, false)) {
            // This runs before the isReady check, so a color change is applied even on frames that
            // draw nothing. Example: dialColor "blue" releases the old model and loads
            // fs_fred/dial_blue.png.
            dialImage.release();
            dialImage = ModelFactory.replaceTexture(
                    "fs_fred/dial_" + dialColor.styleId + ".png");
        }

        if (!isReady()) {
            return;
        }

        // Updating before the intro block means a timeline started this frame first advances on
        // the next frame.
        tweenManager.update(frameDeltaMillis);

        if (needsIntro) {
            needsIntro = false;
            dialRotation.value = 0f;

            // Sequence of 400 ms easing out to -8, then 600 ms easing back to 0; repeat(-1, 0)
            // loops it endlessly with no pause, so each swing cycle lasts 1000 ms.
            final Timeline timeline = Timeline.createSequence()
                    .push(Tween.to(dialRotation, 0, 400f).target(-8f).ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE))
                    .push(Tween.to(dialRotation, 0, 600f).target(0f).ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE))
                    .setCallback(new DialTweenCallback(this)).repeat(-1, 0);

            timeline.start(tweenManager);
        }

        // The dial's final matrix is projection-view times the model matrix; secondMatrix is then
        // reused as the final matrix for every later draw.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        // Draw clock dial.

        if (!isAmbient) {
            batchRenderer.draw(dialImage, secondMatrix);
            // The face skin is tinted with the tone's primary RGBA; ambient mode draws only the
            // ambient dial and skips the skin.
            faceSkin.draw(skinTone.getPrimaryRgba());
        } else {
            batchRenderer.draw(dialAmbientImage, secondMatrix);
        }
        // Draw foot.

        if (!isAmbient) {

            // Scale and offset the foot.

            Matrix.setIdentityM(hourMatrix, 0);
            // The foot's transform is built in hourMatrix as scratch, applied to vertices as:
            // scale, shift by (0.19, 0.06), rotate about the origin, then shift by (-0.12, -0.86).
            // At angle 0 the sprite's origin lands at (0.07, -0.80), and the swing pivots around
            // (-0.12, -0.86).
            Matrix.scaleM(hourMatrix, 0, 0.5777f, 0.2444f, 1f);
            Matrix.setIdentityM(complicationMatrix, 0);
            Matrix.translateM(complicationMatrix, 0, 0.19f, 0.06f, 0f);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);

            // Rotate the foot by the animated angle.

            Matrix.setIdentityM(dateMatrix, 0);
            // dialRotation.value is in degrees, as setRotateM expects, about the z axis.
            Matrix.setRotateM(dateMatrix, 0, dialRotation.value, 0f, 0f, 1f);

            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix, 0);

            // Move foot into place.

            Matrix.setIdentityM(complicationMatrix, 0);
            Matrix.translateM(complicationMatrix, 0, -0.12f, -0.86f, 0f);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);

            // Convert dial space matrix to screen space matrix and render.

            Matrix.setIdentityM(minuteMatrix, 0);
            // Unlike the dial, the foot skips modelMatrix: it goes through view and then
            // projection in two steps, with minuteMatrix as scratch.
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);

            Matrix.setIdentityM(secondMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);

            batchRenderer.draw(footImage, secondMatrix);
        }

        Matrix.setIdentityM(hourMatrix, 0);
        // The hand's offset matrix is applied first, then rotation by hourAngle about z, then
        // projection-view.
        Matrix.rotateM(hourMatrix, 0, hourAngle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(hourMatrix, 0, hourMatrix, 0, hourHandMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        // Draw hour hand.
        if (!isAmbient) {
            batchRenderer.draw(hourHandArmImage, secondMatrix);
            // The arm is drawn untinted, then the skin texture is drawn over it through the
            // TintProgram with the tone's RGBA.
            meshRenderer.draw(hourHandSkinImage, secondMatrix, skinTone.getPrimaryRgba()); // Pass the tone.
        } else {
            batchRenderer.draw(hourHandAmbientImage, secondMatrix);
        }

        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.rotateM(hourMatrix, 0, minuteAngle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(hourMatrix, 0, hourMatrix, 0, minuteHandMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        // Draw minute hand.
        if (!isAmbient) {
            // Drawn last, so the minute hand sits over the hour hand, foot and dial.
            batchRenderer.draw(minuteHandArmImage, secondMatrix);
            meshRenderer.draw(minuteHandSkinImage, secondMatrix, skinTone.getPrimaryRgba()); // Pass the tone.
        } else {
            batchRenderer.draw(minuteHandAmbientImage, secondMatrix);
        }
    }
}
