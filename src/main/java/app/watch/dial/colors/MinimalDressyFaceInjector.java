/*
 * Fills a face's shader-program fields from four injected providers, pairing each provider with
 * one field.
 */
package app.watch.dial.colors;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.render.shader.BlendProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MinimalDressyFaceInjector implements MembersInjector {
    public final Provider<TintProgram> rendererProvider;
    public final Provider<AlphaProgram> ringRendererProvider;
    public final Provider<BlendProgram> indexRendererProvider;
    public final Provider<BlendProgram> tickRendererProvider;

    /**
     * Only stores the providers; no program is obtained until injectMembers calls get.
     */
    public MinimalDressyFaceInjector(Provider<TintProgram> rendererProvider, Provider<AlphaProgram> ringRendererProvider, Provider<BlendProgram> indexRendererProvider, Provider<BlendProgram> tickRendererProvider) {
        this.rendererProvider = rendererProvider;
        this.ringRendererProvider = ringRendererProvider;
        this.indexRendererProvider = indexRendererProvider;
        this.tickRendererProvider = tickRendererProvider;
    }

    @Override
    public void injectMembers(Object object) {
        // A Java cast of null succeeds, so the null check after the cast still throws for null
        // input; an object of another type fails the cast first.
        MinimalDressyFace minimalDressyFace = (MinimalDressyFace) object;
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // rendererProvider is used twice: once passed to RendererInjector and once for
        // imageRenderer.
        RendererInjector.injectRepository(minimalDressyFace, this.rendererProvider);
        minimalDressyFace.ringRenderer = this.ringRendererProvider.get();
        minimalDressyFace.imageRenderer = this.rendererProvider.get();
        // Index and tick programs share a type but come from separate providers, matching the two
        // blend-mode branches in drawElement.
        minimalDressyFace.indexRenderer = this.indexRendererProvider.get();
        minimalDressyFace.tickRenderer = this.tickRendererProvider.get();
    }
}
