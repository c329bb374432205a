package app.text.di;

import app.render.shader.BlendProgram;

/**
 * Stateless shared provider; each get call builds a new BlendProgram in MULTIPLY_BLEND mode.
 */
public final class MultiplyBlendProvider implements c.b.b_2 {
  public static final MultiplyBlendProvider instance = new MultiplyBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.MULTIPLY_BLEND);
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
