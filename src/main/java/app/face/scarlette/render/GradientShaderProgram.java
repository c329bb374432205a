/*
 * Builds and links a GL program that pairs a fixed pass-through vertex shader with a gradient
 * fragment shader read from an asset. The constructor compiles both shaders, links them and then
 * caches every uniform and attribute location in public int fields. Callers then set values
 * through those fields. Construction needs a current GL context on the calling thread, because
 * every step is a GLES20 call. bindMaterial binds the texture of the first item of a model's first
 * part before drawing.
 */
package app.face.scarlette.render;

import android.opengl.GLES20;

import app.text.render.Model;
import app.model.ResourceReader;
import app.render.shader.ShaderProgram;

public final class GradientShaderProgram extends ShaderProgram {
    public int mvpMatrixLocation;
    public int baseTextureLocation;
    public int glitzTextureLocation;
    public int glitzColorTextureLocation;
    public int shineTextureLocation;
    public int shineTexture1Location;
    public int positionLocation;
    public int texCoordLocation;
    public int metalColorLocation;
    public int color1Location;
    public int color2Location;
    public int color3Location;
    public int color4Location;
    public int color5Location;
    public int color6Location;
    public int isRainbowLocation;
    public int isMultiLocation;
    public int alphaLocation;

    /**
     * The vertex stage transforms each position by u_mvpMatrix and passes only the s and t
     * components of a_texCoord on to the fragment stage.
     */
    public static String vertexShaderSource = "uniform mat4 u_mvpMatrix;\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    v_texCoord = a_texCoord.st;\n" +
            "}\n";

    /**
     * The asset is read while the class is being initialized, so the read happens before any
     * constructor runs.
     */
    public static String fragmentShaderSource = ResourceReader.readResourceText("assets/fs_scarlette/fs_gradient_program.glsl");

    /**
     * Throws IllegalStateException if program creation or linking fails. On a link failure the
     * program is deleted and programId is reset to 0 before the throw.
     */
    public GradientShaderProgram() {
        int vertexShader = compileShader3(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        int fragmentShader = compileShader3(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);

        this.programId = GLES20.glCreateProgram();
        // glCreateProgram returns 0 when it cannot create a program, so 0 is the only value
        // treated as failure.
        boolean success = !(this.programId == 0);
        if (!success) {
            throw new IllegalStateException("glCreateProgram failed");
        } else {
            // attach both shaders to the program
            GLES20.glAttachShader(this.programId, vertexShader);
            GLES20.glAttachShader(this.programId, fragmentShader);

            // link the shader program
            GLES20.glLinkProgram(this.programId);
            int[] array = new int[1];
            // The link status is written into array[0], and 0 means the link failed.
            GLES20.glGetProgramiv(this.programId, GLES20.GL_LINK_STATUS, array, 0);
            if (array[0] == 0) {
                GLES20.glDeleteProgram(this.programId);
                this.programId = 0;
                throw new IllegalStateException("glLinkProgram failed");
            } else {
                // look up uniform and attribute locations
                GLES20.glUseProgram(this.programId);
                // glGetUniformLocation returns -1 for a name the linked shader does not declare or
                // does not use. GL silently ignores uniform updates sent to -1.
                this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.programId, "u_mvpMatrix");
                this.baseTextureLocation = GLES20.glGetUniformLocation(this.programId, "u_baseTexture");
                this.glitzTextureLocation = GLES20.glGetUniformLocation(this.programId, "u_glitzTexture");
                this.glitzColorTextureLocation = GLES20.glGetUniformLocation(this.programId, "u_glitzColorTexture");
                this.shineTextureLocation = GLES20.glGetUniformLocation(this.programId, "u_shineTexture");
                this.shineTexture1Location = GLES20.glGetUniformLocation(this.programId, "u_shineTexture1");
                this.positionLocation = GLES20.glGetAttribLocation(this.programId, "a_position");
                // The attribute arrays are enabled once, here at construction, and not per draw.
                // Their data must still be supplied with glVertexAttribPointer before each draw.
                GLES20.glEnableVertexAttribArray(this.positionLocation);
                this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "a_texCoord");
                GLES20.glEnableVertexAttribArray(this.texCoordLocation);

                this.metalColorLocation = GLES20.glGetUniformLocation(this.programId, "u_metalColor");

                this.color1Location = GLES20.glGetUniformLocation(this.programId, "color1");
                this.color2Location = GLES20.glGetUniformLocation(this.programId, "color2");
                this.color3Location = GLES20.glGetUniformLocation(this.programId, "color3");
                this.color4Location = GLES20.glGetUniformLocation(this.programId, "color4");
                this.color5Location = GLES20.glGetUniformLocation(this.programId, "color5");
                this.color6Location = GLES20.glGetUniformLocation(this.programId, "color6");

                // isRainbow and isMulti are looked up as plain uniforms. Their GLSL types are set
                // by the fragment asset and cannot be read here.
                this.isRainbowLocation = GLES20.glGetUniformLocation(this.programId, "isRainbow");
                this.isMultiLocation = GLES20.glGetUniformLocation(this.programId, "isMulti");
                this.alphaLocation = GLES20.glGetUniformLocation(this.programId, "alpha");
            }
        }
    }

    /**
     * The null checks only cover null entries. An empty parts or items list still makes get(0)
     * throw IndexOutOfBoundsException. If any link in the chain is null, nothing is bound and the
     * previously bound texture stays in effect.
     */
    public final void bindMaterial(Model model) {
        if (model.parts.get(0) != null && model.parts.get(0).items.get(0) != null
                && model.parts.get(0).items.get(0).textureSet != null
                && model.parts.get(0).items.get(0).textureSet.texture != null) {
            model.parts.get(0).items.get(0).textureSet.texture.bind();
        }
    }

    /**
     * Delegates straight to ShaderProgram.compileShader and returns the shader id it produces.
     */
    public static final int compileShader3(int type, String source) {
        return ShaderProgram.compileShader(type, source);
    }
}
