package app.watchface.newrainbow;

import app.ui.rings.ModelMatrices;
import app.watchface2.BaseWatchFace;

public abstract class MatrixRendererBase extends BaseWatchFace {

    public ModelMatrices matrixHelper;

    /**
     * Wraps the base class's matrix arrays so the helper and the face share the same arrays
     * instead of copies.
     */
    public MatrixRendererBase() {
        matrixHelper = new ModelMatrices();
        matrixHelper.setProjMatrix(this.projMatrix);
        matrixHelper.setViewMatrix(this.viewMatrix);

        matrixHelper.vpMatrix = this.vpMatrix;
        matrixHelper.mMatrix = this.mMatrix;

        matrixHelper.setMvMatrix(this.mvMatrix);
        matrixHelper.mvpMatrix = this.mvpMatrix;

        matrixHelper.rotMatrix = this.rotMatrix;

        matrixHelper.translateMatrix = this.translateMatrix;

        matrixHelper.initModelMatrix = this.initModelMatrix;
    }
}
