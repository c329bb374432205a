/*
 * Member injector declared for Marker2 that rejects null and then fetches one TintProgram and one
 * MaskProgram from its providers per call.
 */
package app.text.render;

import app.render.shader.MaskProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TextRendererInjector implements MembersInjector<Marker2> {

    public final Provider<TintProgram> programProvider;
    public final Provider<MaskProgram> fontProvider;

    public TextRendererInjector(
            Provider<TintProgram> programProvider,
            Provider<MaskProgram> fontProvider) {

        this.programProvider = programProvider;
        this.fontProvider = fontProvider;
    }


    @Override
    public void injectMembers(Marker2 m) {
        // The null check runs before either provider's get is called.
        if (m == null)
            throw new NullPointerException("Cannot inject members into a null reference");

        // Marker2 has no fields to receive these
        TintProgram program = programProvider.get();
        MaskProgram font = fontProvider.get();
    }
}
