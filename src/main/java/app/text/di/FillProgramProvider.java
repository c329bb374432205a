/*
 * Dagger factory that hands out a newly constructed FillProgram from every get() call,
 * null-checked, as an Object.
 */
package app.text.di;

import app.render.shader.FillProgram;

public final class FillProgramProvider implements dagger.internal.Factory {
  public static final FillProgramProvider instance = new FillProgramProvider();

  @Override
  public Object get() {
    FillProgram program = new FillProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
