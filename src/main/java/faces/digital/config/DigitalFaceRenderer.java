/*
 * Draws a digital watch face with OpenGL ES 2: a background, complication slots 5 to 10, a
 * progress arc for slot 12, a time label and a logo. Two style choices drive the colours: popStyle
 * for the complications and the arc, and textStyle for the text, time label and logo. The setters
 * only store the new choice and raise popDirty or textDirty. drawFrame applies the pending styles
 * at the start of the next frame, so the colour work runs once per change rather than every frame.
 * onCreate must run before drawFrame because it injects the shader programs, loads textures,
 * builds the labels and restores saved styles.
 */
package faces.digital.config;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.watchface2.BaseWatchFace;
import app.clock.hands.AccentRgbaHolder;
import app.clock.hands.ColorHolder;
import app.clock.hands.DialRgbaHolder;
import app.di.AppComponent2;
import app.onboarding.HeartRateSensor;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.model.Gradient;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.ProgressBarShader;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.wear.watchface.accessors.StyleAccessor;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.watchfaces.R;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is the renderer for the "digital" watchface look-and-feel.
 */
public class DigitalFaceRenderer extends BaseWatchFace implements ColorHolder, StyleAccessor, DialRgbaHolder, AccentRgbaHolder {

    private static final String TAG = DigitalFaceRenderer.class.getSimpleName();

    /**
     * Injected by RendererMembersInjector. It draws the logo without a tint when the text style's
     * blend mode ordinal matches none of the cases in drawFrame.
     */
    public AlphaProgram defaultRenderer;

    /**
     * Injected from ringRendererProvider. It tints the logo in ambient mode, in the colorized text
     * style, and for blend mode ordinal 23.
     */
    public BlendProgram accentRenderer;

    /**
     * Injected programs that tint the logo for blend mode ordinals 19 and 1 respectively.
     */
    public BlendProgram secondaryRenderer;
    public BlendProgram tertiaryRenderer;
    /**
     * Filled time label drawn in interactive mode. It takes its colour and optional fill gradient
     * from textStyle.
     */
    public FitTextSprite popTextLabel;

    /**
     * The arc for slot 12 is drawn in two passes: first by progressArcRenderer in popColorRgba,
     * then by colorizedArcRenderer in the style or user colours.
     */
    public ProgressBarProgram progressArcRenderer;
    public ProgressBarShader colorizedArcRenderer;
    /**
     * Loaded in onCreate and passed as the texture to both arc passes.
     */
    public Model gradientTexture;
    /**
     * Outline-only copy of the time label, drawn in white in ambient mode.
     */
    public FitTextSprite textLabel;
    public Model logoTexture;
    /**
     * Set in onCreate; createDateFormats and the heart-rate sensor count read it, so both need
     * onCreate to have run first.
     */
    public Context context2;
    /**
     * The app name, a slash and the heart-rate string. drawFrame compares it with each slot's name
     * to choose the second draw flag.
     */
    public String faceTitle;

    /**
     * Each is replaced through setColor or setTextColor, or from saved config in onCreate, and
     * every replacement raises the matching dirty flag.
     */
    public StyleElement popStyle = PopColorStyles.multiPopStyle;
    public StyleElement textStyle = PopColorStyles.greyTextStyle;
    /**
     * User-picked RGBA values, used only when the matching style's styleId is "colorized".
     */
    public float[] popColorizedRgba = new float[]{1, 1, 1, 1};
    public float[] textColorizedRgba = new float[]{1, 1, 1, 1};
    /**
     * Shared working colour. Only indices 0 to 2 are ever written, so alpha stays 0.25. The same
     * array object becomes every ranged renderer's colorTrack and an arc colour, so a later RGB
     * write changes them all without reassignment.
     */
    public float[] popColorRgba = new float[]{1, 1, 1, 0.25f};

