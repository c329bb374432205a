/*
 * Dagger member injector that fills a TextSprite's `renderer` from the TintProgram provider each
 * time injectMembers runs. A null instance throws NullPointerException, and any object that isn't
 * a TextSprite fails the cast with ClassCastException.
 */
package app.text.render;

import app.render.shader.EnvironmentMapProgram;
import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the renderer into {@link TextSprite}.
 */
public final class TextSpriteInjector implements MembersInjector {

    public final Provider<TintProgram> rendererProvider;
    public final Provider<EnvironmentMapProgram> textureProvider;

    public TextSpriteInjector(Provider<TintProgram> rendererProvider, Provider<EnvironmentMapProgram> textureProvider) {
        this.rendererProvider = rendererProvider;
        this.textureProvider = textureProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        final TextSprite target = (TextSprite) instance;
        // The provider's get decides which program instance the sprite receives.
        target.renderer = rendererProvider.get();
        EnvironmentMapProgram tex = textureProvider.get();
    }
}
