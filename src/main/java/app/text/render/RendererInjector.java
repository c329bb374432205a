/*
 * Dagger members injector for Sprite built from a TintProgram provider; a null Sprite raises
 * NullPointerException, and each other call asks the provider once.
 */
package app.text.render;

import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RendererInjector implements MembersInjector<Sprite> {
    public final Provider<TintProgram> textureProvider;

    public RendererInjector(Provider<TintProgram> provider) {
        this.textureProvider = provider;
    }

    @Override
    public void injectMembers(Sprite instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // the provided program is requested but not kept
        this.textureProvider.get();
    }
}
