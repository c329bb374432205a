/*
 * Dagger factory returning a newly built BasicProgram from each get() call, after a null check,
 * typed as Object.
 */
package app.text.di;

import app.text.render.shader.BasicProgram;

public final class BasicProgramProvider implements dagger.internal.Factory {
  public static final BasicProgramProvider instance = new BasicProgramProvider();

  @Override
  public Object get() {
    BasicProgram program = new BasicProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
