/*
 * Renders a watch face whose dial colour follows heart rate. onCreate wires in the shaders through
 * the injector, applies saved settings via MoodConfig, loads textures and fills the placement
 * matrices. drawFrame maps the sensor's bpm to one of nine themes and cross-fades the dial sprite
 * from the current theme's frame to the target's at 20 fps, returning to 1 fps when done. The
 * index, complication rings and hands are tinted with accentColor through drawWithBlend, and hands
 * also get an offset shadow pass. Inherited matrices serve as scratch buffers that each draw
 * overwrites.
 */
package app.fs.moodring;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.watchface.common.style.AccentColorable;
import app.onboarding.HeartRateSensor;
import app.render.shader.BlendProgram;
import app.text.render.AnimatedSprite;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextureManager;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.complication.ComplicationList;
import app.watchface2.BaseWatchFace;

import java.lang.ref.WeakReference;

public class MoodRingFace extends BaseWatchFace implements AccentColorable {

    public final static String logTag = "d";

    /**
     * Held weakly and handed to the heart rate sensor on each reading.
     */
    public WeakReference<Context> contextRef;

    public BlendProgram mainShaderProgram;
    public BlendProgram gradientShaderProgram;
    public BlendProgram rotatingShaderProgram;
    public AnimatedSprite dialSprite;
    public Model dialAmbientTexture;
    public Model hourHandAmbientTexture;
    public Model minuteHandAmbientTexture;
    public Model hourHandTexture;
    public Model minuteHandTexture;
    public Model indexTexture;

    public Model secondHandTexture;
    public Model complicationRingTexture;

    /**
     * currentTheme is drawn at full alpha; targetTheme fades in over it while transitioning is
     * true, and transitionTime counts milliseconds into that fade.
     */
    public BpmTheme currentTheme = BpmTheme.BLACK;
    public BpmTheme targetTheme = BpmTheme.BLACK;
    public boolean transitioning = false;
    public final static float[] backgroundColor = new float[]{0.11764706f, 0.09803922f, 0.101960786f, 1.0f};
    public float transitionTime = 0f;

    // The following matrices are based on 454px textures
    public final float[] indexMatrix = new float[16];
    public final float[] hourMatrix4 = new float[16];
    public final float[] minuteMatrix3 = new float[16];
    public final float[] secondMatrix4 = new float[16];
    public final float[] complicationLeftMatrix = new float[16];
    public final float[] complicationRightMatrix = new float[16];
    public final float[] complicationBottomMatrix = new float[16];


    /**
     * Starts as the static silver so drawing has a style before MoodConfig applies a saved choice.
     */
    public StyleElement accentColor = AccentColors.silverColor;


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        contextRef = new WeakReference<>(context);
        movementType = WatchFaceRenderer.MovementType.Quartz;
        ((AppComponent2) WatchFaceUtils.statusHelper).moodRingInjector.injectMembers(this);
        // Shader programs are injected on the line above and drawFrame depends on them; onLoad may
        // then replace accentColor on the instance returned by get() with the saved choice.
        MoodConfig.getInstance(context).onLoad();

        // The dial sheet holds one frame per BPM theme
        dialSprite = new AnimatedSprite(
            TextureManager.getInstance().loadTexture("fs_mood_ring/dial.png",
            GLES20.GL_CLAMP_TO_EDGE), 454f, 454f, 3, 3, 9);
        // Stopped so that the frame changes only through setFrame with a theme ordinal.
        dialSprite.playing = false;
        dialAmbientTexture = ModelFactory.replaceTexture("fs_mood_ring/dial_ambient.png");
        hourHandAmbientTexture = ModelFactory.replaceTexture("fs_mood_ring/hand_hour_ambient.png");
        minuteHandAmbientTexture = ModelFactory.replaceTexture("fs_mood_ring/hand_minute_ambient.png");

        hourHandTexture = ModelFactory.replaceTexture("fs_mood_ring/hand_hour.png");
        minuteHandTexture = ModelFactory.replaceTexture("fs_mood_ring/hand_minute.png");
        secondHandTexture = ModelFactory.replaceTexture("fs_mood_ring/hand_second.png");
        indexTexture = ModelFactory.replaceTexture("fs_mood_ring/index_silver.png");
        complicationRingTexture = ModelFactory.replaceTexture("fs_mood_ring/complication_ring.png");

