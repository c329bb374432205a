/*
 * Dagger factory that builds a separate GradientProgressProgram on every get() invocation, passes
 * it through Dagger's null check and returns it.
 */
package app.text.di;

import app.render.shader.GradientProgressProgram;

public final class GradientProgressProgramProvider implements dagger.internal.Factory {
  public static final GradientProgressProgramProvider instance = new GradientProgressProgramProvider();

  @Override
  public Object get() {
    GradientProgressProgram program = new GradientProgressProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
