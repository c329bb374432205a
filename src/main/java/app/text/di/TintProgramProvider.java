/*
 * Dagger factory building a new TintProgram per get() call. AppComponent caches one via
 * DoubleCheck and shares it with every injector.
 */
package app.text.di;

import app.render.shader.TintProgram;

public final class TintProgramProvider implements dagger.internal.Factory {
  public static final TintProgramProvider instance = new TintProgramProvider();

  @Override
  public Object get() {
    TintProgram program = new TintProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
