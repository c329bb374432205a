/*
 * Draws a watch face with OpenGL ES 2.0: a tilt-shaded gemstone base, up to three complication
 * rings, a logo, the complications and metal-tinted hour, minute and second hands. onCreate must
 * run first: it loads every textured model, precomputes each sprite's placement matrix and
 * restores the saved metal and glitz styles. drawFrame then paints layers back to front, reading
 * the orientation sensor's gravity each interactive frame so the shine follows wrist tilt. The
 * metalColor and glitzStyle fields are shared between the drawing code and the setters, and a
 * glitz change also rebuilds the engine's decomposition. One shared instance is reachable through
 * getInstance().
 */
package app.face.scarlette.render;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.support.wearable.watchface.WatchFaceService;
import android.text.TextUtils;

import app.clock.hands.BrushHolder;
import app.clock.hands.RimMarker;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.TextureSet;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.EntryList;
import app.text.render.SpriteMatrix;
import app.text.render.TextSprite;
import app.text.render.Vec3f;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer.MovementType;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;

import com.solrerio.wearables.fs.faces.scarlette.FSScarletteWatchFaceService;
import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the BrushHolder whose brush is the metal colour used to tint hands and rings, and as a
 * RimMarker.
 */
public final class ScarletteWatchFace extends BaseWatchFace implements BrushHolder, RimMarker {
    /**
     * Width and height shared by all three complication slots, so each slot is square.
     */
    public final float complicationScale;
    /**
     * Bounds for complication id 3, passed to its renderer on each interactive draw; the rings for
     * this slot use the "Down" matrices.
     */
    public final RectF slot3Bounds;
    /**
     * Bounds for complication id 0, paired in drawFrame with the "Left" ring matrices.
     */
    public final RectF slot0Bounds;
    /**
     * Bounds for complication id 1, paired in drawFrame with the "Right" ring matrices.
     */
    public final RectF slot1Bounds;
    /**
     * Builds every placement matrix in onCreate from a model and an (x, y) offset; all hand, ring
     * and face offsets below are in its units.
     */
    public final SpriteMatrix spriteMatrix = new SpriteMatrix(454.0F);
    /**
     * Started in onCreate and read every interactive frame for the gravity vector that drives the
     * shine offset; registerSensor attaches or detaches it.
     */
    public OrientationSensor orientationSensor = new OrientationSensor();
    /**
     * Selected by getShaderProgram from a style's blend mode; none of the three blend programs is
     * assigned in this class, so they must be set before any interactive ring or hand is drawn.
     */
    public BlendProgram multiplyBlendProgram;
    public BlendProgram colorBlendProgram;
    public BlendProgram normalBlendProgram;
    /**
     * Ring textures are drawn once per visible slot, moved by that slot's matrix, so one model
     * serves all three positions.
     */
    public Model bgRingModel;
    public Model bgRingAmbientModel;
    public Model shadowRingModel;
    public Model hourModel;
    public Model hourAmbientModel;
    public Model hourShadowModel;
    public Model minModel;
    public Model minAmbientModel;
    public Model minShadowModel;
    public Model secondModel;
    public Model secondShadowModel;
    public Model logoModel;
    public Model ambientBgModel;
    /**
     * Draws every plain textured layer: the ambient background, ambient rings, ambient hands and
     * the logo.
     */
    public AlphaProgram texturedProgram;
    /**
     * Each float[16] is a 4x4 column-major matrix in the android.opengl.Matrix layout, filled once
     * in onCreate and reused unchanged every frame.
     */
    public float[] bgRingRightMatrix = new float[16];
    public float[] bgRingDownMatrix = new float[16];
    public float[] bgRingLeftMatrix = new float[16];
    public float[] shadowRingRightMatrix = new float[16];
    public float[] shadowRingDownMatrix = new float[16];
    public float[] shadowRingLeftMatrix = new float[16];
    /**
     * Hand matrices only place the hand along +y from the centre; drawHand adds the rotation per
     * frame.
     */
    public float[] hourMatrix5 = new float[16];
    public float[] hourShadowMatrix = new float[16];
    public float[] minMatrix = new float[16];
    public float[] minShadowMatrix = new float[16];
    public float[] secondMatrix5 = new float[16];
    public float[] secondShadowMatrix = new float[16];
    public float[] logoMatrix = new float[16];
    /**
     * Custom program for the interactive base, sampling five textures at once; created in
     * onCreate, so drawFrame must not run before it.
     */
    public GradientShaderProgram gradientProgram;
    /**
     * Of the face models, indexModel supplies the meshes drawn; baseGlitzModel,
     * baseGlitzColorModel and the two shine models are only bound as extra textures.
     */
    public Model baseGlitzColorModel;
    public Model indexModel;
    public Model baseGlitzModel;
    public Model shine1Model;
    public Model shine2Model;
    public float[] baseGlitzColorMatrix = new float[16];
    public float[] baseGlitzMatrix = new float[16];
    public float[] shine2Matrix = new float[16];
    public float[] shine1Matrix = new float[16];
    public float[] baseMatrix = new float[16];
    /**
     * Slot visibility flags, refreshed at the start of each drawFrame and used only to decide
     * which rings to draw.
     */
    public boolean slot1Visible;
    public boolean slot3Visible;
    public boolean slot0Visible;

