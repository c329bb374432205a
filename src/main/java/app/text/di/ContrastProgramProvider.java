package app.text.di;

import app.render.shader.ContrastProgram;

/**
 * Stateless shared provider; each get call builds a new ContrastProgram.
 */
public final class ContrastProgramProvider implements c.b.b_2 {
  public static final ContrastProgramProvider instance = new ContrastProgramProvider();

  @Override
  public Object get() {
    ContrastProgram program = new ContrastProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
