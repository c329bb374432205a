/*
 * Dagger members injector for CompassFace. It hands the TintProgram provider to
 * RendererInjector.injectRepository and stores a new AlphaProgram from the other provider in
 * batch.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompassFaceInjector implements MembersInjector<CompassFace> {
  public final Provider<TintProgram> sharedProvider;
  public final Provider<AlphaProgram> batchProvider;

  @Override public void injectMembers(CompassFace instance) {
    // A null face fails with NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, sharedProvider);
    instance.batch = batchProvider.get();
  }

  public CompassFaceInjector(Provider<TintProgram> sharedProvider, Provider<AlphaProgram> batchProvider) {
    this.sharedProvider = sharedProvider;
    this.batchProvider = batchProvider;
  }

}
