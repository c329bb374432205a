/*
 * Fills the shader program fields of a WomenDialRenderer from three providers. Each injection gets
 * fresh values from the providers.
 */
package app.watchface.colors;

import app.watchface.RendererInjector;
import app.render.shader.BlendProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StyleFaceInjector implements MembersInjector {
   public final Provider<ProgressBarProgram> layoutProvider;
   public final Provider<TintProgram> programProvider;
   public final Provider<BlendProgram> textureProvider;

   @Override
   public void injectMembers(Object instance) {
      // A null instance fails here, before the cast and before any provider is asked for a value.
      if(instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
         // Any instance that is not a WomenDialRenderer throws ClassCastException at this cast.
         WomenDialRenderer renderer = (WomenDialRenderer)instance;
         // The tint provider goes to the shared RendererInjector step first, and then supplies the
         // renderer's own texturedTintProgram.
         RendererInjector.injectRepository(renderer, this.programProvider);
         renderer.texturedTintProgram = this.programProvider.get();
         renderer.rangedValueProgram = this.layoutProvider.get();
         BlendProgram blendProgram = this.textureProvider.get();
      }
   }

   public StyleFaceInjector(Provider<TintProgram> programProvider, Provider<ProgressBarProgram> layoutProvider, Provider<BlendProgram> textureProvider) {
      this.programProvider = programProvider;
      this.layoutProvider = layoutProvider;
      this.textureProvider = textureProvider;
   }
}
