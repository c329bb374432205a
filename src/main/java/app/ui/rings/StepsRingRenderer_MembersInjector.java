/*
 * Fills a StepsRingRenderer's injected members from three providers. Through ProgressRingInjector,
 * the tint, gradient bar and progress bar programs go into the inherited ring, arc and sweep
 * renderers, and the tint provider also supplies the renderer's own texturedTintProgram.
 */
package app.ui.rings;

import app.complication.model.ProgressRingInjector;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StepsRingRenderer_MembersInjector implements MembersInjector<StepsRingRenderer>
{
    public final Provider<TintProgram> texturedTintProgramProvider;

    public final Provider<GradientBarProgram> ringsModelProvider;

    public final Provider<ProgressBarProgram> shaderProvider;

    public StepsRingRenderer_MembersInjector(
        Provider<TintProgram> texturedTintProgramProvider,
        Provider<GradientBarProgram> ringsModelProvider,
        Provider<ProgressBarProgram> shaderProvider
    )
    {
        this.texturedTintProgramProvider = texturedTintProgramProvider;
        this.ringsModelProvider = ringsModelProvider;
        this.shaderProvider = shaderProvider;
    }

    @Override
    public void injectMembers(StepsRingRenderer instance)
    {
        // A null target fails fast with a NullPointerException before any provider is touched.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ProgressRingInjector.injectRenderer(instance, texturedTintProgramProvider);
        ProgressRingInjector.injectArcRenderer(instance, ringsModelProvider);
        ProgressRingInjector.injectSweepRenderer(instance, shaderProvider);
        // This field takes its own get() from the tint provider that was also handed to
        // injectRenderer; whether both end up with one program depends on that provider.
        instance.texturedTintProgram = texturedTintProgramProvider.get();
    }
}
