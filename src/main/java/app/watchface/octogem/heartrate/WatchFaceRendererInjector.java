/*
 * Dagger members injector that fills a WatchFaceRenderer's shader-program fields from four
 * providers. injectMembers casts the instance, rejects null, hands stateProvider to
 * RendererInjector.injectRepository and then assigns the programs; the static helpers each set a
 * single field from a given provider.
 */
package app.watchface.octogem.heartrate;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchFaceRendererInjector
        implements MembersInjector {
    public final Provider<TintProgram> stateProvider;
    public final Provider<AlphaProgram> flatProgramProvider;
    public final Provider<BlendProgram> modelProgramProvider;
    public final Provider<BlendProgram> modelProgramAltProvider;

    public WatchFaceRendererInjector(Provider<TintProgram> stateProvider, Provider<AlphaProgram> flatProgramProvider,
                                     Provider<BlendProgram> modelProgramProvider, Provider<BlendProgram> modelProgramAltProvider) {
        this.stateProvider = stateProvider;
        this.flatProgramProvider = flatProgramProvider;
        this.modelProgramProvider = modelProgramProvider;
        this.modelProgramAltProvider = modelProgramAltProvider;
    }

    public static void injectModelProgramAlt(WatchFaceRenderer watchFaceRenderer, Provider<BlendProgram> provider) {
        watchFaceRenderer.modelProgramAlt = provider.get();
    }

    public static void injectModelProgram(WatchFaceRenderer watchFaceRenderer,
                                          Provider<BlendProgram> provider) {
        watchFaceRenderer.modelProgram = provider.get();
    }

    public static void injectFlatProgram(WatchFaceRenderer watchFaceRenderer,
                                         Provider<AlphaProgram> provider) {
        watchFaceRenderer.flatProgram = provider.get();
    }

    @Override
    public void injectMembers(Object instance) {
        // Casting null succeeds, so the check below is what reports a null instance; an object of
        // another type fails earlier with ClassCastException.
        WatchFaceRenderer watchFaceRenderer = (WatchFaceRenderer) instance;
        if (watchFaceRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(watchFaceRenderer, stateProvider);
        // flatProgramProvider is queried twice, for texturedProgram and flatProgram, so the two
        // fields share an instance only if the provider returns the same object.
        watchFaceRenderer.texturedProgram = flatProgramProvider.get();
        watchFaceRenderer.flatProgram = flatProgramProvider.get();
        watchFaceRenderer.modelProgram = modelProgramProvider.get();
        watchFaceRenderer.modelProgramAlt = modelProgramAltProvider.get();
    }
}
