/*
 * Runs a Magic 8 Ball face. Interactive mode shows a background and a triangle with the time, and
 * a spin swaps the time for a random answer picture; ambient mode shows only the ambient dial and
 * white time text. startSpin starts a sprite-sheet animation at 24 frames per second. drawFrame
 * plays it forward, picks an answer at the last frame, then plays it backward and calls
 * resetAnimation at frame 0. shaking, flipped, scale and the offsets are shared by drawFrame and
 * updateTriangle and decide what the triangle shows.
 */
package app.watchface.magic8;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.watchface2.BaseWatchFace;
import app.di.AppComponent2;
import app.text.render.AnimatedSprite;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteDrawer;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.render.shader.TintProgram;

import com.solrerio.common.WatchFaceOnTapController;

import app.di.root.WatchFaceUtils;

public class Magic8BallWatchFace extends BaseWatchFace {
    private static final String TAG = Magic8BallWatchFace.class.getSimpleName();

    public final SpriteMatrix dialSize = new SpriteMatrix(454f);
    public TintProgram dialSprite;
    public SpriteDrawer backgroundSprite;
    public SpriteDrawer ambientSprite;
    public SpriteDrawer triangleSprite;
    public Model sayingTexture;

    public AnimatedSprite triangleAnimation;
    public FitTextSprite textFont;

    /**
     * Alpha for the time text or answer, stepped down as the spin advances; at 0 or below,
     * updateTriangle draws nothing.
     */
    public float scale = 1f;

    /**
     * True while an answer picture replaces the time text; set when an answer is chosen and
     * cleared by resetState.
     */
    public boolean shaking = false;
    /**
     * Turns the triangle 180 degrees and mirrors the tilt directions in updateTriangle.
     */
    public boolean flipped = false;
    /**
     * Set by startSpin; when true, the spin ends without choosing an answer and returns to the
     * time.
     */
    public boolean instant = false;

    /**
     * Per-answer nudge of the answer picture, in the same units as the tilt offsets; the starting
     * values match the come_back_later answer loaded in onCreate.
     */
    public float offsetX = 0;
    public float offsetY = -7f;

    public WatchFaceOnTapController tapController = new WatchFaceOnTapController();

