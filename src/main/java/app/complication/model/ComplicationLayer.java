/*
 * Holds one icon image placed inside a rectangle and draws it with OpenGL. setBounds and setIcon
 * feed updateLayout, which turns the bounds, pivot and scale into an offset and a size. draw then
 * builds a model matrix from those values and hands the image to one of two injected shader
 * programs. With loadAsync set, setIcon also starts a background task that stores the result of
 * RectFactory.isDarkAverage for the new bitmap in decoding.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;
import android.os.AsyncTask;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.watchface.util.Strings;

public class ComplicationLayer {

    static final String TAG = ComplicationLayer.class.getSimpleName();
    /**
     * Shared by every layer, so each draw overwrites its model and MVP matrices;
     * viewProjectionMatrix is only read here and must be filled before drawing.
     */
    public static final MatrixHolder sHolder = new MatrixHolder();
    public AsyncTask decodeTask;
    public boolean decoding;
    // Scale of the icon within the complication bounds
    public float scale = 1.0f;
    // Icon image
    public Model imageTexture;
    // Local bounds
    public RectF bounds = new RectF();
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float widthPx = 0.0f;
    public float heightPx = 0.0f;
    public final float[] tint = {1.0f, 1.0f, 1.0f, 1.0f};
    public boolean flipX = false;
    public boolean loadAsync = false;
    // Pipeline
    public AlphaProgram cacheA;
    public BlendProgram cacheB;

    /**
     * Member injection through the app component supplies cacheA and cacheB, which draw uses
     * directly, so both must be set before the first draw.
     */
    public ComplicationLayer() {
        ((AppComponent) WatchFaceUtils.appConfig).readerFactory.injectMembers(this);
    }

    /**
     * Copies the first four entries into the existing tint array, so later changes to the caller's
     * array do not reach the layer; an array shorter than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public ComplicationLayer setTint(float[] color) {
        this.tint[0] = color[0];
        this.tint[1] = color[1];
        this.tint[2] = color[2];
        this.tint[3] = color[3];
        return this;
    }

    public void updateLayout() {
        RectF primaryBound = this.bounds;
        float left = primaryBound.left;
        float x = Strings.widthToUnits(primaryBound, this.pivotX, left);
        this.offsetX = x;
        this.offsetY = Strings.scaledHeight(this.bounds, this.pivotY, this.bounds.top);
        // The shorter side times scale sets the icon size: bounds of 100 by 60 with scale 1.0 give
        // a factor of 60.
        float factor = (this.bounds.width() > this.bounds.height() ? this.bounds.height() : this.bounds.width()) * this.scale;
        this.widthPx = RectFactory.scaledWidth(this.imageTexture, factor);
        this.heightPx = RectFactory.scaledHeight(this.imageTexture, factor);
    }

    public ComplicationLayer setBounds(RectF bounds) {
        // RectF.set copies the values, so the caller may reuse its rectangle; an equal rectangle
        // skips the relayout.
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            updateLayout();
        }
        return this;
    }

    /**
     * Draws the image over its bounds. With flipX the blend program applies the tint; otherwise
     * the image is drawn with its own colours. Nothing is drawn without an image.
     */
    public void draw() {
        if (this.imageTexture == null) {
            return;
        }
        Matrix.setIdentityM(sHolder.modelMatrix, 0);
        Matrix.translateM(sHolder.modelMatrix, 0, this.offsetX, this.offsetY, 0.0f);
        // Android's Matrix calls post-multiply, so vertices are scaled by widthPx and heightPx
        // first and only then moved to the offset.
        Matrix.scaleM(sHolder.modelMatrix, 0, this.widthPx, this.heightPx, 1.0f);
        Matrix.multiplyMM(sHolder.mvpMatrix, 0, sHolder.viewProjectionMatrix, 0, sHolder.modelMatrix, 0);
        if (this.flipX) {
            this.cacheB.drawLayersWithAlphas(this.imageTexture, sHolder.mvpMatrix, 1.0f, this.tint);
        } else {
            this.cacheA.draw(this.imageTexture, sHolder.mvpMatrix);
        }
    }

    public void setIcon(Icon icon, Context context) {
        // The previous model is released before any new one is made; a null icon leaves the layer
        // with no image and skips the relayout, so draw returns early.
        Model.releaseModel(this.imageTexture);
        this.imageTexture = null;
        if (icon != null) {
            Bitmap image = RectFactory.squareCrop(RectFactory.drawableToBitmap(icon.loadDrawable(context)));
            this.imageTexture = ModelFactory.createFromBitmap(image);
            if (this.loadAsync) {
                this.decoding = true;
                AsyncTask pending = this.decodeTask;
                if (pending != null) {
                    // A decode still pending for an earlier bitmap is cancelled, so decodeTask
                    // only tracks the task for the newest image.
                    pending.cancel(true);
                }
                this.decodeTask = new BitmapDecodeTask().execute(image);
            }
            updateLayout();
        }
    }

    public static boolean setDecoding(ComplicationLayer layer, boolean z) {
        layer.decoding = z;
        return z;
    }

    private class BitmapDecodeTask extends AsyncTask<Bitmap, Void, Void> {

        @Override
        public Void doInBackground(Bitmap... params) {
            Bitmap[] bitmaps = params;
            // Runs on a worker thread, on the bitmap passed to execute.
            boolean ready = RectFactory.isDarkAverage(bitmaps[0]);
            setDecoding(ComplicationLayer.this, ready);
            return null;
        }
    }
}
