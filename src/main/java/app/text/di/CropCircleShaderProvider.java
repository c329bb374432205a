package app.text.di;

import app.render.shader.CropCircleShader;

/**
 * Stateless shared provider; each get call builds a new CropCircleShader.
 */
public final class CropCircleShaderProvider implements c.b.b_2 {
  public static final CropCircleShaderProvider instance = new CropCircleShaderProvider();

  @Override
  public Object get() {
    CropCircleShader shader = new CropCircleShader();
    b.e.a.a.d.c.z.a(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
