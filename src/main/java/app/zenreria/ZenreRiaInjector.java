/*
 * Fills a ZenreRiaFace's renderer dependencies from three Dagger providers. The TintProgram
 * provider goes through RendererInjector.injectRepository, then the BlendProgram and FillProgram
 * providers fill normalBlendProgram and barProgressProgram.
 */
package app.zenreria;

import app.render.shader.BlendProgram;
import app.render.shader.FillProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZenreRiaInjector implements MembersInjector {
    public final Provider<BlendProgram> settingsProvider;
    public final Provider<FillProgram> fitnessProvider;
    public final Provider<TintProgram> repositoryProvider;

    /**
     * Arguments come in tint, blend, fill order, which differs from the field declaration order,
     * so callers must pass the providers in exactly this order.
     */
    public ZenreRiaInjector(Provider<TintProgram> repositoryProvider, Provider<BlendProgram> settingsProvider, Provider<FillProgram> fitnessProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.fitnessProvider = fitnessProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // A non-ZenreRiaFace argument fails with ClassCastException; null fails with the
        // message below.
        ZenreRiaFace zenreRiaFace = (ZenreRiaFace) instance;
        if (zenreRiaFace != null) {
            // The repository is injected before the two programs, and each provider's get is
            // called once per injectMembers call.
            RendererInjector.injectRepository(zenreRiaFace, this.repositoryProvider);
            zenreRiaFace.normalBlendProgram = this.settingsProvider.get();
            zenreRiaFace.barProgressProgram = this.fitnessProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
