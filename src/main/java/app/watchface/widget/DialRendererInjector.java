/*
 * Members injector for DialRenderer. It fills the three renderers that ProgressRing expects
 * through the ProgressRingInjector helpers, then sets the dial's own painter. DialRenderer's
 * constructor calls it before it loads textures.
 */
package app.watchface.widget;

import app.complication.model.ProgressRingInjector;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialRendererInjector implements MembersInjector<DialRenderer> {
  public final Provider<TintProgram> trackPainterProvider;
  public final Provider<GradientBarProgram> progressPainterProvider;
  public final Provider<ProgressBarProgram> shaderProvider;

  public DialRendererInjector(Provider<TintProgram> trackPainterProvider, 
      Provider<GradientBarProgram> progressPainterProvider, 
      Provider<ProgressBarProgram> shaderProvider) {  
    this.trackPainterProvider = trackPainterProvider;  
    this.progressPainterProvider = progressPainterProvider;  
    this.shaderProvider = shaderProvider;
  }

  @Override
  public void injectMembers(DialRenderer instance) {  
    // Throws before any provider is asked, so a null instance leaves the providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ProgressRingInjector.injectRenderer(instance, trackPainterProvider);
    ProgressRingInjector.injectArcRenderer(instance, progressPainterProvider);
    ProgressRingInjector.injectSweepRenderer(instance, shaderProvider);
    // painter comes from the same TintProgram provider as the ring's track renderer. Whether it is
    // the same object depends on how that provider is bound.
    instance.painter = trackPainterProvider.get();
  }
}
