/*
 * Dagger members injector that gives a StormScene the tint program it uses for background, bolts
 * and paws; StormScene's constructor calls it first.
 */
package app.dial.dog;

import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StormSceneInjector
implements MembersInjector {
    public final Provider<TintProgram> meshProvider;

    @Override
    public void injectMembers(Object object) {
        StormScene stormScene = (StormScene)object;
        // Reached only for null, since the cast accepts null.
        if (stormScene == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        stormScene.stormRenderer = this.meshProvider.get();
    }

    public StormSceneInjector(Provider<TintProgram> provider) {
        this.meshProvider = provider;
    }
}
