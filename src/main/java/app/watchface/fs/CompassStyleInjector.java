/*
 * Dagger members injector for SportsDigitalWatchFace. It hands the TintProgram provider to
 * RendererInjector.injectRepository, then sets four renderer fields from its four providers.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompassStyleInjector implements MembersInjector<SportsDigitalWatchFace> {
  public final Provider<TintProgram> sharedProvider;
  public final Provider<AlphaProgram> batchProvider;
  public final Provider<GradientProgressProgram> textureProvider;
  public final Provider<GradientBarProgram> tailorProvider;

  @Override
  public void injectMembers(SportsDigitalWatchFace instance) {
    // A null face fails with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, sharedProvider);
    instance.spriteBatch = batchProvider.get();
    // sharedProvider is used twice, once by injectRepository and once for spriteRenderer. Whether
    // both uses get the same TintProgram depends on the provider's scope.
    instance.spriteRenderer = sharedProvider.get();
    instance.gradientSpriteRenderer = textureProvider.get();
    instance.progressPatchRenderer = tailorProvider.get();
  }

  public CompassStyleInjector(Provider<TintProgram> sharedProvider, Provider<AlphaProgram> batchProvider, Provider<GradientProgressProgram> textureProvider, Provider<GradientBarProgram> tailorProvider) {
    this.sharedProvider = sharedProvider;
    this.batchProvider = batchProvider;
    this.textureProvider = textureProvider;
    this.tailorProvider = tailorProvider;
  }
}
