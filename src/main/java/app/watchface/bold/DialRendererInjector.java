package app.watchface.bold;

import app.render.shader.CircularProgressProgram;
import app.render.shader.GradientFillProgram;
import app.render.shader.TintProgram;
import app.watchface.RendererInjector;

/**
 * Fills the shader-program fields of a DialRenderer from providers. A null target throws instead
 * of being skipped.
 */
public final class DialRendererInjector implements c.b_2 {

  public final d.a.a_2<CircularProgressProgram> progressRendererProvider;

  public final d.a.a_2<GradientFillProgram> shaderProgramProvider;

  public final d.a.a_2<TintProgram> shapeRendererProvider;

  @Override
  public void a(Object target) {
    DialRenderer instance = (DialRenderer) target;
    if (instance != null) {
      // The base-class members are injected first, using the tint provider. Then this class's own
      // fields get fresh values from each provider.
      RendererInjector.injectRepository(instance, shapeRendererProvider);
      instance.shapeRenderer = shapeRendererProvider.get();
      instance.progressRenderer = progressRendererProvider.get();
      instance.shaderProgram = shaderProgramProvider.get();
      return;
    }
    throw new NullPointerException("Cannot inject members into a null reference");
  }

  public DialRendererInjector(d.a.a_2<TintProgram> shapeRenderer, d.a.a_2<CircularProgressProgram> progressRendererProvider, d.a.a_2<GradientFillProgram> shaderProgramProvider) {
    this.shapeRendererProvider = shapeRenderer;
    this.progressRendererProvider = progressRendererProvider;
    this.shaderProgramProvider = shaderProgramProvider;
  }
}
