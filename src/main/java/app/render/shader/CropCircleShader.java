package app.render.shader;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

/**
 * Draws a textured quad tinted by a vertical gradient from u_bottomColor at v 0 to u_topColor at v
 * 1, with optional circular crop.
 */
public class CropCircleShader extends ShaderProgram {

    private final String VERT_SHADER_CODE = "" +
            // This matrix member variable provides a hook to manipulate
            // the coordinates of the objects that use this vertex shader
            "uniform mat4 u_mvpMatrix;\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            // the matrix must be included as a modifier of gl_Position
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    v_texCoord = a_texCoord.st;\n" +
            "}\n";
    /**
     * Output colour is premultiplied by alpha, so the blend function must expect premultiplied
     * colour.
     */
    private final String FRAG_SHADER_CODE = "" +
            "precision mediump float;\n" +
            "uniform sampler2D u_baseTexture;\n" +
            // "uniform variable"s do not need to be initialized
            "uniform vec4 u_topColor;\n" +
            "uniform vec4 u_bottomColor;\n" +
            // toggles the circular crop
            "uniform int u_isCropCircle;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n" +
            "    vec4 overlayColor = mix(u_bottomColor, u_topColor, v_texCoord.y);\n" + // interpolate color based on the v coordinate of the texture
            "    float alpha = baseTextureColor.a * overlayColor.a;\n" +
            "    float x = v_texCoord.x;\n" +
            "    float y = v_texCoord.y;\n" +
            "    float r = sqrt((x - 0.5) * (x - 0.5) + (y - 0.5) * (y - 0.5));\n" +
            "    alpha = mix(alpha, (1. - step(0.5, r)) * alpha, float(u_isCropCircle));\n" + // goes from circle to blended square
            "    gl_FragColor = vec4(overlayColor.r * alpha, overlayColor.g * alpha, overlayColor.b * alpha, alpha);\n" +
            "}\n";

    /**
     * No lookup is made for u_baseTexture; it stays at its default unit 0, so the texture must be
     * bound there.
     */
    public int mvpMatrixLocation, cropCircleLocation;
    public int topColorLocation, bottomColorLocation;
    public int positionLocation, texCoordLocation;

    public CropCircleShader() {
        int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER, VERT_SHADER_CODE);
        int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAG_SHADER_CODE);
        programId = GLES20.glCreateProgram();
        if (programId != 0) {
            // Bind the vertex shader to the program.
            GLES20.glAttachShader(programId, vertexShaderHandle);
            // Bind the fragment shader to the program.
            GLES20.glAttachShader(programId, fragmentShaderHandle);
            // Link the two shaders together into a program.
            GLES20.glLinkProgram(programId);
            // Get the link status.
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(programId);
                // Cleared so a half-built shader never keeps a deleted program name.
                programId = 0;
                throw new IllegalStateException("glLinkProgram failed");
            }
            // After linkage we can use shader program.
            GLES20.glUseProgram(programId);
            // Get locations of all the variables passed to the shaders
            mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
            topColorLocation = GLES20.glGetUniformLocation(programId, "u_topColor");
            bottomColorLocation = GLES20.glGetUniformLocation(programId, "u_bottomColor");
            // The shader treats u_isCropCircle as 0 or 1 through float(); any other value
            // extrapolates the mix instead of selecting.
            cropCircleLocation = GLES20.glGetUniformLocation(programId, "u_isCropCircle");
            positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
            // These arrays are enabled once here; whoever draws with this program must set their
            // pointers before drawing.
            GLES20.glEnableVertexAttribArray(positionLocation);
            texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
            GLES20.glEnableVertexAttribArray(texCoordLocation);
        } else {
            throw new IllegalStateException("glCreateProgram failed");
        }
    }

    /**
     * Draws the model tinted from bottomColor at the bottom of each texture to topColor at its
     * top, without the circular crop.
     */
    public void draw(Model model, float[] mvpMatrix, float[] topColor, float[] bottomColor) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniform4fv(topColorLocation, 1, topColor, 0);
        GLES20.glUniform4fv(bottomColorLocation, 1, bottomColor, 0);
        GLES20.glUniform1i(cropCircleLocation, 0);
        for (EntryList list : model.parts) {
            for (Mesh part : list.items) {
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, part.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, part.texCoordBuffer);
                if (part.textureSet.texture != null) {
                    part.textureSet.texture.bind();
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
            }
        }
    }
}
