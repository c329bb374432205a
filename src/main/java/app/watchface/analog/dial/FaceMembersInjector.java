/*
 * Fills a MinimalistAnalogRenderer's shader-program fields from five Dagger providers.
 * injectMembers rejects a null target and hands the overlay provider to
 * RendererInjector.injectRepository. It then takes one value from each provider and stores it in
 * the matching renderer field. The renderer's onCreate requests this injection before it loads any
 * models.
 */
package app.watchface.analog.dial;

import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceMembersInjector
        implements MembersInjector<MinimalistAnalogRenderer>{
    /**
     * Used twice per injection: it is passed to injectRepository and also read for
     * overlayRenderer.
     */
    public final Provider<TintProgram> overlayProvider;
    public final Provider<AlphaProgram> faceRendererProvider;
    /**
     * There are two separate BlendProgram providers: the color-blend one feeds colorBlendRenderer
     * and the multiply one feeds multiplyBlendRenderer, and drawLayer chooses between these by
     * blend mode.
     */
    public final Provider<BlendProgram> colorBlendProvider;
    public final Provider<BlendProgram> multiplyBlendProvider;
    public final Provider<AnisotropicModelShader> lightingProvider;
    
    public FaceMembersInjector(final Provider<TintProgram> overlayProvider, final Provider<AlphaProgram> faceRendererProvider, final Provider<BlendProgram> colorBlendProvider, final Provider<BlendProgram> multiplyBlendProvider, final Provider<AnisotropicModelShader> lightingProvider) {
        this.overlayProvider = overlayProvider;
        this.faceRendererProvider = faceRendererProvider;
        this.colorBlendProvider = colorBlendProvider;
        this.multiplyBlendProvider = multiplyBlendProvider;
        this.lightingProvider = lightingProvider;
    }

    @Override
    public void injectMembers(final MinimalistAnalogRenderer minimalistAnalogRenderer) {
        // Fails at once with a clear message, rather than later with a bare NullPointerException
        // on the first field write.
        if (minimalistAnalogRenderer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(minimalistAnalogRenderer, this.overlayProvider);
        minimalistAnalogRenderer.faceRenderer = this.faceRendererProvider.get();
        minimalistAnalogRenderer.overlayRenderer = this.overlayProvider.get();
        minimalistAnalogRenderer.colorBlendRenderer = this.colorBlendProvider.get();
        minimalistAnalogRenderer.multiplyBlendRenderer = this.multiplyBlendProvider.get();
        minimalistAnalogRenderer.lightingRenderer = this.lightingProvider.get();
    }
}
