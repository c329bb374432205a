/*
 * A Dagger members injector that fills a DialRenderer's three shader program fields from the
 * providers given to its constructor. RendererInjector.injectRepository runs first with the tint
 * provider, and then each field takes a fresh provider.get() result. onCreate in DialRenderer
 * calls it before any drawing.
 */
package app.watchface.bold;

import app.render.shader.CircularProgressProgram;
import app.render.shader.GradientFillProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

public final class DialRendererInjector implements dagger.MembersInjector {

  public final javax.inject.Provider<CircularProgressProgram> progressRendererProvider;

  public final javax.inject.Provider<GradientFillProgram> shaderProgramProvider;

  public final javax.inject.Provider<TintProgram> shapeRendererProvider;

  @Override
  public void injectMembers(Object target) {
    // Casting null succeeds in Java, so the null check below still catches a null target.
    DialRenderer instance = (DialRenderer) target;
    if (instance != null) {
      RendererInjector.injectRepository(instance, shapeRendererProvider);
      instance.shapeRenderer = shapeRendererProvider.get();
      instance.progressRenderer = progressRendererProvider.get();
      instance.shaderProgram = shaderProgramProvider.get();
      return;
    }
    // A null target ends in this exception and is never silently skipped.
    throw new NullPointerException("Cannot inject members into a null reference");
  }

  public DialRendererInjector(javax.inject.Provider<TintProgram> shapeRenderer, javax.inject.Provider<CircularProgressProgram> progressRendererProvider, javax.inject.Provider<GradientFillProgram> shaderProgramProvider) {
    this.shapeRendererProvider = shapeRenderer;
    this.progressRendererProvider = progressRendererProvider;
    this.shaderProgramProvider = shaderProgramProvider;
  }
}
