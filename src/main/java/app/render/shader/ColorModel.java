package app.render.shader;

import android.opengl.GLES20;

/**
 * Multiplies a texture by a second, tinted multiply layer. The layer's colour is tinted by
 * u_color and applied by the layer's alpha times the tint alpha, so transparent parts of the layer
 * leave the texture unchanged; the result is scaled by u_alpha. Callers set the uniforms and
 * attribute pointers themselves: the texture on unit 0 through textureHandle and the multiply
 * layer on unit 1 through multiplyTextureHandle.
 */
public class ColorModel extends ShaderProgram {

    public int mvpMatrixHandle;
    public int alphaHandle;
    public int colorHandle;
    public int textureHandle;
    public int multiplyTextureHandle;
    public int positionHandle;
    public int texCoordHandle;

    /**
     * Compiles and links in the constructor, so it must run on a thread with a current GL context.
     */
    public ColorModel() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        // Colours are premultiplied, so scaling rgb keeps the texel valid.
        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "uniform sampler2D u_multiplyTexture;\n" +
                "uniform vec4 u_color;\n" +
                "uniform float u_alpha;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    vec4 textureColor = texture2D(u_texture, v_texCoord);\n" +
                "    vec4 layerColor = texture2D(u_multiplyTexture, v_texCoord);\n" +
                "    vec3 multiply = mix(vec3(1.0), layerColor.rgb * u_color.rgb, layerColor.a * u_color.a);\n" +
                "    gl_FragColor = vec4(textureColor.rgb * multiply, textureColor.a) * u_alpha;\n" +
                "}\n";

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSrc);

        programId = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when it fails.
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On a link failure the program is deleted and the id reset, so programId never names an
        // unlinked program.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);
        // A name the linked shaders do not use gives -1; GL ignores uniform calls on location -1.
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        alphaHandle = GLES20.glGetUniformLocation(programId, "u_alpha");
        colorHandle = GLES20.glGetUniformLocation(programId, "u_color");
        textureHandle = GLES20.glGetUniformLocation(programId, "u_texture");
        multiplyTextureHandle = GLES20.glGetUniformLocation(programId, "u_multiplyTexture");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
    }
}
