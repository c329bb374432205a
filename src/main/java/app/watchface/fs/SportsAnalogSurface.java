/*
 * Draws an analog sports watch face in OpenGL: tinted hands with offset shadows, index overlays,
 * sub-dial rings, complications and a countdown overlay with a progress arc and a minutes:seconds
 * readout. onCreate reads saved JSON style data and applies it through the color and style setters
 * on the shared holder instance. It then loads every texture and precomputes the per-sprite
 * transforms. The setters only raise AtomicBoolean dirty flags, and drawFrame consumes them with
 * compareAndSet to reload index textures or recolor complications before drawing. Countdown values
 * flow from setPresetMinutes to setRemainingSeconds to setElapsedText, which turn a second count
 * into hourFraction for the arc and into the label text.
 */
package app.watchface.fs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.clock.hands.AngleHolder;
import app.clock.hands.MatrixHolder;
import app.clock.hands.PaintHolder;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.IndexStyleable;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.TintProgram;
import app.text.render.BitmapFont;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextLabel;
import app.text.render.TextureManager;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.FSSportsAnalogConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sports analog watch face with a countdown stopwatch.
 */

public class SportsAnalogSurface extends BaseWatchFace
        implements DialColorable, InfoColorable, IndexStyleable, MatrixHolder, AngleHolder {
    /**
     * Tag passed to Log.i when onCreate runs.
     */
    public static final String logTag = "V";

    /**
     * Returns the single instance from InstanceHolder, which the JVM creates the first time the
     * holder class is accessed.
     */
    public static SportsAnalogSurface getInstance() {
        return InstanceHolder.instance;
    }

    // transforms
    public final float[] secondHandTransform = new float[16];
    /**
     * Each array is a 4x4 column-major matrix, 16 floats as android.opengl.Matrix expects.
     * SpriteMatrix fills it once in onCreate, and drawFrame then multiplies it with rotation, view
     * and projection on every frame.
     */
    public final float[] minuteHandTransform = new float[16];
    public final float[] hourHandTransform = new float[16];
    public final float[] secondHandShadowTransform = new float[16];
    public final float[] minuteHandShadowTransform = new float[16];
    public final float[] hourHandShadowTransform = new float[16];
    public final float[] logoTransform = new float[16];
    public final float[] cancelTransform = new float[16];
    public final float[] digitalSubdialTransform = new float[16];
    public final float[] progressAlphaTransform = new float[16];
    public final float[] ambientMinuteTransform = new float[16];
    public final float[] ambientHourTransform = new float[16];

    // holders
    public final AtomicBoolean textureDirty = new AtomicBoolean(true);
    /**
     * Current style selections. onCreate may replace them from saved settings, and drawFrame reads
     * their styleId and primary colors on every frame.
     */
    public StyleElement backgroundStyle = ThemeOptions.blackStyle;
    public StyleElement dialStyle = ThemeOptions.whiteStyle;
    public StyleElement indexStyle = ThemeOptions.standardStyle;
    /**
     * setInfoColor overwrites the RGB of this array with the dial style's primary color, while
     * alpha stays 0.5. drawFrame uses it for complication icons.
     */
    public final float[] shadowColor = {0, 0, 0, 0.5f};
    /**
     * Replaced by reference in setMatrix rather than copied into. When the background style is
     * "colorized", this array is also written into that style's slot 0.
     */
    public float[] backgroundColor = {0, 0, 0, 1};
    public final AtomicBoolean backgroundDirty = new AtomicBoolean(true);
    /**
     * Set by reference in setAngles. It is pushed into the dial style's slot 0 whenever that style
     * is "colorized".
     */
    public float[] indexColor = {1, 1, 1, 1};
    /**
     * drawFrame resets this flag with compareAndSet, so each raise recolors the complications only
     * once.
     */
    public final AtomicBoolean indexDirty = new AtomicBoolean(true);
    /**
     * Replaces the dial color on the cancel icon, overlays, subdial and label once the countdown
     * has finished.
     */
    public final float[] cancelColor = {1f, 0.325f, 0.19f, 1};

    // models
    public Model secondHand;
    public Model minuteHand;
    public Model hourHand;
    public Model secondHandShadow;
    public Model minuteHandShadow;
    public Model hourHandShadow;
    public Model colorIndex;
    public Model colorIndexOverlay;
    public Model logo;
    public Model ambientBackground;
    public Model ambientHourHand;
    public Model ambientMinuteHand;
    public Model ambientColorIndex;
    public Model minuteIndexColor;
    public Model stopwatchMinuteIndex;
    public Model whiteBackground;
    public Model ambientIndex;
    public Model ambientIndexOverlay;
    /**
     * Alpha mask and gradient that the arc and progress renderers combine to draw a partial ring
     * for hourFraction or for the step progress.
     */
    public Model progressAlphaMap;
    public Model fillStopwatchTexture;
    public Model ambientCountBorder;
    public Model subEyeRing;
    public TextLabel timeLabel;
    public TextLabel hourLabel;
    public BitmapFont stopWatchSprite;
    public Model digitalSubdialBackground;
    public Model cancelModeImage;
    /**
     * Loaded with GL_CLAMP_TO_EDGE so that sampling at the ends of the gradient does not wrap
     * around.
     */
    public Texture progressGradient;

    /**
     * stopCountdown cancels the alarm and unregisters this receiver, using the stored context.
     */
    public BroadcastReceiver tickReceiver;
    public Context context;
    public AlarmManager alarmManager;
    public PendingIntent alarmIntent;

    // renderers
    public TintProgram imageRenderer;
    public AlphaProgram spriteRenderer;
    public GradientProgressProgram progressRenderer;
    public GradientBarProgram arcRenderer;

    public RectF stopWatchBounds;
    /**
     * Text shown by timeLabel in "MM:SS" form. hourLabel shows only the part before the colon.
     */
    public String elapsedText = "00:00";
    /**
     * Countdown progress as a fraction of one hour; for example 1800 remaining seconds give 0.5.
     * Both the arc and the ambient progress fill read it.
     */
    public float hourFraction;
    /**
     * Reused by drawSubEyeRing, which resets it before every ring.
     */
    public MatrixStack transformStack = new MatrixStack();
    /**
     * Countdown state read by drawFrame and updateCountdown. running selects the overlay, paused
     * adds the minute index, and finished switches colors to cancelColor and hides the arc.
     */
    public boolean running = false;
    public boolean paused = false;
    public boolean finished = false;
    /**
     * Length of the countdown in seconds, always a whole number of minutes as set by
     * setPresetMinutes.
     */
    public int presetSeconds = 0;

    /**
     * Start of the countdown in epoch seconds, which updateCountdown subtracts from the current
     * time.
     */
    public long startTimeSeconds = 0;

    public SportsAnalogSurface() {
    }

    /**
     * When the style is "colorized", it first receives indexColor in slot 0 so that its primary
     * color matches the chosen RGB. It then becomes dialStyle, its RGB is copied into shadowColor,
     * and complication colors are marked for refresh.
     */
    @Override
    public void setInfoColor(StyleElement paintStyle) {
        if (paintStyle.styleId.equals("colorized")) {
            paintStyle.setColorRgba(0, indexColor);
        }
        dialStyle = paintStyle;
        float[] rgba = paintStyle.getPrimaryRgba();
        shadowColor[0] = rgba[0];
        shadowColor[1] = rgba[1];
        shadowColor[2] = rgba[2];
        indexDirty.set(true);
    }

    /**
     * A "colorized" style first receives backgroundColor in slot 0. It then becomes the background
     * style that drawFrame uses to tint the full-screen background.
     */
    @Override
    public void setDialColor(StyleElement customItemStyle) {
        if (customItemStyle.styleId.equals("colorized")) {
            customItemStyle.setColorRgba(0, backgroundColor);
        }
        backgroundStyle = customItemStyle;
        backgroundDirty.set(true);
    }

    /**
     * Stores the given array as backgroundColor. The current background style is updated only if
     * it is "colorized", so that a later setDialColor and this call agree in either order.
     */
    @Override
    public void setMatrix(float[] customItemColors) {
        backgroundColor = customItemColors;
        if (backgroundStyle.styleId.equals("colorized")) {
            backgroundStyle.setColorRgba(0, customItemColors);
        }
        backgroundDirty.set(true);
    }

    /**
     * Stores the given array as indexColor and writes it into dialStyle when that style is
     * "colorized". Raising indexDirty makes drawFrame pass the new color to the complications.
     */
    @Override
    public void setAngles(float[] hourMinuteColors) {
        indexColor = hourMinuteColors;
        if (dialStyle.styleId.equals("colorized")) {
            dialStyle.setColorRgba(0, hourMinuteColors);
        }
        indexDirty.set(true);
    }

    /**
     * Raises textureDirty so that the next drawFrame releases and reloads colorIndex and
     * ambientColorIndex to match the style id.
     */
    @Override
    public void setIndexStyle(StyleElement indexStyleElement) {
        indexStyle = indexStyleElement;
        textureDirty.set(true);
    }

    @Override
    public StyleElement getInfoColor() {
        return dialStyle;
    }

    @Override
    public StyleElement getDialColor() {
        return backgroundStyle;
    }

    @Override
    public float[] getMatrix() {
        return backgroundColor;
    }

    @Override
    public float[] getAngles() {
        return indexColor;
    }

    @Override
    public StyleElement getIndexStyle() {
        return indexStyle;
    }

    /**
     * Holder-class singleton that getInstance and onCreate share.
     */
    public static class InstanceHolder {
        public static final SportsAnalogSurface instance = new SportsAnalogSurface();
    }

    /**
     * The order matters here. Styles are restored before the setters are replayed, and the assets
     * and transforms must exist before the first drawFrame.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        System.out.println("Sports Analog Surface created");

        ((AppComponent2) WatchFaceUtils.statusHelper).sportsAnalogSurfaceInjector.injectMembers(this);
        // Kept for unregistering tickReceiver in stopCountdown.
        this.context = context;
        Log.i(logTag, "surfaceCreated()");

        // set styles, if any
        FSSportsAnalogConfigSettings config = FSSportsAnalogConfigSettings.getInstance(context);

        // 1) read all data
        String json = config.getSavedJson();
        // An empty saved string yields a default style object, so the lookups below see its
        // defaults instead of parse output.
        config.styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSSportsAnalogConfigSettings.SportsAnalogStyleData.class) :
                config.new SportsAnalogStyleData();
        String s = "JSON: " + DeviceInfo.getInstance().client.toJson(config.styleData);

        // 2) apply each to the shared sports analog instance
        ColorCatalog theme = new ThemeOptions(config.context);

        // Each saved name is looked up in its own element list. A null name or a name with no
        // match leaves the current style unchanged.
        String dialColor = config.styleData.dialColor;
        if (dialColor != null) {
            StyleElement styleElement = theme.findStyle(theme.getElementList("dial_colorable"), dialColor);
            if (styleElement != null) {
                InstanceHolder.instance.setDialColor(styleElement);
            }
        }
        String infoColor = config.styleData.infoColor;
        if (infoColor != null) {
            StyleElement styleElement = theme.findStyle(theme.getElementList("info_colorable"), infoColor);
            if (styleElement != null) {
                InstanceHolder.instance.setInfoColor(styleElement);
            }
        }

        // The RGB arrays are applied after the styles, so a restored "colorized" style also
        // receives the saved color.
        float[] dialColorizedRGB = config.styleData.dialColorizedRGB;
        if (dialColorizedRGB != null) {
            InstanceHolder.instance.setMatrix(dialColorizedRGB);
        }
        float[] infoColorizedRGB = config.styleData.infoColorizedRGB;
        if (infoColorizedRGB != null) {
            InstanceHolder.instance.setAngles(infoColorizedRGB);
        }

        String style = config.styleData.style;
        if (style != null) {
            StyleElement styleElement = theme.findStyle(theme.getElementList("index_styleable"), style);
            if (styleElement != null) {
                InstanceHolder.instance.setIndexStyle(styleElement);
            }
        }

        movementType = WatchFaceRenderer.MovementType.Mechanical;

        // Replays all five setters with the current values on this object. This re-syncs colorized
        // slot 0, copies the RGB into shadowColor and raises every dirty flag.
        setDialColor(backgroundStyle);

        setInfoColor(dialStyle);
        setMatrix(backgroundColor);

        setAngles(indexColor);
        setIndexStyle(indexStyle);

        // Every replaceTexture call returns a Model that the draw calls below need. colorIndex is
        // deliberately not loaded here, because drawFrame loads it when textureDirty is consumed.
        whiteBackground = ModelFactory.replaceTexture("fs_common/white_background_454px.png");
        minuteIndexColor = ModelFactory.replaceTexture("fs_sanalog/colormindex.png");
        cancelModeImage = ModelFactory.replaceTexture("fs_sanalog/cancel_mode.png");

        colorIndexOverlay = ModelFactory.replaceTexture("fs_sanalog/colorindex.png");

        ambientColorIndex = ModelFactory.replaceTexture("fs_sanalog/colorindex_amb.png");
        digitalSubdialBackground = ModelFactory.replaceTexture("fs_sanalog/digital_sw_bg_2.png");
        ambientCountBorder = ModelFactory.replaceTexture("fs_sanalog/ambient_sw_count_border.png");
        ambientIndexOverlay = ModelFactory.replaceTexture("fs_sanalog/ambient_index_over.png");

        stopWatchBounds = RectFactory.createRect(0.500f, 0.500f, 0.176211453f, 0.176211453f);
        stopWatchSprite = new BitmapFont("fs_sanalog/scoutStopWatch.png", "fs_sanalog/scoutStopWatch.fnt", context);

        // Both labels draw with the same bitmap font. hourLabel later receives only the minutes
        // part of the text.
        timeLabel = new TextLabel(elapsedText, 0, 100, TextLabel.Anchor.CenterX, stopWatchSprite);
        hourLabel = new TextLabel(elapsedText, 0, 100, TextLabel.Anchor.CenterX, stopWatchSprite);
        stopwatchMinuteIndex = ModelFactory.replaceTexture("fs_sanalog/colormindex.png");
        ambientIndex = ModelFactory.replaceTexture("fs_sanalog/index_amb.png");

        timeLabel.scaleFactor = 0.7f;
        hourLabel.scaleFactor = 0.7f;

        progressAlphaMap = ModelFactory.replaceTexture("fs_sanalog/fossil_sport_progress_alpha_map.png");
        fillStopwatchTexture = ModelFactory.replaceTexture("fs_sanalog/fill_stopwatch.png");
        progressGradient = TextureManager.getInstance().loadTexture("fs_sanalog/fossil_sport_progress_gradient.png", GLES20.GL_CLAMP_TO_EDGE);
        logo = ModelFactory.replaceTexture("fs_sanalog/logo.png");

        // MINUTE-HAND
        minuteHand = ModelFactory.replaceTexture("fs_sanalog/mhand.png");

        // HOUR-HAND
        hourHand = ModelFactory.replaceTexture("fs_sanalog/hhand.png");

        // SECOND-HAND
        secondHand = ModelFactory.replaceTexture("fs_sanalog/shand.png");
        secondHandShadow = ModelFactory.replaceTexture("fs_sanalog/shandshadow.png");
        minuteHandShadow = ModelFactory.replaceTexture("fs_sanalog/mhandshadow.png");
        hourHandShadow = ModelFactory.replaceTexture("fs_sanalog/hhandshadow.png");

        // ambient
        ambientBackground = ModelFactory.replaceTexture("fs_sanalog/ambientbackground.png");
        ambientHourHand = ModelFactory.replaceTexture("fs_sanalog/ambienthhand.png");
        ambientMinuteHand = ModelFactory.replaceTexture("fs_sanalog/ambientmhand.png");
        subEyeRing = ModelFactory.replaceTexture("fs_common/sport_dial_subeye_ring.png");

        // Built with 454, the same pixel size as the full-screen background asset. The scrolled
        // fills take an extra per-sprite offset: the hands and their shadows share -54, while the
        // second hand and its shadow use -184 and -180.
        SpriteMatrix matrix = new SpriteMatrix(454);

        matrix.fillMatrixScrolled(logoTransform, logo, -86);
        matrix.fillMatrixScrolled(cancelTransform, cancelModeImage, 19);
        matrix.fillMatrixScrolled(digitalSubdialTransform, digitalSubdialBackground, -133);
        matrix.fillMatrix(progressAlphaTransform, progressAlphaMap);

        matrix.fillMatrixScrolled(secondHandTransform, secondHand, -184);
        matrix.fillMatrixScrolled(minuteHandTransform, minuteHand, -54);
        matrix.fillMatrixScrolled(hourHandTransform, hourHand, -54);
        matrix.fillMatrixScrolled(secondHandShadowTransform, secondHandShadow, -180);
        matrix.fillMatrixScrolled(minuteHandShadowTransform, minuteHandShadow, -54);
        matrix.fillMatrixScrolled(hourHandShadowTransform, hourHandShadow, -54);
        matrix.fillMatrixScrolled(ambientMinuteTransform, ambientMinuteHand, -54);
        matrix.fillMatrixScrolled(ambientHourTransform, ambientHourHand, -54);

        // Forces the first drawFrame to load the index textures and push colors to the
        // complications.
        textureDirty.set(true);
        indexDirty.set(true);
    }

    /**
     * Does nothing unless running and paused are both true and finished is false. Elapsed time is
     * now minus startTimeSeconds, and remaining time is presetSeconds minus elapsed. For example,
     * preset 600, start 1000 and now 1130 give elapsed 130 and remaining 470, shown as "07:50".
     */
    public void updateCountdown() {
        if (!running || !paused || finished) {
            return;
        }
        long seconds = (int) (System.currentTimeMillis() / 1000) - startTimeSeconds;
        long secondsRemaining = presetSeconds - seconds;
        // An overdue countdown, or a clock earlier than the start, pins the display at 0 and sets
        // finished, so later calls return early.
        if (secondsRemaining < 0 || seconds < 0) {
            setRemainingSeconds(0);
            finished = true;
        } else {
            setRemainingSeconds((int) secondsRemaining);
        }
    }

    /**
     * Resets the preset to 0, which sets the text to "00:00" and hourFraction to 0. It then clears
     * all three flags and releases the alarm and the receiver.
     */
    public void stopCountdown() {
        setPresetMinutes(0);
        finished = false;
        running = false;
        paused = false;
        // Any exception from cancelling or unregistering is swallowed; for example,
        // unregisterReceiver throws when the receiver is not registered.
        try {
            if (alarmManager != null) {
                alarmManager.cancel(alarmIntent);
                if (alarmIntent != null) {
                    alarmIntent.cancel();
                }
            }
            if (tickReceiver != null) {
                context.unregisterReceiver(tickReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void drawFrame(boolean force) {
        super.drawFrame(force);

        // compareAndSet clears the flag atomically, so a style change made during this block
        // raises it again for the next frame. The old models are released before they are
        // replaced. For an id other than "standard" or "index", nothing is loaded, and both draw
        // paths skip the index when the id is "noindex".
        if (textureDirty.compareAndSet(true, false)) {
            Model.releaseModel(colorIndex);
            Model.releaseModel(ambientColorIndex);
            if (indexStyle.styleId.equals("standard")) {
                colorIndex = ModelFactory.replaceTexture("fs_sanalog/colorindex.png");
                ambientColorIndex = ModelFactory.replaceTexture("fs_sanalog/colorindex_amb.png");
            } else if (indexStyle.styleId.equals("index")) {
                colorIndex = ModelFactory.replaceTexture("fs_sanalog/colorindex_4.png");
                ambientColorIndex = ModelFactory.replaceTexture("fs_sanalog/colorindex_4_amb.png");
            }
        }

        // Complication icons use shadowColor, which holds the dial RGB at alpha 0.5. Text and
        // secondary colors use the dial's primary RGBA.
        if (indexDirty.compareAndSet(true, false)) {
            getComplicationList().setSecondaryIconColor(dialStyle.getPrimaryRgba());
            float[] rgba = dialStyle.getPrimaryRgba();

            getComplicationList().setSecondaryIconColor(shadowColor);
            getComplicationList().setIconColor(shadowColor);

            getComplicationList().setTextColor(rgba);
            getComplicationList().setSecondaryColor(rgba);
        }

        // The force path draws a reduced scene without complications or hand shadows.
        if (force) {
            // A countdown that is running and not paused is cancelled when this path is taken.
            if (running && !paused) {
                stopCountdown();
            }
            // Composes projection × view × model. Because the multiply is column-major, the model
            // transform applies to vertices first.
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            spriteRenderer.draw(ambientBackground, secondMatrix);

            if (running) {
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                spriteRenderer.draw(ambientIndex, secondMatrix);

                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, progressAlphaTransform, 0);
                // Fills the progress ring to hourFraction, for example three quarters of a ring
                // for 45 remaining minutes.
                progressRenderer.draw(fillStopwatchTexture, progressGradient, secondMatrix, hourFraction);

                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                spriteRenderer.draw(ambientIndexOverlay, secondMatrix);

                // Ambient countdown readout: the border plus the minutes-only label in white.
                if (hourLabel != null && stopWatchSprite != null) {
                    Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, digitalSubdialTransform, 0);
                    Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                    spriteRenderer.draw(ambientCountBorder, secondMatrix);
                    hourLabel.draw(Colors.WHITE);
                }
            } else {
                // box color index for hours
                if (!indexStyle.styleId.equals("noindex")) {
                    Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                    Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                    if (ambientColorIndex != null) {
                        imageRenderer.drawWhite(ambientColorIndex, secondMatrix);
                    }
                }

                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, logoTransform, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                spriteRenderer.draw(logo, secondMatrix);

                // AMBIENT-HOUR-HAND
                Matrix.setIdentityM(dateMatrix, 0);
                // The rotation is multiplied on the left of the hand's own transform, so the
                // sprite is placed first and then turned about the dial center by the base class's
                // hourAngle.
                Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1f);
                Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientHourTransform, 0);
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                spriteRenderer.draw(ambientHourHand, secondMatrix);

                // AMBIENT-MINUTE-HAND
                Matrix.setIdentityM(dateMatrix, 0);
                Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1f);
                Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambientMinuteTransform, 0);
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                spriteRenderer.draw(ambientMinuteHand, secondMatrix);
            }
        } else {
            // Complication slot 4 sets the tint and mirroring of its large image. Black or image
            // backgrounds get a white, unflipped image; other backgrounds get the background color
            // and flipX.
            if (getComplicationList().hasComplication(4)) {
                if (backgroundStyle.styleId.equals("black") || backgroundStyle.styleId.equals("background_image")) {
                    getComplicationList().getComplication(4).largeImageRenderer.setTint(Colors.WHITE);
                    getComplicationList().getComplication(4).largeImageRenderer.flipX = false;
                } else {
                    getComplicationList().getComplication(4).largeImageRenderer.setTint(backgroundStyle.getPrimaryRgba());
                    getComplicationList().getComplication(4).largeImageRenderer.flipX = true;
                }
            } else {
                getComplicationList().getComplication(4).largeImageRenderer.setTint(backgroundStyle.getPrimaryRgba());
                getComplicationList().getComplication(4).largeImageRenderer.flipX = false;
            }

            // When slot 4 holds a complication of type 8, it is drawn in place of the tinted white
            // background and the logo.
            if (getComplicationList().hasComplication(4) && getComplicationList().getComplication(4).complicationType == 8) {
                getComplicationList().getComplication(4).draw(false, false);
            } else {
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                imageRenderer.draw(whiteBackground, secondMatrix, backgroundStyle.getPrimaryRgba());

                drawLogo();
            }

            // Slots 2, 0 and 1 get a ring at negative x, positive x and negative y, each 0.9075
            // from the center. The ring is drawn even when the face is not visible, but the
            // complication itself is drawn only when it is visible.
            if (getComplicationList().hasComplication(2)) {
                drawSubEyeRing(-0.9075f, 0f);
                if (visible) {
                    getComplicationList().getComplication(2).draw(false, false);
                }
            }

            if (getComplicationList().hasComplication(0)) {
                drawSubEyeRing(0.9075f, 0f);
                if (visible) {
                    getComplicationList().getComplication(0).draw(false, false);
                }
            }

            if (getComplicationList().hasComplication(1)) {
                drawSubEyeRing(0f, -0.9075f);

                if (visible) {
                    getComplicationList().getComplication(1).draw(false, false);
                }
            }

            // Data types 3 through 8 in slot 3 fall through to the same case. Any of them makes
            // the center show that complication's ranged progress as an arc.
            boolean hasStepsComplication = false;
            if (getComplicationList().hasComplication(3)) {
                ComplicationList complications = getComplicationList();
                if (complications.getComplication(3).complicationData != null) {
                    switch (complications.getComplication(3).complicationData.getType()) {
                        case 3: // fall through
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            hasStepsComplication = true;
                    }
                }
            }

            // step goal progress in the center
            if (hasStepsComplication) {
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                imageRenderer.draw(minuteIndexColor, secondMatrix, dialStyle.getPrimaryRgba());

                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, progressAlphaTransform, 0);
                arcRenderer.draw(progressAlphaMap, progressGradient, secondMatrix,
                        getComplicationList().getComplication(3).rangedRenderer.progress, dialStyle.getPrimaryRgba(), dialStyle.getPrimaryRgba());
            }

            // In ambient mode, a non-negative ambientSeconds serves as the index of the
            // complication that shows tap feedback.
            if (ambientMode && ambientSeconds >= 0) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }

            // regular color index
            if (!indexStyle.styleId.equals("noindex")) {
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                imageRenderer.draw(colorIndex, secondMatrix, dialStyle.getPrimaryRgba());
            }

            // SECOND-HAND SHADOW
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1f);

            Matrix.setIdentityM(complicationMatrix, 0);
            // The shadow offset, three line spacings along -y, is multiplied after the rotation.
            // The shadow therefore shifts the same way on screen at every hand angle instead of
            // turning with the hand.
            float cy = RenderDefaults.lineSpacing * -3.0f;
            Matrix.translateM(complicationMatrix, 0, 0.0f, cy, 0.0f);

            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondHandShadowTransform, 0); // rotate
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0); // translate
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            spriteRenderer.draw(secondHandShadow, secondMatrix);

            // MINUTE HAND SHADOW
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1f);

            Matrix.setIdentityM(complicationMatrix, 0);
            cy = RenderDefaults.lineSpacing * -3.0f;
            Matrix.translateM(complicationMatrix, 0, 0.0f, cy, 0.0f);

            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, minuteHandShadowTransform, 0);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            spriteRenderer.draw(minuteHandShadow, secondMatrix);

            // HOUR HAND SHADOW
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1f);

            Matrix.setIdentityM(complicationMatrix, 0);
            cy = RenderDefaults.lineSpacing * -3.0f;
            Matrix.translateM(complicationMatrix, 0, 0.0f, cy, 0.0f);

            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourHandShadowTransform, 0);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            spriteRenderer.draw(hourHandShadow, secondMatrix);

            // HOUR HAND
            Matrix.setIdentityM(dateMatrix, 0);
            // Hands are drawn after all shadows in hour, minute, second order, so the second hand
            // ends up on top.
            Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1f);

            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hourHandTransform, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            imageRenderer.draw(hourHand, secondMatrix, dialStyle.getPrimaryRgba());

            // MINUTE HAND
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1f);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, minuteHandTransform, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            imageRenderer.draw(minuteHand, secondMatrix, dialStyle.getPrimaryRgba());

            // SECOND-HAND
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1f);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secondHandTransform, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            imageRenderer.draw(secondHand, secondMatrix, dialStyle.getPrimaryRgba());
            // Drawing the logo again after the hands keeps it above them.
            drawLogo();

            // The countdown overlay starts by veiling the dial with the background color at half
            // its alpha; an opaque background gives alpha 0.5.
            if (running) {
                float[] color;
                color = backgroundStyle.getPrimaryRgba();
                // Builds a new array instead of writing the halved alpha into the array returned
                // by getPrimaryRgba.
                color = new float[]{color[0], color[1], color[2], color[3] * 0.5f};
                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                imageRenderer.draw(whiteBackground, secondMatrix, color);

                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, cancelTransform, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                if (finished) {
                    imageRenderer.draw(cancelModeImage, secondMatrix, cancelColor);
                } else {
                    imageRenderer.draw(cancelModeImage, secondMatrix, dialStyle.getPrimaryRgba());
                }

                // The minute index appears only while paused, in red once finished.
                if (paused) {
                    Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                    Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                    if (finished) {
                        imageRenderer.draw(stopwatchMinuteIndex, secondMatrix, cancelColor);
                    } else {
                        imageRenderer.draw(stopwatchMinuteIndex, secondMatrix, dialStyle.getPrimaryRgba());
                    }
                }

                // The arc is hidden after completion, because hourFraction is then 0 and the
                // cancel colors mark the end.
                if (!finished) {
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, progressAlphaTransform, 0);
                    arcRenderer.draw(progressAlphaMap, progressGradient, secondMatrix, hourFraction,
                            dialStyle.getPrimaryRgba(), dialStyle.getPrimaryRgba());
                }

                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, modelMatrix, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                if (finished) {
                    imageRenderer.draw(colorIndexOverlay, secondMatrix, cancelColor);
                } else {
                    imageRenderer.draw(colorIndexOverlay, secondMatrix, dialStyle.getPrimaryRgba());
                }

                Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, digitalSubdialTransform, 0);
                Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
                if (finished) {
                    imageRenderer.draw(digitalSubdialBackground, secondMatrix, cancelColor);
                } else {
                    imageRenderer.draw(digitalSubdialBackground, secondMatrix, dialStyle.getPrimaryRgba());
                }

                if (timeLabel != null && stopWatchSprite != null) {
                    if (finished) {
                        timeLabel.draw(cancelColor);
                    } else {
                        timeLabel.draw(dialStyle.getPrimaryRgba());
                    }
                }
            }
        }
    }

    /**
     * Places the sub-dial ring at (x, y), scaled by 1.1806. getMatrix must run before combined is
     * read, otherwise the ring would use the previous transform.
     */
    public final void drawSubEyeRing(float x, float y) {
        transformStack.reset();
        transformStack.translate2d(x, y);
        transformStack.scale(1.1806f, 1.1806f, 1.0f);
        transformStack.getMatrix();
        imageRenderer.draw(subEyeRing, transformStack.combined, dialStyle.getPrimaryRgba());
    }

    /**
     * Shares the logoTransform placement with the ambient path but tints the logo with the dial's
     * primary color.
     */
    public final void drawLogo() {
        Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, logoTransform, 0);
        Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
        imageRenderer.draw(logo, secondMatrix, dialStyle.getPrimaryRgba());
    }

    /**
     * Turns a tap into a clockwise angle measured from 12 o'clock around the screen center. y is
     * flipped because screen y grows downward. A tap straight right gives atan2 = 0°, then 90°,
     * then 900 tenths, so hourFraction = 0.25. A tap straight left gives 180°, then 270°, so
     * hourFraction = 0.75. The method always reports the tap as handled.
     */
    public boolean onTapStopWatch(int tapType, int x, int y, long timestamp) {
        float centerX = (RenderDefaults.fontScaleX / 2);
        float centerY = (RenderDefaults.fontScaleY / 2);

        float deltaX = x - centerX;
        float deltaY = centerY - y;
        String message = "onTapStopWatch: tapType:" + tapType + " x:" + x + " y:" + y;

        double tanVal = Math.atan2(deltaY, deltaX);
        double angle = tanVal * 180 / Math.PI;
        double finalAngle = 0;

        // Each branch maps one quadrant of the atan2 range (-180° to 180°, counterclockwise from
        // +x) onto 0–360° clockwise from the top. For example, -135° (lower left) becomes 45 + 180
        // = 225.
        if (angle >= 0 && angle <= 90) {
            finalAngle = 90 - angle;
        } else if (angle < 0 && angle >= -90) {
            finalAngle = (-1 * angle) + 90;
        } else if (angle < -90 && angle >= -180) {
            finalAngle = (-1 * (angle + 90) + 180);
        } else if (angle > 90 && angle <= 180) {
            finalAngle = (90 - (angle - 90) + 270);
        }

        // Truncating to tenths of a degree makes 3600 steps per turn, which map one to one onto
        // seconds of an hour.
        int truncateAngle = (int) (finalAngle * 10);
        hourFraction = truncateAngle / 3600.0f;
        return true;
    }

    /**
     * The text must contain a colon, because substring up to indexOf(':') fails when it returns
     * -1. Both labels must already exist, which happens in onCreate.
     */
    public void setElapsedText(String elapsedText) {
        this.elapsedText = elapsedText;
        timeLabel.setText(this.elapsedText);
        hourLabel.setText(this.elapsedText.substring(0, this.elapsedText.indexOf(':')));
    }

    /**
     * Takes a duration in seconds and stores a whole number of minutes, rounded to a multiple of
     * five. Any value from 1 to 149 seconds becomes 60 minutes. For example, 420 s is 7 minutes,
     * remainder 2, so it rounds down to 5 minutes (300 s). 480 s is 8 minutes, remainder 3, so it
     * rounds up to 10 minutes (600 s).
     */
    public void setPresetMinutes(int seconds) {
        int time = seconds / 60;

        if (seconds > 0 && seconds < 150) {
            time = 60;
        }

        // round to the nearest multiple of five minutes
        int remainder = time % 5;
        // remainder is an int, so comparing with 2.5 means remainders 3 and 4 round up and
        // remainders 0 to 2 round down.
        if (remainder >= 2.5) {
            time = time - remainder + 5;
        } else {
            time = time - remainder;
        }

        presetSeconds = time * 60;

        setRemainingSeconds(presetSeconds);
    }

    /**
     * Sets hourFraction and the "MM:SS" text. Minutes are not capped at 59; for example, 3725 s
     * gives hourFraction ≈ 1.035 and "62:05".
     */
    public void setRemainingSeconds(int newValue) {
        hourFraction = newValue / 3600.0f;
        String text = "00:00";
        if (newValue == 0) {
            text = "00:00";
        } else {
            int minutesVal = newValue / 60;

            int secondsVal = newValue % 60;

            // Values below 10 are padded with a leading zero so both fields show at least two
            // digits.
            String minutes = minutesVal < 10 ? "0" : "";
            String seconds = secondsVal < 10 ? "0" : "";

            minutes = minutes + String.valueOf(minutesVal);
            seconds = seconds + String.valueOf(secondsVal);

            text = minutes + ":" + seconds;
        }
        setElapsedText(text);
    }
}