    /**
     * Current metal style; it supplies the tint and blend mode for hands and rings, and the
     * gun_metal id switches a shader flag. Never null after construction.
     */
    public StyleElement metalColor;
    /**
     * Current glitz style; its id picks the base palette in drawFrame. Starts as rose and is
     * replaced only through setGlitzStyle.
     */
    public StyleElement glitzStyle;

    /**
     * Held weakly so this long-lived shared object does not keep the context alive; callers must
     * check get() for null before using it.
     */
    public WeakReference<Context> contextWeakReference;

    public ScarletteWatchFace() {
        // The same scale is passed as both size arguments of each slot rect.
        this.complicationScale = 0.2555066F;
        float scale = this.complicationScale;
        // The first two arguments of the three slots share 0.50220263: it is slot 3's first and
        // the second of slots 0 and 1, so the three line up along a common axis.
        this.slot3Bounds = RectFactory.createRect(0.50220263F, 0.7290749F, scale, scale);
        scale = this.complicationScale;
        this.slot0Bounds = RectFactory.createRect(0.2753304F, 0.50220263F, scale, scale);
        scale = this.complicationScale;
        this.slot1Bounds = RectFactory.createRect(0.7312775F, 0.50220263F, scale, scale);
        // Defaults used until onCreate restores a saved style or when a saved id is not found.
        this.glitzStyle = StyleCatalog.companion.rose();
        this.metalColor = StyleCatalog.companion.roseGold();
    }

    @Override
    public void onCreate(Context context) {
        if (context == null) {
            // A null context throws here, before the superclass or the injector sees it.
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        super.onCreate(context);
        ((AppComponent2) WatchFaceUtils.statusHelper).scarletteWatchFaceInjector.injectMembers(this);
        this.orientationSensor.start(context);
        // Kept for onTimeFormatChanged and setGlitzStyle, which need a context to rebuild the
        // decomposition.
        this.contextWeakReference = new WeakReference<>(context);
        this.gradientProgram = new GradientShaderProgram();

        // Marks the hands as quartz movement for the base renderer.
        this.movementType = MovementType.Quartz;
        // Each model is a textured quad loaded from an asset path, checked for null straight away
        // so a missing asset fails during setup rather than mid-draw.
        Model model = ModelFactory.replaceTexture("fs_scarlette/complication/bg.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026COMPLICATION + \"bg.webp\")");
        this.bgRingModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/complication/bg_ambient.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026TION + \"bg_ambient.webp\")");
        this.bgRingAmbientModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/complication/shadow.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026LICATION + \"shadow.webp\")");
        this.shadowRingModel = model;

        // The three ring positions are 103 units from the centre: right (103, 0), down (0, -103)
        // and left (-103, 0).
        this.spriteMatrix.fillMatrixOffset(this.bgRingRightMatrix, this.bgRingModel, 103.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.bgRingDownMatrix, this.bgRingModel, 0.0F, -103.0F);
        this.spriteMatrix.fillMatrixOffset(this.bgRingLeftMatrix, this.bgRingModel, -103.0F, 0.0F);

        // Shadow rings use the same offsets as their rings so each shadow sits directly under its
        // ring.
        this.spriteMatrix.fillMatrixOffset(this.shadowRingRightMatrix, this.shadowRingModel, 103.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.shadowRingDownMatrix, this.shadowRingModel, 0.0F, -103.0F);
        this.spriteMatrix.fillMatrixOffset(this.shadowRingLeftMatrix, this.shadowRingModel, -103.0F, 0.0F);

