/*
 * Builds the text rendering object graph and exposes two entry points that fill the fields of
 * existing sprites. The constructor wraps stateless shader factories in DoubleCheck, so each
 * provider yields one cached program per component. It then hands those providers to members
 * injectors. sendEvent and sendCommand pass an AnimatedSprite or TextSprite to the matching
 * injector, which sets its injectable members.
 */
package app.text.di;

import app.text.render.RadialTextInjector;
import app.text.render.AnimatedSprite;
import app.text.render.RendererInjector2;
import app.text.render.TextRendererInjector;
import app.text.render.Sprite;
import app.text.render.SpriteDrawer;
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

public final class AppComponent implements ComponentBase {

  public static final class Builder {

    /**
     * The holder argument is ignored, so the builder carries no state of its own.
     */
    public Builder(EmptyHolder emptyHolder) {}
  }

  /**
   * The tint provider is passed to every injector built in the constructor, and each get() on it
   * returns the same cached TintProgram.
   */
  public javax.inject.Provider<TintProgram> viewProvider;

  public dagger.MembersInjector<AnimatedSprite> frameFactory;

  public javax.inject.Provider<BlendProgram> blendProvider;

  public dagger.MembersInjector<SpriteDrawer> tweenFactory;

  public dagger.MembersInjector<Sprite> pathFactory;

  public javax.inject.Provider<AlphaProgram> colorProvider;

  public dagger.MembersInjector<TextLabel> renderFactory;

  public javax.inject.Provider<MaskProgram> shapeProvider;

  public javax.inject.Provider<EnvironmentMapProgram> maskProvider;

  public dagger.MembersInjector<TextSprite> commandFactory;

  public AppComponent(Builder builder, EmptyHolder emptyHolder) {

    // The providers must be assigned before the injectors that take them, because each injector
    // receives the field's current value and a reordered line would pass null.
    this.viewProvider = dagger.internal.DoubleCheck.provider(TintProgramProvider.instance);

    this.frameFactory =
        new RendererInjector2(viewProvider);

    this.blendProvider = dagger.internal.DoubleCheck.provider(MultiplyBlendProvider.instance);

    // Needs both the tint and multiply-blend providers, so blendProvider must already be set here.
    this.tweenFactory =
        new SpriteInjector(viewProvider, blendProvider);

    // result not kept
    new RendererInjector(viewProvider);

    this.pathFactory =
        new RendererInjector(viewProvider);

    this.colorProvider = dagger.internal.DoubleCheck.provider(AlphaProgramProvider.instance);

    // result not kept
    new RadialTextInjector(colorProvider);

    this.renderFactory =
        new TextLabelInjector(viewProvider, blendProvider);

    this.shapeProvider = dagger.internal.DoubleCheck.provider(MaskProgramProvider.instance);

    // result not kept
    new TextRendererInjector(viewProvider, shapeProvider);

    this.maskProvider = dagger.internal.DoubleCheck.provider(EnvironmentMapProgramProvider.instance);

    this.commandFactory =
        new TextSpriteInjector(viewProvider, maskProvider);
  }

  /**
   * Only sets the injectable members of an existing sprite; nothing is constructed or returned.
   */
  @Override
  public void sendEvent(AnimatedSprite event) {
    frameFactory.injectMembers(event);
  }

  /**
   * Routes the sprite through commandFactory, which carries the tint and environment-map
   * providers.
   */
  @Override
  public void sendCommand(TextSprite command) {
    commandFactory.injectMembers(command);
  }
}
