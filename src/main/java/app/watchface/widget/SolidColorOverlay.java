/*
 * Progress ring drawn as a horizontal bar from two texture models and an injected TintProgram.
 * drawBar draws the half-transparent texture at full length, and drawScaledBar draws the solid
 * texture stretched by progress. Both build a fresh model matrix and write the result into the
 * shared sTemp.mvp before drawing.
 */
package app.watchface.widget;

import android.opengl.Matrix;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.di.root.WatchFaceUtils;
import app.render.shader.TintProgram;
import app.text.render.Model;
import app.text.render.ModelFactory;

/**
 *
 *      SolidColorOverlay
 *
 *          Draws a solid color progress bar.
 *
 */
public class SolidColorOverlay extends ProgressRing {
    private static final String TAG = SolidColorOverlay.class.getSimpleName();
    public TintProgram renderer;

    // Opaque and half-transparent bar textures.
    public Model solidTexture;
    public Model transparentTexture;

    public SolidColorOverlay() {
        AppComponent2 appComponent2 = (AppComponent2) WatchFaceUtils.statusHelper;
        appComponent2.inject(this);

        this.solidTexture = ModelFactory.replaceTexture("fs_nidigital/solid_color_texture.png");
        this.transparentTexture = ModelFactory.replaceTexture("fs_nidigital/solid_color_texture_50prcntTransparency.png");
    }

    public void drawScaledBar(float[] color) {
        float[] model = new float[] {
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1
        };

        // The clamped value is written back into progress, so it stays in 0 to 1 after this call.
        progress = WatchFaceUtils.clampFloat(this.progress, 0f, 1.f);

        // Place the bar and stretch it horizontally by the progress.
        Matrix.translateM(model, 0, -1.41875f, 0.00625f, 0.f);
        Matrix.scaleM(model, 0,2.8375f * progress, 0.0375f, 1.f);
        Matrix.translateM(model, 0,.5f, 0.f, 0.f);

        // Apply scale to mvp
        Matrix.multiplyMM(sTemp.mvp, 0, sTemp.viewProjection, 0, model, 0);
        renderer.draw(this.solidTexture, sTemp.mvp, color);
    }

    /**
     * Ignores progress; the scale is fixed at the full 2.8375.
     */
    public void drawBar(float[] color) {
        float[] model = new float[] {
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                0, 0, 0, 1
        };

        // Place the bar at full length.
        Matrix.translateM(model, 0, -1.41875f, 0.00625f, 0.f);
        Matrix.scaleM(model, 0, 2.8375f, 0.0375f, 1.f);
        Matrix.translateM(model, 0,.5f, 0.f, 0.f);

        // Apply scale to mvp
        Matrix.multiplyMM(sTemp.mvp, 0, sTemp.viewProjection, 0, model, 0);
        renderer.draw(this.transparentTexture, sTemp.mvp, color);
    }
}
