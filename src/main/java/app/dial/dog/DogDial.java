/*
 * Renders a watch face with three interactive screens and an ambient layout. The time dial has an
 * animated head, the step screen has a walking sprite, and the weather screen shows a scene chosen
 * by weather and day or night. onCreate must run first: it loads the saved style, registers tween
 * accessors, and builds textures, fonts, labels and matrices. After that, updateComplications
 * refreshes the time texts and drawFrame draws the screen that screenType selects. setIndex raises
 * styleChanged so the next drawFrame swaps style assets, and the last* fields cache shown values
 * so labels and scenes are rebuilt only on change.
 */
package app.dial.dog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import app.clock.hands.IndexHolder;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.render.shader.AlphaProgram;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteAccessor;
import app.text.render.BitmapFont;
import app.text.render.ModelFactory;
import app.text.render.Model;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteMatrix;
import app.text.render.TextLabel;
import app.text.render.TextureManager;
import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface2.BaseWatchFace;

import com.solrerio.common.data.WeatherData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IndexHolder index is the style id. Style 0 selects the ewok assets and sizes, and any other
 * value selects the bulldog set.
 */
public class DogDial extends BaseWatchFace implements IndexHolder {
    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the shared
     * instance once, lazily and under its class-initialisation lock.
     */
    private static class InstanceHolder {
        public static final DogDial instance = new DogDial();
    }
    public static DogDial getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * Uninitialized is only ever the value of currentWeather. It differs from any requested
     * weather, so the first weather frame always builds a scene.
     */
    public enum WeatherType {
        Uninitialized, Sun, Clouds, Rain, Snow, Storm
    }
    public enum ScreenType {
        Default, Weather, Step;
        /**
         * values() returns a new array on each call; ALL keeps one shared copy.
         */
        public static final ScreenType[] ALL = ScreenType.values();
    }
    /**
     * Chooses the branch of drawFrame's interactive switch; ambient mode ignores it.
     */
    public ScreenType screenType = ScreenType.Default;
    /**
     * currentWeather is the weather the present background scene was built for, and weatherType is
     * the one requested. The weather screen rebuilds the scene when they differ.
     */
    public WeatherType currentWeather = WeatherType.Uninitialized;
    public WeatherType weatherType = WeatherType.Sun;
    /**
     * Filled by DogDialMembersInjector from its AlphaProgram provider; draws the full-screen
     * background models.
     */
    public AlphaProgram renderer;

    /**
     * Both are filled once in onCreate by SpriteMatrix. viewMatrix2 positions dialBody for style
     * 1.
     */
    public final float[] projectionMatrix2 = new float[16];
    public final float[] viewMatrix2 = new float[16];

    public static final String TAG = "e";
    /**
     * Calendar.DAY_OF_WEEK runs 1 to 7 and indexes SHORT_WEEKDAYS directly, whose slot 0 is empty.
     * Calendar.MONTH runs 0 to 11 and indexes SHORT_MONTHS.
     */
    public final static String[] SHORT_MONTHS = new DateFormatSymbols(Locale.US).getShortMonths();
    public final static String[] SHORT_WEEKDAYS = new DateFormatSymbols(Locale.US).getShortWeekdays();

    /**
     * Each ambient label shares its position with the interactive one but uses the ambient font.
     */
    public TextLabel hourLabel;
    public TextLabel ambientHourLabel;
    public TextLabel minuteLabel;
    public TextLabel ambientMinuteLabel;
    public TextLabel smallTimeLabel;
    public TextLabel temperatureLabel;
    public TextLabel amPmLabel;
    public TextLabel stepCountLabel;
    public TextLabel dayLabel;
    public TextLabel monthLabel;
    public TextLabel dateDayLabel;

    public BitmapFont headerFont;
    public BitmapFont ambientFont;
    public BitmapFont smallTimeFont;
    public BitmapFont amPmFont;
    public BitmapFont stepsFont;
    public BitmapFont dateFont;

    /**
     * RGBA components in the 0 to 1 range.
     */
    public final float[] whiteColor = { 1, 1, 1, 1 };
    public final float[] blackColor = { 0, 0, 0, 1 };
    public final float[] greyColor = {0.35686275f, 0.35686275f, 0.35686275f, 1};


