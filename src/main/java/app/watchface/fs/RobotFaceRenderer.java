/*
 * Draws a robot-themed watch face with OpenGL ES 2.0 through a single shared renderer instance.
 * onCreate loads textures, fonts and sprites, builds fixed model matrices and reads the saved
 * style. Each drawFrame then combines one of those matrices with viewProjectionMatrix into
 * secondMatrix before every draw call. In interactive mode a frame draws a tinted panel, then the
 * screen picked by screenType (pupils and time, battery, steps or weather), then the lightning
 * strip and three icons. Ambient mode draws only a background and outlined time text. setIndex and
 * needsReload defer the swap of style textures to the next drawn frame, and needsAnimation starts
 * a tweened intro bar on the default screen.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.clock.hands.IndexHolder;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.text.render.AnimatedSprite;
import app.text.render.BitmapFont;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Scalar;
import app.text.render.ScalarAccessor;
import app.text.render.SpriteMatrix;
import app.text.render.TextLabel;
import app.text.render.TextSprite;
import app.text.render.TextureManager;
import app.watchface.BitmapUtils;
import app.watchface2.BaseWatchFace;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;
import com.solrerio.common.data.WeatherData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The IndexHolder methods getIndex and setIndex expose the style id, which must be 0, 1 or 2.
 */
public class RobotFaceRenderer extends BaseWatchFace implements IndexHolder{

    public static final String LOG_TAG = RobotFaceRenderer.class.getSimpleName();

    /**
     * Advanced by frameDeltaMillis only in interactive frames, so a running intro tween pauses
     * while the face is in ambient mode.
     */
    public final TweenManager tweenManager = new TweenManager();
    /**
     * Height factor of the intro bar, tweened from 1 down to 0.
     */
    public Scalar animationValue = new Scalar(0.0f);
    /**
     * Only drawFrame sets this to true here; setAnimating is the static way to change it from
     * outside, and while it is true the intro bar is drawn.
     */
    public boolean animating = false;
    /**
     * Set to -1 so the first comparison against a real step count always differs and the label
     * text is set.
     */
    public int lastSteps = -1;
    /**
     * Same sentinel as lastSteps: with -1 the battery label is rewritten the first time the
     * battery screen is shown.
     */
    public int lastBatteryPercent = -1;
    public String lastWeatherText = "";

    /**
     * Ordinals index the inner arrays of screenColors, so this order must match the four colors in
     * each style row there.
     */
    private enum ScreenType { Default, Battery, Step, Weather }

    /**
     * Holder idiom: the JVM creates the instance once, lazily and thread-safely, when getInstance
     * first touches this class.
     */
    private static class InstanceHolder {
        public static final RobotFaceRenderer instance = new RobotFaceRenderer();
    }

    public static void setAnimating(RobotFaceRenderer renderer, boolean animating) {
        renderer.animating = animating;
    }

    public static RobotFaceRenderer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * These matrices are filled once in onCreate and never change afterwards; drawFrame only
     * multiplies them by viewProjectionMatrix.
     */
    public final float[] stepsIconMatrix = new float[16];
    public final float[] weatherIconMatrix = new float[16];
    public final float[] batteryIconMatrix = new float[16];
    public final float[] pupilsMatrix = new float[16];
    public final float[] lightningMatrix = new float[16];
    public final float[] teethMatrix = new float[16];
    public ScreenType screenType = ScreenType.Default;
    public final float[] weatherMatrix = new float[16];
    public final float[] weatherTextMatrix = new float[16];

