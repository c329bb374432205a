/*
 * Fills the five shader program fields of a MovemberAnalogFace from Dagger providers; onCreate
 * calls it before loading any models. Provider names differ from the fields they fill:
 * dialProvider fills staticRenderer, staticProvider fills complicationRenderer,
 * complicationProvider fills indexesRenderer, textureProvider fills mustachesRenderer and
 * rendererProvider fills backgroundRenderer.
 */
package watchface.movember.analog;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MovemberAnalogFaceInjector
  implements MembersInjector
{
  public final Provider<AlphaProgram> dialProvider;
  public final Provider<AnisotropicModelShader> textureProvider;
  public final Provider<BlendProgram> complicationProvider;
  public final Provider<BlendProgram> staticProvider;
  public final Provider<TintProgram> rendererProvider;
  
  public MovemberAnalogFaceInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> dialProvider, Provider<BlendProgram> staticProvider, Provider<AnisotropicModelShader> textureProvider, Provider<BlendProgram> complicationProvider)
  {
    this.rendererProvider = rendererProvider;
    this.dialProvider = dialProvider;
    this.staticProvider = staticProvider;
    this.textureProvider = textureProvider;
    this.complicationProvider = complicationProvider;
  }
  
  @Override
  public void injectMembers(Object instance)
  {
    MovemberAnalogFace face = (MovemberAnalogFace) instance;
    // A cast lets null through, so this check is what rejects it, before any provider is read.
    if (face == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // rendererProvider is first handed to RendererInjector, then read again for
    // backgroundRenderer.
    RendererInjector.injectRepository(face, rendererProvider);
    face.staticRenderer = dialProvider.get();
    face.backgroundRenderer = rendererProvider.get();
    face.complicationRenderer = staticProvider.get();
    face.mustachesRenderer = textureProvider.get();
    face.indexesRenderer = complicationProvider.get();
  }
}
