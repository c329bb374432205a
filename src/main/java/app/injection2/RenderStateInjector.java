/*
 * Injects members into TagHolder instances: it casts the target to TagHolder and fetches a
 * TintProgram from the provider on each call. A null target throws NullPointerException.
 */
package app.injection2;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RenderStateInjector implements MembersInjector {
    
    public final Provider<TintProgram> renderStateProvider;
    
    @Override
    public void injectMembers(Object instance) {
        // Casting null succeeds, so only a non-TagHolder object fails here, with
        // ClassCastException.
        if (((TagHolder) instance) != null) {
            TintProgram program = this.renderStateProvider.get();
            return;
        }
        
        throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    public RenderStateInjector(Provider<TintProgram> renderStateProvider) {
        super();
        this.renderStateProvider = renderStateProvider;
    }
}
