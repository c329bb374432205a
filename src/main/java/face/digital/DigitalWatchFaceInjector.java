/*
 * Gives DigitalWatchFace its two shader programs. A null instance throws a NullPointerException
 * with a message; the cast comes first because casting null cannot fail. Otherwise
 * RendererInjector.injectRepository gets the background provider, and then renderer and
 * backgroundRenderer each receive an object from their provider.
 */
package face.digital;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DigitalWatchFaceInjector implements MembersInjector
{
  public final Provider<TintProgram> backgroundRendererProvider;
  public final Provider<AlphaProgram> rendererProvider;

  public DigitalWatchFaceInjector(Provider<TintProgram> backgroundRendererProvider, Provider<AlphaProgram> rendererProvider)
  {
    this.backgroundRendererProvider = backgroundRendererProvider;
    this.rendererProvider = rendererProvider;
  }

  @Override
  public void injectMembers(Object instance)
  {
    DigitalWatchFace face = (DigitalWatchFace)instance;
    if (face == null)
    {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    else
    {
      RendererInjector.injectRepository(face, this.backgroundRendererProvider);
      face.renderer = this.rendererProvider.get();
      face.backgroundRenderer = this.backgroundRendererProvider.get();
    }
  }
}
