/*
 * Draws a model's meshes with a shader that gives each fragment either a fill color or an empty
 * color, based on its angle around a centre point in texture space. The result is a mask texture
 * revealed as a circular progress sweep. The constructor compiles and links the program, makes it
 * current and caches every uniform and attribute location. draw uploads the uniforms once, then
 * for each mesh of each part list it points both attribute arrays at that mesh's buffers, binds
 * its texture on unit 0 and draws triangles. Every GLES20 call acts on the context that is current
 * on the calling thread.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.Model;
import app.text.render.Mesh;
import app.text.render.EntryList;

/**
 * OpenGL ES program that implements a circular progress shader effect.
 */
public class CircularProgressProgram extends ShaderProgram {
    public int mvpLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int progressBarTextureLocation;
    public int startAngleLocation;
    public int progressLocation;
    public int fillColorLocation;
    public int emptyColorLocation;
    public int fillLocation;
    public int centerXLocation;
    public int centerYLocation;

    public CircularProgressProgram() {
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

        // The fragment shader moves texture coordinates so the centre uniforms become the origin.
        // It then takes atan(-y, x), adds the start angle converted from degrees to radians, wraps
        // the sum into one turn and divides by 2π, giving a fraction in [0, 1). A fraction above
        // u_progress selects the empty color and anything else selects the fill color; u_fill of 0
        // swaps the two. Each color has all four channels scaled by its own alpha and by the mask
        // texel alpha.
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "const float PI = 3.1415926535897932384626433832795;\n" +
                        "uniform sampler2D u_progressBarTexture;\n" +
                        "uniform float u_progressVal;\n" +
                        "uniform float u_start;\n" +
                        "uniform float u_progress;\n" +
                        "uniform vec4 u_fillColor;\n" +
                        "uniform vec4 u_emptyColor;\n" +
                        "uniform int u_fill;\n" +
                        "uniform float u_centerX;\n" +
                        "uniform float u_centerY;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 progressBarColor = texture2D(u_progressBarTexture, v_texCoord);\n" +
                        "    float x = v_texCoord.x - 1.0 + u_centerX;\n" +
                        "    float y = v_texCoord.y - 1.0 + u_centerY;\n" +
                        "    bool show = mod(atan(-y, x) + u_start * PI / 180.0, 2.0 * PI) / 2.0 / PI > u_progress;\n" +
                        "    if(u_fill == 0) show = !show;\n" +
                        "    vec4 fillColor = u_fillColor * u_fillColor.a * progressBarColor.a;\n" +
                        "    vec4 emptyColor = u_emptyColor * u_emptyColor.a * progressBarColor.a;\n" +
                        "    gl_FragColor = mix(fillColor, emptyColor, float(show));\n" +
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
        progressBarTextureLocation = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
        startAngleLocation = GLES20.glGetUniformLocation(programId, "u_start");
        progressLocation = GLES20.glGetUniformLocation(programId, "u_progress");
        fillColorLocation = GLES20.glGetUniformLocation(programId, "u_fillColor");
        emptyColorLocation = GLES20.glGetUniformLocation(programId, "u_emptyColor");
        fillLocation = GLES20.glGetUniformLocation(programId, "u_fill");
        centerXLocation = GLES20.glGetUniformLocation(programId, "u_centerX");
        centerYLocation = GLES20.glGetUniformLocation(programId, "u_centerY");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * fill is sent as 1 or 0, and the centre is fixed at (0.5, 0.5), so the shader uses x = s −
     * 0.5 and y = t − 0.5. Example with startAngle 0 and progressVal 0.3: texel (0.5, 1.0) gives
     * atan(-0.5, 0) + π/2 = 0, fraction 0, filled. Texel (1.0, 0.5) gives 0 + π/2, fraction 0.25,
     * filled. Texel (0.5, 0.0) gives π/2 + π/2 = π, fraction 0.5, which is above 0.3, so it gets
     * the empty color.
     */
    public void draw(Model model, float[] mvp, float startAngle, float progressVal,
                     float[] fillColor, float[] emptyColor, boolean fill) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);

        GLES20.glUniform1i(progressBarTextureLocation, 0);

        // The extra 90 degrees moves the zero-progress direction a quarter turn, from the +s side
        // of the centre to the +t side. Without it, texel (1.0, 0.5) would have fraction 0.
        GLES20.glUniform1f(startAngleLocation, 90f + startAngle);
        GLES20.glUniform1f(progressLocation, progressVal);

        // Both arrays are read as four floats from offset 0. The shader scales every channel by
        // alpha, so a fill alpha of 0.5 over mask alpha 1 gives RGB halved and output alpha 0.25.
        GLES20.glUniform4fv(fillColorLocation, 1, fillColor, 0);
        GLES20.glUniform4fv(emptyColorLocation, 1, emptyColor, 0);

        GLES20.glUniform1i(fillLocation, fill ? 1 : 0);
        GLES20.glUniform1f(centerXLocation, 0.5F);
        GLES20.glUniform1f(centerYLocation, 0.5F);

        for (EntryList o : model.parts) {
            for (Mesh part : o.items) {
                GLES20.glEnableVertexAttribArray(positionLocation);
                // Positions are three tightly packed floats (12-byte stride) and texture
                // coordinates are two (8-byte stride). The pointers are set per mesh because each
                // mesh has its own buffers.
                GLES20.glVertexAttribPointer(
                        positionLocation, 3,
                        GLES20.GL_FLOAT, false,
                        3 * 4, part.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(
                        texCoordLocation, 2,
                        GLES20.GL_FLOAT, false,
                        2 * 4, part.texCoordBuffer);

                // Unit 0 is made active before binding, matching the sampler unit set above. A
                // mesh without a texture draws with whatever is still bound on unit 0.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                if (part.textureSet.texture != null) {
                    part.textureSet.texture.bind();
                }
                GLES20.glDrawArrays(
                        GLES20.GL_TRIANGLES, 0,
                        part.vertexCount);
            }
        }
    }

    /**
     * Always passes fill as true, so the fill color covers the sweep from the start angle up to
     * progressVal.
     */
    public void draw(Model model, float[] mvp, float startAngle, float progressVal, float[] fillColor, float[] emptyColor) {
        draw(model, mvp, startAngle, progressVal, fillColor, emptyColor, true);
    }
}
