/*
 * Dagger factory that creates a separate CircularProgressProgram on every get() invocation,
 * verifies it is non-null through Dagger Preconditions and returns it.
 */
package app.text.di;

import app.render.shader.CircularProgressProgram;

public final class CircularProgressProgramProvider implements dagger.internal.Factory {
  public static final CircularProgressProgramProvider instance = new CircularProgressProgramProvider();

  @Override
  public Object get() {
    CircularProgressProgram program = new CircularProgressProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
