/*
 * Builds and runs a GLES 2.0 shader program that draws a circular arc progress bar, computed in
 * the fragment shader from each fragment's texture coordinate. For each point, the shader measures
 * its radius and angle around the texture centre (0.5, 0.5). It keeps points whose angle falls in
 * the filled part of the arc and whose radius is within thickness of u_radius, and softens both
 * ring edges over u_tolerance. It can add round end caps and blends from start colour to end
 * colour along the fill. The constructor compiles, links and caches every location; draw uploads
 * all uniforms once per call and then draws each mesh.
 */
package app.render.shader;

import app.di.root.WatchFaceUtils;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

public class ProgressBarProgram extends ShaderProgram {

    // Uniform locations
    public int mvpMatrixLocation;
    public int textureLocation;
    /**
     * Location of u_thickness, the half-width of the ring. A point is fully covered when its
     * distance from the centre is within thickness of u_radius, in units where 0.5 reaches the
     * texture edge; radius 0.4 with thickness 0.05 covers 0.35 to 0.45.
     */
    public int thicknessLocation;
    public int startLocation;
    public int sizeLocation;
    public int progressLocation;
    public int startColorLocation;
    public int endColorLocation;
    /**
     * Location of u_tolerance, the width of the linear fade past each ring and cap edge. The
     * shader divides by it, so it must be above zero; with 0.01, the ring above fades out at 0.34
     * and 0.46.
     */
    public int toleranceLocation;
    public int radiusLocation;
    /**
     * Location of u_drawCaps, 1.0 or 0.0. When it is 1.0, a disc of radius thickness is added at
     * the start angle and at the progress angle, so even progress 0 shows a dot in the start
     * colour.
     */
    public int drawCapsLocation;

    // Attribute locations
    public int positionLocation;
    public int texCoordLocation;

    public ProgressBarProgram() {
        super();

        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 u_mvpMatrix;   // A constant representing the combined model/view/projection matrix.\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    // Pass the texture coordinates through to the fragment shader.\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n"
        );

