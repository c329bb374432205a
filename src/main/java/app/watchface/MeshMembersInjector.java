/*
 * Dagger members injector that sets the renderer field of a RoundedRectMesh from a provider,
 * calling the provider once per injection and rejecting a null target.
 */
package app.watchface;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MeshMembersInjector implements MembersInjector<RoundedRectMesh> {
    public final Provider<TintProgram> rendererProvider;

    public MeshMembersInjector(Provider<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    @Override
    public void injectMembers(RoundedRectMesh object) {
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        object.renderer = rendererProvider.get();
    }
}