    @Override
    public void drawFrame(boolean isAmbientMode) {
        super.drawFrame(isAmbientMode);
        updateTimeFormat();

        if (!isAmbientMode) {
            backgroundSprite.draw();

            if (triangleAnimation.playing) {
                Matrix.setIdentityM(modelMatrix, 0);

                if (flipped) Matrix.rotateM(modelMatrix, 0, 180f, 0f, 0f, 1f);
                Matrix.scaleM(modelMatrix, 0, 2.1497796f, 2.1497796f, 1f);

                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                // Advances by the real frame time, except that a gap above 166 ms (one frame
                // duration, as set in onCreate) advances by 0. For example, a 40 ms gap moves 40
                // ms, while a 500 ms stall moves none.
                triangleAnimation.advance((frameDeltaMillis > 166L) ? 0L : frameDeltaMillis);
                triangleAnimation.draw(secondMatrix);

                // Fades the text or answer as the triangle turns: frame 0 gives scale 1, frame 1
                // gives 0.5, frame 2 gives 0.25.
                switch(triangleAnimation.frameIndex) {
                    case 1:
                        scale = 0.5f;
                        break;
                    case 2:
                        scale = 0.25f;
                        break;
                    case 0:
                        scale = 1f;
                        break;
                }

                // From frame 3 on, scale is 0, so updateTriangle skips drawing for the rest of the
                // spin.
                if (triangleAnimation.frameIndex > 2) {
                    scale = (triangleAnimation.frameIndex < triangleAnimation.frameCount - 1) ? 0 : 0f;
                }

                updateTriangle();

                // On the backward pass nothing below runs; reaching frame 0 stops the spin through
                // resetAnimation.
                if (triangleAnimation.reversed) {
                    if (triangleAnimation.frameIndex <= 0) {
                        resetAnimation();
                    }
                    return;
                }

                if (triangleAnimation.frameIndex < triangleAnimation.frameCount - 1) return;

                if (instant) {
                    resetState();
                } else {
                    String file = "";
                    shaking = true;

                    // Cases 1 to 7 choose a named answer with its offsets and triangle
                    // orientation. Any other value, including 8 if randomInt returns it, falls to
                    // come_back_later.
                    switch (WatchFaceUtils.randomInt(1, 8)) {
                        case 1:
                            file = "dont_count_on_it";
                            offsetX =  0.5f;
                            offsetY = 0f;
                            flipped = true;
                            break;
                        case 2:
                            file = "gettin_good_vibes";
                            offsetX = -0.5f;
                            offsetY = 3f;
                            flipped = true;
                            break;
                        case 3:
                            file = "itll_happen";
                            offsetX = 0f;
                            offsetY = 3f;
                            flipped = false;
                            break;
                        case 4:
                            file = "lookin_good";
                            offsetX = 0f;
                            offsetY = 7f;
                            flipped = true;
                            break;
                        case 5:
                            file = "no_way";
                            offsetX = 0f;
                            offsetY = -10f;
                            flipped = false;
                            break;
                        case 6:
                            file = "oh_yea_hundo";
                            offsetX = 0f;
                            offsetY = 0f;
                            flipped = false;
                            break;
                        case 7:
                            file = "you_dont_want_to_know";
                            offsetX = 0f;
                            offsetY = 3f;
                            flipped = true;
                            break;
                        default:
                            file = "come_back_later";
                            offsetX = 0f;
                            offsetY = -7f;
                            flipped = false;
                    }

                    // Releases the previous answer model while the field still refers to it, since
                    // the next line replaces that reference.
                    sayingTexture.release();
                    sayingTexture = ModelFactory.replaceTexture("fs_magic_8_ball/saying_" + file + ".png");
                }

                // Starts the backward pass from the end; drawFrame ends it at frame 0 with
                // resetAnimation.
                triangleAnimation.reversed = true;
                triangleAnimation.setFrame(triangleAnimation.frameCount);

            } else {
                // While idle, the triangle is drawn upright or turned 180 degrees to match the
                // last answer's orientation.
                if (flipped) {
                    triangleSprite.drawRotated(Colors.WHITE, 180f);

                } else {
                    triangleSprite.draw();
                }

                updateTriangle();
            }

        } else {
            // Ambient mode clears color, depth and stencil to opaque black and draws only the
            // ambient dial and the white time; the triangle and answer are hidden.
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

            ambientSprite.draw();
            textFont.draw(Colors.WHITE);
        }
    }

    /**
     * Draws either the answer picture or the time text at alpha scale, tilted and shifted in
     * proportion to the current animation frame.
     */
    public final void updateTriangle() {
        if (scale <= 0f) return;

        float maxRotation = 10f;
        float maxOffsetX = 25f;
        float maxOffsetY = 5f;
        float currentScale = 1f;

        // Frames above 3 use a fixed 0.7 size with the full tilt.
        if (triangleAnimation.frameIndex > 3 && triangleAnimation.frameIndex >= triangleAnimation.frameIndex - 1) {
            currentScale = 0.7f;
        } else {
            // Otherwise the tilt grows linearly with the frame. Frame 2 gives mod 0.5: 5 degrees,
            // offsets 12.5 and 2.5, and size 0.85. Frame 0 gives no tilt and size 1.
            float mod = triangleAnimation.frameIndex / 4f;

            maxRotation *= mod;
            maxOffsetX *= mod;
            maxOffsetY *= mod;
            currentScale = 1f - 0.3f * mod;
        }

        if (shaking) {
            Matrix.setIdentityM(modelMatrix, 0);

            // Android's Matrix calls post-multiply, so vertices are scaled first, then moved by
            // the answer offset, rotated, and finally shifted by the tilt offset; the answer
            // offset therefore follows the tilt.
            Matrix.translateM(modelMatrix, 0, ((flipped) ? -maxOffsetX : maxOffsetX) * 0.008810572f, ((!flipped) ? -maxOffsetY : maxOffsetY) * 0.008810572f, 0);
            Matrix.rotateM(modelMatrix, 0, (!flipped) ? -maxRotation : maxRotation, 0f, 0f, 1f);

            // The answer picture is sized from its own texture's pixel width and height, so
            // pictures of different sizes keep their proportions.
            Texture targetTexture = sayingTexture.getPart(0).getMesh(0).textureSet.texture;
            Matrix.translateM(modelMatrix, 0, offsetX * 0.008810572f, offsetY * 0.008810572f, 0f);
            Matrix.scaleM(modelMatrix, 0, targetTexture.width * 0.008810572f * currentScale, targetTexture.height * 0.008810572f * currentScale, 1f);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            dialSprite.drawWithAlpha(sayingTexture, secondMatrix, scale);

        } else {
            // Without an answer, the time text gets the same tilt through its position and
            // rotation, mirrored when flipped.
            textFont.positionX = ((flipped) ? -maxOffsetX : maxOffsetX) * 0.008810572f;
            textFont.positionY = ((!flipped) ? -maxOffsetY : maxOffsetY) * 0.008810572f;
            textFont.rotation = (!flipped) ? -maxRotation : maxRotation;

            textFont.draw(Colors.whiteWithAlpha(scale));
        }
    }

