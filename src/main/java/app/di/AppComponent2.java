/*
 * Builds a memoizing provider for each shared shader program, then one members injector per face,
 * scene, renderer and widget type, each constructed with the providers that type takes. The
 * constructor runs initialize, which fills every field before build returns. Faces reach their
 * injector through the public fields. The five widget types also have inject overloads that
 * forward to their injectors. The providers are instance fields, so each new component wraps them
 * anew, and sharing a cached program through DoubleCheck holds only among the injectors of one
 * component.
 */
package app.di;

import app.clock.hands.ClockHandDrawer;
import app.clock.hands.ClockHandDrawerMembersInjector;
import app.clock.hands.ComplicationRingRenderer;
import app.clock.hands.ComplicationRingRendererInjector;
import app.dial.colors.WatchFaceRendererInjector;
import app.dial.dog.CloudScene;
import app.dial.dog.CloudSceneInjector;
import app.dial.dog.DogDial;
import app.dial.dog.DogDialMembersInjector;
import app.dial.dog.DogDialRenderer;
import app.dial.dog.DogDialRendererInjector;
import app.dial.dog.DogNightScene;
import app.dial.dog.DogNightSceneInjector;
import app.dial.dog.RainScene;
import app.dial.dog.RainSceneInjector;
import app.dial.dog.SnowScene;
import app.dial.dog.SnowSceneInjector;
import app.dial.dog.StormScene;
import app.dial.dog.StormSceneInjector;
import app.dial.floral.FloralDial;
import app.dial.floral.FloralInjector;
import app.face.dashboard.DashboardDigitalWatchFace;
import app.face.dashboard.DashboardRendererInjector;
import app.face.scarlette.render.ScarletteWatchFace;
import app.face.scarlette.render.StyleInjector;
import app.fashion.dial.FashionDigitalFace;
import app.fashion.dial.FashionDigitalFaceMembersInjector;
import app.fennelia.render.FenneLiaRenderer;
import app.fennelia.render.FenneLiaRenderer_MembersInjector;
import app.fred.face.FredFaceInjector;
import app.fred.face.FredFaceRenderer;
import app.fs.moodring.MoodRingFace;
import app.fs.moodring.MoodRingFace_MembersInjector;
import app.grant.face.WatchFaceMembersInjector;
import app.milevan.MileVanView;
import app.milevan.MileVanViewInjector;
import app.ralsara.RalsaraDial;
import app.ralsara.RalsaraDialMembersInjector;
import app.render.shader.AlphaProgram;
import app.render.shader.AnisotropicModelShader;
import app.render.shader.BlendProgram;
import app.render.shader.CircularProgressProgram;
import app.render.shader.ColorModel;
import app.render.shader.ContrastProgram;
import app.render.shader.CropCircleShader;
import app.render.shader.FillProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.GradientFillProgram;
import app.render.shader.GradientProgressProgram;
import app.render.shader.HardLightProgram;
import app.render.shader.NModel;
import app.render.shader.ProgressBarProgram;
import app.render.shader.ProgressBarShader;
import app.render.shader.ProgressFillProgram;
import app.render.shader.TintProgram;
import app.fennelia.render.RadialProgressProgram;
import app.seasonal.face.SeasonalFaceInjector;
import app.seasonal.face.SeasonalWatchFace;
import app.text.di.AlphaProgramProvider;
import app.text.di.AnisotropicModelShaderProvider;
import app.text.di.CircularProgressProgramProvider;
import app.text.di.ColorBlendProvider;
import app.text.di.ColorModelProvider;
import app.text.di.ContrastProgramProvider;
import app.text.di.CropCircleShaderProvider;
import app.text.di.EmptyHolder;
import app.text.di.FillProgramProvider;
import app.text.di.GradientBarProgramProvider;
import app.text.di.GradientFillProgramProvider;
import app.text.di.GradientProgressProgramProvider;
import app.text.di.HardLightProgramProvider;
import app.text.di.MultiplyBlendProvider;
import app.text.di.NModelProvider;
import app.text.di.NormalBlendProvider;
import app.text.di.OverlayBlendProvider;
import app.text.di.ProgressBarProgramProvider;
import app.text.di.ProgressBarShaderProvider;
import app.text.di.ProgressFillProgramProvider;
import app.text.di.TintProgramProvider;
import app.ui.rings.StepsRingRenderer;
import app.ui.rings.StepsRingRenderer_MembersInjector;
import app.watch.dial.colors.MinimalDressyFace;
import app.watch.dial.colors.MinimalDressyFaceInjector;
import app.watchface.analog.dial.FaceMembersInjector;
import app.watchface.analog.dial.MinimalistAnalogRenderer;
import app.watchface.apa.ApaMembersInjector;
import app.watchface.apa.ApaWatchFace;
import app.watchface.bold.DialRendererInjector;
import app.watchface.colorable.ColorableMembersInjector;
import app.watchface.colorable.HeroWatchFace;
import app.watchface.colorblend.RotatableSprite;
import app.watchface.colorblend.ShapeMembersInjector;
import app.watchface.colors.StyleFaceInjector;
import app.watchface.colors.WomenDialRenderer;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.watchface.dial.WatchFaceInjector;
import app.watchface.fashion.DialRendererMembersInjector;
import app.watchface.fashion.MensFashionDialRenderer;
import app.watchface.fs.CompassFace;
import app.watchface.fs.CompassFaceInjector;
import app.watchface.fs.CompassMembersInjector;
import app.watchface.fs.CompassStyleInjector;
import app.watchface.fs.ContestDialRenderer;
import app.watchface.fs.ContestRendererInjector;
import app.watchface.fs.CoryDialMembersInjector;
import app.watchface.fs.CoryFaceMembersInjector;
import app.watchface.fs.CoryFaceRenderer;
import app.watchface.fs.DigitalFaceRendererInjector;
import app.watchface.fs.EttoreFaceMembersInjector;
import app.watchface.fs.EttoreFaceRenderer;
import app.watchface.fs.MachineFaceInjector;
import app.watchface.fs.MachineFaceRenderer;
import app.watchface.fs.P51Face;
import app.watchface.fs.P51FaceMembersInjector;
import app.watchface.fs.RainbowFace;
import app.watchface.fs.RainbowFaceMembersInjector;
import app.watchface.fs.RobotFaceRenderer;
import app.watchface.fs.RobotFaceRenderer_MembersInjector;
import app.watchface.fs.SailDialRenderer;
import app.watchface.fs.SailDialRendererInjector;
import app.watchface.fs.SpeedometerMembersInjector;
import app.watchface.fs.SpeedometerWidget;
import app.watchface.fs.SportsAnalogSurface;
import app.watchface.fs.SportsDigitalWatchFace;
import app.watchface.fs.TailorFace;
import app.watchface.fs.TailorFaceInjector;
import app.watchface.fs.TurnTableRenderer;
import app.watchface.fs.face.FSWatchFaceRenderer;
import app.watchface.fs.face.PopDialMembersInjector;
import app.watchface.fsblue.FsBlueWatchFace;
import app.watchface.fsblue.StyleCatalogInjector;
import app.watchface.magic8.Magic8BallWatchFace;
import app.watchface.magic8.Magic8MembersInjector;
import app.watchface.movember.MovemberDigitalFace;
import app.watchface.movember.MovemberDigitalFaceInjector;
import app.watchface.newrainbow.NewRainbowWatchFace;
import app.watchface.newrainbow.RainbowStyles_MembersInjector;
import app.watchface.quailhero1.QuailHero1MembersInjector;
import app.watchface.quailhero1.QuailHero1Renderer;
import app.watchface.quailhero2.QuailHero2MembersInjector;
import app.watchface.quailhero2.QuailHero2Renderer;
import app.watchface.virgin.VirginWatchFace;
import app.watchface.virgin.VirginWatchFaceInjector;
import app.watchface.widget.ComplicationBase;
import app.watchface.widget.ComplicationBaseInjector;
import app.watchface.widget.DialRenderer;
import app.watchface.widget.LabelRenderer;
import app.watchface.widget.LabelRendererInjector;
import app.watchface.widget.ProgressGauge;
import app.watchface.widget.ProgressGaugeInjector;
import app.watchface.widget.ProgressRingWidget;
import app.watchface.widget.RingMembersInjector;
import app.watchface.widget.RvProgressIndicator;
import app.watchface.widget.RvProgressMembersInjector;
import app.watchface.widget.SolidColorMembersInjector;
import app.watchface.widget.SolidColorOverlay;
import app.watchface.widget.TextLabelRenderer;
import app.watchface.widget.TextLabelRendererInjector;
import app.watchface.yangzi.YangZiWatchFace;
import app.watchface.yangzi.YangZiWatchFaceInjector;
import app.watchface2.BaseWatchFace;
import app.watchface2.BaseWatchFaceMembersInjector;
import app.wear.faces.watchface.fs.hourdial.HourDialRenderer;
import app.wear.faces.watchface.fs.hourdial.HourDialRendererInjector;
import app.zenreria.ZenreRiaFace;
import app.zenreria.ZenreRiaInjector;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dial.defender.DefenderConfigInjector;
import dial.defender.DefenderDial;
import face.digital.DigitalWatchFace;
import face.digital.DigitalWatchFaceInjector;
import faces.digital.config.RendererMembersInjector;
import faces.mandymoore.MandyMooreRenderer;
import faces.mandymoore.MandyMooreRendererInjector;
import faces.mechanicaldigital.MechanicalDigitalFace;
import faces.mechanicaldigital.MechanicalDigitalFaceInjector;
import fenbetec.movember.MovemberWatchFace;
import fenbetec.movember.MovemberWatchFace_MembersInjector;
import fs.quailhero.face.QuailHero3Face;
import fs.quailhero.face.QuailHero3Injector;
import javax.inject.Provider;
import roulette.render.DefenderDialHolder;
import roulette.render.RouletteRendererMembersInjector;
import watchface.fsclassic.dial.ClassicRenderer;
import watchface.fsclassic.dial.ClassicRendererMembersInjector;
import watchface.movember.analog.MovemberAnalogFace;
import watchface.movember.analog.MovemberAnalogFaceInjector;

