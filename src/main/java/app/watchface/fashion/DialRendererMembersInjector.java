/*
 * Fills the injectable fields of a MensFashionDialRenderer from five providers given to the
 * constructor. injectMembers rejects a null target. It hands the first provider to
 * RendererInjector.injectRepository, then calls get() once on each of the other four and assigns
 * the results to the renderer's shadow field and its three drawer fields. Each call reassigns all
 * four fields.
 */
package app.watchface.fashion;

import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialRendererMembersInjector implements MembersInjector<MensFashionDialRenderer> {
	public final Provider<TintProgram> textRendererProvider;
	public final Provider<AnisotropicModelShader> shadowRendererProvider;
	/**
	 * Three providers share the BlendProgram type, so only constructor argument order decides
	 * which drawer field each one fills.
	 */
	public final Provider<BlendProgram> colorizedDrawerProvider;
	public final Provider<BlendProgram> defaultDrawerProvider;
	public final Provider<BlendProgram> infoDrawerProvider;

	public DialRendererMembersInjector(Provider<TintProgram> textRendererProvider, Provider<AnisotropicModelShader> shadowRendererProvider, Provider<BlendProgram> colorizedDrawerProvider, Provider<BlendProgram> defaultDrawerProvider, Provider<BlendProgram> infoDrawerProvider) {
		this.textRendererProvider = textRendererProvider;
		this.shadowRendererProvider = shadowRendererProvider;
		this.colorizedDrawerProvider = colorizedDrawerProvider;
		this.defaultDrawerProvider = defaultDrawerProvider;
		this.infoDrawerProvider = infoDrawerProvider;
	}

	@Override
	public void injectMembers(MensFashionDialRenderer instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Passes the provider itself rather than a value obtained from it, unlike the four
			// assignments below.
			RendererInjector.injectRepository(instance, textRendererProvider);
			instance.shadowRenderer = shadowRendererProvider.get();
			instance.colorizedDrawer = colorizedDrawerProvider.get();
			instance.defaultDrawer = defaultDrawerProvider.get();
			instance.infoDrawer = infoDrawerProvider.get();
		}
	}
}
