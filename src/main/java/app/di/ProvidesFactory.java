package app.di;

import app.fennelia.render.RadialProgressProgram;

import b.e.a.a.d.c.z;

/**
 * Stateless, so a single shared INSTANCE is enough.
 */
public final class ProvidesFactory implements c.b.b_2 {
  public static final ProvidesFactory INSTANCE = new ProvidesFactory();

  @Override
  public Object get() {
    // Each get() creates a new program; no instance is reused between calls.
    RadialProgressProgram program = new RadialProgressProgram();
    z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
