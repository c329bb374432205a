package app.text.di;

import app.render.shader.EnvironmentMapProgram;

/**
 * Stateless shared provider; each get call builds a new EnvironmentMapProgram instance.
 */
public final class EnvironmentMapProgramProvider implements c.b.b_2 {
  public static final EnvironmentMapProgramProvider instance = new EnvironmentMapProgramProvider();

  @Override
  public Object get() {
    EnvironmentMapProgram program = new EnvironmentMapProgram();
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
