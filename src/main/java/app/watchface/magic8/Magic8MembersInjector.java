/*
 * Fills the injected fields of a Magic8BallWatchFace from one TintProgram provider. The provider
 * is handed to RendererInjector.injectRepository and also supplies dialSprite, the program
 * updateTriangle uses to draw answer pictures.
 */
package app.watchface.magic8;

import app.watchface.RendererInjector;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Magic8MembersInjector implements MembersInjector {
    public final Provider<TintProgram> dialSpriteProvider;

    @Override
    public void injectMembers(Object target) {
        Magic8BallWatchFace magic8WatchFaceRendererInjector = (Magic8BallWatchFace) target;
        // A null target passes the cast, so it is rejected here before the provider is queried.
        if (magic8WatchFaceRendererInjector == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(magic8WatchFaceRendererInjector, this.dialSpriteProvider);
        magic8WatchFaceRendererInjector.dialSprite = this.dialSpriteProvider.get();
    }

    public Magic8MembersInjector(Provider<TintProgram> dialSpriteProvider) {
        this.dialSpriteProvider = dialSpriteProvider;
    }
}
