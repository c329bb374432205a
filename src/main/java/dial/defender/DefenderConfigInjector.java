/*
 * A Dagger members injector that fills a DefenderDial's four shader-program fields from the
 * providers given to its constructor, after first passing the tint-program provider to
 * RendererInjector.injectRepository. Each injection calls get once on every provider, so whether
 * programs are shared between dials depends on how each provider is bound.
 */
package dial.defender;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

final public class DefenderConfigInjector implements MembersInjector {

    public final Provider<TintProgram> uiProvider;
    public final Provider<AlphaProgram> settingsProvider;
    public final Provider<BlendProgram> stateProvider;
    public final Provider<BlendProgram> styleProvider;

    @Override
    public void injectMembers(Object object) {
        // Casting null succeeds in Java, so a null target reaches the check below; any object that
        // is not a DefenderDial fails here with ClassCastException.
        DefenderDial instance = (DefenderDial) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        RendererInjector.injectRepository(instance, uiProvider);
        instance.texturedProgram = settingsProvider.get();

        instance.texturedTintProgram = uiProvider.get();

        instance.multiplyBlendProgram = stateProvider.get();

        instance.normalBlendProgram = styleProvider.get();

    }

    public DefenderConfigInjector(Provider<TintProgram> provider, Provider<AlphaProgram> provider2, Provider<BlendProgram> provider3, Provider<BlendProgram> provider4) {
        uiProvider = provider;
        settingsProvider = provider2;
        stateProvider = provider3;
        styleProvider = provider4;
    }
}