        SpriteMatrix spriteMatrix = new SpriteMatrix(454f);
        // Each hand matrix gets its own y offset (42, 69.5, 62.5), while the index sits centred.
        spriteMatrix.fillMatrixOffset(hourMatrix4, hourHandTexture, 0, 42f);
        spriteMatrix.fillMatrixOffset(minuteMatrix3, minuteHandTexture, 0, 69.5f);
        spriteMatrix.fillMatrixOffset(secondMatrix4, secondHandTexture, 0, 62.5f);
        spriteMatrix.fillMatrixOffset(indexMatrix, indexTexture, 0, 0);
        // The three ring matrices share one texture and differ only in offset: plus or minus 93 on
        // x for right and left, and minus 88 on y for the bottom ring.
        spriteMatrix.fillMatrixOffset(complicationLeftMatrix, complicationRingTexture, -93f, 0);
        spriteMatrix.fillMatrixOffset(complicationRightMatrix, complicationRingTexture, 93f, 0);
        spriteMatrix.fillMatrixOffset(complicationBottomMatrix, complicationRingTexture, 0, -88f);

        ComplicationList complicationList = getComplicationList();
        complicationList.setTextColor(Colors.WHITE_HALF);
        complicationList.setSecondaryColor(Colors.WHITE_HALF);
        complicationList.setIconColor(Colors.WHITE);
        complicationList.setColors(Colors.WHITE);
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        // The bpm is read only outside a fade, so the target stays fixed until the running fade
        // completes.
        if (HeartRateSensor.isAvailable() && !transitioning) {
            int bpm = HeartRateSensor.getBpm(contextRef.get());
            String bpmMessage = "updateBpm bpm =" + bpm;
            // Bands are 10 bpm wide and include their upper bound. For example, 90 fails the 65,
            // 75 and 85 tests and passes 95, giving BLUE_GREEN. Anything over 135 is RED, and 65
            // or less, including zero, is BLACK.
            BpmTheme bpmTheme =
                bpm <= 65 ? BpmTheme.BLACK :
                    bpm <= 75 ? BpmTheme.BLACK_BLUE :
                        bpm <= 85 ? BpmTheme.BLUE :
                            bpm <= 95 ? BpmTheme.BLUE_GREEN :
                        bpm <= 105 ? BpmTheme.GREEN :
                            bpm <= 115 ? BpmTheme.GREEN_ORANGE :
                                bpm <= 125 ? BpmTheme.ORANGE :
                                    bpm <= 135 ? BpmTheme.ORANGE_RED :
                                        BpmTheme.RED;

            targetTheme = bpmTheme;
            if (currentTheme != targetTheme) {
                setBpmTransition(true);
            }

        } else if (transitioning) {
            // Deltas of 100 ms or more add nothing, so a stall does not jump the fade forward. The
            // frame that starts a fade adds nothing either, because this branch is skipped on that
            // frame.
            transitionTime += frameDeltaMillis < 100 ? frameDeltaMillis : 0;
        }

        if (ambientMode) {
            // Ambient mode draws only the ambient dial, untinted, and reuses the index matrix for
            // placement.
            drawWithBlend(dialAmbientTexture, indexMatrix, null);
        } else {
            // Background
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            // The current theme's frame is drawn first at full alpha as the base layer under any
            // fade.
            dialSprite.setFrame(currentTheme.ordinal());
            mainShaderProgram.drawLayersWithAlphas(dialSprite.buildFrameQuad(), secondMatrix, 1f);
            if (transitioning) {
                // Fade the target theme's dial in over one second
                float alpha = WatchFaceUtils.clampFloat(transitionTime / 1000f, 0f, 1f);
                dialSprite.setFrame(targetTheme.ordinal());
                mainShaderProgram.drawLayersWithAlphas(dialSprite.buildFrameQuad(), secondMatrix, alpha);
                // For example, a transitionTime of 500 gives alpha 0.5; at 1000 or more the fade
                // is committed and the frame rate drops.
                if (alpha >= 1) {
                    setBpmTransition(false);
                }
            }

            drawWithBlend(indexTexture, indexMatrix, accentColor);
            if (visible) {
                // Complication ids 3, 0 and 1 get the bottom, left and right rings, each drawn
                // only when that slot is filled.
                if (getComplicationList().hasComplication(3)) {
                    drawWithBlend(complicationRingTexture, complicationBottomMatrix, accentColor);
                }

                if (getComplicationList().hasComplication(0)) {
                    drawWithBlend(complicationRingTexture, complicationLeftMatrix, accentColor);
                }

                if (this.getComplicationList().hasComplication(1)) {
                    drawWithBlend(complicationRingTexture, complicationRightMatrix, accentColor);
                }

                getComplicationList().drawAll();
            }
            // Checks the inherited ambientMode field and ambientSeconds, drawing a complication
            // once more when the seconds value is non-negative.
            if (this.ambientMode && ambientSeconds >= 0) {
                getComplicationList().drawComplication(this.ambientMode, ambientSeconds);
            }
        }

