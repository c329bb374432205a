/*
 * Supplies a ProgressRing with its three shader programs, each taken from its own provider.
 * injectMembers rejects a null ring with NullPointerException, then sets ringRenderer, arcRenderer
 * and sweepRenderer. Each static helper fills one of these fields on its own.
 */
package app.complication.model;

import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProgressRingInjector implements MembersInjector<ProgressRing> {
    public final Provider<GradientBarProgram> fillRendererProvider;
    public final Provider<TintProgram> rendererProvider;
    public final Provider<ProgressBarProgram> sweepRendererProvider;

    /**
     * The constructor takes the tint, gradient and sweep providers in that order, which differs
     * from the order the fields are declared in.
     */
    public ProgressRingInjector(Provider<TintProgram> renderer
            , Provider<GradientBarProgram> fill
            , Provider<ProgressBarProgram> sweep) {
        this.rendererProvider = renderer;
        this.fillRendererProvider = fill;
        this.sweepRendererProvider = sweep;
    }

    @Override
    public void injectMembers(ProgressRing instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get call may return a new or a shared program, depending on how the provider is
        // bound.
        instance.ringRenderer = this.rendererProvider.get();
        ProgressRingInjector.injectArcRenderer(instance, this.fillRendererProvider);
        ProgressRingInjector.injectSweepRenderer(instance, this.sweepRendererProvider);
    }

    public static void injectSweepRenderer(ProgressRing instance, Provider<ProgressBarProgram> sweepRendererProvider) {
        instance.sweepRenderer = sweepRendererProvider.get();
    }

    public static void injectArcRenderer(ProgressRing instance, Provider<GradientBarProgram> fillRendererProvider) {
        instance.arcRenderer = fillRendererProvider.get();
    }

    public static void injectRenderer(ProgressRing instance, Provider<TintProgram> rendererProvider) {
        instance.ringRenderer = rendererProvider.get();
    }
}
