/*
 * Dagger factory that builds a BlendProgram in color-blend mode per get() call. Its static
 * provider() returns the shared singleton typed as a Factory of BlendProgram.
 */
package app.text.di;

import app.render.shader.BlendProgram;

public final class ColorBlendProvider implements dagger.internal.Factory {
  public static final ColorBlendProvider instance = new ColorBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.COLOR_BLEND);
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  public static dagger.internal.Factory<BlendProgram> provider() {
    return instance;
  }
}
