/*
 * Draws a model's meshes showing only the texels of each mask texture where a shared gradient
 * texture's red value is at most the progress value. Those texels are colored along a ramp from a
 * start color to an end color. The constructor links the program and caches its locations. draw
 * sets the uniforms once, then for each mesh it points the attributes at that mesh's buffers,
 * binds the mesh texture on unit 1 and the gradient on unit 0, and issues a triangle draw. Both
 * textures are sampled at the same texture coordinate.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.Model;
import app.text.render.Mesh;
import app.text.render.Texture;
import app.text.render.EntryList;

/**
 * OpenGL ES program that implements a gradient progress bar shader effect.
 */
public class GradientBarProgram extends ShaderProgram {
    public int mvpLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int gradientTextureLocation;
    public int progressBarTextureLocation;
    public int progressValLocation;
    public int barStartColorLocation;
    public int barEndColorLocation;

    public GradientBarProgram() {
        String vertexShaderCode =
                "uniform mat4 u_mvpMatrix;   // A constant representing the combined model/view/projection matrix.\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    // Pass the texture coordinates through to the fragment shader.\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n";

        // Fragments whose gradient red value exceeds u_progressVal are discarded. Kept fragments
        // rescale grad.r from [0, u_progressVal] onto [0, 1], so the ramp spans only the visible
        // part. For example, with progress 0.5 and grad.r 0.25 the mix factor is 0.5, halfway
        // between the two colors. The color's alpha is multiplied by the mask alpha, and RGB is
        // then multiplied by that alpha.
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "uniform sampler2D u_gradientTexture;\n" +
                        "uniform sampler2D u_progressBarTexture;\n" +
                        "uniform float u_progressVal;\n" +
                        "uniform vec4 u_barStartColor;\n" +
                        "uniform vec4 u_barEndColor;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 grad = texture2D(u_gradientTexture, v_texCoord);\n" +
                        "    vec4 progressBarColor = texture2D(u_progressBarTexture, v_texCoord);\n" +
                        "    if (grad.r <= u_progressVal) {\n" +
                        "        float minVal = 0.0; float maxVal = 1.0;\n" +
                        "        float currentVal = grad.r;\n" +
                        "        float xMin = 0.0; float xMax = u_progressVal;\n" +
                        "        float normalizedVal = minVal + ((currentVal-xMin)*(maxVal-minVal)/(xMax-xMin));\n" +
                        "        vec4 color = mix(u_barStartColor, u_barEndColor, normalizedVal);\n" +
                        "        color.a *= progressBarColor.a;\n" +
                        "        gl_FragColor = vec4(color.rgb * color.a, color.a);\n" +
                        "    } else {\n" +
                        "        discard;\n" +
                        "    }\n" +
                        "}\n";

        // prepare shaders and OpenGL program
        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        programId = GLES20.glCreateProgram();             // create empty OpenGL Program
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(programId, fragmentShader); // add the fragment shader to program

        GLES20.glLinkProgram(programId);                  // create OpenGL program executables
        final int[] compileStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, compileStatus, 0);
        // If the link failed, delete the program.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            // Reset to 0 so that a caught failure never leaves the field naming a deleted program.
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);

        mvpLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        gradientTextureLocation = GLES20.glGetUniformLocation(programId, "u_gradientTexture");
        progressBarTextureLocation = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
        progressValLocation = GLES20.glGetUniformLocation(programId, "u_progressVal");
        barStartColorLocation = GLES20.glGetUniformLocation(programId, "u_barStartColor");
        barEndColorLocation = GLES20.glGetUniformLocation(programId, "u_barEndColor");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * Every mesh uses the same gradient, progress and colors. progressVal is compared directly
     * with sampled red values, which lie in [0, 1] for a normalized texture. So 0 keeps only
     * texels whose red is 0, and 1 keeps every texel.
     */
    public void draw(Model model, Texture gradient, float[] mvp, float progressVal,
                     float[] barStartColor, float[] barEndColor) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);

        // The gradient is read from unit 0 and the mesh mask from unit 1. The glActiveTexture
        // calls in the loop must bind them in this same arrangement.
        GLES20.glUniform1i(gradientTextureLocation, 0);
        GLES20.glUniform1i(progressBarTextureLocation, 1);

        GLES20.glUniform1f(progressValLocation, progressVal);

        // The shader premultiplies the colors itself. For example, an end color with alpha 0.8
        // over mask alpha 0.5 gives output alpha 0.4, with RGB scaled by 0.4.
        GLES20.glUniform4fv(barStartColorLocation, 1, barStartColor, 0);
        GLES20.glUniform4fv(barEndColorLocation, 1, barEndColor, 0);

        for (EntryList o : model.parts) {
            for (Mesh part : o.items) {
                // Positions are three tightly packed floats (12-byte stride) and texture
                // coordinates two (8-byte stride), set per mesh from its own buffers.
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(
                        positionLocation, 3,
                        GLES20.GL_FLOAT, false,
                        3 * 4, part.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(
                        texCoordLocation, 2,
                        GLES20.GL_FLOAT, false,
                        2 * 4, part.texCoordBuffer);

                // The mesh texture is bound while unit 1 is active, and the gradient after unit 0
                // is activated, which leaves unit 0 active. Swapping these steps would put each
                // texture where the other sampler reads. A mesh without a texture keeps whatever
                // unit 1 held.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                if (part.textureSet.texture != null) {
                    part.textureSet.texture.bind();
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                gradient.bind();
                GLES20.glDrawArrays(
                        GLES20.GL_TRIANGLES, 0,
                        part.vertexCount);
            }
        }
    }
}
