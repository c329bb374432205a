/*
 * Dagger-style members injector that fills the two shader programs of a DefenderDialHolder from
 * providers and hands the tint provider to RendererInjector.
 */
package roulette.render;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RouletteRendererMembersInjector implements MembersInjector<DefenderDialHolder> {
    public final Provider<TintProgram> colorRendererProvider;
    public final Provider<AlphaProgram> spriteRendererProvider;

    public RouletteRendererMembersInjector(Provider<TintProgram> colorRendererProvider, Provider<AlphaProgram> spriteRendererProvider) {
        this.colorRendererProvider = colorRendererProvider;
        this.spriteRendererProvider = spriteRendererProvider;
    }

    @Override
    public void injectMembers(DefenderDialHolder instance) {
        // Rejects a null instance with a NullPointerException instead of injecting.
        if (instance != null) {
            // Receives the tint provider itself, not an instance obtained from it.
            RendererInjector.injectRepository(
                    instance,
                    this.colorRendererProvider
            );
            // Each provider's get() runs once per injection.
            instance.spriteRenderer = this.spriteRendererProvider.get();
            instance.colorRenderer = this.colorRendererProvider.get();
        } else {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
    }
}
