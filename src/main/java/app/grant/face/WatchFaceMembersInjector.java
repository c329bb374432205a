/*
 * Fills a WatchFaceRenderer's painter fields from two providers. After a null check it passes the
 * renderer and the TintProgram provider to RendererInjector, then sets texturePainter and
 * colorPainter from one get() call on each provider.
 */
package app.grant.face;

import app.watchface.RendererInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.TintProgram;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchFaceMembersInjector implements MembersInjector<WatchFaceRenderer> {

	public final Provider<TintProgram> colorPainterProvider;
	public final Provider<AlphaProgram> texturePainterProvider;

	public WatchFaceMembersInjector(Provider<TintProgram> colorPainterProvider, Provider<AlphaProgram> texturePainterProvider) {
		this.colorPainterProvider = colorPainterProvider;
		this.texturePainterProvider = texturePainterProvider;
	}

	@Override
	public void injectMembers(WatchFaceRenderer instance) {
		WatchFaceRenderer injectedRenderer = instance;
		// Null is rejected before any provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		RendererInjector.injectRepository(injectedRenderer, this.colorPainterProvider);
		injectedRenderer.texturePainter = this.texturePainterProvider.get();
		injectedRenderer.colorPainter = this.colorPainterProvider.get();
	}

}
