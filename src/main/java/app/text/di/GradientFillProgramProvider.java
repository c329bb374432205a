/*
 * Dagger factory whose shared instance returns a fresh GradientFillProgram from each get() call
 * after verifying it is not null.
 */
package app.text.di;

import app.render.shader.GradientFillProgram;

public final class GradientFillProgramProvider implements dagger.internal.Factory {
  public static final GradientFillProgramProvider instance = new GradientFillProgramProvider();

  @Override
  public Object get() {
    GradientFillProgram program = new GradientFillProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
