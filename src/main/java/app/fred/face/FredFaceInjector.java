/*
 * Dagger members injector for FredFaceRenderer, built from two shader providers. Injection hands
 * the renderer and the TintProgram provider to RendererInjector.injectRepository, then sets
 * batchRenderer from the AlphaProgram provider and meshRenderer from the TintProgram provider.
 */
package app.fred.face;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FredFaceInjector implements MembersInjector<FredFaceRenderer> {
    public final Provider<TintProgram> meshRendererProvider;
    public final Provider<AlphaProgram> batchRendererProvider;

    public FredFaceInjector(Provider<TintProgram> meshRendererProvider, 
    		Provider<AlphaProgram> batchRendererProvider) {  
        this.meshRendererProvider = meshRendererProvider;
        this.batchRendererProvider = batchRendererProvider;
    }

    @Override
    public void injectMembers(FredFaceRenderer instance) {  
        // Rejects null before any provider is queried, so nothing is injected partially.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        RendererInjector.injectRepository(instance, meshRendererProvider);
        instance.batchRenderer = batchRendererProvider.get();
        instance.meshRenderer = meshRendererProvider.get();
    }

}
