/*
 * Fills the injectable fields of a TurnTableRenderer. After a null check it passes the instance
 * and the TintProgram provider to RendererInjector.injectRepository, then stores a new
 * AlphaProgram in program and a TintProgram in drawer.
 */
package app.watchface.fs;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CoryDialMembersInjector implements MembersInjector<TurnTableRenderer> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<AlphaProgram> modelProvider;

  public CoryDialMembersInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> modelProvider) {
    this.rendererProvider = rendererProvider;
    this.modelProvider = modelProvider;
  }

  @Override public void injectMembers(TurnTableRenderer instance) {
    // A null target fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);

    instance.program = modelProvider.get();
      instance.drawer = rendererProvider.get();
  }
}
