package app.text.di;

import app.render.shader.ProgressBarShader;

/**
 * Stateless shared provider; each get call builds a new ProgressBarShader.
 */
public final class ProgressBarShaderProvider implements c.b.b_2 {
  public static final ProgressBarShaderProvider instance = new ProgressBarShaderProvider();

  @Override
  public Object get() {
    ProgressBarShader shader = new ProgressBarShader();
    b.e.a.a.d.c.z.a(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
