/*
 * Members injector for ProgressGauge. It fills ProgressRing's three renderers through
 * ProgressRingInjector, then gives the gauge its own gradient and tint programs.
 */
package app.watchface.widget;

import app.complication.model.ProgressRingInjector;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressGaugeInjector implements MembersInjector<ProgressGauge> {
  public final Provider<TintProgram> trackPainterProvider;
  public final Provider<GradientBarProgram> progressPainterProvider;
  public final Provider<ProgressBarProgram> shaderProvider;

  public ProgressGaugeInjector(Provider<TintProgram> trackPainterProvider, 
      Provider<GradientBarProgram> progressPainterProvider, 
      Provider<ProgressBarProgram> shaderProvider) {  
    this.trackPainterProvider = trackPainterProvider;  
    this.progressPainterProvider = progressPainterProvider;  
    this.shaderProvider = shaderProvider;
  }

  @Override
  public void injectMembers(ProgressGauge instance) {  
    // Throws before any provider is asked when the instance is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ProgressRingInjector.injectRenderer(instance, trackPainterProvider);
    ProgressRingInjector.injectArcRenderer(instance, progressPainterProvider);
    ProgressRingInjector.injectSweepRenderer(instance, shaderProvider);
    // Uses the same providers as the ring's arc and track renderers above. The constructor calls
    // this before loading textures, so both painters are ready for draw.
    instance.progressPainter = progressPainterProvider.get();  
    instance.trackPainter = trackPainterProvider.get();
  }
}
