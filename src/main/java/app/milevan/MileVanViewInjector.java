/*
 * Dagger members injector that gives MileVanView its two shader programs. The constructor stores
 * one provider for each program. injectMembers casts the target, rejects null, passes the
 * TintProgram provider to RendererInjector.injectRepository, and then fills faceRenderer and
 * complicationRenderer from the providers.
 */
package app.milevan;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies the renderer programs to a MileVanView.
 */
public final class MileVanViewInjector implements MembersInjector {
    public final Provider<TintProgram> complicationRendererProvider;
    public final Provider<AlphaProgram> backgroundRendererProvider;



    @Override
    public void injectMembers(Object instance) {
        MileVanView mileVanView = (MileVanView) instance;
        // A null instance passes the cast, so this check is what reports it; a non-MileVanView
        // fails at the cast with a ClassCastException.
        if (mileVanView == null) throw new NullPointerException("Cannot inject members into a null reference");

        RendererInjector.injectRepository(mileVanView, complicationRendererProvider);

        mileVanView.faceRenderer = backgroundRendererProvider.get();
        mileVanView.complicationRenderer = complicationRendererProvider.get();
    }

    public MileVanViewInjector(Provider<TintProgram> complicationRendererProvider, Provider<AlphaProgram> backgroundRendererProvider) {
        this.complicationRendererProvider = complicationRendererProvider;
        this.backgroundRendererProvider = backgroundRendererProvider;
    }
}
