package app.text.di;

import app.render.shader.BlendProgram;

/**
 * Stateless shared provider; each get call builds a new BlendProgram in NORMAL_BLEND mode.
 */
public final class NormalBlendProvider implements c.b.b_2 {
  public static final NormalBlendProvider instance = new NormalBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.NORMAL_BLEND);
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
