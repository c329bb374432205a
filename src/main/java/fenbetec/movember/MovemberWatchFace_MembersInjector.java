/*
 * Dagger members injector for MovemberWatchFace. It casts the target and rejects null, passes the
 * TintProgram provider to RendererInjector, then sets shaderProgram and renderer from the two
 * providers.
 */
package fenbetec.movember;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MovemberWatchFace_MembersInjector implements MembersInjector {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<AlphaProgram> shaderProvider;

    public MovemberWatchFace_MembersInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> shaderProvider) {
        this.rendererProvider = rendererProvider;
        this.shaderProvider = shaderProvider;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void injectMembers(Object instance) {
        MovemberWatchFace member = (MovemberWatchFace) instance;
        if (member == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(member, rendererProvider);

            member.shaderProgram = shaderProvider.get();
            // renderer is assigned after injectRepository runs, so the face ends up holding this
            // get() result; whether that matches what injectRepository received depends on the
            // provider.
            member.renderer = rendererProvider.get();
        }
    }
}
