/*
 * Fills a ClassicRenderer's two shader fields from Dagger providers. injectMembers rejects a null
 * target and passes the tint provider to RendererInjector.injectRepository. It then stores an
 * AlphaProgram as textureRenderer and a TintProgram as colorRenderer. ClassicRenderer.onCreate
 * triggers this through its injector before any frame is drawn.
 */
package watchface.fsclassic.dial;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassicRendererMembersInjector implements MembersInjector<ClassicRenderer> {
    /**
     * The same TintProgram provider feeds both RendererInjector.injectRepository and the
     * renderer's colorRenderer field.
     */
    public final Provider<TintProgram> complicationLandscapeBgProgramProvider;
    public final Provider<AlphaProgram> alphaProgramProvider;

    @Override
    public void injectMembers(ClassicRenderer instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, this.complicationLandscapeBgProgramProvider);
        // Both fields must be set before drawFrame runs, because every draw call goes through one
        // of them.
        instance.textureRenderer = this.alphaProgramProvider.get();
        instance.colorRenderer = this.complicationLandscapeBgProgramProvider.get();
    }

    public ClassicRendererMembersInjector(Provider<TintProgram> complicationLandscapeBgProgramProvider, Provider<AlphaProgram> alphaProgramProvider) {
        this.complicationLandscapeBgProgramProvider = complicationLandscapeBgProgramProvider;
        this.alphaProgramProvider = alphaProgramProvider;
    }
}
