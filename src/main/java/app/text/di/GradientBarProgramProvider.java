package app.text.di;

import app.render.shader.GradientBarProgram;

/**
 * Stateless shared provider; each get call builds a new GradientBarProgram.
 */
public final class GradientBarProgramProvider implements c.b.b_2 {
  public static final GradientBarProgramProvider instance = new GradientBarProgramProvider();

  @Override
  public Object get() {
    GradientBarProgram program = new GradientBarProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  /**
   * Returns the shared instance, not a new provider.
   */
  public static c.b.b_2<GradientBarProgram> provider() {
    return instance;
  }
}