        model = ModelFactory.replaceTexture("fs_scarlette/hand/hour.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026ASSET_HAND + \"hour.webp\")");
        this.hourModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/hour_ambient.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026ND + \"hour_ambient.webp\")");
        this.hourAmbientModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/hour_shadow.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026AND + \"hour_shadow.webp\")");
        this.hourShadowModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/min.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026(ASSET_HAND + \"min.webp\")");
        this.minModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/min_ambient.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026AND + \"min_ambient.webp\")");
        this.minAmbientModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/min_shadow.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026HAND + \"min_shadow.webp\")");
        this.minShadowModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/second.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026SET_HAND + \"second.webp\")");
        this.secondModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/second_shadow.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026D + \"second_shadow.webp\")");
        this.secondShadowModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/hand/logo.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026ASSET_HAND + \"logo.webp\")");
        this.logoModel = model;
        // Each hand and its shadow share an offset so the shadow rotates in step; hour sits 36.5
        // units up, minute 71.5 and second 73.5, which shifts each quad along its own length from
        // the pivot.
        this.spriteMatrix.fillMatrixOffset(this.hourMatrix5, this.hourModel, 0.0F, 36.5F);
        this.spriteMatrix.fillMatrixOffset(this.hourShadowMatrix, this.hourShadowModel, 0.0F, 36.5F);
        this.spriteMatrix.fillMatrixOffset(this.minMatrix, this.minModel, 0.0F, 71.5F);
        this.spriteMatrix.fillMatrixOffset(this.minShadowMatrix, this.minShadowModel, 0.0F, 71.5F);
        this.spriteMatrix.fillMatrixOffset(this.secondMatrix5, this.secondModel, 0.0F, 73.5F);
        this.spriteMatrix.fillMatrixOffset(this.secondShadowMatrix, this.secondShadowModel, 0.0F, 73.5F);
        // The logo sits 98 units above the centre and, unlike the hands, is never rotated.
        this.spriteMatrix.fillMatrixOffset(this.logoMatrix, this.logoModel, 0.0F, 98.0F);
        model = ModelFactory.replaceTexture("fs_scarlette/face/2100ambient_bg.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026E +\"2100ambient_bg.webp\")");
        this.ambientBgModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/face/base.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026(ASSET_FACE +\"base.webp\")");
        this.indexModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/face/base_glitz.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026_FACE +\"base_glitz.webp\")");
        this.baseGlitzColorModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/face/mask.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026ASSET_FACE + \"mask.webp\")");
        this.baseGlitzModel = model;
        model = ModelFactory.replaceTexture("fs_scarlette/face/shine1.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026SET_FACE + \"shine1.webp\")");
        this.shine1Model = model;
        model = ModelFactory.replaceTexture("fs_scarlette/face/shine2.webp");
        Intrinsics.checkExpressionValueIsNotNull(model, "ModelLoader.createUnitQu\u2026SET_FACE + \"shine2.webp\")");
        this.shine2Model = model;
        // Face layers all get a zero offset, so they are centred and cover the same area; every
        // interactive base texture then lines up pixel for pixel.
        this.spriteMatrix.fillMatrixOffset(this.baseMatrix, this.indexModel, 0.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.shine1Matrix, this.shine1Model, 0.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.shine2Matrix, this.shine2Model, 0.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.baseGlitzColorMatrix, this.baseGlitzColorModel, 0.0F, 0.0F);
        this.spriteMatrix.fillMatrixOffset(this.baseGlitzMatrix, this.baseGlitzModel, 0.0F, 0.0F);

        // restore the saved style selection, falling back to defaults
        StyleStore styleOptions = StyleStore.Companion.getInstance(context);
        // An empty or null saved string means no selection was stored, so a fresh FSStyleData with
        // its defaults is used instead of parsing.
        String styleJson = styleOptions.getSavedJson();
        FSStyleData styleData;
        if (TextUtils.isEmpty(styleJson)) {
            styleData = new FSStyleData();
        } else {
            // Parses the stored JSON with the shared client; a parse that yields null fails the
            // check below instead of leaving styleData unset.
            Object parsed = DeviceInfo.getInstance().client.fromJson(styleJson, FSStyleData.class);
            Intrinsics.checkExpressionValueIsNotNull(parsed, "DataAcquirer.getInstance\u2026 FSStyleData::class.java)");
            styleData = (FSStyleData) parsed;
        }

        // The parsed data is stored on the store first and read back from it, so the null checks
        // below guard the store's field.
        styleOptions.styleData = styleData;
        ColorCatalog catalog = new StyleCatalog();
        FSStyleData savedStyle = styleOptions.styleData;
        if (savedStyle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }

        // A null id or an id not found in the "metal_colorable" list leaves the constructor
        // default metal in place.
        String metalColorId = savedStyle.metalColor;
        if (metalColorId != null) {
            StyleElement colorable = catalog.findStyle(catalog.getElementList("metal_colorable"), metalColorId);
            if (colorable != null) {
                // Applies the colour to the instance returned by getInstance(), not to this object
                // directly.
                getInstance().setBrush(colorable);
            }
        }

        savedStyle = styleOptions.styleData;
        if (savedStyle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("styleData");
            throw null;
        }

        // Glitz restore follows the same rules, searching "glitz_styleable"; a match also triggers
        // a decomposition rebuild inside setGlitzStyle.
        String glitzStyleId = savedStyle.glitzStyle;
        if (glitzStyleId != null) {
            StyleElement glitz = catalog.findStyle(catalog.getElementList("glitz_styleable"), glitzStyleId);
            if (glitz != null) {
                getInstance().setGlitzStyle(glitz);
            }
        }
    }

    @Override
    public void onTimeFormatChanged() {
        WeakReference<Context> reference = this.contextWeakReference;
        // Throws if onCreate has not yet set the reference.
        if (reference == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
            throw null;
        }

        // A cleared reference means the context is gone, so the update is skipped without error.
        if (reference.get() != null) {
            WatchFaceService.Engine faceEngine = frameRateHandler;
            reference = this.contextWeakReference;
            if (reference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
                throw null;
            }
            Context context = reference.get();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "contextWeakReference.get()!!");
            // The decomposition is built from the context and handed to the engine held in
            // frameRateHandler.
            faceEngine.updateDecomposition(FSScarletteWatchFaceService.buildDecomposition(context));
        }
    }

    /**
     * Only active slots are touched, and an inactive id returns without changes. Ambient mode
     * switches text to ambient outlines and pale colours. Interactive mode restores bounds, sizes
     * and semi-transparent black colours. The slot is then drawn.
     */
    public final void setComplicationSlot(int complicationId, boolean ambientMode) {
        // hasComplication filters both inactive ids and ids with no slot, so unknown ids draw
        // nothing.
        if (getComplicationList().hasComplication(complicationId)) {
            if (ambientMode) {
                ComplicationRenderer renderer = getComplicationList().getComplication(complicationId);
                // Ambient styling turns text into stroked outlines and uses white with reduced
                // alpha for the track, icon, large image and secondary text.
                renderer.smallImageRenderer.setColor(new float[]{0.9490196F, 1.0F, 0.73333335F, 1.0F});
                renderer.rangedRenderer.labelLayout.titleLayer.setStrokeEnabled(true);
                renderer.rangedRenderer.labelLayout.textLayer.setStrokeEnabled(true);
                renderer.rangedRenderer.labelLayout.textLayer.setOutlineOnly(true);
                renderer.rangedRenderer.labelLayout.titleLayer.setOutlineOnly(true);
                renderer.rangedRenderer.animated = true;
                renderer.shortTextRenderer.titleLayer.setStrokeEnabled(true);
                renderer.shortTextRenderer.textLayer.setStrokeEnabled(true);
                renderer.shortTextRenderer.textLayer.setOutlineOnly(true);
                renderer.shortTextRenderer.titleLayer.setOutlineOnly(true);
                renderer.setRingColor(Colors.WHITE);
                float[] trackColor = Colors.whiteWithAlpha(0.4F);
                renderer.rangedRenderer.colorTrack = trackColor;
                renderer.iconColor = Colors.whiteWithAlpha(0.5F);
                renderer.largeImageRenderer.setTint(Colors.whiteWithAlpha(0.5F));
                TextSprite title = renderer.shortTextRenderer.titleLayer;
                // Main text is full white when the short-text title has content and half-alpha
                // white when the title is empty.
                renderer.textColor = title.isEmpty() ? Colors.whiteWithAlpha(0.5F) : Colors.WHITE;
                renderer.secondaryColor = Colors.whiteWithAlpha(0.5F);
            } else {
                // Maps an id to its bounds: 0 gives slot0Bounds, 1 gives slot1Bounds, 3 gives
                // slot3Bounds and any other id gives null. Only ids that passed hasComplication
                // get here, so for example id 1 resolves to the right-hand slot.
                RectF bounds = complicationId != 0
                        ? complicationId != 1 ? complicationId != 3 ? null : slot3Bounds : slot1Bounds
                        : slot0Bounds;
                ComplicationRenderer renderer = getComplicationList().getComplication(complicationId);
                renderer.setBounds(bounds);
                // Interactive styling undoes every ambient stroke and outline flag and resets the
                // ranged label width ratios and stroke width, so leaving ambient mode fully
                // restores the normal look.
                renderer.smallImageRenderer.setColor(new float[]{0.5921569F, 0.5921569F, 0.5921569F, 1.0F});
                renderer.shortTextRenderer.titleLayer.setStrokeEnabled(false);
                renderer.shortTextRenderer.textLayer.setStrokeEnabled(false);
                renderer.shortTextRenderer.textLayer.setOutlineOnly(false);
                renderer.shortTextRenderer.titleLayer.setOutlineOnly(false);
                renderer.rangedRenderer.labelLayout.titleWidthRatio = 0.5F;
                renderer.rangedRenderer.labelLayout.textStackedWidthRatio = 0.5F;
                renderer.rangedRenderer.labelLayout.shadowStackedWidthRatio = 0.25F;
                renderer.rangedRenderer.strokeWidth = 0.006975F;
                renderer.rangedRenderer.labelLayout.titleLayer.setStrokeEnabled(false);
                renderer.rangedRenderer.labelLayout.textLayer.setStrokeEnabled(false);
                renderer.rangedRenderer.labelLayout.textLayer.setOutlineOnly(false);
                renderer.rangedRenderer.labelLayout.titleLayer.setOutlineOnly(false);
                renderer.rangedRenderer.animated = false;
                // Interactive colours are black at varying alpha: 0.65 for icon and text, 0.45 for
                // both ends of the progress arc and 0.25 for its track.
                renderer.iconColor = blackWithAlpha(0.65F);
                renderer.secondaryColor = blackWithAlpha(0.65F);
                TextSprite title = renderer.shortTextRenderer.titleLayer;
                title.isEmpty();
                renderer.textColor = blackWithAlpha(0.65F);
                float[] progressColor = blackWithAlpha(0.45F);
                renderer.rangedRenderer.colorStart = progressColor;
                renderer.rangedRenderer.colorEnd = progressColor;
                float[] trackColor = blackWithAlpha(0.25F);
                renderer.rangedRenderer.colorTrack = trackColor;
                if (this.ambientMode && ambientSeconds >= 0) {
                    getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
                }
            }
            // Drawing happens after styling in both modes, so the renderer state set above is what
            // this frame uses.
            getComplicationList().drawComplication(ambientMode, complicationId);
        }
    }

    @Override
    public void drawFrame(boolean ambientMode) {
        super.drawFrame(ambientMode);
        // Visibility is read once per frame and shared by the three drawRing calls below.
        this.slot1Visible = getComplicationList().hasComplication(1);
        this.slot3Visible = getComplicationList().hasComplication(3);
        this.slot0Visible = getComplicationList().hasComplication(0);

        if (ambientMode) {
            // Ambient mode replaces the whole gemstone base with one flat textured background at
            // the base matrix.
            Matrix.setIdentityM(this.mvpMatrix, 0);
            Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, this.baseMatrix, 0);
            AlphaProgram program = texturedProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
                throw null;
            }

            Model model = ambientBgModel;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ambientBgModel");
                throw null;
            }

            program.draw(model, mvpMatrix);
        } else if (!ambientMode) {
            // Gravity is divided by 9.8, about standard gravity in m/s², so a watch held level
            // gives near-zero tilt.
            Vec3f acceleration = this.orientationSensor.getGravity();
            float tiltX = acceleration.x / 9.8F;
            float tiltY = acceleration.y / 9.8F;
            // clamp the tilt and map it into the 0..1 range for the shine offset
            float[] offsets = {WatchFaceUtils.clampFloat(tiltX, -0.3F, 0.3F) * 0.5F / 0.3F + 0.5F,
                    WatchFaceUtils.clampFloat(tiltY, -0.3F, 0.3F) * 0.5F / 0.3F + 0.5F};
            Matrix.setIdentityM(this.mvpMatrix, 0);
            Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, this.baseMatrix, 0);
            GradientShaderProgram program = this.gradientProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gradientProgram");
                throw null;
            }

            Model index = this.indexModel;
            if (index == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indexModel");
                throw null;
            }

            // Read once per frame and sent to the shader for every mesh below.
            float[] metalRgba = metalColor.getPrimaryRgba();
            Intrinsics.checkExpressionValueIsNotNull(metalRgba, "metalColor.colorRgba");
            // Gun metal is the only metal that sets the shader's isMulti flag to 2.0 rather than
            // 1.0.
            boolean gunMetal = Intrinsics.areEqual(metalColor.styleId, "gun_metal");
            float[] matrix = this.mvpMatrix;
            Intrinsics.checkExpressionValueIsNotNull(matrix, "mvpMatrix");
            Model glitzMask = this.baseGlitzModel;
            if (glitzMask == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseGlitzModel");
                throw null;
            }

            Model glitzColor = this.baseGlitzColorModel;
            if (glitzColor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("baseGlitzColorModel");
                throw null;
            }

            StyleElement glitz = this.glitzStyle;
            if (glitz == null) {
                Intrinsics.checkParameterIsNotNull(glitz, "glitzStyle");
                throw null;
            }

            String glitzId = glitz.styleId;
            // The labelled block lets each known id break past the fallback assignment. Every
            // named palette has three colours except rainbow, which has six.
            List<float[]> fillColors;
            palette:
            {
                if (glitzId != null) {
                    switch (glitzId) {
                        case "amethyst":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(176.0F, 149.0F, 220.0F),
                                    ColorUtils.toNormalizedRgba(84.0F, 45.0F, 177.0F), ColorUtils.toNormalizedRgba(59.0F, 33.0F, 90.0F)});
                            break palette;
                        case "emerald":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(158.0F, 229.0F, 178.0F),
                                    ColorUtils.toNormalizedRgba(0.0F, 133.0F, 41.0F), ColorUtils.toNormalizedRgba(30.0F, 69.0F, 37.0F)});
                            break palette;
                        case "jet":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(255.0F, 255.0F, 255.0F),
                                    ColorUtils.toNormalizedRgba(128.0F, 130.0F, 133.0F), ColorUtils.toNormalizedRgba(26.0F, 26.0F, 26.0F)});
                            break palette;
                        case "rose":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(245.0F, 189.0F, 255.0F),
                                    ColorUtils.toNormalizedRgba(234.0F, 101.0F, 162.0F), ColorUtils.toNormalizedRgba(95.0F, 21.0F, 69.0F)});
                            break palette;
                        case "ruby":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(255.0F, 110.0F, 130.0F),
                                    ColorUtils.toNormalizedRgba(193.0F, 0.0F, 32.0F), ColorUtils.toNormalizedRgba(101.0F, 23.0F, 34.0F)});
                            break palette;
                        case "topaz":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(255.0F, 223.0F, 133.0F),
                                    ColorUtils.toNormalizedRgba(255.0F, 191.0F, 49.0F), ColorUtils.toNormalizedRgba(236.0F, 151.0F, 0.0F)});
                            break palette;
                        case "rainbow":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(2.0F, 168.0F, 221.0F),
                                    ColorUtils.toNormalizedRgba(57.0F, 54.0F, 143.0F), ColorUtils.toNormalizedRgba(232.0F, 21.0F, 136.0F),
                                    ColorUtils.toNormalizedRgba(234.0F, 46.0F, 48.0F), ColorUtils.toNormalizedRgba(252.0F, 232.0F, 38.0F),
                                    ColorUtils.toNormalizedRgba(0.0F, 158.0F, 83.0F)});
                            break palette;
                        case "sapphire":
                            fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(160.0F, 200.0F, 236.0F),
                                    ColorUtils.toNormalizedRgba(0.0F, 95.0F, 197.0F), ColorUtils.toNormalizedRgba(0.0F, 34.0F, 97.0F)});
                            break palette;
                        default:
                            // An unmatched id ends only the switch, so control falls through to
                            // the fallback below, as does a null id.
                            break;
                    }
                }
                // unknown styles fall back to the rainbow palette
                fillColors = CollectionsKt.listOf(new float[][]{ColorUtils.toNormalizedRgba(2.0F, 168.0F, 221.0F),
                        ColorUtils.toNormalizedRgba(57.0F, 54.0F, 143.0F), ColorUtils.toNormalizedRgba(232.0F, 21.0F, 136.0F),
                        ColorUtils.toNormalizedRgba(234.0F, 46.0F, 48.0F), ColorUtils.toNormalizedRgba(252.0F, 232.0F, 38.0F),
                        ColorUtils.toNormalizedRgba(0.0F, 158.0F, 83.0F)});
            }

            // Only the id "rainbow" sets this flag; an unknown id gets the six-colour fallback
            // list but is treated as three-colour.
            boolean rainbow = Intrinsics.areEqual(glitzStyle.styleId, "rainbow");
            Model shine2 = shine2Model;
            if (shine2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shine2Model");
                throw null;
            }

            Model shine1 = shine1Model;
            if (shine1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shine1Model");
                throw null;
            }

            // Only the horizontal offset is sent to the shader, as the alpha uniform; offsets[1]
            // is computed but not read in this method.
            float offsetX = offsets[0];
            if (fillColors == null) {
                Intrinsics.checkParameterIsNotNull(fillColors, "fillColor");
                throw null;
            }

            // Sampler uniforms fix the texture units once: 0 is the mesh's own texture, 1 the
            // glitz mask, 2 the glitz colour, 3 shine2 and 4 shine1.
            GLES20.glUseProgram(program.programId);
            GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, matrix, 0);
            GLES20.glUniform1i(program.baseTextureLocation, 0);
            GLES20.glUniform1i(program.glitzTextureLocation, 1);
            GLES20.glUniform1i(program.glitzColorTextureLocation, 2);
            GLES20.glUniform1i(program.shineTextureLocation, 3);
            GLES20.glUniform1i(program.shineTexture1Location, 4);
            // The base is drawn mesh by mesh, each with tightly packed attributes: positions are 3
            // floats (stride 12 bytes) and texture coordinates 2 floats (stride 8).
            for (EntryList object : index.parts) {
                Intrinsics.checkExpressionValueIsNotNull(object, "`object`");
                for (Mesh mesh : object.items) {
                    GLES20.glEnableVertexAttribArray(program.positionLocation);
                    int positionLocation = program.positionLocation;
                    Intrinsics.checkExpressionValueIsNotNull(mesh, "mesh");
                    GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, mesh.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(program.texCoordLocation);
                    GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, mesh.texCoordBuffer);
                    GLES20.glUniform4fv(program.metalColorLocation, 1, metalRgba, 0);
                    GLES20.glUniform4fv(program.color1Location, 1, fillColors.get(0), 0);
                    GLES20.glUniform4fv(program.color2Location, 1, fillColors.get(1), 0);
                    GLES20.glUniform4fv(program.color3Location, 1, fillColors.get(2), 0);
                    GLES20.glUniform1f(program.alphaLocation, offsetX);
                    GLES20.glUniform1f(program.isMultiLocation, gunMetal ? 2.0F : 1.0F);
                    int rainbowLocation;
                    float rainbowFlag;
                    // Colours 4 to 6 are sent only for rainbow, because the other palettes hold
                    // three entries and get(3) would throw.
                    if (rainbow) {
                        GLES20.glUniform4fv(program.color4Location, 1, fillColors.get(3), 0);
                        GLES20.glUniform4fv(program.color5Location, 1, fillColors.get(4), 0);
                        GLES20.glUniform4fv(program.color6Location, 1, fillColors.get(5), 0);
                        rainbowLocation = program.isRainbowLocation;
                        rainbowFlag = 2.0F;
                    } else {
                        rainbowLocation = program.isRainbowLocation;
                        rainbowFlag = 1.0F;
                    }

                    GLES20.glUniform1f(rainbowLocation, rainbowFlag);
                    // Each glActiveTexture selects the unit the following bind lands on, matching
                    // the sampler numbers set above.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    program.bindMaterial(glitzMask);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    program.bindMaterial(glitzColor);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    program.bindMaterial(shine2);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    program.bindMaterial(shine1);
                    // Unit 0 is reselected last so the mesh texture goes to unit 0; without this
                    // it would overwrite shine1 on unit 4.
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    TextureSet material = mesh.textureSet;
                    Intrinsics.checkExpressionValueIsNotNull(material, "mesh.material");
                    // A mesh without a texture draws with whatever is already bound to unit 0.
                    if (material.texture != null) {
                        TextureSet meshMaterial = mesh.textureSet;
                        Intrinsics.checkExpressionValueIsNotNull(meshMaterial, "mesh.material");
                        meshMaterial.texture.bind();
                    }

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.vertexCount);
                }
            }
        }

        // Each ring is drawn only when its slot has a complication; slot 1 is on the right, 3
        // below and 0 on the left.
        this.drawRing(this.slot1Visible, ambientMode, this.bgRingRightMatrix, this.shadowRingRightMatrix);
        this.drawRing(this.slot3Visible, ambientMode, this.bgRingDownMatrix, this.shadowRingDownMatrix);
        this.drawRing(this.slot0Visible, ambientMode, this.bgRingLeftMatrix, this.shadowRingLeftMatrix);
        // The logo appears only in interactive mode.
        if (!ambientMode) {
            Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, this.logoMatrix, 0);
            AlphaProgram program = texturedProgram;
            if (program == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
                throw null;
            }

            Model logo = this.logoModel;
            if (logo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logoModel");
                throw null;
            }

            program.draw(logo, this.mvpMatrix);
        }

        // Complications are drawn only while the base renderer reports the face as visible, after
        // rings and logo so they sit on top of them.
        if (this.visible) {
            this.setComplicationSlot(0, ambientMode);
            this.setComplicationSlot(3, ambientMode);
            this.setComplicationSlot(1, ambientMode);
        }

        // Ambient mode draws only the hour hand's ambient texture, with no shadow; interactive
        // mode draws the shadow and then the hand, using the shadow's own matrix.
        if (ambientMode) {
            Model hand = this.hourAmbientModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hourAmbientModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, hourAngle, metalColor, this.hourMatrix5);
        } else {
            Model hand = this.hourShadowModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hourShadowModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, hourAngle, metalColor, this.hourShadowMatrix);

            hand = this.hourModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hourModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, hourAngle, metalColor, this.hourMatrix5);
        }

        // Minute hand follows the same ambient/interactive split as the hour hand.
        if (ambientMode) {
            Model hand = this.minAmbientModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minAmbientModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, minuteAngle, metalColor, this.minMatrix);
        } else {
            Model hand = this.minShadowModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minShadowModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, minuteAngle, metalColor, this.minShadowMatrix);

            hand = this.minModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("minModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, minuteAngle, metalColor, this.minMatrix);
        }

        // The second hand and its shadow are skipped entirely in ambient mode.
        if (!ambientMode) {
            Model hand = this.secondShadowModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("secondShadowModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, secondAngle, metalColor, this.secondShadowMatrix);

            hand = this.secondModel;
            if (hand == null) {
                Intrinsics.throwUninitializedPropertyAccessException("secondModel");
                throw null;
            }
            this.drawHand(ambientMode, hand, secondAngle, metalColor, this.secondMatrix5);
        }

    }

    /**
     * Draws nothing when the slot is empty. Ambient mode draws a single ambient ring; interactive
     * mode draws the shadow at shadowRingMatrix and then the ring at ringMatrix, tinted with the
     * metal colour by the blend program its blend mode selects, at full alpha.
     */
    public final void drawRing(boolean complEnabled, boolean ambientMode, float[] ringMatrix, float[] shadowRingMatrix) {
        if (complEnabled) {
            Model ring;
            if (ambientMode) {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, ringMatrix, 0);
                AlphaProgram program = texturedProgram;
                if (texturedProgram == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
                    throw null;
                }

                ring = bgRingAmbientModel;
                if (bgRingAmbientModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgRingAmbientModel");
                    throw null;
                }

                program.draw(ring, mvpMatrix);
            } else {
                Matrix.setIdentityM(this.mvpMatrix, 0);
                Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, shadowRingMatrix, 0);
                AlphaProgram program = texturedProgram;
                if (texturedProgram == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
                    throw null;
                }

                ring = shadowRingModel;
                if (shadowRingModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shadowRingModel");
                    throw null;
                }

                program.draw(ring, mvpMatrix);
                Matrix.setIdentityM(this.mvpMatrix, 0);
                Matrix.multiplyMM(this.mvpMatrix, 0, viewProjectionMatrix, 0, ringMatrix, 0);
                StyleElement.BlendMode shaderType = metalColor.blendMode;
                Intrinsics.checkExpressionValueIsNotNull(shaderType, "metalColor.shaderType");
                BlendProgram blendProgram = this.getShaderProgram(shaderType);
                Model bgRing = bgRingModel;
                if (bgRingModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bgRingModel");
                    throw null;
                }

                blendProgram.drawLayersWithAlphas(bgRing, mvpMatrix, 1.0F, new float[][]{metalColor.getPrimaryRgba()});
            }

        }
    }

    /**
     * Rotates by angle degrees about the z axis and multiplies as rotation times placement, so a
     * vertex is first moved out by the hand's offset and then rotated about the face centre. For
     * example, the minute quad offset 71.5 along +y swings round the centre rather than spinning
     * in place.
     */
    public final void drawHand(boolean ambientMode, Model model, float angle, StyleElement color, float[] matrix) {
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.rotateM(this.tempMatrix, 0, angle, 0.0F, 0.0F, 1.0F);
        Matrix.multiplyMM(this.modelMatrix, 0, this.tempMatrix, 0, matrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, viewProjectionMatrix, 0, this.modelMatrix, 0);
        // Ambient hands use their own texture unchanged; interactive hands are tinted with the
        // colour's primary RGBA through the program matching its blend mode.
        if (ambientMode) {
            AlphaProgram program = texturedProgram;
            if (texturedProgram == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texturedProgram");
                throw null;
            }

            program.draw(model, mvpMatrix);
        } else {
            StyleElement.BlendMode shaderType = color.blendMode;
            Intrinsics.checkExpressionValueIsNotNull(shaderType, "color.shaderType");
            this.getShaderProgram(shaderType).drawLayersWithAlphas(model, mvpMatrix, 1.0F, new float[][]{color.getPrimaryRgba()});
        }

    }

    /**
     * Does nothing when the sensor object has no SensorManager. The rate value 2 is
     * SensorManager.SENSOR_DELAY_UI.
     */
    public final void registerSensor(boolean register) {
        OrientationSensor listener = this.orientationSensor;
        SensorManager sensorManager;
        if (register) {
            sensorManager = listener.sensorManager;
            if (sensorManager != null) {
                sensorManager.registerListener(listener, listener.sensor, 2);
            }
        } else {
            sensorManager = listener.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(listener, listener.sensor);
            }
        }

    }

    /**
     * Returns a new array each call, so callers can store the result without sharing it.
     */
    public final float[] blackWithAlpha(float alpha) {
        return new float[]{0.0F, 0.0F, 0.0F, alpha};
    }

    @Override
    public StyleElement getBrush() {
        return this.metalColor;
    }

    @Override
    public void setBrush(StyleElement metalColor) {
        if (metalColor == null) {
            Intrinsics.checkParameterIsNotNull(metalColor, "metalColor");
            throw null;
        }

        if (!Intrinsics.areEqual(this.metalColor.styleId, metalColor.styleId)) {
            this.metalColor = metalColor;
        }
    }

    /**
     * Null throws. A style with the same id is ignored; a new id is stored and, if the context is
     * still alive, the engine's decomposition is rebuilt with it.
     */
    public void setGlitzStyle(StyleElement glitzStyle) {
        if (glitzStyle == null) {
            Intrinsics.checkParameterIsNotNull(glitzStyle, "glitzStyle");
            throw null;
        }

        if (!Intrinsics.areEqual(this.glitzStyle.styleId, glitzStyle.styleId)) {
            this.glitzStyle = glitzStyle;
            WeakReference<Context> reference = this.contextWeakReference;
            if (reference == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
                throw null;
            }

            // A cleared context skips the rebuild but the new style is still kept for drawing.
            if (reference.get() != null) {
                WatchFaceService.Engine faceEngine = frameRateHandler;
                reference = this.contextWeakReference;
                if (reference == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextWeakReference");
                    throw null;
                }
                Context context = reference.get();

                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(context, "contextWeakReference.get()!!");
                    faceEngine.updateDecomposition(FSScarletteWatchFaceService.buildDecomposition(context));
                }
            }
        }
    }

    /**
     * MultiplyBlend and ColorBlend map to their own programs; every other mode uses the normal
     * program. Each branch throws if its program was never set.
     */
    public final BlendProgram getShaderProgram(StyleElement.BlendMode type) {
        switch (type) {
            case MultiplyBlend:
                if (multiplyBlendProgram == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multiplyBlendProgram");
                    throw null;
                }
                return multiplyBlendProgram;
            case ColorBlend:
                if (colorBlendProgram == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("colorBlendProgram");
                    throw null;
                }
                return colorBlendProgram;
        }

        if (normalBlendProgram == null) {
            Intrinsics.throwUninitializedPropertyAccessException("normalBlendProgram");
            throw null;
        }
        return normalBlendProgram;
    }

    /**
     * Returns the one shared instance created when SingletonHolder is first used.
     */
    public static final ScarletteWatchFace getInstance() {
        return SingletonHolder.getInstance();
    }

    // lazily created shared watch face instance
    private static final class SingletonHolder {
        /**
         * Created by class initialisation, which the JVM runs once and under a lock, so every call
         * to getInstance sees the same object.
         */
        public static final ScarletteWatchFace INSTANCE = new ScarletteWatchFace();

        public static final ScarletteWatchFace getInstance() {
            return INSTANCE;
        }
    }
}
