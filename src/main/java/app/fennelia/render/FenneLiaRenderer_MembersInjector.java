/*
 * Fills a FenneLiaRenderer's four shader-program fields from Dagger providers.
 * FenneLiaRenderer.onCreate calls it through the app component. Each field is filled with one
 * get() call on its own provider.
 */
package app.fennelia.render;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.render.shader.BlendProgram;

import javax.inject.Provider;

public final class FenneLiaRenderer_MembersInjector implements dagger.MembersInjector<FenneLiaRenderer> {
  public final Provider<TintProgram> colorPainterProvider;

  public final Provider<AlphaProgram> texturePainterProvider;

  public final Provider<BlendProgram> tintPainterProvider;

  public final Provider<RadialProgressProgram> shaderProgramProvider;

  public FenneLiaRenderer_MembersInjector(
      Provider<TintProgram> colorPainterProvider,
      Provider<AlphaProgram> texturePainterProvider,
      Provider<BlendProgram> tintPainterProvider,
      Provider<RadialProgressProgram> shaderProgramProvider) {
    this.colorPainterProvider = colorPainterProvider;
    this.texturePainterProvider = texturePainterProvider;
    this.tintPainterProvider = tintPainterProvider;
    this.shaderProgramProvider = shaderProgramProvider;
  }

  @Override
  public void injectMembers(FenneLiaRenderer instance) {
    // Rejects a null target before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Hands the color painter provider to RendererInjector before the fields are set.
    // colorPainterProvider is therefore consulted twice per injection.
    RendererInjector.injectRepository(instance, colorPainterProvider);
    instance.texturePainter = texturePainterProvider.get();
    instance.colorPainter = colorPainterProvider.get();
    instance.tintPainter = tintPainterProvider.get();
    instance.shaderProgram = shaderProgramProvider.get();
  }
}