    public Model dialBackground;
    public Model dialBody;
    public Model stepsBackground;
    public Model ambientBackground;

    public AnimatedSprite walkSprite;
    public AnimatedSprite headSprite;

    // Steps
    public int stepCount = 0;

    // Date
    public boolean showDate = false;

    // When set, the weather screen shows the temperature instead of the time
    public boolean ambientMode2 = false;

    /**
     * The scene the weather screen draws; it is replaced whenever the weather or day/night state
     * changes.
     */
    public BaseRenderer background;
    /**
     * -9999 marks that no temperature has been shown yet, so the first real reading updates the
     * label.
     */
    public int lastTemperature = -9999;
    public int temperature = 0;

    public int styleId = 0;
    /**
     * Starts true so the first drawFrame applies the assets for styleId.
     */
    public final AtomicBoolean styleChanged = new AtomicBoolean(true);


    /**
     * Sprite frame sizes in pixels for style 0; drawFrame overwrites them when the style changes.
     * hourOffset is the head's x offset in the same pixel units. minuteOffset is the head tilt in
     * degrees.
     */
    public int ewokWidth = 248;
    public int ewokHeight = 151;
    public int headWidth = 203;
    public int headHeight = 172;
    public float dialScale;
    public float walkScale;
    public float hourOffset = -1.5f;
    public float minuteOffset = 20f;

