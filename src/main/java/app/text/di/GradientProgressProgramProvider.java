package app.text.di;

import app.render.shader.GradientProgressProgram;

/**
 * Stateless shared provider; each get call builds a new GradientProgressProgram instance.
 */
public final class GradientProgressProgramProvider implements c.b.b_2 {
  public static final GradientProgressProgramProvider instance = new GradientProgressProgramProvider();

  @Override
  public Object get() {
    GradientProgressProgram program = new GradientProgressProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
