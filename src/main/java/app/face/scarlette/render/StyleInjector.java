/*
 * Injects shader programs into a ScarletteWatchFace through Dagger's MembersInjector contract. The
 * constructor stores eight providers: one for tint, one for alpha, one for hard-light and five for
 * blend programs. injectMembers forwards the tint provider to RendererInjector.injectRepository,
 * then calls get() on each provider in a fixed order. It assigns the face's texturedProgram and
 * its multiply, color and normal blend programs.
 */
package app.face.scarlette.render;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.HardLightProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StyleInjector implements MembersInjector {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<AlphaProgram> configProvider;
    public final Provider<HardLightProgram> sceneProvider;
    public final Provider<BlendProgram> meshProvider;
    public final Provider<BlendProgram> textureProvider;
    public final Provider<BlendProgram> materialProvider;
    public final Provider<BlendProgram> modelProvider;
    public final Provider<BlendProgram> shaderProvider;

    public StyleInjector(
            Provider<TintProgram> rendererProvider,
            Provider<AlphaProgram> configProvider,
            Provider<HardLightProgram> sceneProvider,
            Provider<BlendProgram> meshProvider,
            Provider<BlendProgram> textureProvider,
            Provider<BlendProgram> materialProvider,
            Provider<BlendProgram> modelProvider,
            Provider<BlendProgram> shaderProvider
    ) {
        this.rendererProvider = rendererProvider;
        this.configProvider = configProvider;
        this.sceneProvider = sceneProvider;
        this.meshProvider = meshProvider;
        this.textureProvider = textureProvider;
        this.materialProvider = materialProvider;
        this.modelProvider = modelProvider;
        this.shaderProvider = shaderProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A null instance passes the cast, so the explicit check below is what rejects it. An
        // object that is not a ScarletteWatchFace fails here with ClassCastException.
        ScarletteWatchFace target = (ScarletteWatchFace) instance;
        if (target == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The repository is filled before any field is assigned, because RendererInjector receives
        // the tint provider itself rather than a program.
        RendererInjector.injectRepository(target, rendererProvider);
        // Each get() call runs only when injectMembers runs, so the provider decides whether the
        // target receives a shared or a fresh program.
        target.texturedProgram = configProvider.get();
        TintProgram tintProgram = rendererProvider.get();
        HardLightProgram hardLightProgram = sceneProvider.get();
        target.multiplyBlendProgram = meshProvider.get();
        target.colorBlendProgram = textureProvider.get();
        BlendProgram overlayBlendProgram = materialProvider.get();
        BlendProgram modelBlendProgram = modelProvider.get();
        // normalBlendProgram takes the last of the five blend providers. Reordering these calls
        // changes which provider fills which field.
        target.normalBlendProgram = shaderProvider.get();
    }
}
