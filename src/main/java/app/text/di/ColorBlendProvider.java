package app.text.di;

import app.render.shader.BlendProgram;

/**
 * Stateless shared provider; each get call builds a new BlendProgram in COLOR_BLEND mode.
 */
public final class ColorBlendProvider implements c.b.b_2 {
  public static final ColorBlendProvider instance = new ColorBlendProvider();

  @Override
  public Object get() {
    BlendProgram program = new BlendProgram(BlendProgram.BlendMode.COLOR_BLEND);
    b.e.a.a.d.c.z.a(program, "Cannot return null from a non-@Nullable @Provides method");
    return program;
  }

  /**
   * Returns the shared instance, not a new provider.
   */
  public static c.b.b_2<BlendProgram> provider() {
    return instance;
  }
}
