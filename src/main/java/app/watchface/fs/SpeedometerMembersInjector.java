/*
 * Injects dependencies into a SpeedometerWidget. The TintProgram provider is handed to
 * RendererInjector.injectRepository, and the widget's renderer field is then set from the
 * AlphaProgram provider. Both providers are fixed at construction. A null widget is rejected with
 * NullPointerException before either provider is used.
 */
package app.watchface.fs;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

public final class SpeedometerMembersInjector implements MembersInjector<SpeedometerWidget> {
  public final Provider<TintProgram> rendererProvider;
  public final Provider<AlphaProgram> textureRendererProvider;

  public SpeedometerMembersInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> textureRendererProvider) {  
    this.rendererProvider = rendererProvider;
    this.textureRendererProvider = textureRendererProvider;
  }

  @Override
  public void injectMembers(SpeedometerWidget instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the renderer assignment, so whatever injectRepository sets is in place by the
    // time renderer is filled.
    RendererInjector.injectRepository(instance, rendererProvider);
    instance.renderer = textureRendererProvider.get();
  }
}
