/*
 * Dagger factory that constructs a new GradientBarProgram per get() call and null-checks it. The
 * static provider() returns the shared singleton typed as a Factory of GradientBarProgram.
 */
package app.text.di;

import app.render.shader.GradientBarProgram;

public final class GradientBarProgramProvider implements dagger.internal.Factory {
  public static final GradientBarProgramProvider instance = new GradientBarProgramProvider();

  @Override
  public Object get() {
    GradientBarProgram program = new GradientBarProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  public static dagger.internal.Factory<GradientBarProgram> provider() {
    return instance;
  }
}
