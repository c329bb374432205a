/*
 * Dagger members injector that fills an FSWatchFaceRenderer's shader fields from two providers. A
 * null renderer throws before either provider is used. Otherwise RendererInjector.injectRepository
 * runs first with the tint provider, and then texturedTintProgram and rangedValueProgram each
 * receive the result of their own provider's get().
 */
package app.watchface.fs.face;

import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopDialMembersInjector implements MembersInjector<FSWatchFaceRenderer> {
  public final Provider<TintProgram> tintProgramProvider;
  public final Provider<ProgressBarProgram> progressBarProgramProvider;

    public PopDialMembersInjector(Provider<TintProgram> tintProgramProvider, Provider<ProgressBarProgram> progressBarProgramProvider) {
        this.tintProgramProvider = tintProgramProvider;
        this.progressBarProgramProvider = progressBarProgramProvider;
    }

    @Override
    public void injectMembers(FSWatchFaceRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, tintProgramProvider);
        instance.texturedTintProgram = tintProgramProvider.get();
        instance.rangedValueProgram = progressBarProgramProvider.get();
    }
}
