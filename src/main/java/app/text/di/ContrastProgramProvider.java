/*
 * Dagger factory whose single shared instance creates a new ContrastProgram per get() call and
 * null-checks it before returning.
 */
package app.text.di;

import app.render.shader.ContrastProgram;

public final class ContrastProgramProvider implements dagger.internal.Factory {
  public static final ContrastProgramProvider instance = new ContrastProgramProvider();

  @Override
  public Object get() {
    ContrastProgram program = new ContrastProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