/**
 * Watch-face level component: wires the shared shader program providers into the members
 * injector of every face, scene and widget. BaseWatchFace builds a fresh one in onCreate and
 * keeps it in WatchFaceUtils.statusHelper; each face constructor or onCreate then casts that
 * field back and hands itself to its injector.
 */
public final class AppComponent2 implements Marker {
  /**
   * One provider per program type (and one per blend mode), each wrapped so that every injector
   * of this component gets the same program instance.
   */
  public Provider<TintProgram> tintProgramProvider;
  /**
   * With the tint field there are twenty-one provider fields. Many feed a single injector, so
   * changing one of those reaches only that face.
   */
  public Provider<AlphaProgram> alphaProgramProvider;
  /**
   * The four blend fields share the type BlendProgram, so injectors tell them apart only by
   * argument position. Swapping two of them still compiles but changes which blend mode a face
   * field draws with.
   */
  public Provider<BlendProgram> colorBlendProgramProvider;
  public Provider<BlendProgram> multiplyBlendProgramProvider;
  public Provider<BlendProgram> normalBlendProgramProvider;
  public Provider<BlendProgram> overlayBlendProgramProvider;
  /**
   * Only the Scarlette face's StyleInjector receives the hard-light provider.
   */
  public Provider<HardLightProgram> hardLightProgramProvider;
  public Provider<ProgressBarProgram> progressBarProgramProvider;
  public Provider<GradientBarProgram> gradientBarProgramProvider;
  public Provider<GradientProgressProgram> gradientProgressProgramProvider;
  /**
   * The circular progress and gradient fill providers feed only the bold DialRendererInjector.
   */
  public Provider<CircularProgressProgram> circularProgressProgramProvider;
  public Provider<GradientFillProgram> gradientFillProgramProvider;
  public Provider<AnisotropicModelShader> anisotropicModelShaderProvider;
  /**
   * Only the dashboard face's injector receives the progress fill provider.
   */
  public Provider<ProgressFillProgram> progressFillProgramProvider;
  /**
   * Only ZenreRiaInjector receives the fill provider.
   */
  public Provider<FillProgram> fillProgramProvider;
  /**
   * Only the MechanicalDigitalFace injector receives the contrast provider.
   */
  public Provider<ContrastProgram> contrastProgramProvider;
  /**
   * Only SeasonalFaceInjector receives the crop-circle shader.
   */
  public Provider<CropCircleShader> cropCircleShaderProvider;
  /**
   * The progress bar shader goes to two injectors: SeasonalFaceInjector and the
   * faces.digital.config RendererMembersInjector.
   */
  public Provider<ProgressBarShader> progressBarShaderProvider;
  /**
   * Only the Cory face injector receives the colour model provider.
   */
  public Provider<ColorModel> colorModelProvider;
  /**
   * Only the FenneLia injector receives this provider. Unlike the others, it is filled from
   * ProvidesFactory rather than a class in app.text.di.
   */
  public Provider<RadialProgressProgram> radialProgressProgramProvider;
  /**
   * Only ComplicationBaseInjector receives the NModel provider.
   */
  public Provider<NModel> nModelProvider;

