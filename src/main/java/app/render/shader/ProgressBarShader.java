package app.render.shader;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.Texture;

/**
 * Draws a ring-shaped progress arc on a mesh, with angles in degrees and optional rounded end caps
 * at both ends of the filled part.
 */
public class ProgressBarShader extends ShaderProgram {
    public int mvpMatrixLocation;
    public int progressBarTextureLocation;
    /**
     * Looked up like the rest but draw always uploads 0 for the inner-thickness, line and
     * true-colour flags.
     */
    public int thicknessLocation, innerThicknessFactorLocation;
    public int startLocation, sizeLocation, progressLocation;
    public int colorLocation, highlightColorLocation;
    public int toleranceLocation, radiusLocation;
    public int drawCapsLocation, renderAsLinesLocation;
    public int useTrueColorLocation;
    public int positionLocation, texCoordLocation;

    private final String vertexShader = "" +
            // This matrix member variable provides a hook to manipulate
            // the coordinates of the objects that use this vertex shader
            "uniform mat4 u_mvpMatrix;   // A constant representing the combined model/view/projection matrix.\n" +

            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +

            "varying vec2 v_texCoord;\n" +

            "void main() {\n" +
            // the matrix must be included as a modifier of gl_Position
            "    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.\n" +
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    // Pass the texture coordinates through to the fragment shader.\n" +
            "    v_texCoord = a_texCoord.st;\n" +
            "}\n";

    private final String fragmentShader = "" +
            "precision highp float;\n" +
            "const float PI = 3.1415926535897932384626433832795;\n" +
            "uniform sampler2D u_progressBarTexture;\n" +

            // thickness of the line (controls the size of the ring)
            "uniform float u_thickness;\n" +
            // start angle of the progress bar
            "uniform float u_start;\n" +
            // span/spread of the progress bar (along the circle)
            "uniform float u_size;\n" +
            // amount of progress filled from the start
            "uniform float u_progress;\n" +
            // color for progress bar
            "uniform vec4 u_color;\n" +
            // color to be used for highlights
            "uniform vec4 u_highlightColor;\n" +
            // tolerance used for smoothing the edges
            "uniform float u_tolerance;\n" +

            // radius of the progress bar
            "uniform float u_radius;\n" +

            // toggles drawing of the end caps
            "uniform float u_drawCaps;\n" +

            // render as lines option
            "uniform float u_renderAsLines;\n" +

            // inner space when the progress is rendered as lines
            "uniform float u_innerThicknessFactor;\n" +

            // selects the texture color instead of the interpolated one
            "uniform float u_useTrueColor;\n" +

            "varying vec2 v_texCoord;\n" +

            "float liesOnSemicircle(float angle, float x, float y, float angleMultiplier, float thickMult) {\n" +
            // angle of start (or end)
            "    float rad = angle * PI / 180.0;\n" +
            // find the center point of the line
            "    vec2 b = vec2(u_radius * sin(rad), u_radius * cos(rad));\n" +
            // distance of a point from the center point of line
            "    vec2 delta = vec2(b.x - x, b.y - y);\n" +
            // distance of current point to center point of line
            "    float r = length(delta);\n" +
            // take two vector of current point from center of circle: a = (x,y); b = (bx,by);
            "    vec3 aNorm = normalize(vec3(x,y,0.0));\n" +
            "    vec3 bNorm = normalize(vec3(b.x, b.y, 0.0));\n" +
            "    vec3 n = vec3(0.0, 0.0, 1.0);\n" +
            "    float c = clamp((-r + u_tolerance + u_thickness * thickMult) / u_tolerance, 0.0, 1.0);\n" +

            "    vec3 cProd = cross(aNorm, bNorm);\n" +
            // only keep the half of the cap on the side given by angleMultiplier
            "    if (angleMultiplier * dot(n, cProd) < 0.0) return 0.0;\n" +
            "    return c;\n" +
            "}\n" +

            "float drawCap(float angle, float x, float y, float angleMult) {\n" +
            // rendering as lines
            "    float outer = liesOnSemicircle(angle, x, y, angleMult, 1.0) ;\n" +
            "    float inner = u_renderAsLines * liesOnSemicircle(angle, x, y, angleMult, u_innerThicknessFactor) ;\n" +
            "    return clamp(outer * ( 1.0 - inner ), 0.0, 1.0);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 sample = texture2D(u_progressBarTexture, v_texCoord);\n" +
            "    float end = u_start + u_size;\n" + // angle at end of progress bar
            // Interpolate using the red channel of the texture to highlight progress
            "    vec4 progressBarColor = mix(u_color, u_highlightColor, sample.r);\n" +
            "    progressBarColor = mix(progressBarColor, sample, u_useTrueColor);\n" +
            "    float x = v_texCoord.x - 0.5;\n" +
            "    float y = v_texCoord.y - 0.5;\n" +
            "    float r = sqrt(x * x + y * y);\n" + // length of point from center
            "    float theta = atan(-y, x) / PI * 180.0 - 90.0;\n" +
            "    theta = mod(theta - 180.0, 360.0);\n" +
            "    if(theta < u_start) theta += 360.0;\n" +
            "    float normalized = (theta - u_start) / (end - u_start);\n" +
            "    float thickness = min(1.0, min((-u_radius + r + u_thickness + u_tolerance) / u_tolerance, (u_radius - r + u_thickness + u_tolerance) / u_tolerance));\n" +
            "    float innerThickness = u_renderAsLines * min(1.0, min((-u_radius + r + u_thickness * u_innerThicknessFactor + u_tolerance) / u_tolerance, (u_radius - r + u_thickness * u_innerThicknessFactor + u_tolerance) / u_tolerance));\n" +
            "    float alpha = float(normalized > 0.0 && normalized < u_progress);\n" +
            "    alpha = alpha * thickness;\n" +
            // Adjusting for the inner portion
            "    alpha = max(alpha * ( 1.0 - innerThickness ), 0.0);\n" +
            "    alpha = max(alpha, u_drawCaps * drawCap(u_start, x, y, -1.0));\n" +
            "    alpha = max(alpha, u_drawCaps * drawCap(u_start + (end - u_start) * u_progress, x, y, 1.0));\n" +
            "    alpha *= progressBarColor.a;\n" +

