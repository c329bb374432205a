/*
 * Dagger members injector for the Mandy Moore renderer, called from onCreate: injectMembers hands
 * the TintProgram provider to RendererInjector.injectRepository, then sets renderer from the
 * AlphaProgram provider and meshDrawer from the BlendProgram provider.
 */
package faces.mandymoore;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MandyMooreRendererInjector implements MembersInjector<MandyMooreRenderer> {
    public final Provider<TintProgram> sharedProvider;
    public final Provider<AlphaProgram> stateProvider;
    public final Provider<BlendProgram> cacheProvider;

    public MandyMooreRendererInjector(Provider<TintProgram> sharedProvider, Provider<AlphaProgram> stateProvider, Provider<BlendProgram> cacheProvider) {
        this.sharedProvider = sharedProvider;
        this.stateProvider = stateProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public void injectMembers(MandyMooreRenderer instance) {
        // A null target throws NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, this.sharedProvider);
            instance.renderer = this.stateProvider.get();
            instance.meshDrawer = this.cacheProvider.get();
        }
    }
}
