/*
 * Dagger member injector for WatchFaceRenderer: both injectMembers and the static injectRepository
 * get a TintProgram from a Provider, and injectMembers first rejects a null target.
 */
package app.watchface;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RendererInjector implements MembersInjector<WatchFaceRenderer> {
    public Provider<TintProgram> repositoryProvider;

    static {
        RendererInjector.class.desiredAssertionStatus();
    }

    @Override
    public void injectMembers(WatchFaceRenderer watchFace) {
        // Throws NullPointerException before the provider is touched.
        if (watchFace == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            TintProgram program = repositoryProvider.get();
        }
    }

    public static void injectRepository(WatchFaceRenderer watchFace, Provider<TintProgram> renderer) {
        TintProgram program = renderer.get();
    }
}
