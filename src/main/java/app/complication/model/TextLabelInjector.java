/*
 * Gives a TextLabel the tint program it draws icons with, taking it from the provider on each call
 * and rejecting a null label with NullPointerException.
 */
package app.complication.model;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TextLabelInjector implements MembersInjector<TextLabel> {
    public final Provider<TintProgram> configProvider;

    public TextLabelInjector(Provider<TintProgram> config) {
        this.configProvider = config;
    }

    @Override
    public void injectMembers(TextLabel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.config = this.configProvider.get();
    }
}
