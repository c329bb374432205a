/*
 * Builds a GL texture from an icon bitmap, with an optional blurred shadow and gradient fill, and
 * draws it scaled to fit a target box. Setters only record inputs and set dirty. draw rebuilds the
 * texture on the next call while dirty, then fits it into the target with one uniform scale. The
 * TintProgram renderer comes from member injection in the constructor.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.model.Gradient;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;

/// <summary>
/// Renders an icon bitmap with an optional blurred drop shadow and gradient fill.
/// </summary>
public class ShadowRenderer {

    /**
     * Shared by all instances; each draw overwrites the model and MVP matrices.
     */
    public static final MatrixHolder helper = new MatrixHolder();

    /**
     * Null until setIcon receives an icon; draw returns early without it.
     */
    public Bitmap source;
    /**
     * Source size times lineSpacing; draw divides the target size by these values, so they set the
     * fit.
     */
    public float scaledWidth;
    public float scaledHeight;
    public Float scale = 1.0f;
    public TintProgram renderer;
    public Model shadowTexture;
    /**
     * Padded output size times lineSpacing, updated only on a rebuild.
     */
    public float width, height;
    public boolean dirty = false;
    public float blurRadius = 2f;
    public float shadowDx = 0f, shadowDy = 1f;
    public boolean hasShadow = false;
    public boolean useGradient = false;
    public Gradient gradient = new Gradient(Gradient.Orientation.VERTICAL,
            new int[]{0xFF444444, 0xFFFFFFFF}, null);

    public int shadowColor = 0xCC000000;

    public ShadowRenderer() {
        ((AppComponent) WatchFaceUtils.appConfig).cacheWriter.injectMembers(this);
    }

    public void draw(float x, float y, float targetWidth, float targetHeight, float[] color) {
        if (source == null) {
            return;
        }

        if (dirty) {
            final Bitmap src = source;
            // A recycled source skips the rebuild, yet dirty is still cleared and the previous
            // texture is drawn.
            if (src != null && !src.isRecycled()) {

                float max = Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
                // Example: blur 2 and offset (0, 1) give thickness 2 + 1 + 1 = 4, so a 100 by 100
                // source gets a 108 by 108 canvas.
                float thickness = blurRadius + max + 1;

                Bitmap original = src;
                int width = app.di.root.WatchFaceUtils.clampInt(original.getWidth(), 1, 500);
                int height = app.di.root.WatchFaceUtils.clampInt(original.getHeight(), 1, 500);

                int textW = width + (int) (2 * thickness);
                int textH = height + (int) (2 * thickness);

                // ALPHA_8 keeps only coverage, so the mask is the icon's silhouette, drawn
                // unscaled at the origin.
                Bitmap alphaMask = Bitmap.createBitmap(textW, textH, Bitmap.Config.ALPHA_8);
                Canvas maskGen = new Canvas(alphaMask);
                Paint trans = new Paint(Paint.ANTI_ALIAS_FLAG);
                maskGen.drawBitmap(original, 0, 0, trans);
                trans.reset();
                trans.setAntiAlias(true);
                if (hasShadow) {
                    // An alpha-only bitmap is painted in the paint's color, so the blurred copy
                    // comes out in shadowColor.
                    trans.setColor(shadowColor);
                    trans.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));

                }

                trans.setFilterBitmap(true);

                Bitmap output = Bitmap.createBitmap(textW, textH, Bitmap.Config.ARGB_8888);
                Canvas outputCanvas = new Canvas(output);

                if (hasShadow) {
                    // The shadow sits at the padding offset shifted by dx and dy, and is drawn
                    // before the icon so the icon covers it.
                    outputCanvas.drawBitmap(alphaMask, thickness + shadowDx, thickness + shadowDy, trans);
                }

                // The silhouette is then drawn unblurred in opaque white, or through the gradient
                // shader when useGradient is set.
                trans.setMaskFilter(null);
                trans.setColor(0xFFFFFFFF);

                LinearGradient shader = null;
                if (useGradient) {
                    // Gradient endpoints are fractions of the source bitmap's size.
                    float startX = gradient.orientation.startX * src.getWidth();
                    float startY = gradient.orientation.startY * src.getHeight();
                    float endX = gradient.orientation.endX * src.getWidth();
                    float endY = gradient.orientation.endY * src.getHeight();
                    shader = new LinearGradient(startX, startY, endX, endY, gradient.colors, gradient.positions, Shader.TileMode.CLAMP);
                }

                trans.setShader(shader);

                outputCanvas.drawBitmap(alphaMask, thickness, thickness, trans);

                alphaMask.recycle();

                // The old texture is released before it is replaced.
                Model.releaseModel(shadowTexture);

                shadowTexture = ModelFactory.createFromBitmap(output);

                this.width = output.getWidth() * RenderDefaults.lineSpacing;
                this.height = output.getHeight() * RenderDefaults.lineSpacing;
            }
            dirty = false;
        }

        // Uniform fit: scaledWidth 50, scaledHeight 25 and a 100 by 100 target give sx 2 and sy 4,
        // so both axes scale by 2 and the aspect ratio is kept.
        float sx = targetWidth / scaledWidth;
        float sy = targetHeight / scaledHeight;
        float nu = Math.min(sx, sy);

        Matrix.setIdentityM(helper.modelMatrix, 0);
        Matrix.translateM(helper.modelMatrix, 0, x, y, 0f);
        Matrix.scaleM(helper.modelMatrix, 0, width * nu, height * nu, 1f);
        Matrix.multiplyMM(helper.mvpMatrix, 0, helper.viewProjectionMatrix, 0, helper.modelMatrix, 0);
        // The gradient is baked into the texture, so color is ignored in this case.
        if (useGradient) {
            renderer.drawWhite(shadowTexture, helper.mvpMatrix);
        } else {
            renderer.draw(shadowTexture, helper.mvpMatrix, color);
        }
    }

    public void drawAt(float x, float y, float width, float height) {
        draw(x, y, width, height, Colors.whiteWithAlpha(scale));
    }


    public void setShadowOffset(float blurRadius, float dx, float dy) {
        // Only an actual change forces a rebuild.
        if (this.blurRadius != blurRadius ||
                this.shadowDx != dx ||
                this.shadowDy != dy) {
            this.blurRadius = blurRadius;
            this.shadowDx = dx;
            this.shadowDy = dy;
            dirty = true;
        }

    }

    public void setGradient(Gradient gradient) {
        if (!this.gradient.equals(gradient)) {
            this.gradient = gradient;
            // Without useGradient the gradient is not part of the texture, so no rebuild is
            // needed; the stored gradient is used at the next rebuild.
            if (useGradient) {
                dirty = true;
            }
        }
    }

    public void setIcon(Icon icon, Context context) {
        // A null icon is ignored and the previous source stays.
        if (icon != null) {
            source = RectFactory.drawableToBitmap(icon.loadDrawable(context));
            scaledWidth = source.getWidth() * RenderDefaults.lineSpacing;
            scaledHeight = source.getHeight() * RenderDefaults.lineSpacing;
            dirty = true;
        }
    }
}
