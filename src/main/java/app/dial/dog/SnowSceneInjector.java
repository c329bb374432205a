/*
 * Dagger members injector that fills a SnowScene's two shader fields from providers; SnowScene's
 * constructor calls it before anything is drawn, so both programs are set when draw runs.
 */
package app.dial.dog;

import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SnowSceneInjector
implements MembersInjector {
    public final Provider<AlphaProgram> rendererProvider;
    public final Provider<TintProgram> meshProvider;

    @Override
    public void injectMembers(Object object) {
        SnowScene snowScene = (SnowScene)object;
        if (snowScene == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks its provider anew, so whether scenes share one program depends on the
        // provider.
        snowScene.spriteRenderer = this.rendererProvider.get();
        snowScene.backgroundRenderer = this.meshProvider.get();
    }

    public SnowSceneInjector(Provider<AlphaProgram> provider, Provider<TintProgram> provider2) {
        this.rendererProvider = provider;
        this.meshProvider = provider2;
    }
}
