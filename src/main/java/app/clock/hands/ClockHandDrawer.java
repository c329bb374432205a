/*
 * Renders the hour, minute and second hands of an analog face with android.opengl.Matrix
 * transforms. loadHands builds each hand's meshes and fills their fixed placement matrices.
 * drawHands then rotates each placement by the given angle, multiplies it by the shared
 * projection, and passes the result to one of three injected shader programs. Each draw step
 * reuses the scratch rotation, model and mvp matrices in matrixStack, so each step must finish its
 * draw before the next one overwrites them.
 */
package app.clock.hands;

import android.opengl.Matrix;
import android.util.Log;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.SpriteMatrix;
import app.watchface.StyleElement;

public class ClockHandDrawer {
    public static final String TAG = "d";

    /**
     * Draws the tail, shadow and detail meshes from only a mesh and a matrix, with no colour
     * argument.
     */
    public AlphaProgram lineRenderer;
    /**
     * Draws the main hand meshes when the style id is "black", tinted with the style's primary
     * RGBA; every other style goes to colorTextureRenderer at alpha 1.0.
     */
    public TintProgram blackTextureRenderer;
    public BlendProgram colorTextureRenderer;

    /**
     * Each hand, tail and detail mesh is replaced by loadHands, which releases the previous model
     * before building the new one.
     */
    public Model secondHandMesh;
    public Model secondHandTailMesh;
    public Model minuteHandMesh;
    public Model minuteHandTailMesh;
    public Model minuteHandDetail;
    public Model hourHandMesh;
    public Model hourHandTailMesh;
    public Model hourHandDetail;
    public Model minuteHandShadow;
    public Model hourHandShadow;


    /**
     * Per-mesh placement matrices; loadHands fills the hand, tail and detail ones through
     * fillMatrixScrolled, and the draw code only reads them, pre-multiplying them by a fresh
     * rotation on each call.
     */
    public final float[] secondHandMatrix = new float[16];
    public final float[] minuteHandMatrix = new float[16];
    public final float[] hourHandMatrix = new float[16];
    public final float[] minuteHandDetailMatrix = new float[16];
    public final float[] hourHandDetailMatrix = new float[16];
    public final float[] secondHandTailMatrix = new float[16];
    public final float[] minuteHandTailMatrix = new float[16];
    public final float[] hourHandTailMatrix = new float[16];
    public final float[] minuteHandShadowMatrix = new float[16];
    public final float[] hourHandShadowMatrix = new float[16];

    /**
     * Draw gates: loadHands raises secondHandSet and hourHandSet, and while a gate is false the
     * guarded block in drawHands only logs an error.
     */
    public boolean secondHandSet = false;
    public boolean hourHandSet = false;
    /**
     * loadHands raises detailsEnabled; shadowsEnabled and smoothed are not set in this class and
     * stay false until a caller changes them.
     */
    public boolean detailsEnabled = false;
    public boolean shadowsEnabled = false;
    public boolean smoothed = false;

    /**
     * Fills the three renderer fields through the injector reached from
     * WatchFaceUtils.statusHelper, which must already be an AppComponent2 or the cast throws.
     */
    public ClockHandDrawer() {
        ((AppComponent2) WatchFaceUtils.statusHelper).clockHandDrawerInjector.injectMembers(this);
        matrixStack = new MatrixHolder();
        // Every fillMatrixScrolled call in loadHands goes through this single instance.
        scaledTextureLoader = new SpriteMatrix(454f);
    }

    public final MatrixHolder matrixStack;
    public final SpriteMatrix scaledTextureLoader;

