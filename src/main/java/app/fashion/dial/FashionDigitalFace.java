/*
 * Renders a watch face with a textured dial background, a tinted logo, animated ring frames, one
 * bordered complication and the time as text, all coloured from selections offered by
 * DialStyleCatalog. One shared instance comes from getInstance; onCreate injects its shader
 * programs, loads textures and text sprites, then restores saved selections from stored JSON
 * through that instance. Each setter stores a selection and raises an AtomicBoolean dirty flag.
 * drawFrame clears those flags with compareAndSet to reload background textures, recolour
 * complications or switch digit gradients once per change before drawing. The Rgba getters return
 * the custom array when the selected id is "colorized" and the element's primary colour otherwise.
 */
package app.fashion.dial;

import android.content.Context;
import android.opengl.Matrix;

import app.clock.hands.AngleHolder;
import app.clock.hands.ComplicationRingRenderer;
import app.clock.hands.GradientPresets;
import app.clock.hands.MatrixHolder;
import app.clock.hands.OffsetHolder;
import app.clock.hands.PaintHolder;
import app.clock.hands.StyleHolder;
import app.complication.RectFactory;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.fitness.DeviceInfo;
import app.model.Gradient;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.DialStyleable;
import app.watchface.faces.wear.fs.styles.DigitsColorable;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.TextSprite;
import app.watchface.GravityHandler;
import app.watchface.StyleElement;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fenbetec.fs.fashiondigital.FSFashionDigitalConfigSettings;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class FashionDigitalFace extends BaseWatchFace implements DialColorable, MatrixHolder, DialStyleable, InfoColorable, AngleHolder, DigitsColorable, OffsetHolder {
    public static final String TAG14 = "b";
    public Model logoTexture;
    public Model dialTexture;
    /**
     * Holds the texture of whichever background style is selected, not only ralsara; drawFrame
     * replaces it when dialStyleDirty is raised.
     */
    public Model ralsaraTexture;
    public Model complicationBackgroundTexture;
    public Model complicationRingTexture;
    public Model complicationShadowTexture;
    public Model shineTexture;
    public AnisotropicModelShader gradientRenderer;
    public AlphaProgram plainRenderer;
    public TintProgram imageRenderer;
    public BlendProgram ringRenderer;
    public BlendProgram logoRenderer;
    public BlendProgram ralsaraRenderer;
    /**
     * Two-frame animated sprites: ralsaraFrames supplies the ralsara background frames, and the
     * ring renderers draw the overlays for the two glitter styles.
     */
    public ComplicationRingRenderer ralsaraFrames;
    public ComplicationRingRenderer singleRingFrames;
    public ComplicationRingRenderer tripleRingFrames;
    public FitTextSprite hourMinuteText;
    public FitTextSprite timeColonText;
    public FitTextSprite dateText;
    public GravityHandler parallaxSensor;
    /**
     * Tilt angles in degrees used to rotate the marble shine; fixed at 30 and 5 in preview mode.
     */
    public float rotationX, rotationY;
    public StyleElement dialColor;
    public StyleElement infoColor;
    public StyleElement digitsColor;
    public StyleElement dialStyle;
    /**
     * Custom colours used when the matching selection is "colorized"; each starts as opaque white.
     */
    public float[] dialColorizedRGBA;
    public float[] infoColorizedRGBA;
    public float[] digitsColorizedRGBA;
    /**
     * All flags start true so the first drawFrame loads the selected background and applies the
     * info and digits colours before anything is drawn.
     */
    public final AtomicBoolean dialColorDirty;
    public final AtomicBoolean infoColorDirty;
    public final AtomicBoolean digitsColorDirty;
    public final AtomicBoolean dialStyleDirty;
    /**
     * Passed unchanged to the gradient renderer on every marble frame.
     */
    public float[] gradientOffset;
    /**
     * Starts as the 4x4 identity; each marble frame overwrites it with the view matrix rotated by
     * the tilt angles.
     */
    public float[] shineMatrix;
    public MatrixStack transformStack;

    /**
     * Starting selections come from DialStyleCatalog's static fields, so creating a face
     * initializes that class; its constructor is not run here.
     */
    public FashionDigitalFace() {
        this.dialColor = DialStyleCatalog.roseGoldBlend;
        this.infoColor = DialStyleCatalog.roseGoldDark;
        this.digitsColor = DialStyleCatalog.roseGoldMid;
        this.dialStyle = DialStyleCatalog.ralsara;
        this.dialColorizedRGBA = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        this.infoColorizedRGBA = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        this.digitsColorizedRGBA = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
        this.dialColorDirty = new AtomicBoolean(true);
        this.infoColorDirty = new AtomicBoolean(true);
        this.digitsColorDirty = new AtomicBoolean(true);
        this.dialStyleDirty = new AtomicBoolean(true);
        this.gradientOffset = new float[]{0.2F, 0.175F};
        this.shineMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        this.transformStack = new MatrixStack();
        this.parallaxSensor = new GravityHandler();
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built on the first call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    public static FashionDigitalFace getInstance() {
        return FashionDigitalFace.InstanceHolder.INSTANCE;
    }

    /**
     * Returns the dial's custom RGBA array itself, not a copy; the catalog seeds its colorized
     * dial entry from it.
     */
    @Override
    public float[] getMatrix() {
        return this.dialColorizedRGBA;
    }

    @Override
    public void setMatrix(float[] rgba) {
        new StringBuilder().append("setDialColorizedRGBA: ").append(Arrays.toString(rgba)).toString();
        // The caller's array is stored by reference, so later changes to it alter the colour
        // without raising the dirty flag.
        this.dialColorizedRGBA = rgba;
        // The flag is a volatile write made after the field store, so the render thread that sees
        // it true through compareAndSet also sees the new array.
        this.dialColorDirty.set(true);
    }

    /**
     * getAngles and setAngles carry the info custom RGBA the same way getMatrix and setMatrix
     * carry the dial's.
     */
    @Override
    public float[] getAngles() {
        return this.infoColorizedRGBA;
    }

    @Override
    public void setAngles(float[] rgba) {
        new StringBuilder().append("setInfoColorizedRGBA: ").append(Arrays.toString(rgba)).toString();
        this.infoColorizedRGBA = rgba;
        this.infoColorDirty.set(true);
    }

    /**
     * getOffset and setOffset do the same for the digits custom RGBA, raising digitsColorDirty.
     */
    @Override
    public float[] getOffset() {
        return this.digitsColorizedRGBA;
    }

    @Override
    public void setOffset(float[] rgba) {
        new StringBuilder().append("setDigitsColorizedRGBA: ").append(Arrays.toString(rgba)).toString();
        this.digitsColorizedRGBA = rgba;
        this.digitsColorDirty.set(true);
    }

    @Override
    public StyleElement getDialColor() {
        return this.dialColor;
    }

    @Override
    public void setDialColor(StyleElement style) {
        new StringBuilder().append("setDialColor: ").append(style).toString();
        this.dialColor = style;
        this.dialColorDirty.set(true);
    }

    @Override
    public StyleElement getInfoColor() {
        return this.infoColor;
    }

    @Override
    public void setInfoColor(StyleElement style) {
        new StringBuilder().append("setInfoColor: ").append(style).toString();
        this.infoColor = style;
        this.infoColorDirty.set(true);
    }

    @Override
    public StyleElement getDigitsColor() {
        return this.digitsColor;
    }

    @Override
    public void setDigitsColor(StyleElement style) {
        new StringBuilder().append("setDigitsColor: ").append(style).toString();
        this.digitsColor = style;
        this.digitsColorDirty.set(true);
    }

    @Override
    public StyleElement getDialStyle() {
        return this.dialStyle;
    }

    /**
     * Raising dialStyleDirty makes the next drawFrame release and reload the background and
     * complication background textures and reset the frame rate.
     */
    @Override
    public void setDialStyle(StyleElement style) {
        new StringBuilder().append("setDialStyle: ").append(style).toString();
        this.dialStyle = style;
        this.dialStyleDirty.set(true);
    }

    /**
     * The id test runs on every call, so a new selection takes effect on the next draw; only the
     * id "colorized" selects dialColorizedRGBA, and every other id uses getPrimaryRgba.
     */
    public float[] getDialRgba() {
        return this.dialColor.styleId.equals("colorized") ? this.dialColorizedRGBA : this.dialColor.getPrimaryRgba();
    }

    /**
     * The info colour drives the logo tint and every complication colour.
     */
    public float[] getInfoRgba() {
        return this.infoColor.styleId.equals("colorized") ? this.infoColorizedRGBA : this.infoColor.getPrimaryRgba();
    }

    /**
     * The digits colour tints the complication ring and is passed to the time text sprites.
     */
    public float[] getDigitsRgba() {
        return this.digitsColor.styleId.equals("colorized") ? this.digitsColorizedRGBA : this.digitsColor.getPrimaryRgba();
    }

    /**
     * Must run before drawFrame or setSensorsListening, since it fills the renderer, texture,
     * frame and sprite fields those methods use. Saved selections are applied through
     * getInstance(), so they land on the shared instance.
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).fashionDigitalFaceInjector.injectMembers(this);
        // The sensor starts after the injector call above has filled the shader program fields.
        this.parallaxSensor.start(context);
        // These paths are only starting textures; ralsaraTexture and complicationBackgroundTexture
        // are released and reloaded on the first drawFrame because dialStyleDirty starts true.
        this.dialTexture = ModelFactory.replaceTexture("common/dial.png");
        this.ralsaraTexture = ModelFactory.replaceTexture("fs_fashion_digital/backgrounds/styles/ralsara.png");
        this.logoTexture = ModelFactory.replaceTexture("fs_fashion_digital/face_elements/logos/white.png");
        this.complicationBackgroundTexture = ModelFactory.replaceTexture("fs_fashion_digital/complications/backgrounds/transparent.png");
        this.complicationRingTexture = ModelFactory.replaceTexture("fs_fashion_digital/complications/rings/white.png");
        this.complicationShadowTexture = ModelFactory.replaceTexture("fs_fashion_digital/complications/rings/shadow.png");
        this.shineTexture = ModelFactory.replaceTexture("fs_fashion_digital/face_elements/gradients/base_shine_gradient.png");
        // Each frame renderer gets two image paths; drawFrame reads ralsaraFrames' frames array
        // directly, while the ring renderers draw themselves.
        this.ralsaraFrames = new ComplicationRingRenderer(context, 0, new String[]{"fs_fashion_digital/backgrounds/styles/ralsara.png", "fs_fashion_digital/backgrounds/styles/ralsara_2.png"}, 2);
        this.singleRingFrames = new ComplicationRingRenderer(context, 0, new String[]{"fs_fashion_digital/face_elements/rings/single_ring_frame_one.png", "fs_fashion_digital/face_elements/rings/single_ring_frame_two.png"}, 1);
        this.tripleRingFrames = new ComplicationRingRenderer(context, 0, new String[]{"fs_fashion_digital/face_elements/rings/triple_ring_frame_one.png", "fs_fashion_digital/face_elements/rings/triple_ring_frame_two.png"}, 1);
        // hourMinuteText and timeColonText get the same setup: bottom-centred in a full-width box
        // 0.178 high, with a silver gradient fill and a black shadow. Swapping between them each
        // second therefore changes only the text.
        this.hourMinuteText = new FitTextSprite(context, "fs_font_files/Scout-ExtraLight.ttf");
        this.hourMinuteText.positionX = 0.0F;
        this.hourMinuteText.positionY = 0.0F;
        this.hourMinuteText.anchor = TextSprite.TextAnchor.CenterXBottom;
        this.hourMinuteText.setBounds(RectFactory.createRect(0.0F, 0.0F, 1.0F, 0.17841409F));
        this.hourMinuteText.setShadowEnabled(true);
        this.hourMinuteText.setFillGradientEnabled(true);
        this.hourMinuteText.setFillGradient(GradientPresets.silverGradient);
        // -16777216 is the Android colour int for opaque black.
        this.hourMinuteText.setShadowColor(-16777216);
        this.hourMinuteText.setShadow(RenderDefaults.fontScaleX * 0.002202643F, RenderDefaults.fontScaleX * 0.0055066077F, RenderDefaults.fontScaleX * 0.0055066077F);
        this.hourMinuteText.setShadowEnabled(true);
        this.timeColonText = new FitTextSprite(context, "fs_font_files/Scout-ExtraLight.ttf");
        this.timeColonText.positionX = 0.0F;
        this.timeColonText.positionY = 0.0F;
        this.timeColonText.anchor = TextSprite.TextAnchor.CenterXBottom;
        this.timeColonText.setBounds(RectFactory.createRect(0.0F, 0.0F, 1.0F, 0.17841409F));
        this.timeColonText.setShadowEnabled(true);
        this.timeColonText.setFillGradientEnabled(true);
        this.timeColonText.setFillGradient(GradientPresets.silverGradient);
        this.timeColonText.setShadowColor(-16777216);
        this.timeColonText.setShadow(RenderDefaults.fontScaleX * 0.002202643F, RenderDefaults.fontScaleX * 0.0055066077F, RenderDefaults.fontScaleX * 0.0055066077F);
        this.timeColonText.setShadowEnabled(true);
        // The ambient-mode sprite uses the same box and anchor but is drawn as an outline with
        // stroke width 2, with no fill gradient or shadow set.
        this.dateText = new FitTextSprite(context, "fs_font_files/Scout-ExtraLight.ttf");
        this.dateText.positionX = 0.0F;
        this.dateText.positionY = 0.0F;
        this.dateText.setBounds(RectFactory.createRect(0.0F, 0.0F, 1.0F, 0.17841409F));
        this.dateText.anchor = TextSprite.TextAnchor.CenterXBottom;
        this.dateText.setOutlineOnly(true);
        this.dateText.setStrokeWidth(2.0F);
        // Must follow creation of all three sprites, since updateTimeText writes to each of them.
        this.updateTimeText();
        this.updateTimeFormat();
        // An empty saved JSON yields default style data; otherwise the stored JSON is parsed into
        // it.
        FSFashionDigitalConfigSettings settings = FSFashionDigitalConfigSettings.getInstance(context);
        String savedJson = settings.getSavedJson();
        settings.styleData = !savedJson.isEmpty() ? DeviceInfo.getInstance().client.fromJson(savedJson, FSFashionDigitalConfigSettings.FSFashionDigitalStyleData.class) : new FSFashionDigitalConfigSettings.FSFashionDigitalStyleData();
        StringBuilder jsonLog = new StringBuilder();
        jsonLog.append("JSON: ");
        jsonLog.append(DeviceInfo.getInstance().client.toJson(settings.styleData));
        jsonLog.toString();
        // The catalog is built before the saved custom arrays are applied below, so its colorized
        // entries are seeded with the arrays held at this point.
        DialStyleCatalog catalog = new DialStyleCatalog();
        StyleElement style;
        // Each saved field is applied only when non-null and, for selections, only when its id is
        // found in the catalog; anything else keeps the defaults from the constructor.
        if (settings.styleData.dialStyle != null) {
            style = catalog.findDialStyleable(settings.styleData.dialStyle);
            if (style != null) {
                getInstance().setDialStyle(style);
            }
        }

        if (settings.styleData.dialColorizedRGBA != null) {
            getInstance().setMatrix(settings.styleData.dialColorizedRGBA);
        }

        if (settings.styleData.dialColor != null) {
            style = catalog.findDialColorable(settings.styleData.dialColor);
            if (style != null) {
                getInstance().setDialColor(style);
            }
        }

        if (settings.styleData.infoColorizedRGBA != null) {
            getInstance().setAngles(settings.styleData.infoColorizedRGBA);
        }

        if (settings.styleData.infoColor != null) {
            style = catalog.getInfoStyle(settings.styleData.infoColor);
            if (style != null) {
                getInstance().setInfoColor(style);
            }
        }

        if (settings.styleData.digitsColorizedRGBA != null) {
            getInstance().setOffset(settings.styleData.digitsColorizedRGBA);
        }

        if (settings.styleData.digitsColor != null) {
            style = catalog.getDigitsStyle(settings.styleData.digitsColor);
            if (style != null) {
                getInstance().setDigitsColor(style);
            }
        }

    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // compareAndSet tests and clears the flag in one step, so a setter that runs during the
        // reload raises it again and the next frame reloads once more.
        if (this.dialStyleDirty.compareAndSet(true, false)) {
            // The old textures are released before the new ones are loaded.
            this.ralsaraTexture.release();
            this.complicationBackgroundTexture.release();
            StringBuilder stylePath = new StringBuilder();
            stylePath.append("fs_fashion_digital/backgrounds/styles/");
            String styleId = this.dialStyle.styleId;
            byte styleIndex = -1;
            // String switch on hashCode then equals, so a hash match alone is not enough and any
            // unlisted id leaves styleIndex at -1. Example: "glitter_2" gives 4 and loads
            // backgrounds/styles/glitter_three.png.
            switch(styleId.hashCode()) {
            case -1081314499:
                if (styleId.equals("marble")) {
                    styleIndex = 1;
                }
                break;
            case -941473019:
                if (styleId.equals("ralsara")) {
                    styleIndex = 0;
                }
                break;
            case -109423420:
                if (styleId.equals("glitter_2")) {
                    styleIndex = 4;
                }
                break;
            case 116087121:
                if (styleId.equals("glitter")) {
                    styleIndex = 3;
                }
                break;
            case 238855088:
                if (styleId.equals("marble_2")) {
                    styleIndex = 2;
                }
            }

            String fileName;
            switch(styleIndex) {
            case 0:
                fileName = "ralsara.png";
                break;
            case 1:
                fileName = "white_marble.png";
                break;
            case 2:
                fileName = "black_marble.png";
                break;
            case 3:
                fileName = "glitter_one.png";
                break;
            case 4:
                fileName = "glitter_three.png";
                break;
            // Any id outside the five background styles falls back to rose_gold.png.
            default:
                fileName = "rose_gold.png";
            }

            this.ralsaraTexture = ModelFactory.replaceTexture(stylePath.append(fileName).toString());
            String backgroundDir = "fs_fashion_digital/complications/backgrounds/";
            String backgroundFile;
            // Only glitter_2 gets the white complication background, which is later tinted with
            // the dial colour; every other style uses the transparent one.
            if (this.dialStyle.styleId.equals("glitter_2")) {
                backgroundFile = "white.png";
            } else {
                backgroundFile = "transparent.png";
            }

            this.complicationBackgroundTexture = ModelFactory.replaceTexture(backgroundDir + backgroundFile);
            // The frame rate is reset to 1 on every style change and raised only for the two
            // marble styles, whose shine follows the parallax tilt. Example: "marble_2" hashes to
            // 238855088, passes equals, gives index 1 and setFrameRate(15).
            this.setFrameRate(1);
            String animatedStyleId = this.dialStyle.styleId;
            byte animatedIndex = -1;
            switch(animatedStyleId.hashCode()) {
            case -1081314499:
                if (animatedStyleId.equals("marble")) {
                    animatedIndex = 0;
                }
                break;
            case 238855088:
                if (animatedStyleId.equals("marble_2")) {
                    animatedIndex = 1;
                }
            }

            switch(animatedIndex) {
            case 0:
            case 1:
                // Cases 0 and 1 fall through into the empty default, which does nothing more.
                this.setFrameRate(15);
            default:
            }
        }

        if (this.infoColorDirty.compareAndSet(true, false)) {
            // All five complication colour setters receive the same info RGBA, so text, icons and
            // secondary elements share one colour.
            this.getComplicationList().setTextColor(this.getInfoRgba());
            this.getComplicationList().setSecondaryColor(this.getInfoRgba());
            this.getComplicationList().setIconColor(this.getInfoRgba());
            this.getComplicationList().setColors(this.getInfoRgba());
            this.getComplicationList().setSecondaryIconColor(this.getInfoRgba());
        }

        if (this.digitsColorDirty.compareAndSet(true, false)) {
            // Metal ids get a preset gradient looked up by id, for example "gold"; colorized turns
            // the gradient fill off on both time sprites.
            if (!this.digitsColor.styleId.equals("colorized")) {
                Gradient digitsGradient = GradientPresets.gradientForMetal(this.digitsColor.styleId);
                if (this.hourMinuteText != null) {
                    this.hourMinuteText.setFillGradientEnabled(true);
                    this.hourMinuteText.setFillGradient(digitsGradient);
                }

                if (this.timeColonText != null) {
                    this.timeColonText.setFillGradientEnabled(true);
                    this.timeColonText.setFillGradient(digitsGradient);
                }
            } else {
                this.hourMinuteText.setFillGradientEnabled(false);
                this.timeColonText.setFillGradientEnabled(false);
            }
        }

        // The stack is reset before the ready check, so the first dial layers drawn with combined
        // start from the reset state.
        this.transformStack.reset();
        // The dirty-flag work above has already run when this returns, so changes are applied even
        // on frames that draw nothing.
        if (!this.isReady()) {
            return;
        }

        this.updateTimeFormat();
        // android.opengl.Matrix.multiplyMM stores viewProjectionMatrix times modelMatrix in
        // secondMatrix, which the shine renderer receives.
        Matrix.multiplyMM(this.secondMatrix, 0, this.viewProjectionMatrix, 0, this.modelMatrix, 0);
        this.parallaxSensor.applyRotation(this.viewMatrix);
        // Roll is negated before it is used as the Y rotation; preview mode ignores the sensor
        // readings entirely.
        this.rotationX = this.previewMode ? 30.0F : (float)this.parallaxSensor.pitchDegrees;
        this.rotationY = this.previewMode ? 5.0F : (float)(-this.parallaxSensor.rollDegrees);
        if (!ambient) {
            // The dial base is drawn tinted black under every background.
            this.imageRenderer.draw(this.dialTexture, this.transformStack.combined, Colors.BLACK);
            // Ralsara is drawn by the animated frames further down, not as a static texture.
            if (!this.dialStyle.styleId.equals("ralsara")) {
                this.imageRenderer.draw(this.ralsaraTexture, this.transformStack.combined, this.getDialRgba());
            }

            // Only marble, marble_2 and ralsara get an extra layer: a tilted shine gradient for
            // the two marbles and animated frames for ralsara. The glitter styles get nothing
            // here.
            String dialStyleId = this.dialStyle.styleId;
            byte dialStyleIndex = -1;
            switch(dialStyleId.hashCode()) {
            case -1081314499:
                if (dialStyleId.equals("marble")) {
                    dialStyleIndex = 0;
                }
                break;
            case -941473019:
                if (dialStyleId.equals("ralsara")) {
                    dialStyleIndex = 2;
                }
                break;
            case 238855088:
                if (dialStyleId.equals("marble_2")) {
                    dialStyleIndex = 1;
                }
            }

            BlendProgram ralsaraProgram;
            switch(dialStyleIndex) {
            case 0:
            case 1:
                // The shine matrix is rebuilt from the view matrix every frame and then rotated
                // about X by rotationX and about Y by rotationY, so the shine moves with the
                // sensor's pitch and roll.
                System.arraycopy(this.viewMatrix, 0, this.shineMatrix, 0, 16);
                Matrix.rotateM(this.shineMatrix, 0, this.rotationX, 1.0F, 0.0F, 0.0F);
                Matrix.rotateM(this.shineMatrix, 0, this.rotationY, 0.0F, 1.0F, 0.0F);
                if (this.dialStyle.styleId.equals("marble")) {
                    // Marble shades from grey to black; marble_2 shades from black to white.
                    this.gradientRenderer.draw(this.shineTexture, new float[]{0.5411765F, 0.5411765F, 0.5529412F, 1.0F}, new float[]{0.0F, 0.0F, 0.0F, 1.0F}, this.gradientOffset, this.secondMatrix, this.minuteMatrix, this.modelMatrix, this.viewMatrix, this.shineMatrix);
                } else {
                    this.gradientRenderer.draw(this.shineTexture, Colors.BLACK, Colors.WHITE, this.gradientOffset, this.secondMatrix, this.minuteMatrix, this.modelMatrix, this.viewMatrix, this.shineMatrix);
                }
                break;
            case 2:
                // Ordinal 1 chooses ringRenderer instead of ralsaraRenderer, which makes the
                // ralsara program depend on the order of the BlendMode constants.
                if (this.dialColor.blendMode.ordinal() != 1) {
                    ralsaraProgram = this.ralsaraRenderer;
                } else {
                    ralsaraProgram = this.ringRenderer;
                }

                // advanceStep runs on every ralsara frame; preview mode draws activeFrame while
                // live mode draws restFrame, each tinted with the dial colour.
                ComplicationRingRenderer frames = this.ralsaraFrames;
                float[] transform = this.transformStack.combined;
                float[] rgba = this.getDialRgba();
                boolean preview = this.previewMode;
                frames.advanceStep(preview);
                if (preview) {
                    ralsaraProgram.drawLayersWithAlphas(frames.frames[frames.activeFrame], transform, 1.0F, new float[][]{rgba});
                } else {
                    ralsaraProgram.drawLayersWithAlphas(frames.frames[frames.restFrame], transform, 1.0F, new float[][]{rgba});
                }
            }

            // The logo strip is scaled to 0.687 by 0.159 and offset 0.899 along y, the same
            // transform the ambient logo uses; here it is tinted with the info colour.
            this.transformStack.reset();
            this.transformStack.scale(0.6872246F, 0.1585903F, 1.0F);
            this.transformStack.translate2d(0.0F, 0.89867836F);
            this.transformStack.computeMatrix();
            this.logoRenderer.drawLayersWithAlphas(this.logoTexture, this.transformStack.combined, 1.0F, new float[][]{this.getInfoRgba()});
            String ringStyleId = this.dialStyle.styleId;
            byte ringStyleIndex = -1;
            // Glitter adds the single-ring frames and glitter_2 adds the triple-ring frames, both
            // centred at a scale of about 4; other styles add no rings.
            switch(ringStyleId.hashCode()) {
            case -109423420:
                if (ringStyleId.equals("glitter_2")) {
                    ringStyleIndex = 1;
                }
                break;
            case 116087121:
                if (ringStyleId.equals("glitter")) {
                    ringStyleIndex = 0;
                }
            }

            switch(ringStyleIndex) {
            case 0:
                this.transformStack.reset();
                this.transformStack.translate2d(0.0F, 0.0F);
                this.transformStack.scale(3.9999998F, 3.9999998F, 1.0F);
                this.transformStack.computeMatrix();
                this.singleRingFrames.draw(this.transformStack.combined, this.previewMode);
                break;
            case 1:
                this.transformStack.reset();
                this.transformStack.translate2d(0.0F, 0.0F);
                this.transformStack.scale(3.9999998F, 3.9999998F, 1.0F);
                this.transformStack.computeMatrix();
                this.tripleRingFrames.draw(this.transformStack.combined, this.previewMode);
            }

            // Slot 3 is the one complication with a drawn border: a background, a ring tinted with
            // the digits colour and a shadow, all scaled by 1.41 and offset about -1.07 in y.
            // drawAll then draws the complication contents, only while visible.
            if (this.getComplicationList().hasComplication(3)) {
                if (this.visible) {
                    if (this.getComplicationList().hasComplication(3)) {
                        this.transformStack.reset();
                        this.transformStack.scale(1.4096916F, 1.4096916F, 1.0F);
                        this.transformStack.translate2d(0.0F, -1.0660793F);
                        this.transformStack.computeMatrix();
                        if (this.dialStyle.styleId.equals("glitter_2")) {
                            this.imageRenderer.draw(this.complicationBackgroundTexture, this.transformStack.combined, this.getDialRgba());
                        } else {
                            this.plainRenderer.draw(this.complicationBackgroundTexture, this.transformStack.combined);
                        }

                        this.ringRenderer.drawLayersWithAlphas(this.complicationRingTexture, this.transformStack.combined, 1.0F, new float[][]{this.getDigitsRgba()});
                        this.transformStack.reset();
                        this.transformStack.scale(1.4096916F, 1.4096916F, 1.0F);
                        // The shadow is offset by +0.0132 in x and -0.0176 in y from the ring
                        // (-1.0837 against -1.0661) and drawn untinted.
                        this.transformStack.translate2d(0.0132158585F, -1.0837004F);
                        this.transformStack.computeMatrix();
                        this.plainRenderer.draw(this.complicationShadowTexture, this.transformStack.combined);
                    }

                    this.getComplicationList().drawAll();
                }

                // ambientSeconds is used as a complication index here; a negative value skips the
                // tap feedback.
                if (this.ambientMode && this.ambientSeconds >= 0) {
                    this.getComplicationList().getComplication(this.ambientSeconds).drawTapFeedback();
                }
            }
        } else {
            // Ambient mode draws only the untinted logo at the live-mode transform; dial, rings
            // and complications are skipped.
            this.transformStack.reset();
            this.transformStack.scale(0.6872246F, 0.1585903F, 1.0F);
            this.transformStack.translate2d(0.0F, 0.89867836F);
            this.transformStack.computeMatrix();
            this.plainRenderer.draw(this.logoTexture, this.transformStack.combined);
        }

        // Live mode alternates sprites by second: at 10:42 an even second draws "10 42" from
        // hourMinuteText and an odd second draws "10:42" from timeColonText, so the colon blinks.
        // Ambient mode only refreshes the outline sprite.
        if (ambient) {
            this.dateText.refresh();
        } else if (this.getSecond() % 2 == 0) {
            this.hourMinuteText.draw(this.getDigitsRgba());
        } else {
            this.timeColonText.draw(this.getDigitsRgba());
        }

    }

    /**
     * Needs onCreate to have run, since the three frame renderers are created there; turns the
     * parallax sensor and each renderer's step sensor on or off together.
     */
    public void setSensorsListening(boolean listening) {
        this.parallaxSensor.setListening(listening);
        this.ralsaraFrames.stepSensor.setListening(listening);
        this.singleRingFrames.stepSensor.setListening(listening);
        this.tripleRingFrames.stepSensor.setListening(listening);
    }

    /**
     * The colon becomes a space, so both time strings keep the same character count; dateText
     * receives the version with the colon.
     */
    public final void updateTimeText() {
        String time = this.formatTime(this.is24Hour);
        String timeWithoutColon = time.replace(":", " ");
        this.timeColonText.setText(time);
        this.hourMinuteText.setText(timeWithoutColon);
        this.dateText.setText(time);
    }

    /**
     * The text is rebuilt after the base class has updated complications for the new hour and
     * minute.
     */
    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        this.updateTimeText();
    }

    /**
     * Its static field is created only when getInstance first touches this class.
     */
    private static class InstanceHolder {
        public static final FashionDigitalFace INSTANCE = new FashionDigitalFace();
    }
}
