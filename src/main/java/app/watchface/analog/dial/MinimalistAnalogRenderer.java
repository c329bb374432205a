/*
 * Renders an analog watch face with OpenGL ES from a lazily created singleton that owns the chosen
 * dial, index and hand styles. onCreate must run first: it requests injection of the shader
 * programs, loads every model, places each element's matrix and restores saved styles. The style
 * setters only store values and raise colorDirty or indexDirty. drawFrame clears each flag with
 * compareAndSet and applies the change once before drawing. Each frame draws the lit dial or the
 * photo complication, then grooves, outer index, rings and complications, then index, logo and
 * hands. In ambient mode it keeps only the index, the logo and the hour and minute hands.
 */
package app.watchface.analog.dial;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.clock.hands.MatrixHolder;
import app.complication.model.ComplicationLayer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.HandColorable;
import app.watchface.common.style.IndexStyleable;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.text.render.TextureSet;
import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.GravityHandler;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fs.faces.minimalistanalog.FSMinimalistAnalogConfigSettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class MinimalistAnalogRenderer extends BaseWatchFace
        implements DialColorable, IndexStyleable, HandColorable, MatrixHolder {
    @Override
    public StyleElement getDialColor() {
        return this.dialColor;
    }

    @Override
    public StyleElement getHandColor() {
        return this.handColor;
    }

    /**
     * Returns the colorized RGBA array itself, not a transform; setMatrix is its counterpart.
     */
    @Override
    public float[] getMatrix() {
        return this.dialColorizedRgba;
    }

    /**
     * No dirty flag is needed here, because drawFrame reads handColor directly whenever it tints
     * hands, index and rings.
     */
    @Override
    public void setHandColor(StyleElement style) {
        this.handColor = style;
    }

    /**
     * Raising colorDirty makes the next drawFrame refill a colorized style, recompute isDark and
     * the complication colors, and reset the flip and tint of the slot-11 image layer.
     */
    @Override
    public void setDialColor(StyleElement style) {
        this.dialColor = style;
        this.colorDirty.set(true);
    }

    @Override
    public StyleElement getIndexStyle() {
        return this.indexStyle;
    }

    /**
     * Raising indexDirty makes the next drawFrame release the current index models and load the
     * three models for the new style.
     */
    @Override
    public void setIndexStyle(StyleElement style) {
        this.indexStyle = style;
        this.indexDirty.set(true);
    }

    /**
     * The JVM creates instance once, the first time getInstance touches this holder. The
     * constructor stays public, so other instances can exist; onCreate writes restored styles to
     * this singleton, which is not necessarily the instance being created.
     */
    private static class SingletonHolder
    {
        public static final MinimalistAnalogRenderer instance;
        
        static {
            instance = new MinimalistAnalogRenderer();
        }
    }
    
    static {
        MinimalistAnalogRenderer.class.getSimpleName();
    }
    
    /**
     * Shader programs filled in by FaceMembersInjector during onCreate.
     */
    public AlphaProgram faceRenderer;
    public TintProgram overlayRenderer;
    public BlendProgram colorBlendRenderer;
    public BlendProgram multiplyBlendRenderer;
    
    /**
     * True when foreground marks should be black. It is set from the dial's slot-2 color (true
     * when isDarkColor reports that color as not dark), and drawFrame also flips it to follow the
     * decoding flag of the slot-11 image layer.
     */
    public boolean isDark;
    public Model dialTexture;
    public Model ringTexture;
    public Model indexTexture;
    public Model indexLumTexture;
    public Model indexAmbientTexture;
    public Model logoTexture;
    public Model groovesTexture;
    public Model outerIndexTexture;
    public Model hourTexture;
    public Model hourLumTexture;
    public Model hourAmbientTexture;
    public Model hourShadowTexture;
    public Model minuteTexture;
    public Model minuteLumTexture;
    public Model minuteAmbientTexture;
    public Model minuteShadowTexture;
    public Model secondTexture;
    public Model secondShadowTexture;
    public AnisotropicModelShader lightingRenderer;
    public StyleElement dialColor;
    public StyleElement handColor;
    public StyleElement indexStyle;
    /**
     * Default colorized RGBA. setMatrix and onCreate replace this reference, so later changes to
     * the caller's array show through.
     */
    public float[] dialColorizedRgba;
    public float[] colorizedShade;

    // matrices for elements
    public float[] leftMarkerMatrix;
    public float[] rightMarkerMatrix;
    public float[] topMarkerMatrix;
    /**
     * indexMatrix is filled once in onCreate from the standard index model, and it is kept when
     * indexDirty swaps in another style's models.
     */
    public float[] indexMatrix;
    public float[] logoMatrix;
    public float[] groovesMatrix;
    public float[] outerIndexMatrix;
    public float[] hourMatrix3;
    public float[] minuteMatrix2;
    public float[] secondMatrix3;
    /**
     * Starts as the identity matrix. Each non-ambient lit-dial frame overwrites it with the view
     * matrix tilted by the sensor's pitch and roll.
     */
    public float[] lightRotationMatrix;
    public GravityHandler tiltSensor;
    /**
     * Both flags start as true, so the first drawFrame applies the starting styles and loads index
     * models named from indexStyle.
     */
    public final AtomicBoolean colorDirty = new AtomicBoolean(true);
    public final AtomicBoolean indexDirty = new AtomicBoolean(true);
    public MinimalistAnalogRenderer() {
        this.dialColor = DialColorPresets.blackPreset;
        this.indexStyle = DialColorPresets.standardPreset;
        this.handColor = DialColorPresets.silverPreset;
        this.dialColorizedRgba = new float[]{0.9019608f, 0.9019608f, 0.9019608f, 1.0f};
        this.colorizedShade = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
        this.leftMarkerMatrix = new float[16];
        this.rightMarkerMatrix = new float[16];
        this.topMarkerMatrix = new float[16];
        this.indexMatrix = new float[16];
        this.logoMatrix = new float[16];
        this.groovesMatrix = new float[16];
        this.outerIndexMatrix = new float[16];
        this.hourMatrix3 = new float[16];
        this.minuteMatrix2 = new float[16];
        this.secondMatrix3 = new float[16];
        this.lightRotationMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        this.isDark = false;
        this.tiltSensor = new GravityHandler();
    }
    
    public static MinimalistAnalogRenderer getInstance() {
        return SingletonHolder.instance;
    }
    
    /**
     * Draws one hand rotated by angle degrees about the z axis. Outside ambient mode it first
     * draws shadowModel using the rotation times handMatrix, followed by a fixed translation of
     * (0.0220, -0.0529) applied after the rotation, so the shadow sits at the same offset whatever
     * the angle. It then draws either ambientModel untinted in ambient mode, or handModel through
     * drawLayer with handColor followed by the optional lumModel. The inherited dateMatrix,
     * complicationMatrix, hourMatrix, minuteMatrix and secondMatrix are used as scratch space and
     * get overwritten.
     */
    public final void drawHandLayers(final Model lumModel, final Model handModel, final Model shadowModel, final Model ambientModel, final float angle, final float[] handMatrix, final boolean ambient) {
        if (!ambient) {
            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
            Matrix.setIdentityM(complicationMatrix, 0);
            Matrix.translateM(complicationMatrix, 0, 0.02202643f, -0.052863434f, 0.0f);
            Matrix.multiplyMM(this.hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
            // Left-multiplying by the translation shifts the hand after it has been rotated,
            // rather than along the hand's own axis.
            Matrix.multiplyMM(this.hourMatrix, 0, complicationMatrix, 0, this.hourMatrix, 0);
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, this.hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            this.faceRenderer.draw(shadowModel, secondMatrix);
        }
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(this.hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, this.hourMatrix, 0);
        if (ambient) {
            this.faceRenderer.draw(ambientModel, secondMatrix);
        }
        else {
            drawLayer(handModel, secondMatrix, this.handColor);
            // The second hand passes null here, so only hands that have a lum model get that
            // layer.
            if (lumModel != null) {
                this.faceRenderer.draw(lumModel, secondMatrix);
            }
        }
    }
    
    @Override
    public void drawFrame(final boolean ambient) {
        super.drawFrame(ambient);
        // Slot 11 holding type 8 has a large image layer. Whenever isDark differs from that
        // layer's negated decoding flag, isDark is flipped and the complication colors are
        // refreshed, so updateBlendModes runs only on a change.
        if (this.getComplicationList().hasComplication(11)) {
            if (this.getComplicationList().getComplication(11).complicationType == 8 && (this.isDark != !this.getComplicationList().getComplication(11).largeImageRenderer.decoding)) {
                this.isDark = !this.isDark;
                this.updateBlendModes();
            }
        }
        // compareAndSet reads and clears the flag in one step, so if a setter raises it again
        // after this point, the next frame picks it up and the change is not lost.
        if (this.colorDirty.compareAndSet(true, false)) {
            // A colorized dial takes its colors from dialColorizedRgba: slots 0 and 2 get that
            // array and slot 1 gets the 0.75 shade. For example, {0.8, 0.4, 0.2, 1} gives a shade
            // of {0.6, 0.3, 0.15, 1}.
            if (this.dialColor.styleId.equals("colorized")) {
                this.dialColor.setColorRgba(0, this.dialColorizedRgba);
                this.colorizedShade[0] = this.dialColorizedRgba[0] * 0.75f;
                this.colorizedShade[1] = this.dialColorizedRgba[1] * 0.75f;
                this.colorizedShade[2] = this.dialColorizedRgba[2] * 0.75f;
                this.dialColor.setColorRgba(1, this.colorizedShade);
                this.dialColor.setColorRgba(2, this.dialColorizedRgba);
            }
            // isDark is recomputed from slot 2 on every dial change. This overrides any value the
            // photo check above has set, until that check sees a difference again.
            this.isDark = !WatchFaceUtils.isDarkColor(this.dialColor.getColorRgba(2));
            this.updateBlendModes();
            // This step fetches slot 11 without the hasComplication check used above, so it relies
            // on that slot existing. Every dial except "black" sets flipX, and the tint is either
            // the raw colorized RGBA or the style's primary RGBA.
            final ComplicationLayer layer = this.getComplicationList().getComplication(11).largeImageRenderer;
            layer.flipX = !this.dialColor.styleId.equals("black");
            float[] tint;
            if (this.dialColor.styleId.equals("colorized")) {
                tint = this.dialColorizedRgba;
            }
            else {
                tint = this.dialColor.getPrimaryRgba();
            }
            layer.setTint(tint);
        }
        // Releases the three current index models before loading replacements. Their paths are
        // built from the prefix, the style id and a suffix, so style "roman" gives
        // index_roman.png, index_roman_lum.png and index_roman_ambient.png. This runs before the
        // isReady check, so a style change is applied even on frames that draw nothing.
        if (this.indexDirty.compareAndSet(true, false)) {
            Model.releaseModel(this.indexTexture);
            Model.releaseModel(this.indexLumTexture);
            Model.releaseModel(this.indexAmbientTexture);
            this.indexTexture = Strings.appendElement(new StringBuilder().append("fs_minimalist_analog/index_"), this.indexStyle.styleId, ".png");
            this.indexLumTexture = Strings.appendElement(Strings.newStringBuilder("fs_minimalist_analog/index_"), this.indexStyle.styleId, "_lum.png");
            this.indexAmbientTexture = Strings.appendElement(Strings.newStringBuilder("fs_minimalist_analog/index_"), this.indexStyle.styleId, "_ambient.png");
        }
        if (this.isReady()) {
            if (!ambient) {
                // A type-8 image in slot 11 draws itself in place of the lit dial; otherwise the
                // dial goes through the lighting shader.
                if (this.getComplicationList().hasComplication(11) && this.getComplicationList().getComplication(11).complicationType == 8) {
                    this.getComplicationList().getComplication(11).draw(false, false);
                }
                else {
                    // The sensor rotates viewMatrix first. The light matrix is a copy of
                    // viewMatrix, so the pitch and negated-roll rotations below leave viewMatrix
                    // itself unchanged.
                    this.tiltSensor.applyRotation(this.viewMatrix);
                    final float pitch = (float)this.tiltSensor.pitchDegrees;
                    final float roll = (float)(-this.tiltSensor.rollDegrees);
                    Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.modelMatrix, 0);
                    System.arraycopy(this.viewMatrix, 0, this.lightRotationMatrix, 0, 16);
                    Matrix.rotateM(this.lightRotationMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
                    Matrix.rotateM(this.lightRotationMatrix, 0, roll, 0.0f, 1.0f, 0.0f);
                    final AnisotropicModelShader lightingRenderer = this.lightingRenderer;
                    final Model dialTexture = this.dialTexture;
                    final float[] colorRgba = this.dialColor.getColorRgba(1);
                    final float[] colorRgba2 = this.dialColor.getColorRgba(2);
                    final float[] secondMatrix = this.secondMatrix;
                    final float[] minuteMatrix = this.minuteMatrix;
                    final float[] modelMatrix = this.modelMatrix;
                    final float[] viewMatrix = this.viewMatrix;
                    lightingRenderer.draw(dialTexture, colorRgba, colorRgba2, lightingRenderer.slopeRange, secondMatrix, minuteMatrix, modelMatrix, viewMatrix, this.lightRotationMatrix);
                }
                Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.groovesMatrix, 0);
                this.faceRenderer.draw(this.groovesTexture, this.secondMatrix);
                Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.outerIndexMatrix, 0);
                // Marks are black over a light dial and white over a dark one; the logo below
                // follows the same rule.
                if (this.isDark) {
                    this.overlayRenderer.draw(this.outerIndexTexture, this.secondMatrix, Colors.BLACK);
                }
                else {
                    this.overlayRenderer.draw(this.outerIndexTexture, this.secondMatrix, Colors.WHITE);
                }
                // A ring is drawn for each filled complication slot (0, 1 and 3) at the matching
                // offset set in onCreate, tinted the same way as the hands.
                if (this.getComplicationList().hasComplication(0)) {
                    Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.leftMarkerMatrix, 0);
                    this.drawLayer(this.ringTexture, this.secondMatrix, this.handColor);
                }
                if (this.getComplicationList().hasComplication(1)) {
                    Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.rightMarkerMatrix, 0);
                    this.drawLayer(this.ringTexture, this.secondMatrix, this.handColor);
                }
                if (this.getComplicationList().hasComplication(3)) {
                    Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.topMarkerMatrix, 0);
                    this.drawLayer(this.ringTexture, this.secondMatrix, this.handColor);
                }
                // visible, ambientMode and ambientSeconds are inherited; a non-negative
                // ambientSeconds is used as the complication index for tap feedback.
                if (visible) {
                    this.getComplicationList().drawAll();
                    if (ambientMode && ambientSeconds >= 0) {
                        this.getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
                    }
                }
            }
            Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.indexMatrix, 0);
            if (ambient) {
                this.faceRenderer.draw(this.indexAmbientTexture, this.secondMatrix);
            }
            else {
                this.drawLayer(this.indexTexture, this.secondMatrix, this.handColor);
                this.faceRenderer.draw(this.indexLumTexture, this.secondMatrix);
            }
            Matrix.multiplyMM(this.secondMatrix, 0, viewProjectionMatrix, 0, this.logoMatrix, 0);
            if (ambient) {
                this.faceRenderer.draw(this.logoTexture, this.secondMatrix);
            }
            else if (this.isDark) {
                this.overlayRenderer.draw(this.logoTexture, this.secondMatrix, Colors.BLACK);
            }
            else {
                this.overlayRenderer.draw(this.logoTexture, this.secondMatrix, Colors.WHITE);
            }
            // The hands are drawn hour, then minute, then second, so the second hand comes last.
            // It is skipped in ambient mode. Its null lum model is skipped by the check in
            // drawHandLayers, and its null ambient model is never read because ambient is passed
            // as false.
            this.drawHandLayers(this.hourLumTexture, this.hourTexture, this.hourShadowTexture, this.hourAmbientTexture, this.hourAngle, this.hourMatrix3, ambient);
            this.drawHandLayers(this.minuteLumTexture, this.minuteTexture, this.minuteShadowTexture, this.minuteAmbientTexture, this.minuteAngle, this.minuteMatrix2, ambient);
            if (!ambient) {
                this.drawHandLayers(null, this.secondTexture, this.secondShadowTexture, null, this.secondAngle, this.secondMatrix3, false);
            }
        }
    }
    
    /**
     * Chooses a program from the raw ordinal of the style's blend mode. Ordinal 19 uses the
     * color-blend program and ordinal 1 uses the multiply program; each draws the model once at
     * alpha 1 with the style's slot-0 color as its only layer. Any other ordinal draws the model
     * untinted with faceRenderer.
     */
    public final void drawLayer(final Model model, final float[] mvpMatrix, final StyleElement style) {
        switch (style.blendMode.ordinal()) {
            case 19: {
                this.colorBlendRenderer.drawLayersWithAlphas(model, mvpMatrix, 1.0f, new float[][]{style.getColorRgba(0)});
                break;
            }
            case 1: {
                this.multiplyBlendRenderer.drawLayersWithAlphas(model, mvpMatrix, 1.0f, new float[][]{style.getColorRgba(0)});
                break;
            }
            default: {
                this.faceRenderer.draw(model, mvpMatrix);
            }
        }
    }
    
    /**
     * Requests injection first so the shader programs exist, then loads the models and builds each
     * element's matrix from its model before restoring saved styles. The index models loaded here
     * are released and reloaded on the first frame, because both dirty flags are raised at the
     * end.
     */
    @Override
    public void onCreate(final Context context) {
        super.onCreate(context);
        ((AppComponent2)WatchFaceUtils.statusHelper).minimalistAnalogInjector.injectMembers(this);
        this.tiltSensor.start(context);
        this.movementType = WatchFaceRenderer.MovementType.Sweeping;
        SpriteMatrix helper = new SpriteMatrix(454.0f);
        this.dialTexture = ModelFactory.replaceTexture("common/dial.png");
        final TextureSet textureSet = this.dialTexture.getPart(0).getMesh(0).textureSet;
        // Replaces the dial's fourth texture with a tangent map, deleting the old one first so its
        // texture is not leaked.
        final Texture texture = TextureManager.getInstance().loadTexture("common/tangent.png", GLES20.GL_CLAMP_TO_EDGE);
        if (textureSet.quaternaryTexture != null) {
            textureSet.quaternaryTexture.delete();
        }
        textureSet.quaternaryTexture = texture;
        this.ringTexture = ModelFactory.replaceTexture("fs_minimalist_analog/ring.png");
        this.indexTexture = ModelFactory.replaceTexture("fs_minimalist_analog/index_standard.png");
        this.indexLumTexture = ModelFactory.replaceTexture("fs_minimalist_analog/index_standard_lum.png");
        this.indexAmbientTexture = ModelFactory.replaceTexture("fs_minimalist_analog/index_standard_ambient.png");
        this.logoTexture = ModelFactory.replaceTexture("fs_minimalist_analog/logo.png");
        this.groovesTexture = ModelFactory.replaceTexture("fs_minimalist_analog/grooves.png");
        this.outerIndexTexture = ModelFactory.replaceTexture("fs_minimalist_analog/outer_index.png");
        this.hourLumTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_hour_lum.png");
        this.hourTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_hour.png");
        this.hourShadowTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_hour_shadow.png");
        this.hourAmbientTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_hour_ambient.png");
        this.minuteLumTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_minute_lum.png");
        this.minuteTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_minute.png");
        this.minuteShadowTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_minute_shadow.png");
        this.minuteAmbientTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_minute_ambient.png");
        this.secondTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_second.png");
        this.secondShadowTexture = ModelFactory.replaceTexture("fs_minimalist_analog/hand_second_shadow.png");
        // The three ring positions are (-94, 0), (94, 0) and (0, -94); drawFrame uses them for
        // complication slots 0, 1 and 3.
        helper.fillMatrixOffset(this.leftMarkerMatrix, this.ringTexture, -94.0f, 0.0f);
        helper.fillMatrixOffset(this.rightMarkerMatrix, this.ringTexture, 94.0f, 0.0f);
        helper.fillMatrixOffset(this.topMarkerMatrix, this.ringTexture, 0.0f, -94.0f);
        helper.fillMatrix(this.indexMatrix, this.indexTexture);
        helper.fillMatrixOffset(this.logoMatrix, this.logoTexture, 0.0f, 87.5f);
        helper.fillMatrix(this.groovesMatrix, this.groovesTexture);
        helper.fillMatrix(this.outerIndexMatrix, this.outerIndexTexture);
        helper.fillMatrixScrolled(this.hourMatrix3, this.hourTexture, 20.0f);
        helper.fillMatrixScrolled(this.minuteMatrix2, this.minuteTexture, 17.0f);
        helper.fillMatrixScrolled(this.secondMatrix3, this.secondTexture, 82.0f);
        this.getComplicationList().setTextScale(0.5f);
        FSMinimalistAnalogConfigSettings configSettings = FSMinimalistAnalogConfigSettings.getInstance(context);
        String styleJson = configSettings.getSavedJson();
        // A null or empty saved string produces fresh default style data instead of being parsed.
        configSettings.styleData = styleJson != null && !styleJson.isEmpty()
                ? DeviceInfo.getInstance().client.fromJson(styleJson, FSMinimalistAnalogConfigSettings.FSMinimalistAnalogStyleData.class)
                : configSettings.new FSMinimalistAnalogStyleData();

        // Building the catalog runs updateColorizedDial, which reads the singleton's colorized
        // color before the saved color below is applied. A restored "colorized" dial still ends up
        // correct, because drawFrame refills its slots from dialColorizedRgba once it sees
        // colorDirty.
        ColorCatalog colorCatalog = new DialColorPresets();

        FSMinimalistAnalogConfigSettings.FSMinimalistAnalogStyleData data = configSettings.styleData;
        String dialColorStyleData = data.dialColor;
        if (dialColorStyleData != null) {
            // If findStyle returns null, the current style is kept.
            StyleElement dialStyle = colorCatalog.findStyle(colorCatalog.getElementList("dial_colorable"), dialColorStyleData);
            if (dialStyle != null) {
                getInstance().dialColor = dialStyle;
                getInstance().colorDirty.set(true);
            }
        }
        String index_style = data.indexStyle;
        if (index_style != null) {
            StyleElement style = colorCatalog.findStyle(colorCatalog.getElementList("index_styleable"), index_style);
            if (style != null) {
                getInstance().indexStyle = style;
                getInstance().indexDirty.set(true);
            }
        }
        String handStyle = data.handColor;
        if (handStyle != null) {
            StyleElement handStyle2 = colorCatalog.findStyle(colorCatalog.getElementList("hand_colorable"), handStyle);
            if (handStyle2 != null) {
                getInstance().handColor = handStyle2;
            }
        }
        float[] colorizedRgb = data.dialColorizedRGBA;

        if (colorizedRgb != null) {
            getInstance().dialColorizedRgba = colorizedRgb;
            getInstance().colorDirty.set(true);
        }
        // Both flags are raised on this instance whatever was restored, so the first frame applies
        // styles and reloads index models even when there is no saved data.
        this.colorDirty.set(true);
        this.indexDirty.set(true);
    }
    
    /**
     * Sets complication colors from isDark alone: text and secondary text use the half variants of
     * black or white, and icons and the remaining colors use the full ones. Call it after every
     * change to isDark, as drawFrame does.
     */
    public final void updateBlendModes() {
        this.getComplicationList().setTextColor(this.isDark ? Colors.BLACK_HALF : Colors.WHITE_HALF);
        this.getComplicationList().setSecondaryColor(this.isDark ? Colors.BLACK_HALF : Colors.WHITE_HALF);
        this.getComplicationList().setIconColor(this.isDark ? Colors.BLACK : Colors.WHITE);
        this.getComplicationList().setColors(this.isDark ? Colors.BLACK : Colors.WHITE);
    }

    /**
     * Stores the caller's array by reference and raises colorDirty, so the next frame refills a
     * colorized dial and recomputes isDark.
     */
    @Override
    public void setMatrix(float[] rgba) {
        this.dialColorizedRgba = rgba;
        this.colorDirty.set(true);
    }
}
