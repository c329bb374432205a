package app.text.di;

import app.text.render.AlphaInjector;
import app.text.render.AnimatedSprite;
import app.text.render.AnimatedSpriteInjector;
import app.text.render.MaskInjector;
import app.text.render.Sprite;
import app.text.render.SpriteDrawer;
import app.text.render.SpriteDrawerInjector;
import app.text.render.SpriteInjector;
import app.text.render.TextLabel;
import app.text.render.TextLabelInjector;
import app.text.render.TextSprite;
import app.text.render.TextSpriteInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.EnvironmentMapProgram;
import app.render.shader.MaskProgram;
import app.render.shader.TintProgram;
import app.text.render.RendererInjector;

/**
 * Wires the shader programs into the render injectors; viewProvider is shared by every injector.
 */
public final class AppComponent implements ComponentBase {

  public static final class Builder {

    public Builder(EmptyHolder emptyHolder) {}
  }

  public d.a.a_2<TintProgram> viewProvider;

  public c.b_2<AnimatedSprite> frameFactory;

  public d.a.a_2<BlendProgram> blendProvider;

  public c.b_2<SpriteDrawer> tweenFactory;

  public c.b_2<Sprite> pathFactory;

  public d.a.a_2<AlphaProgram> colorProvider;

  public c.b_2<TextLabel> renderFactory;

  public d.a.a_2<MaskProgram> shapeProvider;

  public d.a.a_2<EnvironmentMapProgram> maskProvider;

  public c.b_2<TextSprite> commandFactory;

  /**
   * Order matters: each provider field must be assigned before any injector that takes it is
   * built, or that injector receives null.
   */
  public AppComponent(Builder builder, EmptyHolder emptyHolder) {

    this.viewProvider = c.b.a_2.a(TintProgramProvider.instance);

    this.frameFactory =
        new AnimatedSpriteInjector(viewProvider);

    // Must come before tweenFactory and renderFactory, which both take blendProvider.
    this.blendProvider = c.b.a_2.a(MultiplyBlendProvider.instance);

    this.tweenFactory =
        new SpriteDrawerInjector(viewProvider, blendProvider);

    // result not kept
    new RendererInjector(viewProvider);

    this.pathFactory =
        new SpriteInjector(viewProvider);

    // Must come before the AlphaInjector that takes it.
    this.colorProvider = c.b.a_2.a(AlphaProgramProvider.instance);

    // result not kept
    new AlphaInjector(colorProvider);

    this.renderFactory =
        new TextLabelInjector(viewProvider, blendProvider);

    // Must come before the MaskInjector that takes it.
    this.shapeProvider = c.b.a_2.a(MaskProgramProvider.instance);

    // result not kept
    new MaskInjector(viewProvider, shapeProvider);

    // Must come before commandFactory, which takes maskProvider.
    this.maskProvider = c.b.a_2.a(EnvironmentMapProgramProvider.instance);

    this.commandFactory =
        new TextSpriteInjector(viewProvider, maskProvider);
  }

  /**
   * Hands the event to frameFactory, which was built from viewProvider.
   */
  @Override
  public void sendEvent(AnimatedSprite event) {
    frameFactory.a(event);
  }

  /**
   * Hands the command to commandFactory, which was built from viewProvider and maskProvider.
   */
  @Override
  public void sendCommand(TextSprite command) {
    commandFactory.a(command);
  }
}
