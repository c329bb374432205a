package app.watchface.newrainbow;

import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import c.b_2;
import d.a.a_2;

public final class RainbowStyles_MembersInjector implements b_2 {
    public final a_2<TintProgram> renderer;
    public final a_2<BlendProgram> configProvider;

    public RainbowStyles_MembersInjector(a_2<TintProgram> rendererProvider, a_2<BlendProgram> configProvider) {
        this.renderer = rendererProvider;
        this.configProvider = configProvider;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void a(Object target) {
        // The cast runs before the null check, so a wrong type throws ClassCastException instead.
        NewRainbowWatchFace instance = (NewRainbowWatchFace) target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            RendererInjector.injectRepository(instance, renderer);

            // Only blendProgram is set directly; the renderer is handled through RendererInjector.
            instance.blendProgram = configProvider.get();
        }
    }
}
