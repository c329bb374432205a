/*
 * Draws one icon texture, scaled and positioned inside a rectangle, through an injected
 * BlendProgram. setIcon replaces the texture and picks the scale, and setBounds stores the
 * rectangle; both feed updateLayout, which caches the offsets and draw size. draw turns those
 * cached values into a model matrix. drawIfShown is the guarded entry point: it draws nothing in
 * ambient mode or when there is no texture.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.render.shader.BlendProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;

public class IconRenderer {

    private static final String TAG = IconRenderer.class.getSimpleName();

    /**
     * Static, so every IconRenderer shares these matrices; each draw overwrites modelMatrix and
     * mvpMatrix and reads viewProjectionMatrix.
     */
    public static final MatrixHolder helper = new MatrixHolder();

    /**
     * Active fraction of the shorter bounds side. setIcon overwrites it with smallScale or
     * defaultScale, so a direct change lasts only until the next setIcon.
     */
    public float scale = 0.65f;
    public float smallScale = 0.65f;
    public float defaultScale = 0.65f;

    public BlendProgram renderer;

    public Model iconTexture;

    public RectF bounds = new RectF();

    public float alignX = 0.5f;
    public float alignY = 0.5f;

    public float offsetX = 0;
    public float offsetY = 0;


    public float drawWidth = 0;
    public float drawHeight = 0;
    public float alpha = 1f;
    public float[] color = Colors.WHITE;

    /**
     * renderer is assigned only through member injection, so draw relies on this call having run.
     */
    public IconRenderer() { ((AppComponent) WatchFaceUtils.appConfig).cleanup.injectMembers(this); }

    public void setIcon(Icon icon, int type, Context context) {
        // The old texture is released first, so a null icon leaves no texture and drawIfShown then
        // draws nothing; the layout is not recomputed in that case.
        Model.releaseModel(iconTexture);
        iconTexture = null;

        if (icon != null) {
            Model texture;
            if (type == 1) {
                scale = smallScale;
                texture = ModelFactory.createFromBitmap(RectFactory.toCircle(RectFactory.drawableToBitmap(icon.loadDrawable(context))));

            } else {

                scale = defaultScale;
                texture =RectFactory.iconToModel(icon, context);
            }
            iconTexture = texture;
            updateLayout();
        }
    }

    public IconRenderer setAlpha(float alpha) {
        this.alpha = app.di.root.WatchFaceUtils.clampFloat(alpha, 0, 1);
        return this;
    }

    public IconRenderer setBounds(RectF bounds) {
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            updateLayout();
        }
        return this;
    }

    public void updateLayout() {
        offsetX = Strings.widthToUnits(bounds, alignX, bounds.left);
        offsetY = Strings.scaledHeight(bounds, alignY, bounds.top);
        // Example: bounds 200 by 100 with scale 0.65 give 0.65 * 100 = 65, the shorter side times
        // scale.
        float newScale = scale * ((bounds.width() > bounds.height()) ? bounds.height() : bounds.width());
        drawWidth = RectFactory.scaledWidth(iconTexture, newScale);
        drawHeight = RectFactory.scaledHeight(iconTexture, newScale);
    }

    public void draw(Model texture) {
        Matrix.setIdentityM(helper.modelMatrix, 0);
        Matrix.translateM(helper.modelMatrix, 0, offsetX, offsetY, 0);
        // Scaling after translating makes the scale act on the quad only, so offsetX and offsetY
        // are not scaled.
        Matrix.scaleM(helper.modelMatrix, 0, drawWidth, drawHeight, 1.0f);
        Matrix.multiplyMM(helper.mvpMatrix, 0, helper.viewProjectionMatrix, 0, helper.modelMatrix, 0);
        renderer.drawLayersWithAlphas(texture, helper.mvpMatrix, alpha, new float[][]{color});
    }

    public void drawIfShown(boolean ambient) {
        if (!ambient) {
            final Model texture = iconTexture;
            if (texture != null) {
                draw(texture);
            }
        }
    }

    public void setColor(float[] color) {
        this.color = color;
    }
}
