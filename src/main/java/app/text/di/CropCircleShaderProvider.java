/*
 * Dagger factory producing a fresh CropCircleShader on every get() call, checked for null, then
 * returned as Object.
 */
package app.text.di;

import app.render.shader.CropCircleShader;

public final class CropCircleShaderProvider implements dagger.internal.Factory {
  public static final CropCircleShaderProvider instance = new CropCircleShaderProvider();

  @Override
  public Object get() {
    CropCircleShader shader = new CropCircleShader();
    dagger.internal.Preconditions.checkNotNull(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
