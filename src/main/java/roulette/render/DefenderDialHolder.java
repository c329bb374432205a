/*
 * Draws a roulette-style watch face as stacked discs, from back to front: background, hour, minute
 * and seconds discs, then a mask, ring and logo. onCreate builds fixed scale and offset matrices,
 * loads textures, and reads the saved JSON style data, applying each matching style element
 * through the setters of the getInstance() singleton. The mask, ring and dial setters raise
 * needsRefresh, which drawFrame consumes once to reload the mask and ring textures from the
 * current image paths. A shared TweenManager, advanced every frame, moves Scalar angles for a
 * startup spin and an end-of-hour step of the hour disc. While spinning or timeWrapped is set, the
 * tweened angles are kept rather than overwritten with clock angles.
 */
package roulette.render;

import android.content.Context;
import android.opengl.Matrix;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.di.AppComponent2;
import app.clock.hands.Tintable;
import app.clock.hands.Resizable;
import app.clock.hands.DialMarker;
import app.clock.hands.GlowMarker;
import app.clock.hands.ShineMarker;
import app.model.accessors.DialColorAccessor;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;
import app.fitness.DeviceInfo;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.qfounder.fs_roulette.FSRouletteConfigSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class DefenderDialHolder extends BaseWatchFace implements DialMarker, DialColorAccessor, Resizable, GlowMarker, ShineMarker, Tintable {
    public static final String TAG = "d";

    public Model logoTexture;
    /**
     * Advanced by frameDeltaMillis in drawFrame, and every Timeline here starts on it, so tweens
     * only move on frames that get past isReady().
     */
    public final TweenManager tweenManager = new TweenManager();
    /**
     * Angles in degrees, driven by tweens; each frame drawFrame overwrites them with the clock
     * angles unless spinning or timeWrapped holds them.
     */
    public Scalar secondsAngle = new Scalar(0);
    public Scalar minuteAngle2 = new Scalar(0);
    public Scalar hourAngle2 = new Scalar(0);
    /**
     * Recomputed on each ready frame from getHourAngle(calendar HOUR); it is both the start and
     * the base of the hour-disc tweens.
     */
    public float currentTimeAngle = 0;
    /**
     * Set in onCreate; the first ready frame starts the spin and clears it, so the startup
     * animation runs once per onCreate.
     */
    public boolean firstFrame = false;
    /**
     * Set true when the startup spin begins and cleared only through setSpinning; while true, the
     * minute and seconds angles keep their tweened values.
     */
    public boolean spinning = false;
    /**
     * Set in the last second of an hour and cleared only through setTimeWrapped; while true, no
     * new hour tween starts and the hour angle is left to the running tween.
     */
    public boolean timeWrapped = false;
    public Model backgroundDiscTexture;
    public Model secondsDiscTexture;
    public Model minuteDiscTexture;
    public Model hourDiscTexture;
    public Model hourTextTexture;
    public Model minuteTextTexture;
    public Model secondsTextTexture;
    /**
     * Model matrices built once in onCreate with only scale (and, for ring and logo, translation);
     * drawFrame composes rotation onto them each frame.
     */
    public final float[] backgroundMatrix = new float[16];
    public final float[] secondsMatrix = new float[16];
    public final float[] minuteMatrix4 = new float[16];
    public final float[] hourMatrix6 = new float[16];
    public Model maskTexture;
    public Model ringTexture;
    public final float[] ringMatrix = new float[16];
    public final float[] logoMatrix = new float[16];
    public AlphaProgram spriteRenderer;
    public TintProgram colorRenderer;
    public Model ambientMaskTexture;
    public Model hourTextAmbientTexture;
    public Model minuteTextAmbientTexture;
    /**
     * Defaults until saved style data replaces them; drawFrame reads the primaryInt and imagePath
     * of maskStyle and the imagePath of ringColor.
     */
    public StyleElement maskStyle = ColorPresets.colorizedPreset;
    public StyleElement dialColor = ColorPresets.blueSolidPreset;
    public StyleElement hourColor = ColorPresets.blueGradientPreset;
    public StyleElement minuteColor = ColorPresets.blueFlatPreset;
    public StyleElement secondColor = ColorPresets.blueDeepPreset;
    public StyleElement ringColor = ColorPresets.steelPreset;

    /**
     * Must run before drawFrame: it injects the two shader programs, registers the Scalar tween
     * accessor and arms firstFrame and needsRefresh.
     */
    @Override
    public void onCreate(Context context) {

        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).defenderDialHolderInjector.injectMembers(this);

        Matrix.setIdentityM(backgroundMatrix, 0);
        // Scales x and y equally and leaves z at 1, so the flat quad is only enlarged within the
        // screen plane.
        Matrix.scaleM(backgroundMatrix, 0, 3.977778f, 3.977778f, 1f);

        Matrix.setIdentityM(secondsMatrix, 0);
        Matrix.scaleM(secondsMatrix, 0, 1.5555556f, 1.5555556f, 1f);

        Matrix.setIdentityM(minuteMatrix4, 0);
        Matrix.scaleM(minuteMatrix4, 0, 2.5111113f, 2.5111113f, 1f);

        Matrix.setIdentityM(hourMatrix6, 0);
        Matrix.scaleM(hourMatrix6, 0, 3.8222222f, 3.8222222f, 1f);

        Matrix.setIdentityM(ringMatrix, 0);
        // translateM followed by scaleM gives T*S, so a vertex is scaled first and then moved by
        // -1.1166667 along x; the offset is not multiplied by 1.7666667.
        Matrix.translateM(ringMatrix, 0, -1.1166667f, 0, 0f);
        Matrix.scaleM(ringMatrix, 0, 1.7666667f, 1.7666667f, 1f);

        Matrix.setIdentityM(logoMatrix, 0);
        Matrix.translateM(logoMatrix, 0, 0.86111116f, 0, 0f);
//        Scale for text label.
        Matrix.scaleM(logoMatrix, 0, 1.988889f, 0.36666667f, 1f);

        logoTexture = ModelFactory.replaceTexture("fs_roulette/roulette_logo.png");

//        need to register the accessor for the Scalar.class
//        so that the Tween can handle the Scalar type of instances.
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());

        movementType = WatchFaceRenderer.MovementType.Sweeping;
        firstFrame = true;


        backgroundDiscTexture = ModelFactory.replaceTexture("fs_roulette/roulette_background_disc.png");

        secondsTextTexture = ModelFactory.replaceTexture("fs_roulette/roulette_seconds_text.png");
        secondsDiscTexture = ModelFactory.replaceTexture("fs_roulette/roulette_seconds_disc.png");

        minuteTextTexture = ModelFactory.replaceTexture("fs_roulette/roulette_minute_text.png");
        minuteDiscTexture = ModelFactory.replaceTexture("fs_roulette/roulette_minute_disc.png");

        hourTextTexture = ModelFactory.replaceTexture("fs_roulette/roulette_hour_text.png");
        hourDiscTexture = ModelFactory.replaceTexture("fs_roulette/roulette_hour_disc.png");

        ambientMaskTexture = ModelFactory.replaceTexture("fs_roulette/roulette_mask_ambient.png");
        hourTextAmbientTexture = ModelFactory.replaceTexture("fs_roulette/roulette_hour_text_amb.png");
        minuteTextAmbientTexture = ModelFactory.replaceTexture("fs_roulette/roulette_minute_text_amb.png");

        //StyleSettings
        FSRouletteConfigSettings settings = FSRouletteConfigSettings.getInstance(context);
        String styleData = settings.getSavedJson();
        settings.styleData = !styleData.isEmpty() ? DeviceInfo.getInstance().client.fromJson(styleData, FSRouletteConfigSettings.FSRouletteStyleData.class) : new FSRouletteConfigSettings.FSRouletteStyleData();

        new StringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(settings.styleData)).toString();

