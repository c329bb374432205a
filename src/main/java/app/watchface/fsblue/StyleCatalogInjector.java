/*
 * Dagger members injector for FsBlueWatchFace. RendererInjector gets the tint provider first; then
 * the face's tint program and its three blend programs, multiply, color and normal, are each taken
 * from their own provider. A null target passes the cast and is rejected with
 * NullPointerException, and a target of another type fails the cast.
 */
package app.watchface.fsblue;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StyleCatalogInjector implements MembersInjector {
    @Override
    public void injectMembers(Object target) {
        FsBlueWatchFace instance = (FsBlueWatchFace)target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, this.tintProgramProvider);
        // A separate get() from the provider passed to RendererInjector; whether both see the same
        // instance depends on the provider's scope.
        instance.texturedTintProgram = this.tintProgramProvider.get();
        AlphaProgram alphaProgram = this.alphaProgramProvider.get();
        instance.multiplyBlendProgram = this.multiplyBlendProgramProvider.get();
        instance.colorBlendProgram = this.colorBlendProgramProvider.get();
        instance.normalBlendProgram = this.normalBlendProgramProvider.get();
    }

    public final Provider<TintProgram> tintProgramProvider;
    public final Provider<AlphaProgram> alphaProgramProvider;
    public final Provider<BlendProgram> multiplyBlendProgramProvider;
    public final Provider<BlendProgram> colorBlendProgramProvider;
    public final Provider<BlendProgram> normalBlendProgramProvider;
    /**
     * The three BlendProgram providers share one type, so their order here decides which program
     * lands in which field, and swapped arguments still compile.
     */
    public StyleCatalogInjector(Provider<TintProgram> tintProgramProvider, Provider<AlphaProgram> alphaProgramProvider, Provider<BlendProgram> multiplyBlendProgramProvider, Provider<BlendProgram> colorBlendProgramProvider, Provider<BlendProgram> normalBlendProgramProvider) {
        super();
        this.tintProgramProvider = tintProgramProvider;
        this.alphaProgramProvider = alphaProgramProvider;
        this.multiplyBlendProgramProvider = multiplyBlendProgramProvider;
        this.colorBlendProgramProvider = colorBlendProgramProvider;
        this.normalBlendProgramProvider = normalBlendProgramProvider;
    }
}
