/*
 * Renders a floral analog watch face with OpenGL ES 2. It draws textured models for the
 * background, leaves, flowers, number ring, complication rings and hands, back to front on every
 * frame. onCreate loads the asset models, computes each part's fixed placement matrix once, then
 * reads the saved style JSON and applies any saved dial style. Choosing a style only stores it and
 * raises modelsLoaded. The next drawFrame consumes that flag, releases and reloads the
 * style-dependent models, and picks the complication accent color. Each frame combines the
 * placement matrices with the base class's view-projection matrix in shared scratch matrices, and
 * the hands add a rotation, with a drop shadow outside ambient mode.
 */
package app.dial.floral;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.wearable.complications.ComplicationData;
import android.text.TextUtils;

import app.complication.ComplicationList;
import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.model.accessors.DialStyleAccessor;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.watchface.util.Strings;
import app.text.render.Colors;
import app.text.render.Model;
import app.text.render.SpriteMatrix;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;

import com.solrerio.common.styleable.StyleData;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps a normal and an ambient model set. The ambient set has no leaves, number ring, right
 * flower or second hand, so drawFrame skips those parts in ambient mode rather than swapping
 * models.
 */
public final class FloralDial extends BaseWatchFace
        implements DialStyleAccessor {
    /**
     * Every asset name loaded here starts with this prefix, in onCreate and in the drawFrame
     * reload alike.
     */
    public final String assetPathPrefix = "fs_floral/";
    /**
     * Every placement matrix below is filled through this one layout object, so all offsets passed
     * in onCreate share the units it was built with.
     */
    public final SpriteMatrix dialLayout = new SpriteMatrix(454.0F);
    /**
     * Used by drawFrame and drawHand without a null check, so it has to be set before the first
     * frame is drawn.
     */
    public AlphaProgram texturedProgram;
    /**
     * Draws a model tinted with per-layer RGBA colors and a global alpha; it is used for the
     * tinted leaves and for the translucent hand shadows.
     */
    public BlendProgram normalBlendProgram;
    /**
     * Every model from dialModel through rightComplicationRingModel is released and reloaded by
     * drawFrame when a style change is pending. The ambient models are loaded once in onCreate and
     * never replaced.
     */
    public Model dialModel;
    public Model ringNumberModel;
    public Model bottomLeafModel;
    public Model bottomLeafShadowModel;
    public Model handMinuteModel;
    public Model handSecondModel;
    public Model rightFlowerModel;
    public Model topLeafModel;
    public Model leftFlowerModel;
    public Model handHourModel;

    /**
     * Both slots share one ring asset; only their placement matrices differ.
     */
    public Model leftComplicationRingModel;
    public Model rightComplicationRingModel;

    //ambient models
    public Model ambDialModel;

    /**
     * Ambient hands get their own placement matrices below, because drawHand picks the matrix and
     * the model by the same ambient flag.
     */
    public Model ambHandHourModel;
    public Model ambHandMinuteModel;

    public Model ambLeftFlowerModel;

    public Model ambLeftComplicationRingModel;
    public Model ambRightComplicationRingModel;

    /**
     * Read from the saved style data when the object is built, and replaced only through
     * setDialStyle.
     */
    public StyleElement dialStyle =
            FloralStyleOptions.companion.getSavedData();
    /**
     * drawFrame picks entries by index (0 dark grey, 1 white, 2 brown), so reordering this array
     * changes which style gets which accent.
     */
    public StyleElement[] accentColors;

    {
        // Only color slot 0 of each element is set, and only slot 0 is read when the accent is
        // applied to complications.
        StyleElement darkGrey = new StyleElement("dark_grey");
        darkGrey.setColorRgba(0, new float[]{0.25490198F, 0.21176471F, 0.25882354F, 1.0F});
        StyleElement white = new StyleElement("white");
        white.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        StyleElement brown = new StyleElement("brown");
        brown.setColorRgba(0, new float[]{0.6039216F, 0.41960785F, 0.34509805F, 1.0F});
        accentColors = new StyleElement[]{darkGrey, white, brown};
    }

    /**
     * Holds until the first reload in drawFrame. Because modelsLoaded starts out true, that reload
     * runs on the first frame and overwrites this value.
     */
    public StyleElement accentColor = FloralStyleOptions.companion.getDarkGreyElement();
    /**
     * True means a style change still has to be applied, not that loading is finished. It starts
     * true and is set true again by onCreate and setDialStyle. drawFrame's compareAndSet clears it
     * and does the reload once per raise, even if it is raised from another thread.
     */
    public AtomicBoolean modelsLoaded = new AtomicBoolean(true);
    /**
     * Placement matrices, filled once in onCreate and never changed. The hand matrices hold only
     * placement; drawHand multiplies in the rotation on each frame.
     */
    public float[] ringNumberMatrix = new float[16];
    public float[] topLeafMatrix = new float[16];
    public float[] bottomLeafMatrix = new float[16];
    public float[] shadowLeafMatrix = new float[16];

    public float[] dialMatrix = new float[16];
    public float[] handHourMatrix = new float[16];
    public float[] handMinuteMatrix = new float[16];
    public float[] handSecondMatrix = new float[16];

    public float[] leftComplicationRingMatrix = new float[16];
    public float[] rightComplicationRingMatrix = new float[16];

    public float[] rightFlowerMatrix = new float[16];
    public float[] leftFlowerMatrix = new float[16];

    /**
     * The ambient dial and hand matrices come from the ambient models, so ambient assets may
     * differ in size from the normal ones.
     */
    public float[] ambDialMatrix = new float[16];

    public float[] ambHandHourMatrix = new float[16];
    public float[] ambHandMinuteMatrix = new float[16];

    /**
     * Returns the instance held by FloralConfigHolder, which need not be the object on which a
     * caller is running.
     */
    public static final FloralDial getInstance() {
        FloralConfigHolder holder = FloralConfigHolder.emptyConfig;
        return FloralConfigHolder.getInstance();
    }

    @Override
    public void onCreate(Context context) {
        // The base class is set up first, so the view matrices and complication list used later
        // are in place before any model is created here.
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).floralDialInjector.injectMembers(this);
        movementType = WatchFaceRenderer.MovementType.Quartz;
        // The initial model set is built from the current dialStyle id. The flowers and the number
        // ring use fixed assets at this point, and the first drawFrame reload replaces them with
        // the style-specific ones.
        dialModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_bg_"), dialStyle.styleId, "_2C.png",
                "ModelLoader.createUnitQu\u2026dialStyle.id + \"_2C.png\")");
        rightFlowerModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_flower_gray.png",
                "ModelLoader.createUnitQu\u2026\"floral_flower_gray.png\")");
        leftFlowerModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_flower_gray.png",
                "ModelLoader.createUnitQu\u2026\"floral_flower_gray.png\")");
        ringNumberModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_number_ring_rose.png",
                "ModelLoader.createUnitQu\u2026al_number_ring_rose.png\")");
        topLeafModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_top_leaf.png",
                "ModelLoader.createUnitQu\u2026yle.id + \"_top_leaf.png\")");
        bottomLeafModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_bottom_leaf.png",
                "ModelLoader.createUnitQu\u2026.id + \"_bottom_leaf.png\")");
        bottomLeafShadowModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_shadow_leaf.png",
                "ModelLoader.createUnitQu\u2026.id + \"_shadow_leaf.png\")");
        // Only the "emerald" style takes the yg hand and complication-ring assets; every other id,
        // including an unknown one, takes the rg assets.
        if (!Intrinsics.areEqual(dialStyle.styleId, "emerald")) {
            this.handHourModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_hour_rg.png",
                    "ModelLoader.createUnitQu\u2026loral_hands_hour_rg.png\")");
            this.handMinuteModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_min_rg.png",
                    "ModelLoader.createUnitQu\u2026floral_hands_min_rg.png\")");
            this.handSecondModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_sec_rg.png",
                    "ModelLoader.createUnitQu\u2026floral_hands_sec_rg.png\")");
            this.leftComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_rg.png",
                    "ModelLoader.createUnitQu\u2026loral_comp1_ring_rg.png\")");
            this.rightComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_rg.png",
                    "ModelLoader.createUnitQu\u2026loral_comp1_ring_rg.png\")");
        } else {
            this.handHourModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_hour_yg.png",
                    "ModelLoader.createUnitQu\u2026loral_hands_hour_yg.png\")");
            this.handMinuteModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_min_yg.png",
                    "ModelLoader.createUnitQu\u2026floral_hands_min_yg.png\")");
            this.handSecondModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_sec_yg.png",
                    "ModelLoader.createUnitQu\u2026floral_hands_sec_yg.png\")");
            this.leftComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_yg.png",
                    "ModelLoader.createUnitQu\u2026loral_comp1_ring_yg.png\")");
            this.rightComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_yg.png",
                    "ModelLoader.createUnitQu\u2026loral_comp1_ring_yg.png\")");
        }
        //ambient mode models
        ambDialModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_bg2.png",
                "ModelLoader.createUnitQu\u2026r + \"floral_amb_bg2.png\")");
        ambHandHourModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_hands_hour.png",
                "ModelLoader.createUnitQu\u2026oral_amb_hands_hour.png\")");
        ambHandMinuteModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_hands_min.png",
                "ModelLoader.createUnitQu\u2026loral_amb_hands_min.png\")");
        ambLeftFlowerModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_flower.png",
                "ModelLoader.createUnitQu\u2026 \"floral_amb_flower.png\")");
        ambLeftComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_comp1_ring.png",
                "ModelLoader.createUnitQu\u2026oral_amb_comp1_ring.png\")");
        ambRightComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_amb_comp1_ring.png",
                "ModelLoader.createUnitQu\u2026oral_amb_comp1_ring.png\")");
        // Offsets place each part relative to the dial. For example, the left ring sits at (-95,
        // 0) and the right ring at (95, 0), mirrored about the center. The leaf shadow at (-117.5,
        // -67.5) is 2.5 units right and up of the bottom leaf at (-120, -70).
        dialLayout.fillMatrixOffset(dialMatrix, dialModel, 0, 0);
        // Hands use the scrolled variant with one value per hand (127 hour, 182.5 minute, 192
        // second). These matrices are later rotated about the dial center in drawHand.
        dialLayout.fillMatrixScrolled(handHourMatrix, handHourModel, 127);
        dialLayout.fillMatrixScrolled(handMinuteMatrix, handMinuteModel, 182.5f);
        dialLayout.fillMatrixScrolled(handSecondMatrix, handSecondModel, 192);
        dialLayout.fillMatrixOffset(rightFlowerMatrix, rightFlowerModel, 95, -125);
        dialLayout.fillMatrixOffset(leftFlowerMatrix, leftFlowerModel, -157.5f, 10);
        dialLayout.fillMatrixOffset(ringNumberMatrix, ringNumberModel, 0, 0);
        dialLayout.fillMatrixOffset(topLeafMatrix, topLeafModel, -95, 25);
        dialLayout.fillMatrixOffset(bottomLeafMatrix, bottomLeafModel, -120, -70);
        dialLayout.fillMatrixOffset(shadowLeafMatrix, bottomLeafShadowModel, -117.5f, -67.5f);

        dialLayout.fillMatrixOffset(leftComplicationRingMatrix, leftComplicationRingModel, -95, 0);
        dialLayout.fillMatrixOffset(rightComplicationRingMatrix, rightComplicationRingModel, 95, 0);

        // The ambient hands reuse the normal hands' values, 127 and 182.5, but are built from the
        // ambient models.
        dialLayout.fillMatrixOffset(ambDialMatrix, ambDialModel, 0, 0);
        dialLayout.fillMatrixScrolled(ambHandHourMatrix, ambHandHourModel, 127);
        dialLayout.fillMatrixScrolled(ambHandMinuteMatrix, ambHandMinuteModel, 182.5f);
        // Loading saved settings comes after every model and matrix exists, because applying a
        // saved style only raises the reload flag, and the reload needs those models to release.
        FloralConfigSettings settings = FloralConfigSettings.Companion.getInstance(context);
        String str = settings.getSavedJson();
        // An empty or null JSON string yields a default FSStyleData. Otherwise the JSON is parsed,
        // and a null parse result throws at the check on the next line.
        FSStyleData styleData = TextUtils.isEmpty(str) ? new FSStyleData() : DeviceInfo.getInstance().client.fromJson(str, FSStyleData.class);
        Intrinsics.checkNotNullExpressionValue(styleData, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
        settings.styleData = styleData;
        ColorCatalog styleable = new FloralStyleOptions();
        StyleData savedStyleData = settings.styleData;
        if (savedStyleData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }
        // A saved style id is applied only if it matches an element in the "dial_styleable" list.
        // A null or unmatched id leaves dialStyle at its initial value.
        String savedDialStyle = savedStyleData.dialStyle;
        if (savedDialStyle != null) {
            StyleElement styleByName = styleable.findStyle(styleable.getElementList("dial_styleable"), savedDialStyle);
            if (styleByName != null) {
                // The style is applied through getInstance(), so it reaches the held instance;
                // this object's own dialStyle changes only when that instance is this object.
                FloralDial.getInstance().setDialStyle(styleByName);
            }
        }
        // Raises the reload flag even when no saved style was applied, so the first frame always
        // rebuilds the style-dependent models.
        modelsLoaded.set(true);
    }

    /**
     * A null element throws before anything changes. The models are not touched here; the new
     * style takes effect on the next drawFrame, which sees the raised flag.
     */
    @Override
    public void setDialStyle(StyleElement element) {
        if (element == null) {
            Intrinsics.throwNpe();
        }

        dialStyle = element;
        modelsLoaded.set(true);
    }

    @Override
    public StyleElement getDialStyle() {
        return dialStyle;
    }

    @Override
    public void drawFrame(boolean ambient) {
        super.drawFrame(ambient);
        // Clears to opaque white each frame, including the depth and stencil buffers, before any
        // layer is drawn.
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        // Each old model is released before its field is reassigned, so the previous style's
        // models are freed before their replacements are loaded. The accent color is chosen in
        // this same block, so it always matches the style of the models just loaded.
        if (modelsLoaded.compareAndSet(true, false)) {
            dialModel.release();
            ringNumberModel.release();
            topLeafModel.release();
            bottomLeafModel.release();
            bottomLeafShadowModel.release();
            dialModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_bg_"), dialStyle.styleId, "_2C.png",
                    "ModelLoader.createUnitQu\u2026dialStyle.id + \"_2C.png\")");
            topLeafModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_top_leaf.png",
                    "ModelLoader.createUnitQu\u2026yle.id + \"_top_leaf.png\")");
            bottomLeafModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_bottom_leaf.png",
                    "ModelLoader.createUnitQu\u2026.id + \"_bottom_leaf.png\")");
            bottomLeafShadowModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_"), dialStyle.styleId, "_shadow_leaf.png",
                    "ModelLoader.createUnitQu\u2026.id + \"_shadow_leaf.png\")");
            // The hand and ring models are reloaded along with the number ring, since all three
            // follow the same emerald test: emerald gets yg plus the gold ring, and any other
            // style gets rg plus the rose ring.
            handHourModel.release();
            handMinuteModel.release();
            handSecondModel.release();
            leftComplicationRingModel.release();
            rightComplicationRingModel.release();
            if (!Intrinsics.areEqual(dialStyle.styleId, "emerald")) {
                handHourModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_hour_rg.png",
                        "ModelLoader.createUnitQu\u2026loral_hands_hour_rg.png\")");
                handMinuteModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_min_rg.png",
                        "ModelLoader.createUnitQu\u2026floral_hands_min_rg.png\")");
                handSecondModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_sec_rg.png",
                        "ModelLoader.createUnitQu\u2026floral_hands_sec_rg.png\")");
                leftComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_rg.png",
                        "ModelLoader.createUnitQu\u2026loral_comp1_ring_rg.png\")");
                rightComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_rg.png",
                        "ModelLoader.createUnitQu\u2026loral_comp1_ring_rg.png\")");
                // The number ring is created here without a null check, so the explicit check on
                // the next line throws if no model comes back.
                Model numberRingModel = Strings.appendElement(new StringBuilder(), assetPathPrefix, "floral_number_ring_rose.png");
                Intrinsics.checkNotNullExpressionValue(numberRingModel, "ModelLoader.createUnitQu\u2026al_number_ring_rose.png\")");
                ringNumberModel = numberRingModel;
            } else {
                handHourModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_hour_yg.png",
                        "ModelLoader.createUnitQu\u2026loral_hands_hour_yg.png\")");
                handMinuteModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_min_yg.png",
                        "ModelLoader.createUnitQu\u2026floral_hands_min_yg.png\")");
                handSecondModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_hands_sec_yg.png",
                        "ModelLoader.createUnitQu\u2026floral_hands_sec_yg.png\")");
                leftComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_yg.png",
                        "ModelLoader.createUnitQu\u2026loral_comp1_ring_yg.png\")");
                rightComplicationRingModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_comp1_ring_yg.png",
                        "ModelLoader.createUnitQu\u2026loral_comp1_ring_yg.png\")");
                Model numberRingModel = Strings.appendElement(new StringBuilder(), assetPathPrefix, "floral_number_ring_gold.png");
                Intrinsics.checkNotNullExpressionValue(numberRingModel, "ModelLoader.createUnitQu\u2026al_number_ring_gold.png\")");
                ringNumberModel = numberRingModel;
            }
            // "caribbean" and "navy" share one flower asset. Any other id loads
            // floral_flower_<id>.png, so a new style id needs its own flower file.
            rightFlowerModel.release();
            leftFlowerModel.release();
            if (!Intrinsics.areEqual(dialStyle.styleId, "caribbean") && !Intrinsics.areEqual(dialStyle.styleId, "navy")) {
                rightFlowerModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_flower_"), dialStyle.styleId, ".png",
                        "ModelLoader.createUnitQu\u2026 + dialStyle.id + \".png\")");
                leftFlowerModel = Strings.appendElementLinked(new StringBuilder().append(assetPathPrefix).append("floral_flower_"), dialStyle.styleId, ".png",
                        "ModelLoader.createUnitQu\u2026 + dialStyle.id + \".png\")");
            } else {
                rightFlowerModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_flower_navy_caribbean.png",
                        "ModelLoader.createUnitQu\u2026ower_navy_caribbean.png\")");
                leftFlowerModel = Strings.appendElementLinked(new StringBuilder(), assetPathPrefix, "floral_flower_navy_caribbean.png",
                        "ModelLoader.createUnitQu\u2026ower_navy_caribbean.png\")");
            }

            // Maps each style to an accent index. pink, wine, emerald and navy get 1 (white),
            // caribbean gets 2 (brown), and gray, any other id or a null id get 0 (dark grey). For
            // example, the id "caribbean" sets accentColor to the brown element.
            StyleElement color;
            if (dialStyle == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                String styleId = dialStyle.styleId;
                if (styleId != null) {
                    switch (styleId) {
                        case "pink":
                            color = accentColors[1];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[1]");
                            break;
                        case "wine":
                            color = accentColors[1];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[1]");
                            break;
                        case "gray":
                            color = accentColors[0];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[0]");
                            break;
                        case "emerald":
                            color = accentColors[1];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[1]");
                            break;
                        case "navy":
                            color = accentColors[1];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[1]");
                            break;
                        case "caribbean":
                            color = accentColors[2];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[2]");
                            break;
                        default:
                            color = accentColors[0];
                            Intrinsics.checkNotNullExpressionValue(color, "accentColors[0]");
                    }
                } else {
                    color = accentColors[0];
                    Intrinsics.checkNotNullExpressionValue(color, "accentColors[0]");
                }

                accentColor = color;
                new StringBuilder().append("dialStyle id: ").append(dialStyle.styleId).append(" accentColor: ").append(accentColor.styleId).toString();
            }
        }

        // Each layer uses the same pattern: view-projection times placement into the shared
        // secondMatrix, then an immediate draw. Reusing secondMatrix is possible only because
        // every draw finishes with it before the next multiply.
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, dialMatrix, 0);
        texturedProgram.draw(ambient ? ambDialModel : dialModel, secondMatrix);

        // Holds whether slot 0 has a displayable complication. When it does, the leaves and the
        // left flower, which share the left side with the left ring at (-95, 0), are not drawn.
        boolean drawLeftComplication = this.isComplicationActive(this.getComplicationList(), 0);
        if (!drawLeftComplication && !ambient) {

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, topLeafMatrix, 0);
            // The top leaf is tinted with the dial style's color slot 0 and the leaf shadow with
            // slot 1, both at full alpha. The bottom leaf uses its own texture colors, and it is
            // drawn after the shadow so that it covers it.
            normalBlendProgram.drawLayersWithAlphas(topLeafModel, secondMatrix, 1f, new float[][]{dialStyle.getColorRgba(0)});
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, shadowLeafMatrix, 0);
            normalBlendProgram.drawLayersWithAlphas(bottomLeafShadowModel, secondMatrix, 1f, new float[][]{dialStyle.getColorRgba(1)});
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, bottomLeafMatrix, 0);
            texturedProgram.draw(bottomLeafModel, secondMatrix);
        }

        // The number ring has no ambient asset, so it is skipped in ambient mode.
        if (!ambient) {
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, ringNumberMatrix, 0);
            texturedProgram.draw(ringNumberModel, secondMatrix);

        }
        // Unlike the leaves, the left flower is still drawn in ambient mode, using the ambient
        // flower model.
        if (!drawLeftComplication) {
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftFlowerMatrix, 0);
            texturedProgram.draw(ambient ? ambLeftFlowerModel : leftFlowerModel, secondMatrix);
        }
        // Rings are drawn only for active slots. They come before the complication contents so
        // that the contents drawn by drawAll sit on top of them.
        if (visible) {
            if (this.isComplicationActive(this.getComplicationList(), 0)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, leftComplicationRingMatrix, 0);
                texturedProgram.draw(ambient ? ambLeftComplicationRingModel : leftComplicationRingModel, secondMatrix);
            }
            if (this.isComplicationActive(this.getComplicationList(), 1)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, rightComplicationRingMatrix, 0);
                texturedProgram.draw(ambient ? ambRightComplicationRingModel : rightComplicationRingModel, secondMatrix);
            }
        }
        // Each active complication gets white in ambient mode, and otherwise the accent's color
        // slot 0, for its secondary, text and icon colors. These are set on every frame before
        // drawAll, so a style change shows on the next frame.
        if (this.isComplicationActive(this.getComplicationList(), 0)) {
            ComplicationRenderer leftComplication = this.getComplicationList().getComplication(0);
            float[] leftColor = ambient ? Colors.WHITE : accentColor.getColorRgba(0);
            leftComplication.secondaryColor = leftColor;
            leftComplication.textColor = leftColor;
            this.getComplicationList().getComplication(0).iconColor = ambient ? Colors.WHITE : accentColor.getColorRgba(0);

        }
        if (this.isComplicationActive(this.getComplicationList(), 1)) {
            ComplicationRenderer rightComplication = this.getComplicationList().getComplication(1);
            float[] rightColor = ambient ? Colors.WHITE : accentColor.getColorRgba(0);
            rightComplication.secondaryColor = rightColor;
            rightComplication.textColor = rightColor;
            this.getComplicationList().getComplication(1).iconColor = ambient ? Colors.WHITE : accentColor.getColorRgba(0);
        }
        if (visible) {
            this.getComplicationList().drawAll();
            // ambientSeconds is used as a complication slot index here; a negative value skips the
            // tap feedback.
            if (ambientMode && ambientSeconds >= 0) {
                this.getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }
        }
        // The right flower is drawn after the complications, so it overlaps anything drawn beneath
        // it there.
        if (!ambient) {
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, rightFlowerMatrix, 0);
            texturedProgram.draw(rightFlowerModel, secondMatrix);
        }
        // Each base angle gets a half turn added before rotating. For example, a minuteAngle of 30
        // rotates the hand by 210 degrees. Hands are drawn last, so they sit above every other
        // layer.
        this.drawHand(handHourModel, ambHandHourModel, this.hourAngle + 180, handHourMatrix, ambHandHourMatrix, ambient);
        this.drawHand(handMinuteModel, ambHandMinuteModel, this.minuteAngle + 180, handMinuteMatrix, ambHandMinuteMatrix, ambient);
        if (!ambient) {
            // Passes null for the ambient model and matrix. This is only possible because the call
            // is made outside ambient mode, where drawHand never reads them.
            this.drawHand(this.handSecondModel, null, this.secondAngle + 180, this.handSecondMatrix, null, ambient);
        }
    }

    /**
     * Draws one hand rotated by angle about the z axis. When ambient is true, ambHandModel and
     * ambMatrix must be non-null, and no shadow is drawn. The method writes into the base class's
     * dateMatrix, complicationMatrix, hourMatrix, minuteMatrix and secondMatrix as scratch, so
     * their earlier contents are lost after a call.
     */
    public final void drawHand(Model handModel, Model ambHandModel, float angle, float[] handMatrix, float[] ambMatrix, boolean ambient) {
        if (!ambient) {
            // shadow: the hand drawn offset down-right in translucent black
            Matrix.setIdentityM(dateMatrix, 0);
            // The rotation is built fresh from identity on every call, so angles do not accumulate
            // from frame to frame.
            Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);
            Matrix.setIdentityM(complicationMatrix, 0);
            // This translation is multiplied in on the left in the next steps, after the rotation.
            // That keeps the shadow shifted in the same screen direction whatever the hand's
            // angle.
            Matrix.translateM(complicationMatrix, 0, 0.052863434F, -0.052863434F, 0f);
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, handMatrix, 0);
            Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
            // The view and projection are applied in two steps here, rather than through
            // viewProjectionMatrix, because hourMatrix has to hold rotation and shadow offset
            // before the view is applied.
            Matrix.multiplyMM(minuteMatrix, 0, viewMatrix, 0, hourMatrix, 0);
            Matrix.multiplyMM(secondMatrix, 0, projectionMatrix, 0, minuteMatrix, 0);
            // The shadow reuses the normal hand model, drawn in black at 0.3 alpha, so it takes
            // the hand's outline.
            normalBlendProgram.drawLayersWithAlphas(handModel, secondMatrix, 0.3f, new float[][]{Colors.BLACK});
        }
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, angle, 0f, 0f, 1f);
        // In the normal case the hand is drawn with the same rotation as its shadow, without the
        // offset, and on top of it.
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, ambient ? ambMatrix : handMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        texturedProgram.draw(ambient ? ambHandModel : handModel, secondMatrix);
    }

    /**
     * Returns true only when the slot holds data whose ComplicationData type is one of 3 to 8. In
     * the wearable support library these are short text, long text, ranged value, icon, small
     * image and large image. Null data, and types such as empty, not configured, no permission or
     * no data, count as inactive.
     */
    public final boolean isComplicationActive(ComplicationList list, int complicationId) {
        ComplicationRenderer complication = list.getComplication(complicationId);
        Intrinsics.checkNotNullExpressionValue(complication, "list.getComplication(complicationId)");
        if (complication.complicationData == null) {
            return false;
        } else {
            // The complication is fetched again rather than reusing the first result, so each
            // check works on the list's current entry for that slot.
            complication = list.getComplication(complicationId);
            Intrinsics.checkNotNullExpressionValue(complication, "list.getComplication(complicationId)");
            ComplicationData data = complication.complicationData;
            Intrinsics.checkNotNullExpressionValue(data, "list.getComplication(com\u2026ationId).complicationData");
            switch (data.getType()) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * The marker argument is ignored. Both constructors leave all setup to the field initializers
     * and to onCreate.
     */
    public FloralDial(DefaultConstructorMarker marker) {
    }

    public FloralDial() {
    }
}
