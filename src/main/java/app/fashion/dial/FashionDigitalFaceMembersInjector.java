/*
 * Fills a FashionDigitalFace's six shader program fields from javax.inject providers; onCreate
 * calls injectMembers through the app component before any drawing. A null target throws
 * NullPointerException before any provider is used.
 */
package app.fashion.dial;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each injectMembers call invokes get() on every provider again; whether that yields new programs
 * depends on the bindings.
 */
public final class FashionDigitalFaceMembersInjector implements MembersInjector<FashionDigitalFace> {
  public final Provider<TintProgram> imageRendererProvider;
  public final Provider<AlphaProgram> plainRendererProvider;
  public final Provider<AnisotropicModelShader> gradientRendererProvider;
  public final Provider<BlendProgram> ringRendererProvider;
  public final Provider<BlendProgram> logoRendererProvider;
  public final Provider<BlendProgram> ralsaraRendererProvider;

  public FashionDigitalFaceMembersInjector(Provider<TintProgram> imageRendererProvider, Provider<AlphaProgram> plainRendererProvider, Provider<AnisotropicModelShader> gradientRendererProvider, Provider<BlendProgram> ringRendererProvider, Provider<BlendProgram> logoRendererProvider, Provider<BlendProgram> ralsaraRendererProvider) {  
    this.imageRendererProvider = imageRendererProvider;  
    this.plainRendererProvider = plainRendererProvider;  
    this.gradientRendererProvider = gradientRendererProvider;  
    this.ringRendererProvider = ringRendererProvider;  
    this.logoRendererProvider = logoRendererProvider;  
    this.ralsaraRendererProvider = ralsaraRendererProvider;
  }

  @Override
  public void injectMembers(FashionDigitalFace instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the field assignments and receives the same provider that later fills
    // imageRenderer.
    RendererInjector.injectRepository(instance, imageRendererProvider);
    // Each field is filled from exactly one get() call on its own provider.
    instance.plainRenderer = plainRendererProvider.get();
    instance.imageRenderer = imageRendererProvider.get();
    instance.gradientRenderer = gradientRendererProvider.get();
    // Ring, logo and ralsara are separate providers of the same type, so each field may get its
    // own program.
    instance.ringRenderer = ringRendererProvider.get();
    instance.logoRenderer = logoRendererProvider.get();
    instance.ralsaraRenderer = ralsaraRendererProvider.get();
  }

}
