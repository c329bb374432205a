/*
 * Fills a QuailHero1Renderer's shader program fields from four Dagger providers. Base-class fields
 * are set through static helpers on RendererInjector and WatchFaceRendererInjector, while
 * texturedProgram and sceneRenderer are assigned here directly. The renderer's onCreate runs this
 * through the app component before it builds any sprites, so the programs are in place before the
 * first draw.
 */
package app.watchface.quailhero1;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import app.watchface.octogem.heartrate.WatchFaceRendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuailHero1MembersInjector implements MembersInjector<QuailHero1Renderer> {
    public final Provider<TintProgram> tintProgramProvider;

    public final Provider<AlphaProgram> alphaProgramProvider;

    public final Provider<BlendProgram> blendProgramProvider;

    /**
     * A second BlendProgram provider of the same type. It feeds both the model program alt slot
     * and sceneRenderer.
     */
    public final Provider<BlendProgram> blendProgramAltProvider;

    public QuailHero1MembersInjector(Provider<TintProgram> tintProgramProvider, Provider<AlphaProgram> alphaProgramProvider, Provider<BlendProgram> blendProgramProvider, Provider<BlendProgram> blendProgramAltProvider) {
        this.tintProgramProvider = tintProgramProvider;
        this.alphaProgramProvider = alphaProgramProvider;
        this.blendProgramProvider = blendProgramProvider;
        this.blendProgramAltProvider = blendProgramAltProvider;
    }

    @Override
    public void injectMembers(QuailHero1Renderer instance) {
        // A null target fails at once, before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, this.tintProgramProvider);
        instance.texturedProgram =  alphaProgramProvider.get();
        WatchFaceRendererInjector.injectFlatProgram(instance, this.alphaProgramProvider);
        WatchFaceRendererInjector.injectModelProgram(instance, this.blendProgramProvider);
        WatchFaceRendererInjector.injectModelProgramAlt(instance, this.blendProgramAltProvider);
        alphaProgramProvider.get();
        // The blend program the renderer uses to draw the heart strip. Whether it is the same
        // object as the one given to model program alt depends on how the provider is scoped.
        instance.sceneRenderer = blendProgramAltProvider.get();
    }
}
