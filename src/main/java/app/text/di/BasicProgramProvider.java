package app.text.di;

import app.text.render.shader.BasicProgram;

/**
 * Stateless shared provider; each get call builds a new BasicProgram.
 */
public final class BasicProgramProvider implements c.b.b_2 {
  public static final BasicProgramProvider instance = new BasicProgramProvider();

  @Override
  public Object get() {
    BasicProgram program = new BasicProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
