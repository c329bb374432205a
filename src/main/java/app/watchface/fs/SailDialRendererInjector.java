/*
 * Fills a SailDialRenderer's shader fields from three providers; SailDialRenderer.onCreate takes
 * this injector from the app component and calls injectMembers before anything draws.
 */
package app.watchface.fs;

import app.render.shader.AlphaProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SailDialRendererInjector implements MembersInjector<SailDialRenderer> {
    public final Provider<TintProgram> shapeRendererProvider;
    public final Provider<AlphaProgram> spriteRendererProvider;
    public final Provider<GradientProgressProgram> textureHolderProvider;

    public SailDialRendererInjector(Provider<TintProgram> provider, Provider<AlphaProgram> provider2, Provider<GradientProgressProgram> provider3) {
        this.shapeRendererProvider = provider;
        this.spriteRendererProvider = provider2;
        this.textureHolderProvider = provider3;
    }

    @Override
    public void injectMembers(SailDialRenderer sailDialRenderer) {
        if (sailDialRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(sailDialRenderer, this.shapeRendererProvider);
        sailDialRenderer.spriteRenderer = this.spriteRendererProvider.get();
        sailDialRenderer.shapeRenderer = this.shapeRendererProvider.get();
        this.textureHolderProvider.get();
    }
}
