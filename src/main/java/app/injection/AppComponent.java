package app.injection;

import app.complication.model.ComplicationLayer;
import app.complication.model.ComplicationLayerInjector;
import app.complication.model.IconRenderer;
import app.complication.model.IconRendererMembersInjector;
import app.complication.model.ProgressRing;
import app.complication.model.ProgressRingInjector;
import app.complication.model.ShadowRenderer;
import app.complication.model.ShadowRendererMembersInjector;
import app.complication.model.TextLabel;
import app.complication.model.TextLabelInjector;
import app.gl.scene.SceneMembersInjector;
import app.gl.scene.SceneTransform;
import app.render.shader.AlphaProgram;
import app.render.shader.BlendProgram;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import app.text.di.AlphaProgramFactory;
import app.text.di.ColorBlendProvider;
import app.text.di.GradientBarProgramFactory;
import app.text.di.MultiplyBlendProvider;
import app.text.di.ProgressBarProgramFactory;
import app.text.di.TintProgramFactory;
import app.ui.ring.RingMembersInjector;
import app.ui.ring.RingModel;
import app.watchface.DefenderDialHolder;
import app.watchface.MeshMembersInjector;
import app.watchface.WatchFace;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Wires the shared shader program providers into the members injectors; install hands the watch
 * face engine on for injection.
 */
public final class AppComponent implements Component {
    public Provider<TintProgram> sensorProvider;
    public Provider<AlphaProgram> configProvider;
    public Provider<ProgressBarProgram> clockProvider;
    public Provider<GradientBarProgram> nodeProvider;

    public Provider<BlendProgram> sourceProvider;
    public Provider<BlendProgram> storeProvider;

    public MembersInjector<ComplicationLayer> readerFactory;
    public MembersInjector<IconRenderer> cleanup;
    public MembersInjector<ProgressRing> loader;
    public MembersInjector<RingModel> repository;
    public MembersInjector<ShadowRenderer> cacheWriter;
    public MembersInjector<SceneTransform> syncer;
    public MembersInjector<TextLabel> storage;
    public MembersInjector<DefenderDialHolder> entryRecorder;

    /**
     * Both the builder and the module are ignored; all state comes from initialize.
     */
    public AppComponent(Builder builder, AppModule module) {
        initialize();
    }

    public static Builder builder() {
        return new Builder(null);
    }


    /**
     * Providers are created before any injector that takes them, so no injector is built around a
     * null provider.
     */
    private void initialize() {
        this.sensorProvider = c.b.a_2.a(TintProgramFactory.instance);
        this.configProvider = c.b.a_2.a(AlphaProgramFactory.instance);
        // The ring injector shares the same tint and alpha providers as the other injectors, so
        // they all get the same program instances.
        this.repository = new RingMembersInjector(sensorProvider, configProvider);
        this.entryRecorder = new MeshMembersInjector(sensorProvider);
        this.cacheWriter = new ShadowRendererMembersInjector(sensorProvider);
        this.syncer = new SceneMembersInjector(configProvider);
        this.storage = new TextLabelInjector(sensorProvider);
        // Two separate BlendProgram providers exist: this one feeds only the complication layer,
        // the multiply one only the icon renderer.
        this.storeProvider = c.b.a_2.a(ColorBlendProvider.provider());
        this.readerFactory = new ComplicationLayerInjector(configProvider, storeProvider);
        this.nodeProvider = c.b.a_2.a(GradientBarProgramFactory.provider());
        this.clockProvider = c.b.a_2.a(ProgressBarProgramFactory.provider());
        this.loader = new ProgressRingInjector(
                sensorProvider, nodeProvider, clockProvider);
        this.sourceProvider = c.b.a_2.a(MultiplyBlendProvider.instance);
        this.cleanup = new IconRendererMembersInjector(sourceProvider);
    }

    public void install(WatchFace.WatchFaceEngine engine) {
        c.b.f_2.INSTANCE.a(engine);
    }

    public static final class Builder {
        public Builder(AppModule module) {
        }

        /**
         * The builder holds no state, so every build call makes a fresh component with its own
         * providers.
         */
        public Component build() {
            return new AppComponent(this, null);
        }
    }
}
