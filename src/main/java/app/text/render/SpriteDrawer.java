/*
 * Draws a single textured quad at a fixed position. init builds the model from a texture, places
 * it with the projection's fillMatrixOffset, and multiplies the shared viewProjection by that
 * model matrix once. draw reuses that product, so viewProjection must be set before construction.
 * drawRotated instead recomputes through the static scratch matrices in matrices, which every
 * SpriteDrawer shares.
 */
package app.text.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.text.di.AppComponent;
import app.render.shader.TintProgram;
import app.di.root.WatchFaceUtils;

public class SpriteDrawer {
  public static final MatrixHolder matrices = new MatrixHolder();

  public final float[] modelMatrix = new float[16];
  public final float[] mvpMatrix = new float[16];

  public float x;

  public float y;

  public SpriteMatrix projection;

  public TintProgram renderer;

  public Model mesh;

  public SpriteDrawer(SpriteMatrix projection, int resourceId) {
    this.init(projection, TextureManager.getInstance().loadTextureFromResource(resourceId), 0, 0);
  }

  public SpriteDrawer(SpriteMatrix projection, String textureAssetName) {
    this.init(projection, TextureManager.getInstance().loadTexture(textureAssetName, GLES20.GL_CLAMP_TO_EDGE), 0, 0);
  }

  public SpriteDrawer(SpriteMatrix projection, String textureAssetName, float x, float y) {
    this.init(projection, TextureManager.getInstance().loadTexture(textureAssetName, GLES20.GL_CLAMP_TO_EDGE), x, y);
  }

  /**
   * Each constructor calls this. draw and drawRotated need renderer, which
   * SpriteInjector.injectMembers assigns.
   */
  public final void init(SpriteMatrix projection, Texture texture, float x, float y) {
    ((AppComponent) WatchFaceUtils.remoteConfig).tweenFactory.injectMembers(this);

    this.mesh = ModelFactory.createFromTexture(texture);
    this.projection = projection;

    this.x = x;
    this.y = y;

    this.projection.fillMatrixOffset(modelMatrix, mesh, this.x, this.y);

    Matrix.multiplyMM(mvpMatrix, 0, matrices.viewProjection, 0, modelMatrix, 0);
  }

  public void draw() {
    draw(Colors.WHITE);
  }

  public void draw(float[] tint) {
    renderer.draw(mesh, mvpMatrix, tint);
  }

  public void drawRotated(float[] tint, float rot) {
    Matrix.setIdentityM(matrices.rotationMatrix, 0);
    // Rotates by rot degrees about the z axis.
    Matrix.rotateM(matrices.rotationMatrix, 0, rot, 0, 0, 1);

    // The rotation is multiplied on the left of the model matrix, so the placed sprite turns about
    // the world origin, not its own offset point. With x and y at zero the two are the same.
    Matrix.multiplyMM(matrices.modelMatrixTemp, 0, matrices.rotationMatrix, 0, modelMatrix, 0);
    Matrix.multiplyMM(matrices.mvpTemp, 0, matrices.viewProjection, 0, matrices.modelMatrixTemp, 0);

    renderer.draw(mesh, matrices.mvpTemp, tint);
  }
}
