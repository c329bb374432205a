/*
 * Compiles and links a GLSL ES 2.0 program that shades textured models with two fixed lights and a
 * per-texel tangent direction read from a texture, then caches the program's uniform and attribute
 * locations in public fields. The constructor needs a current GLES context and throws
 * IllegalStateException when the program cannot be created or linked. Each draw derives a normal
 * matrix from view and model through the shared modelViewMatrix field and uploads the uniforms
 * once. It then binds each mesh's buffers and two texture units and issues one triangle draw per
 * mesh.
 */
package app.render.shader;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.Texture;

/**
 * Renders 3D models using 2D anisotropic direction textures.
 */
public class AnisotropicModelShader extends ShaderProgram {

    /**
     * The ids for all the attributes variables that are passed to the shaders.
     */
    public int positionLocation, normalLocation, uvLocation;
    /**
     * Values come from glGetUniformLocation; -1 means the linked program has no active uniform of
     * that name, and GLES ignores uploads to -1.
     */
    public int mvpMatrixLocation, modelMatrixLocation, viewMatrixLocation,
            normalMatrixLocation;
    public int lightDirLocation, lightDir2Location;
    /**
     * Sampler uniforms; draw points them at texture units 0 and 1.
     */
    public int anisoDirectionTextureLocation, diffuseTextureLocation;
    /**
     * color1 and color2 are mixed by the combined intensity. The shader weights the two lights 0.7
     * and 0.3 and stretches [0.702, 1.0] to [0, 1], so a mix of 0.851 lands at 0.5, halfway
     * between them. Values outside that band are not clamped, so the colour extrapolates past
     * either end before it is multiplied by the diffuse texture.
     */
    public int color1Location, color2Location;
    /**
     * Location of the shader uniform named A, the per-axis slope pair.
     */
    public int slopeLocation;


    /**
     * Column-major scratch matrix as android.opengl.Matrix expects. Each draw overwrites the
     * identity start with view times model, so between calls it holds the last draw's value.
     */
    public float[] modelViewMatrix = {1f, 0f, 0f, 0f,
                                      0f, 1f, 0f, 0f,
                                      0f, 0f, 1f, 0f,
                                      0f, 0f, 0f, 1f};

    public float slopeRange[] = new float[]{0.05f, 0.375f};

    /**
     * Builds a per-vertex frame from the model normal and a fixed tangent (-1,0,0) and bitangent
     * (0,1,0), all rotated into camera space by normalMatrix. Each vec3 given to mat3 is a column,
     * so the rows of TBN are T, B and N, and TBN * v yields (dot(T,v), dot(B,v), dot(N,v)), moving
     * camera-space vectors into tangent space. Light directions get w = 0 so the view matrix only
     * rotates them; V points from the vertex to the camera origin, and H and H2 are each light's
     * half vector with V.
     */
    private final String vertexShader =
            "precision highp float;\n" +
                    "attribute vec4 vertPositionModelspace;\n" +
                    "attribute vec3 vertNormalModelspace;\n" +
                    "attribute vec2 vertexUV;\n" +
                    "uniform mat4 modelViewProjectionMatrix;\n" +
                    "uniform mat3 normalMatrix;\n" +
                    "uniform mat4 modelMatrix;\n" +
                    "uniform mat4 viewMatrix;\n" +
                    "uniform vec3 LightDir;\n" +
                    "uniform vec3 LightDir2;\n" +
                    "varying vec2 textureCoord;\n" +
                    "varying vec3 N;\n" +
                    "varying vec3 L;\n" +
                    "varying vec3 H;\n" +
                    "varying vec3 L2;\n" +
                    "varying vec3 H2;\n" +
                    "varying vec3 R;\n" +
                    "vec3 vertTangentModelSpace  = vec3(-1.0, 0.0, 0.0);\n" +
                    "vec3 vertBitangentModelSpace = vec3(0.0, 1.0, 0.0);\n" +
                    "void main()\n" +
                    "{\n" +
                    "    vec3 vertNormalCameraspace = normalize(normalMatrix * vertNormalModelspace);\n" +
                    "    vec3 vertTangentCameraspace = normalize(normalMatrix * vertTangentModelSpace);\n" +
                    "    vec3 vertBitangentCameraspace = normalize(normalMatrix * vertBitangentModelSpace);\n" +
                    "    mat3 TBN = mat3(\n" +
                    "                vec3(vertTangentCameraspace.x, vertBitangentCameraspace.x, vertNormalCameraspace.x),\n" +
                    "                vec3(vertTangentCameraspace.y, vertBitangentCameraspace.y, vertNormalCameraspace.y),\n" +
                    "                vec3(vertTangentCameraspace.z, vertBitangentCameraspace.z, vertNormalCameraspace.z)\n" +
                    "                );\n" +
                    "    vec3 V;\n" +
                    "    vec3 eyeDir;\n" +
                    "    vec4 pos;\n" +
                    "    pos    = viewMatrix * modelMatrix * vertPositionModelspace;\n" +
                    "    eyeDir = TBN * pos.xyz;\n" +
                    "    N = normalize(TBN * vertNormalCameraspace);\n" +
                    "    L = normalize(TBN * (viewMatrix * vec4(LightDir,0.0)).xyz);\n" +
                    "    L2 = normalize(TBN * (viewMatrix * vec4(LightDir2,0.0)).xyz);\n" +
                    "    V = normalize(TBN * (vec3(0.0,0.0,0.0) - pos.xyz));\n" +
                    "    H = normalize(L + V);\n" +
                    "    H2 = normalize(L2 + V);\n" +
                    "    R = normalize(reflect(eyeDir, N));\n" +
                    "    textureCoord = vertexUV;\n" +
                    "    gl_Position = modelViewProjectionMatrix * vertPositionModelspace;\n" +
                    "}\n";

