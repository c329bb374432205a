/*
 * Dagger factory producing a new BlendProgram in multiply mode per get() call. AppComponent caches
 * one via DoubleCheck and shares it with two injectors.
 */
package app.text.di;

import app.render.shader.BlendProgram;

public final class MultiplyBlendProvider implements dagger.internal.Factory {
  public static final MultiplyBlendProvider instance = new MultiplyBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.MULTIPLY_BLEND);
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
