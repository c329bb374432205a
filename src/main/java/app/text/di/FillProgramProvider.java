package app.text.di;

import app.render.shader.FillProgram;

/**
 * Stateless shared provider; each get call builds a new FillProgram.
 */
public final class FillProgramProvider implements c.b.b_2 {
  public static final FillProgramProvider instance = new FillProgramProvider();

  @Override
  public Object get() {
    FillProgram program = new FillProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
