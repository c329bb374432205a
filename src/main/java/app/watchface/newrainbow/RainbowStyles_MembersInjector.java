/*
 * Dagger members injector for NewRainbowWatchFace. injectMembers casts its argument, rejects null,
 * passes the TintProgram provider to RendererInjector, and sets normalBlendProgram from the
 * BlendProgram provider.
 */
package app.watchface.newrainbow;

import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RainbowStyles_MembersInjector implements MembersInjector {
    public final Provider<TintProgram> renderer;
    public final Provider<BlendProgram> configProvider;

    public RainbowStyles_MembersInjector(Provider<TintProgram> rendererProvider, Provider<BlendProgram> configProvider) {
        this.renderer = rendererProvider;
        this.configProvider = configProvider;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void injectMembers(Object target) {
        // A null argument passes the cast and reaches the explicit check; an argument of any other
        // type fails here with ClassCastException.
        NewRainbowWatchFace instance = (NewRainbowWatchFace) target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, renderer);

            instance.normalBlendProgram = configProvider.get();
        }
    }
}
