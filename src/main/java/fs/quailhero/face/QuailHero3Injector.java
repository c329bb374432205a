/*
 * Injects shader programs into a QuailHero3Face through Dagger's MembersInjector. It keeps five
 * providers for tint, alpha and three blend programs. injectMembers passes the tint provider to
 * RendererInjector and the alpha and two blend providers to WatchFaceRendererInjector. It sets
 * texturedProgram directly and gives the face its logoDrawer from the last provider.
 */
package fs.quailhero.face;

import app.watchface.octogem.heartrate.WatchFaceRendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QuailHero3Injector implements MembersInjector {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<AlphaProgram> configProvider;
    public final Provider<BlendProgram> modelProvider;
    public final Provider<BlendProgram> shaderProvider;
    public final Provider<BlendProgram> logoDrawerProvider;

    public QuailHero3Injector(
            Provider<TintProgram> rendererProvider,
            Provider<AlphaProgram> configProvider,
            Provider<BlendProgram> modelProvider,
            Provider<BlendProgram> shaderProvider,
            Provider<BlendProgram> logoDrawerProvider
    ) {
        this.rendererProvider = rendererProvider;
        this.configProvider = configProvider;
        this.modelProvider = modelProvider;
        this.shaderProvider = shaderProvider;
        this.logoDrawerProvider = logoDrawerProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance passes the cast, so the explicit check below is what rejects it. An
        // object that is not a QuailHero3Face fails here with ClassCastException.
        QuailHero3Face target = (QuailHero3Face) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The tint provider feeds the repository, while configProvider supplies both
        // texturedProgram and the flat program.
        RendererInjector.injectRepository(target, rendererProvider);
        target.texturedProgram = configProvider.get();
        WatchFaceRendererInjector.injectFlatProgram(target, configProvider);
        WatchFaceRendererInjector.injectModelProgram(target, modelProvider);
        WatchFaceRendererInjector.injectModelProgramAlt(target, shaderProvider);
        // logoDrawer must be assigned here, because drawFace calls it without a null check.
        target.logoDrawer = logoDrawerProvider.get();
    }
}
