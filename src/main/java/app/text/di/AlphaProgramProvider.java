/*
 * Dagger factory whose shared instance builds a new AlphaProgram on each get() call; AppComponent
 * wraps it in DoubleCheck so only the first is kept.
 */
package app.text.di;

import app.render.shader.AlphaProgram;

public final class AlphaProgramProvider implements dagger.internal.Factory {
  public static final AlphaProgramProvider instance = new AlphaProgramProvider();

  @Override
  public Object get() {
    AlphaProgram program = new AlphaProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
