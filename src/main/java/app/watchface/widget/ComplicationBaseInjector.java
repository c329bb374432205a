/*
 * Fills a ComplicationBase's two cached programs and its texture source, each from its own
 * provider.
 */
package app.watchface.widget;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.NModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplicationBaseInjector implements MembersInjector<ComplicationBase> {
  public final Provider<AlphaProgram> materialProvider;
  public final Provider<BlendProgram> blendProvider;
  public final Provider<NModel> textureProvider;

  public ComplicationBaseInjector(Provider<AlphaProgram> materialProvider, 
      Provider<BlendProgram> blendProvider, 
      Provider<NModel> textureProvider) {  
    this.materialProvider = materialProvider;  
    this.blendProvider = blendProvider;  
    this.textureProvider = textureProvider;
  }

  @Override
  public void injectMembers(ComplicationBase instance) {  
    // Rejects null before touching any field, so no provider is called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // cacheA and cacheB are inherited from ComplicationLayer. They receive the alpha and blend
    // programs.
    instance.cacheA = materialProvider.get();  
    instance.cacheB = blendProvider.get();  
    instance.textureSource = textureProvider.get();
  }
}
