/*
 * Dagger factory creating a new EnvironmentMapProgram on each get() call. AppComponent caches one
 * via DoubleCheck for the TextSprite injector.
 */
package app.text.di;

import app.render.shader.EnvironmentMapProgram;

public final class EnvironmentMapProgramProvider implements dagger.internal.Factory {
  public static final EnvironmentMapProgramProvider instance = new EnvironmentMapProgramProvider();

  @Override
  public Object get() {
    EnvironmentMapProgram program = new EnvironmentMapProgram();
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
