/*
 * Members injector for LabelRenderer. It fills ProgressRing's track, arc and sweep renderers
 * through the shared ProgressRingInjector helpers, then sets the label's own painter.
 */
package app.watchface.widget;

import app.complication.model.ProgressRingInjector;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LabelRendererInjector implements MembersInjector<LabelRenderer> {
  public final Provider<TintProgram> trackPainterProvider;
  public final Provider<GradientBarProgram> progressPainterProvider;
  public final Provider<ProgressBarProgram> shaderProvider;

  public LabelRendererInjector(Provider<TintProgram> trackPainterProvider, 
      Provider<GradientBarProgram> progressPainterProvider, 
      Provider<ProgressBarProgram> shaderProvider) {  
    this.trackPainterProvider = trackPainterProvider;  
    this.progressPainterProvider = progressPainterProvider;  
    this.shaderProvider = shaderProvider;
  }

  @Override
  public void injectMembers(LabelRenderer instance) {  
    // Null check comes first, so no provider is called for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ProgressRingInjector.injectRenderer(instance, trackPainterProvider);
    ProgressRingInjector.injectArcRenderer(instance, progressPainterProvider);
    ProgressRingInjector.injectSweepRenderer(instance, shaderProvider);
    progressPainterProvider.get();
    // labelPainter comes from the track painter provider, the same one passed to injectRenderer.
    instance.labelPainter = trackPainterProvider.get();
  }
}