//Update Watchface Style Settings
        ColorCatalog catalog = new ColorPresets(settings.context);
//Dial Style
        String dialStyle = settings.styleData.dialColor;
        if (dialStyle != null) {
            StyleElement styleElement = catalog.findDialColorable(dialStyle);
            if (styleElement != null)
                getInstance().setDialColor(styleElement);
        }
//Mask Style
        String maskStyleString = settings.styleData.maskStyle;
        if (maskStyleString != null) {
            // Ensures the key maps to a list, so findStyle receives an empty list rather than no
            // entry.
            if (!catalog.styleElements.containsKey("mask_styleable"))
                catalog.styleElements.put("mask_styleable", new ArrayList<>());
            StyleElement styleElement = catalog.findStyle(catalog.styleElements.get("mask_styleable"), maskStyleString);
            if (styleElement != null)
                getInstance().setMaskStyle(styleElement);
        }
        //Dial Disc color
        String discStyleString = settings.styleData.dialColor;
        if (discStyleString != null) {
            StyleElement styleElement = catalog.findDialColorable(discStyleString);
            if (styleElement != null)
                getInstance().setDialColor(styleElement);
        }
//hour color
        String hourStyleString = settings.styleData.hourColor;
        if (hourStyleString != null) {
            if (!catalog.styleElements.containsKey("hour_colorable"))
                catalog.styleElements.put("hour_colorable", new ArrayList<>());
            StyleElement styleElement = catalog.findStyle(catalog.styleElements.get("hour_colorable"), hourStyleString);
            if (styleElement != null)
                getInstance().setHourColor(styleElement);
        }
