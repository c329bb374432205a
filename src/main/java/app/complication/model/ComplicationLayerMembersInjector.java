/*
 * Sets the two shader programs a ComplicationLayer draws with, taking each from its provider on
 * every injectMembers call; a null layer is rejected with NullPointerException before any field is
 * written.
 */
package app.complication.model;

import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ComplicationLayerMembersInjector implements MembersInjector<ComplicationLayer> {
    public final Provider<AlphaProgram> cacheProvider;
    public final Provider<BlendProgram> stateProvider;

    public ComplicationLayerMembersInjector(Provider<AlphaProgram> cache, Provider<BlendProgram> blend) {
        this.cacheProvider = cache;
        this.stateProvider = blend;
    }

    @Override
    public void injectMembers(ComplicationLayer layer) {
        if (layer == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether layers share one program instance depends on how the providers are bound.
        layer.cacheA = this.cacheProvider.get();
        layer.cacheB = this.stateProvider.get();
    }
}