    public void resetState() {
        this.flipped = false;
        this.shaking = false;
    }

    /**
     * Leaves flipped and shaking untouched, so a shown answer stays up until resetState. Lowers
     * the requested frame rate from the 24 used while spinning back to 1.
     */
    public final void resetAnimation() {
        triangleAnimation.playing = false;
        triangleAnimation.reversed = false;
        triangleAnimation.setFrame(0);

        textFont.positionX = 0f;
        textFont.positionY = 0f;
        textFont.rotation = 0f;

        scale = 1f;

        setFrameRate(1);
    }

    /**
     * Ignored while a spin is playing, so repeated calls do not restart it; otherwise the spin
     * starts forward from frame 0 at 24 frames per second.
     */
    public static void startSpin(Magic8BallWatchFace face, boolean instant) {
        if (face.triangleAnimation.playing) return;

        face.instant = instant;
        face.triangleAnimation.playing = true;
        face.triangleAnimation.setFrame(0);
        face.triangleAnimation.reversed = false;
        face.setFrameRate(24);
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        String text = formatTime(is24Hour);
        textFont.setText(text);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).magic8Injector.injectMembers(this);

        ambientSprite = new SpriteDrawer(dialSize, "fs_magic_8_ball/dial_ambient.png", -0.5f, 35.5f);
        backgroundSprite = new SpriteDrawer(dialSize, "fs_magic_8_ball/dial_background.png");
        triangleSprite = new SpriteDrawer(dialSize, "fs_magic_8_ball/dial_triangle.png");

        // The first answer model exists from the start, so drawFrame can release it when the first
        // answer is chosen.
        sayingTexture = ModelFactory.replaceTexture("fs_magic_8_ball/saying_come_back_later.png");
        Texture triangleSheet = TextureManager.getInstance().loadTexture("fs_magic_8_ball/triangle_sprite_sheet.png", GLES20.GL_CLAMP_TO_EDGE);
        triangleAnimation = new AnimatedSprite(triangleSheet, 244f, 244f, 6, 1, 6);
        triangleAnimation.playing = false;
        triangleAnimation.setFrame(0);
        triangleAnimation.setFrameDuration(166L);
        triangleAnimation.looping = false;

        RectF textBounds = RectFactory.createRect(0f, 0f, 0.17180617f, 0.052863438f);

        textFont = new FitTextSprite(context, "fs_font_files/ScoutCond-Regular.otf");
        textFont.anchor = TextSprite.TextAnchor.CenterXY;
        textFont.positionX = 0f;
        textFont.positionY = -0.15f;
        textFont.setBounds(textBounds);

        Magic8TapListener tapListener = new Magic8TapListener(this);
        Magic8PressListener pressListener = new Magic8PressListener(this);
        // One rect registers both listeners: single taps go to Magic8TapListener and double taps
        // to Magic8PressListener.
        tapController.addRect(RectFactory.createRect(0.5f, 0.5f, 454f, 454f), tapListener, pressListener);

        String text = formatTime(is24Hour);

        textFont.setText(text);

        updateTimeFormat();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Any visibility change drops a spin in progress and returns to the idle 1
        // frame-per-second state; a shown answer stays because shaking is not cleared.
        resetAnimation();
    }

    /**
     * Holder class: the JVM creates INSTANCE on first use, so getInstance returns one lazily built
     * face.
     */
    private static class InstanceHolder {
        public static final Magic8BallWatchFace INSTANCE = new Magic8BallWatchFace();
    }

    public static Magic8BallWatchFace getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
