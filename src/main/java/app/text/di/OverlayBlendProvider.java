package app.text.di;

import app.render.shader.BlendProgram;

/**
 * Stateless shared provider; each get call builds a new BlendProgram in OVERLAY_BLEND mode.
 */
public final class OverlayBlendProvider implements c.b.b_2 {
  public static final OverlayBlendProvider instance = new OverlayBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.OVERLAY_BLEND);
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }
}
