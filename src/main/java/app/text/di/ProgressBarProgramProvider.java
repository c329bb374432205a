package app.text.di;

import app.render.shader.ProgressBarProgram;

/**
 * Stateless shared provider; each get call builds a new ProgressBarProgram.
 */
public final class ProgressBarProgramProvider implements c.b.b_2 {
  public static final ProgressBarProgramProvider instance = new ProgressBarProgramProvider();

  @Override
  public Object get() {
    ProgressBarProgram program = new ProgressBarProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  /**
   * Returns the shared instance, not a new provider.
   */
  public static c.b.b_2<ProgressBarProgram> provider() {
    return instance;
  }
}
