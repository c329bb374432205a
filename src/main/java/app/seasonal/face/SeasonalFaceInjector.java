/*
 * Fills the rendering fields of a SeasonalWatchFace from seven injected providers, as a Dagger
 * MembersInjector. The constructor stores the providers in public final fields. Each injectMembers
 * call pulls one object from six of them into the face, and passes the TintProgram provider whole
 * to RendererInjector.injectRepository.
 */
package app.seasonal.face;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.CropCircleShader;
import app.render.shader.ProgressBarShader;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeasonalFaceInjector implements MembersInjector<SeasonalWatchFace> {
   public final Provider<BlendProgram> bezelDrawerProvider;
   public final Provider<AlphaProgram> defaultDrawerProvider;
   public final Provider<ProgressBarShader> gradientRendererProvider;
   public final Provider<BlendProgram> handDrawerProvider;
   public final Provider<TintProgram> primaryTextProvider;
   public final Provider<BlendProgram> ringDrawerProvider;
   public final Provider<CropCircleShader> shaderProvider;

   /**
    * Parameter order differs from field order. Three parameters share the BlendProgram type, so
    * swapping the ring, bezel and hand providers compiles and silently swaps which program draws
    * what.
    */
   public SeasonalFaceInjector(Provider<TintProgram> primaryTextProvider, Provider<AlphaProgram> defaultDrawerProvider, Provider<BlendProgram> ringDrawerProvider, Provider<BlendProgram> bezelDrawerProvider, Provider<BlendProgram> handDrawerProvider, Provider<CropCircleShader> shaderProvider, Provider<ProgressBarShader> gradientRendererProvider) {
      this.primaryTextProvider = primaryTextProvider;
      this.defaultDrawerProvider = defaultDrawerProvider;
      this.ringDrawerProvider = ringDrawerProvider;
      this.bezelDrawerProvider = bezelDrawerProvider;
      this.handDrawerProvider = handDrawerProvider;
      this.shaderProvider = shaderProvider;
      this.gradientRendererProvider = gradientRendererProvider;
   }

   @Override
   public void injectMembers(SeasonalWatchFace face) {
      if(face == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Passes the provider itself rather than an instance, so RendererInjector decides what is
      // resolved from it.
      RendererInjector.injectRepository(face, this.primaryTextProvider);
      face.plainDrawer = this.defaultDrawerProvider.get();
      face.ringDrawer = this.ringDrawerProvider.get();
      face.bezelDrawer = this.bezelDrawerProvider.get();
      face.handDrawer = this.handDrawerProvider.get();
      face.colorizedShader = this.shaderProvider.get();
      face.gradientRenderer = this.gradientRendererProvider.get();
   }
}
