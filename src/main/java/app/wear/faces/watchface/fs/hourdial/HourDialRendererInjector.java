/*
 * Supplies an HourDialRenderer's shader programs. The tint program goes through
 * RendererInjector.injectRepository, and an AlphaProgram goes into matrixRenderer, which
 * drawWithMatrix uses for the dial and the logo. onCreate calls this before building any textures.
 */
package app.wear.faces.watchface.fs.hourdial;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HourDialRendererInjector implements MembersInjector<HourDialRenderer> {
    public final Provider<TintProgram> textProvider;
    public final Provider<AlphaProgram> logoProvider;

    public HourDialRendererInjector(Provider<TintProgram> textProvider,
                                    Provider<AlphaProgram> logoProvider) {
        this.textProvider = textProvider;
        this.logoProvider = logoProvider;
    }

    @Override public void injectMembers(HourDialRenderer instance) {
        // A null target throws before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, textProvider);
        instance.matrixRenderer = logoProvider.get();
    }
}