//minute color
        String minuteStyleString = settings.styleData.minuteColor;
        if (minuteStyleString != null) {
            if (!catalog.styleElements.containsKey("minute_colorable"))
                catalog.styleElements.put("minute_colorable", new ArrayList<>());
            StyleElement styleElement = catalog.findStyle(catalog.styleElements.get("minute_colorable"), minuteStyleString);
            if (styleElement != null)
                getInstance().setMinuteColor(styleElement);
        }
//second color
        String secondStyleString = settings.styleData.secondColor;
        if (secondStyleString != null) {
            if (!catalog.styleElements.containsKey("second_colorable"))
                catalog.styleElements.put("second_colorable", new ArrayList<>());
            StyleElement styleElement = catalog.findStyle(catalog.styleElements.get("second_colorable"), secondStyleString);
            if (styleElement != null)
                getInstance().setSecondColor(styleElement);
        }
//ring color
        String ringStyleString = settings.styleData.ringColor;
        if (ringStyleString != null) {
            if (!catalog.styleElements.containsKey("ring_colorable"))
                catalog.styleElements.put("ring_colorable", new ArrayList<>());
            StyleElement styleElement = catalog.findStyle(catalog.styleElements.get("ring_colorable"), ringStyleString);
            if (styleElement != null)
                getInstance().setRingColor(styleElement);
        }

        // Makes the first drawFrame load maskTexture and ringTexture, which onCreate itself never
        // assigns.
        needsRefresh.set(true);
    }

    /**
     * Draw order sets layering: each later draw covers the earlier ones, so the mask, ring and
     * logo sit above the rotating discs.
     */
    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        //Refresh style Settings
        if (needsRefresh.compareAndSet(true, false)) {
            //Trash Model
            Model.releaseModel(maskTexture);
            Model.releaseModel(ringTexture);

            String maskFileName = maskStyle.imagePath;
            String ringFileName = ringColor.imagePath;
            // Keeps only the part after the last slash and adds a prefix, e.g. "colors/red.png"
            // becomes "roulette_mask_red.png"; with no slash, lastIndexOf gives -1, so the whole
            // path is kept.
            maskFileName = "roulette_mask_" + maskFileName.substring(maskFileName.lastIndexOf("/") + 1, maskFileName.length());
            ringFileName = "roulette_ring_" + ringFileName.substring(ringFileName.lastIndexOf("/") + 1, ringFileName.length());

            maskTexture = ModelFactory.replaceTexture("fs_roulette/" + maskFileName);
            ringTexture = ModelFactory.replaceTexture("fs_roulette/" + ringFileName);

        }
        // The texture refresh above still runs on frames that are not ready, but the tweens and
        // drawing do not.
        if (!isReady()) {
            return;
        }

        tweenManager.update(frameDeltaMillis);

        currentTimeAngle = getHourAngle(calendar.get(Calendar.HOUR));

        // Animate the hour disc at the end of each hour.
        if (!timeWrapped) {
            // Fires during the 59th second of the 59th minute; timeWrapped stops it from
            // restarting the timeline on every frame of that second.
            if (calendar.get(Calendar.MINUTE) == 59 && calendar.get(Calendar.SECOND) == 59) {
                timeWrapped = true;

                hourAngle2.value = currentTimeAngle;

                // Two 500 ms tweens in sequence: ease out to current + 9.900001, then ease in to
                // current + 30. For example, 90 goes to 99.9 and then to 120, one twelfth of a
                // turn.
                Timeline tl = Timeline.createSequence().push(
                        Tween.to(hourAngle2, 0, 500.0f)
                                .target(9.900001f + currentTimeAngle)
                                .ease(Expo.OUT)
                                .setCallbackTriggers(TweenCallback.COMPLETE)
                )
                        .push(Tween.to(hourAngle2, 0, 500.0f)
                                .target(currentTimeAngle + 30f)
                                .ease(Expo.IN)
                                .setCallbackTriggers(TweenCallback.COMPLETE)
                        ).setCallback(new HideCallback(this));

                tl.start(tweenManager);
            }
        }


        // Runs once after onCreate: it sets the frame rate to 30 and spins each disc a full turn
        // over 1500 ms after a 100 ms pause; only the seconds timeline carries a callback.
        if (firstFrame) {
            firstFrame = false;
            spinning = true;

            // Seeds the start value so the tween begins at the current position instead of the
            // last one.
            secondsAngle.value = secondAngle;

            setFrameRate(30);

            // Target is secondAngle - 369.000001, e.g. 180 goes to -189.000001: one full turn plus
            // a further 9.000001 degrees.
            Timeline tl = Timeline.createSequence().pushPause(100.0f).push(
                    Tween.to(secondsAngle, 0, 1500.0f)
                            .target(secondAngle - 360f - 9.000001f)
                            .ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
            ).setCallback(new ResetCallback(this));

            tl.start(tweenManager);

            minuteAngle2.value = minuteAngle;

            // The minute disc turns to minuteAngle - 360 and the hour disc below turns to +360, so
            // after the animation both rest at their clock angles.
            Timeline.createSequence().pushPause(100.0f).push(
                    Tween.to(minuteAngle2, 0, 1500.0f)
                            .target(minuteAngle - 360f)
                            .ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
            ).start(tweenManager);

            hourAngle2.value = currentTimeAngle;

            Timeline.createSequence().pushPause(100.0f).push(
                    Tween.to(hourAngle2, 0, 1500.0f)
                            .target(currentTimeAngle + 360f)
                            .ease(Expo.OUT)
                            .setCallbackTriggers(TweenCallback.COMPLETE)
            ).start(tweenManager);
        }

        // BackgroundCircle.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, backgroundMatrix, 0);
        spriteRenderer.draw(backgroundDiscTexture, secondMatrix);
        // Hour circle.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix6, 0);
        if (!ambientMode) {
            colorRenderer.draw(hourDiscTexture, secondMatrix, hourColor.getColorRgba(1));

        } else {
            // In ambient mode a fixed grey tint replaces hourColor.
            colorRenderer.draw(hourDiscTexture, secondMatrix, new float[]{0.42745098f, 0.43137255f, 0.44313726f, 1});
        }

        Matrix.setIdentityM(dateMatrix, 0);

        // The hour angle follows the clock only when neither the startup spin nor the hour-step
        // tween holds it.
        if (!spinning && !timeWrapped) {
            hourAngle2.value = currentTimeAngle;
        }

        // Rotates about the z axis by hourAngle2 degrees.
        Matrix.setRotateM(dateMatrix, 0, hourAngle2.value, 0.0f, 0.0f, 1.0f);

        // dateMatrix * hourMatrix6 scales first and then rotates, so the disc turns about its own
        // centre.
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourMatrix6, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

        if (!ambientMode) {
            spriteRenderer.draw(hourTextTexture, secondMatrix);
        } else {
            spriteRenderer.draw(hourTextAmbientTexture, secondMatrix);
        }


        //minute circle.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, minuteMatrix4, 0);


        if (!ambientMode) {
            colorRenderer.draw(minuteDiscTexture, secondMatrix, minuteColor.getColorRgba(1));
        } else {
            colorRenderer.draw(minuteDiscTexture, secondMatrix, new float[]{0.34509805f, 0.34901962f, 0.35686275f, 1});
        }

        // Reset before reuse, because dateMatrix still holds the hour rotation.
        Matrix.setIdentityM(dateMatrix, 0);

        if (!spinning) {
            minuteAngle2.value = minuteAngle;
        }

        Matrix.setRotateM(dateMatrix, 0, minuteAngle2.value, 0.0f, 0.0f, 1.0f);

        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, minuteMatrix4, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        if (!ambientMode) {
            spriteRenderer.draw(minuteTextTexture, secondMatrix);
        } else {
            spriteRenderer.draw(minuteTextAmbientTexture, secondMatrix);
        }
