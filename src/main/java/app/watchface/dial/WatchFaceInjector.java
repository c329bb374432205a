/*
 * Dagger members injector that fills a CandiceHuffineWatchFace with its shader programs.
 * RendererInjector receives the tint provider first, then ringRenderer and handRenderer each take
 * a get() from their own provider. The target is cast before the null check, so a null passes the
 * cast and hits the explicit NullPointerException, while an object of any other type fails with
 * ClassCastException.
 */
package app.watchface.dial;

import app.render.shader.BlendProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchFaceInjector implements MembersInjector {
    @Override
    public void injectMembers(Object target) {
        CandiceHuffineWatchFace instance = (CandiceHuffineWatchFace)target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, this.tintProgramProvider);
        instance.ringRenderer = this.progressBarProgramProvider.get();
        instance.handRenderer = this.blendProgramProvider.get();
    }

    public final Provider<TintProgram> tintProgramProvider;
    public final Provider<ProgressBarProgram> progressBarProgramProvider;
    public final Provider<BlendProgram> blendProgramProvider;
    public WatchFaceInjector(Provider<TintProgram> tintProgramProvider, Provider<ProgressBarProgram> progressBarProgramProvider, Provider<BlendProgram> blendProgramProvider) {
        super();
        this.tintProgramProvider = tintProgramProvider;
        this.progressBarProgramProvider = progressBarProgramProvider;
        this.blendProgramProvider = blendProgramProvider;
    }
}