    /**
     * Each flag is cleared by the callback of the timeline it guards. Despite the names, the blink
     * timeline ends through secondTweenCallback, which clears firstTweenStarted. The tilt timeline
     * ends through firstTweenCallback, which clears secondTweenStarted. Each loop therefore
     * restarts on the next Default frame.
     */
    public boolean firstTweenStarted = false;
    public boolean secondTweenStarted = false;
    public final TweenManager tweenManager = new TweenManager();
    /**
     * hourTween holds the head's y offset in pixels, set per style in drawFrame. headTween holds
     * its rotation in degrees, resting at 0.
     */
    public Scalar hourTween = new Scalar(-18);
    public Scalar headTween = new Scalar(0);
    public final TweenCallback firstTweenCallback = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            setSecondTweenStarted(DogDial.this, false);
        }
    };
    public final TweenCallback secondTweenCallback = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            setFirstTweenStarted(DogDial.this, false);
        }
    };
    /**
     * -1 never matches a real weekday, month or count, so the first frame fills these labels.
     */
    public int lastWeekday = -1;
    public int lastMonth = -1;
    public int lastStepCount = -1;
    /**
     * Horizontal position of the walking sprite; it wraps from 3.125 back to -3.125.
     */
    public float walkOffset = 0f;
    /**
     * resetSunTimes sets these to 07:00 and 18:00 today.
     */
    public Calendar sunriseTime = Calendar.getInstance();
    public Calendar sunsetTime = Calendar.getInstance();
    public boolean timesSet = false;
    /**
     * Caches the isNight value the current scene was built for, not the ambient mode.
     */
    public boolean lastAmbient = false;
    public boolean isNight = false;

    @Override
    public int getIndex() {
        return styleId;
    }

    @Override
    public void setIndex(int index) {
        // Only the flag is raised here; the asset swap happens in the next drawFrame.
        styleId = index;
        styleChanged.set(true);
    }

    public DogDial() {
        WeatherData.WeatherCode weatherCode = WeatherData.WeatherCode.SUNNY;
        WeatherData.TemperatureUnit temperatureUnit = WeatherData.TemperatureUnit.IMPERIAL;
    }

    /**
     * Static setters used by the anonymous callbacks; each stores val and returns it unchanged.
     */
    public static boolean setSecondTweenStarted(DogDial instance, boolean val) {
        instance.secondTweenStarted = val;
        return val;
    }

    public static boolean setFirstTweenStarted(DogDial instance, boolean val) {
        instance.firstTweenStarted = val;
        return val;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        // The injection on the next line supplies renderer and the scene program, so it must run
        // before any drawFrame.
        Log.i(TAG, "surfaceCreated()");
        ((AppComponent2) WatchFaceUtils.statusHelper).dogDialInjector.injectMembers(this);


        // An empty saved string means nothing was stored, so a default FSStyleData is used instead
        // of parsing.
        DogDialConfig complicationConfig = DogDialConfig.getInstance(context);
        final String savedStyle = complicationConfig.getSavedJson();
        if (!savedStyle.isEmpty()) {
            complicationConfig.styleData = DeviceInfo.getInstance().client.fromJson(savedStyle, FSStyleData.class);
        } else {
            complicationConfig.styleData = new FSStyleData();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("JSON: ");
        sb.append(DeviceInfo.getInstance().client.toJson(complicationConfig.styleData));
        sb.toString();

        // Copies the loaded style id into the shared instance and raises its flag, so that
        // instance's next drawFrame loads the matching assets.
        DogDial instance = getInstance();
        instance.styleId = complicationConfig.styleData.styleId;
        instance.styleChanged.set(true);

        if(!timesSet) resetSunTimes();

        // Accessors must be registered before any Tween targets an AnimatedSprite or Scalar. The
        // head timelines in drawFrame depend on both.
        Tween.registerAccessor(AnimatedSprite.class, new AnimatedSpriteAccessor());
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());

        // Style-0 assets are loaded here so every model exists before drawFrame releases and
        // replaces it.
        dialBackground = ModelFactory.replaceTexture("fs_dog_dial/ewok_dial_bg.png");
        dialBody = ModelFactory.replaceTexture("fs_dog_dial/bulldog_dial_body.png");
        stepsBackground = ModelFactory.replaceTexture("fs_dog_dial/ewok_steps_bg.png");

        walkSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_dog_dial/ewok_walk_cycle_spriteSheet.png", GLES20.GL_CLAMP_TO_EDGE), ewokWidth, ewokHeight, 8, 1, 8);
        walkSprite.playing = true;
        walkSprite.setFrame(0);
        // advance receives frameDeltaMillis, so each walk frame lasts 125 ms and the cycle plays
        // at 8 frames a second.
        walkSprite.setFrameDuration(125l);
        // The factor 0.0125 turns pixel sizes into model units throughout this class. For example,
        // 248 × 0.0125 = 3.1.
        walkScale = Math.max(ewokWidth, ewokHeight) * 0.0125f;

        // The head sprite never plays on its own; its frame changes only through the blink
        // timeline.
        headSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_dog_dial/ewok_head_spritesheet.png", GLES20.GL_CLAMP_TO_EDGE), headWidth, headHeight, 2, 1, 2);
        headSprite.playing = false;
        headSprite.setFrame(1);

        headerFont = new BitmapFont("fs_dog_dial/scoutBoldTime.png", "fs_dog_dial/scoutBoldTime.fnt", context);

        // Hour sits left of centre and minute sits right of centre, on the same baseline.
        hourLabel = new TextLabel(getHourText(true), -48, 70, TextLabel.Anchor.CenterX, headerFont);
        minuteLabel = new TextLabel(getMinuteText(), 42, 70, TextLabel.Anchor.CenterX, headerFont);

        ambientFont = new BitmapFont("fs_dog_dial/scoutBoldTimeAmbient.png",  "fs_dog_dial/scoutBoldTime.fnt", context);
        ambientHourLabel = new TextLabel(getHourText(true), -48, 70, TextLabel.Anchor.CenterX, ambientFont);
        ambientMinuteLabel = new TextLabel(getMinuteText(), 42, 70, TextLabel.Anchor.CenterX, ambientFont);

        smallTimeFont = new BitmapFont("fs_dog_dial/scoutBoldTimeSmall.png", "fs_dog_dial/scoutBoldTimeSmall.fnt", context);
        smallTimeLabel = new TextLabel(getMinuteText(), 0, 129, TextLabel.Anchor.CenterX, smallTimeFont);
        // Shows "--" until setTemperature supplies a value.
        temperatureLabel = new TextLabel("--", 0f, 129f, TextLabel.Anchor.CenterX, smallTimeFont);

        amPmFont = new BitmapFont("fs_dog_dial/scoutLightAMPM.png", "fs_dog_dial/scoutLightAMPM.fnt", context);
        amPmLabel = new TextLabel("AM", -74f, 110f, TextLabel.Anchor.CenterX, amPmFont);

        stepsFont = new BitmapFont("fs_dog_dial/scoutRegularLarge.png", "fs_dog_dial/scoutRegularLarge.fnt", context);
        stepCountLabel = new TextLabel(NumberFormat.getIntegerInstance().format(stepCount), 0f, 44f, TextLabel.Anchor.CenterX, stepsFont);

        // These placeholder texts are replaced on the first date frame because the caches start at
        // -1.
        dayLabel = new TextLabel("TUE", -46f, 77f, TextLabel.Anchor.CenterX, headerFont);
        dayLabel.scaleFactor = 0.73f;
        dateFont = new BitmapFont("fs_dog_dial/scoutLightDate.png", "fs_dog_dial/scoutLightDate.fnt", context);
        monthLabel = new TextLabel("OCT", 40f, 96f, TextLabel.Anchor.CenterX, dateFont);
        dateDayLabel = new TextLabel("25", 40f, 59f, TextLabel.Anchor.CenterX, dateFont);


        SpriteMatrix spriteMatrix = new SpriteMatrix(320f);

        // Square projection from the head's larger side: max(203, 172) = 203.
        spriteMatrix.fillTranslatedMatrix(projectionMatrix2, Math.max(headWidth, headHeight), Math.max(headWidth, headHeight), 0, 0);

        // Offsets dialBody by (-1.5, -26).
        spriteMatrix.fillMatrixOffset(viewMatrix2, dialBody, -1.5f, -26f);

        // 203 × 0.0125 = 2.5375 model units.
        dialScale = Math.max(headWidth, headHeight) * 0.0125f;

        ambientBackground = ModelFactory.replaceTexture("fs_dog_dial/ewok_ambient_bg.png");

        // Resetting the caches here makes a repeated onCreate rebuild every cached label and
        // scene.
        lastWeekday = -1;
        lastMonth = -1;
        lastStepCount = -1;
        lastTemperature = -9999;
        currentWeather = WeatherType.Uninitialized;
        styleChanged.set(true);
        background = new DogDialRenderer(this.styleId);

        updateTimeFormat();
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        // The small time has an unpadded hour. At 21:05 on a 12-hour clock it reads "9:05".
        smallTimeLabel.setText(getHourText(false) + ":" + getMinuteText());
        hourLabel.setText(getHourText(true));
        ambientHourLabel.setText(getHourText(true));
        // AM/PM follows HOUR_OF_DAY even in 24-hour mode, but setTextColor draws it only in
        // 12-hour mode.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            amPmLabel.setText("AM");
        } else {
            amPmLabel.setText("PM");
        }
        minuteLabel.setText(getMinuteText());
        ambientMinuteLabel.setText(getMinuteText());
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        // compareAndSet consumes the flag atomically, so several setIndex calls before one frame
        // cause a single swap.
        if(styleChanged.compareAndSet(true, false)) {
            ewokWidth = styleId == 0 ? 248 : 245;
            ewokHeight = styleId == 0 ? 151 : 186;
            headWidth = styleId == 0 ? 203 : 217;
            headHeight = styleId == 0 ? 172 : 153;
            hourOffset = styleId == 0 ? -1.5f : 3.5f;
            minuteOffset = styleId == 0 ? 20f : 10f;
            hourTween.value = styleId == 0 ? -18f : -37.5f;
            String prefix = styleId == 0 ? "ewok" : "bulldog";
            // Passes the new style to the present scene; weather scenes built later receive
            // styleId in their constructors.
            background.switchBreed(background.breed = styleId);
            // Each old model or texture is released before its replacement is loaded, so only one
            // set stays resident.
            dialBackground.release();
            dialBackground = ModelFactory.replaceTexture("fs_dog_dial/" + prefix + "_dial_bg.png");
            stepsBackground.release();
            stepsBackground = ModelFactory.replaceTexture("fs_dog_dial/" + prefix + "_steps_bg.png");
            ambientBackground.release();
            ambientBackground = ModelFactory.replaceTexture("fs_dog_dial/" + prefix + "_ambient_bg.png");

            walkSprite.texture.delete();
            walkSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile("fs_dog_dial/" + prefix + "_walk_cycle_spriteSheet.png"), ewokWidth, ewokHeight, 8, 1, 8);
            walkSprite.playing = true;
            walkSprite.setFrame(0);
            walkSprite.setFrameDuration(125l);
            walkScale = Math.max(ewokWidth, ewokHeight) * 0.0125f;

            headSprite.texture.delete();
            headSprite = new AnimatedSprite(TextureManager.getInstance().loadTextureFromFile("fs_dog_dial/" + prefix + "_head_spritesheet.png"), headWidth, headHeight, 2, 1, 2);
            headSprite.playing = false;
            headSprite.setFrame(1);
        }

        // The style swap above runs even before the face is ready; nothing is drawn until it is.
        if(!isReady()) return;
        // If ambient, we don't want any animations to run
        if (!ambientMode) {
            // Tweens advance only in interactive mode, so head animations freeze in ambient mode
            // and resume from where they stopped.
            tweenManager.update(frameDeltaMillis);
        }

        if (!ambientMode) {
            // Read from complication 8 on every interactive frame, whichever screen is shown.
            String stepStr = BitmapUtils.extractDigits(getComplicationList().getComplication(8).lastShortText);
            stepCount = Integer.parseInt(stepStr);

            switch (screenType) {
                case Step:
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    renderer.draw(stepsBackground, secondMatrix);
                    Matrix.setIdentityM(hourMatrix, 0);
                    // 0.0012 units per ms. Crossing from -3.125 to 3.125 (6.25 units) takes about
                    // 5.2 s.
                    walkOffset += frameDeltaMillis * 0.0011999999f;
                    if (walkOffset >= 3.125f) {
                        walkOffset = -3.125f;
                    }

                    Matrix.translateM(hourMatrix, 0, walkOffset, -0.25f, 0f);
                    Matrix.scaleM(hourMatrix, 0, walkScale, walkScale, 1f);
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
                    walkSprite.advance(frameDeltaMillis);
                    walkSprite.draw(secondMatrix);

                    // Style 0 uses dark text and other styles use white.
                    if (styleId == 0) {
                        smallTimeLabel.draw(blackColor);
                    } else {
                        smallTimeLabel.draw(whiteColor);
                    }

                    // The formatted text is rebuilt only when the count changes.
                    if (lastStepCount != stepCount) {
                        lastStepCount = stepCount;
                        stepCountLabel.setText(NumberFormat.getIntegerInstance().format(stepCount));
                    }
                    if (styleId == 0) {
                        stepCountLabel.draw(greyColor);
                    } else {
                        stepCountLabel.draw(whiteColor);
                    }
                    break;
                case Weather:
                    // Times become fractional hours; 18:30 gives 18.5.
                    float fTime = (calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE)/60f);
                    float sTime = (sunriseTime.get(Calendar.HOUR_OF_DAY) + sunriseTime.get(Calendar.MINUTE)/60f);
                    // Night starts half an hour after sunset. With the defaults, night covers
                    // times before 7.0 or from 18.5 on.
                    float sTime2 = (sunsetTime.get(Calendar.HOUR_OF_DAY) + sunsetTime.get(Calendar.MINUTE)/60f) + .5f;
                    isNight = (fTime < sTime) || (fTime >= sTime2);

                    // The scene is rebuilt only when weather or day/night changes. Uninitialized
                    // forces a rebuild on the first weather frame.
                    if (currentWeather != weatherType || lastAmbient != isNight) {
                        currentWeather = weatherType;
                        lastAmbient = isNight;
                        background.release();
                        switch (weatherType) {
                            case Rain:
                                background = new RainScene(styleId);
                                break;
                            case Snow:
                                background = new SnowScene(styleId);
                                break;
                            case Clouds:
                                background = new CloudScene(styleId);
                                break;
                            case Storm:
                                background = new StormScene(styleId);
                                break;
                            // Sun and any other unlisted value pick the night or day scene.
                            default:
                                if (isNight) {
                                    background = new DogNightScene(styleId);
                                } else {
                                    background = new DogDialRenderer(styleId);
                                }
                                break;
                        }
                    }
                    background.update(frameDeltaMillis, false);
                    background.draw(frameDeltaMillis, false);
                    // Style 0 uses white text only on a sunny night. Other styles use white for
                    // Sun by day or night and for Snow, and black for Rain, Clouds and Storm.
                    float[] textColor = blackColor;
                    if(styleId == 0) {
                        if (isNight && weatherType == WeatherType.Sun) {
                            textColor = whiteColor;
                        }
                    } else {
                        if(isNight && weatherType == WeatherType.Sun) textColor = whiteColor;
                        else if(weatherType == WeatherType.Sun) textColor = whiteColor;
                        else if(weatherType == WeatherType.Snow) textColor = whiteColor;
                    }
                    if (ambientMode2) {
                        temperatureLabel.draw(textColor);
                    } else {
                        smallTimeLabel.draw(textColor);
                    }
                    break;
                case Default:
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    renderer.draw(dialBackground, secondMatrix);


                    // With showDate, the weekday, month and day labels replace the large time.
                    if (showDate) {
                        float[] dateColor = greyColor;
                        // The day of month is refreshed together with the weekday because both
                        // change at midnight. For example, DAY_OF_WEEK 3 gives SHORT_WEEKDAYS[3]
                        // "Tue", shown as "TUE".
                        if(lastWeekday != calendar.get(Calendar.DAY_OF_WEEK)) {
                            lastWeekday = calendar.get(Calendar.DAY_OF_WEEK);
                            dayLabel.setText(SHORT_WEEKDAYS[lastWeekday].toUpperCase());
                            dateDayLabel.setText(String.valueOf(calendar.get(Calendar.DATE)));
                        }
                        if (lastMonth != calendar.get(Calendar.MONTH)){
                            lastMonth = calendar.get(Calendar.MONTH);
                            monthLabel.setText(SHORT_MONTHS[lastMonth].toUpperCase());
                        }
                        dayLabel.draw(dateColor);
                        monthLabel.draw(dateColor);
                        dateDayLabel.draw(dateColor);
                    } else {
                        // setTextColor draws the interactive hour and minute labels in grey.
                        setTextColor(false, greyColor);
                    }

                    // Only non-zero styles add the body layer, placed with viewMatrix2.
                    if (styleId == 1) {
                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, viewMatrix2, 0);
                        renderer.draw(dialBody, secondMatrix);
                    }

                    // Blink loop: it waits a random 1800–4200 before acting. If rand is 2 or 3, it
                    // pushes one set step with 200. If rand is 1, it pushes three steps with 150,
                    // 200 and 150. The closing Tween.set targets 1, and on completion
                    // secondTweenCallback clears firstTweenStarted.
                    if (!firstTweenStarted) {
                        Timeline timeline;
                        firstTweenStarted = true;
                        int startPause = WatchFaceUtils.randomInt(1800, 4200);
                        int rand = WatchFaceUtils.randomInt(1, 3);
                        if (rand != 1) {
                            Timeline timeline1 = Timeline.createSequence().pushPause(startPause);
                            timeline = Strings.pushSetTween(headSprite, 0, 0, timeline1, 200f);
                        } else {
                            Timeline timeline1 = Timeline.createSequence().pushPause(startPause);
                            Timeline timeline2 = Strings.pushSetTween(headSprite, 0, 0, timeline1, 150f);
                            Timeline timeline3 = Strings.pushSetTween(headSprite, 0, 1, timeline2, 200f);
                            timeline = Strings.pushSetTween(headSprite, 0, 0, timeline3, 150f);
                        }
                        timeline.push(Tween.set(headSprite, 0).target(1).setCallbackTriggers(TweenCallback.COMPLETE)).setCallback(secondTweenCallback).start(this.tweenManager);
                    }
                    // Tilt loop: it pauses 2000–4200 first. If rand is 1 or 2, it only pauses. If
                    // rand is 3, it tilts to +minuteOffset over 120; if 4, to -minuteOffset. It
                    // then holds 1800–2500 and eases back to 0 over 180. For style 0 the tilt is
                    // ±20°. On completion, firstTweenCallback clears secondTweenStarted.
                    if (!secondTweenStarted) {
                        Timeline timeline;
                        int pauseDuration;
                        secondTweenStarted = true;
                        pauseDuration = WatchFaceUtils.randomInt(2000, 4200);
                        int rand = WatchFaceUtils.randomInt(1, 4);
                        if (rand == 1 || rand == 2) {
                            timeline = Timeline.createSequence().pushPause(pauseDuration).setCallbackTriggers(TweenCallback.COMPLETE);
                        } else {
                            timeline = Timeline.createSequence().pushPause(pauseDuration).push(rand == 3 ?
                                    Tween.to(headTween, 0, 120).target(minuteOffset).ease(Expo.OUT) :
                                    Tween.to(headTween, 0, 120).target(-minuteOffset).ease(Expo.OUT)
                                    ).pushPause(WatchFaceUtils.randomInt(1800, 2500)).push(Tween.to(headTween, 0, 180).target(0).ease(Expo.OUT).setCallbackTriggers(TweenCallback.COMPLETE));
                        }
                        timeline.setCallback(firstTweenCallback).start(this.tweenManager);
                    }

                    // The head transform translates, then rotates about z, then scales. For style
                    // 0 the translation is x = -1.5 × 0.0125 = -0.01875 and y = -18 × 0.0125 =
                    // -0.225.
                    float headHour = hourOffset * 0.0125f;
                    float headY = hourTween.value * 0.0125f;
                    float headRotation = headTween.value;
                    Matrix.setIdentityM(hourMatrix, 0);
                    Matrix.translateM(hourMatrix, 0, headHour, headY, 0);
                    Matrix.rotateM(hourMatrix, 0, headRotation, 0, 0, 1);
                    Matrix.scaleM(hourMatrix, 0, dialScale, dialScale, 1);
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);

                    headSprite.draw(secondMatrix);
                    break;

                default:
                    Log.e(TAG, "Unhandled ScreenType");
                    break;
            }

        } else {
            // Ambient mode draws only the background and the white ambient-font time, with no
            // screens or tweens.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            renderer.draw(ambientBackground, secondMatrix);
            setTextColor(true, whiteColor);
        }
    }

    public final String getHourText(boolean pad) {
        // In 12-hour mode, 0 becomes 12, 13–23 become 1–11, and 12 stays 12. With pad, 9 becomes
        // "09".
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (!is24Hour) {
            if (hours == 0) {
                hours = 12;
            } else if (hours > 12) {
                hours = hours - 12;
            }
        }
        if(pad) {
            return padTwoDigits(hours);
        } else {
            return String.valueOf(hours);
        }
    }

    public final String getMinuteText() {
        return padTwoDigits(calendar.get(Calendar.MINUTE));
    }

    /**
     * Inputs here are hours and minutes (0–59). Values below 10 get a leading zero: 5 becomes "05"
     * and 12 stays "12".
     */
    public final String padTwoDigits(int number) {
        String numberString = String.valueOf(number);
        if (number < 10) {
            numberString = Strings.concat("0", numberString);
        }
        return numberString;
    }

    /**
     * This method draws the labels, not just colours them. AM/PM is drawn only on a 12-hour clock.
     */
    public final void setTextColor(boolean ambient, float[] textColor) {
        if (ambient) {
            ambientHourLabel.draw(textColor);
            ambientMinuteLabel.draw(textColor);
        } else {
            hourLabel.draw(textColor);
            minuteLabel.draw(textColor);
        }
        if (!is24Hour) {
            amPmLabel.draw(textColor);
        }
    }

    public final void resetSunTimes(){
        // Today's date at 07:00:00; only the hour and minute are read later.
        sunriseTime.set(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 7,0,0);
        sunsetTime.set(Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 18,0,0);
    }

    public void setTemperature(float temperature) {
        // Rounds before comparing. 71.6 and 72.4 both show "72°", so the label is rebuilt only
        // when the rounded value changes.
        this.temperature = Math.round(temperature);
        if(lastTemperature != this.temperature) {
            lastTemperature = this.temperature;
            temperatureLabel.setText(this.temperature + "°");
        }
    }

    /**
     * Clears the date, step, temperature and weather caches so the next frame rebuilds them for
     * the new mode.
     */
    public void refreshState() {
        // styleChanged is left alone, so style assets are not reloaded.
        lastWeekday = -1;
        lastMonth = -1;
        lastStepCount = -1;
        lastTemperature = -9999;
        currentWeather = WeatherType.Uninitialized;
    }
}
