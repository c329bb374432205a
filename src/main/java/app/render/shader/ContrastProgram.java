/*
 * Builds and runs a GLES 2.0 shader program that draws textured meshes in greyscale after
 * stretching the contrast of each texel. The fragment shader pushes each RGB channel away from 0.5
 * by the factor u_contrast + 1. It then collapses the result to one luminance value with weights
 * 0.3, 0.59 and 0.11, keeping the texel's alpha as it was. The constructor compiles, links and
 * caches locations in public fields. draw sets the matrix and contrast uniforms once, then issues
 * one triangle draw per mesh of the model.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

public class ContrastProgram extends ShaderProgram {

    // Uniform locations
    public int mvpMatrixLocation;
    /**
     * Location of u_contrast, set from draw's contrast argument. A value of -1 makes the factor
     * zero, so every channel becomes 0.5 and the output is mid grey.
     */
    public int contrastLocation;

    // Attribute locations
    public int positionLocation;
    public int texCoordLocation;

    public ContrastProgram() {
        super();

        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n"
        );

        // With u_contrast 1.0, a channel of 0.75 becomes (0.75 - 0.5) * 2 + 0.5 = 1.0 and 0.25
        // becomes 0.0; the shader does not clamp the stretched values before weighting them. White
        // (1, 1, 1) weighs to 0.3 + 0.59 + 0.11 = 1.0, and the 0.0 weight on alpha keeps alpha out
        // of the sum.
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;\n" +
                        "uniform float u_contrast;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 texelColor = texture2D(u_texture, v_texCoord);\n" +
                        "    texelColor.rgb = (texelColor.rgb - 0.5) * (u_contrast + 1.0) + 0.5;\n" +
                        "    vec4 scaledColor = texelColor * vec4(0.3, 0.59, 0.11, 0.0);\n" +
                        "    float luminance = scaledColor.r + scaledColor.g + scaledColor.b;\n" +
                        "    gl_FragColor = vec4(luminance, luminance, luminance, texelColor.a);\n" +
                        "}\n"
        );

        // Create a program.
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        // Error check
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // glGetProgramiv writes the link result into linkStatus[0]; GL_FALSE there means the two
        // shaders did not link together.
        if (linkStatus[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Get handles to uniform and attribute variables.
        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        contrastLocation = GLES20.glGetUniformLocation(programId, "u_contrast");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * mvpMatrix is read as 16 floats from index 0 in column-major order, since transpose is false.
     * The matrix and contrast are set once, before the loop, and apply to every mesh it draws.
     */
    public void draw(Model model, float[] mvpMatrix, float contrast) {
        // Use the program.
        GLES20.glUseProgram(programId);
        // Set the ModelViewProjection matrix in the shader.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        // Set the contrast factor, where 0.0 is no change and 1.0 doubles the contrast.
        GLES20.glUniform1f(contrastLocation, contrast);

        for (EntryList list : model.parts) {
            for (Mesh part : list.items) {

                // Pass in the position information
                GLES20.glEnableVertexAttribArray(positionLocation);
                // Stride 12 bytes for packed x, y, z floats; the texture coordinates below use 8
                // bytes for packed s, t.
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, part.vertexBuffer);

                // Pass in the texture coordinate information
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, part.texCoordBuffer);

                // Bind the part's texture, if any
                if (part.textureSet.texture != null) {
                    // Without a texture of its own, a mesh samples whatever texture the active
                    // unit still has bound.
                    part.textureSet.texture.bind();
                }

                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
            }
        }
    }
}
