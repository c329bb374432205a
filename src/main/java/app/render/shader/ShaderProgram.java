/*
 * Holds a program's GL name and compiles shader source; compile errors are not checked here and
 * surface when subclasses check link status.
 */
package app.render.shader;

import android.opengl.GLES20;

public abstract class ShaderProgram {
    public int programId;

    public static int compileShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            throw new IllegalStateException("glCreateShader failed");
        }

        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }
}
