/*
 * Supplies an RvProgressIndicator with its shader programs. A null instance throws
 * NullPointerException. Otherwise the three providers go to ProgressRingInjector's renderer, arc
 * and sweep methods for the inherited fields, and textRenderer is then set from the
 * GradientBarProgram provider.
 */
package app.watchface.widget;

import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import app.complication.model.ProgressRingInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RvProgressMembersInjector implements MembersInjector<RvProgressIndicator> {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<GradientBarProgram> textRendererProvider;
    public final Provider<ProgressBarProgram> progressBarProvider;

    public RvProgressMembersInjector(Provider<TintProgram> rendererProvider, Provider<GradientBarProgram> textRendererProvider,
                                     Provider<ProgressBarProgram> progressBarProvider) {
        this.rendererProvider = rendererProvider;
        this.textRendererProvider = textRendererProvider;
        this.progressBarProvider = progressBarProvider;
    }

    public void injectMembers(RvProgressIndicator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            ProgressRingInjector.injectRenderer(instance, this.rendererProvider);
            ProgressRingInjector.injectArcRenderer(instance, this.textRendererProvider);
            ProgressRingInjector.injectSweepRenderer(instance, this.progressBarProvider);
            // A second get() on the same provider; whether it returns the same program as the one
            // passed to injectArcRenderer depends on the provider's scope.
            instance.textRenderer = textRendererProvider.get();
        }
    }
}
