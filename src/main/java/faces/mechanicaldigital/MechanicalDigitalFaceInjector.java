/*
 * Dagger members injector that fills the five shader-program fields of a MechanicalDigitalFace
 * from providers passed to its constructor. injectMembers rejects null with a NullPointerException
 * and casts the instance, so any other type fails with ClassCastException. It then passes the face
 * and the tint provider to RendererInjector.injectRepository and calls get on each provider in
 * turn.
 */
package faces.mechanicaldigital;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.ContrastProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MechanicalDigitalFaceInjector implements MembersInjector {
    public final Provider<TintProgram> gaugeRendererProvider;

    public final Provider<ContrastProgram> dimRendererProvider;

    public final Provider<AlphaProgram> rendererProvider;

    public final Provider<BlendProgram> skinRendererProvider;

    public final Provider<BlendProgram> animatedRendererProvider;

    /**
     * Each provider is stored as given; the two BlendProgram providers are told apart only by
     * position.
     */
    public MechanicalDigitalFaceInjector(Provider<TintProgram> gaugeRendererProvider, Provider<ContrastProgram> dimRendererProvider, Provider<AlphaProgram> rendererProvider, Provider<BlendProgram> skinRendererProvider, Provider<BlendProgram> animatedRendererProvider) {
        this.gaugeRendererProvider = gaugeRendererProvider;
        this.dimRendererProvider = dimRendererProvider;
        this.rendererProvider = rendererProvider;
        this.skinRendererProvider = skinRendererProvider;
        this.animatedRendererProvider = animatedRendererProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider's get is called once per injection, so whether faces share program
            // instances depends on how the providers are bound.
            RendererInjector.injectRepository((MechanicalDigitalFace) instance, gaugeRendererProvider);
            ((MechanicalDigitalFace) instance).gaugeRenderer = gaugeRendererProvider.get();
            ((MechanicalDigitalFace) instance).dimRenderer = dimRendererProvider.get();
            ((MechanicalDigitalFace) instance).renderer = rendererProvider.get();
            ((MechanicalDigitalFace) instance).skinRenderer = skinRendererProvider.get();
            ((MechanicalDigitalFace) instance).animatedRenderer = animatedRendererProvider.get();
        }
    }
}