    /**
     * The direction texture is decoded from [0,1] to [-1,1] by rgb*2-1, so 0.5 gives 0 and 1.0
     * gives 1. Swapping its y and x gives T, and B is T turned 90 degrees in the plane.
     * getIntensity adds a constant diffuse term to a highlight whose exponent E grows more
     * negative as the half vector leans along T or B, scaled by 1/A.x and 1/A.y. A smaller slope
     * therefore narrows the highlight on that axis, and a zero component of A divides by zero.
     */
    private final String fragmentShader =
            "precision highp float;\n" +
                    "const float PI = 3.14159;\n" +
                    "const float ONE_OVER_PI = 1.0 / PI;\n" +
                    "uniform sampler2D anisoDirectionTexture;\n" +
                    "uniform sampler2D diffuseTexture;\n" +
                    "uniform vec4 color1;\n" +
                    "uniform vec4 color2;\n" +
                    "const vec2 P = vec2(0.289, 0.214);            // Diffuse (x) and specular reflectance (y)\n" +
                    "uniform vec2 A;           // Slope distribution in x and y\n" +
                    "const vec3 Scale = vec3(4.315, 3.077, 1.233); // Scale factors for intensity computation\n" +
                    "varying vec2 textureCoord;\n" +
                    "varying vec3 N;\n" +
                    "varying vec3 L;\n" +
                    "varying vec3 H;\n" +
                    "varying vec3 L2;\n" +
                    "varying vec3 H2;\n" +
                    "varying vec3 R;\n" +
                    "float getIntensity(vec3 T, vec3 B, vec3 lightVec, vec3 halfVec)\n" +
                    "{\n" +
                    "    float e1;\n" +
                    "    float e2;\n" +
                    "    float E;\n" +
                    "    float cosThetaI;\n" +
                    "    float cosThetaR;\n" +
                    "    float brdf;\n" +
                    "    e1 = dot(halfVec, T) / A.x;\n" +
                    "    e2 = dot(halfVec, B) / A.y;\n" +
                    "    E = -2.0 * ((e1 * e1 + e2 * e2) / (1.0 + dot(halfVec, N)));\n" +
                    "    cosThetaI = dot(N, lightVec);\n" +
                    "    cosThetaR = dot(N, R);\n" +
                    "    brdf = P.x * ONE_OVER_PI +\n" +
                    "           P.y * (1.0 / sqrt(cosThetaI * cosThetaR)) *\n" +
                    "           (1.0 / (4.0 * PI * A.x * A.y)) * exp(E);\n" +
                    "    return Scale[0] * P.x * ONE_OVER_PI +\n" +
                    "            Scale[1] * P.y * cosThetaI * brdf +\n" +
                    "            Scale[2] * dot(halfVec, N) * P.y;\n" +
                    "}\n" +
                    "void main()\n" +
                    "{\n" +
                    "    float valA = 2.0; float valB = 1.0;\n" +
                    "    vec3 anisoDir = texture2D(anisoDirectionTexture, textureCoord).rgb*valA - valB;\n" +
                    "    vec4 diffuseTextureColor = texture2D(diffuseTexture, textureCoord);\n" +
                    "    // Tangent vector\n" +
                    "    vec3 T = normalize(vec3(anisoDir.y, anisoDir.x, 0.0));\n" +
                    "    vec3 B = vec3(-T.y, T.x, 0.0);\n" +
                    "    float brightness = 0.7;\n" +
                    "    float intensity  = getIntensity(T, B, L, H);\n" +
                    "    float intensity2 = getIntensity(T, B, L2, H2);\n" +
                    "    float xMin = 0.702; float xMax = 1.0;\n" +
                    "    float mixVal = (brightness*intensity) + ((1.0-brightness)*intensity2);\n" +
                // colorizing final intensity
                    "    mixVal = (mixVal - xMin)/(xMax - xMin);\n" +
                    "    vec3 color = mix(color1.rgb, color2.rgb, mixVal);\n" +
                    "    color *= diffuseTextureColor.rgb;\n" +
                    "    gl_FragColor = vec4(color, diffuseTextureColor.a);\n" +
                    "}\n";


