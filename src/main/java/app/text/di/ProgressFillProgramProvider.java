/*
 * Dagger factory that returns a newly created ProgressFillProgram from each get() call, verified
 * non-null by Dagger's Preconditions.
 */
package app.text.di;

import app.render.shader.ProgressFillProgram;

public final class ProgressFillProgramProvider implements dagger.internal.Factory {
  public static final ProgressFillProgramProvider instance = new ProgressFillProgramProvider();

  @Override
  public Object get() {
    ProgressFillProgram program = new ProgressFillProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
