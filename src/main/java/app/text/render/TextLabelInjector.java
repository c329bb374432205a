/*
 * Assigns a TextLabel's tint and blend shader programs from two providers, calling get on each
 * provider once per injectMembers call.
 */
package app.text.render;

import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link TextLabel} objects.
 */
public final class TextLabelInjector implements MembersInjector<TextLabel> {

    public final Provider<TintProgram> programProvider;
    public final Provider<BlendProgram> sdfProgramProvider;

    public TextLabelInjector(
            Provider<TintProgram> programProvider,
            Provider<BlendProgram> sdfProgramProvider) {

        this.programProvider = programProvider;
        this.sdfProgramProvider = sdfProgramProvider;
    }

    @Override
    public void injectMembers(TextLabel l) {
        // A null label throws before either provider is consulted.
        if (l == null)
            throw new NullPointerException("Cannot inject members into a null reference");

        // Whether labels share one program instance depends on how the provider is bound.
        l.program = programProvider.get();
        l.sdfProgram = sdfProgramProvider.get();
    }
}