  /**
   * These five widget injectors are the only ones with an inject overload in this class. The face
   * injectors below are read straight from their fields.
   */
  public MembersInjector<BaseWatchFace> baseWatchFaceMembersInjector;
  public MembersInjector<RotatableSprite> rotatableSpriteMembersInjector;
  public MembersInjector<SolidColorOverlay> solidColorOverlayMembersInjector;
  public MembersInjector<RvProgressIndicator> rvProgressIndicatorMembersInjector;
  public MembersInjector<ProgressRingWidget> progressRingWidgetMembersInjector;

  public MembersInjector<ApaWatchFace> apaInjector;
  public MembersInjector<CandiceHuffineWatchFace> watchFaceInjector;
  public MembersInjector<ClassicRenderer> classicRendererInjector;
  public MembersInjector<ClockHandDrawer> clockHandDrawerInjector;
  public MembersInjector<CloudScene> cloudSceneInjector;
  public MembersInjector<CompassFace> compassFaceInjector;
  public MembersInjector<ComplicationBase> complicationBaseMembersInjector;
  public MembersInjector<ComplicationRingRenderer> complicationRingRendererInjector;
  public MembersInjector<ContestDialRenderer> contestDialRendererInjector;
  public MembersInjector<CoryFaceRenderer> coryFaceInjector;
  public MembersInjector<DashboardDigitalWatchFace> dashboardDigitalWatchFaceInjector;
  public MembersInjector<DefenderDial> defenderDialInjector;
  /**
   * DefenderDialHolder is injected by RouletteRendererMembersInjector from roulette.render, not by
   * a defender-named injector.
   */
  public MembersInjector<DefenderDialHolder> defenderDialHolderInjector;
  public MembersInjector<DialRenderer> dialRendererMembersInjector;
  /**
   * Fully qualified because the widget DialRenderer already holds the simple name. The bold and
   * widget renderers have separate injectors with different providers.
   */
  public MembersInjector<app.watchface.bold.DialRenderer> boldDialRendererInjector;
  public MembersInjector<DigitalWatchFace> digitalInjector;
  /**
   * Two unrelated classes named DigitalFaceRenderer, from app.watchface.fs and
   * faces.digital.config, each get their own injector field.
   */
  public MembersInjector<app.watchface.fs.DigitalFaceRenderer> digitalFaceRendererInjector;
  public MembersInjector<faces.digital.config.DigitalFaceRenderer> digitalFaceRendererMembersInjector;
  public MembersInjector<DogDial> dogDialInjector;
  public MembersInjector<DogDialRenderer> dogDialRendererInjector;
  public MembersInjector<DogNightScene> dogNightSceneInjector;
  public MembersInjector<EttoreFaceRenderer> ettoreFaceInjector;
  public MembersInjector<FashionDigitalFace> fashionDigitalFaceInjector;
  public MembersInjector<FenneLiaRenderer> fenneLiaRendererInjector;
  public MembersInjector<FloralDial> floralDialInjector;
  public MembersInjector<FredFaceRenderer> fredFaceInjector;
  public MembersInjector<FsBlueWatchFace> fsBlueWatchFaceInjector;
  /**
   * FSWatchFaceRenderer is served by PopDialMembersInjector.
   */
  public MembersInjector<FSWatchFaceRenderer> fsWatchFaceRendererInjector;
  /**
   * The grant face's WatchFaceRenderer is one of three WatchFaceRenderer types here, so it is
   * written fully qualified.
   */
  public MembersInjector<app.grant.face.WatchFaceRenderer> grantFaceInjector;
  /**
   * This generically named field holds the HeroWatchFace injector. The similarly generic
   * faceInjector holds the MechanicalDigitalFace injector.
   */
  public MembersInjector<HeroWatchFace> injector;
  public MembersInjector<HourDialRenderer> hourDialRendererInjector;
  public MembersInjector<LabelRenderer> labelRendererMembersInjector;
  public MembersInjector<MachineFaceRenderer> machineFaceInjector;
  public MembersInjector<Magic8BallWatchFace> magic8Injector;
  public MembersInjector<MandyMooreRenderer> mandyMooreRendererInjector;
  public MembersInjector<MechanicalDigitalFace> faceInjector;
  public MembersInjector<MensFashionDialRenderer> mensFashionDialRendererInjector;
  public MembersInjector<MileVanView> mileVanViewInjector;
  public MembersInjector<MinimalDressyFace> minimalDressyFaceMembersInjector;
  public MembersInjector<MinimalistAnalogRenderer> minimalistAnalogInjector;
  public MembersInjector<MoodRingFace> moodRingInjector;
  public MembersInjector<MovemberAnalogFace> movemberAnalogFaceInjector;
  public MembersInjector<MovemberDigitalFace> movemberDigitalFaceInjector;
  public MembersInjector<MovemberWatchFace> movemberWatchFaceInjector;
  public MembersInjector<NewRainbowWatchFace> newRainbowInjector;
  public MembersInjector<P51Face> p51FaceInjector;
  public MembersInjector<ProgressGauge> progressGaugeMembersInjector;
  public MembersInjector<QuailHero1Renderer> quailHero1Injector;
  public MembersInjector<QuailHero2Renderer> quailHero2Injector;
  public MembersInjector<QuailHero3Face> quailHero3FaceInjector;
  public MembersInjector<RainScene> rainSceneInjector;
  public MembersInjector<RainbowFace> rainbowFaceInjector;
  public MembersInjector<RalsaraDial> ralsaraDialMembersInjector;
  /**
   * Two WatchFaceRenderer types sit side by side. This field takes the octogem heart-rate one, and
   * the next field takes the app.dial.colors one. Their injectors also share a simple name.
   */
  public MembersInjector<app.watchface.octogem.heartrate.WatchFaceRenderer> renderInjector;
  public MembersInjector<app.dial.colors.WatchFaceRenderer> rendererInjector;
  public MembersInjector<RobotFaceRenderer> robotFaceInjector;
  public MembersInjector<SailDialRenderer> sailDialRendererInjector;
  public MembersInjector<ScarletteWatchFace> scarletteWatchFaceInjector;
  public MembersInjector<SeasonalWatchFace> seasonalWatchFaceInjector;
  public MembersInjector<SnowScene> snowSceneInjector;
  public MembersInjector<SpeedometerWidget> speedometerWidgetMembersInjector;
  /**
   * Both sports faces use compass-named injectors: CompassMembersInjector for the analog surface
   * and CompassStyleInjector for the digital face.
   */
  public MembersInjector<SportsAnalogSurface> sportsAnalogSurfaceInjector;
  public MembersInjector<SportsDigitalWatchFace> sportsDigitalWatchFaceInjector;
  public MembersInjector<StepsRingRenderer> stepsRingRendererInjector;
  public MembersInjector<StormScene> stormSceneInjector;
  public MembersInjector<TailorFace> tailorFaceInjector;
  public MembersInjector<TextLabelRenderer> textLabelRendererMembersInjector;
  /**
   * TurnTableRenderer is served by CoryDialMembersInjector.
   */
  public MembersInjector<TurnTableRenderer> turnTableRendererInjector;
  public MembersInjector<VirginWatchFace> virginWatchFaceInjector;
  public MembersInjector<WomenDialRenderer> womenDialRendererInjector;
  public MembersInjector<YangZiWatchFace> yangZiWatchFaceInjector;
  public MembersInjector<ZenreRiaFace> zenreRiaInjector;

