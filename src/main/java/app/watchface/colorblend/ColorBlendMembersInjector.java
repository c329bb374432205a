/*
 * Gives a ColorBlendWatchFace its renderer. injectMembers throws NullPointerException on a null
 * instance. Otherwise it passes the instance and the stored TintProgram provider to
 * RendererInjector.injectRepository.
 */
package app.watchface.colorblend;

import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorBlendMembersInjector implements MembersInjector<ColorBlendWatchFace> {
    public final Provider<TintProgram> rendererProvider;

    public ColorBlendMembersInjector(Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    public void injectMembers(ColorBlendWatchFace instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, this.rendererProvider);
        }
    }
}
