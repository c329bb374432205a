/*
 * Progress ring that draws a bar model with a gradient texture through an injected
 * GradientBarProgram. The current progress and this object's color are passed to the program. The
 * constructor sets title and text fonts, loads both textures and places the labels. updateBounds
 * turns the bounds into an offset and a uniform pixelScale, and draw uses them. The bar matrices
 * are built in the inherited sTemp scratch matrices, so draw overwrites sTemp.model and sTemp.mvp
 * on each call.
 */
package app.watchface.widget;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.GradientBarProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.text.render.TextureManager;
import app.watchface.util.Strings;

public class RvProgressIndicator extends ProgressRing {
    private static final String TAG = ProgressGauge.class.getSimpleName();
    public GradientBarProgram textRenderer;

    // Bar texture, color, anchor and scale.
    public Model texture;
    public float[] color = { 1.f, 1.f, 1.f, 1.f };
    public float anchorX = .5f;
    public float anchorY = .5f;
    /**
     * Only scaleX affects the drawn size, through pixelScale.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;

    // Gradient texture applied along the bar.
    public Texture gradientTexture;

    public float offsetX = 0.f;
    public float offsetY = 0.f;
    public float pixelScale = 0f;

    public RvProgressIndicator(Context context) {
        AppComponent2 appComponent2 = (AppComponent2) WatchFaceUtils.statusHelper;
        // Injection comes first so textRenderer is set before draw can use it.
        appComponent2.inject(this);

        /* Titles and Text.  Use appropriate fonts (as specified) */
        labelLayout.titleLayer.setFont(context, "fs_font_files/HelveticaNeue-Bold.ttf");
        labelLayout.textLayer.setFont(context, "fs_font_files/HelveticaNeue-Light.ttf");

        /* Progress bar texture */
        this.texture = ModelFactory.replaceTexture("fs_bold/small_rv_progress.png");

        /* Gradient for the progress bar */
        this.gradientTexture = TextureManager.getInstance().loadTexture("fs_common/rv_renderer/fs_rv_progress_gradient_cw.png", GLES20.GL_CLAMP_TO_EDGE);


        /* Label placement */
        labelLayout.shadowStackedCenterY = .35f;
        labelLayout.titleStackedCenterY = .5f;
        labelLayout.textStackedCenterY = .6f;
        labelLayout.textWidthRatio = .55f;
        labelLayout.titleWidthRatio = .55f;
        labelLayout.textStackedWidthRatio = .55f;
    }

    @Override
    public void draw(boolean ambient) {
        // Position and scale the gradient bar.
        Matrix.setIdentityM(sTemp.model, 0);
        Matrix.translateM(sTemp.model, 0, this.offsetX, this.offsetY, 0.f);
        Matrix.scaleM(sTemp.model, 0, this.pixelScale, this.pixelScale, 1.f);

        Matrix.multiplyMM(
                sTemp.mvp, 0, sTemp.viewProjection, 0, sTemp.model, 0);

        // The same color array is passed for both color arguments.
        textRenderer.draw(this.texture, this.gradientTexture, sTemp.mvp, this.progress, this.color, this.color);
    }

    @Override
    public void updateBounds() {
        super.updateBounds();

        // Reposition and rescale this element within its bounds.
        this.offsetX = Strings.widthToUnits(this.bounds, this.anchorX, this.bounds.left);
        this.offsetY = Strings.scaledHeight(this.bounds, this.anchorY, this.bounds.top);

        float space = this.bounds.width() * this.scaleY;
        // Example: bounds width 0.3 × scaleX 1 × 4 = 1.2.
        this.pixelScale = this.bounds.width() * this.scaleX * 4f;
    }
}