  /**
   * Both the builder and the holder are ignored; all state comes from initialize.
   */
  public AppComponent2(Builder builder, EmptyHolder emptyHolder) {
    // initialize is the only place fields are set, so a component is fully wired as soon as its
    // constructor returns.
    initialize();
  }

  /**
   * The builder takes a null holder, which its constructor drops, so building needs no arguments.
   */
  public static Builder builder() {
    return new Builder(null);
  }

  /**
   * Providers are created before any injector that takes them, so no injector is built around a
   * null provider.
   *
   * Where a face takes several blend programs, each one gets the blend mode of the style elements
   * the face draws with it (the face's switch on StyleElement.BlendMode: ordinal 1 ColorBlend,
   * 19 MultiplyBlend, 23 NormalBlend, 28 OverlayBlend).
   */
  private void initialize() {
    // DoubleCheck defers the underlying provider until the first get. It then caches that result
    // under a lock, so later gets return the same program. Every injector except
    // ComplicationBaseInjector takes this tint provider.
    this.tintProgramProvider = DoubleCheck.provider(TintProgramProvider.instance);
    this.alphaProgramProvider = DoubleCheck.provider(AlphaProgramProvider.instance);
    // Each blend mode gets its own DoubleCheck wrapper. A program cached for one mode is therefore
    // not handed to a field expecting another mode.
    this.colorBlendProgramProvider = DoubleCheck.provider(ColorBlendProvider.instance);
    this.multiplyBlendProgramProvider = DoubleCheck.provider(MultiplyBlendProvider.instance);
    this.normalBlendProgramProvider = DoubleCheck.provider(NormalBlendProvider.instance);
    this.overlayBlendProgramProvider = DoubleCheck.provider(OverlayBlendProvider.instance);
    this.hardLightProgramProvider = DoubleCheck.provider(HardLightProgramProvider.instance);
    this.progressBarProgramProvider = DoubleCheck.provider(ProgressBarProgramProvider.instance);
    this.gradientBarProgramProvider = DoubleCheck.provider(GradientBarProgramProvider.instance);
    this.gradientProgressProgramProvider =
        DoubleCheck.provider(GradientProgressProgramProvider.instance);
    this.circularProgressProgramProvider =
        DoubleCheck.provider(CircularProgressProgramProvider.instance);
    this.gradientFillProgramProvider = DoubleCheck.provider(GradientFillProgramProvider.instance);
    this.anisotropicModelShaderProvider =
        DoubleCheck.provider(AnisotropicModelShaderProvider.instance);
    this.progressFillProgramProvider = DoubleCheck.provider(ProgressFillProgramProvider.instance);
    this.fillProgramProvider = DoubleCheck.provider(FillProgramProvider.instance);
    this.contrastProgramProvider = DoubleCheck.provider(ContrastProgramProvider.instance);
    this.cropCircleShaderProvider = DoubleCheck.provider(CropCircleShaderProvider.instance);
    this.progressBarShaderProvider = DoubleCheck.provider(ProgressBarShaderProvider.instance);
    this.colorModelProvider = DoubleCheck.provider(ColorModelProvider.instance);
    // ProvidesFactory is named without an import, so it resolves in this package.
    this.radialProgressProgramProvider = DoubleCheck.provider(ProvidesFactory.INSTANCE);
    this.nModelProvider = DoubleCheck.provider(NModelProvider.instance);

    // BaseWatchFace takes only the tint program. Faces that extend it receive their other programs
    // through their own injectors.
    this.baseWatchFaceMembersInjector = new BaseWatchFaceMembersInjector(tintProgramProvider);
    this.rotatableSpriteMembersInjector = new ShapeMembersInjector(tintProgramProvider);
    // SolidColorOverlay, RvProgressIndicator, the widget DialRenderer, LabelRenderer,
    // ProgressGauge and StepsRingRenderer all take the same three providers in the same order:
    // tint, gradient bar, progress bar.
    this.solidColorOverlayMembersInjector = new SolidColorMembersInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    this.rvProgressIndicatorMembersInjector = new RvProgressMembersInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    this.progressRingWidgetMembersInjector = new RingMembersInjector(tintProgramProvider);

    this.apaInjector = new ApaMembersInjector(tintProgramProvider, alphaProgramProvider);
    // CandiceHuffineWatchFace uses WatchFaceInjector from app.watchface.dial. WomenDialRenderer's
    // injector takes the same three providers in the same order.
    this.watchFaceInjector = new WatchFaceInjector(
        tintProgramProvider, progressBarProgramProvider, colorBlendProgramProvider);
    this.classicRendererInjector =
        new ClassicRendererMembersInjector(tintProgramProvider, alphaProgramProvider);
    // Alpha comes before tint here, as it also does for DogDialRendererInjector and
    // SnowSceneInjector. Each injector's constructor fixes its own order, so match it rather than
    // the usual tint-first pattern.
    this.clockHandDrawerInjector = new ClockHandDrawerMembersInjector(
        alphaProgramProvider, tintProgramProvider, colorBlendProgramProvider);
    // CloudScene, DogNightScene, RainScene and StormScene take only the tint program. SnowScene is
    // the one scene that also takes alpha.
    this.cloudSceneInjector = new CloudSceneInjector(tintProgramProvider);
    this.compassFaceInjector = new CompassFaceInjector(tintProgramProvider, alphaProgramProvider);
    // The alpha program and the colour blend program feed the two shader caches, as for
    // ComplicationLayer in app.injection.AppComponent.
    this.complicationBaseMembersInjector = new ComplicationBaseInjector(
        alphaProgramProvider, colorBlendProgramProvider, nModelProvider);
    // The complication ring renderer needs only the tint program, unlike ComplicationBase, which
    // takes no tint.
    this.complicationRingRendererInjector =
        new ComplicationRingRendererInjector(tintProgramProvider);
    this.contestDialRendererInjector =
        new ContestRendererInjector(tintProgramProvider, alphaProgramProvider);
    this.coryFaceInjector = new CoryFaceMembersInjector(
        tintProgramProvider, colorModelProvider, alphaProgramProvider);
    this.dashboardDigitalWatchFaceInjector = new DashboardRendererInjector(
        tintProgramProvider, normalBlendProgramProvider, progressFillProgramProvider);
    // Hands in the defender's style colour draw with multiply, their shadow with normal blend.
    this.defenderDialInjector = new DefenderConfigInjector(
        tintProgramProvider, alphaProgramProvider,
        multiplyBlendProgramProvider, normalBlendProgramProvider);
    this.defenderDialHolderInjector =
        new RouletteRendererMembersInjector(tintProgramProvider, alphaProgramProvider);
    this.dialRendererMembersInjector = new app.watchface.widget.DialRendererInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    // This DialRendererInjector is the imported one from app.watchface.bold. The widget injector
    // of the same simple name is written fully qualified above.
    this.boldDialRendererInjector = new DialRendererInjector(
        tintProgramProvider, circularProgressProgramProvider, gradientFillProgramProvider);
    this.digitalInjector = new DigitalWatchFaceInjector(tintProgramProvider, alphaProgramProvider);
    // The app.watchface.fs digital renderer takes tint alone, while the faces.digital.config
    // renderer takes seven providers.
    this.digitalFaceRendererInjector = new DigitalFaceRendererInjector(tintProgramProvider);
    // accent: NormalBlend, secondary: MultiplyBlend, tertiary: ColorBlend.
    this.digitalFaceRendererMembersInjector = new RendererMembersInjector(
        tintProgramProvider, alphaProgramProvider,
        normalBlendProgramProvider, multiplyBlendProgramProvider, colorBlendProgramProvider,
        progressBarProgramProvider, progressBarShaderProvider);
    this.dogDialInjector = new DogDialMembersInjector(tintProgramProvider, alphaProgramProvider);
    // Alpha is passed first here, matching DogDialRendererInjector's constructor rather than
    // DogDialMembersInjector's.
    this.dogDialRendererInjector =
        new DogDialRendererInjector(alphaProgramProvider, tintProgramProvider);
    this.dogNightSceneInjector = new DogNightSceneInjector(tintProgramProvider);
    this.ettoreFaceInjector =
        new EttoreFaceMembersInjector(tintProgramProvider, alphaProgramProvider);
    // ring: ColorBlend, ralsara: the other dial colours (MultiplyBlend), logo: ColorBlend.
    this.fashionDigitalFaceInjector = new FashionDigitalFaceMembersInjector(
        tintProgramProvider, alphaProgramProvider, anisotropicModelShaderProvider,
        colorBlendProgramProvider, colorBlendProgramProvider, multiplyBlendProgramProvider);
    // FenneLia is the one injector that receives the radial progress program.
    this.fenneLiaRendererInjector = new FenneLiaRenderer_MembersInjector(
        tintProgramProvider, alphaProgramProvider, colorBlendProgramProvider,
        radialProgressProgramProvider);
    // The floral dial takes one blend provider, colour blend, after tint and alpha.
    this.floralDialInjector =
        new FloralInjector(tintProgramProvider, alphaProgramProvider, colorBlendProgramProvider);
    this.fredFaceInjector = new FredFaceInjector(tintProgramProvider, alphaProgramProvider);
    // Same order as the face's getBlendProgram: multiply, colour, normal.
    this.fsBlueWatchFaceInjector = new StyleCatalogInjector(
        tintProgramProvider, alphaProgramProvider,
        multiplyBlendProgramProvider, colorBlendProgramProvider, normalBlendProgramProvider);
    this.fsWatchFaceRendererInjector =
        new PopDialMembersInjector(tintProgramProvider, progressBarProgramProvider);
    // WatchFaceMembersInjector comes from app.grant.face and serves the grant WatchFaceRenderer.
    this.grantFaceInjector = new WatchFaceMembersInjector(tintProgramProvider, alphaProgramProvider);
    // HeroWatchFace is wired by ColorableMembersInjector, with colour blend as its only blend
    // program.
    this.injector = new ColorableMembersInjector(
        tintProgramProvider, alphaProgramProvider, colorBlendProgramProvider);
    this.hourDialRendererInjector =
        new HourDialRendererInjector(tintProgramProvider, alphaProgramProvider);
    this.labelRendererMembersInjector = new LabelRendererInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    this.machineFaceInjector = new MachineFaceInjector(tintProgramProvider, alphaProgramProvider);
    // The Magic 8 face takes only the tint program.
    this.magic8Injector = new Magic8MembersInjector(tintProgramProvider);
    // The hand shadow is drawn at 0.6 opacity in a fixed dark colour.
    this.mandyMooreRendererInjector = new MandyMooreRendererInjector(
        tintProgramProvider, alphaProgramProvider, normalBlendProgramProvider);
    // skin: MultiplyBlend, colour: ColorBlend.
    this.faceInjector = new MechanicalDigitalFaceInjector(
        tintProgramProvider, contrastProgramProvider, alphaProgramProvider,
        multiplyBlendProgramProvider, colorBlendProgramProvider);
    // colorized: BlendMultiply, default: BlendAlphaBlend and plain, info: the logo colour.
    this.mensFashionDialRendererInjector = new DialRendererMembersInjector(
        tintProgramProvider, anisotropicModelShaderProvider,
        multiplyBlendProgramProvider, normalBlendProgramProvider, colorBlendProgramProvider);
    this.mileVanViewInjector = new MileVanViewInjector(tintProgramProvider, alphaProgramProvider);
    // index: ColorBlend (ordinal 1), tick: MultiplyBlend (ordinal 19).
    this.minimalDressyFaceMembersInjector = new MinimalDressyFaceInjector(
        tintProgramProvider, alphaProgramProvider,
        colorBlendProgramProvider, multiplyBlendProgramProvider);
    // The face draws MultiplyBlend elements (ordinal 19) with colorBlendRenderer and ColorBlend
    // elements (ordinal 1) with multiplyBlendRenderer, so those fields get the programs in that
    // order.
    this.minimalistAnalogInjector = new FaceMembersInjector(
        tintProgramProvider, alphaProgramProvider,
        multiplyBlendProgramProvider, colorBlendProgramProvider, anisotropicModelShaderProvider);
    // gradient: ColorBlend, main: MultiplyBlend, rotating: the hand shadow.
    this.moodRingInjector = new MoodRingFace_MembersInjector(
        tintProgramProvider, colorBlendProgramProvider,
        multiplyBlendProgramProvider, normalBlendProgramProvider);
    // The colour blend provider appears twice, on both sides of the anisotropic shader. Because it
    // is one DoubleCheck wrapper, both fields receive the same cached BlendProgram instance.
    this.movemberAnalogFaceInjector = new MovemberAnalogFaceInjector(
        tintProgramProvider, alphaProgramProvider, colorBlendProgramProvider,
        anisotropicModelShaderProvider, colorBlendProgramProvider);
    // The digital and watch-face Movember injectors each take just tint and alpha, unlike the
    // analog one above.
    this.movemberDigitalFaceInjector =
        new MovemberDigitalFaceInjector(tintProgramProvider, alphaProgramProvider);
    this.movemberWatchFaceInjector =
        new MovemberWatchFace_MembersInjector(tintProgramProvider, alphaProgramProvider);
    // NewRainbowWatchFace is wired by RainbowStyles_MembersInjector, with tint and colour blend
    // only.
    this.newRainbowInjector =
        new RainbowStyles_MembersInjector(tintProgramProvider, colorBlendProgramProvider);
    this.p51FaceInjector = new P51FaceMembersInjector(tintProgramProvider, alphaProgramProvider);
    this.progressGaugeMembersInjector = new ProgressGaugeInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    // The heart-rate faces draw OverlayBlend (ordinal 28) with modelProgram and NormalBlend
    // (ordinal 23) with modelProgramAlt.
    this.renderInjector = new app.watchface.octogem.heartrate.WatchFaceRendererInjector(
        tintProgramProvider, alphaProgramProvider,
        overlayBlendProgramProvider, normalBlendProgramProvider);
    // QuailHero1 takes the same four providers in the same order as the heart-rate injector: tint,
    // alpha, overlay, normal.
    this.quailHero1Injector = new QuailHero1MembersInjector(
        tintProgramProvider, alphaProgramProvider,
        overlayBlendProgramProvider, normalBlendProgramProvider);
    // QuailHero2 matches QuailHero1's four providers and order.
    this.quailHero2Injector = new QuailHero2MembersInjector(
        tintProgramProvider, alphaProgramProvider,
        overlayBlendProgramProvider, normalBlendProgramProvider);
    // The normal blend provider is passed twice. Both receiving fields get the same cached
    // program, since one DoubleCheck wrapper backs them.
    this.quailHero3FaceInjector = new QuailHero3Injector(
        tintProgramProvider, alphaProgramProvider,
        overlayBlendProgramProvider, normalBlendProgramProvider, normalBlendProgramProvider);
    this.rainSceneInjector = new RainSceneInjector(tintProgramProvider);
    this.rainbowFaceInjector =
        new RainbowFaceMembersInjector(tintProgramProvider, alphaProgramProvider);
    this.ralsaraDialMembersInjector =
        new RalsaraDialMembersInjector(tintProgramProvider, alphaProgramProvider);
    // This WatchFaceRendererInjector is the imported app.dial.colors one. The heart-rate injector
    // of the same simple name is written fully qualified.
    this.rendererInjector = new WatchFaceRendererInjector(tintProgramProvider, alphaProgramProvider);
    this.robotFaceInjector =
        new RobotFaceRenderer_MembersInjector(tintProgramProvider, alphaProgramProvider);
    // The sail dial is the one face taking the gradient progress program without the gradient bar
    // program.
    this.sailDialRendererInjector = new SailDialRendererInjector(
        tintProgramProvider, alphaProgramProvider, gradientProgressProgramProvider);
    // Same order as the face's getShaderProgram: multiply, colour, then the two programs it
    // fetches and drops, then normal.
    this.scarletteWatchFaceInjector = new StyleInjector(
        tintProgramProvider, alphaProgramProvider, hardLightProgramProvider,
        multiplyBlendProgramProvider, colorBlendProgramProvider,
        overlayBlendProgramProvider, normalBlendProgramProvider, normalBlendProgramProvider);
    // ring: NormalBlend (ordinal 23), bezel: MultiplyBlend (19), hand: ColorBlend (1).
    this.seasonalWatchFaceInjector = new SeasonalFaceInjector(
        tintProgramProvider, alphaProgramProvider,
        normalBlendProgramProvider, multiplyBlendProgramProvider, colorBlendProgramProvider,
        cropCircleShaderProvider, progressBarShaderProvider);
    this.snowSceneInjector = new SnowSceneInjector(alphaProgramProvider, tintProgramProvider);
    this.speedometerWidgetMembersInjector =
        new SpeedometerMembersInjector(tintProgramProvider, alphaProgramProvider);
    // The sports analog and sports digital injectors take the same four providers in the same
    // order: tint, alpha, gradient progress, gradient bar.
    this.sportsAnalogSurfaceInjector = new CompassMembersInjector(
        tintProgramProvider, alphaProgramProvider,
        gradientProgressProgramProvider, gradientBarProgramProvider);
    this.sportsDigitalWatchFaceInjector = new CompassStyleInjector(
        tintProgramProvider, alphaProgramProvider,
        gradientProgressProgramProvider, gradientBarProgramProvider);
    this.stepsRingRendererInjector = new StepsRingRenderer_MembersInjector(
        tintProgramProvider, gradientBarProgramProvider, progressBarProgramProvider);
    this.stormSceneInjector = new StormSceneInjector(tintProgramProvider);
    this.tailorFaceInjector = new TailorFaceInjector(tintProgramProvider, alphaProgramProvider);
    this.textLabelRendererMembersInjector = new TextLabelRendererInjector(tintProgramProvider);
    // TurnTableRenderer is wired by CoryDialMembersInjector, with tint and alpha.
    this.turnTableRendererInjector =
        new CoryDialMembersInjector(tintProgramProvider, alphaProgramProvider);
    this.virginWatchFaceInjector =
        new VirginWatchFaceInjector(tintProgramProvider, alphaProgramProvider);
    // StyleFaceInjector from app.watchface.colors serves WomenDialRenderer.
    this.womenDialRendererInjector = new StyleFaceInjector(
        tintProgramProvider, progressBarProgramProvider, colorBlendProgramProvider);
    this.yangZiWatchFaceInjector = new YangZiWatchFaceInjector(tintProgramProvider);
    // ZenreRia takes tint, normal blend and the fill program. It is the only user of that fill
    // program.
    this.zenreRiaInjector = new ZenreRiaInjector(
        tintProgramProvider, normalBlendProgramProvider, fillProgramProvider);
  }

