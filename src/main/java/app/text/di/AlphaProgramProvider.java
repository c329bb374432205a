package app.text.di;

import app.render.shader.AlphaProgram;

/**
 * Stateless shared provider; each get call builds a new AlphaProgram.
 */
public final class AlphaProgramProvider implements c.b.b_2 {
  public static final AlphaProgramProvider instance = new AlphaProgramProvider();

  @Override
  public Object get() {
    AlphaProgram program = new AlphaProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