        drawRotatedHand(hourHandTexture, hourHandAmbientTexture, hourAngle, hourMatrix4, ambientMode);
        drawRotatedHand(minuteHandTexture, minuteHandAmbientTexture, minuteAngle, minuteMatrix3, ambientMode);
        if (!ambientMode) {
            drawRotatedHand(secondHandTexture, null, secondAngle, secondMatrix4, false);
        }
    }

    /**
     * Builds the model-view-projection into the shared secondMatrix, which the next draw
     * overwrites. A null style or blend mode draws plain. ColorBlend goes through the gradient
     * shader and MultiplyBlend through the main shader, each given the style's primary RGBA as the
     * layer colour.
     */
    public final void drawWithBlend(Model model, float[] matrix, StyleElement style) {
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, matrix, 0);
        if (style == null || style.blendMode == null) {
            mainShaderProgram.drawLayersWithAlphas(model, secondMatrix, 1f);
        } else {
            switch (style.blendMode) {
                case ColorBlend:
                    gradientShaderProgram.drawLayersWithAlphas(model, secondMatrix, 1f, new float[][]{style.getPrimaryRgba()});
                    break;
                case MultiplyBlend:
                    mainShaderProgram.drawLayersWithAlphas(model, secondMatrix, 1f, new float[][]{style.getPrimaryRgba()});
                    break;
                default:
                    mainShaderProgram.drawLayersWithAlphas(model, secondMatrix, 1f);
                    break;
            }
        }
    }

    public final void drawRotatedHand(Model model,
                                 Model ambientModel,
                                 float angle,
                                 float[] staticMatrix,
                                 boolean drawAmbient) {
        if (!drawAmbient) {
            // Cast shadow
            Matrix.setIdentityM(dateMatrix, 0);
            // dateMatrix, complicationMatrix, hourMatrix and minuteMatrix serve as scratch here.
            // The translate is applied after the rotation, so the shadow shifts in the same screen
            // direction whatever the hand angle.
            Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);
            Matrix.setIdentityM(complicationMatrix, 0);
            Matrix.translateM(complicationMatrix, 0, 0.02202643f, -0.052863434f, 0);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, staticMatrix, 0);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
            // View and projection are applied in two steps, giving projection × view × offset ×
            // rotation × static.
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            rotatingShaderProgram.drawLayersWithAlphas(model, secondMatrix, 0.6f, new float[][]{backgroundColor});
        }

        // Actual hand
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, staticMatrix, 0);
        if (drawAmbient) {
            drawWithBlend(ambientModel, hourMatrix, null);
        } else {
            drawWithBlend(model, hourMatrix, accentColor);
        }
    }

    /**
     * The holder class creates the instance on the first call, under the JVM's class
     * initialisation guarantees.
     */
    public static MoodRingFace get() {
        return InstanceHolder.instance;
    }


    @Override
    public void setAccentColor(StyleElement item) {
        accentColor = item;
    }

    @Override
    public StyleElement getAccentColor() {
        return accentColor;
    }

    // Starts the dial cross-fade at 20 fps, or finishes it and drops back to 1 fps
    public final void setBpmTransition(boolean state) {
        // Turning the fade off is what copies targetTheme into currentTheme, so the next frame
        // shows the new theme alone; turning it on resets the fade to alpha 0.
        if (state) {
            transitioning = true;
            transitionTime = 0f;
            setFrameRate(20);
        } else {
            transitioning = false;
            currentTheme = targetTheme;
            setFrameRate(1);
        }
    }

    // The list of different BPM themes
    private enum BpmTheme {
        /**
         * Order matters: each ordinal is used as the dial sprite frame index, so the nine values
         * line up with the nine frames.
         */
        BLACK, BLACK_BLUE, BLUE, BLUE_GREEN, GREEN, GREEN_ORANGE, ORANGE, ORANGE_RED, RED
    }

    private static class InstanceHolder {
        public static final MoodRingFace instance = new MoodRingFace();
    }
}