        // Program for drawing a circular progress bar.
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision highp float;\n" +
                        "const float PI = 3.1415926535897932384626433832795;\n" +
                        "uniform sampler2D u_progressBarTexture;\n" +
                        "uniform float u_thickness;\n" +
                        "uniform float u_start;\n" +
                        "uniform float u_size;\n" +
                        "uniform float u_progress;\n" +
                        "uniform vec4 u_startColor;\n" +
                        "uniform vec4 u_endColor;\n" +
                        "uniform float u_tolerance;\n" +
                        "uniform float u_radius;\n" +
                        "uniform float u_drawCaps;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "float drawCap(float angle, float x, float y) {\n" +
                        "    float rad = angle * PI / 180.0;\n" +
                        "    vec2 delta = vec2(u_radius * sin(rad) - x, u_radius * cos(rad) - y);\n" +
                        "    float r = length(delta);\n" +
                        "    return clamp((-r + u_tolerance + u_thickness) / u_tolerance, 0.0, 1.0);\n" +
                        "}\n" +
                        "void main() {\n" +
                        "    vec4 startColor = vec4(u_startColor.rgb * u_startColor.a, u_startColor.a);\n" +
                        "    vec4 endColor = vec4(u_endColor.rgb * u_endColor.a, u_endColor.a);\n" +
                        "    float end = u_start + u_size;\n" +
                        "    float x = v_texCoord.x - 0.5;\n" +
                        "    float y = v_texCoord.y - 0.5;\n" +
                        "    float r = sqrt(x * x + y * y);\n" +
                        "    float theta = atan(-y, x) / PI * 180.0 - 90.0;\n" +
                        "    theta = mod(theta - 180.0, 360.0);\n" +
                        "    if(theta < u_start - 0.5 * (360.0 - u_size)) theta += 360.0;\n" +
                        "    float normalized = (theta - u_start) / (end - u_start);\n" +
                        "    vec4 progressBarColor = mix(startColor, endColor, u_progress > 0.0 ? normalized / u_progress : 0.0);\n" +
                        "    float alpha = float(normalized > 0.0 && normalized < u_progress);\n" +
                        "    alpha = alpha * min(1.0, min((-u_radius + u_thickness + r + u_tolerance) / u_tolerance, (u_radius + u_thickness - r + u_tolerance) / u_tolerance));\n" +
                        "    alpha = max(alpha, u_drawCaps * drawCap(u_start, x, y));\n" +
                        "    alpha = max(alpha, u_drawCaps * drawCap(u_start + (end - u_start) * u_progress, x, y));\n" +
                        "    gl_FragColor = mix(vec4(0, 0, 0, 0), progressBarColor, alpha);\n" +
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

        // Get handles to uniform and attribute variables.
        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        textureLocation = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
        thicknessLocation = GLES20.glGetUniformLocation(programId, "u_thickness");
        // Angles are in degrees around the centre of texture space: 0 points toward y = 1, 90
        // toward x = 1 and 180 toward y = 0. This matches the sin/cos placement used in drawCap.
        startLocation = GLES20.glGetUniformLocation(programId, "u_start");
        // Location of u_size, the arc's full span in degrees; it must be nonzero, since normalized
        // divides by it. Points more than half the unused gap below u_start get 360 added. With
        // start 270 and size 180, a point at 0 counts as 360 (normalized 0.5), while one at 200
        // gives about -0.39 and stays empty.
        sizeLocation = GLES20.glGetUniformLocation(programId, "u_size");
        // Location of u_progress. A point is drawn only when normalized lies strictly between 0
        // and progress. Colour spans the filled part only, so at progress 0.5 a point at
        // normalized 0.25 gets the halfway colour.
        progressLocation = GLES20.glGetUniformLocation(programId, "u_progress");
        startColorLocation = GLES20.glGetUniformLocation(programId, "u_startColor");
        endColorLocation = GLES20.glGetUniformLocation(programId, "u_endColor");
        toleranceLocation = GLES20.glGetUniformLocation(programId, "u_tolerance");
        radiusLocation = GLES20.glGetUniformLocation(programId, "u_radius");
        drawCapsLocation = GLES20.glGetUniformLocation(programId, "u_drawCaps");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * A negative start gets a single 360 added, so -90 becomes 270, while values below -360 remain
     * negative. Progress goes through WatchFaceUtils.clampFloat with bounds 0 and 1.
     */
    public void draw(Model model, float[] mvpMatrix, float thickness, float start, float size, float progress, float[] startColor, float[] endColor, float tolerance, float radius, boolean drawCaps) {
        // Use the program.
        GLES20.glUseProgram(programId);
        // Set the ModelViewProjection matrix in the shader.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        // Sample the progress bar texture from texture unit 0
        GLES20.glUniform1i(textureLocation, 0);
        // Pass in the thickness
        GLES20.glUniform1f(thicknessLocation, thickness);
        // Pass in the start angle, shifted into the positive range if negative
        GLES20.glUniform1f(startLocation, start < 0 ? start + 360 : start);
        // Pass in the size of the progress bar, in degrees
        GLES20.glUniform1f(sizeLocation, size);
        // Pass in the progress bar progress (between 0 and 1)
        GLES20.glUniform1f(progressLocation, WatchFaceUtils.clampFloat(progress, 0.0f, 1.0f));
        // Pass in the start and end colors of the progress bar
        GLES20.glUniform4fv(startColorLocation, 1, startColor, 0);
        // Both colours are read as 4 RGBA floats from index 0, without premultiplied alpha,
        // because the shader multiplies rgb by alpha itself. A start colour of (1, 0, 0, 0.5)
        // comes out as (0.5, 0, 0, 0.5) at full coverage.
        GLES20.glUniform4fv(endColorLocation, 1, endColor, 0);
        // Pass in the tolerance
        GLES20.glUniform1f(toleranceLocation, tolerance);
        // Pass in the radius
        GLES20.glUniform1f(radiusLocation, radius);
        // Pass in whether to draw the end caps
        GLES20.glUniform1f(drawCapsLocation, drawCaps ? 1.0f : 0.0f);

        for (EntryList list : model.parts) {
            for (Mesh part : list.items) {

                // Pass in the position information
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, part.vertexBuffer);

                // Pass in the texture coordinate information
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, part.texCoordBuffer);

                // Activate texture unit 0 and bind it to the texture
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                // Unit 0 was made active just before, so the bind lands on the unit that
                // textureLocation was set to.
                if (part.textureSet.texture != null) {
                    part.textureSet.texture.bind();
                }

                // Draw the triangles
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
            }
        }
    }
}
