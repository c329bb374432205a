/*
 * Members injector that gives a PixelGridAnimator its renderer by taking a TintProgram from the
 * provider on each injectMembers call.
 */
package app.fennelia.render;

import app.render.shader.TintProgram;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RendererMembersInjector implements MembersInjector {

	public final Provider<TintProgram> rendererProvider;

	public RendererMembersInjector(Provider<TintProgram> rendererProvider) {
		this.rendererProvider = rendererProvider;
	}

	@Override public void injectMembers(Object p) {
		// Casting null yields null, so the check below catches a null target; an object of another
		// type fails at the cast with ClassCastException.
		PixelGridAnimator controller = ((PixelGridAnimator) p);

		if (controller == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		controller.renderer = rendererProvider.get();
	}
}
