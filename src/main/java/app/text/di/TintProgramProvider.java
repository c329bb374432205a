package app.text.di;

import app.render.shader.TintProgram;

/**
 * Stateless shared provider; each get call builds a new TintProgram.
 */
public final class TintProgramProvider implements c.b.b_2 {
  public static final TintProgramProvider instance = new TintProgramProvider();

  @Override
  public Object get() {
    TintProgram program = new TintProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
