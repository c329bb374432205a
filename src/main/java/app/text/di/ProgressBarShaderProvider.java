/*
 * Dagger factory whose shared instance yields a freshly built ProgressBarShader from every get()
 * call, after a null check.
 */
package app.text.di;

import app.render.shader.ProgressBarShader;

public final class ProgressBarShaderProvider implements dagger.internal.Factory {
  public static final ProgressBarShaderProvider instance = new ProgressBarShaderProvider();

  @Override
  public Object get() {
    ProgressBarShader shader = new ProgressBarShader();
    dagger.internal.Preconditions.checkNotNull(shader, "Cannot return null from a non-@Nullable @Provides method");
    return shader;
  }
}
