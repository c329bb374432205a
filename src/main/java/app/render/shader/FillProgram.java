/*
 * Draws a model as a two-color progress fill: the fragment shader compares each fragment's
 * interpolated texture t coordinate with u_percent. Fragments at or below it get the fill color
 * and the rest a dimmer color. The constructor compiles the inline sources, links them and caches
 * uniform and attribute locations. draw then sets those uniforms and issues one triangle draw per
 * mesh of every part of the model.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

public class FillProgram extends ShaderProgram {
    /**
     * All locations start at 0 and are replaced by lookups in the constructor.
     */
    public int mvpMatrixLocation = 0;
    public int positionLocation = 0;
    public int texCoordLocation = 0;
    public int percentLocation = 0;
    public int fillColorLocation = 0;
    public int noFillColorLocation = 0;

    /**
     * Needs a current GL context. A failed create or link throws IllegalStateException, and a
     * failed link also deletes the program and resets programId to 0.
     */
    public FillProgram() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        // The split follows the texture's t axis: with u_percent 0.25, fragments with t from 0 to
        // 0.25 get u_fillColor and the rest get u_noFillColor.
        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform float u_percent;\n" +
                "uniform vec4 u_fillColor;\n" +
                "uniform vec4 u_noFillColor;\n" +
                "void main() {\n" +
                "    vec4 texture_color = texture2D(u_texture, v_texCoord);\n" +
                "    if (v_texCoord.y <= u_percent) {\n" +
                "        gl_FragColor =  u_fillColor;\n" +
                "    }\n" +
                "    else {\n" +
                "        gl_FragColor =  u_noFillColor;\n" +
                "    }\n" +
                "}\n";

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSrc);

        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Register all the things we need to use this with OpenGL.
        GLES20.glUseProgram(programId);
        // These names must match the uniform and attribute names declared in the sources above.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        percentLocation = GLES20.glGetUniformLocation(programId, "u_percent");
        fillColorLocation = GLES20.glGetUniformLocation(programId, "u_fillColor");
        noFillColorLocation = GLES20.glGetUniformLocation(programId, "u_noFillColor");
    }

    /**
     * Fills the model up to progress (0..1 of its texture height) with color; the rest is drawn in
     * the same color at 40% with alpha 0.4.
     */
    public void draw(Model model, float[] mvpMatrix, float progress, float[] color) {
        // Only RGB is scaled and alpha is fixed, ignoring color's own alpha: color (1, 0.5, 0, 1)
        // gives (0.4, 0.2, 0, 0.4). color needs four entries, since glUniform4fv reads four.
        float[] noFillColor = {color[0] * 0.4f, color[1] * 0.4f, color[2] * 0.4f, 0.4f};
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        for (EntryList list : model.parts) {
            for (Mesh part : list.items) {
                GLES20.glEnableVertexAttribArray(positionLocation);
                // Positions are read as three floats per vertex (12-byte stride) and texture
                // coordinates as two floats (8-byte stride).
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, part.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, part.texCoordBuffer);
                // These uniforms hold the same values for every mesh and stay set on the program
                // for each draw that follows.
                GLES20.glUniform1f(percentLocation, progress);
                GLES20.glUniform4fv(fillColorLocation, 1, color, 0);
                GLES20.glUniform4fv(noFillColorLocation, 1, noFillColor, 0);
                if (part.textureSet.texture != null) {
                    part.textureSet.texture.bind();
                }
                // Draws vertexCount vertices as separate triangles, three vertices each.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
            }
        }
    }
}
