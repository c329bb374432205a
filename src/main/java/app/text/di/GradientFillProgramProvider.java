package app.text.di;

import app.render.shader.GradientFillProgram;

/**
 * Stateless shared provider; each get call builds a new GradientFillProgram instance.
 */
public final class GradientFillProgramProvider implements c.b.b_2 {
  public static final GradientFillProgramProvider instance = new GradientFillProgramProvider();

  @Override
  public Object get() {
    GradientFillProgram program = new GradientFillProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