            "    gl_FragColor = mix(vec4(0, 0, 0, 0), progressBarColor, alpha);\n" +
            "}\n";


    public ProgressBarShader() {
        // Create the shader program.
        int vertexShaderHandle = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderHandle = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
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
                GLES20.glDeleteProgram(programId);
                // Cleared so programId never points at a deleted program after the throw.
                programId = 0;
                throw new IllegalStateException("glLinkProgram failed");
            }
            // After linkage we can use shader program.
            GLES20.glUseProgram(programId);
            // Get locations of all the variables passed to the shaders
            mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
            progressBarTextureLocation = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
            thicknessLocation = GLES20.glGetUniformLocation(programId, "u_thickness");
            innerThicknessFactorLocation = GLES20.glGetUniformLocation(programId, "u_innerThicknessFactor");
            startLocation = GLES20.glGetUniformLocation(programId, "u_start");
            sizeLocation = GLES20.glGetUniformLocation(programId, "u_size");
            progressLocation = GLES20.glGetUniformLocation(programId, "u_progress");
            colorLocation = GLES20.glGetUniformLocation(programId, "u_color");
            highlightColorLocation = GLES20.glGetUniformLocation(programId, "u_highlightColor");
            toleranceLocation = GLES20.glGetUniformLocation(programId, "u_tolerance");
            radiusLocation = GLES20.glGetUniformLocation(programId, "u_radius");
            drawCapsLocation = GLES20.glGetUniformLocation(programId, "u_drawCaps");
            renderAsLinesLocation = GLES20.glGetUniformLocation(programId, "u_renderAsLines");
            useTrueColorLocation = GLES20.glGetUniformLocation(programId, "u_useTrueColor");
            positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
            GLES20.glEnableVertexAttribArray(positionLocation);
            texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
            GLES20.glEnableVertexAttribArray(texCoordLocation);
        } else {
            throw new IllegalStateException("glCreateProgram failed");
        }
    }

    /**
     * Start and size are in degrees; progress is the filled fraction of size, so values beyond
     * 0..1 run past the arc end.
     */
    public void draw(final Model model, final float[] mvpMatrix, final float thickness, final float start,
                     final float size, final float progress, final float[] color,
                     final float[] highlightColor, final float tolerance, final float radius,
                     final boolean drawCaps) {
        // notify OpenGL to use this program/shader
        GLES20.glUseProgram(programId);

        // apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        // Adding the texture location
        GLES20.glUniform1i(progressBarTextureLocation, 0);
        // Passing thickness to the shader
        GLES20.glUniform1f(thicknessLocation, thickness);
        // Only one turn is added, so a start below -360 stays negative; the shader needs start in
        // 0..360 to match its theta range, e.g. -90 becomes 270.
        GLES20.glUniform1f(startLocation, start < 0 ? start + 360 : start);
        // The shader divides by size when normalising theta, so a size of 0 gives no defined fill.
        GLES20.glUniform1f(sizeLocation, size);
        GLES20.glUniform1f(progressLocation, progress);
        GLES20.glUniform4fv(colorLocation, 1, color, 0);
        GLES20.glUniform4fv(highlightColorLocation, 1, highlightColor, 0);
        // Tolerance is the width of the soft edge and is also a divisor in the shader, so it must
        // be nonzero.
        GLES20.glUniform1f(toleranceLocation, tolerance);
        GLES20.glUniform1f(radiusLocation, radius);
        final float drawCapsFloat = (drawCaps) ? 1.0f : 0.0f;
        GLES20.glUniform1f(drawCapsLocation, drawCapsFloat);
        // With lines off, the inner thickness term is multiplied out, so the factor below has no
        // effect.
        final float renderAsLines = 0.0f;
        GLES20.glUniform1f(renderAsLinesLocation, renderAsLines);
        final float innerThicknessFactorFloat = 0.0f;
        GLES20.glUniform1f(innerThicknessFactorLocation, innerThicknessFactorFloat);
        final float useTrueColor = 0.0f;
        GLES20.glUniform1f(useTrueColorLocation, useTrueColor);

        // Now draw them one after the other
        for (EntryList parts : model.parts) {
            for (Mesh item : parts.items) {
                // passing the actual data as vertex attributes
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, item.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, item.texCoordBuffer);
                // Only unit 0 is used, and it gets the mesh's second texture; a null keeps the
                // previous binding.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                final Texture texture = item.textureSet.secondaryTexture;
                if (null != texture) texture.bind();
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, item.vertexCount);
            }
        }
    }
}
