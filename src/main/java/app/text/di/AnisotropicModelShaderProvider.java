package app.text.di;

import app.render.shader.AnisotropicModelShader;

/**
 * Stateless shared provider; each get call builds a new AnisotropicModelShader instance.
 */
public final class AnisotropicModelShaderProvider implements c.b.b_2 {
  public static final AnisotropicModelShaderProvider instance = new AnisotropicModelShaderProvider();

  @Override
  public Object get() {
    AnisotropicModelShader shader = new AnisotropicModelShader();
    b.e.a.a.d.c.z.a(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
