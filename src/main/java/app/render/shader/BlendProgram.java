/*
 * Builds and runs a GLES 2.0 program whose fragment shader is generated from a list of blend
 * modes. The constructor declares uniforms for each layer and appends blend functions read from a
 * resource. It then chains one call per layer in main, compiles and links the program at once (so
 * it needs a current GL context), and caches every location. drawLayers feeds layer textures,
 * alphas and colors to those locations in the same layer order. It then draws each mesh of the
 * model, using that mesh's own texture as the base.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.model.ResourceReader;
import app.text.render.Colors;
import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.Texture;

import java.util.Iterator;

/**
 * A shader that draws an entire model by combining its base texture with a
 * series of blend-mode layers, each being either a solid color or a texture.
 * The result is scaled by an overall opacity.
 */
public class BlendProgram extends ShaderProgram {

    /**
     * The location to send transform matrices to.
     */
    public int mvpMatrixLocation;

    /**
     * The location to send vertex positions to.
     */
    public int positionLocation;

    /**
     * Attribute location for the two-float texture coordinate of each vertex.
     */
    public int texCoordLocation;

    /**
     * Layers in the order the generated shader applies them; each entry's textured flag decides
     * both the uniforms it gets and which drawLayers argument list it consumes.
     */
    public BlendMode[] blendModes;

    /**
     * Indexed by layer position: a textured layer stores its sampler location here and a color
     * layer its vec4 location. For modes {MULTIPLY_BLEND, OVERLAY_TEXTURE}, entry 0 is u_color0
     * and entry 1 is u_texture1.
     */
    public int[] layerColorLocations;
    /**
     * Indexed by count of textured layers, not layer position: in the example above, entry 0 is
     * u_alpha1.
     */
    public int[] layerAlphaLocations;
    /**
     * Location of u_opacity, which scales both the final alpha and the premultiplied color.
     */
    public int opacityLocation;

    /**
     * Fixed start of the fragment source. u_baseTexture never gets a location or value, so it
     * keeps the default sampler value 0 and reads texture unit 0.
     */
    public String FRAGMENT_HEADER = "precision mediump float;\n" +
            "uniform sampler2D u_baseTexture;\n" +
            "uniform float u_opacity;\n" +
            "varying vec2 v_texCoord;\n";

    /**
     * Throws IllegalStateException when the program cannot be created or linked; with no blend
     * modes, the shader only unpremultiplies the base texture and applies opacity.
     */
    public BlendProgram(BlendMode... blendModes) {
        this.blendModes = blendModes;
        layerColorLocations = new int[blendModes.length];
        StringBuilder sb = new StringBuilder();
        sb.append(FRAGMENT_HEADER);
        int texCount = 0;
        for (int i = 0; i < this.blendModes.length; i++) {
            if (this.blendModes[i].textured) {
                // Each textured layer gets its own sampler and float alpha, both suffixed with the
                // layer index i so names stay unique.
                sb.append("uniform sampler2D u_texture"+i+";\n");
                sb.append("uniform float u_alpha"+i+";\n");
                texCount++;
            } else {
                sb.append("uniform vec4 u_color" + i + ";\n");
            }
        }

        // Only textured layers have an alpha uniform, so this array is shorter than the layer list
        // whenever color layers are mixed in.
        layerAlphaLocations = new int[texCount];

        // The calls generated below use each mode's name as a GLSL function, so this text must
        // define it. Modes that share a name, such as MULTIPLY_BLEND and MULTIPLY_TEXTURE, need
        // both a (vec4, vec4) and a (vec4, sampler2D, vec2, float) overload.
        sb.append(ResourceReader.readResourceText("res/raw/photoshop.glsl"));
        sb.append("void main() {\n");
        sb.append("    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n");
        // Divides out premultiplied alpha so the blends work on straight color; a base alpha of 0
        // gives black rather than dividing.
        sb.append("    vec4 outputRgba = vec4(baseTextureColor.a > 0.0 ? baseTextureColor.rgb / baseTextureColor.a : vec3(0.0), baseTextureColor.a);\n");
        // Layers apply in array order, each taking the previous result as its first argument, so
        // reordering blendModes changes the image.
        for (int i = 0; i < this.blendModes.length; i++) {
            String submit = null;
            if (this.blendModes[i].textured) {
                submit = "    outputRgba = " + this.blendModes[i].getName() + "(outputRgba, u_texture" + i + ", v_texCoord, u_alpha" + i + ");\n";
            } else {
                submit = "    outputRgba = " + this.blendModes[i].getName() + "(outputRgba, u_color" + i + ");\n";
            }
            sb.append(submit);
        }
        // Output is premultiplied again: blended color (1, 0.5, 0) with alpha 0.8 and u_opacity
        // 0.5 gives opacity 0.4 and gl_FragColor (0.4, 0.2, 0, 0.4).
        sb.append("    float opacity = outputRgba.a * u_opacity;\n");
        sb.append(
                "    gl_FragColor = vec4(outputRgba.rgb * opacity, opacity);\n"
        );
        sb.append("}");

        String vertexSrc = ResourceReader.readResourceText("res/raw/vertex.glsl");

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, sb.toString());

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
        // This walk over the layers must match the source-generation loop, because both derive
        // uniform names from the same index i and textured flag.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        int texIter = 0;
        for (int i = 0; i < this.blendModes.length; i++) {
            if (this.blendModes[i].textured) {
                layerColorLocations[i] = GLES20.glGetUniformLocation(programId, "u_texture"+i);
                layerAlphaLocations[texIter] = GLES20.glGetUniformLocation(programId, "u_alpha"+i);
                texIter++;
            } else {
                layerColorLocations[i] = GLES20.glGetUniformLocation(programId, "u_color"+i);
            }
        }
        opacityLocation = GLES20.glGetUniformLocation(programId, "u_opacity");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        // Both attribute arrays are enabled here and again before each mesh draw.
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * Textured layers consume textures and alphas in order, and color layers consume colors in
     * order. A missing texture throws IndexOutOfBoundsException, a missing alpha defaults to 1.0
     * and a missing color to Colors.WHITE. All layer uniforms are set once before any mesh is
     * drawn.
     */
    public void drawLayers(Model model, float[] mvpMatrix, float opacity, Texture[] textures, float[] alphas, float[]... colors) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        int texIter = 0;
        int colorIter = 0;
        for (int i = 0; i < this.blendModes.length; i++) {
            if (this.blendModes[i].textured) {
                // Layer i uses texture unit i + 1, keeping unit 0 for the base texture. A textured
                // layer at position 1 binds to GL_TEXTURE2 and its sampler is set to 2, whether or
                // not earlier layers are textured.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i + 1);
                if (textures != null && texIter < textures.length) {
                    textures[texIter].bind();
                } else {
                    // The message counts textures from one, e.g. "looking for texture 2, only have
                    // 1".
                    String dbgStr = "Not enough textures: looking for texture ";
                    dbgStr += texIter+1;
                    dbgStr += ", only have ";
                    if (textures != null) {
                        dbgStr += textures.length;
                    } else {
                        dbgStr += 0;
                    }
                    throw new IndexOutOfBoundsException(dbgStr);
                }
                GLES20.glUniform1i(layerColorLocations[i], i+1);
                float alpha = 1.0f;
                if (alphas != null && texIter < alphas.length) {
                    alpha = alphas[texIter];
                }
                GLES20.glUniform1f(layerAlphaLocations[texIter], alpha);
                texIter++;
            } else {
                // colorIter advances only when a color is taken, so once colors run out every
                // remaining color layer is white.
                float[] rgba = Colors.WHITE;
                if (colors != null && colorIter < colors.length) {
                    rgba = colors[colorIter++];
                }
                GLES20.glUniform4fv(layerColorLocations[i], 1, rgba, 0);
            }
        }
        // Unit 0 must be active again so that each mesh's texture bind below lands on the unit
        // u_baseTexture samples.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1f(opacityLocation, opacity);

