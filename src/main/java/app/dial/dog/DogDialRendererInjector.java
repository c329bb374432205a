/*
 * Dagger members injector that sets DogDialRenderer's tail and background shader programs from two
 * providers; the renderer's constructor calls it.
 */
package app.dial.dog;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

public final class DogDialRendererInjector implements MembersInjector<DogDialRenderer> {
    public final Provider<AlphaProgram> tailProvider;
    public final Provider<TintProgram> backgroundProvider;
    public DogDialRendererInjector(Provider<AlphaProgram> tailProvider, Provider<TintProgram> backgroundProvider) {
        this.tailProvider = tailProvider;
        this.backgroundProvider = backgroundProvider;
    }

    @Override
    public void injectMembers(DogDialRenderer dialRenderer) {
        if (dialRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, and the provider's binding decides whether renderers
        // share one program.
        dialRenderer.tailRenderer = this.tailProvider.get();
        dialRenderer.backgroundRenderer = this.backgroundProvider.get();
    }
}
