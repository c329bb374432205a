/*
 * Singleton that turns bitmaps, asset files and drawable resources into GL textures wrapped as
 * Texture. Asset and resource loading need resources to be set first; the handled failures log and
 * fall back to a copy of a one-pixel RGB_565 bitmap, so callers get a texture instead of null.
 * Images are flipped vertically before upload, and each upload leaves GL_TEXTURE_2D unbound. Calls
 * need a current GL context.
 */
package app.text.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;

public class TextureManager {
    public static final String TAG = "G";
    /**
     * Single-pixel fallback image; callers get copies, so recycling one never touches this shared
     * bitmap.
     */
    public static final Bitmap BLANK_BITMAP = Bitmap.createBitmap(new int[]{-16777216}, 0, 1, 1, 1, Bitmap.Config.RGB_565);
    /**
     * Must be set before loadTexture or loadTextureFromResource can read assets or drawables.
     */
    public Resources resources;

    private static class InstanceHolder {
        /**
         * Created on the first call of getInstance, when the holder class loads.
         */
        public static final TextureManager INSTANCE = new TextureManager();

        private InstanceHolder() {
        }
    }

    public static TextureManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Uploads a vertically flipped copy of bitmap with linear filtering and clamped edges; the
     * Texture records the original width and height and the name str. The flipped copy is
     * recycled, the caller's bitmap is not.
     */
    public Texture createTexture(String str, Bitmap bitmap) {
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        new BitmapFactory.Options().inScaled = false;
        Matrix matrix = new Matrix();
        // Bitmap rows start at the top while GL texture coordinates start at the bottom, so the
        // flip makes the image upright when sampled.
        matrix.postScale(1.0f, -1.0f);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, iArr[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, createBitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        createBitmap.recycle();
        return new Texture(str, iArr[0], width, height);
    }

    public Texture createTextureFromBitmap(Bitmap bitmap) {
        return createTexture("none", bitmap);
    }

    /**
     * i is the wrap mode for both axes, such as GL_CLAMP_TO_EDGE. A null or empty name, unset
     * resources, a missing asset or an undecodable file each yield the one-pixel texture, still
     * named after str.
     */
    public Texture loadTexture(String str, int i) {
        Bitmap bitmap;
        if (str == null || str.isEmpty()) {
            Log.e(TAG, "Error creating texture: No file name specified.");
            bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
        } else {
            if (this.resources == null) {
                Log.e(TAG, "Error loading bitmap from assets. Resources have not been set.");
                bitmap = null;
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(1.0f, -1.0f);
                try {
                    // decodeStream returns null for data it cannot decode; the getWidth call that
                    // follows then throws NullPointerException, which the catch turns into the
                    // fallback.
                    Bitmap decoded = BitmapFactory.decodeStream(this.resources.getAssets().open(str));
                    Bitmap createBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    decoded.recycle();
                    bitmap = createBitmap;
                } catch (NullPointerException | IOException e2) {
                    Log.e(TAG, "Error decoding bitmap " + str, e2);
                    bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
                }
            }
            // Reached when resources were unset.
            if (bitmap == null) {
                Log.e(TAG, "Error creating texture: Failed to load Bitmap \"" + str + "\"");
                bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
            }
        }
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        new BitmapFactory.Options().inScaled = false;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, iArr[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, i);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, i);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // texImage2D has already copied the pixels to GL, so the bitmap can be recycled once its
        // size is read.
        bitmap.recycle();
        return new Texture(str, iArr[0], width, height);
    }

    public Texture loadTextureFromFile(String str) {
        return loadTexture(str, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap, then uploads it through
     * createTextureFromBitmap, which flips it; the caught failures fall back to the one-pixel
     * image.
     */
    public Texture loadTextureFromResource(int i) {
        Bitmap bitmap;
        if (this.resources == null) {
            Log.e(TAG, "Error loading bitmap from assets. Resources have not been set.");
            bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
        } else {
            try {
                Drawable drawable = this.resources.getDrawable(i, null);
                Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                bitmap = createBitmap;
            } catch (Resources.NotFoundException e2) {
                Log.e(TAG, "Error decoding resource: " + i, e2);
                bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
            } catch (NullPointerException e2) {
                Log.e(TAG, "Error decoding resource: " + this.resources.getResourceEntryName(i), e2);
                bitmap = BLANK_BITMAP.copy(Bitmap.Config.RGB_565, false);
            }
        }
        return createTextureFromBitmap(bitmap);
    }
}