    /**
     * Must run on a thread with a current GLES context; only the link status is checked here
     * before locations are read.
     */
    public AnisotropicModelShader() {
        // Create the shader program.
        int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        // glCreateProgram returns 0 on failure, which the else branch turns into
        // IllegalStateException.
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
                // Deleting the program and zeroing programId before throwing leaves no
                // linked-but-failed program id on the instance.
                GLES20.glDeleteProgram(programId);
                programId = 0;
                throw new IllegalStateException("glLinkProgram failed");
            }
            // After linkage we can use shader program.
            GLES20.glUseProgram(programId);
            // Get locations of all the variables passed to the shaders
            mvpMatrixLocation = GLES20.glGetUniformLocation(programId,
                    "modelViewProjectionMatrix");
            normalMatrixLocation = GLES20.glGetUniformLocation(programId,
                    "normalMatrix");
            modelMatrixLocation = GLES20.glGetUniformLocation(programId,
                    "modelMatrix");
            viewMatrixLocation = GLES20.glGetUniformLocation(programId,
                    "viewMatrix");
            lightDirLocation = GLES20.glGetUniformLocation(programId, "LightDir");
            lightDir2Location = GLES20.glGetUniformLocation(programId, "LightDir2");
            anisoDirectionTextureLocation = GLES20.glGetUniformLocation(programId,
                    "anisoDirectionTexture");
            diffuseTextureLocation = GLES20.glGetUniformLocation(programId,
                    "diffuseTexture");
            color1Location = GLES20.glGetUniformLocation(programId, "color1");
            color2Location = GLES20.glGetUniformLocation(programId, "color2");
            // The slope pair is looked up under the shader name A, not a name matching this field.
            slopeLocation = GLES20.glGetUniformLocation(programId, "A");

