/*
 * Implements Dagger's MembersInjector for RalsaraDial, which onCreate calls before loading
 * textures. injectMembers passes the TintProgram provider to RendererInjector.injectRepository,
 * then stores an AlphaProgram in the dial's renderer field, which drawFrame uses for every draw
 * call.
 */
package app.ralsara;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the renderer fields of RalsaraDial from injected providers.
 */
public final class RalsaraDialMembersInjector implements MembersInjector<RalsaraDial> {

    public final Provider<TintProgram> superProvider;

    public final Provider<AlphaProgram> rendererProvider;

    public RalsaraDialMembersInjector(final Provider<TintProgram> superProvider, final Provider<AlphaProgram> rendererProvider) {
        this.superProvider = superProvider;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public void injectMembers(final RalsaraDial instance) {
        // A null dial is rejected before either provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, superProvider);
        instance.renderer = rendererProvider.get();
    }
}
