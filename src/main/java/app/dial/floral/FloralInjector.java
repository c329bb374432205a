/*
 * Fills a FloralDial's renderer dependencies from three Dagger providers. The TintProgram provider
 * is handed to RendererInjector.injectRepository, and the AlphaProgram and BlendProgram providers
 * fill texturedProgram and normalBlendProgram directly.
 */
package app.dial.floral;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FloralInjector implements MembersInjector {
    public final Provider<AlphaProgram> floralSettingsProvider;
    public final Provider<BlendProgram> styleProvider;
    public final Provider<TintProgram> repositoryProvider;

    /**
     * Arguments come in tint, alpha, blend order, which differs from the field declaration order,
     * so callers must pass the providers in exactly this order.
     */
    public FloralInjector(Provider<TintProgram> provider, Provider<AlphaProgram> provider2, Provider<BlendProgram> provider3) {
        this.repositoryProvider = provider;
        this.floralSettingsProvider = provider2;
        this.styleProvider = provider3;
    }

    @Override
    public void injectMembers(Object instance) {
        // A non-FloralDial argument fails here with ClassCastException before the null check is
        // reached.
        FloralDial floralDial = (FloralDial) instance;
        if (floralDial != null) {
            RendererInjector.injectRepository(floralDial, this.repositoryProvider);
            floralDial.texturedProgram = this.floralSettingsProvider.get();
            floralDial.normalBlendProgram = this.styleProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
