/*
 * Builds a GLES 2.0 program that draws a textured mesh clipped to the circle inscribed in its
 * texture coordinates. The constructor compiles both shaders through ShaderProgram.compileShader,
 * links them into programId, then makes the program current and enables both vertex attributes, so
 * it must run on a thread with a current GL context. WatchFaceRenderer.drawFrame reads the cached
 * locations to bind its own matrix and buffers before drawing the offscreen dial.
 */
package app.watchface.octogem.heartrate;

import android.opengl.GLES20;

import app.render.shader.ShaderProgram;

public final class CircleMaskProgram extends ShaderProgram {
    // Samples the texture only inside the inscribed circle, transparent outside it.
    public static String fragmentShaderSource = "precision mediump float;\nuniform sampler2D u_texture;\nvarying vec2 v_texCoord;\nuniform vec4 u_color;\nvoid main() {\n   if(length(v_texCoord - 0.5) <= 0.5) {       gl_FragColor = texture2D(u_texture, v_texCoord);\n   } else {\n       gl_FragColor = vec4(0.0);\n   }\n}";
    public int mvpMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;

    public CircleMaskProgram() {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
                "uniform mat4 u_mvpMatrix;\nattribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\nvoid main() {\n    gl_Position = u_mvpMatrix * a_position;\n    v_texCoord = a_texCoord.st;\n}\n");
        // The fragment test keeps a texel when its coordinate lies within 0.5 of (0.5, 0.5): (0.5,
        // 0.9) is 0.4 away and is sampled, while the corner (0.9, 0.9) is about 0.57 away and
        // becomes transparent black.
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link deletes the program and resets programId to 0 before throwing, so a caught
        // failure leaves no linked handle in the object.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }
        GLES20.glUseProgram(programId);
        // Locations are looked up once after linking; the caller feeds three floats per vertex to
        // the position attribute and two to the texture coordinate.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    public static final int loadShader(int type, String source) {
        return ShaderProgram.compileShader(type, source);
    }
}
