/*
 * Dagger factory that constructs a fresh AnisotropicModelShader every time get() is called,
 * null-checks it with Dagger's Preconditions and returns it as a plain Object.
 */
package app.text.di;

import app.render.shader.AnisotropicModelShader;

public final class AnisotropicModelShaderProvider implements dagger.internal.Factory {
  public static final AnisotropicModelShaderProvider instance = new AnisotropicModelShaderProvider();

  @Override
  public Object get() {
    AnisotropicModelShader shader = new AnisotropicModelShader();
    dagger.internal.Preconditions.checkNotNull(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
