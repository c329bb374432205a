/*
 * Fills a WatchFaceRenderer's meshRenderer and spriteRenderer from two providers, after passing
 * the tint provider to RendererInjector.injectRepository.
 */
package app.dial.colors;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchFaceRendererInjector implements MembersInjector<WatchFaceRenderer> {

  public final Provider<AlphaProgram> spriteRendererProvider;
  public final Provider<TintProgram> rendererProvider;

  /**
   * The constructor takes the tint provider first, the reverse of the order the fields are
   * declared in.
   */
  public WatchFaceRendererInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> spriteRendererProvider) {
    this.rendererProvider = rendererProvider;
    this.spriteRendererProvider = spriteRendererProvider;
  }
  @Override
  public void injectMembers(WatchFaceRenderer instance) {
    // A null instance is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);
    instance.meshRenderer = rendererProvider.get();

    instance.spriteRenderer = spriteRendererProvider.get();


  }
}
