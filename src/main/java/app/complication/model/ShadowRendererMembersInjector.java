/*
 * Fills ShadowRenderer.renderer with a TintProgram from the provider, asking it once per call, and
 * rejects a null instance before the provider is asked.
 */
package app.complication.model;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShadowRendererMembersInjector implements MembersInjector<ShadowRenderer> {
  public final Provider<TintProgram> rendererProvider;

  public ShadowRendererMembersInjector(Provider<TintProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }


  @Override
  public void injectMembers(ShadowRenderer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.renderer = rendererProvider.get();
  }
}
