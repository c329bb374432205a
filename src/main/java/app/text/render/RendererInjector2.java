/*
 * Member injector that gives an AnimatedSprite the TintProgram renderer its draw method calls. A
 * null target throws NullPointerException before the provider is used.
 */
package app.text.render;

import app.render.shader.TintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RendererInjector2 implements MembersInjector<AnimatedSprite> {
  public final Provider<TintProgram> rendererProvider;

  @Override
  public void injectMembers(AnimatedSprite instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    rendererProvider.get();
    instance.renderer = rendererProvider.get();
  }

  public RendererInjector2(Provider<TintProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }
}
