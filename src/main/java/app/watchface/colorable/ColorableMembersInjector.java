/*
 * Fills the injected fields of a HeroWatchFace. The TintProgram provider is passed to
 * RendererInjector.injectRepository and also supplies texturedTintProgram, and the BlendProgram
 * provider supplies normalBlendProgram.
 */
package app.watchface.colorable;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorableMembersInjector implements MembersInjector {
    public final Provider<TintProgram> fontProvider;
    public final Provider<AlphaProgram> alphaProgramProvider;
    public final Provider<BlendProgram> blendProgramProvider;

    @Override
    public void injectMembers(Object target) {
        HeroWatchFace drawableMembersInjector = (HeroWatchFace) target;
        // A null target passes the cast, so it is rejected here before any provider is queried.
        if (drawableMembersInjector == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(drawableMembersInjector, this.fontProvider);
        this.alphaProgramProvider.get();
        // Takes a second get() from the same TintProgram provider; whether this returns the
        // instance used above depends on the provider's scope.
        drawableMembersInjector.texturedTintProgram = this.fontProvider.get();
        drawableMembersInjector.normalBlendProgram = this.blendProgramProvider.get();
    }

    public ColorableMembersInjector(Provider<TintProgram> fontProvider, Provider<AlphaProgram> alphaProgramProvider, Provider<BlendProgram> blendProgramProvider) {
        this.fontProvider = fontProvider;
        this.alphaProgramProvider = alphaProgramProvider;
        this.blendProgramProvider = blendProgramProvider;
    }
}
