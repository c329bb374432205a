/*
 * Dagger members injector for SceneTransform: injectMembers throws NullPointerException for a null
 * instance and otherwise requests an AlphaProgram from the provider passed to the constructor.
 */
package app.gl.scene;

import app.render.shader.AlphaProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneMembersInjector implements MembersInjector<SceneTransform> {
    /**
     * Asked for an AlphaProgram on every injectMembers call with a non-null instance.
     */
    public final Provider<AlphaProgram> provider;

    @Override
    public void injectMembers(SceneTransform instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provided program is fetched but not assigned
        AlphaProgram alphaProgram = this.provider.get();
    }

    public SceneMembersInjector(Provider<AlphaProgram> alphaProgramProvider) {
        this.provider = alphaProgramProvider;
    }
}
