/*
 * Dagger factory producing a new BlendProgram configured for hard-light blending on each get()
 * call, null-checked and returned as Object.
 */
package app.text.di;

import app.render.shader.BlendProgram;

public final class HardLightBlendProvider implements dagger.internal.Factory {
  public static final HardLightBlendProvider instance = new HardLightBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.HARD_LIGHT_BLEND);
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