    /**
     * Draws all hands.
     *
     * @param hourHand   Angle of the hour hand, in degrees.
     * @param minuteHand Angle of the minute hand, in degrees.
     * @param secondHand Angle of the second hand, in degrees.
     */
    public void drawHands(float hourHand,
                          float minuteHand,
                          float secondHand,
                          boolean shadow, StyleElement colorType) {

        // shadow selects the pass: false draws the tails and coloured hands, true draws only the
        // detail meshes, and the shadow meshes draw in both passes when shadowsEnabled is on. With
        // smoothed on, all three tails are drawn here, before any hand; colorType chooses the
        // program and its styleId must be non-null.
        if(smoothed && !shadow) {
            updateHourHand(hourHand);
            updateMinuteHand(minuteHand);
            updateSecondHand(secondHand);
        }
        // Draw hour hand.
        if (hourHandSet) {
            // When not smoothed, the hour tail is drawn just before the hour hand, and only in the
            // non-shadow pass.
            if(!shadow&&!smoothed) updateHourHand(hourHand);

            // The shadow uses its own placement matrix but the same rotation as the hand.
            if(shadowsEnabled) {
                Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
                Matrix.rotateM(matrixStack.rotationMatrix, 0, hourHand, 0f, 0f, 1f);
                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, hourHandShadowMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                lineRenderer.draw(hourHandShadow, matrixStack.mvpMatrix);
            }

            // Rebuilt so that rotationMatrix holds the hour angle even when the smoothed path left
            // the second hand's rotation in it.
            Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
            Matrix.rotateM(matrixStack.rotationMatrix, 0, hourHand, 0f, 0f, 1f);

            // Model is rotation times placement, then mvp is projection times model; the placement
            // therefore acts on the vertices first and the z-axis rotation second.
            if(!shadow) {
                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, hourHandMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);

                // For example, styleId "black" goes to the tint program, and any other id goes to
                // the blend program at alpha 1.0.
                if (colorType.styleId.equals("black"))
                    blackTextureRenderer.draw(hourHandMesh, matrixStack.mvpMatrix, colorType.getPrimaryRgba());
                else
                    colorTextureRenderer.drawLayersWithAlphas(hourHandMesh, matrixStack.mvpMatrix, 1.0f, colorType.getPrimaryRgba());
            } else {
                // Shadow pass: the hour hand itself is skipped, and only its detail mesh is drawn,
                // through the line program with no colour.
                if(detailsEnabled) {
                    Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, hourHandDetailMatrix, 0);
                    Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                    lineRenderer.draw(hourHandDetail, matrixStack.mvpMatrix);
                }
            }
        } else {
            Log.e(TAG,"Hour hand is not set to draw.");
        }

 // Draw minute hand.
        if (hourHandSet) {
            // Same steps as the hour block, using the minute meshes and matrices.
            if(!shadow&&!smoothed) updateMinuteHand(minuteHand);

            if(shadowsEnabled) {
                Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
                Matrix.rotateM(matrixStack.rotationMatrix, 0, minuteHand, 0f, 0f, 1f);
                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, minuteHandShadowMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                lineRenderer.draw(minuteHandShadow, matrixStack.mvpMatrix);
            }

            // Rebuilt for the same reason as the hour rotation: earlier steps may have left a
            // different angle in rotationMatrix.
            Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
            Matrix.rotateM(matrixStack.rotationMatrix, 0, minuteHand, 0f, 0f, 1f);

            if(!shadow) {
                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, minuteHandMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                if (colorType.styleId.equals("black"))
                    blackTextureRenderer.draw(minuteHandMesh, matrixStack.mvpMatrix, colorType.getPrimaryRgba());
                else
                    colorTextureRenderer.drawLayersWithAlphas(minuteHandMesh, matrixStack.mvpMatrix, 1.0f, colorType.getPrimaryRgba());
            } else if(detailsEnabled) {
                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, minuteHandDetailMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                lineRenderer.draw(minuteHandDetail, matrixStack.mvpMatrix);
            }
        } else {
            Log.e(TAG,"Minute hand is not set to draw.");
        }

        // Draw second hand.
        if(secondHandSet) {
            // There is no shadow or detail step for the second hand, so the shadow pass draws
            // nothing for it.
            if (!shadow) {
                if(!smoothed) updateSecondHand(secondHand);

                Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
                Matrix.rotateM(matrixStack.rotationMatrix, 0, secondHand, 0f, 0f, 1f);

                Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, secondHandMatrix, 0);
                Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
                if (colorType.styleId.equals("black"))
                    blackTextureRenderer.draw(secondHandMesh, matrixStack.mvpMatrix, colorType.getPrimaryRgba());
                else
                    colorTextureRenderer.drawLayersWithAlphas(secondHandMesh, matrixStack.mvpMatrix, 1.0f, colorType.getPrimaryRgba());
            }
        } else
            Log.e(TAG,"Second hand is not set to draw.");
    }

    /**
     * Each String goes to ModelFactory.replaceTexture to build a mesh, and its paired scale goes
     * with that mesh into fillMatrixScrolled for its placement matrix. Calling it again swaps the
     * designs, and each old model is released first. It must run before drawHands because the draw
     * gates start false.
     */
    public void loadHands( String secondHand, float secondHandScale,
                           String secondHandTail, float secondHandTailScale,
                           String minuteHand, float minuteHandScale,
                           String minuteHandTail, float minuteHandTailScale,
                           String minuteHandDetail, float minuteHandDetailScale,
                           String hourHand, float hourHandScale,
                           String hourHandTail, float hourHandTailScale,
                           String hourHandDetail, float hourHandDetailScale) {

        Model.releaseModel(secondHandMesh);
        Model.releaseModel(secondHandTailMesh);
        secondHandMesh = ModelFactory.replaceTexture(secondHand);
        secondHandTailMesh = ModelFactory.replaceTexture(secondHandTail);
        scaledTextureLoader.fillMatrixScrolled(secondHandMatrix, secondHandMesh, secondHandScale);
        scaledTextureLoader.fillMatrixScrolled(secondHandTailMatrix, secondHandTailMesh, secondHandTailScale);

        // After this method both draw gates are open and detailsEnabled is true, whatever the
        // inputs.
        secondHandSet = true;
        hourHandSet = true;


        Model.releaseModel(minuteHandMesh);
        Model.releaseModel(minuteHandTailMesh);
        Model.releaseModel(this.minuteHandDetail);
        minuteHandMesh = ModelFactory.replaceTexture(minuteHand);
        minuteHandTailMesh = ModelFactory.replaceTexture(minuteHandTail);
        scaledTextureLoader.fillMatrixScrolled(minuteHandMatrix, minuteHandMesh, minuteHandScale);
        scaledTextureLoader.fillMatrixScrolled(minuteHandTailMatrix, minuteHandTailMesh, minuteHandTailScale);

        hourHandSet = true;

        Model.releaseModel(this.minuteHandDetail);
        this.minuteHandDetail = ModelFactory.replaceTexture(minuteHandDetail);
        scaledTextureLoader.fillMatrixScrolled(minuteHandDetailMatrix, this.minuteHandDetail, minuteHandDetailScale);

        detailsEnabled = true;

        Model.releaseModel(hourHandMesh);
        Model.releaseModel(hourHandTailMesh);
        hourHandMesh = ModelFactory.replaceTexture(hourHand);
        hourHandTailMesh = ModelFactory.replaceTexture(hourHandTail);
        scaledTextureLoader.fillMatrixScrolled(hourHandMatrix, hourHandMesh, hourHandScale);
        scaledTextureLoader.fillMatrixScrolled(hourHandTailMatrix, hourHandTailMesh, hourHandTailScale);

        hourHandSet = true;

        Model.releaseModel(this.hourHandDetail);
        this.hourHandDetail = ModelFactory.replaceTexture(hourHandDetail);
        scaledTextureLoader.fillMatrixScrolled(hourHandDetailMatrix, this.hourHandDetail, hourHandDetailScale);

        detailsEnabled = true;
    }

    /**
     * Draws the hour tail at once through lineRenderer with the current projection, and leaves
     * rotationMatrix holding the hour rotation for later steps.
     */
    public final void updateHourHand(float hourHand) {
        Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
        Matrix.rotateM(matrixStack.rotationMatrix, 0, hourHand, 0f, 0f, 1f);

        // Move the tail of the hour hand.
        Matrix.setIdentityM(matrixStack.translationMatrix, 0);
        // The shift is the same for every angle: +0.017621145 in x and -0.017621145 in y.
        Matrix.translateM(matrixStack.translationMatrix, 0, 0.017621145f, -0.017621145f, 0);


        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, hourHandTailMatrix, 0);
        // Pre-multiplying by the translation applies it after the rotation, so the offset does not
        // turn with the hand; at 0° or 90° alike, the tail moves by the same +x, -y amount.
        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.translationMatrix, 0, matrixStack.modelMatrix, 0);
        Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);

        lineRenderer.draw(hourHandTailMesh, matrixStack.mvpMatrix);
    }

    /**
     * Same steps as updateHourHand, using the minute tail mesh and matrix.
     */
    public final void updateMinuteHand(float minuteHand) {

        Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
        Matrix.rotateM(matrixStack.rotationMatrix, 0, minuteHand, 0f, 0f, 1f);

        // Move the tail of the minute hand.
        Matrix.setIdentityM(matrixStack.translationMatrix, 0);
        Matrix.translateM(matrixStack.translationMatrix, 0, 0.017621145f, -0.017621145f, 0);


        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, minuteHandTailMatrix, 0);
        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.translationMatrix, 0, matrixStack.modelMatrix, 0);
        Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
        lineRenderer.draw(minuteHandTailMesh, matrixStack.mvpMatrix);
    }

    /**
     * Same steps as updateHourHand, using the second hand's tail mesh and matrix.
     */
    public final void updateSecondHand(float secondHand) {
        Matrix.setIdentityM(matrixStack.rotationMatrix, 0);
        Matrix.rotateM(matrixStack.rotationMatrix, 0, secondHand, 0f, 0f, 1f);

        // Move the tail of the second hand.
        Matrix.setIdentityM(matrixStack.translationMatrix, 0);
        Matrix.translateM(matrixStack.translationMatrix, 0, 0.017621145f, -0.017621145f, 0);


        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.rotationMatrix, 0, secondHandTailMatrix, 0);
        Matrix.multiplyMM(matrixStack.modelMatrix, 0, matrixStack.translationMatrix, 0, matrixStack.modelMatrix, 0);
        Matrix.multiplyMM(matrixStack.mvpMatrix, 0, matrixStack.projectionMatrix, 0, matrixStack.modelMatrix, 0);
        lineRenderer.draw(secondHandTailMesh, matrixStack.mvpMatrix);
    }
}
