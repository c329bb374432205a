/*
 * Fills IconRenderer.renderer with a BlendProgram from the provider, asking it once per call, and
 * rejects a null instance before the provider is asked.
 */
package app.complication.model;

import app.render.shader.BlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class IconRendererMembersInjector implements MembersInjector<IconRenderer> {
  public final Provider<BlendProgram> rendererProvider;

  public IconRendererMembersInjector(Provider<BlendProgram> rendererProvider) {
    this.rendererProvider = rendererProvider;
  }


  @Override
  public void injectMembers(IconRenderer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.renderer = rendererProvider.get();
  }
}
