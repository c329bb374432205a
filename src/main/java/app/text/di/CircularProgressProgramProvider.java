package app.text.di;

import app.render.shader.CircularProgressProgram;

/**
 * Stateless shared provider; each get call builds a new CircularProgressProgram instance.
 */
public final class CircularProgressProgramProvider implements c.b.b_2 {
  public static final CircularProgressProgramProvider instance = new CircularProgressProgramProvider();

  @Override
  public Object get() {
    CircularProgressProgram program = new CircularProgressProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
