/*
 * Builds a GLES 2.0 shader program that colors a textured model as a progress fill, then draws the
 * model's meshes with it. The constructor compiles both shaders, links them, looks up every
 * uniform and attribute location once and enables the two vertex attribute arrays. After that,
 * draw only sets uniforms, points the attributes at each mesh's buffers and issues the draw calls.
 * The texture supplies coverage through its alpha alone. The fill or unfill color comes from the
 * uniforms, chosen per fragment by where its texture coordinate lies relative to the half-way line
 * and an ellipse centred at (0.5, 0.5).
 */
package app.fennelia.render;

import android.opengl.GLES20;

import app.render.shader.ShaderProgram;
import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

public class RadialProgressProgram extends ShaderProgram {
	/**
	 * Locations cached once by the constructor; draw uses them without looking them up again.
	 */
	public int mvpMatrixHandle;
	public int fillColorHandle;
	public int unfillColorHandle;
	public int progressHandle;
	public int ry2Handle;
	public int positionHandle;
	public int texCoordHandle;

	public RadialProgressProgram() {
		super();
		int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
			"uniform mat4 u_mvpMatrix;\n" +
				"attribute vec4 a_position;\n" +
				"attribute vec4 a_texCoord;\n" +
				"varying vec2 v_texCoord;\n" +
				"void main() {\n" +
				"    gl_Position = u_mvpMatrix * a_position;\n" +
				"    v_texCoord = a_texCoord.st;\n" +
				"}\n");

		// The mix weight is always 0 or 1, so each fragment is entirely fill or entirely unfill.
		// From 0.5 upward the fill covers y <= 0.5 plus the inside of the ellipse; below 0.5 it
		// covers only the part of y < 0.5 outside the ellipse. The output color is multiplied by
		// alpha, giving premultiplied RGBA.
		int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
			"precision mediump float;\n" +
				"uniform sampler2D u_baseTexture;\n" +
				"uniform vec4 u_fillColor;\n" +
				"uniform vec4 u_unfillColor;\n" +
				"uniform float u_progress;\n" +
				"varying vec2 v_texCoord;\n" +
				"float rx2 = 0.3768589;\n" +
				"uniform float ry2;\n" +
				"void main() {\n" +
				"    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n" +
				"    vec4 overlayColor = mix(" +
				"u_unfillColor, u_fillColor, " +
				"u_progress >= 0.5 " +
				"? float(v_texCoord.y <= 0.5 || ((v_texCoord.x - 0.5) * (v_texCoord.x - 0.5)/rx2 + (v_texCoord.y - 0.5) * (v_texCoord.y - 0.5)/ry2 <= 1.0)) " +
				": float(v_texCoord.y < 0.5 && ((v_texCoord.x - 0.5) * (v_texCoord.x - 0.5)/rx2 + (v_texCoord.y - 0.5) * (v_texCoord.y - 0.5)/ry2 > 1.0)));\n" +
				"    float alpha = baseTextureColor.a * overlayColor.a;\n" +
				"    gl_FragColor = vec4(overlayColor.r * alpha, overlayColor.g * alpha, overlayColor.b * alpha, alpha);\n" +
				"}\n");

		programId = GLES20.glCreateProgram();
		if (programId == 0) {
			throw new IllegalStateException("glCreateProgram failed");
		}

		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(programId, fragmentShader);
		GLES20.glLinkProgram(programId);

		final int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// On a failed link the program is deleted and programId reset to 0 before throwing, so no
		// half-built program id remains in the field.
		if (linkStatus[0] == 0) {
			GLES20.glDeleteProgram(programId);
			programId = 0;
			throw new IllegalStateException("glLinkProgram failed");
		}

		GLES20.glUseProgram(programId);

		mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");

		fillColorHandle = GLES20.glGetUniformLocation(programId, "u_fillColor");
		unfillColorHandle = GLES20.glGetUniformLocation(programId, "u_unfillColor");
		progressHandle = GLES20.glGetUniformLocation(programId, "u_progress");
		ry2Handle = GLES20.glGetUniformLocation(programId, "ry2");



		positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
		// The attribute arrays are enabled only here; draw does not enable them again and relies
		// on this state.
		GLES20.glEnableVertexAttribArray(positionHandle);

		texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
		GLES20.glEnableVertexAttribArray(texCoordHandle);
	}
	/**
	 * Draws every mesh of the model with its own texture, filled up to progress (0 - 1). The
	 * ellipse's vertical radius is the distance of progress from the half-way point, so it grows
	 * from nothing at 0.5 to half the texture at 0 and at 1.
	 */
	public void draw(Model model, float[] mvpMatrix, float[] fillColor, float[] unfillColor, float progress) {
		GLES20.glUseProgram(programId);
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
		GLES20.glUniform4fv(fillColorHandle, 1, fillColor, 0);
		GLES20.glUniform4fv(unfillColorHandle, 1, unfillColor, 0);
		GLES20.glUniform1f(progressHandle, progress);
		float ry = Math.abs(progress - 0.5f);
		// Example: progress 0.25 gives ry 0.25 and ry2 0.0625. A fragment at x 0.5, y 0.3 scores
		// 0.04 / 0.0625 = 0.64, which is inside the ellipse, so in the below-half branch it gets
		// the unfill color.
		GLES20.glUniform1f(ry2Handle, ry * ry);

		for (EntryList part : model.parts) {
			for (Mesh mesh : part.items) {
				// Positions are three floats per vertex (12-byte stride) and texture coordinates
				// two floats (8-byte stride), read directly from each mesh's buffers.
				GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mesh.vertexBuffer);
				GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mesh.texCoordBuffer);
				// A mesh without a texture draws with whichever texture is already bound.
				if (mesh.textureSet.texture != null) {
					mesh.textureSet.texture.bind();
				}
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.vertexCount);
			}
		}
	}
}
