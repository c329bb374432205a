/*
 * Dagger factory that constructs a new ProgressBarProgram per get() call and null-checks it. The
 * static provider() returns the shared singleton typed as a Factory of ProgressBarProgram.
 */
package app.text.di;

import app.render.shader.ProgressBarProgram;

public final class ProgressBarProgramProvider implements dagger.internal.Factory {
  public static final ProgressBarProgramProvider instance = new ProgressBarProgramProvider();

  @Override
  public Object get() {
    ProgressBarProgram program = new ProgressBarProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  public static dagger.internal.Factory<ProgressBarProgram> provider() {
    return instance;
  }
}