        Iterator<EntryList> iter = model.parts.iterator();
        EntryList subModel;
        Iterator<Mesh> iterMesh;
        Mesh mesh;
        while (iter.hasNext()) {
            subModel = iter.next();
            iterMesh = subModel.items.iterator();
            while (iterMesh.hasNext()) {
                mesh = iterMesh.next();

                GLES20.glEnableVertexAttribArray(positionLocation);
                // Positions are read as three tightly packed floats (12-byte stride) and texture
                // coordinates as two floats (8-byte stride).
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3*4, mesh.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2*4, mesh.texCoordBuffer);

                // A mesh without a texture uses whatever texture unit 0 last held as its base.
                Texture t = mesh.textureSet.texture;
                if (t != null) {
                    t.bind();
                }

                // Every three of the vertexCount vertices form one separate triangle.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.vertexCount);
            }
        }
    }

    /**
     * Passes no textures or alphas, so it only works when every layer is a color mode; any
     * textured layer makes drawLayers throw IndexOutOfBoundsException.
     */
    public void drawLayersWithAlphas(Model model, float[] mvpMatrix, float opacity, float[]... colors) {
        drawLayers(model, mvpMatrix, opacity, null, null, colors);
    }

    /**
     * Each mode pairs the GLSL function name that the generated main calls with whether that call
     * takes a sampler, coordinates and alpha, or a single vec4 color.
     */
    public static enum BlendMode {
        COLOR_BLEND("colorBlend", false),
        COLOR_BURN_BLEND("colorBurnBlend", false),
        DIFFERENCE_BLEND("differenceBlend", false),
        HARD_LIGHT_BLEND("hardLightBlend", false),
        MULTIPLY_BLEND("multiplyBlend", false),
        NORMAL_BLEND("normalBlend", false),
        OVERLAY_BLEND("overlayBlend", false),
        LIGHTEN_BLEND("lightenBlend", false),
        SOFT_LIGHT_BLEND("softLightBlend", false),
        MULTIPLY_TEXTURE("multiplyBlend", true),
        OVERLAY_TEXTURE("overlayBlend", true),
        SOFT_LIGHT_TEXTURE("softLightBlend", true),
        COLOR_DODGE_BLEND("colorDodgeBlend", false),
        SCREEN_BLEND("screenBlend", false),
        SCREEN_TEXTURE("screenBlend", true),
        DARKEN_BLEND("darkenBlend", false);

        public final String name;
        public final boolean textured;

        private BlendMode(String n, boolean textured) {
            this.name = n;
            this.textured = textured;
        }

        public String getName() {
            return this.name;
        }
    }
}
