/*
 * Renders a quartz analog face as a lazily created singleton built on BaseWatchFace, with a dial,
 * complication sub-eyes, shadowed hands and an optional grunge overlay. onCreate must run first:
 * it injects renderer and shaderProgram, restores saved style choices from JSON through the colour
 * setters, loads the sprite models and precomputes the hand, shadow and index matrices. The
 * setters only swap StyleElement fields and raise atomic dirty flags. drawFrame consumes each flag
 * with compareAndSet, reloads the matching texture, then draws back to front. When grunge is
 * enabled, the frame is drawn into quadMesh and then composited through the ColorModel shader with
 * a grunge texture.
 */
package app.watchface.fs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.common.style.DateColorable;
import app.watchface.common.style.DialColorable;
import app.complication.model.ComplicationRenderer;
import app.fitness.DeviceInfo;
import app.watchface2.BaseWatchFace;
import app.clock.hands.Scrollable;
import app.di.AppComponent2;
import app.text.render.Colors;
import app.text.render.MatrixStack;
import app.text.render.Mesh;
import app.text.render.EntryList;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.RenderTarget;
import app.text.render.SpriteMatrix;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.render.shader.AlphaProgram;
import app.render.shader.ColorModel;
import app.di.root.WatchFaceUtils;
import com.solrerio.wearables.fenbetec.fs.FSCoryConfigSettings;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoryFaceRenderer extends BaseWatchFace implements DateColorable, Scrollable, DialColorable {

    public static final String TAG = "l";

    public final static float[] orangeRgba = new float[]{1, 0.5f, 0, 1};
    /**
     * Passed as the colour uniform of the grunge composite shader in drawFrame.
     */
    public final float[] subeyeRgba = new float[]{0.827f, 0.592f, 0.368f, 1};

    /**
     * Each flag is set by a setter and cleared by drawFrame with compareAndSet, so several changes
     * between frames cause a single reload. All flags start true, so the first frame reloads.
     */
    public final AtomicBoolean subEyeDirty = new AtomicBoolean(true);
    public final AtomicBoolean dateDirty = new AtomicBoolean(true);
    public final AtomicBoolean dialDirty = new AtomicBoolean(true);

    /**
     * These local transforms for hands and shadows are filled once in onCreate by SpriteMatrix.
     * Each frame combines them with a rotation by the current angle.
     */
    public final float[] secHandMatrix = new float[16];
    public final float[] minHandMatrix = new float[16];
    public final float[] hrHandMatrix = new float[16];
    public final float[] secShadowMatrix = new float[16];
    public final float[] minShadowMatrix = new float[16];
    public final float[] hrShadowMatrix = new float[16];
    /**
     * Set to a uniform 4x scale in onCreate and used as the local matrix of the rotating date
     * sprite.
     */
    public final float[] indexMatrix = new float[16];
    /**
     * Offsets placing the left, right and bottom index sprites: x of -136 and +136, and y of
     * -136.5. The right one reuses the left/right texture.
     */
    public final float[] indexLrMatrix = new float[16];
    public final float[] indexRightMatrix = new float[16];
    public final float[] indexBottomMatrix = new float[16];
    public StyleElement dialColor = CoryColorPalette.SILVER_DIAL;
    public StyleElement subEyeDialColor = CoryColorPalette.BLUE_SUBEYE;
    public StyleElement dateColor = CoryColorPalette.WHITE_DATE;
    public StyleElement grungeColor = CoryColorPalette.OFF_GRUNGE;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        public static final CoryFaceRenderer INSTANCE = new CoryFaceRenderer();
    }

    public static CoryFaceRenderer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Model blueSubeyeTexture, subeyeRimTexture, indexTexture, indexLrTexture, indexBottomTexture, minShadowTexture, minHandTexture;
    public Model dialAmbTexture, minAmbTexture, hrAmbTexture;
    public Model hrShadowTexture, hrHandTexture, secShadowTexture, secHandTexture, silverDialTexture, whiteDateTexture;

    /**
     * Shared by the full-screen dial draws in drawFrame and by drawIndex, which resets and
     * rebuilds it on each call.
     */
    public MatrixStack transform = new MatrixStack();



    /**
     * Grunge texture bound on texture unit 1 during the composite.
     */
    public Texture grungeLayer;
    /**
     * Off-screen target the whole frame is drawn into while grunge is enabled. Its texture backs
     * grungeModel.
     */
    public RenderTarget quadMesh;
    public ColorModel shaderProgram;
    public AlphaProgram renderer;
    public Model grungeModel;

    @Override
    public void drawFrame(boolean forceUpdate) {
        super.drawFrame(forceUpdate);

        // A null label clears the flag but keeps the current texture. The old model is released
        // only when a replacement is loaded.
        if (dialDirty.compareAndSet(true, false)) {
            if (dialColor.label != null) {
                Model.releaseModel(silverDialTexture);
                silverDialTexture = ModelFactory.replaceTexture(dialColor.label);
            }
        }

        // Besides swapping the texture, a sub-eye change recolours complication text and icons. A
        // dark primary colour gives white with half-alpha secondaries; otherwise black is used.
        // This runs even when the label is null.
        if (subEyeDirty.compareAndSet(true, false)) {
            if (subEyeDialColor.label != null) {
                Model.releaseModel(blueSubeyeTexture);
                blueSubeyeTexture = ModelFactory.replaceTexture(subEyeDialColor.label);
            }

            if (WatchFaceUtils.isDarkColor(subEyeDialColor.getPrimaryRgba())) {
                getComplicationList().setTextColor(Colors.WHITE);
                getComplicationList().setIconColor(Colors.WHITE);
                getComplicationList().setSecondaryColor(Colors.WHITE_HALF);
                getComplicationList().setSecondaryIconColor(Colors.WHITE_HALF);
            } else {
                getComplicationList().setTextColor(Colors.BLACK);
                getComplicationList().setIconColor(Colors.BLACK);
                getComplicationList().setSecondaryColor(Colors.BLACK_HALF);
                getComplicationList().setSecondaryIconColor(Colors.BLACK_HALF);
            }
        }

        if (dateDirty.compareAndSet(true, false)) {
            if (dateColor.label != null) {
                Model.releaseModel(whiteDateTexture);
                whiteDateTexture = ModelFactory.replaceTexture(dateColor.label);
            }
        }

        // Dirty flags are consumed before this check. A change made while the face is not ready
        // therefore reaches the textures even though nothing is drawn this frame.
        if (!isReady()) {
            return;
        }

        // With grunge on, everything up to the composite below renders into quadMesh instead of
        // the screen. The matching unbind sits under the same condition at the end.
        if (grungeColor.enabled) {
            quadMesh.bindAndClear();
        }

        // A true forceUpdate selects the _amb models and skips the date, indices, complications,
        // shadows and second hand.
        if (!forceUpdate) {

            // dateAngle grows by 24 on every non-forced frame, and the sprite is drawn at its
            // negative, so 15 frames turn it through 360 degrees. It is drawn before the dial.
            dateAngle = dateAngle + 24;
            drawRotatedSprite(indexMatrix, -dateAngle, 0, whiteDateTexture);


            transform.computeMatrix();
            renderer.draw(silverDialTexture, transform.combined);
            renderer.draw(indexTexture, transform.combined);

            // The left, right and bottom index sprites appear only where complications 2, 0 and 1
            // respectively are absent. Occupied slots get a sub-eye from drawIndex further down.
            // secondMatrix serves as the scratch MVP matrix.
            if (!getComplicationList().hasComplication(2)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, indexLrMatrix, 0);
                renderer.draw(indexLrTexture, secondMatrix);
            }
            if (!getComplicationList().hasComplication(0)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, indexRightMatrix, 0);
                renderer.draw(indexLrTexture, secondMatrix);
            }
            if (!getComplicationList().hasComplication(1)) {
                Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, indexBottomMatrix, 0);
                renderer.draw(indexBottomTexture, secondMatrix);
            }

        } else {

            transform.computeMatrix();
            renderer.draw(dialAmbTexture, transform.combined);

        }

        if (!forceUpdate) {

            // Sub-eyes are drawn after the dial so they sit over it. Complications then draw on
            // top of them, but only while visible.
            if (getComplicationList().hasComplication(0)) {
                drawIndex(0);
            }
            if (getComplicationList().hasComplication(1)) {
                drawIndex(1);
            }
            if (getComplicationList().hasComplication(2)) {
                drawIndex(2);
            }

            if (visible) {
                getComplicationList().drawAll();
            }

            // A non-negative ambientSeconds is passed as the complication id whose tap feedback is
            // drawn.
            if (ambientMode && (ambientSeconds >= 0)) {
                getComplicationList().getComplication(ambientSeconds).drawTapFeedback();
            }
        }

        // The hands are drawn hour, then minute, then second, so later hands overlap earlier ones.
        // Each shadow precedes its hand with an offset of -3.
        if (forceUpdate) {
            drawHourHand(hrAmbTexture);
        } else {
            drawRotatedSprite(hrShadowMatrix, hourAngle, -3, hrShadowTexture);
            drawHourHand(hrHandTexture);
        }

        if (forceUpdate) {
            drawMinuteHand(minAmbTexture);
        } else {
            drawRotatedSprite(minShadowMatrix, minuteAngle, -3, minShadowTexture);
            drawMinuteHand(minHandTexture);
        }

        if (!forceUpdate) {


            drawRotatedSprite(secShadowMatrix, secondAngle, -3, secShadowTexture);


            Matrix.setIdentityM(dateMatrix, 0);
            Matrix.rotateM(dateMatrix, 0, secondAngle, 0, 0, 1);

            // For secondAngle from -180 to 0 inclusive, the hand's local matrix is flipped on x,
            // which reverses triangle winding. Face culling is therefore off for this draw and
            // restored after it. For example, -90 is mirrored and -270 is not.
            boolean needMirror = (secondAngle <= 0) && (secondAngle >= -180);
            if (needMirror) {
                mirrorMatrix(hourMatrix, secHandMatrix, dateMatrix);

                GLES20.glDisable(GLES20.GL_CULL_FACE);
            } else {
                Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, secHandMatrix, 0);
            }
            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
            renderer.draw(secHandTexture, secondMatrix);
            if (needMirror) {
                GLES20.glEnable(GLES20.GL_CULL_FACE);
            }

        }

        // The captured frame (quadMesh.texture, wrapped by grungeModel) is drawn with modelMatrix
        // through shaderProgram at alpha 1, using subeyeRgba as the tint.
        if (grungeColor.enabled) {
            quadMesh.unbind();

            Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, modelMatrix, 0);
            // frame texture on unit 0, grunge layer on unit 1
            GLES20.glUseProgram(shaderProgram.programId);
            GLES20.glUniformMatrix4fv(shaderProgram.mvpMatrixHandle, 1, false, secondMatrix, 0);
            GLES20.glUniform1f(shaderProgram.alphaHandle, 1.0f);
            GLES20.glUniform4fv(shaderProgram.colorHandle, 1, subeyeRgba, 0);
            GLES20.glUniform1i(shaderProgram.textureHandle, 0);
            GLES20.glUniform1i(shaderProgram.multiplyTextureHandle, 1);
            // Attributes and both textures are rebound for every part. The strides are 12 bytes (3
            // floats x 4) for positions and 8 bytes (2 floats x 4) for texture coordinates. Unit 0
            // is made active last so that the part's texture lands there; a part without a texture
            // reuses whatever unit 0 already holds.
            for (EntryList mesh : grungeModel.parts) {
                for (Mesh part : mesh.items) {
                    GLES20.glEnableVertexAttribArray(shaderProgram.positionHandle);
                    GLES20.glVertexAttribPointer(shaderProgram.positionHandle, 3, GLES20.GL_FLOAT, false, 12, part.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(shaderProgram.texCoordHandle);
                    GLES20.glVertexAttribPointer(shaderProgram.texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, part.texCoordBuffer);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    grungeLayer.bind();
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    Texture partTexture = part.textureSet.texture;
                    if (partTexture != null) {
                        partTexture.bind();
                    }
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
                }
            }
        }
    }

    /**
     * Draws a sub-eye and its rim over the bounds of complication complicationId; callers check
     * hasComplication first. The centre comes from the Strings helpers at factor 0.5 from left and
     * top. Each axis is scaled to size x 4 x 1.2, so a bound 50 wide gives 240.
     */
    public final void drawIndex(int complicationId) {
        ComplicationRenderer complicationRenderer = getComplicationList().getComplication(complicationId);

        float indexCenterX = Strings.widthToUnits(complicationRenderer.bounds, 0.5f, complicationRenderer.bounds.left);
        float indexCenterY = Strings.scaledHeight(complicationRenderer.bounds, 0.5f, complicationRenderer.bounds.top);
        float halfScaleX = complicationRenderer.bounds.width() * 4 * 1.2f;
        float halfScaleY = complicationRenderer.bounds.height() * 4 * 1.2f;


        transform.reset();
        transform.translate2d(indexCenterX, indexCenterY);
        transform.scale(halfScaleX, halfScaleY, 1);
        transform.getMatrix();


        renderer.draw(blueSubeyeTexture, transform.combined);
        renderer.draw(subeyeRimTexture, transform.combined);
    }

    /**
     * Rotates hrHandMatrix by hourAngle about z and draws the given model, which is either the
     * normal or the ambient hand. For hourAngle in [-180, 0] the local matrix is mirrored and
     * culling is disabled around the draw. dateMatrix, hourMatrix and secondMatrix are scratch
     * fields that this method fully overwrites.
     */
    public final void drawHourHand(final Model hrHandTexture) {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, hourAngle, 0, 0, 1);
        boolean needMirror = (hourAngle <= 0) && (hourAngle >= -180);
        if (needMirror) {
            mirrorMatrix(hourMatrix, hrHandMatrix, dateMatrix);

            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, hrHandMatrix, 0);
        }
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        renderer.draw(hrHandTexture, secondMatrix);
        if (needMirror) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }

    public final void drawMinuteHand(final Model minHandTexture) {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.rotateM(dateMatrix, 0, minuteAngle, 0, 0, 1);
        // Unlike the hour and second hands, the minute hand is mirrored in [-360, -180], both ends
        // inclusive. For example, -270 is mirrored and -90 is not.
        boolean needMirror = (minuteAngle <= -180) && (minuteAngle >= -360);
        if (needMirror) {
            mirrorMatrix(hourMatrix, minHandMatrix, dateMatrix);

            GLES20.glDisable(GLES20.GL_CULL_FACE);
        } else {
            Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, minHandMatrix, 0);
        }
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        renderer.draw(minHandTexture, secondMatrix);
        if (needMirror) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
    }


    /**
     * Computes rotation x local, then applies a y translation of shadowOffset x 0.011111111 after
     * it, so the shift points straight down on screen at every angle. An offset of -3 moves the
     * sprite by about -0.0333.
     */
    public final void drawRotatedSprite(float[] spriteMatrix, float angleDegree, float shadowOffset, Model shadowTexture) {
        Matrix.setIdentityM(dateMatrix, 0);
        Matrix.setRotateM(dateMatrix, 0, angleDegree, 0, 0, 1);
        Matrix.setIdentityM(complicationMatrix, 0);
        Matrix.translateM(complicationMatrix, 0, 0, 0.011111111f * shadowOffset, 0);
        Matrix.multiplyMM(hourMatrix, 0, dateMatrix, 0, spriteMatrix, 0);
        Matrix.multiplyMM(hourMatrix, 0, complicationMatrix, 0, hourMatrix, 0);
        Matrix.multiplyMM(secondMatrix, 0, viewProjectionMatrix, 0, hourMatrix, 0);
        renderer.draw(shadowTexture, secondMatrix);
    }

    /**
     * Sets dest to globalMatrix x localMatrix x scale(-1, 1, 1), which flips the sprite left-right
     * in its own space before its local transform and rotation.
     */
    public final void mirrorMatrix(float[] dest, float[] localMatrix, float[] globalMatrix) {
        // Java matrices are column-major
        //
        //  0  4  8 12
        //  1  5  9 13
        //  2  6 10 14
        //  3  7 11 15

        float[] p = new float[]{1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1};

        // scaleM overwrites p entirely with the scaled localMatrix, so p's identity start values
        // do not survive.
        Matrix.scaleM(p, 0, localMatrix, 0, -1, 1, 1);

        Matrix.multiplyMM(dest, 0, globalMatrix, 0, p, 0);
    }

    /**
     * An element with a null label is ignored, leaving the current dial and flag unchanged. A null
     * argument throws when its label is read.
     */
    @Override
    public void setDialColor(StyleElement dialColor) {
        Strings.newStringBuilder("setDialColor: ").append(dialColor.label).toString();

        if (dialColor.label != null) {
            this.dialColor = dialColor;
            dialDirty.set(true);
        }
    }

    @Override
    public StyleElement getDialColor() {
        return this.dialColor;
    }

    /**
     * Unlike setDialColor, this accepts an element with a null label. drawFrame then keeps the old
     * texture but still recolours complications from the new element's primary colour.
     */
    public void setSubEyeDialColor(StyleElement subEyeDialColor) {
        Strings.newStringBuilder("setSubEyeDialColor: ").append(this.subEyeDialColor.label).toString();

        this.subEyeDialColor = subEyeDialColor;
        subEyeDirty.set(true);
    }

    /**
     * Always stores the element and raises the flag. A null label makes drawFrame keep the current
     * date texture.
     */
    @Override
    public void setDateColor(StyleElement item) {
        Strings.newStringBuilder("setDateColor: ").append(item.imagePath).toString();

        this.dateColor = item;
        dateDirty.set(true);
    }

    @Override
    public StyleElement getDateColor() {
        return dateColor;
    }

    /**
     * Raises no dirty flag: drawFrame reads grungeColor.enabled directly at both the start and the
     * end of the grunge pass.
     */
    public void setGrungeColor(StyleElement item) {
        Strings.computeConcatObject("setGrungeToggle: ", item);

        this.grungeColor = item;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

        ((AppComponent2) WatchFaceUtils.statusHelper).coryFaceInjector.injectMembers(this);

        FSCoryConfigSettings coryConfigSettings = FSCoryConfigSettings.getInstance(context);
        String styleDataJson = coryConfigSettings.getSavedJson();
        // An empty saved JSON means nothing was stored, so fresh default style data is created
        // instead of parsing.
        if (!styleDataJson.isEmpty()) {
            coryConfigSettings.styleData = DeviceInfo.getInstance().client.fromJson(styleDataJson, FSCoryConfigSettings.FSCoryStyleData.class);
        } else {
            coryConfigSettings.styleData = coryConfigSettings.new FSCoryStyleData();
        }
        FSCoryConfigSettings.FSCoryStyleData styleData = coryConfigSettings.styleData;
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();
        CoryColorPalette coryColorPalette = new CoryColorPalette(coryConfigSettings.context);

        // Each saved choice is looked up in the palette and applied through the singleton's setter
        // only when found. A missing or unknown value keeps the field default.
        if (styleData.dialColor != null) {
            StyleElement e = coryColorPalette.findDialColorable(styleData.dialColor);
            if (e != null) {
                CoryFaceRenderer.getInstance().setDialColor(e);
            }
        }

        if (styleData.subEyeColor != null) {
            // Sub-eye colours are looked up in the generic "sub_eye_colorable" element group
            // rather than through a dedicated finder.
            List<StyleElement> group = coryColorPalette.getElementList("sub_eye_colorable");

            StyleElement e = coryColorPalette.findStyle(group, styleData.subEyeColor);
            if (e != null) {
                CoryFaceRenderer.getInstance().setSubEyeDialColor(e);
            }
        }

        if (styleData.dateColor != null) {
            StyleElement e = coryColorPalette.findDateColorable(styleData.dateColor);
            if (e != null) {
                CoryFaceRenderer.getInstance().setDateColor(e);
            }
        }

        if (styleData.grunge != null) {
            StyleElement e = coryColorPalette.findOption(styleData.grunge);
            if (e != null) {
                CoryFaceRenderer.getInstance().setGrungeColor(e);
            }
        }

        Log.i(TAG, "surfaceCreated()");

        movementType = WatchFaceRenderer.MovementType.Quartz;

        // Re-applying the current colours raises the dirty flags so the first frame loads the
        // chosen textures. dialDirty is set again explicitly because setDialColor skips a null
        // label.
        setDialColor(dialColor);
        setSubEyeDialColor(subEyeDialColor);
        setDateColor(dateColor);

        dialDirty.set(true);
        subEyeDirty.set(true);

            // Default models are loaded after the setters. Pending dirty flags replace the dial,
            // sub-eye and date models on the first frame when their labels are non-null.
            silverDialTexture = ModelFactory.replaceTexture("fs_cory/silver_dial.png");

            minHandTexture = ModelFactory.replaceTexture("fs_cory/min.png");
            hrHandTexture = ModelFactory.replaceTexture("fs_cory/hr.png");
            secHandTexture = ModelFactory.replaceTexture("fs_cory/sec_hand.png");

            secShadowTexture = ModelFactory.replaceTexture("fs_cory/sec_hand_soft_shadow.png");
            minShadowTexture = ModelFactory.replaceTexture("fs_cory/min_soft_shadow.png");
            hrShadowTexture = ModelFactory.replaceTexture("fs_cory/hr_soft_shadow.png");

            indexTexture = ModelFactory.replaceTexture("fs_cory/index.png");
            indexLrTexture = ModelFactory.replaceTexture("fs_cory/index_lr.png");
            indexBottomTexture = ModelFactory.replaceTexture("fs_cory/index_bottom.png");

            blueSubeyeTexture = ModelFactory.replaceTexture("fs_cory/blue_subeye.png");
            subeyeRimTexture = ModelFactory.replaceTexture("fs_cory/subeye_rim.png");

            whiteDateTexture = ModelFactory.replaceTexture("fs_cory/white_date.png");

        // Each shadow matrix is filled with a value 7 larger than its hand's: 56 against 49, and
        // 19 against 12.
        SpriteMatrix spriteMatrix = new SpriteMatrix();
           spriteMatrix.fillMatrixScrolled(secHandMatrix, secHandTexture, 49);
           spriteMatrix.fillMatrixScrolled(minHandMatrix, minHandTexture, 12);
           spriteMatrix.fillMatrixScrolled(hrHandMatrix, hrHandTexture, 12);

           spriteMatrix.fillMatrixScrolled(secShadowMatrix, secShadowTexture, 56);
           spriteMatrix.fillMatrixScrolled(minShadowMatrix, minShadowTexture, 19);
           spriteMatrix.fillMatrixScrolled(hrShadowMatrix, hrShadowTexture, 19);
           spriteMatrix.fillMatrixOffset(indexLrMatrix, indexLrTexture, -136, 0);
           spriteMatrix.fillMatrixOffset(indexRightMatrix, indexLrTexture, 136, 0);
           spriteMatrix.fillMatrixOffset(indexBottomMatrix, indexBottomTexture, 0, -136.5f);

            // Uniform 4x scale for the date sprite's local matrix.
            Matrix.setIdentityM(indexMatrix, 0);
            Matrix.scaleM(indexMatrix, 0, 4, 4, 1);

            dialAmbTexture = ModelFactory.replaceTexture("fs_cory/dial_amb.png");
            minAmbTexture = ModelFactory.replaceTexture("fs_cory/min_amb.png");
            hrAmbTexture = ModelFactory.replaceTexture("fs_cory/hr_amb.png");

        grungeLayer = TextureManager.getInstance().loadTexture("fs_cory/grunge_multiply_layer.png", GLES20.GL_CLAMP_TO_EDGE);

            // The render target is sized from the RenderDefaults scales. grungeModel wraps its
            // texture so the composite draws whatever was rendered into it.
            quadMesh = new RenderTarget(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY);

            grungeModel = ModelFactory.createFromTexture(quadMesh.texture);
    }
}
