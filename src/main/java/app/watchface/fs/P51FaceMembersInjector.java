/*
 * Dagger members injector for P51Face: it passes the TintProgram provider to RendererInjector. It
 * then sets the face's renderer field to an AlphaProgram from the other provider.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class P51FaceMembersInjector implements MembersInjector<P51Face> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<AlphaProgram> contextProvider;

  public P51FaceMembersInjector(
      Provider<TintProgram> rendererProvider, Provider<AlphaProgram> contextProvider) {
    this.rendererProvider = rendererProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(P51Face instance) {
    // Rejects null before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);
    // get() is called on each injection; this field is what P51Face draws with.
    instance.renderer = contextProvider.get();
  }
}
