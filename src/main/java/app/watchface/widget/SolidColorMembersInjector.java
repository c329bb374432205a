/*
 * Supplies a SolidColorOverlay with its shader programs. A null instance throws
 * NullPointerException. Otherwise the three providers go to ProgressRingInjector's renderer, arc
 * and sweep methods for the inherited fields, and this class's own renderer field is then set from
 * the TintProgram provider.
 */
package app.watchface.widget;

import app.complication.model.ProgressRingInjector;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SolidColorMembersInjector implements MembersInjector<SolidColorOverlay> {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<GradientBarProgram> textRendererProvider;
    public final Provider<ProgressBarProgram> progressBarProvider;

    public SolidColorMembersInjector(Provider<TintProgram> rendererProvider, Provider<GradientBarProgram> textRendererProvider,
                                     Provider<ProgressBarProgram> progressBarProvider) {
        this.rendererProvider = rendererProvider;
        this.textRendererProvider = textRendererProvider;
        this.progressBarProvider = progressBarProvider;
    }

    public void injectMembers(SolidColorOverlay instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            ProgressRingInjector.injectRenderer(instance, this.rendererProvider);
            ProgressRingInjector.injectArcRenderer(instance, this.textRendererProvider);
            ProgressRingInjector.injectSweepRenderer(instance, this.progressBarProvider);
            // A separate get() on the TintProgram provider, this time for the subclass's renderer
            // field.
            instance.renderer = rendererProvider.get();
        }
    }
}
