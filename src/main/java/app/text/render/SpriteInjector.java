/*
 * Member injector for SpriteDrawer. A null target throws NullPointerException. Otherwise it
 * assigns the TintProgram that draw and drawRotated call, and requests a BlendProgram from its
 * second provider on every injection.
 */
package app.text.render;

import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SpriteInjector implements MembersInjector<SpriteDrawer> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<BlendProgram> dependencyProvider;

  @Override
  public void injectMembers(SpriteDrawer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.renderer = rendererProvider.get();
    BlendProgram dep = dependencyProvider.get();
  }

  public SpriteInjector(Provider<TintProgram> rendererProvider, Provider<BlendProgram> dependencyProvider) {
    this.rendererProvider = rendererProvider;
    this.dependencyProvider = dependencyProvider;
  }
}
