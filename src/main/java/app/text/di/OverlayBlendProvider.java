/*
 * Dagger factory producing a new BlendProgram configured for overlay blending on each get() call,
 * null-checked and returned as Object.
 */
package app.text.di;

import app.render.shader.BlendProgram;

public final class OverlayBlendProvider implements dagger.internal.Factory {
  public static final OverlayBlendProvider instance = new OverlayBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.OVERLAY_BLEND);
    dagger.internal.Preconditions.checkNotNull(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