//only show second circle if it's not in ambient mode


        if (!ambientMode) {

            // Seconds are drawn only in interactive mode, so their tween and angle updates are
            // skipped in ambient frames.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, secondsMatrix, 0);
            colorRenderer.draw(secondsDiscTexture, secondMatrix, secondColor.getColorRgba(1));

            Matrix.setIdentityM(dateMatrix, 0);
            if (!spinning) {
                secondsAngle.value = secondAngle;
            }

            // Negated angle, so this disc turns the other way from the hour and minute discs for
            // the same sign.
            Matrix.setRotateM(dateMatrix, 0, -secondsAngle.value, 0.0f, 0.0f, 1.0f);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondsMatrix, 0);

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

            spriteRenderer.draw(secondsTextTexture, secondMatrix);

        }

        // Mask
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);

        if (!ambientMode) {
            // A primaryInt of 0 tints the mask with dialColor; any other value draws the texture
            // as it is.
            if (maskStyle.primaryInt == 0) {
                colorRenderer.draw(maskTexture, secondMatrix, dialColor.getColorRgba(1));
            } else {
                spriteRenderer.draw(maskTexture, secondMatrix);
            }
        } else {
            spriteRenderer.draw(ambientMaskTexture, secondMatrix);
        }

        // Ring and logo are drawn only in interactive mode.
        if (!ambientMode) {

//            Ring

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ringMatrix, 0);
            spriteRenderer.draw(ringTexture, secondMatrix);

