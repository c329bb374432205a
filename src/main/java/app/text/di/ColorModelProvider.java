package app.text.di;

import app.render.shader.ColorModel;

/**
 * Stateless shared provider; each get call builds a new ColorModel.
 */
public final class ColorModelProvider implements c.b.b_2 {
  public static final ColorModelProvider instance = new ColorModelProvider();

  @Override
  public Object get() {
    ColorModel model = new ColorModel();
    b.e.a.a.d.c.z.a(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }
}