            positionLocation = GLES20.glGetAttribLocation(programId,
                    "vertPositionModelspace");
            // Vertex attribute enable state belongs to the context, not the program, so draw
            // enables these again before setting each mesh's pointers.
            GLES20.glEnableVertexAttribArray(positionLocation);
            normalLocation = GLES20.glGetAttribLocation(programId,
                    "vertNormalModelspace");
            GLES20.glEnableVertexAttribArray(normalLocation);
            uvLocation = GLES20.glGetAttribLocation(programId, "vertexUV");
            GLES20.glEnableVertexAttribArray(uvLocation);
        } else {
            throw new IllegalStateException("glCreateProgram failed");
        }
    }

    /**
     * Draw a 3D model using the Anisotropic shader
     *
     * @param model
     * @param color1
     * @param color2
     * @param slope
     * @param mvpMatrix
     * @param lightDir
     * @param modelMatrix
     * @param lightDir2
     * @param viewMatrix
     */
    public void draw(final Model model, final float[] color1, final float[] color2,
                     final float[] slope, final float[] mvpMatrix, final float[] lightDir,
                     final float[] modelMatrix, final float[] lightDir2,
                     final float[] viewMatrix) {
        // Expects mvpMatrix, modelMatrix and viewMatrix as 16-float column-major arrays. color1
        // and color2 need at least 4 floats each, and slope needs at least 2 nonzero floats.
        GLES20.glUseProgram(programId);
        // modelViewMatrix = viewMatrix * modelMatrix, so a vertex gets the model transform first
        // and the view transform second.
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);

        float normalMatrix3[] = {0, 0, 0,
                                 0, 0, 0,
                                 0, 0, 0};
        float normalMatrix4[] = {0, 0, 0, 0,
                                 0, 0, 0, 0,
                                 0, 0, 0, 0,
                                 0, 0, 0, 0};
        float tempMatrix[] = {0, 0, 0, 0,
                              0, 0, 0, 0,
                              0, 0, 0, 0,
                              0, 0, 0, 0};

        /**
         * normalMatrix = transpose(inverse(modelViewMatrix))
         */
        Matrix.transposeM(tempMatrix, 0, modelViewMatrix, 0);
        // Inverting the transpose equals transposing the inverse, which keeps normals
        // perpendicular to surfaces under non-uniform scaling; for a pure rotation the result is
        // the rotation itself. The nine copies that follow take the upper-left 3x3 of this
        // column-major 4x4. Indices 0-2, 4-6 and 8-10 are its first three columns, skipping 3, 7
        // and 11 (bottom row) and 12-15 (translation).
        Matrix.invertM(normalMatrix4, 0, tempMatrix, 0);
        // set the 3d normal matrix
        normalMatrix3[0] = normalMatrix4[0];
        normalMatrix3[1] = normalMatrix4[1];
        normalMatrix3[2] = normalMatrix4[2];
        normalMatrix3[3] = normalMatrix4[4];
        normalMatrix3[4] = normalMatrix4[5];
        normalMatrix3[5] = normalMatrix4[6];
        normalMatrix3[6] = normalMatrix4[8];
        normalMatrix3[7] = normalMatrix4[9];
        normalMatrix3[8] = normalMatrix4[10];

        // Apply the projection and view model transformation
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(viewMatrixLocation, 1, false, viewMatrix, 0);
        // transpose is false because every array here is already column-major, and GLES 2.0
        // accepts only false for this flag.
        GLES20.glUniformMatrix3fv(normalMatrixLocation, 1, false, normalMatrix3, 0);
        // passing the direction texture to the program
        GLES20.glUniform1i(anisoDirectionTextureLocation, 0); // texture unit 0
        // These unit numbers must match the glActiveTexture calls in the mesh loop: direction
        // texture on unit 0, diffuse texture on unit 1.
        GLES20.glUniform1i(diffuseTextureLocation, 1); // texture unit 1
        // Adding the light direction
        float lightDirs[] = {-5f, -5f, 20f};
        // The first light is (-5, -5, 20); setting x to 5 then gives the second light (5, -5, 20),
        // mirrored left to right. Reusing the array works because glUniform3fv reads the values at
        // call time, and the vertex shader normalizes both.
        GLES20.glUniform3fv(lightDirLocation, 1, lightDirs, 0);
        lightDirs[0] = 5f;
        GLES20.glUniform3fv(lightDir2Location, 1, lightDirs, 0);
        // passing the colorize information
        GLES20.glUniform4fv(color1Location, 1, color1, 0);
        // Only the rgb of the two colours take part in shading, because the output alpha comes
        // from the diffuse texture.
        GLES20.glUniform4fv(color2Location, 1, color2, 0);
        // slope distribution
        GLES20.glUniform2fv(slopeLocation, 1, slope, 0);

        // Now draw them one after the other
        for (EntryList parts : model.parts) {
            // Uniforms set above hold for every mesh; only attribute pointers, textures and the
            // draw call change per mesh.
            for (Mesh item : parts.items) {
                // passing the actual data as vertex attributes
                GLES20.glEnableVertexAttribArray(positionLocation);
                // A stride of 3 * 4 = 12 bytes means tightly packed xyz floats. Normals use the
                // same layout, and texture coordinates use 2 * 4 = 8 bytes per uv pair.
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false,
                        3 * 4, item.vertexBuffer);
                GLES20.glEnableVertexAttribArray(normalLocation);
                GLES20.glVertexAttribPointer(normalLocation, 3, GLES20.GL_FLOAT, false,
                        3 * 4, item.normalBuffer);
                // texture coordinates
                GLES20.glEnableVertexAttribArray(uvLocation);
                GLES20.glVertexAttribPointer(uvLocation, 2, GLES20.GL_FLOAT, false, 2 * 4,
                        item.texCoordBuffer);

                // Unit 0 receives textureSet.texture, which the shader reads as the direction
                // texture; bind runs while that unit is active.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                final Texture aTexture = item.textureSet.texture;
                // A null texture skips the bind, so the unit keeps whatever texture was last bound
                // to it.
                if (null != aTexture) aTexture.bind();
                // Unit 1 receives secondaryTexture, the source of diffuse colour and alpha. After
                // the loop, draw makes unit 0 active again.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                final Texture bTexture = item.textureSet.secondaryTexture;
                if (null != bTexture) bTexture.bind();

                // Draws vertexCount vertices from index 0 as separate triangles, three vertices
                // each; a leftover one or two vertices form no triangle.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, item.vertexCount);
            }
        }
        // Reset the active texture unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }
}