//          Logo

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, logoMatrix, 0);
            spriteRenderer.draw(logoTexture, secondMatrix);


        }
    }

    /**
     * Also raises needsRefresh; dialColor itself is read each frame as the mask tint.
     */
    @Override
    public void setDialColor(StyleElement item) {
        new StringBuilder("setDialColor: ").append(item.styleName).toString();
        dialColor = item;
        needsRefresh.set(true);
    }

    /**
     * Read on every frame, so this setter does not raise needsRefresh.
     */
    public void setHourColor(StyleElement item) {
        new StringBuilder("setHourColor: ").append(item.styleName).toString();
        hourColor = item;
    }

    /**
     * The mask texture comes from this style's imagePath, so changing it raises needsRefresh.
     */
    public void setMaskStyle(StyleElement item) {
        new StringBuilder("setMaskStyle: ").append(item.styleName).toString();
        maskStyle = item;
        needsRefresh.set(true);
    }

    public void setMinuteColor(StyleElement item) {
        new StringBuilder("setMinuteColor: ").append(item.styleName).toString();
        minuteColor = item;
    }

    /**
     * The ring texture comes from this style's imagePath, so changing it raises needsRefresh.
     */
    public void setRingColor(StyleElement item) {
        new StringBuilder("setRingColor: ").append(item.styleName).toString();
        ringColor = item;
        needsRefresh.set(true);
    }

    public void setSecondColor(StyleElement item) {
        new StringBuilder("setSecondColor: ").append(item.styleName).toString();
        secondColor = item;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    /**
     * Always draws an interactive (non-ambient) frame.
     */
    @Override
    public void refresh() {
        drawFrame(false);
    }

    /**
     * Starts true, so the first frame loads the mask and ring textures even if no setter ran.
     */
    public final AtomicBoolean needsRefresh = new AtomicBoolean(true);

    /**
     * Java class initialisation creates INSTANCE once, on the first call.
     */
    public static DefenderDialHolder getInstance() {
        return DefenderDialHolder.Holder.INSTANCE;
    }

    /**
     * Only changes the frame rate of the given holder.
     */
    public static void startSpin(DefenderDialHolder holder, int frameRate) {
        holder.setFrameRate(frameRate);
    }

    /**
     * Returns its argument, so the call can be used as an expression.
     */
    public static boolean setSpinning(DefenderDialHolder holder, boolean s) {
        holder.spinning = s;
        return s;
    }

    /**
     * Returns its argument, so the call can be used as an expression.
     */
    public static boolean setTimeWrapped(DefenderDialHolder holder, boolean s) {
        holder.timeWrapped = s;
        return s;
    }

    /**
     * Not initialised until getInstance first touches it.
     */
    private static class Holder {
        public static final DefenderDialHolder INSTANCE = new DefenderDialHolder();
    }
}
