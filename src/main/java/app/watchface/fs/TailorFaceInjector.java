/*
 * Dagger members injector for TailorFace. It hands the TintProgram provider to
 * RendererInjector.injectRepository, then sets spriteBatch from the AlphaProgram provider and
 * colorSpriteBatch from the TintProgram provider.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TailorFaceInjector implements MembersInjector<TailorFace> {
  public final Provider<TintProgram> sharedProvider;
  public final Provider<AlphaProgram> batchProvider;

  public TailorFaceInjector(Provider<TintProgram> sharedProvider, Provider<AlphaProgram> batchProvider) {
    this.sharedProvider = sharedProvider;
    this.batchProvider = batchProvider;
  }

  @Override public void injectMembers(TailorFace instance) {
    // A null face fails with NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, sharedProvider);
    instance.spriteBatch = batchProvider.get();
    instance.colorSpriteBatch = sharedProvider.get();
  }

}