  /**
   * Java picks the overload from the argument's static type at compile time. A face subclass
   * passed as itself resolves here, and only the BaseWatchFace injector runs.
   */
  public void inject(BaseWatchFace face) {
    baseWatchFaceMembersInjector.injectMembers(face);
  }

  /**
   * RotatableSprite is wired by ShapeMembersInjector with only the tint program.
   */
  public void inject(RotatableSprite sprite) {
    rotatableSpriteMembersInjector.injectMembers(sprite);
  }

  /**
   * Forwards to the injector holding tint, gradient bar and progress bar, built in initialize.
   */
  public void inject(SolidColorOverlay overlay) {
    solidColorOverlayMembersInjector.injectMembers(overlay);
  }

  /**
   * Uses the same three providers as the solid colour overlay, through a separate injector.
   */
  public void inject(RvProgressIndicator indicator) {
    rvProgressIndicatorMembersInjector.injectMembers(indicator);
  }

  /**
   * ProgressRingWidget is wired by RingMembersInjector with only the tint program.
   */
  public void inject(ProgressRingWidget widget) {
    progressRingWidgetMembersInjector.injectMembers(widget);
  }

  /**
   * Holds no state. Its only work is calling the component constructor.
   */
  public static final class Builder {
    /**
     * The holder argument is ignored, so null is accepted.
     */
    public Builder(EmptyHolder emptyHolder) {
    }

    /**
     * Each call builds a new component with its own wrappers and injectors. Two builds therefore
     * cache separate program instances.
     */
    public AppComponent2 build() {
      return new AppComponent2(this, null);
    }
  }
}
