/*
 * Dagger members injector for MovemberDigitalFace. It passes the TintProgram provider to
 * RendererInjector.injectRepository, then sets ambientRenderer from the AlphaProgram provider and
 * spriteRenderer from the TintProgram provider. A wrong argument type fails the cast with
 * ClassCastException, and null is rejected with NullPointerException before anything is set.
 */
package app.watchface.movember;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

public final class MovemberDigitalFaceInjector implements dagger.MembersInjector {
    public final javax.inject.Provider<TintProgram> rendererProvider;
    public final javax.inject.Provider<AlphaProgram> textRendererProvider;

    public MovemberDigitalFaceInjector(javax.inject.Provider<TintProgram> rendererProvider,
        javax.inject.Provider<AlphaProgram> textRendererProvider) {
        this.rendererProvider = rendererProvider;
        this.textRendererProvider = textRendererProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        MovemberDigitalFace injectedInstance = (MovemberDigitalFace) instance;
        if (injectedInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // injectRepository runs before the two fields are assigned. spriteRenderer receives its
        // own get() call on the TintProgram provider.
        RendererInjector.injectRepository(injectedInstance, rendererProvider);
        injectedInstance.ambientRenderer = textRendererProvider.get();
        injectedInstance.spriteRenderer = rendererProvider.get();
    }
}
