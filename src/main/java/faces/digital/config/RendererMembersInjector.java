/*
 * Dagger members injector that fills DigitalFaceRenderer's shader fields from seven providers. Six
 * providers each fill one public field; the label provider goes to
 * RendererInjector.injectRepository instead.
 */
package faces.digital.config;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.ProgressBarShader;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RendererMembersInjector implements MembersInjector<DigitalFaceRenderer> {


    public final Provider<AlphaProgram> defaultRendererProvider;

    /**
     * Supplies the renderer's accentRenderer field, despite the provider's name.
     */
    public final Provider<BlendProgram> ringRendererProvider;

    public final Provider<BlendProgram> secondaryRendererProvider;

    public final Provider<BlendProgram> tertiaryRendererProvider;

    public final Provider<ProgressBarProgram> arcRendererProvider;

    public final Provider<ProgressBarShader> colorizedArcProvider;

    public final Provider<TintProgram> labelFactory;

    /**
     * labelFactory comes first here although its field is declared last, so callers must pass
     * providers in this parameter order.
     */
    public RendererMembersInjector(
            Provider <TintProgram> labelFactory,
            Provider <AlphaProgram> defaultRendererProvider,
            Provider <BlendProgram> ringRendererProvider,
            Provider <BlendProgram> secondaryRendererProvider,
            Provider <BlendProgram> tertiaryRendererProvider,
            Provider <ProgressBarProgram> arcRendererProvider,
            Provider<ProgressBarShader> colorizedArcProvider) {

        this.labelFactory = labelFactory;
        this.defaultRendererProvider = defaultRendererProvider;
        this.ringRendererProvider = ringRendererProvider;
        this.secondaryRendererProvider = secondaryRendererProvider;
        this.tertiaryRendererProvider = tertiaryRendererProvider;
        this.arcRendererProvider = arcRendererProvider;
        this.colorizedArcProvider = colorizedArcProvider;

    }

    @Override
    public void injectMembers(DigitalFaceRenderer instance) {
        // The null check throws before any provider is called or any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The label provider is handed over before the shader fields are assigned.
        RendererInjector.injectRepository(instance,
                labelFactory);
        // Each get() runs on every injection; whether it returns a new or a shared object depends
        // on the provider's binding.
        instance.defaultRenderer = defaultRendererProvider.get();
        instance.accentRenderer = ringRendererProvider.get();
        instance.secondaryRenderer = secondaryRendererProvider.get();
        instance.tertiaryRenderer = tertiaryRendererProvider.get();
        instance.progressArcRenderer = arcRendererProvider.get();
        instance.colorizedArcRenderer = colorizedArcProvider.get();
    }
}
