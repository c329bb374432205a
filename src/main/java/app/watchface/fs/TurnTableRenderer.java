/*
 * Draws a turntable watch face with OpenGL: a tinted dial, a vinyl disc with a reflection, a
 * record label that turns with the clock's seconds, hour and minute hands with offset shadows, a
 * swinging needle and an optional goal slider. The style setters only store the chosen
 * StyleElement or custom RGBA and raise a dirty flag. updateResources, called from onCreate and
 * from each interactive frame, then swaps the textures for whichever flags are set. onCreate must
 * run before drawFrame, because it loads the Models that frames draw and that updateResources
 * releases. The first interactive frame starts tweens on the shared TweenManager, which later
 * interactive frames advance, while ambient frames draw only the lo-fi background and hands.
 */
package app.watchface.fs;

import android.content.Context;
import android.icu.util.GregorianCalendar;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.solrerio.wearables.fenbetec.fs.FSTurnTableConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

import app.watchface.util.Strings;
import app.watchface2.BaseWatchFace;
import app.clock.hands.MatrixHolder;
import app.clock.hands.TransformHolder;
import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteMatrix;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.common.style.AccentColorable;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.HandColorable;
import app.fitness.DeviceInfo;
import app.di.root.WatchFaceUtils;

/**
 * MatrixHolder's getMatrix and setMatrix carry the dial's custom RGBA, and TransformHolder's
 * getTransform and setTransform carry the accent's custom RGBA.
 */