    /**
     * Both flags start true so the first frame applies both styles. compareAndSet in drawFrame
     * lets exactly one frame consume each raise, even if a setter raises the flag from another
     * thread.
     */
    public final AtomicBoolean popDirty = new AtomicBoolean(true);
    public final AtomicBoolean textDirty = new AtomicBoolean(true);
    /**
     * Fixed palette for style "1": each channel byte is divided by 255 into the 0..1 float range,
     * with alpha 1. Slots 5 to 10 hold these arrays by reference.
     */
    public static final float[] tealRgba = new float[]{
            0x2d / 255F, 0x96 / 255F, 0xaa / 255F, 1f,
    };
    public static final float[] lavenderRgba = new float[]{
            0x8a / 255F, 0x8a / 255F, 0xc3 / 255F, 1f,
    };
    public static final float[] goldRgba = new float[]{
            0xea / 255F, 0xcb / 255F, 0x6c / 255F, 1f,
    };
    public static final float[] ivoryRgba = new float[]{
            0xf9 / 255F, 0xf4 / 255F, 0xed / 255F, 1f
    };
    public static final float[] coralRgba = new float[]{
            0xcc / 255F, 0x39 / 255F, 0x52 / 255F, 1f
    };
    public static final float[] mintRgba = new float[]{
            0x6F / 255F, 0xC7 / 255F, 0xBA / 255F, 1f
    };

    /**
     * Logo placement, filled once in onCreate by fillMatrixOffset and multiplied with
     * viewProjectionMatrix before each logo draw.
     */
    public float[] modelMatrix3 = new float[16];

    @Override
    public void createDateFormats() {
        // The title is rebuilt after super so it follows the current locale strings. It reads
        // context2, which onCreate sets.
        super.createDateFormats();
        faceTitle = context2.getString(R.string.app_name) + "/" + context2.getString(R.string.heart_rate);
    }

    @Override
    public void updateComplications(int hour, int minute) {
        super.updateComplications(hour, minute);
        // Both labels get the same text so the switch between ambient and interactive mode never
        // shows a stale time.
        String timeText = formatTime(is24Hour);
        popTextLabel.setText(timeText);
        textLabel.setText(timeText);
    }

