/*
 * Draws a model's meshes showing each mask texture unchanged, but only where a shared gradient
 * texture's red value is no greater than the progress value. The mask is therefore revealed in the
 * order the gradient encodes. The constructor links the program and caches its locations. draw
 * uploads the matrix, sampler units and progress once. Then for each mesh it sets both attribute
 * pointers, binds the mesh texture on unit 1 and the gradient on unit 0, and draws triangles.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.Model;
import app.text.render.Mesh;
import app.text.render.Texture;
import app.text.render.EntryList;

/**
 * OpenGL ES program that implements a gradient progress shader effect.
 */
public class GradientProgressProgram extends ShaderProgram {
    public int mvpLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int gradientTextureLocation;
    public int progressBarTextureLocation;
    public int progressValLocation;

    public GradientProgressProgram() {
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

        // No color math is applied: kept fragments output the mask texel as sampled, and the rest
        // are discarded, so nothing is written there. With u_progressVal 0.4, a texel whose
        // gradient red is 0.3 is drawn and one at 0.6 is not.
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "uniform sampler2D u_gradientTexture;\n" +
                        "uniform sampler2D u_progressBarTexture;\n" +
                        "uniform float u_progressVal;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 grad = texture2D(u_gradientTexture, v_texCoord);\n" +
                        "    vec4 progressBarColor = texture2D(u_progressBarTexture, v_texCoord);\n" +
                        "    if (grad.r <= u_progressVal) {\n" +
                        "        gl_FragColor = vec4(progressBarColor.rgb, progressBarColor.a);\n" +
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

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * A progressVal below 0 discards every fragment, because sampled red values of a normalized
     * texture are never negative; a value of 1 shows the whole mask. The matrix is read as 16
     * column-major floats from offset 0, and OpenGL ES 2.0 requires the transpose flag to be
     * false.
     */
    public void draw(Model model, Texture gradient, float[] mvp, float progressVal) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);

        // The gradient is on unit 0 and the mask is on unit 1. The glActiveTexture calls in the
        // loop bind the textures in this same arrangement.
        GLES20.glUniform1i(gradientTextureLocation, 0);
        GLES20.glUniform1i(progressBarTextureLocation, 1);

        GLES20.glUniform1f(progressValLocation, progressVal);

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

                // The mesh texture is bound while unit 1 is active, and then unit 0 is activated
                // for the gradient. Reversing this swaps what each sampler reads. Unit 0 stays
                // active afterwards, and a mesh without a texture reuses whatever unit 1 holds.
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
