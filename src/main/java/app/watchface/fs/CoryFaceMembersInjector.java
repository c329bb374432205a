/*
 * Fills the injectable fields of a CoryFaceRenderer. After rejecting null it hands the instance
 * and the TintProgram provider to RendererInjector.injectRepository, then assigns a ColorModel to
 * shaderProgram and an AlphaProgram to renderer. drawFrame later uses these for the grunge
 * composite and for every sprite draw.
 */
package app.watchface.fs;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.ColorModel;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CoryFaceMembersInjector implements MembersInjector<CoryFaceRenderer> {
  public final Provider<TintProgram> rendererProvider;

  public final Provider<ColorModel> shaderProvider;

  public final Provider<AlphaProgram> modelProvider;

  public CoryFaceMembersInjector(Provider<TintProgram> rendererProvider,
      Provider<ColorModel> shaderProvider, Provider<AlphaProgram> modelProvider) {
    this.rendererProvider = rendererProvider;
    this.shaderProvider = shaderProvider;
    this.modelProvider = modelProvider;
  }

  @Override public void injectMembers(CoryFaceRenderer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    RendererInjector.injectRepository(instance, rendererProvider);

    instance.shaderProgram = shaderProvider.get();
      instance.renderer = modelProvider.get();
  }
}
