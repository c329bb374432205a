/*
 * Gives a ProgressRingWidget its renderer. A null instance throws NullPointerException; otherwise
 * renderer is set from the provider's get().
 */
package app.watchface.widget;

import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RingMembersInjector implements MembersInjector<ProgressRingWidget> {
    public final Provider<TintProgram> rendererProvider;

    public RingMembersInjector(Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    public void injectMembers(ProgressRingWidget instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.renderer = rendererProvider.get();
        }
    }
}
