/*
 * Gives a BaseWatchFace its renderer. injectMembers throws NullPointerException on a null
 * instance. Otherwise it passes the instance and the TintProgram provider to
 * RendererInjector.injectRepository.
 */
package app.watchface2;

import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWatchFaceMembersInjector implements MembersInjector<BaseWatchFace> {
    public final Provider<TintProgram> rendererProvider;

    public BaseWatchFaceMembersInjector(Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    public void injectMembers(BaseWatchFace instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, this.rendererProvider);
        }
    }
}
