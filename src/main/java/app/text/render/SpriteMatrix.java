/*
 * Builds model matrices that scale a quad to its texture's pixel size times factor, optionally
 * moving it. Each fill method resets the matrix to identity, so earlier contents are discarded,
 * and takes the size from the first mesh of the first part.
 */
package app.text.render;

import android.opengl.Matrix;

public class SpriteMatrix {
  /**
   * Ratio of pixels to units. The default turns a 180-pixel texture into 2 units.
   */
  public float factor;

  public void fillMatrix(float[] matrix, Model mesh) {
    Texture texture = mesh.getPart(0).getMesh(0).textureSet.texture;
    fillScaleMatrix(matrix, texture.width, texture.height);
  }

  public void fillMatrixScrolled(float[] matrix, Model mesh, float scrollOffset) {
    Texture texture = mesh.getPart(0).getMesh(0).textureSet.texture;
    
    Matrix.setIdentityM(matrix, 0);
    float scaleX = texture.width;
    float scaleY = texture.height;
    float offsetX = 0;
    // Raises the quad by half its height minus scrollOffset. For example, height 90, scroll 0 and
    // the default factor give a y offset of 0.5.
    float offsetY = (scaleY / 2f) - scrollOffset;
    
    offsetX *= factor;
    offsetY *= factor;
    scaleX *= factor;
    scaleY *= factor;
    
    Matrix.translateM(matrix, 0, offsetX, offsetY, 0);
    Matrix.scaleM(matrix, 0, scaleX, scaleY, 1.0f);
  }
  
  public void fillMatrixOffset(float[] matrix, Model mesh, float offsetX, float offsetY) {
    Texture texture = mesh.getPart(0).getMesh(0).textureSet.texture;
    
    fillTranslatedMatrix(matrix, texture.width, texture.height, offsetX, offsetY);
  }

  public SpriteMatrix() {
    // 1 / 90
    factor = 0.011111111f;
  }

  public SpriteMatrix(float zoom) {
    // Example: zoom 8 gives factor 0.5. A zoom of 0 gives infinity under float division, not an
    // exception.
    factor = 4.0f / zoom;
  }

  public void fillScaleMatrix(float[] matrix, float scaleX, float scaleY) {

    Matrix.setIdentityM(matrix, 0);

    scaleX *= factor;
    scaleY *= factor;

    Matrix.scaleM(matrix, 0, scaleX, scaleY, 1.0f);
  }

  public void fillTranslatedMatrix(float[] matrix, float scaleX, float scaleY, float offsetX, float offsetY) {

    Matrix.setIdentityM(matrix, 0);

    offsetX *= factor;
    offsetY *= factor;
    scaleX *= factor;
    scaleY *= factor;

    // Translating and then scaling means vertices are scaled first and then moved. The offsets are
    // multiplied by factor but not by the texture size.
    Matrix.translateM(matrix, 0, offsetX, offsetY, 0);
    Matrix.scaleM(matrix, 0, scaleX, scaleY, 1.0f);
  }
}
