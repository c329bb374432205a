/*
 * Wires shader programs into renderers, views and meshes. initialize wraps each program provider
 * in DoubleCheck, so each provider yields one cached instance, then builds the members injectors
 * that hand those instances out. Several injectors receive the same provider and so share one
 * program object. The Builder only creates the component, and the engine gets no members injected.
 */
package app.injection;

import app.complication.model.ComplicationLayer;
import app.complication.model.ComplicationLayerMembersInjector;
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
import app.text.di.AlphaProgramProvider;
import app.text.di.ColorBlendProvider;
import app.text.di.EmptyHolder;
import app.text.di.GradientBarProgramProvider;
import app.text.di.MultiplyBlendProvider;
import app.text.di.ProgressBarProgramProvider;
import app.text.di.TintProgramProvider;
import app.ui.ring.HeartGraphView_MembersInjector;
import app.ui.ring.HeartGraphView;
import app.watchface.RoundedRectMesh;
import app.watchface.MeshMembersInjector;
import app.watchface.WatchFaceService2;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    public MembersInjector<HeartGraphView> repository;
    public MembersInjector<ShadowRenderer> cacheWriter;
    public MembersInjector<SceneTransform> syncer;
    public MembersInjector<TextLabel> storage;
    public MembersInjector<RoundedRectMesh> entryRecorder;

    public AppComponent(Builder builder, EmptyHolder module) {
        initialize();
    }

    /**
     * The Builder receives a null module, which it ignores.
     */
    public static Builder builder() {
        return new Builder(null);
    }


    /**
     * Each provider is assigned before the injectors that take it, because an injector keeps the
     * provider reference it is given. Reordering these steps would pass null.
     */
    private void initialize() {
        // This one TintProgram provider feeds the HeartGraphView, mesh, shadow, text and progress
        // ring injectors, so they all get the same program.
        this.sensorProvider = dagger.internal.DoubleCheck.provider(TintProgramProvider.instance);
        // The AlphaProgram provider is shared in the same way by the HeartGraphView, scene and
        // complication layer injectors.
        this.configProvider = dagger.internal.DoubleCheck.provider(AlphaProgramProvider.instance);
        this.repository = new HeartGraphView_MembersInjector(sensorProvider, configProvider);
        this.entryRecorder = new MeshMembersInjector(sensorProvider);
        this.cacheWriter = new ShadowRendererMembersInjector(sensorProvider);
        this.syncer = new SceneMembersInjector(configProvider);
        this.storage = new TextLabelInjector(sensorProvider);
        // The two BlendProgram providers stay separate. ComplicationLayer gets the color blend
        // instance, and IconRenderer gets the multiply blend instance through sourceProvider.
        this.storeProvider = dagger.internal.DoubleCheck.provider(ColorBlendProvider.provider());
        this.readerFactory = new ComplicationLayerMembersInjector(configProvider, storeProvider);
        this.nodeProvider = dagger.internal.DoubleCheck.provider(GradientBarProgramProvider.provider());
        this.clockProvider = dagger.internal.DoubleCheck.provider(ProgressBarProgramProvider.provider());
        // ProgressRing takes three programs: tint, gradient bar and progress bar.
        this.loader = new ProgressRingInjector(
                sensorProvider, nodeProvider, clockProvider);
        this.sourceProvider = dagger.internal.DoubleCheck.provider(MultiplyBlendProvider.instance);
        this.cleanup = new IconRendererMembersInjector(sourceProvider);
    }

    public void install(WatchFaceService2.Engine engine) {
        // noOp injects nothing, so the engine's fields are left as they are.
        dagger.internal.MembersInjectors.noOp().injectMembers(engine);
    }

    public static final class Builder {
        public Builder(EmptyHolder module) {
        }

        /**
         * Each build call makes a new component, so providers are cached per component, not across
         * builds.
         */
        public Component build() {
            return new AppComponent(this, null);
        }
    }
}
