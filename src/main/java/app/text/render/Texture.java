/*
 * Records a GL texture id with its pixel size and a short name, and binds or deletes that id.
 */
package app.text.render;

import android.opengl.GLES20;
import android.util.Log;

public class Texture {
    public static final String TAG = "E";
    public String name;
    public int textureId;
    public int height = 0;
    public int width = 0;

    public Texture(String str, int i, int i2, int i3) {
        this.name = "";
        this.name = str;
        // The name keeps only what follows the last slash unless the slash is first: "img/a.png"
        // becomes "a.png" but "/a.png" stays.
        int lastIndexOf = this.name.lastIndexOf("/");
        if (lastIndexOf > 0) {
            this.name = this.name.substring(lastIndexOf + 1);
        }
        this.textureId = i;
        this.width = i2;
        this.height = i3;
    }

    public void bind() {
        StringBuilder sb;
        // Ids of 0 or below, including one cleared by delete, are logged instead of bound.
        if (this.textureId > 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            return;
        }
        sb = new StringBuilder("Error binding texture: Invalid OpenGL texture Id on: ");
        Log.e(TAG, sb.append(String.valueOf(this.name)).toString());
    }

    public void delete() {
        // GL ignores id 0 in glDeleteTextures, so a second delete does nothing.
        GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
        this.textureId = 0;
    }
}