    /**
     * Each palette has one row per style id, so setIndex's 0–2 range keeps every [styleId] lookup
     * in bounds.
     */
    public final float[][] defaultColors = {
            { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
            { 0.8784314f, 0.8784314f, 0.84705883f, 1.0f },
            { 0.9411765f, 0.8980392f, 0.827451f, 1.0f }};

    public final float[][] lightningColors = {
            { 0.95686275f, 0.5568628f, 0.5176471f, 1.0f },
            { 0.20392157f, 0.53333336f, 0.69803923f, 1.0f },
            { 0.0f, 0.56078434f, 0.70980394f, 1.0f }};

    public final float[][] stepsColors = {
            { 0.95686275f, 0.5568628f, 0.5176471f, 1.0f },
            { 0.20392157f, 0.53333336f, 0.69803923f, 1.0f },
            { 0.34901962f, 0.6509804f, 0.7529412f, 1.0f }};

    public final float[][] batteryColors = {
            { 0.59607846f, 0.7137255f, 0.61960787f, 1.0f },
            { 0.93333334f, 0.8980392f, 0.03529412f, 1.0f },
            { 0.12941177f, 0.28627452f, 0.43137255f, 1.0f }};

    public final float[][] weatherColors = {
            { 0.26666668f, 0.5254902f, 0.67058825f, 1.0f },
            { 0.9254902f, 0.11764706f, 0.14117648f, 1.0f },
            { 0.34901962f, 0.6509804f, 0.7529412f, 1.0f }};

    public final float[][] progressColors = {
            { 0.88235295f, 0.83137256f, 0.22352941f, 1.0f },
            { 0.20392157f, 0.53333336f, 0.69803923f, 1.0f },
            { 0.88235295f, 0.83137256f, 0.22352941f, 1.0f }};

    public final float[][] ambientColors = {
            { 0.7921569f, 0.40784314f, 0.61960787f, 1.0f },
            { 0.9372549f, 0.8627451f, 0.5529412f, 1.0f },
            { 0.9411765f, 0.8980392f, 0.827451f, 1.0f }};

    public final float[][] weatherTextColors = {
            { 0.0f, 0.4627451f, 0.61960787f, 1.0f },
            { 0.13333334f, 0.44313726f, 0.72156864f, 1.0f },
            { 0.5254902f, 0.7411765f, 0.81960785f, 1.0f }};

    /**
     * Shared color for the battery, steps and weather value labels.
     */
    public final float[] labelColor = { 0.13725491f, 0.12156863f, 0.1254902f, 1.0f };

    /**
     * Indexed as screenColors[styleId][screenType.ordinal()] to tint the lightning sprite and the
     * three icons, giving each style a color per screen.
     */
    public final float[][][] screenColors = {
            {
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f }},
            {
                { 0.8784314f, 0.8784314f, 0.84705883f, 1.0f },
                { 0.8784314f, 0.8784314f, 0.84705883f, 1.0f },
                { 0.8784314f, 0.8784314f, 0.84705883f, 1.0f },
                { 0.8784314f, 0.8784314f, 0.84705883f, 1.0f }},
            {
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.9411765f, 0.8980392f, 0.827451f, 1.0f },
                { 0.13725491f, 0.12156863f, 0.1254902f, 1.0f }}};

    public AlphaProgram spriteRenderer;
    public TintProgram tintedRenderer;

    public Context savedContext;

    public Model baseBgTexture;
    public Model batteryBgTexture;
    public Model stepBgTexture;
    public Model weatherBgTexture;
    public Model stepsIconTexture;
    public Model weatherIconTexture;
    public Model batteryIconTexture;
    public Model solidTexture;
    public Model pupilsTexture;
    public Model ambientBgTexture;

    public BitmapFont featureFont;
    public BitmapFont pupilsFont;
    public TextLabel primaryLabel;
    public TextLabel secondaryLabel;
    public TextLabel batteryLabel;
    public TextLabel stepsLabel;
    public TextLabel weatherLabel;

    public AnimatedSprite lightningSprite;
    public AnimatedSprite teethSprite;
    public FitTextSprite fontText;

    public AnimatedSprite weatherIcons;

    public int steps = 0;
    public float stepsProgress = 0.0f;
    public int batteryPercent = 0;
    public float batteryProgress = 0.0f;
    public int weatherTemp = 0;
    public WeatherData.WeatherCode weatherType = WeatherData.WeatherCode.SUNNY;
    public boolean needsAnimation = false;
    public int styleId = 0;

    /**
     * Starts true so the first ready frame loads textures for the current style; compareAndSet in
     * drawFrame consumes each request exactly once.
     */
    public final AtomicBoolean needsReload = new AtomicBoolean(true);

    @Override
    public void onCreate(Context ctx) {
        super.onCreate(ctx);
        Log.i(LOG_TAG, "surfaceCreated()");

        ((AppComponent2) WatchFaceUtils.statusHelper).robotFaceInjector.injectMembers(this);
        savedContext = ctx;
        // Percent is truncated, not rounded: a level of 0.876 gives 87.
        batteryProgress = DeviceInfo.getBatteryLevel(savedContext);
        batteryPercent = (int)(batteryProgress*100);

        // Style 0 textures are only a start; the first ready frame releases and reloads them for
        // the current styleId because needsReload starts true.
        baseBgTexture = ModelFactory.replaceTexture("fs_robot/robot_base_bg_0.png");
        batteryBgTexture = ModelFactory.replaceTexture("fs_robot/robot_battery_bg_0.png");
        stepBgTexture = ModelFactory.replaceTexture("fs_robot/robot_step_bg_0.png");
        weatherBgTexture = ModelFactory.replaceTexture("fs_robot/robot_weather_bg_0.png");
        stepsIconTexture = ModelFactory.replaceTexture("fs_robot/icon_steps.png");
        weatherIconTexture = ModelFactory.replaceTexture("fs_robot/icon_weather.png");
        batteryIconTexture = ModelFactory.replaceTexture("fs_robot/icon_battery.png");
        solidTexture = ModelFactory.replaceTexture("fs_robot/solid_color_texture.png");
        pupilsTexture = ModelFactory.replaceTexture("fs_robot/pupils.png");

        fontText = new FitTextSprite(ctx, "fs_font_files/gotham.ttf");

        // Outlined "HH:MM" text, drawn only in ambient mode.
        fontText.setText( getPrimaryText()+":"+getSecondaryText() );
        fontText.positionX = -0.10572687f;
        fontText.positionY = -0.5638766f;
        fontText.anchor = TextSprite.TextAnchor.CenterXY;
        fontText.setBounds( RectFactory.createRect( 0.0f, 0.0f, 0.32819384f, 0.0969163f ) );
        fontText.setOutlineOnly(true);
        fontText.setStrokeWidth(1.0f);

        pupilsFont = new BitmapFont("fs_robot/gothamPupils.png", "fs_robot/gothamPupils.fnt", ctx);
        // These positions are replaced right away by setUpPupilsText, which adds the pupil
        // offsets.
        primaryLabel = new TextLabel(getPrimaryText(), -54.0f, 25.0f, TextLabel.Anchor.CenterXY, pupilsFont);
        secondaryLabel = new TextLabel(getSecondaryText(), 36.0f, 25.0f, TextLabel.Anchor.CenterXY, pupilsFont);
        primaryLabel.scaleFactor = 0.92f;
        secondaryLabel.scaleFactor = 0.92f;

        featureFont = new BitmapFont("fs_robot/gothamFeature.png", "fs_robot/gothamFeature.fnt", ctx);
        // formatTwoDigits pads single digits, so 7 percent shows as "07".
        batteryLabel = new TextLabel(formatTwoDigits(this.batteryPercent), 25.0f, -25.0f, TextLabel.Anchor.LowerRight, featureFont);
        stepsLabel = new TextLabel(NumberFormat.getIntegerInstance().format(steps), -9.0f, -23.0f, TextLabel.Anchor.CenterX, featureFont);
        // Starts as the temperature 0 followed by the degree sign.
        weatherLabel = new TextLabel(String.valueOf(this.weatherTemp)+String.valueOf((char) 0x00B0), 3.0f, 0.0f, TextLabel.Anchor.CenterX, featureFont);

        int defaultWrapSFlag = GLES20.GL_CLAMP_TO_EDGE;

        // Both sprites play with a 500 ms frame duration, and drawFrame advances them only in
        // interactive frames.
        lightningSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_robot/lightningSpriteSheet.png", defaultWrapSFlag), 166.0f, 20.0f, 2, 1, 2);
        lightningSprite.playing = true;
        lightningSprite.setFrameDuration(500L);

        teethSprite = new AnimatedSprite(TextureManager.getInstance().loadTexture("fs_robot/robot_teeth_0.png", defaultWrapSFlag), 107.0f, 35.0f, 2, 4, 8);
        teethSprite.playing = true;
        teethSprite.setFrameDuration(500L);

        // Not playing: drawFrame picks the frame itself from the weather code.
        weatherIcons = new AnimatedSprite("fs_robot/weather_code_icons.png", 70.0f, 70.0f, 5, 5, 23);
        weatherIcons.playing = false;

        SpriteMatrix spriteMatrix = new SpriteMatrix(320f);
        spriteMatrix.fillMatrixOffset(stepsIconMatrix, stepsIconTexture, -57.5f, -112.5f);
        spriteMatrix.fillMatrixOffset(weatherIconMatrix, weatherIconTexture, 0.5f, -112.5f);
        spriteMatrix.fillMatrixOffset(batteryIconMatrix, batteryIconTexture, 55.5f, -114.0f);

        spriteMatrix.fillTranslatedMatrix(lightningMatrix, 166.0f, 160.0f, -3.0f, 116.0f);
        spriteMatrix.fillTranslatedMatrix(teethMatrix, 107.0f, 105.0f, -4.5f, -47.5f);
        spriteMatrix.fillTranslatedMatrix(weatherMatrix, 211.0f, 184.0f, -8.5f, 10.0f);
        spriteMatrix.fillTranslatedMatrix(weatherTextMatrix, 70.0f, 70.0f, -6.0f, -47.0f);
        // The pupils matrix is later put after a translation by the pupil offsets, so this is the
        // pupils' position before that shift.
        spriteMatrix.fillMatrixOffset(pupilsMatrix, pupilsTexture, -7.0f, 23.5f);

        ambientBgTexture = ModelFactory.replaceTexture("fs_robot/robot_ambient_bg.png");
        needsAnimation = true;

        // The accessor must be registered before drawFrame calls Tween.to on animationValue, which
        // is a Scalar.
        Tween.registerAccessor(Scalar.class, new ScalarAccessor());

        // Resets the label caches so each value screen rewrites its label the first time it is
        // drawn after a restart.
        lastSteps = -1;
        lastBatteryPercent = -1;
        lastWeatherText = "";

        // Calls the base version and then setUpPupilsText, the same two steps the override runs.
        super.updateComplications(getHourOfDay(), getMinute());
        setUpPupilsText();

        updateTimeFormat();

        // Ends in setIndex on the shared instance, which raises needsReload for the next frame.
        loadWatchStyleData(ctx);
    }

    /**
     * Offsets shift the time labels in label units and the pupils texture in GL units via a factor
     * of 0.0125, so -10 becomes -0.125.
     */
    public float pupilOffsetX = -10.0f;
    public float pupilOffsetY = -12.0f;

    @Override
    public void updateComplications( int hours, int minutes ) {
        super.updateComplications(hours, minutes);
        setUpPupilsText();
    }

    /**
     * Moves each label by the pupil offsets and keeps its scaled copy in step: primary x = -54 +
     * -10 = -64 and y = 25 + -12 = 13, and each scaledX or scaledY is that value times the label's
     * scale. It then writes the hour and minute into both labels and "HH:MM" into fontText.
     */
    private void setUpPupilsText()
    {
        primaryLabel.setText( getPrimaryText() );
        secondaryLabel.setText( getSecondaryText() );

        primaryLabel.x = -54.0f + pupilOffsetX;
        primaryLabel.scaledX = primaryLabel.x * primaryLabel.scale;

        primaryLabel.y = 25.0f + pupilOffsetY;
        primaryLabel.scaledY = primaryLabel.y * primaryLabel.scale;

        secondaryLabel.x = 36.0f + pupilOffsetX;
        secondaryLabel.scaledX = secondaryLabel.x * secondaryLabel.scale;

        secondaryLabel.y = 25.0f + pupilOffsetY;
        secondaryLabel.scaledY = secondaryLabel.y * secondaryLabel.scale;

        String pupilsText1 = getPrimaryText();
        String pupilsText2 = getSecondaryText();
        primaryLabel.setText( pupilsText1 );
        secondaryLabel.setText( pupilsText2 );
        fontText.setText( pupilsText1+":"+pupilsText2 );
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        // The base class runs first and sets isReady; until it is ready nothing here draws or
        // reloads.
        super.drawFrame(ambientMode);
        if( !isReady() ) {
            return;
        }

        // Runs on the drawing thread, so GL resources are released and created there. Old
        // backgrounds and the teeth texture are freed first, then reloaded by style id, e.g. style
        // 2 loads robot_base_bg_2.png and robot_teeth_2.png.
        if( needsReload.compareAndSet(true, false) ) {
            Model.releaseModel(this.baseBgTexture);
            Model.releaseModel(this.batteryBgTexture);
            Model.releaseModel(this.stepBgTexture);
            Model.releaseModel(this.weatherBgTexture);
            if( teethSprite.texture != null ) {
                teethSprite.texture.delete();
                teethSprite.texture = null;
            }

            baseBgTexture = ModelFactory.replaceTexture("fs_robot/robot_base_bg_" + styleId + ".png");
            batteryBgTexture = ModelFactory.replaceTexture("fs_robot/robot_battery_bg_" + styleId + ".png");
            stepBgTexture = ModelFactory.replaceTexture("fs_robot/robot_step_bg_" + styleId + ".png");
            weatherBgTexture = ModelFactory.replaceTexture("fs_robot/robot_weather_bg_" + styleId + ".png");
            teethSprite.setTexture(TextureManager.getInstance().loadTextureFromFile("fs_robot/robot_teeth_" + styleId + ".png"));
        }

        updateTimeFormat();
        // Labels come from onCreate; without them there is nothing to draw.
        if( pupilsFont == null || primaryLabel == null ) {
            return;
        }

        if( !ambientMode) {
            tweenManager.update(frameDeltaMillis);

            // The step count is the digits of complication 8's short text; Integer.parseInt throws
            // NumberFormatException if extractDigits returns no digits.
            ComplicationRenderer cd = getComplicationList().getComplication(8);
            String stepStr = cd.lastShortText;

            steps = Integer.parseInt(BitmapUtils.extractDigits(stepStr));
            // Clamped so the bar height stays between 0 and its full height; a reported 1.3 draws
            // as 1.0.
            stepsProgress = WatchFaceUtils.clampFloat(cd.rangedRenderer.progress, 0.0f, 1.0f);

            // The panel behind the current screen is drawn first, with its tint picked from a
            // per-style palette for each screen type.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, weatherMatrix, 0);

            switch (screenType) {
                case Default:
                    tintedRenderer.draw(solidTexture, secondMatrix, defaultColors[styleId]);
                    break;
                case Battery:
                    tintedRenderer.draw(solidTexture, secondMatrix, stepsColors[styleId]);
                    break;
                case Step:
                    tintedRenderer.draw(solidTexture, secondMatrix, weatherColors[styleId]);
                    break;
                case Weather:
                    tintedRenderer.draw(solidTexture, secondMatrix, ambientColors[styleId]);
                    break;
                default:
                    Log.e(LOG_TAG, "Unhandled ScreenType");
                    break;
            }

            switch( screenType ) {
                case Default:
                    // Pupils move by the offsets scaled by 0.0125, so (-10, -12) becomes (-0.125,
                    // -0.15). That translation is applied after pupilsMatrix, and then
                    // viewProjectionMatrix goes in front.
                    float[] pupilsTransform = new float[ 16 ];
                    Matrix.setIdentityM(pupilsTransform, 0);
                    Matrix.setIdentityM(complicationMatrix, 0);
                    Matrix.translateM( complicationMatrix, 0, (pupilOffsetX*0.0125f), (pupilOffsetY*0.0125f), 0.0f);

                    Matrix.multiplyMM( pupilsTransform, 0, complicationMatrix, 0, pupilsMatrix, 0 );
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, pupilsTransform, 0 );

                    spriteRenderer.draw(pupilsTexture, secondMatrix );

                    primaryLabel.draw(defaultColors[styleId]);
                    secondaryLabel.draw(defaultColors[styleId]);

                    // Consumed once, so the intro plays only after onCreate or a visibility change
                    // sets the flag again.
                    if( needsAnimation ) {
                        needsAnimation = false;
                        animationValue.value = 1.0f;
                        animating = true;

                        Tween tween = Tween.to( animationValue, 0, 900.0f ).target( 0.0f ).ease( Expo.INOUT ).setCallbackTriggers(8);

                        TweenEventHandler handler = new TweenEventHandler(this);

                        // A 50 ms pause, then the 900 ms Expo in-out tween from 1 to 0; the
                        // handler is given this renderer.
                        Timeline timeline = Timeline.createSequence().pushPause(50.0f).push(tween).setCallback(handler);

                        timeline.start(tweenManager);
                    }

                    // The bar is anchored at x = -0.0875, y = 0.8, is 2.125 wide, and its height
                    // is animationValue times 0.9875, so a value of 0.5 gives 0.49375. The later
                    // -0.5 shift moves the quad by half that scaled height.
                    if( animating ) {
                        float animation_y = animationValue.value;

                        float[] m = new float[ 16 ];
                        Matrix.setIdentityM(m, 0);

                        Matrix.translateM( m, 0, -0.0875f, 0.8f, 0.0f);
                        Matrix.scaleM( m, 0, 2.125f, animation_y*0.9875f, 1.0f );
                        Matrix.translateM( m, 0, 0.0f, -0.5f, 0.0f );

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, m, 0);
                        tintedRenderer.draw(solidTexture, secondMatrix, lightningColors[styleId]);
                    }

                    // Teeth frames advance only while the default screen is shown.
                    teethSprite.advance(frameDeltaMillis);

                    Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, teethMatrix, 0 );
                    teethSprite.draw( secondMatrix );

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    spriteRenderer.draw(baseBgTexture, secondMatrix);

                    break;
                case Battery:
                    // Bar height follows the battery fraction; the label text is rebuilt only when
                    // the percent changes.
                    drawProgressBar(batteryProgress, batteryColors[styleId]);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    spriteRenderer.draw(batteryBgTexture, secondMatrix);

                    if( this.lastBatteryPercent != this.batteryPercent ) {
                        this.lastBatteryPercent = this.batteryPercent;
                        batteryLabel.setText(getBatteryText());
                    }
                    batteryLabel.draw(labelColor);
                    break;
                case Step:
                    // Same pattern as the battery screen, with the step count formatted using
                    // locale grouping separators.
                    drawProgressBar(stepsProgress, progressColors[styleId]);

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    spriteRenderer.draw(stepBgTexture, secondMatrix);

                    if( this.lastSteps != this.steps ) {
                        this.lastSteps = this.steps;
                        stepsLabel.setText(NumberFormat.getIntegerInstance().format(steps));
                    }

                    stepsLabel.draw(labelColor);
                    break;
                case Weather:
                    // Complication 1004 supplies the temperature text; the regex keeps digits and
                    // + : ' . % -, then a degree sign is appended, so "72°F" becomes "72°".
                    String weatherTemp = getComplicationList().getComplication(1004).lastShortText;
                    weatherTemp = weatherTemp.replaceAll( "[^0-9+:'.%-]", "" ) + String.valueOf((char) 0x00B0);

                    // Identity check: a freshly built string always differs, so this block runs every frame
                    if( lastWeatherText != weatherTemp ) {
                        lastWeatherText = weatherTemp;
                        // A fixed-height bar at 0.337 of full height backs the weather screen.
                        drawProgressBar(0.337f, weatherTextColors[styleId]);

                        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                        spriteRenderer.draw(weatherBgTexture, secondMatrix);

                        weatherLabel.setText(weatherTemp.isEmpty() ? "--" : weatherTemp);
                    }

                    weatherLabel.draw(labelColor);

                    float[] c = { 0.9411765f, 0.8980392f, 0.827451f, 1.0f }; //FS Default White

                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, weatherTextMatrix, 0);
                    // Frame index is the weather code's ordinal, with 24 used when no code is set.
                    weatherIcons.setFrame(weatherType == null ? 24 : weatherType.ordinal());
                    weatherIcons.draw(secondMatrix, c);
                    break;
                default:
                    Log.e(LOG_TAG, "Unhandled ScreenType");
                    break;
            }

            // Drawn on every interactive screen and tinted by the style and screen colors, so the
            // overlay changes color with screenType.
            lightningSprite.advance(frameDeltaMillis);
            Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, lightningMatrix, 0 );
            lightningSprite.draw(secondMatrix, screenColors[styleId][screenType.ordinal()]);

            Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, stepsIconMatrix, 0 );
            tintedRenderer.draw(stepsIconTexture, secondMatrix, screenColors[styleId][screenType.ordinal()] );
            Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, weatherIconMatrix, 0 );
            tintedRenderer.draw(weatherIconTexture, secondMatrix, screenColors[styleId][screenType.ordinal()] );
            Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, batteryIconMatrix, 0 );
            tintedRenderer.draw(batteryIconTexture, secondMatrix, screenColors[styleId][screenType.ordinal()] );
        }
        else
        {
            // Ambient frames draw only this background and the outlined time; no tween or sprite
            // advances here.
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            spriteRenderer.draw(ambientBgTexture, secondMatrix);

            fontText.refresh();
        }
    }

    /**
     * Every visibility change arms the intro animation. Becoming visible re-reads the battery
     * level, and becoming hidden returns to the default screen.
     */
    public void onVisibilityChanged2( boolean visible ) {
        needsAnimation = true;
        if( visible ) {
            this.batteryProgress = DeviceInfo.getBatteryLevel(this.savedContext);
            this.batteryPercent = (int) (this.batteryProgress * 100);
        } else {
            screenType = ScreenType.Default;
        }
    }

    /**
     * Pressing twice returns to Default; from the steps or weather screen it switches straight to
     * battery.
     */
    public void toggleBatteryScreen(){
        screenType = ( screenType==ScreenType.Battery ? ScreenType.Default : ScreenType.Battery );
    }

    public void resetScreenType(){
        screenType = ScreenType.Default;
    }

    public final String getBatteryText(){
        String batteryPercentStr = formatTwoDigits(batteryPercent);
        return batteryPercentStr;
    }

    public final String getPrimaryText(){
        // Hour comes from getDisplayHour with the current is24Hour flag and is padded to two
        // digits.
        String hour = formatTwoDigits(getDisplayHour(is24Hour));

        return hour;
    }

    public final String getSecondaryText(){
        String minute = formatTwoDigits(getMinute());

        return minute;
    }

    public void toggleStepsScreen(){
        screenType = ( screenType==ScreenType.Step ? ScreenType.Default : ScreenType.Step );
    }

    public void toggleWeatherScreen(){
        screenType = ( screenType==ScreenType.Weather ? ScreenType.Default : ScreenType.Weather );
    }

    /**
     * Draws a bar 2.5625 wide whose bottom is at y = -0.9875 and whose height is 2.225 times
     * progress, so 0.5 gives 1.1125. The trailing 0.5 shift moves the quad by half that height,
     * and the result goes through tintedRenderer with solidTexture.
     */
    public final void drawProgressBar( float progress, float[] color ) {
        float[] m = new float[ 16 ];
        Matrix.setIdentityM( m, 0 );

        Matrix.translateM( m, 0, -0.0875f, -0.9875f, 0.0f );
        Matrix.scaleM( m, 0, 2.5625f, 2.2250001f * progress, 1.0f );
        Matrix.translateM( m, 0, 0.0f, 0.5f, 0.0f );

        Matrix.multiplyMM( secondMatrix, 0, viewProjectionMatrix, 0, m, 0 );
        tintedRenderer.draw(solidTexture, secondMatrix, color);
    }

    @Override
    public void setIndex( final int styleId ) {
        // Values outside 0–2 would index past the three-row palettes, so they are logged and the
        // current style is kept.
        if( styleId<0 || styleId>2 ) {
            Log.e(LOG_TAG, "setStyleId passed invalid style id "+String.valueOf(styleId)+" Ignoring the style id." );
            return;
        }

        this.styleId = styleId;
        // Only flags the change; drawFrame swaps textures on its next ready frame.
        this.needsReload.set(true);
    }

    /**
     * Pads values below 10 with a leading zero: 5 gives "05", while 12 stays "12".
     */
    public final String formatTwoDigits(final int val ) {
        String formatted = String.valueOf(val);
        return ( val < 10 ? '0' + formatted : formatted );
    }

    private void loadWatchStyleData( Context context ) {
        FSRobotSettings settings = FSRobotSettings.getInstance(context);
        String jsonData = settings.getSavedJson();
        // A missing or empty saved string falls back to a default FSStyleData; otherwise the JSON
        // is parsed into one.
        settings.styleData = ( jsonData == null || jsonData.isEmpty() ? new FSStyleData() : DeviceInfo.getInstance().client.fromJson(jsonData, FSStyleData.class) );
        // Applies the style to the shared instance from getInstance, not to this object.
        getInstance().setIndex( settings.styleData.styleId );
    }

    @Override
    public int getIndex() {
        return styleId;
    }
}
