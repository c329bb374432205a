/*
 * Builds a GLES 2.0 shader program that shades a surface with a reflection taken from an
 * environment texture, using per-pixel normals encoded in the base texture's colour. The vertex
 * shader builds a tangent-space basis from the transformed normal and the fixed model-space
 * tangent (1, 0, 0) and bitangent (0, 1, 0). It passes the vertex-to-camera vector, in that space,
 * to the fragment shader. The fragment shader decodes a normal from the base texel and reflects
 * the view direction about it. It then looks up the reflection in the environment texture and
 * multiply-blends it, and then u_tintColor, into the base colour. There is no draw method; the
 * constructor keeps only the three attribute locations.
 */
package app.render.shader;

import android.opengl.GLES20;

public class EnvironmentMapProgram extends ShaderProgram {

    // Attribute locations
    public int positionLocation;
    /**
     * Location of a_normal; the vertex shader reads it as a vec3 and transforms it by the 3x3
     * u_normalMatrix.
     */
    public int normalLocation;
    public int texCoordLocation;

    public EnvironmentMapProgram() {
        super();

        // mat3 takes columns, so listing (T.x, B.x, N.x) and so on makes TBN the transpose of [T B
        // N]. TBN * v therefore yields (T·v, B·v, N·v), turning the camera-space vertex-to-camera
        // vector into tangent space. Under an identity normal matrix with normal (0, 0, 1), TBN is
        // the identity and the vector passes through unchanged.
        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER,
                "precision highp float;\n" +
                        "uniform mat4 u_mvpMatrix;\n" +
                        "uniform mat3 u_normalMatrix;\n" +
                        "uniform mat4 u_modelMatrix;\n" +
                        "uniform mat4 u_viewMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec3 a_normal;\n" +
                        "attribute vec2 a_texCoord;\n" +
                        "varying mediump vec3 v_directionToCamera;\n" +
                        "varying mediump vec2 v_texCoord;\n" +
                        "vec3 vertTangentModelSpace   = vec3(1.0, 0.0, 0.0);\n" +
                        "vec3 vertBitangentModelSpace = vec3(0.0, 1.0, 0.0);\n" +
                        "void main()\n" +
                        "{\n" +
                        "    vec3 vertNormalCameraspace = normalize(u_normalMatrix * a_normal);\n" +
                        "    vec3 vertTangentCameraspace = normalize(u_normalMatrix * vertTangentModelSpace);\n" +
                        "    vec3 vertBitangentCameraspace = normalize(u_normalMatrix * vertBitangentModelSpace);\n" +
                        "    mat3 TBN = mat3(\n" +
                        "                    vec3(vertTangentCameraspace.x, vertBitangentCameraspace.x, vertNormalCameraspace.x),\n" +
                        "                    vec3(vertTangentCameraspace.y, vertBitangentCameraspace.y, vertNormalCameraspace.y),\n" +
                        "                    vec3(vertTangentCameraspace.z, vertBitangentCameraspace.z, vertNormalCameraspace.z)\n" +
                        "                    );\n" +
                        "    // Vector that goes from the vertex to the camera, in camera space.\n" +
                        "    // In camera space, the camera is at the origin (0,0,0).\n" +
                        "    vec3 vertPosCameraspace = (u_viewMatrix * u_modelMatrix * a_position).xyz;\n" +
                        "    v_directionToCamera  = vec3(0.0,0.0,0.0) - vertPosCameraspace;\n" +
                        "    v_directionToCamera = TBN * v_directionToCamera;\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n"
        );

        // Fragment shader blending an environment reflection into the base texture.
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision highp float;\n" +
                        "varying mediump vec3 v_directionToCamera;\n" +
                        "varying mediump vec2 v_texCoord;\n" +
                        "uniform sampler2D u_baseTexture;\n" +
                        "uniform sampler2D u_envTexture;\n" +
                        "uniform vec4 u_tintColor;\n" +
                        "vec3 getEnvironmentReflectionColor(vec3 eye, vec3 normal) {\n" +
                        "    mediump vec3 r = reflect( eye, normal );\n" +
                        "    mediump float m = 2.0 * sqrt( r.x * r.x + r.y * r.y + (r.z + 1.0) * (r.z + 1.0) );\n" +
                        "    mediump vec2 vN = r.xy / m + 0.5;\n" +
                        "    mediump vec3 color = texture2D( u_envTexture, vN ).rgb;\n" +
                        "    return color;\n" +
                        "}\n" +
                        "\n" +
                        "vec3 multiplyBlend(vec3 base, vec3 blend, float opacity) {\n" +
                        "    return (base*blend * opacity + base * (1.0 - opacity));\n" +
                        "}\n" +
                        "vec4 multiplyBlend(vec4 base, vec4 blend) {\n" +
                        "    return vec4(multiplyBlend(base.rgb, blend.rgb, blend.a), base.a);\n" +
                        "}\n" +
                        "void main()\n" +
                        "{\n" +
                        "    float valA = 2.0; float valB = 1.0;\n" +
                        "    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n" +
                        "    mediump vec3 normalNormalized = normalize(baseTextureColor.rgb*valA - valB);\n" +
                        "    mediump vec3 eyeCoord = normalize(v_directionToCamera);\n" +
                        "    mediump vec4 envReflectionColor = vec4(getEnvironmentReflectionColor(-eyeCoord, normalNormalized), 1.0);\n" +
                        "    vec4 baseColor = multiplyBlend(baseTextureColor, envReflectionColor);\n" +
                        "    gl_FragColor = vec4(multiplyBlend(baseColor, u_tintColor).rgb * baseTextureColor.a, baseTextureColor.a);\n" +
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
        if (linkStatus[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Get handles to uniform and attribute variables; the uniform handles are not kept.
        GLES20.glUseProgram(programId);

        // Locations stay fixed until the program is linked again, so code that sets these uniforms
        // can query them again by the same names from programId.
        GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        GLES20.glGetUniformLocation(programId, "u_normalMatrix");
        GLES20.glGetUniformLocation(programId, "u_modelMatrix");
        // v_directionToCamera is computed from u_viewMatrix * u_modelMatrix, while gl_Position
        // uses u_mvpMatrix. The three must describe the same model and view, or the reflection
        // will not line up with the drawn geometry.
        GLES20.glGetUniformLocation(programId, "u_viewMatrix");
        // u_baseTexture serves as both colour and normal source: each RGB channel is mapped from
        // [0, 1] to [-1, 1] by rgb * 2.0 - 1.0. A texel of (0.5, 0.5, 1.0) therefore decodes to
        // the normal (0, 0, 1).
        GLES20.glGetUniformLocation(programId, "u_baseTexture");
        // u_envTexture is sampled with sphere-map coordinates: the reflection r is divided by m =
        // 2 * length(r + (0, 0, 1)) and shifted by 0.5. Looking straight along the normal gives r
        // = (0, 0, 1), so m = 4 and the lookup lands at the centre (0.5, 0.5).
        GLES20.glGetUniformLocation(programId, "u_envTexture");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        normalLocation = GLES20.glGetAttribLocation(programId, "a_normal");
        GLES20.glEnableVertexAttribArray(normalLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // The tint is multiply-blended last, with its own alpha as opacity: rgb = base * tint * a
        // + base * (1 - a). Tint alpha 0 leaves the colour untouched and 1 multiplies it fully.
        // The reflection blend always uses opacity 1.0, and the final rgb is then scaled by the
        // base texel's alpha.
        GLES20.glGetUniformLocation(programId, "u_tintColor");
    }
}
