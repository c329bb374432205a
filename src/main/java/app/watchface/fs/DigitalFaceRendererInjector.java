/*
 * Members injector for DigitalFaceRenderer, called from its onCreate: it runs
 * RendererInjector.injectRepository on the target and then sets renderer from the provider.
 */
package app.watchface.fs;

import app.render.shader.TintProgram;
import app.watchface.RendererInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DigitalFaceRendererInjector implements MembersInjector {

	public final Provider<TintProgram> rendererProvider;

	public DigitalFaceRendererInjector(Provider<TintProgram> rendererProvider) {
		this.rendererProvider = rendererProvider;
	}

	@Override public void injectMembers(Object p) {
		// A null target passes the cast and is caught by the check; a target of another type
		// throws ClassCastException.
		DigitalFaceRenderer controller = ((DigitalFaceRenderer) p);

		if (controller == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		RendererInjector.injectRepository (controller, rendererProvider);

		// Assigned after injectRepository, so this provider result is what renderer holds when the
		// call returns.
		controller.renderer = rendererProvider.get();
	}
}
