/*
 * Draws a speedometer-style watch face with OpenGL ES: a dial, minute and hour hands with drop
 * shadows, a battery gauge sprite, and digit sprites for the date, the 12-hour time and the
 * seconds. onCreate loads every model and sprite sheet and sets pendingStart. The first drawFrame
 * that passes isReady starts a tween timeline that sweeps both hands from their start angles to
 * the current time and the battery gauge up from zero. While animating is true, the tweened
 * Scalars drive the hands and gauge; once it is false, each frame recomputes them from calendar
 * and the battery level. Every element is placed by rebuilding the shared model, view-model and
 * MVP matrices in a fixed order before its draw call.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Calendar;

import javax.inject.Inject;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.equations.Linear;

import app.watchface2.BaseWatchFace;
import app.fitness.DeviceInfo;
import app.text.render.AnimatedSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.render.shader.AlphaProgram;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;

public class SpeedometerWidget extends BaseWatchFace {
    
    private static final String TAG = SpeedometerWidget.class.getSimpleName();
    /**
     * Exponential ease-out used for both hand tweens, so each hand moves fast at first and settles
     * slowly onto the current time.
     */
    public static final TweenEquation ease = Expo.OUT;
    // rotation min, hour start angles
    public static float minuteStartAngle = -205f;
    /**
     * Both start angles are static and mutable, so a change affects every instance. getHourAngle
     * and getMinuteAngle subtract their offsets from these values, and the intro animation starts
     * the hands here.
     */
    public static float hourStartAngle = -230f;
    @Inject
    public AlphaProgram renderer;
    /**
     * Advanced once per ready frame by frameDeltaMillis; it owns the intro timeline that writes
     * into the three Scalars below.
     */
    public final TweenManager tweenManager = new TweenManager();
    /**
     * Tween targets: the hour and minute angles in degrees about the z axis, and the battery gauge
     * frame value. Outside the intro animation, drawFrame overwrites them every frame.
     */
    public Scalar hourAngle3 = new Scalar(0f);
    public Scalar minuteAngle3 = new Scalar(0f);
    public Scalar speedValue = new Scalar(0f);
    // animation
    // kick off first animation
    public boolean pendingStart = false;
    /**
     * While true, drawFrame leaves the three Scalars to the tween and does not recompute them from
     * the clock or the battery.
     */
    public boolean animating = false;
    // models
    public Model dialTexture;
    public Model dialAmbientTexture;
    public Model minuteHandTexture;
    public Model minuteHandAmbientTexture;
    public Model minuteHandShadowTexture;
    public Model hourHandTexture;
    public Model hourHandAmbientTexture;
    public Model hourHandShadowTexture;
    // sprites
    public AnimatedSprite speedDigits;
    public AnimatedSprite digitalDigitsFirst;
    public AnimatedSprite digitalDigitsSecond;
    public AnimatedSprite batteryDigits;
    public Context context5;
    /**
     * -1 is never a digit 0..9, so the first non-ambient frame always calls setFrame on both
     * seconds sprites.
     */
    public int lastFirstDigit = -1;
    public int lastSecondDigit = -1;
    /**
     * RGBA colors passed to speedDigits.draw: white for month, day, hour and minute digits, opaque
     * black for the two year digits.
     */
    public float[] activeColor = {1,1,1,1};
    public float[] dimColor = {0,0,0,1};
    
    /**
     * Returns the single holder instance; its onCreate still has to be called before drawFrame can
     * use any model or sprite.
     */
    public static SpeedometerWidget getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Writes the flag and returns the value just written, so a caller can set and test it in one
     * expression.
     */
    public static boolean setAnimating(SpeedometerWidget widget, boolean animating) {
        widget.animating = animating;
        return animating;
    }
    
    /**
     * Sets up everything drawFrame uses. Injection must come first so renderer exists. The Scalar
     * accessor must be registered before drawFrame builds Tween.to calls on Scalar objects.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).speedometerWidgetMembersInjector.injectMembers(this);
        // Kept for the DeviceInfo.getBatteryLevel calls made on every frame.
        context5 = context;
        
        // register tween accessors
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());
        
        // initialize textures
        dialAmbientTexture = ModelFactory.replaceTexture("fs_speedometer/dial_amb.png");
        dialTexture = ModelFactory.replaceTexture("fs_speedometer/dial.png");
        
        minuteHandTexture = ModelFactory.createFromAsset("fs_speedometer/mhand.png");
        hourHandTexture = ModelFactory.createFromAsset("fs_speedometer/hhand.png");
        
        minuteHandAmbientTexture = ModelFactory.createFromAsset("fs_speedometer/mhand_amb.png");
        hourHandAmbientTexture = ModelFactory.createFromAsset("fs_speedometer/hhand_amb.png");
        
        minuteHandShadowTexture = ModelFactory.createFromAsset("fs_speedometer/mhand_shadow.png");
        hourHandShadowTexture = ModelFactory.createFromAsset("fs_speedometer/hhand_shadow.png");
        
        
        // One clamp-to-edge texture is shared by both seconds-digit sprites.
        Texture digitalDigitsTexture = TextureManager.getInstance().loadTexture(
                "fs_speedometer/digital_digits.png", GLES20.GL_CLAMP_TO_EDGE);
        
        digitalDigitsFirst = new AnimatedSprite(digitalDigitsTexture, 17, 33, 5, 2, 10);
        // Playback is turned off on every sprite so frames change only through explicit setFrame
        // calls from drawFrame.
        digitalDigitsFirst.playing = false;
        digitalDigitsSecond = new AnimatedSprite(digitalDigitsTexture, 17, 33, 5, 2, 10);
        digitalDigitsSecond.playing = false;

        Texture speedDigitsTexture = TextureManager.getInstance().loadTexture(
                "fs_speedometer/speedometer_digits.png", GLES20.GL_CLAMP_TO_EDGE);
        // A single digit sprite is reused for all ten date and time digits; each use sets its
        // frame and draws immediately, so the frame left by one digit never leaks into the next.
        speedDigits = new AnimatedSprite(speedDigitsTexture, 28, 28, 5, 2, 10);
        speedDigits.playing = false;

        Texture batteryTexture = TextureManager.getInstance().loadTexture(
                "fs_speedometer/battery.png", GLES20.GL_CLAMP_TO_EDGE);
        batteryDigits = new AnimatedSprite(batteryTexture, 69, 9, 1, 8, 8);
        batteryDigits.playing = false;
        
        // Defers the intro animation to the first ready frame instead of starting it here.
        pendingStart = true;
    }

    /**
     * Draws in painter's order: dial, battery gauge and date (non-ambient only), hour and minute
     * digits, minute hand with shadow, hour hand with shadow, then the seconds digits (non-ambient
     * only). In ambient mode, shadows, battery, date and seconds are skipped, and the dial and
     * hands use their ambient models.
     */
    @Override
    public void drawFrame(boolean isAmbient) {
        super.drawFrame(isAmbient);
        
        // Nothing is drawn or animated until the base class reports ready; pendingStart stays
        // true, so the intro waits for the first ready frame.
        if (!isReady()) {
            return;
        }
        
        // update current tween animation
        tweenManager.update(frameDeltaMillis);
        
        // Runs once. The values are reset to their start positions, then a timeline is built: an
        // 800 pause, then three parallel 400-long tweens in the units of frameDeltaMillis. The
        // timeline first advances on the next frame, because the update call has already run for
        // this one.
        if (pendingStart) {
            pendingStart = false;
            animating = true;
            // Putting the Scalars at their start values makes the hands sweep from
            // minuteStartAngle and hourStartAngle, and the gauge rise from frame 0.
            minuteAngle3.value = minuteStartAngle;
            hourAngle3.value = hourStartAngle;
            speedValue.value = 0f;

            // The gauge target is this level times 8. For example, a level of 0.5 targets value
            // 4.0, which shows sprite frame 4.
            float batteryLevel = DeviceInfo.getBatteryLevel(context5);

            // Tween type 0 is passed to ScalarAccessor for every target. DialTweenCallback
            // receives this widget and is attached to the whole timeline.
            Timeline.createSequence()
                    .pushPause(800)
                    .beginParallel()
                    .push(Tween.to(minuteAngle3, 0, 400)
                            .target(getMinuteAngle())
                            .ease(ease)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
                    )
                    .push(Tween.to(hourAngle3, 0, 400)
                            .target(getHourAngle())
                            .ease(ease)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
                    )
                    .push(Tween.to(speedValue, 0, 400)
                            .target(batteryLevel*8f)
                            .ease(Linear.INOUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
                    )
                    .setCallback(new DialTweenCallback(this))
                    .end()
                    .start(tweenManager);
        }

        // dial
        Matrix.setIdentityM(modelMatrix, 0);
        // The dial is only scaled, with no translation, so it stays centred on the origin.
        Matrix.scaleM(modelMatrix, 0, 4f, 4f, 4f);
        
        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        // View times model, then projection times that product, gives the MVP each draw call
        // receives; the same two steps close every element below.
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        
        // draw
        if (!isAmbient) {
            // Ambient mode swaps in a separate dial model rather than tinting the normal one.
            renderer.draw(dialTexture, mvpMatrix);
        } else {
            renderer.draw(dialAmbientTexture, mvpMatrix);
        }
        
        // small battery digit
        Matrix.setIdentityM(modelMatrix, 0);
        // translate
        Matrix.setIdentityM(translationMatrix, 0);
        // Translation times model means the 0.8 scale applied next acts in the element's own
        // space, before the lift of 0.4 on y.
        Matrix.translateM(translationMatrix, 0, 0f, 0.4f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 0.8f, 0.8f, 0.8f);

        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);

        // animate battery digit
        if (!animating) {
            // Outside the intro the gauge follows the live battery level. For example, a level of
            // 0.5 gives 4.0; anything above 7 is clamped to 7.
            speedValue.value = DeviceInfo.getBatteryLevel(context5)*8f;
            if (speedValue.value > 7f) speedValue.value = 7f;
        }
        // draw battery digit
        if (!isAmbient) {
            // The float is truncated, so 4.9 shows frame 4; the tweened value therefore steps
            // through frames as it rises.
            batteryDigits.setFrame((int) speedValue.value);
            batteryDigits.draw(mvpMatrix);


        //day, month, year
            int month = calendar.get(Calendar.MONTH)+1; //jan is 0, dec is 11
            // Calendar.MONTH is 0-based, so +1 gives 1..12. For example, MONTH 11 gives 12, split
            // into tens 1 and singles 2.
            int monthSingles = month%10;
            int monthTens = month/10;

            // month tens
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, -0.46f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            // All six date digits share scale 0.195 and y -0.54 and differ only in x, from -0.46
            // to 0.48 in month, day, year order.
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(monthTens);
            speedDigits.draw(mvpMatrix,activeColor);

            // month singles
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, -0.28f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(monthSingles);
            speedDigits.draw(mvpMatrix,activeColor);

            // DAY_OF_MONTH is 1-based, so 7 is drawn as tens 0 and singles 7.
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int dateSingles = day%10;
            int dateTens = day/10;

            // date tens
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, -0.09f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(dateTens);
            speedDigits.draw(mvpMatrix,activeColor);

            // date singles
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, 0.1f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(dateSingles);
            speedDigits.draw(mvpMatrix,activeColor);


            // Subtracting 2000 leaves the last two digits for years in the 2000s, drawn as tens
            // and singles.
            int year = calendar.get(Calendar.YEAR)-2000;
            int yearSingles = year % 10;
            int yearTens = year / 10;

            // year tens
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, 0.3f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(yearTens);
            // Year digits use dimColor, opaque black, unlike the white month and day digits.
            speedDigits.draw(mvpMatrix,dimColor);

            // year singles
            Matrix.setIdentityM(modelMatrix, 0);
            // translate
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, 0.48f, -0.54f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.195f, 0.195f, 0.195f);

            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            speedDigits.setFrame(yearSingles);
            speedDigits.draw(mvpMatrix,dimColor);


        }

        //hour tens
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Converts 0..23 to 1..12: hour 0 becomes 12, 13 becomes 1, and 12 stays 12.
        if (hour == 0) hour = 12;
        else if (hour > 12) hour -= 12;
        // For example, hour 9 gives tens 0 and singles 9, so a leading zero is drawn.
        int hourSingles = hour%10;
        int hourTens = hour/10;

        // hour tens
        Matrix.setIdentityM(modelMatrix, 0);
        // translate
        Matrix.setIdentityM(translationMatrix, 0);
        // The four time digits share scale 0.27 and y -1.4, placed at x -0.5, -0.17, 0.17 and 0.5.
        Matrix.translateM(translationMatrix, 0, -0.5f, -1.4f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 0.27f, 0.27f, 0.27f);

        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        speedDigits.setFrame(hourTens);
        speedDigits.draw(mvpMatrix,activeColor);



        //hour single
        Matrix.setIdentityM(modelMatrix, 0);
        // translate
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, -0.17f, -1.4f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 0.27f, 0.27f, 0.27f);

        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        speedDigits.setFrame(hourSingles);
        speedDigits.draw(mvpMatrix,activeColor);

        //minute tens
        int minute = calendar.get(Calendar.MINUTE);
        // MINUTE is 0..59, so the tens digit is 0..5.
        int minuteSingles = minute%10;
        int minuteTens = minute/10;


        // minute tens
        Matrix.setIdentityM(modelMatrix, 0);
        // translate
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0.17f, -1.4f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 0.27f, 0.27f, 0.27f);

        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        speedDigits.setFrame(minuteTens);
        speedDigits.draw(mvpMatrix, activeColor);


        // minute singles
        Matrix.setIdentityM(modelMatrix, 0);
        // translate
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0.5f, -1.4f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 0.27f, 0.27f, 0.27f);

        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        speedDigits.setFrame(minuteSingles);
        speedDigits.draw(mvpMatrix, activeColor);
        
        // calculate angle
        if (!animating) {
            // The hand angle is taken from the clock only outside the intro; during it, the
            // tween's value is drawn.
            minuteAngle3.value = getMinuteAngle();
        }
        
        Matrix.setIdentityM(modelMatrix, 0);
        // The model matrix is built in the order scale 1.65, then lift 0.55 on y, then rotate
        // about z. Because the lift comes before the rotation, the hand sits off the origin and
        // swings around it, so the origin acts as the pivot.
        Matrix.scaleM(modelMatrix, 0, 1.65f, 1.65f, 1.65f);
        
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0f, 0.55f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setRotateM(rotationMatrix, 0, minuteAngle3.value, 0, 0, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
        
        // translate shadow
        Matrix.setIdentityM(translationMatrix, 0);
        // This offset is applied after the rotation, so the shadow always sits 0.05 right and 0.05
        // down on screen, whatever the hand's angle.
        Matrix.translateM(translationMatrix, 0, 0.05f, -0.05f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        
        // draw minute hand shadow
        if (!isAmbient) {
            // The shadow is drawn before the hand so the hand comes after it in draw order;
            // ambient mode has no shadow.
            renderer.draw(minuteHandShadowTexture, mvpMatrix);
        }
        
        // The matrix is rebuilt from identity without the shadow offset, so the hand itself sits
        // exactly at its pivot position.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 1.65f, 1.65f, 1.65f);
        
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0f, 0.55f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setRotateM(rotationMatrix, 0, minuteAngle3.value, 0, 0, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
        
        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        
        // draw minute hand
        if (!isAmbient) {
            renderer.draw(minuteHandTexture, mvpMatrix);
        } else {
            renderer.draw(minuteHandAmbientTexture, mvpMatrix);
        }
        
        // As with the minute hand, the clock overrides the hour angle only when the intro is not
        // running.
        if (!animating) {
            hourAngle3.value = getHourAngle();
        }
        
        Matrix.setIdentityM(modelMatrix, 0);
        // The hour hand follows the same scale, lift and rotate order as the minute hand, but is
        // shorter: scale 1.2 and lift 0.31.
        Matrix.scaleM(modelMatrix, 0, 1.2f, 1.2f, 1.2f);
        
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0f, 0.31f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setRotateM(rotationMatrix, 0, hourAngle3.value, 0, 0, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
        
        // translate shadow
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0.05f, -0.05f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        
        // draw hour hand shadow
        if (!isAmbient) {
            renderer.draw(hourHandShadowTexture, mvpMatrix);
        }
        
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.scaleM(modelMatrix, 0, 1.2f, 1.2f, 1.2f);
        
        Matrix.setIdentityM(translationMatrix, 0);
        Matrix.translateM(translationMatrix, 0, 0f, 0.31f, 0f);
        Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
        
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.setRotateM(rotationMatrix, 0, hourAngle3.value, 0, 0, 1f);
        Matrix.multiplyMM(modelMatrix, 0, rotationMatrix, 0, modelMatrix, 0);
        
        // vModel = view x model = vModel
        Matrix.setIdentityM(viewModelMatrix, 0);
        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        // MVP = projection x vModel
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
        
        // draw hour hand
        if (!isAmbient) {
            renderer.draw(hourHandTexture, mvpMatrix);
        } else {
            renderer.draw(hourHandAmbientTexture, mvpMatrix);
        }
        
        // digital digits
        if (!isAmbient) {
            // Seconds are split into units (firstDigit) and tens (secondDigit). For example, 47
            // gives units 7 at x 0.09 and tens 4 at x -0.09.
            int second = calendar.get(Calendar.SECOND);
            int firstDigit = second % 10;
            int secondDigit = second / 10;
            
            // first digit
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.33f, 0.33f, 0.33f);
            
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, 0.09f, -0.921f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            
            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            
            // setFrame is called only when the digit changes; otherwise the sprite keeps its last
            // frame.
            if (firstDigit != lastFirstDigit) {
                digitalDigitsFirst.setFrame(firstDigit);
                lastFirstDigit = firstDigit;
            }
            digitalDigitsFirst.draw(mvpMatrix);
            
            // second digit
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, 0.33f, 0.33f, 0.33f);
            
            Matrix.setIdentityM(translationMatrix, 0);
            Matrix.translateM(translationMatrix, 0, -0.09f, -0.921f, 0f);
            Matrix.multiplyMM(modelMatrix, 0, translationMatrix, 0, modelMatrix, 0);
            
            // vModel = view x model = vModel
            Matrix.setIdentityM(viewModelMatrix, 0);
            Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            // MVP = projection x vModel
            Matrix.setIdentityM(mvpMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewModelMatrix, 0);
            
            if (secondDigit != lastSecondDigit) {
                digitalDigitsSecond.setFrame(secondDigit);
                lastSecondDigit = secondDigit;
            }
            digitalDigitsSecond.draw(mvpMatrix);
        }
        
    }
    
    /**
     * Looks up a fixed angle per hour on the 12-hour scale, with unequal steps between hours to
     * follow the dial markings. For example, hour 15 becomes 3, giving -230 - 43.33 = -273.33
     * degrees.
     */
    public final float getHourAngle() {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        float angle;
        // HOUR_OF_DAY 0..23 becomes 0..12 here. Unlike drawFrame, 0 is not changed to 12, so the
        // hour-12 branch also accepts 0.
        if (hour > 12) hour -= 12;

        // Hour 1 sits exactly at hourStartAngle, and later hours subtract growing offsets.
        if (hour == 1) {
            angle = hourStartAngle;
        } else if (hour == 2) {
            angle = hourStartAngle - 19.20f;
        } else if (hour == 3) {
            angle = hourStartAngle - 43.33f;
        } else if (hour == 4) {
            angle = hourStartAngle - 66.24f;
        } else if (hour == 5) {
            angle = hourStartAngle - 89.9f;
        } else if (hour == 6) {
            angle = hourStartAngle - 114.5f;
        } else if (hour == 7) {
            angle = hourStartAngle - 135.9f;
        } else if (hour == 8) {
            angle = hourStartAngle - 159.24f;
        } else if (hour == 9) {
            angle = hourStartAngle - 181.99f;
        } else if (hour == 10) {
            angle = hourStartAngle - 206.24f;
        } else if (hour == 11) {
            angle = hourStartAngle - 231.66f;
        } else if (hour == 12 || hour == 0) {
            // Midnight and noon both give the largest offset: -230 - 255.74 = -485.74 degrees.
            angle = hourStartAngle - 255.74f;
        } else {
            angle = hourStartAngle;
        }
        
        return angle;
    }
    
    /**
     * Turns the minute into a fraction of an hour, then scales it by a factor chosen per
     * five-minute band, so the sweep is not linear. For example, minute 30 gives 0.5 * 263 = 131.5
     * and an angle of -205 - 131.5 = -336.5.
     */
    public final float getMinuteAngle() {
        int minute = calendar.get(Calendar.MINUTE);
        // min runs from 0 at minute 0, which gives exactly minuteStartAngle, to 59/60 at minute
        // 59.
        float min = (float) minute * (1f / 60f);
        float angle;
        // Each band is inclusive at its top, so minute 5 uses factor 200: 5/60 * 200 = 16.67,
        // giving -221.67.
        if (minute <= 5) {
            angle = minuteStartAngle - min * 200f;
        } else if (minute <= 10) {
            angle = minuteStartAngle - min * 225f;
        } else if (minute <= 15) {
            angle = minuteStartAngle - min * 233f;
        } else if (minute <= 20) {
            angle = minuteStartAngle - min * 242f;
        } else if (minute <= 25) {
            angle = minuteStartAngle - min * 253f;
        } else if (minute <= 30) {
            angle = minuteStartAngle - min * 263f;
        } else if (minute <= 35) {
            angle = minuteStartAngle - min * 266f;
        } else if (minute <= 40) {
            angle = minuteStartAngle - min * 272f;
        } else if (minute <= 45) {
            angle = minuteStartAngle - min * 274f;
        } else if (minute <= 50) {
            angle = minuteStartAngle - min * 277f;
        } else if (minute <= 55) {
            angle = minuteStartAngle - min * 280f;
        } else if (minute <= 60) {
            // Minute 59 falls here: 59/60 * 287 = 282.22, giving -487.22 degrees.
            angle = minuteStartAngle - min * 287f;
        } else {
            angle = minuteStartAngle;
        }
        
        return angle;
    }
    
    /**
     * Holder-class idiom: INSTANCE is created when getInstance first touches this class, and the
     * JVM's class initialization makes that creation happen once, even across threads.
     */
    private static class InstanceHolder {
        public static final SpeedometerWidget INSTANCE = new SpeedometerWidget();
    }
    
}