public class TurnTableRenderer extends BaseWatchFace implements
        DialColorable, HandColorable, AccentColorable, MatrixHolder, TransformHolder {
    public static final String TAG;

    static {
        TAG = "ka";
    }

    /**
     * Models loaded in onCreate; the ones that updateResources names are released and replaced
     * there whenever their style flag is raised.
     */
    public Model dialBackground;
    public Model backgroundLines;
    public Model vinyl;
    public Model knobs;
    public Model knobSlots;
    public Model recordLabel;
    public Model labelBackground;
    public Model labelLogo;
    public Model hourHand;
    public Model shadowHour;
    public Model minuteHand;
    public Model shadowMinute;
    public Model needle;
    public Model shadowNeedle;
    /**
     * Lo-fi models are drawn only in ambient frames and are never swapped by updateResources.
     */
    public Model loFiBackground;
    public Model loFiHour;
    public Model loFiMinute;
    public Model vinylReflection;
    public Model rangeSlider;
    /**
     * Vinyl placement, identity until onCreate fills it from the vinyl texture with offset (-26,
     * -24); drawFrame multiplies it by the view-projection matrix.
     */
    public float[] modelMatrix4;
    /**
     * Base placement of the goal slider, filled in onCreate with offset (149, -58); drawFrame
     * applies the goal translation on top of it.
     */
    public float[] rangeMatrix;
    /**
     * Raised by setHandColor; updateResources clears it when it reloads the hand-coloured textures
     * and complication colours.
     */
    public final AtomicBoolean digitsDirty;
    public AlphaProgram program;
    public TintProgram drawer;
    /**
     * Chooses lo-fi or full hand textures in drawHands; drawFrame sets it before each call.
     */
    public boolean loFiMode;
    /**
     * Shared scratch stack: every drawing block resets it first, so each transform starts from
     * identity and does not depend on the block before it.
     */
    public MatrixStack modelStack;
    /**
     * Tweened 0 to 30 and back; drawFrame subtracts it from initialAngle to get needleAngle.
     */
    public Scalar swingAngle;
    /**
     * rotationAngle turns the reflection while goalAchieved is true; otherwise idleAngle is used.
     */
    public Scalar rotationAngle;
    public Scalar idleAngle;
    /**
     * Tweened from 0 to goalAngle; it sets how far the range slider is translated.
     */
    public Scalar goalProgress;
    public AtomicBoolean goalAchieved;
    public float goalAngle;
    /**
     * True only until the first interactive frame, which clears it and starts the tweens.
     */
    public AtomicBoolean startAnimation;
    /**
     * Completion callbacks attached to the rotation and swing tweens.
     */
    public final TweenCallback rotationCallback;
    public final TweenCallback swingCallback;
    public StyleElement dialColor;
    public StyleElement digitsColor;
    public StyleElement accentColor;
    /**
     * Custom colours used when the dial or accent style id is "colorized".
     */
    public float[] dialRgb;
    public float[] accentRgb;
    /**
     * Both start raised so the first updateResources loads dial and accent textures.
     */
    public final AtomicBoolean accentDirty;
    public final AtomicBoolean dialDirty;
    /**
     * Rest angle of the needle; the needle is drawn at initialAngle minus the swing value.
     */
    public float initialAngle;
    public float needleAngle;
    public final TweenManager tweenManager;

    /**
     * Lazy holder: the JVM creates INSTANCE once, the first time instance() touches this class.
     */
    private static class InstanceHolder {
        public static final TurnTableRenderer INSTANCE;

        static {
            INSTANCE = new TurnTableRenderer();
        }
    }

    /**
     * Defaults are a silver dial and hands, a blue accent, white custom colours and a goal angle
     * of 30; the matrices start as identity.
     */
    public TurnTableRenderer() {
        digitsDirty = new AtomicBoolean(false);
        loFiMode = false;
        modelMatrix4 = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        rangeMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        modelStack = new MatrixStack();
        tweenManager = new TweenManager();
        swingAngle = new Scalar(0.0F);
        rotationAngle = new Scalar(0.0F);
        idleAngle = new Scalar(0.0F);
        goalProgress = new Scalar(0.0F);
        goalAchieved = new AtomicBoolean(false);
        startAnimation = new AtomicBoolean(true);
        goalAngle = 30.0F;
        dialColor = ContestColorPalette.SILVER_DIAL;
        digitsColor = ContestColorPalette.SILVER_SLANTED;
        accentColor = ContestColorPalette.BLUE_SLANTED;
        dialRgb = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        accentRgb = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        accentDirty = new AtomicBoolean(true);
        dialDirty = new AtomicBoolean(true);
        rotationCallback = new SecondSweepCallback(this);
        swingCallback = new HourAngleCallback(this);
        initialAngle = -30.0F;
        needleAngle = 0.0F;
    }

    public static TurnTableRenderer instance() {
        return TurnTableRenderer.InstanceHolder.INSTANCE;
    }

    /**
     * Hands are drawn after the dial and label layers so they sit on top; each shadow is drawn
     * before its hand so the hand covers it.
     */
    public final void drawHands() {
        float w;
        float h;
        if (!this.loFiMode) {
            // Each model is scaled from its own texture's width and height times 0.011111111, so
            // its size follows whichever texture is currently loaded.
            w = this.shadowHour.getPart(0).getMesh(0).textureSet.texture.width;
            h = this.shadowHour.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack = this.modelStack;
            stack.reset();
            // The shadow pivot sits 0.0667 to the right of and 0.0667 below the hand pivot (0,
            // 0.2667), and it turns by the same hourAngle, so the shadow trails the hand at a
            // fixed offset.
            stack.translate3d(0.06666667F, 0.20000002F, 0.0F);
            stack.rotate(this.hourAngle);
            // Moves the texture by (-0.2889, -0.2667) before scaling, which sets the point of the
            // image that lands on the pivot.
            stack.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(h, 0.011111111F, stack, w * 0.011111111F, 1.0F);
            this.program.draw(this.shadowHour, this.modelStack.getMatrix());
            w = this.hourHand.getPart(0).getMesh(0).textureSet.texture.width;
            h = this.hourHand.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack2 = this.modelStack;
            stack2.reset();
            stack2.translate3d(0.0F, 0.26666668F, 0.0F);
            stack2.rotate(this.hourAngle);
            stack2.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(h, 0.011111111F, stack2, w * 0.011111111F, 1.0F);
            this.program.draw(this.hourHand, this.modelStack.getMatrix());
        } else {
            // Lo-fi mode draws no shadows, only the lo-fi hour texture at the full hand's pivot.
            w = this.loFiHour.getPart(0).getMesh(0).textureSet.texture.width;
            h = this.loFiHour.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack3 = this.modelStack;
            stack3.reset();
            stack3.translate3d(0.0F, 0.26666668F, 0.0F);
            stack3.rotate(this.hourAngle);
            stack3.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(h, 0.011111111F, stack3, w * 0.011111111F, 1.0F);
            this.program.draw(this.loFiHour, this.modelStack.getMatrix());
        }
        if (!this.loFiMode) {
            w = this.shadowMinute.getPart(0).getMesh(0).textureSet.texture.width;
            h = this.shadowMinute.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack4 = this.modelStack;
            stack4.reset();
            // The minute shadow uses the same (0.0667, -0.0667) offset from the minute pivot (0,
            // 0.4667) as the hour shadow.
            stack4.translate3d(0.06666667F, 0.53333336F, 0.0F);
            stack4.rotate(this.minuteAngle);
            stack4.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(h, 0.011111111F, stack4, w * 0.011111111F, 1.0F);
            this.program.draw(this.shadowMinute, this.modelStack.getMatrix());
            w = this.minuteHand.getPart(0).getMesh(0).textureSet.texture.width;
            h = this.minuteHand.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack5 = this.modelStack;
            stack5.reset();
            stack5.translate3d(0.0F, 0.4666667F, 0.0F);
            stack5.rotate(this.minuteAngle);
            stack5.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(h, 0.011111111F, stack5, w * 0.011111111F, 1.0F);
            this.program.draw(this.minuteHand, this.modelStack.getMatrix());
            // Returning here skips the lo-fi minute hand below, so exactly one minute texture is
            // drawn per call.
            return;
        }
        w = this.loFiMinute.getPart(0).getMesh(0).textureSet.texture.width;
        h = this.loFiMinute.getPart(0).getMesh(0).textureSet.texture.height;
        MatrixStack stack6 = this.modelStack;
        stack6.reset();
        stack6.translate3d(0.0F, 0.4666667F, 0.0F);
        stack6.rotate(this.minuteAngle);
        stack6.translate3d(-0.2888889F, -0.26666668F, 0.0F);
        Strings.scaleTransform(h, 0.011111111F, stack6, w * 0.011111111F, 1.0F);
        this.program.draw(this.loFiMinute, this.modelStack.getMatrix());
    }

    /**
     * Each compareAndSet(true, false) clears its flag before reloading, so repeated setter calls
     * between frames cost one reload, and a setter call made during the reload raises the flag
     * again for the next frame.
     */
    public final void updateResources() {
        if (this.dialDirty.compareAndSet(true, false)) {
            String labelName;
            Model tmp;
            // With the style enabled, the background path is built from the style id. Only
            // "light_brown" and "dark_brown" get a label named after the style, and every other id
            // gets the accent label. A disabled style uses the generic colour background and the
            // white label.
            if (this.dialColor.enabled) {
                // Every old model is released before its replacement is assigned, so each slot
                // holds one live model at a time.
                this.dialBackground.release();
                this.dialBackground = Strings.appendElement(new StringBuilder().append("fs_turn_table/background/fs_turn_table_"), this.dialColor.styleId, "_background.png");
                this.recordLabel.release();
                if (this.dialColor.styleId.equals("light_brown") || this.dialColor.styleId.equals("dark_brown")) {
                    labelName = Strings.appendTwoStrings(Strings.newStringBuilder("fs_turn_table/record_label/fs_turn_table_"), this.dialColor.styleId, ".png");
                } else {
                    labelName = "fs_turn_table/record_label/fs_turn_table_label_accent.png";
                }
                tmp = ModelFactory.replaceTexture(labelName);
                this.recordLabel = tmp;
            } else {
                this.dialBackground.release();
                this.dialBackground = ModelFactory.replaceTexture("fs_turn_table/background/fs_turn_table_color_background.png");
                this.recordLabel.release();
                tmp = ModelFactory.replaceTexture("fs_turn_table/record_label/fs_turn_table_label_white.png");
                this.recordLabel = tmp;
            }
        }
        // The flag is cleared even when digitsColor is null, and in that case nothing is reloaded.
        if (this.digitsDirty.compareAndSet(true, false) && this.digitsColor != null) {
            String styleId = this.digitsColor.styleId;
            float[] tint;
            // An unknown style id leaves the index at -1, which falls through to the white tint.
            int index = -1;
            switch (styleId) {
                case "rose_gold":
                    index = 2;
                    break;
                case "silver":
                    index = 0;
                    break;
                case "blue":
                    index = 4;
                    break;
                case "gold":
                    index = 1;
                    break;
                case "black":
                    index = 3;
                    break;
                default:
                    break;
            }

            // Black and blue hands get the dark tint, every other style the light one.
            switch (index) {
                case 0:
                case 1:
                case 2:
                    tint = Colors.WHITE;
                    break;
                case 3:
                case 4:
                    tint = Colors.BLACK;
                    break;
                default:
                    tint = Colors.WHITE;
            }

            // Text and secondary complication colours get the tint at 75% alpha (alpha 1.0 becomes
            // 0.75), while icons get the full tint.
            float[] shadowTint = new float[]{tint[0], tint[1], tint[2], tint[3] * 0.75F};
            getComplicationList().setTextColor(shadowTint);
            getComplicationList().setSecondaryColor(shadowTint);
            getComplicationList().setIconColor(tint);
            getComplicationList().setAlpha(0.75F);
            getComplicationList().setColors(tint);
            getComplicationList().setSecondaryIconColor(tint);
            this.knobs.release();
            this.needle.release();
            this.rangeSlider.release();
            this.hourHand.release();
            this.minuteHand.release();
            // The hand-coloured textures come from a folder named after the style id, so every id
            // used here needs its own set of knob, needle, slider, hour and minute images.
            this.knobs = Strings.appendElement(new StringBuilder().append("fs_turn_table/"), this.digitsColor.styleId, "/fs_turn_table_knobs.png");
            this.needle = Strings.appendElement(Strings.newStringBuilder("fs_turn_table/"), this.digitsColor.styleId, "/fs_turn_table_needle.png");
            this.rangeSlider = Strings.appendElement(Strings.newStringBuilder("fs_turn_table/"), this.digitsColor.styleId, "/fs_turn_table_range_slider.png");
            this.hourHand = Strings.appendElement(Strings.newStringBuilder("fs_turn_table/"), this.digitsColor.styleId, "/fs_turn_table_hour.png");
            this.minuteHand = Strings.appendElement(Strings.newStringBuilder("fs_turn_table/"), this.digitsColor.styleId, "/fs_turn_table_minute.png");
        }

        if (this.accentDirty.compareAndSet(true, false)) {
            String labelLogoName;
            Model tmp;
            this.labelLogo.release();
            // A dark accent colour gets the white logo and a light accent colour gets the black
            // logo.
            if (WatchFaceUtils.isDarkColor(this.accentColor.getPrimaryRgba())) {
                labelLogoName = "fs_turn_table/record_label/fs_turn_table_label_logo_white.png";
            } else {
                labelLogoName = "fs_turn_table/record_label/fs_turn_table_label_logo_black.png";
            }
            tmp = ModelFactory.replaceTexture(labelLogoName);
            this.labelLogo = tmp;
            // The label background is reloaded from the same white texture whatever the accent is;
            // the accent reaches it only as a tint in drawFrame.
            this.labelBackground.release();
            tmp = ModelFactory.replaceTexture("fs_turn_table/record_label/fs_turn_table_label_background_white.png");
            this.labelBackground = tmp;
        }

    }

    @Override
    public void drawFrame(boolean inAmbientMode) {
        // The base class runs first; the isReady check then stops drawing until it reports ready.
        super.drawFrame(inAmbientMode);
        if (!this.isReady()) {
            return;
        }
        float width;
        float height;
        float angle;
        if (!inAmbientMode) {
            this.loFiMode = false;
            // Tweens advance only in interactive frames, so ambient frames leave every animated
            // value where it was.
            this.tweenManager.update(this.frameDeltaMillis);
            // One-shot start animation: needle swing, record spin and goal slider.
            if (this.startAnimation.compareAndSet(true, false)) {
                // Resets the needle and every animated value to zero, and sets goalAchieved so the
                // reflection follows rotationAngle rather than idleAngle.
                this.needleAngle = this.initialAngle;
                this.swingAngle.value = 0.0F;
                this.goalProgress.value = 0.0F;
                this.rotationAngle.value = 0.0F;
                this.idleAngle.value = 0.0F;
                this.goalAchieved.compareAndSet(false, true);
                ScalarAccessor accessor = new ScalarAccessor();
                // The Scalar accessor is registered before any Tween.to on a Scalar is built.
                Tween.registerAccessor(Scalar.class, accessor);
                this.swingAngle.value = 0.0F;
                this.rotationAngle.value = 0.0F;
                this.goalProgress.value = 0.0F;
                float goal = this.goalAngle;
                // The swing tween goes from 0 to 30 and, with one yoyo repeat, back to 0, so the
                // needle moves from -30 to -60 and back to -30.
                Timeline.createSequence().pushPause(1000.0F).push(Tween.to(this.swingAngle, 0, 1000.0F).target(30.0F).ease(Linear.INOUT).repeatYoyo(1, 0.0F).setCallback(this.swingCallback).start(this.tweenManager));
                // The rotation tween goes from 0 to 360 once, and swingCallback and
                // rotationCallback are attached to the two tweens.
                Timeline.createSequence().pushPause(1000.0F).push(Tween.to(this.rotationAngle, 0, 1000.0F).target(360.0F).ease(Linear.INOUT).repeat(0, 0.0F).setCallback(this.rotationCallback).start(this.tweenManager));
                Log.i("Wakeup", Strings.newStringBuilder("Goal Achieved").append(this.goalAngle).toString());
                // Tweens goalProgress toward goalAngle, read at this moment (30 by default).
                Timeline.createSequence().pushPause(1000.0F).push(Tween.to(this.goalProgress, 0, 1000.0F).target(goal).ease(Linear.INOUT).repeat(0, 0.0F).start(this.tweenManager));
            }

            // Textures are swapped before any drawing so this frame already uses the newest
            // styles.
            this.updateResources();
            // Back layers use the shared modelMatrix: the dial is tinted by the dial colour, the
            // lines are white, the slots take the accent and the knobs take the hand colour.
            Matrix.multiplyMM(this.tempMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
            this.drawer.draw(this.dialBackground, this.tempMatrix, this.dialColor.getPrimaryRgba());
            this.drawer.draw(this.backgroundLines, this.tempMatrix, Colors.WHITE);
            this.drawer.draw(this.knobSlots, this.tempMatrix, this.accentColor.getPrimaryRgba());
            this.drawer.draw(this.knobs, this.tempMatrix, this.digitsColor.getPrimaryRgba());
            // The vinyl has its own placement matrix, built in onCreate.
            Matrix.multiplyMM(this.tempMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix4, 0);
            this.program.draw(this.vinyl, this.tempMatrix);
            width = this.vinylReflection.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.vinylReflection.getPart(0).getMesh(0).textureSet.texture.height;
            float rawAngle;
            if (this.goalAchieved.get()) {
                rawAngle = this.rotationAngle.value;
            } else {
                rawAngle = this.idleAngle.value;
            }

            angle = rawAngle;
            MatrixStack stack = this.modelStack;
            stack.reset();
            // Turns the reflection by -45 minus the chosen angle; during the start rotation it
            // goes from -45 to -405, a full turn that ends where it began.
            stack.rotate(-45.0F - angle);
            stack.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack, width * 0.011111111F, 1.0F);
            this.program.draw(this.vinylReflection, this.modelStack.getMatrix());
            // Complications are drawn after the vinyl and reflection and before the label and
            // hands.
            if (this.visible) {
                this.getComplicationList().drawAll();
            }

            if (this.ambientMode && this.ambientSeconds >= 0) {
                this.getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
            }

            // The label background has no rotation and is tinted with the accent colour.
            width = this.labelBackground.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.labelBackground.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack5 = this.modelStack;
            stack5.reset();
            stack5.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack5, width * 0.011111111F, 1.0F);
            this.drawer.draw(this.labelBackground, this.modelStack.getMatrix(), this.accentColor.getPrimaryRgba());
            width = this.recordLabel.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.recordLabel.getPart(0).getMesh(0).textureSet.texture.height;
            // The label turns 120 degrees per second, one turn every 3 seconds. At 7.5 s the angle
            // is -(7·120 + 500·0.12) = -900, which is -180 mod 360. At the minute boundary, 60·120
            // = 7200 is a whole number of turns, so the wrap to 0 causes no jump.
            rawAngle = (float) (this.calendar.get(GregorianCalendar.SECOND) * 120);
            angle = -(this.calendar.get(GregorianCalendar.MILLISECOND) * 0.12F + rawAngle);
            MatrixStack stack8 = this.modelStack;
            stack8.reset();
            stack8.rotate(angle);
            stack8.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack8, width * 0.011111111F, 1.0F);
            this.drawer.draw(this.recordLabel, this.modelStack.getMatrix(), this.dialColor.getPrimaryRgba());
            width = this.labelLogo.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.labelLogo.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack12 = this.modelStack;
            stack12.reset();
            // The logo uses the same angle as the label, so the two turn together.
            stack12.translate3d(0.0F, 0.08888889F, 0.0F);
            stack12.rotate(angle);
            stack12.translate3d(-0.2888889F, -0.26666668F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack12, width * 0.011111111F, 1.0F);
            this.program.draw(this.labelLogo, this.modelStack.getMatrix());
            this.drawHands();
            // needleAngle is recomputed every frame from the swing tween and is not kept between
            // frames.
            this.needleAngle = this.initialAngle - this.swingAngle.value;
            width = this.shadowNeedle.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.shadowNeedle.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack17 = this.modelStack;
            stack17.reset();
            // The needle shadow pivot is offset (0.0889, -0.0889) from the needle pivot (0, -1),
            // and both turn by needleAngle.
            stack17.translate3d(0.08888889F, -1.0888889F, 0.0F);
            stack17.rotate(this.needleAngle);
            stack17.translate3d(1.4222223F, 0.5888889F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack17, width * 0.011111111F, 1.0F);
            this.program.draw(this.shadowNeedle, this.modelStack.getMatrix());
            width = this.needle.getPart(0).getMesh(0).textureSet.texture.width;
            height = this.needle.getPart(0).getMesh(0).textureSet.texture.height;
            MatrixStack stack22 = this.modelStack;
            stack22.reset();
            stack22.translate3d(-0.0F, -1.0F, 0.0F);
            stack22.rotate(this.needleAngle);
            stack22.translate3d(1.4222223F, 0.5888889F, 0.0F);
            Strings.scaleTransform(height, 0.011111111F, stack22, width * 0.011111111F, 1.0F);
            this.program.draw(this.needle, this.modelStack.getMatrix());
            // The slider is drawn only when complication 2 is present.
            if (this.getComplicationList().hasComplication(2)) {
                float[] translation = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                float[] sliderMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                Log.i("drawRangeSlider", Strings.newStringBuilder("slider range Goal").append(this.goalProgress.value).toString());
                // goalProgress is scaled by 0.72222227/100 into a vertical shift; at the default
                // goal of 30 the shift is 0.2167.
                Matrix.translateM(translation, 0, 0.0F, this.goalProgress.value * 0.72222227F / 100.0F, 0.0F);
                // The translation is applied after rangeMatrix, so the shift is added on top of
                // the slider's base placement.
                Matrix.multiplyMM(sliderMatrix, 0, translation, 0, this.rangeMatrix, 0);
                Matrix.multiplyMM(this.tempMatrix, 0, this.viewProjectionMatrix, 0, sliderMatrix, 0);
                this.program.draw(this.rangeSlider, this.tempMatrix);
            }
        } else {
            // loFiMode is set before drawHands so the lo-fi hand textures are used.
            this.loFiMode = true;
            Matrix.multiplyMM(this.tempMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
            this.program.draw(this.loFiBackground, this.tempMatrix);
            this.drawHands();
        }

    }

    /**
     * Stores the accent's custom RGBA and applies it to slot 0 only while the accent style is
     * "colorized"; the flag is raised in either case.
     */
    @Override
    public void setTransform(float[] rgba) {
        this.accentRgb = rgba;
        if (this.accentColor.styleId.equals("colorized")) {
            this.accentColor.setColorRgba(0, rgba);
        }

        this.accentDirty.set(true);
    }

    @Override
    public float[] getTransform() {
        return this.accentRgb;
    }

    /**
     * A "colorized" element receives the stored accent RGBA, so a custom colour chosen earlier
     * carries over to it.
     */
    @Override
    public void setAccentColor(StyleElement element) {
        if (element.styleId.equals("colorized")) {
            element.setColorRgba(0, this.accentRgb);
        }

        String tag = TAG;
        Strings.newStringBuilder("setAccentColor: ").append(element.styleName).toString();
        this.accentColor = element;
        this.accentDirty.set(true);
    }

    @Override
    public StyleElement getAccentColor() {
        return this.accentColor;
    }

    /**
     * Same pattern for the dial: a "colorized" element receives the stored dialRgb before it
     * becomes the dial style.
     */
    @Override
    public void setDialColor(StyleElement element) {
        if (element.styleId.equals("colorized")) {
            element.setColorRgba(0, this.dialRgb);
        }

        String tag = TAG;
        Strings.newStringBuilder("setDialColor: ").append(element.styleName).toString();
        this.dialColor = element;
        this.dialDirty.set(true);
    }

    @Override
    public StyleElement getDialColor() {
        return this.dialColor;
    }

    /**
     * Stores the dial's custom RGBA and applies it only while the dial style is "colorized".
     */
    @Override
    public void setMatrix(float[] rgba) {
        this.dialRgb = rgba;
        if (this.dialColor.styleId.equals("colorized")) {
            this.dialColor.setColorRgba(0, rgba);
        }

        this.dialDirty.set(true);
    }

    @Override
    public float[] getMatrix() {
        return this.dialRgb;
    }

    /**
     * Only records the hand style; updateResources does the texture and complication colour work
     * later.
     */
    @Override
    public void setHandColor(StyleElement element) {
        String tag = TAG;
        Strings.newStringBuilder("setDigitsColor: ").append(element.styleName).toString();
        this.digitsColor = element;
        this.digitsDirty.set(true);
    }

    @Override
    public StyleElement getHandColor() {
        return this.digitsColor;
    }

    /**
     * The order matters here. Saved styles are applied first, then the default textures are
     * loaded, then the sprite matrices are built from those textures, and finally the flags are
     * raised again and updateResources swaps in textures for the chosen styles.
     */
    @Override
    public void onCreate(Context ctx) {
        super.onCreate(ctx);
        Log.i(TAG, "surfaceCreated()");
        String tag = TAG;
        ((AppComponent2) WatchFaceUtils.statusHelper).turnTableRendererInjector.injectMembers(this);
        FSTurnTableConfigSettings prefs = FSTurnTableConfigSettings.getInstance(ctx);
        String savedJson = prefs.getSavedJson();
        // An empty saved string gives fresh default style data instead of parsing JSON.
        if (!savedJson.isEmpty()) {
            prefs.styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSTurnTableConfigSettings.FSTTStyleData.class);
        } else {
            prefs.styleData = prefs.new FSTTStyleData();
        }

        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(prefs.styleData)).toString();
        ColorCatalog palette = new ContestColorPalette(prefs.context);
        StyleElement element;
        // A saved style id is applied only when it is non-null and found in its palette list;
        // otherwise the default from the constructor stays. These calls go to the holder's
        // INSTANCE.
        if (prefs.styleData.dialColor != null && (element = palette.findStyle(palette.getElementList("dial_colorable"), prefs.styleData.dialColor)) != null) {
            InstanceHolder.INSTANCE.setDialColor(element);
        }

        if (prefs.styleData.handColor != null && (element = palette.findStyle(palette.getElementList("hand_colorable"), prefs.styleData.handColor)) != null) {
            InstanceHolder.INSTANCE.setHandColor(element);
        }

        if (prefs.styleData.accentColor != null && (element = palette.findStyle(palette.getElementList("accent_colorable"), prefs.styleData.accentColor)) != null) {
            InstanceHolder.INSTANCE.setAccentColor(element);
        }

        // Saved custom colours are applied after the styles, so a restored "colorized" style
        // receives them.
        float[] colorizedRgb;
        if ((colorizedRgb = prefs.styleData.accentColorizedRGB) != null) {
            InstanceHolder.INSTANCE.setTransform(colorizedRgb);
        }

        if ((colorizedRgb = prefs.styleData.dialColorizedRGB) != null) {
            InstanceHolder.INSTANCE.setMatrix(colorizedRgb);
        }

        // Every Model that updateResources releases must be loaded here first, because
        // updateResources calls release on the current model before replacing it.
        this.dialBackground = ModelFactory.replaceTexture("fs_turn_table/background/fs_turn_table_silver_background.png");
        this.backgroundLines = ModelFactory.replaceTexture("fs_turn_table/background/fs_turn_table_background_lines.png");
        this.vinyl = ModelFactory.replaceTexture("fs_turn_table/background/fs_turn_table_vinyl.png");
        this.knobs = ModelFactory.replaceTexture("fs_turn_table/silver/fs_turn_table_knobs.png");
        this.knobSlots = ModelFactory.replaceTexture("fs_turn_table/background/fs_turn_table_knob_slots.png");
        this.recordLabel = ModelFactory.replaceTexture("fs_turn_table/record_label/fs_turn_table_label_accent.png");
        this.labelBackground = ModelFactory.replaceTexture("fs_turn_table/record_label/fs_turn_table_label_background_white.png");
        this.labelLogo = ModelFactory.replaceTexture("fs_turn_table/record_label/fs_turn_table_label_logo_white.png");
        this.needle = ModelFactory.replaceTexture("fs_turn_table/silver/fs_turn_table_needle.png");
        this.shadowNeedle = ModelFactory.replaceTexture("fs_turn_table/shadow/fs_turn_table_shadow_needle.png");
        this.rangeSlider = ModelFactory.replaceTexture("fs_turn_table/silver/fs_turn_table_range_slider.png");
        this.vinylReflection = ModelFactory.replaceTexture("fs_turn_table/shadow/fs_turn_table_shadow_vinyl_reflection.png");
        this.hourHand = ModelFactory.replaceTexture("fs_turn_table/silver/fs_turn_table_hour.png");
        this.shadowHour = ModelFactory.replaceTexture("fs_turn_table/shadow/fs_turn_table_shadow_hr.png");
        this.minuteHand = ModelFactory.replaceTexture("fs_turn_table/silver/fs_turn_table_minute.png");
        this.shadowMinute = ModelFactory.replaceTexture("fs_turn_table/shadow/fs_turn_table_shadow_min.png");
        this.loFiBackground = ModelFactory.replaceTexture("fs_turn_table/lo_fi/fs_turn_table_lo_fi_background.png");
        this.loFiHour = ModelFactory.replaceTexture("fs_turn_table/lo_fi/fs_turn_table_lo_fi_hour.png");
        this.loFiMinute = ModelFactory.replaceTexture("fs_turn_table/lo_fi/fs_turn_table_lo_fi_min.png");
        // The vinyl and slider matrices are built from the textures just loaded; rangeMatrix keeps
        // the default slider's placement after updateResources swaps the texture.
        SpriteMatrix sprite = new SpriteMatrix(360.0F);
        sprite.fillMatrixOffset(this.modelMatrix4, this.vinyl, -26.0F, -24.0F);
        sprite.fillMatrixOffset(this.rangeMatrix, this.rangeSlider, 149.0F, -58.0F);
        // Calling the setters again with the current values raises every flag and reapplies the
        // custom colours, so updateResources reloads all style-dependent textures.
        this.setDialColor(this.dialColor);
        this.setHandColor(this.digitsColor);
        this.setAccentColor(this.accentColor);
        this.setTransform(this.accentRgb);
        this.setMatrix(this.dialRgb);
        this.updateResources();
    }

    /**
     * Both capture hooks remove every tween, which freezes the animated values where they stopped;
     * nothing in this class sets startAnimation back to true, so the start animation does not run
     * again.
     */
    @Override
    public void onPrepareCapture() {
        this.tweenManager.killAll();
    }

    @Override
    public void onCaptureEnd() {
        this.tweenManager.killAll();
    }

    /**
     * Static accessors that return a renderer's fields without changing them.
     */
    public static Scalar getIdleAngle(TurnTableRenderer renderer) {
        return renderer.idleAngle;
    }

    public static TweenManager getTweenManager(TurnTableRenderer renderer) {
        return renderer.tweenManager;
    }

    public static AtomicBoolean getGoalAchieved(TurnTableRenderer renderer) {
        return renderer.goalAchieved;
    }

    public static float getGoalAngle(TurnTableRenderer renderer) {
        return renderer.goalAngle;
    }

    public static Scalar getGoalProgress(TurnTableRenderer renderer) {
        return renderer.goalProgress;
    }

    public static GregorianCalendar getCalendar(TurnTableRenderer renderer) {
        return renderer.calendar;
    }

    public static GregorianCalendar getCurrentCalendar(TurnTableRenderer renderer) {
        return renderer.calendar;
    }

    public static Scalar getSwingAngle(TurnTableRenderer renderer) {
        return renderer.swingAngle;
    }
}
