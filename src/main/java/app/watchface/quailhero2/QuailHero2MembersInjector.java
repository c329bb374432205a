/*
 * Fills a QuailHero2Renderer's shader programs from four Dagger providers. The shared helper
 * classes set the base-class fields, while texturedProgram and sceneRenderer are assigned
 * directly. The renderer's onCreate calls this before it loads any hand textures.
 */
package app.watchface.quailhero2;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import app.watchface.octogem.heartrate.WatchFaceRendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuailHero2MembersInjector implements MembersInjector<QuailHero2Renderer> {
    public final Provider<TintProgram> fontProvider;

    public final Provider<AlphaProgram> sceneProvider;

    public final Provider<BlendProgram> dataProvider;
    /**
     * A second BlendProgram provider, used only for the model program alt slot.
     */
    public final Provider<BlendProgram> stateProvider;

    public QuailHero2MembersInjector(Provider<TintProgram> fontIn, Provider<AlphaProgram> sceneIn, Provider<BlendProgram> dataIn, Provider<BlendProgram> stateIn) {
        this.fontProvider = fontIn;
        this.sceneProvider = sceneIn;
        this.dataProvider = dataIn;
        this.stateProvider = stateIn;
    }

    @Override
    public void injectMembers(QuailHero2Renderer instance) {
        // A null target fails before any field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, this.fontProvider);
        instance.texturedProgram =  sceneProvider.get();
        WatchFaceRendererInjector.injectFlatProgram(instance, this.sceneProvider);
        WatchFaceRendererInjector.injectModelProgram(instance, this.dataProvider);
        WatchFaceRendererInjector.injectModelProgramAlt(instance, this.stateProvider);
        // sceneRenderer is an AlphaProgram, so it is taken from the AlphaProgram provider that
        // also feeds texturedProgram and the flat program.
        instance.sceneRenderer = sceneProvider.get();
    }
}
