/*
 * Renders a flip-clock watch face with OpenGL: a background that depends on the style, four digit
 * sprites for hours and minutes, and complication backgrounds. onCreate must run first, because it
 * injects the two shader programs, restores the saved style, loads the textures and sprites, and
 * arms the startup flip. Each drawFrame then reloads the background when styleChanged is set,
 * advances the tween manager by the frame time, and starts a flip for any digit whose value
 * changed. A single isAnimating flag is set by animateDigit and cleared by the timeline callback
 * classes, so only one digit flips at a time.
 */
package app.milevan;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watchface.common.style.DialColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.ActorAccessor;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.qfounder.fs_flip_digital.FSMileVanConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class MileVanView extends BaseWatchFace implements DialColorable {

    /**
     * Log tag that setDialColor uses when it rejects a style.
     */
    public static final String TAG9 = "f";

    /**
     * Draws the background or the ambient texture in drawFrame; MileVanViewInjector assigns it
     * during onCreate.
     */
    public AlphaProgram faceRenderer;
    /**
     * Draws the complication background quads in drawComplication; the injector assigns it
     * alongside faceRenderer.
     */
    public TintProgram complicationRenderer;

    /**
     * The JVM creates instance when this holder class is first loaded, which happens on the first
     * getInstance call, so the view is built lazily and only once.
     */
    private static class SingletonHolder {
        public static final MileVanView instance = new MileVanView();
    }

    public static MileVanView getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Textures do not have replaceImage capability
     */
    public Model backgroundTexture;
    /**
     * Loaded once in onCreate and drawn in place of the background in ambient mode, whatever the
     * style.
     */
    public Model ambientTexture;
    /**
     * Stretched behind each complication by drawComplication.
     */
    public Model complicationTexture;

    /**
     * When animating textures we need index to 4 sprites rather than a replace
     * texture
     **/
    public AnimatedSprite minutesOnesDigit;
    public AnimatedSprite minutesTensDigit;
    public AnimatedSprite hoursOnesDigit;
    public AnimatedSprite hoursTensDigit;

    /**
     * Runs every digit timeline. drawFrame advances it by frameDeltaMillis, so durations such as
     * 500f are in milliseconds.
     */
    public final TweenManager tweenManager = new TweenManager();

    /* flags for animation */
    public boolean isAnimating = false;
    /**
     * Set by onCreate and cleared by the next ready drawFrame, which runs the startup flip of all
     * four digits once.
     */
    public boolean pendingReset = false;

    /**
     * Single handling of style config changes
     */
    public StyleElement currentStyle = DialColorList.SILVER;
    /**
     * Starts true so the first ready frame loads a background. setDialColor sets it and drawFrame
     * clears it.
     */
    public final AtomicBoolean styleChanged = new AtomicBoolean(true);

    // keep track of previous display time to determine when to animate
    public int lastHoursOnes = -1;
    /**
     * The value -1 never equals a digit from 0 to 9, so each digit counts as changed the first
     * time it is checked. A field is only updated when its change is handled, so a change skipped
     * while isAnimating is set is retried on a later frame.
     */
    public int lastHoursTens = -1;
    public int lastMinutesOnes = -1;
    public int lastMinutesTens = -1;


    /**
     * Returns the style last accepted by setDialColor, which is SILVER until one is accepted.
     */
    @Override
    public StyleElement getDialColor() { return currentStyle; }


    // animation helper functions
    public final void animateDigit(AnimatedSprite sprite, int target_pos) {
        // Set flag indicating that we're animating (to prevent multiple animations at once).
        isAnimating = true;
        // The branch compares target_pos with the sprite's current frameIndex. A forward move,
        // such as 3 to 4 (43 to 53), tweens straight to target_pos over 500. The callback chosen
        // here is attached to the whole timeline and clears isAnimating when that timeline
        // completes.
        TweenCallback tc;
        Timeline timeline;

        // Check if this is animating 9 -> 0 -- a reverse
        if (target_pos < sprite.frameIndex) {
            // Reverse case, for example 9 to 0 with frameIndex 103 and target 13. The sprite runs
            // on to 111, ZeroPositionCallback sets frame 0 when that first tween completes, and
            // the sprite then tweens from 0 up to 13. This path always ends at 13, whatever
            // target_pos was.
            timeline = Timeline.createSequence()
                    // quick 250 move to 111 == 'bottom' of this digit image
                    .push(Tween.to(sprite, 0, 250f).target(111f).ease(Linear.INOUT)
                            .setCallback(new ZeroPositionCallback( this, sprite)))
                    // then 500 move to 13, the position of digit 0
                    .push(Tween.to(sprite, 0, 500f).target(13f).ease(Linear.INOUT));
            tc = new SlideBackCallback(this);
        } else {
            // Create a timeline containing the animation.
            timeline = Timeline.createSequence()
                    .push(Tween.to(sprite, 0, 500f).target(target_pos).ease(Linear.INOUT).setCallbackTriggers(TweenCallback.COMPLETE));
            tc = new SettleCallback(this);
        }
        // Run the animation and, when complete, reset the flag to allow new animations.
        timeline.setCallback(tc).start(tweenManager);
    }



    /**
     * The order of steps matters. The super call runs first, and nothing is drawn until isReady.
     * The background is reloaded before anything uses backgroundTexture. The tween manager
     * advances before the digits are checked, so a callback that fires on this update has already
     * cleared isAnimating.
     */
    @Override
    public void drawFrame(boolean isInAmbientMode) {
        super.drawFrame(isInAmbientMode);

        if (!isReady())
            return;

        // compareAndSet makes the texture reload run once per style change, even when setDialColor
        // runs on another thread.
        if (styleChanged.compareAndSet(true, false)) {
            // loading background correct image
            Model.releaseModel(backgroundTexture); // Get rid of the old background texture.
            // The style's primaryInt picks the file: primaryInt 3 loads
            // flip_digital_background_style3.png. setDialColor keeps the value within 0 to 6.
            String backgroundImagePath =
                    "fs_flip_digital/flip_digital_background_style" + currentStyle.primaryInt + ".png";
            backgroundTexture = ModelFactory.replaceTexture(backgroundImagePath);
        }

        updateTimeFormat();

        // Make the tween engine run at the same speed as the frames.
        tweenManager.update(frameDeltaMillis);

        /* Flip all digits up from zero once after creation */
        if (pendingReset) {
            // Clearing pendingReset first makes this block run only once. Setting isAnimating
            // blocks the per-digit checks below until the startup timeline completes.
            pendingReset = false;
            isAnimating = true;
            minutesOnesDigit.setFrame(0);
            minutesTensDigit.setFrame(0);
            hoursOnesDigit.setFrame(0);
            hoursTensDigit.setFrame(0);

            // Splits the time into the four digits: 9:47 gives hoursTens 0, hoursOnes 9,
            // minutesTens 4 and minutesOnes 7.
            int hour = getDisplayHour(is24Hour);
            int hoursOnes = hour % 10;
            int hoursTens = hour / 10;
            int mins = getMinute();
            int minutesOnes = mins % 10;
            int minutesTens = mins / 10;

            // After a 50 pause, all four sprites tween together from frame 0 to their positions
            // over 700. setCallback here applies to the whole timeline, so TriggerRefreshCallback
            // clears the flag only when the sequence completes. The last* fields still hold -1
            // afterward, so each digit then goes through animateDigit once, one after another.
            Timeline.createSequence()
                    .pushPause(50)
                    .beginParallel()
                    .push(Tween.to(minutesOnesDigit, 0, 700f).target(digitToPosition(minutesOnes)).ease(Linear.INOUT).setCallbackTriggers(TweenCallback.COMPLETE))
                    .setCallback(new TriggerRefreshCallback(this))
                    .push(Tween.to(minutesTensDigit, 0, 700f).target(digitToPosition(minutesTens)).ease(Linear.INOUT).setCallbackTriggers(TweenCallback.COMPLETE))
                    .push(Tween.to(hoursOnesDigit, 0, 700f).target(digitToPosition(hoursOnes)).ease(Linear.INOUT).setCallbackTriggers(TweenCallback.COMPLETE))
                    .push(Tween.to(hoursTensDigit, 0, 700f).target(digitToPosition(hoursTens)).ease(Linear.INOUT).setCallbackTriggers(TweenCallback.COMPLETE))
                    .end()
                    .start(tweenManager);
        }

        // Update and draw the background texture.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (!isInAmbientMode) {
          faceRenderer.draw(backgroundTexture, secondMatrix);
        }
        else {
            faceRenderer.draw(ambientTexture, secondMatrix);
        }

        // DRAW HOURS, MINUTES

        int hour = getDisplayHour(is24Hour);
        int hoursOnes = hour % 10;
        int hoursTens = hour / 10;
        int mins = getMinute();
        int minutesOnes = mins % 10;
        int minutesTens = mins / 10;

        /** Minutes ones **/
        Matrix.setIdentityM(hourMatrix, 0);
        // Each digit has its own model matrix. It is rebuilt from identity, shifted to its column
        // (x of 1.18, 0.44, -0.44 and -1.18 from minutes ones to hours tens), lowered by 0.02,
        // scaled by 1.1, and combined with viewProjectionMatrix into secondMatrix for that
        // sprite's draw.
        Matrix.translateM(hourMatrix, 0, 1.1811111f, -0.02f, 0);
        Matrix.scaleM(hourMatrix, 0, 1.1f, 1.1f, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        // A flip starts only when no digit is animating, so digits that change together flip in
        // turn. At 09:59 to 10:00 the minutes ones flip first, and the minutes tens, hours ones
        // and hours tens each wait for the previous timeline to clear isAnimating. In ambient mode
        // the frame jumps straight to the target without touching the flag, so all changed digits
        // update in one frame.
        if (!isAnimating && minutesOnes != lastMinutesOnes) {
            // Update animation.
            int target_pos = digitToPosition(minutesOnes);
            if (!isInAmbientMode) {
                animateDigit(minutesOnesDigit, target_pos);
            } else {
                minutesOnesDigit.setFrame(target_pos);
            }

            // Used to calculate best animation
            lastMinutesOnes = minutesOnes;
        }

        // Update and draw everything.
        minutesOnesDigit.draw(secondMatrix);

        /**** Mins Tens **/

        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.translateM(hourMatrix, 0, 0.44111112f, -0.02f, 0);
        Matrix.scaleM(hourMatrix, 0, 1.1f, 1.1f, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        if (!isAnimating && minutesTens != lastMinutesTens) {
            // Update animation.
            int target_pos = digitToPosition(minutesTens);
            if (!isInAmbientMode) {
                animateDigit(minutesTensDigit, target_pos);
            } else {
                minutesTensDigit.setFrame(target_pos);
            }
            // Used to calculate best animation
            lastMinutesTens = minutesTens;
        }
        // Update and draw everything.
        minutesTensDigit.draw(secondMatrix);

        /** Hours ones **/
        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.translateM(hourMatrix, 0, -0.44111112f, -0.02f, 0);
        Matrix.scaleM(hourMatrix, 0, 1.1f, 1.1f, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        if (!isAnimating && hoursOnes != lastHoursOnes) {
            // Update animation.
            int target_pos = digitToPosition(hoursOnes);
            if (!isInAmbientMode){
                animateDigit(hoursOnesDigit, target_pos);
            } else {
                hoursOnesDigit.setFrame(target_pos);
            }

            // Used to calculate best animation
            lastHoursOnes = hoursOnes;
        }

        // Update and draw everything.
        hoursOnesDigit.draw(secondMatrix);

        /** Hours tens **/
        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.translateM(hourMatrix, 0, -1.1811111f, -0.02f, 0);
        Matrix.scaleM(hourMatrix, 0, 1.1f, 1.1f, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        if (!isAnimating && hoursTens != lastHoursTens) {
            // Update animation.
            int target_pos = digitToPosition(hoursTens);
            if (!isInAmbientMode) {
                animateDigit(hoursTensDigit, target_pos);
            }
            else {
                hoursTensDigit.setFrame(target_pos);
            }

            // Used to calculate best animation
            lastHoursTens = hoursTens;
        }

        // Update and draw everything.
        hoursTensDigit.draw(secondMatrix);


        // Complications are drawn only outside ambient mode. Slots 0 to 2 each get the stretched
        // background when present, and drawAll runs when visible is set.
        if (!isInAmbientMode) {

            // DRAW COMPLICATIONS

            if (getComplicationList().hasComplication(0)) {
                drawComplication(0);
            }
            if (getComplicationList().hasComplication(1)) {
                drawComplication(1);
            }
            if (getComplicationList().hasComplication(2)) {
                drawComplication(2);
            }

            if (visible) {
                getComplicationList().drawAll();
            }


            // ambientSeconds is used here as a complication id. The gutter is a tenth of that
            // complication's width, so a width of 200 gives 20.
            if (ambientMode && ambientSeconds >= 0) {
                ComplicationRenderer targetComplication = getComplicationList().getComplication(ambientSeconds);
                float gutter = targetComplication.bounds
                        .width() / 10f;
                targetComplication.tapModel.drawRoundedRect(gutter);
            }

        }
    }


    /* Draw complications helper utilities; not static as coupled to GL */
    public final void drawComplication( int id) {
        // The quad's center comes from the bounds: left 10 and width 40 give centerX 30. The quad
        // is scaled to four times the bounds' width and height, so a width of 40 gives scaleX 160.
        ComplicationRenderer complication = getComplicationList().getComplication(id);

        float offsetX = complication.bounds.left;
        float centerX = complication.bounds.width() * 0.5f + offsetX;

        float offsetY = complication.bounds.top;
        float centerY = complication.bounds.height() * 0.5f + offsetY;

        float scalingFactor = 4.0f;
        float scaleX = scalingFactor * complication.bounds.width();
        float scaleY = scalingFactor * complication.bounds.height();

        // Move to the complication's center and scale the background up around it.
        Matrix.setIdentityM(hourMatrix, 0);
        Matrix.translateM(hourMatrix, 0, centerX, centerY, 0);
        Matrix.scaleM(hourMatrix, 0, scaleX, scaleY, 1f);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        complicationRenderer.drawWhite( complicationTexture, secondMatrix);
    }


    /**
     * Maps digit d to 23 + (d - 1) * 10, in steps of 10: 0 gives 13, 1 gives 23 and 9 gives 103.
     * The value -1 maps to 0, the same frame that the startup and reverse paths reset to.
     */
    public final int digitToPosition(int digit) {
        return (digit == -1)
                ? 0
                : 23 + ((digit - 1) * 10);
    }

    // ITEM 3 STYLE DATA configuration settings

    @Override
    public void setDialColor(StyleElement style) {
        // A primaryInt outside 0 to 6 is logged and leaves currentStyle and styleChanged
        // unchanged. A valid style is only recorded and flagged here; the texture swap waits for
        // the next drawFrame.
        if (style.primaryInt < 0 || style.primaryInt > 6) {
            Log.e( TAG9, "setDialColor passed invalid StyleElement: " + style.styleName + "'s int = " + style.primaryInt );
            return;
        }

        currentStyle = style;
        styleChanged.set(true);
    }


    /**
     * The steps run in order: super.onCreate, renderer injection, style restore, tween accessor
     * registration, texture and sprite loading, then arming the startup flip. The accessors must
     * be registered before drawFrame starts any Tween on a Model or an AnimatedSprite.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).mileVanViewInjector.injectMembers(this);

        FSMileVanConfigSettings flipSettings = FSMileVanConfigSettings.getInstance(context);

        // Parse the stored style data, or start from defaults when none is stored.
        String rawStyle = flipSettings.getSavedJson();
        // An empty saved string means no style is stored, so default style data is created instead
        // of parsing.
        if ( !rawStyle.isEmpty() ) {
            flipSettings.styleData =
                    DeviceInfo.getInstance().client
                            .fromJson( rawStyle, FSMileVanConfigSettings.FSMileVanStyleData.class );
        } else {
            flipSettings.styleData = new FSMileVanConfigSettings.FSMileVanStyleData();
        }



        // apply individual settings from config data
        ColorCatalog styleCatalog = new DialColorList( flipSettings.context);

        String config_dialColor = flipSettings.styleData.dialColor;

        // A missing or unknown dialColor name leaves currentStyle at SILVER. A match is applied
        // through the singleton returned by getInstance.
        if (config_dialColor != null) {
            StyleElement style = styleCatalog.findDialColorable( config_dialColor );
            if (style != null) {
                MileVanView.getInstance().setDialColor(style);
            }
        }

        // Register tween accessors
        Tween.registerAccessor(Model.class, new ActorAccessor());
        Tween.registerAccessor(AnimatedSprite.class, new AnimatedSpriteAccessor());

        String ambientImagePath =
                "fs_flip_digital/flip_digital_background_ambient.png";
        // The ambient and complication images are loaded only here, unlike the background, which
        // drawFrame reloads on every style change.
        ambientTexture = ModelFactory.replaceTexture(ambientImagePath);

        String complicationBackgroundPath =
                "fs_flip_digital/complication_background.png";
        complicationTexture =
                ModelFactory.createFromAsset(complicationBackgroundPath);
        Texture flipDigitsTexture =
                TextureManager.getInstance()
                .loadTexture("fs_flip_digital/flip_digit.png", GLES20.GL_CLAMP_TO_EDGE);

        // All four digits share one texture and the same sprite settings. playing is set to false,
        // and drawFrame then moves the frames through setFrame and tweens.
        minutesOnesDigit = new AnimatedSprite(flipDigitsTexture, 80f, 127f, 14, 8, 111);
        minutesOnesDigit.playing = false;

        minutesTensDigit = new AnimatedSprite(flipDigitsTexture, 80f, 127f, 14, 8, 111);
        minutesTensDigit.playing = false;


        hoursOnesDigit = new AnimatedSprite(flipDigitsTexture, 80f, 127f, 14, 8, 111);
        hoursOnesDigit.playing = false;

        hoursTensDigit = new AnimatedSprite(flipDigitsTexture, 80f, 127f, 14, 8, 111);
        hoursTensDigit.playing = false;

        // setDialColor sets styleChanged, so the first frame loads the background.
        pendingReset = true;
        setDialColor(currentStyle);

        updateTimeFormat();
    }

    /** Tween functions **/
    public static boolean setAnimating( MileVanView ctx, boolean value) { return ctx.isAnimating = value; }

}
