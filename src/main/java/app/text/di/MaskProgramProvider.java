/*
 * Dagger factory building a new MaskProgram per get() call. AppComponent caches one through
 * DoubleCheck and passes it to a text renderer injector.
 */
package app.text.di;

import app.render.shader.MaskProgram;

public final class MaskProgramProvider implements dagger.internal.Factory {
  public static final MaskProgramProvider instance = new MaskProgramProvider();

  @Override
  public Object get() {
    MaskProgram program = new MaskProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
