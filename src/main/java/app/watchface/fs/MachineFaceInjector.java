/*
 * Fills the two shader-program fields of a MachineFaceRenderer from Dagger providers.
 * drawerProvider is first passed to RendererInjector.injectRepository, then renderer gets an
 * AlphaProgram and drawer a TintProgram, each from its own get() call. A null target throws
 * NullPointerException before anything is assigned.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MachineFaceInjector implements MembersInjector<MachineFaceRenderer> {
    public final Provider<AlphaProgram> rendererProvider;
    public final Provider<TintProgram> drawerProvider;

    @Override
    public void injectMembers(MachineFaceRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, this.drawerProvider);
            instance.renderer = rendererProvider.get();
            instance.drawer = drawerProvider.get();
        }
    }

    /**
     * Parameters come in drawer-then-renderer order, the reverse of the field declarations, so
     * callers must pass the TintProgram provider first.
     */
    public MachineFaceInjector(Provider<TintProgram> drawerProvider, Provider<AlphaProgram> rendererProvider) {
        this.drawerProvider = drawerProvider;
        this.rendererProvider = rendererProvider;
    }
}
