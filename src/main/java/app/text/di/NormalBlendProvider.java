/*
 * Dagger factory producing a new BlendProgram configured for normal blending on each get() call,
 * null-checked and returned as Object.
 */
package app.text.di;

import app.render.shader.BlendProgram;

public final class NormalBlendProvider implements dagger.internal.Factory {
  public static final NormalBlendProvider instance = new NormalBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.NORMAL_BLEND);
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
