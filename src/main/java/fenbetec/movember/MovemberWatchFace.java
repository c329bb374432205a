/*
 * Draws a Movember face in OpenGL ES 2.0 whose mustache animation depends on the date. onCreate
 * must run first: it injects the shader programs, loads textures, builds the 36-frame mustache
 * sheet and two time sprites, and picks a phase. updateComplications refreshes the time strings
 * and picks the phase again when the day changes. drawFrame draws the time, logo and text, then a
 * static mustache (paint true) or the animated one steered by the phase fields, then the rings.
 * onVisibilityChanged advances the two-step phases and freezes the animation when the face is
 * hidden.
 */
package fenbetec.movember;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Calendar;

import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.text.render.TextureManager;
import app.watchface2.BaseWatchFace;

@SuppressWarnings("FieldCanBeLocal")
public class MovemberWatchFace extends BaseWatchFace {

    public static String TAG4 = "b";

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (mustacheAnimation != null && mustacheAnimation.frameCount > 0) {
            if (visible) {
                switch (phase) {
                    case PHRASE_0_1:
                        needsReset = false;
                        phase0Triggered = true;
                        phase = MovemberPhase.PHRASE_0_2;
                        break;
                    case PHRASE_3_1:
                        needsReset = false;
                        phase3Triggered = true;
                        phase = MovemberPhase.PHRASE_3_2;
                        break;
                }
            } else {
                mustacheAnimation.playing = false;
                mustacheAnimation.setFrame(phaseEndFrame);
            }
        }
    }

    /**
     * Returns the holder's instance, which is built once when the holder class is first used. It
     * is separate from any face made with the public constructor.
     */
    public static MovemberWatchFace getInstance() {
        return MovemberWatchFace.SingletonHolder.instance;
    }

    public enum MovemberPhase {
        PHRASE_0_1,
        PHRASE_0_2,
        PHRASE_1,
        PHRASE_2,
        PHRASE_3_1,
        PHRASE_3_2,
    }

    /**
     * Null until selectPhase runs in onCreate.
     */
    public MovemberPhase phase;

    public AlphaProgram shaderProgram;
    public Model ringTexture;
    public Model logoTextTexture;
    public Model movemberLogoTexture;

    public AnimatedSprite mustacheAnimation;
    public Model mustacheTexture;

    public FitTextSprite timeTextTop;

    public FitTextSprite timeTextBottom;

    public RectF bounds;

    public final float[] mustacheMatrix = new float[16];
    public final float[] leftRingMatrix = new float[16];
    public final float[] rightRingMatrix = new float[16];
    public final float[] ambMatrix = new float[16];
    public final float[] logoTextMatrix = new float[16];
    public final float[] logoMatrix = new float[16];

    /**
     * animating stays true during the opening play-through of the sheet. phaseFlag records that
     * PHRASE_0_1 or PHRASE_1 has parked on its resting frame.
     */
    public boolean animating = false;
    public boolean phase0Triggered, phase3Triggered;
    public boolean phaseFlag;

    public int phaseEndFrame = 0;
    public boolean needsReset = false;

    /**
     * 35 is the last index of the 36-frame sheet. frameCount2 is the resting frame for every phase
     * except PHRASE_1.
     */
    public int animLength = 35;
    public int frameCount2 = 29;

    public MatrixStack transform;
    public TintProgram renderer;

    public MovemberWatchFace() {
        transform = new MatrixStack();
    }

    private static class SingletonHolder {
        public static final MovemberWatchFace instance = new MovemberWatchFace();
    }

    /**
     * Multiplies the layout constants below. For example, the logo's -123 becomes about -1.084 and
     * its size of 100 becomes about 0.881.
     */
    public float scale = 0.008810572f;
    /**
     * -1 never equals a day of the month, so the first updateComplications call always runs
     * selectPhase.
     */
    public int lastDay = -1;

    /**
     * October 25 to 31 gives PHRASE_0_1, any November day gives PHRASE_1, and December 1 gives
     * PHRASE_2. Any other date, such as October 24 or December 2, gives PHRASE_3_1.
     */
    private void selectPhase() {
        // Phase selection based on date
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month == Calendar.OCTOBER && day >= 25) {
            phase = MovemberPhase.PHRASE_0_1;
        } else if (month == Calendar.NOVEMBER) {
            phase = MovemberPhase.PHRASE_1;
        } else if (month == Calendar.DECEMBER && day == 1) {
            phase = MovemberPhase.PHRASE_2;
        } else {
            phase = MovemberPhase.PHRASE_3_1;
        }

        phaseFlag = false;
        needsReset = true;
        mustacheAnimation.playing = true;

        switch(phase) {
            case PHRASE_0_1:
                animating = true;
                phase0Triggered = false;
                phaseFlag = false;
                phaseEndFrame = frameCount2;
                break;
            case PHRASE_0_2:
                animating = true;
                phase0Triggered = false;
                phaseFlag = false;
                phaseEndFrame = frameCount2;
                break;
            case PHRASE_1:
                animating = true;
                phaseFlag = false;
                // The resting frame follows the date: November 1 rests on frame 0, November 15 on
                // frame 14, and November 30 on frame 29.
                phaseEndFrame = calendar.get(Calendar.DAY_OF_MONTH) - 1;
                break;
            case PHRASE_2:
                // This case and the ones below park the sprite on frameCount2 at once, with no
                // opening play-through.
                needsReset = false;
                animating = false;
                phaseEndFrame = frameCount2;
                mustacheAnimation.playing = false;
                mustacheAnimation.setFrame(phaseEndFrame);
                break;
            case PHRASE_3_1:
                needsReset = false;
                animating = false;
                phase3Triggered = false;
                phaseEndFrame = frameCount2;
                mustacheAnimation.playing = false;
                mustacheAnimation.setFrame(phaseEndFrame);
                break;
            case PHRASE_3_2:
                needsReset = false;
                animating = false;
                phase3Triggered = false;
                mustacheAnimation.playing = false;
                phaseEndFrame = frameCount2;
                mustacheAnimation.setFrame(phaseEndFrame);
                break;
        }
    }

    @Override
    public void drawFrame(boolean paint) {
        super.drawFrame(paint);
        if (!isReady()) {
            return;
        }

        updateTimeFormat();

        // mvpMatrix first holds the view-projection matrix times the base model matrix; the
        // mustache step overwrites it.
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (paint) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
        } else {
            //#ECE5DB
            GLES20.glClearColor(0.9254902f, 0.8980392f, 0.85882354f, 1.0f);
        }
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        // draw time
        if (paint) {
            timeTextTop.draw(Colors.WHITE);
        } else {
            // Alternating the two strings makes the colon blink. At 10:05:06 the top sprite shows
            // "10:05", and at 10:05:07 the bottom sprite shows "10 05" in the same place.
            if (second % 2 == 0) {
                timeTextTop.draw(Colors.BLACK);
            } else {
                timeTextBottom.draw(Colors.BLACK);
            }
        }

        // logo
        transform.reset();
        transform.translateY(scale * -123f);
        float logoScale = 100 * scale;
        transform.scale(logoScale, logoScale, 1f);
        transform.getMatrix();
        renderer.draw(movemberLogoTexture, transform.combined, paint ? Colors.WHITE : Colors.BLACK);

        // movember logo text
        transform.reset();
        // The logo text sits at scale × 170 ≈ 1.498 on y and is stretched 13 × scale on x and 63 ×
        // scale on y.
        transform.translateY(scale * 170f);
        transform.scale(scale * 13f, scale * 63f, 1f);
        transform.getMatrix();
        renderer.draw(logoTextTexture, transform.combined, paint ? Colors.WHITE : Colors.BLACK);

        // When paint is true, ambMatrix is used as it is, without the view-projection product, and
        // the early return skips the rings and complications.
        if (paint) {
            shaderProgram.draw(mustacheTexture, ambMatrix);
            return;
        } else {
            // Recomputes mvpMatrix for the mustache; advance moves the frame by frameDeltaMillis
            // before it is drawn.
            Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, mustacheMatrix, 0);
            // frame advancing
            mustacheAnimation.advance(frameDeltaMillis);
            mustacheAnimation.draw(mvpMatrix);

            // While animating, reaching frame 35 restarts the sprite at frame 0 and clears
            // animating, so the phase checks control later frames. For example, on November 10,
            // frames 0 to 35 play, the sprite restarts, and the next branch stops it on frame 9.
            if (animating && mustacheAnimation.frameIndex >= animLength) {
                animating = false;
                mustacheAnimation.setFrame(0);
            } else if (!animating && ((mustacheAnimation.frameIndex >= phaseEndFrame && phase == MovemberPhase.PHRASE_1) ||
                    (mustacheAnimation.frameIndex >= frameCount2 && phase == MovemberPhase.PHRASE_0_1 && !phaseFlag))) {
                // Parks the sprite. Setting phaseFlag stops the PHRASE_0_1 condition from firing
                // again, so the else branch handles that phase afterwards.
                needsReset = false;
                mustacheAnimation.playing = false;
                mustacheAnimation.setFrame(phaseEndFrame);
                phaseFlag = true;
            } else {
                //phase 0
                if (phase == MovemberPhase.PHRASE_0_1) {
                    // Two-step hand-off: frame 28 with phaseFlag set marks phase0Triggered, then
                    // frame 29 with the trigger set switches to PHRASE_0_2 and parks on 29.
                    if (mustacheAnimation.frameIndex == frameCount2 - 1 && phaseFlag) {
                        phase0Triggered = true;
                    } else if (mustacheAnimation.frameIndex == frameCount2 && phase0Triggered) {
                        phase = MovemberPhase.PHRASE_0_2;
                        needsReset = false;
                        mustacheAnimation.playing = false;
                        mustacheAnimation.setFrame(frameCount2);
                    }
                }
                // phase 3
                if (phase == MovemberPhase.PHRASE_3_1) {
                    // Same hand-off for PHRASE_3_1, except that frame 28 sets the trigger without
                    // needing phaseFlag.
                    if (mustacheAnimation.frameIndex == frameCount2 - 1){
                        phase3Triggered = true;
                    } else if (mustacheAnimation.frameIndex == frameCount2 && phase3Triggered) {
                        phase = MovemberPhase.PHRASE_3_2;
                        needsReset = false;
                        mustacheAnimation.playing = false;
                        mustacheAnimation.setFrame(frameCount2);
                    }
                }
            }
        }

        final float ringScale = scale * 100f;
        float r = 0.7f;
        // left Ring
        if (getComplicationList().hasComplication(0)) {
            transform.reset();
            transform.translate2d(scale * -116f, scale * -123f);
            transform.scale(ringScale, ringScale, 1f);
            transform.getMatrix();
            renderer.draw(ringTexture, transform.combined, Colors.blackWithAlpha(r));
        }
        // right ring
        if (getComplicationList().hasComplication(1)) {
            transform.reset();
            transform.translate2d(scale * 116f, scale * -123f);
            transform.scale(ringScale, ringScale, 1f);
            transform.getMatrix();
            renderer.draw(ringTexture, transform.combined, Colors.blackWithAlpha(r));
        }

        if (visible) {
            getComplicationList().drawAll();
        }
        if (ambientMode && ambientSeconds >= 0) {
            getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
        }
    }

    /**
     * The text refreshes on every call, but the phase is chosen again only when the day of the
     * month differs from lastDay. For example, moving from November 30 to December 1 selects
     * PHRASE_2.
     */
    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);

        updateTimeText();
        if (lastDay != calendar.get(Calendar.DAY_OF_MONTH)) {
            lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectPhase();
        }
    }

    @Override
    public void onCreate(final Context context) {
        // The injected renderer and shaderProgram are the programs drawFrame draws with.
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).movemberWatchFaceInjector.injectMembers(this);

        ringTexture = ModelFactory.replaceTexture("fs_movember/complication_ring.png");

        logoTextTexture = ModelFactory.replaceTexture("fs_movember/logo_text.png");
        movemberLogoTexture = ModelFactory.replaceTexture("fs_movember/logo_movember.png");
        mustacheTexture = ModelFactory.replaceTexture("fs_movember/amb_mustache.png");

        // scrRes is max(403, 98) = 403, so the mustache matrix is a 403 by 403 square at a ppi of
        // 454.
        final float ppi = 454;
        final float scrRes = Math.max(403, 98);
        final SpriteMatrix matrix = new SpriteMatrix(ppi);
        float mLeft = 0;
        float mBottom = 0;
        matrix.fillTranslatedMatrix(mustacheMatrix, scrRes, scrRes, mLeft, mBottom);
        float rings_y = -115f;
        float aX = -116f;
        matrix.fillMatrixOffset(leftRingMatrix, ringTexture, aX, rings_y);
        float bX = 116f;
        matrix.fillMatrixOffset(rightRingMatrix, ringTexture, bX, rings_y);

        float logoTextY = 170f;
        float logoTextX = 0f;
        matrix.fillMatrixOffset(logoTextMatrix, logoTextTexture, logoTextX, logoTextY);
        float logoY = -115f;
        matrix.fillMatrixOffset(logoMatrix, movemberLogoTexture, 0, logoY);

        matrix.fillMatrixOffset(ambMatrix, mustacheTexture, 0, 0);

        // A 6 by 6 grid gives 36 frames of 403 by 98, indexed 0 to 35, which matches animLength.
        int _mustacheFrameWidth = 403;
        int _mustacheFrameHeight = 98;
        int _mustacheRows = 6;
        int _mustacheColumns = 6;
        int _mustacheFrameCount = 36;
        mustacheAnimation = new AnimatedSprite(
                TextureManager.getInstance().loadTexture("fs_movember/mustache.png", GLES20.GL_CLAMP_TO_EDGE),
                _mustacheFrameWidth,
                _mustacheFrameHeight,
                _mustacheRows,
                _mustacheColumns,
                _mustacheFrameCount);

        // STEP 1. Set frame duration
        mustacheAnimation.setFrameDuration(150);
        // STEP 2. Start playing
        mustacheAnimation.playing = true;

        float boundsLeft = 0f;
        float boundsBottom = 0f;
        float boundsRight = 0.8876652f;
        float boundsTop = 0.21585903f;
        bounds = RectFactory.createRect(boundsLeft, boundsBottom, boundsRight, boundsTop);

        // Must come after the sprite is built, because selectPhase sets its playing flag and
        // frame.
        selectPhase();

        RectF textBounds = new RectF();
        float text_top_left = 0;
        float text_top_bottom = 0f;
        RectFactory.setRect(textBounds, text_top_left, text_top_bottom, 0.4845815f, 0.1431718f);

        // TIME TEXT TOP
        timeTextTop = new FitTextSprite(context, "fs_font_files/ReservationWide.otf");
        timeTextTop.positionX = 0f * scale;
        // Both sprites are centred at y = 109.5 × scale ≈ 0.965, so drawFrame shows one or the
        // other in the same spot.
        timeTextTop.positionY = 109.5f * scale;
        timeTextTop.anchor = TextSprite.TextAnchor.CenterXY;
        timeTextTop.setBounds(textBounds);

        // TIME TEXT BOTTOM
        timeTextBottom = new FitTextSprite(context, "fs_font_files/ReservationWide.otf");
        timeTextBottom.positionX = 0f * scale;
        timeTextBottom.positionY = 109.5f * scale;
        timeTextBottom.anchor = TextSprite.TextAnchor.CenterXY;
        timeTextBottom.setBounds(textBounds);

        // Requires both sprites to exist, because it sets their text.
        updateTimeText();

        updateTimeFormat();

        MovemberSettings.getInstance(context).onLoad();
    }

    /**
     * The hour is not padded and the minute is padded to two digits. For example, 9:05 gives
     * "9:05" and "9 05", and 23:40 in 24-hour mode gives "23:40" and "23 40".
     */
    private void updateTimeText() {
        int hour = getDisplayHour(is24Hour);
        int minute = calendar.get(Calendar.MINUTE);

        String h = String.valueOf(hour);
        String m = minute < 10 ? "0" + minute : String.valueOf(minute);

        String timeText = h + ":" + m;
        String b = h + " " + m;

        timeTextTop.setText(timeText);
        timeTextBottom.setText(b);

    }
}
