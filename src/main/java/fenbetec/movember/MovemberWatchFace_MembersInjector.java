package fenbetec.movember;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import c.b_2;
import d.a.a_2;

public final class MovemberWatchFace_MembersInjector implements b_2 {
    public final a_2<TintProgram> rendererProvider;
    public final a_2<AlphaProgram> shaderProvider;

    public MovemberWatchFace_MembersInjector(a_2<TintProgram> rendererProvider, a_2<AlphaProgram> shaderProvider) {
        this.rendererProvider = rendererProvider;
        this.shaderProvider = shaderProvider;
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void a(Object instance) {
        // The cast happens before the null check, so a wrong type throws ClassCastException
        // instead.
        MovemberWatchFace member = (MovemberWatchFace) instance;
        if (member == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Besides the shared repository injection, the face's renderer and shaderProgram are
            // filled from their providers.
            RendererInjector.injectRepository(member, rendererProvider);

            member.shaderProgram = shaderProvider.get();
            member.renderer = rendererProvider.get();
        }
    }
}
