/*
 * Connects a ModelMatrices helper to the matrix arrays inherited from BaseWatchFace, some through
 * setters and some by direct field assignment.
 */
package app.watchface.newrainbow;

import app.ui.rings.ModelMatrices;
import app.watchface2.BaseWatchFace;

public abstract class MatrixRendererBase extends BaseWatchFace {

    public ModelMatrices matrixHelper;

    public MatrixRendererBase() {
        matrixHelper = new ModelMatrices();
        matrixHelper.setProjectionMatrix(this.projectionMatrix);
        matrixHelper.setViewMatrix(this.viewMatrix);

        matrixHelper.vpMatrix = this.viewProjectionMatrix;
        // The helper's modelMatrix takes the base tempMatrix, while the base modelMatrix goes to
        // initModelMatrix.
        matrixHelper.modelMatrix = this.tempMatrix;

        matrixHelper.setMvMatrix(this.viewModelMatrix);
        matrixHelper.mvpMatrix = this.mvpMatrix;

        matrixHelper.rotMatrix = this.rotationMatrix;

        matrixHelper.translateMatrix = this.translationMatrix;

        matrixHelper.initModelMatrix = this.modelMatrix;
    }
}
