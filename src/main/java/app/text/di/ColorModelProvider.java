/*
 * Dagger factory that returns a brand-new ColorModel from each get() call, after Dagger's null
 * check, as an untyped Object.
 */
package app.text.di;

import app.render.shader.ColorModel;

public final class ColorModelProvider implements dagger.internal.Factory {
  public static final ColorModelProvider instance = new ColorModelProvider();

  @Override
  public Object get() {
    ColorModel model = new ColorModel();
    dagger.internal.Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }
}
