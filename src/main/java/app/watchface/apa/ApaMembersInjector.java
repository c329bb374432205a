/*
 * Fills the injected fields of an ApaWatchFace from two providers: the TintProgram provider is
 * handed to RendererInjector.injectRepository, and the AlphaProgram provider supplies
 * dialRenderer. ApaWatchFace.onCreate asks its component's apaInjector to inject it, and drawFrame
 * relies on dialRenderer being set.
 */
package app.watchface.apa;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApaMembersInjector implements MembersInjector {
    public final Provider<TintProgram> fontProvider;
    public final Provider<AlphaProgram> renderProvider;

    @Override
    public void injectMembers(Object target) {
        ApaWatchFace watchFaceRendererInjector = (ApaWatchFace) target;
        // A null target passes the cast above, so it is rejected here before any provider is
        // queried.
        if (watchFaceRendererInjector == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(watchFaceRendererInjector, this.fontProvider);
        watchFaceRendererInjector.dialRenderer = this.renderProvider.get();
    }

    public ApaMembersInjector(Provider<TintProgram> fontProvider, Provider<AlphaProgram> renderProvider) {
        this.fontProvider = fontProvider;
        this.renderProvider = renderProvider;
    }
}
