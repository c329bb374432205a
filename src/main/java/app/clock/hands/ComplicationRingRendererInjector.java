/*
 * Dagger members injector that fills ComplicationRingRenderer.renderer with the TintProgram its
 * provider returns. Any other argument type fails the cast with ClassCastException. A null
 * argument passes the cast and is rejected with NullPointerException before any field is set.
 */
package app.clock.hands;

import app.render.shader.TintProgram;

public final class ComplicationRingRendererInjector implements dagger.MembersInjector {
    public final javax.inject.Provider<TintProgram> rendererProvider;

    public ComplicationRingRendererInjector(javax.inject.Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        ComplicationRingRenderer injectedInstance = (ComplicationRingRenderer) instance;
        if (injectedInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        injectedInstance.renderer = rendererProvider.get();
    }
}
