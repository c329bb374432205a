/*
 * Gives a RotatableSprite its renderer. A null instance throws NullPointerException; otherwise
 * renderer is set from the provider's get() on each injection.
 */
package app.watchface.colorblend;

import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShapeMembersInjector implements MembersInjector<RotatableSprite> {
    public final Provider<TintProgram> rendererProvider;

    public ShapeMembersInjector(Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    public void injectMembers(RotatableSprite instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.renderer = rendererProvider.get();
        }
    }
}