    @Override
    public void drawFrame(boolean ambient) {
        // After super, the order is: pending pop style, pending text style, interactive-only
        // layers (background, complications, arc, tap feedback), time label, then logo. Later
        // draws go on top of earlier ones.
        super.drawFrame(ambient);

        // The flag is cleared before the work, so a setter that raises it during this frame is
        // handled on the next frame instead of being lost.
        if (popDirty.compareAndSet(true, false)) {
            // Style "1" turns gradients off and gives each of slots 5 to 10 its own fixed colour
            // for icon, text and ring.
            if (popStyle.styleId.equals("1")) {
                // Complication slots 5 to 10 each get their own fixed colour
                getComplicationList().setGradientEnabled(false);
                getComplicationList().setGradientEnabled(false);
                // Each track reuses its slot's palette RGB at alpha 0.25, so the unfilled part of
                // the ring is a dim version of the ring colour.
                float[] mtopAlpha = new float[]{0x2d / 255F, 0x96 / 255F, 0xaa / 255F, 0.25f};
                getComplicationList().getComplication(5).iconColor = tealRgba;
                getComplicationList().getComplication(5).textColor = tealRgba;
                getComplicationList().getComplication(5).setRingColor(tealRgba);
                getComplicationList().getComplication(5).rangedRenderer.colorTrack = mtopAlpha;

                float[] atopAlpha = new float[]{0x8a / 255F, 0x8a / 255F, 0xc3 / 255F, 0.25f};
                getComplicationList().getComplication(6).iconColor = lavenderRgba;
                getComplicationList().getComplication(6).textColor = lavenderRgba;
                getComplicationList().getComplication(6).setRingColor(lavenderRgba);
                getComplicationList().getComplication(6).rangedRenderer.colorTrack = atopAlpha;

                float[] torwAlpha = new float[]{0xea / 255F, 0xcb / 255F, 0x6c / 255F, 0.25f};
                getComplicationList().getComplication(7).iconColor = goldRgba;
                getComplicationList().getComplication(7).textColor = goldRgba;
                getComplicationList().getComplication(7).setRingColor(goldRgba);
                getComplicationList().getComplication(7).rangedRenderer.colorTrack = torwAlpha;

                float[] watrAlpha = new float[]{0xf9 / 255F, 0xf4 / 255F, 0xed / 255F, 0.25f};
                getComplicationList().getComplication(8).iconColor = ivoryRgba;
                getComplicationList().getComplication(8).textColor = ivoryRgba;
                getComplicationList().getComplication(8).setRingColor(ivoryRgba);
                getComplicationList().getComplication(8).rangedRenderer.colorTrack = watrAlpha;

                float[] alphaZ = new float[]{0xcc / 255F, 0x39 / 255F, 0x52 / 255F, 0.25f};
                getComplicationList().getComplication(9).iconColor = coralRgba;
                getComplicationList().getComplication(9).textColor = coralRgba;
                getComplicationList().getComplication(9).setRingColor(coralRgba);
                getComplicationList().getComplication(9).rangedRenderer.colorTrack = alphaZ;

                float[] stopAlpha = new float[]{0x6f / 255F, 0xc7 / 255F, 0xba / 255F, 0.25f};
                getComplicationList().getComplication(10).iconColor = mintRgba;
                getComplicationList().getComplication(10).textColor = mintRgba;
                getComplicationList().getComplication(10).setRingColor(mintRgba);
                getComplicationList().getComplication(10).rangedRenderer.colorTrack = stopAlpha;

                // Only RGB is set to white, so popColorRgba becomes (1,1,1,0.25), and slot 12's
                // first arc pass uses that colour.
                popColorRgba[0] = 1;
                popColorRgba[1] = 1;
                popColorRgba[2] = 1;
            } else {

                float[] rgba;
                // Colorized takes the user's RGBA; any other style takes its primary colour.
                if (popStyle.styleId.equals("colorized")) {
                    rgba = popColorizedRgba;
                } else {
                    rgba = popStyle.getPrimaryRgba();
                }

                // Only RGB is copied, keeping alpha at 0.25; for example, a primary of (1,0,0,1)
                // gives popColorRgba (1,0,0,0.25) for every track.
                popColorRgba[0] = rgba[0];
                popColorRgba[1] = rgba[1];
                popColorRgba[2] = rgba[2];

                getComplicationList().setTextColor(rgba);
                getComplicationList().setSecondaryColor(rgba);
                getComplicationList().setIconColor(rgba);
                // Each renderer receives the same array object, so the RGB copy above is what all
                // tracks show.
                for (ComplicationRenderer renderer : getComplicationList().renderers.values()) {
                    renderer.rangedRenderer.colorTrack = popColorRgba;
                }

                // With no lightColor, gradients are turned off. Otherwise the one gradient is set
                // as the stroke of short text and ranged labels, and as the fill of the short-text
                // shadow, the ranged label and the icon background.
                if (popStyle.lightColor == null) {
                    getComplicationList().setGradientEnabled(false);
                    getComplicationList().setGradientEnabled(false);
                } else {
                    getComplicationList().setGradientEnabled(true);
                    Gradient strokeGradient = popStyle.lightColor;
                    for (ComplicationRenderer renderer : getComplicationList().renderers.values()) {
                        renderer.shortTextRenderer.setStrokeGradient(strokeGradient);
                        renderer.rangedRenderer.labelLayout.setStrokeGradient(strokeGradient);
                    }
                    getComplicationList().setGradientEnabled(true);
                    Gradient fillGradient = popStyle.lightColor;
                    for (ComplicationRenderer renderer : getComplicationList().renderers.values()) {
                        renderer.shortTextRenderer.shadowLayer.setGradient(fillGradient);
                        renderer.rangedRenderer.getLabelLayout().setGradient(fillGradient);
                        renderer.iconRenderer.backgroundState.setGradient(fillGradient);
                    }
                }
            }
            // The text style is applied again over the pop colours, as when the face starts.
            textDirty.set(true);
        }
        // Runs after the pop pass on the same frame when both flags are set. Its setTextColor call
        // therefore overrides the text colour the pop pass just applied.
        if (textDirty.compareAndSet(true, false)) {

            float[] rgba;
            // Colorized uses the user's RGBA; any other style uses its colour at index 1.
            if (textStyle.styleId.equals("colorized")) {
                rgba = textColorizedRgba;
            } else {
                rgba = textStyle.getColorRgba(1);
            }

            getComplicationList().setTextColor(rgba);

            // With no lightColor, shading and the label's fill gradient are off. Otherwise the
            // gradient fills short text, ranged labels and popTextLabel.
            if (textStyle.lightColor == null) {
                getComplicationList().setShadingEnabled(false);
                popTextLabel.setFillGradientEnabled(false);
            } else {
                getComplicationList().setShadingEnabled(true);
                Gradient gradient = textStyle.lightColor;
                for (ComplicationRenderer renderer : getComplicationList().renderers.values()) {
                    renderer.shortTextRenderer.setFillGradient(gradient);
                    renderer.rangedRenderer.labelLayout.setFillGradient(gradient);
                }
                popTextLabel.setFillGradientEnabled(true);
                popTextLabel.setFillGradient(textStyle.lightColor);
            }
        }

        // Update text - date stuff
        updateTimeFormat();

        if (!ambient) {
            // Slot 11 is the background; type 8 is a large image
            boolean shouldDrawBg = !ambient && getComplicationList().hasComplication(11)
                    && getComplicationList().getComplication(11).complicationType == 8;

            // The slot 11 image draws when present. Without it, the colour, depth and stencil
            // buffers are cleared, leaving opaque black.
            if (shouldDrawBg) {
                getComplicationList().getComplication(11).draw(false, false);
            } else {
                GLES20.glClearColor(0, 0, 0, 1);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            }

            if (visible) {
                boolean hasHeartRateSensor;

                // A sensor counts as present if either check finds one. Its absence is one half of
                // the second draw flag below.
                if (HeartRateSensor.isSupported()
                        || HeartRateSensor.getSensorCount(context2) > 0) {
                    hasHeartRateSensor = true;
                } else {
                    hasHeartRateSensor = false;
                }

                // Assume ambient state is false
                if (getComplicationList().hasComplication(5))
                    getComplicationList().getComplication(5).draw(false,
                            faceTitle.equals(getComplicationName(5)) && !hasHeartRateSensor);
                // As with slot 5, each of slots 5 to 10 draws only if present. Its second flag is
                // true only when the slot's name equals faceTitle and no heart-rate sensor was
                // found.
                if (getComplicationList().hasComplication(6))
                    getComplicationList().getComplication(6).draw(false,
                            faceTitle.equals(getComplicationName(6)) && !hasHeartRateSensor);
                if (getComplicationList().hasComplication(7))
                    getComplicationList().getComplication(7).draw(false,
                            faceTitle.equals(getComplicationName(7)) && !hasHeartRateSensor);
                if (getComplicationList().hasComplication(8))
                    getComplicationList().getComplication(8).draw(false,
                            faceTitle.equals(getComplicationName(8)) && !hasHeartRateSensor);
                if (getComplicationList().hasComplication(9))
                    getComplicationList().getComplication(9).draw(false,
                            faceTitle.equals(getComplicationName(9)) && !hasHeartRateSensor);
                if (getComplicationList().hasComplication(10))
                    getComplicationList().getComplication(10).draw(false,
                            faceTitle.equals(getComplicationName(10)) && !hasHeartRateSensor);
                // The arc covers a full 360-degree sweep filled to progress. Progress is clamped
                // to 0..1 first, so 1.3 draws as 1 and -0.2 as 0. The final argument is false when
                // progress is 0.
                if (getComplicationList().hasComplication(12)) {

                    float progress = getComplicationList().getComplication(12).rangedRenderer.progress;
                    progress = app.di.root.WatchFaceUtils.clampFloat(progress, 0.0f, 1.0f);
                    // secondMatrix = viewProjectionMatrix × modelMatrix, computed once and shared
                    // by both arc passes.
                    Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
                    progressArcRenderer.draw(gradientTexture,
                            secondMatrix,
                            0.004405286F,
                            0f,
                            360f,
                            progress,
                            popColorRgba,
                            popColorRgba,
                            0.002202643F,
                            0.4955947F,
                            progress > 0f);

                    // The second pass uses the user's colour twice for colorized, or else the pop
                    // style's colours at indices 2 and 3.
                    if (popStyle.styleId.equals("colorized")) {
                        colorizedArcRenderer.draw(gradientTexture,
                                secondMatrix,
                                0.004405286F,
                                0f,
                                360f,
                                progress,
                                popColorizedRgba,
                                popColorizedRgba,
                                0.002202643F,
                                0.4955947F,
                                progress > 0f);
                    } else {
                        colorizedArcRenderer.draw(gradientTexture,
                                secondMatrix,
                                0.004405286F,
                                0f,
                                360f,
                                progress,
                                popStyle.getColorRgba(2),
                                popStyle.getColorRgba(3),
                                0.002202643F,
                                0.4955947F,
                                progress > 0f);
                    }
                }

                // Draw the recent tap feedback on top
                if (ambientMode && ambientSeconds >= 0) {
                    // ambientSeconds is used directly as the slot id; a negative value skips the
                    // feedback.
                    getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
                }
            }
        }

        // Draw the lower time
        if (ambient) {
            // Ambient shows the white outline label. Interactive shows the filled label in the
            // colorized RGBA or the text style's colour at index 2.
            textLabel.draw(Colors.WHITE);
        } else {
            popTextLabel.draw(textStyle.styleId.equals("colorized") ?
                    textColorizedRgba :
                            textStyle.getColorRgba(2));
        }

        // The logo is skipped in debug mode; otherwise its matrix is viewProjectionMatrix ×
        // modelMatrix3.
        if (!RenderDefaults.debugMode) {
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix3, 0);

            if (ambient) {
                accentRenderer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, new float[][]{Colors.WHITE});
            } else {
                // Draw the logo
                if (textStyle.styleId.equals("colorized")) {
                    accentRenderer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, new float[][]{textColorizedRgba});
                } else {
                    // The blend mode ordinal picks the program: 23 uses accentRenderer, 19 uses
                    // secondaryRenderer and 1 uses tertiaryRenderer, each tinted with the text
                    // style's colour at index 3. Any other ordinal draws untinted with
                    // defaultRenderer.
                    switch (textStyle.blendMode.ordinal()) {
                        default:
                            defaultRenderer.draw(logoTexture, secondMatrix);
                            break;
                        case 23:
                            accentRenderer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, new float[][]{textStyle.getColorRgba(3)});
                            break;
                        case 19:
                            secondaryRenderer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, new float[][]{textStyle.getColorRgba(3)});
                            break;
                        case 1:
                            tertiaryRenderer.drawLayersWithAlphas(logoTexture, secondMatrix, 1.0f, new float[][]{textStyle.getColorRgba(3)});
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Context context) {
        // Injection follows super and comes before anything else, so the shader fields used by
        // drawFrame are set before the first frame.
        super.onCreate(context);
        ((AppComponent2) app.di.root.WatchFaceUtils.statusHelper).digitalFaceRendererMembersInjector.injectMembers(this);
        context2 = context;
        // Raising both flags makes the first frame apply styles even if no saved data changes
        // them.
        textDirty.set(true);
        popDirty.set(true);
        // Both textures load here and are reused for every frame.
        gradientTexture = ModelFactory.replaceTexture("fs_digital2/rv_gradient.png");
        logoTexture = ModelFactory.replaceTexture("fs_digital2/logo.png");

        float logoScale = 454F;

        // Create the logo
        SpriteMatrix lm = new SpriteMatrix(logoScale);
        // Writes the logo's placement into modelMatrix3, which drawFrame uses for every logo draw.
        lm.fillMatrixOffset(modelMatrix3, logoTexture, 1f, -177f);

        // Both labels share one bounds rectangle and the same font, so the ambient and interactive
        // time text occupy the same place.
        RectF logoBounds = RectFactory.createRect(0f, 0f, 1f, 0.19162996F);

        // Create the label for the hour and minutes
        popTextLabel = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
        popTextLabel.anchor = TextSprite.TextAnchor.CenterXY;
        popTextLabel.setBounds(logoBounds);

        textLabel = new FitTextSprite(context, "fs_font_files/Scout-Light.otf");
        textLabel.anchor = TextSprite.TextAnchor.CenterXY;
        // The ambient label is drawn as a 2-unit outline with no fill.
        textLabel.setOutlineOnly(true);
        textLabel.setStrokeWidth(2f);
        textLabel.setBounds(logoBounds);

        faceTitle = context.getString(R.string.app_name) + "/" + context.getString(R.string.heart_rate);


        // Set styles from data
        DigitalConfig config = DigitalConfig.getInstance(context);
        String savedJson = config.getSavedJson();

        // Null or empty saved JSON falls back to a default FSStyleData, so the null checks below
        // decide what gets restored.
        if (savedJson != null && !savedJson.isEmpty()) {
            config.styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSStyleData.class);
        } else {
            config.styleData = new FSStyleData();
        }

        new StringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(config.styleData)).toString();

        // The restored choices below go to the getInstance() singleton. They reach this object
        // only when this object is that singleton.
        DigitalFaceRenderer instance = getInstance();

        ColorCatalog catalog = new PopColorStyles();

        // Saved ids are looked up in the "pop_colorable" or "text_colorable" list. An id with no
        // match leaves the current style in place.
        if (config.styleData.popColor != null) {
            String popColor = config.styleData.popColor;
            StyleElement item = catalog.findStyle(catalog.getElementList("pop_colorable"), popColor);
            if (item != null) {
                instance.popStyle = item;
                instance.popDirty.set(true);
            }
        }

        if (config.styleData.textColor != null) {
            String textColor = config.styleData.textColor;
            StyleElement item2 = catalog.findStyle(catalog.getElementList("text_colorable"), textColor);
            if (item2 != null) {
                instance.textStyle = item2;
                instance.textDirty.set(true);
            }
        }

        // The saved arrays are stored by reference, not copied.
        if (config.styleData.popColorizedRGBA != null) {
            instance.popColorizedRgba = config.styleData.popColorizedRGBA;
            instance.popDirty.set(true);
        }

        if (config.styleData.textColorizedRGBA != null) {
            instance.textColorizedRgba = config.styleData.textColorizedRGBA;
            instance.textDirty.set(true);
        }

        // Sets the label text once so the first frame shows a time before any updateComplications
        // call.
        String timeText = formatTime(is24Hour);
        popTextLabel.setText(timeText);
        textLabel.setText(timeText);

        updateTimeFormat();
    }

    /**
     * The holder class is initialised on the first call, and the JVM's class initialisation
     * creates INSTANCE exactly once, even when threads race.
     */
    public static DigitalFaceRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final DigitalFaceRenderer INSTANCE = new DigitalFaceRenderer();
    }

    /**
     * The array is stored by reference. Raising textDirty makes the next frame re-apply the text
     * style with it.
     */
    @Override
    public void setAccentRgba(float[] rgba) {
        textColorizedRgba = rgba;
        textDirty.set(true);
    }

    @Override
    public float[] getAccentRgba() {
        return textColorizedRgba;
    }

    /**
     * Stores the user's pop colour by reference. Through popDirty it also re-runs the text pass
     * next frame, because the pop pass raises textDirty.
     */
    @Override
    public void setDialRgba(float[] rgba) {
        popColorizedRgba = rgba;
        popDirty.set(true);
    }

    @Override
    public float[] getDialRgba() {
        return popColorizedRgba;
    }

    @Override
    public StyleElement getTextColor() {
        return textStyle;
    }

    @Override
    public StyleElement getColor() {
        return popStyle;
    }

    /**
     * A new pop style also re-applies the text style on the next frame, because the pop pass
     * raises textDirty.
     */
    @Override
    public void setColor(StyleElement item) {
        this.popStyle = item;
        popDirty.set(true);
    }

    @Override
    public void setTextColor(StyleElement item) {
        // Only the text pass reruns; complication ring and track colours stay as they are.
        this.textStyle = item;
        textDirty.set(true);
    }
}
