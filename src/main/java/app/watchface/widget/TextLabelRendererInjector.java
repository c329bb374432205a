/*
 * Members injector for TextLabelRenderer that sets its tint program.
 */
package app.watchface.widget;

import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextLabelRendererInjector implements MembersInjector<TextLabelRenderer> {
  public final Provider<TintProgram> labelPainterProvider;

  public TextLabelRendererInjector(Provider<TintProgram> labelPainterProvider) {  
    this.labelPainterProvider = labelPainterProvider;
  }

  @Override
  public void injectMembers(TextLabelRenderer instance) {  
    // A null instance throws before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.labelPainter = labelPainterProvider.get();
  }
}
