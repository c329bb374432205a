package app.clock.hands;

import app.render.shader.TintProgram;

public final class ComplicationRingRendererInjector implements c.b_2 {
    public final d.a.a_2<TintProgram> rendererProvider;

    public ComplicationRingRendererInjector(d.a.a_2<TintProgram> rendererProvider) {
        this.rendererProvider = rendererProvider;
    }

    @Override
    public void a(Object instance) {
        ComplicationRingRenderer injectedInstance = (ComplicationRingRenderer) instance;
        // Fails fast on a null target instead of leaving renderer unset.
        if (injectedInstance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        injectedInstance.renderer = rendererProvider.get();
    }
}
