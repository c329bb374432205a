/*
 * Fills a DashboardDigitalWatchFace's shader dependencies from three providers. The tint program
 * goes through the shared RendererInjector helper. The blend and progress-fill programs go
 * straight into the face's normalBlendProgram and barProgram fields.
 */
package app.face.dashboard;

import app.watchface.RendererInjector;
import app.render.shader.BlendProgram;
import app.render.shader.ProgressFillProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardRendererInjector implements MembersInjector<DashboardDigitalWatchFace> {
    public final Provider<TintProgram> textProvider;
    public final Provider<BlendProgram> styleProvider;
    public final Provider<ProgressFillProgram> resourceProvider;

    public DashboardRendererInjector(Provider<TintProgram> textProvider,
                                     Provider<BlendProgram> styleProvider,
                                     Provider<ProgressFillProgram> resourceProvider) {
        this.textProvider = textProvider;
        this.styleProvider = styleProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override public void injectMembers(DashboardDigitalWatchFace instance) {
        // A null target throws before any provider is asked for a program.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, textProvider);
        // Each injection calls get again, so whether faces share program objects depends on how
        // the providers were bound.
        instance.normalBlendProgram = styleProvider.get();
        instance.barProgram = resourceProvider.get();
    }
}
