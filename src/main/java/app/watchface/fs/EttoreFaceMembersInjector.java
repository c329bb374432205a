/*
 * Fills the injectable fields of an EttoreFaceRenderer. After a null check it passes the instance
 * and the TintProgram provider to RendererInjector.injectRepository, then stores a new
 * AlphaProgram in renderer, which every draw in drawFrame uses.
 */
package app.watchface.fs;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EttoreFaceMembersInjector implements MembersInjector<EttoreFaceRenderer> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<AlphaProgram> modelProvider;

  public EttoreFaceMembersInjector(Provider<TintProgram> rendererProvider,
      Provider<AlphaProgram> modelProvider) {
    this.rendererProvider = rendererProvider;
    this.modelProvider = modelProvider;
  }

  @Override public void injectMembers(EttoreFaceRenderer instance) {
    // A null target fails here, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);

      instance.renderer = modelProvider.get();
  }
}
