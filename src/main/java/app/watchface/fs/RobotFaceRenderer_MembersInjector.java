/*
 * Dagger members injector for the robot renderer: it holds one provider for TintProgram and one
 * for AlphaProgram. injectMembers passes the tint provider to RendererInjector and then stores a
 * program from each provider in the renderer's fields.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RobotFaceRenderer_MembersInjector implements MembersInjector<RobotFaceRenderer> {
    public final Provider<TintProgram> textureRendererProvider;
    public final Provider<AlphaProgram> spriteRendererProvider;

    public RobotFaceRenderer_MembersInjector(
            Provider<TintProgram> textureRendererProvider,
            Provider<AlphaProgram> spriteRendererProvider) {
        this.textureRendererProvider = textureRendererProvider;
        this.spriteRendererProvider = spriteRendererProvider;
    }

    @Override
    public void injectMembers(RobotFaceRenderer instance) {
        // A null target is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        RendererInjector.injectRepository(instance, this.textureRendererProvider);
        instance.spriteRenderer = this.spriteRendererProvider.get();
        instance.tintedRenderer = this.textureRendererProvider.get();
    }

}
