/*
 * Watch face service that runs the shared ScarletteWatchFace renderer in its engine, sets up three
 * complication slots and supplies an image decomposition. buildDecomposition stacks four image
 * components at z-orders 1 to 4: a base index, a glitz index whose asset name comes from the
 * renderer's current glitzStyle id, then hour and minute images. onCreate installs the renderer,
 * window style, frame rate and decomposition. onAppContextPrepared builds the ComplicationList and
 * stores it in complicationRepository, and onAppContextAttached then swaps the ranged renderers of
 * slots 3, 0 and 1 for step rings. That second callback dereferences the repository, so it depends
 * on the first having run.
 */
package com.solrerio.wearables.fs.faces.scarlette;

import android.content.Context;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.decomposable.DecomposableUtil;
import app.face.scarlette.render.ScarletteWatchFace;
import app.ui.rings.StepsRingRenderer;
import app.watchface.WatchFaceService2;

import app.watchface.util.Strings;

public final class FSScarletteWatchFaceService extends WatchFaceService2 {

    public static final WatchFaceDecomposition buildDecomposition(Context context) {
        // Offsets are fractions of the face. The glitz asset path is
        // "fs_scarlette/decomposable/index_" + styleId + ".png", read when this method runs, so
        // the decomposition shows the glitz style that is current at that moment.
        return new WatchFaceDecomposition.Builder()
                        .addImageComponents(
                                (ImageComponent) Strings.buildComponent(0f, 0f, 1f, 1f, ((ImageComponent.Builder) Strings.createImageBuilder(1)).setZOrder(1)
                                        .setImage(DecomposableUtil.createIcon$default(DecomposableUtil.INSTANCE, context, "fs_scarlette/decomposable/index_base.png", 0f, 4))
                                ),
                                (ImageComponent) Strings.buildComponent(0.041025642f, 0.102564104f, 1f, 1f, ((ImageComponent.Builder) Strings.createImageBuilder(2)).setZOrder(2)
                                        .setImage(DecomposableUtil.createIcon$default(DecomposableUtil.INSTANCE, context, Strings.appendTwoStrings(Strings.newStringBuilder("fs_scarlette/decomposable/index_"), ScarletteWatchFace.getInstance().glitzStyle.styleId, ".png"), 0f, 4))
                                ),
                                (ImageComponent) Strings.buildComponent(0.46410257f, 0.23333333f, 1f, 1f, new ImageComponent.Builder(4).setComponentId(3).setZOrder(3)
                                        .setImage(DecomposableUtil.createIcon$default(DecomposableUtil.INSTANCE, context, "fs_scarlette/decomposable/hour.png", 0f, 4))
                                ),
                                (ImageComponent) Strings.buildComponent(0.4679487f, 0.06923077f, 1f, 1f, new ImageComponent.Builder(3).setComponentId(4).setZOrder(4)
                                        .setImage(DecomposableUtil.createIcon$default(DecomposableUtil.INSTANCE, context, "fs_scarlette/decomposable/minute.png", 0f, 4))
                                )
                        ).build();
    }

    @Override
    public Gles2WatchFaceService.Engine onCreateEngine() {
        return new FSScarletteWatchFaceService.WatchFaceEngine();
    }

    public final class WatchFaceEngine extends WatchFaceService2.Engine {

        @Override
        public void onAppContextAttached(Context context) {
            // These ids match the three slots added in onAppContextPrepared; refreshComplication
            // needs each to exist in complicationRepository.
            this.refreshComplication(3);
            this.refreshComplication(0);
            this.refreshComplication(1);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            ComplicationList list = new ComplicationList(context, this);
            // Slot 3 sits at x 0.5 and y about 0.729. Slots 0 and 1 mirror each other at y 0.5
            // with x about 0.275 and 0.729 (0.275 + 0.729 ≈ 1.0). All three share the 0.273 size,
            // and every call passes the same id array from getComplicationIds.
            list.addComplication(3, getComplicationIds(), RectFactory.createRect(0.5F, 0.7290749F, 0.27312776F, 0.27312776F));
            list.addComplication(0, getComplicationIds(), RectFactory.createRect(0.2753304F, 0.5F, 0.27312776F, 0.27312776F));
            list.addComplication(1, getComplicationIds(), RectFactory.createRect(0.7290749F, 0.5F, 0.27312776F, 0.27312776F));
            list.engine.setDefaultSystemComplicationProvider(3, 2, 3);
            // Slot 0 defaults to the step component from RectFactory, while slots 3 and 1 get
            // system providers through the engine.
            list.setDefaultProvider(0, RectFactory.getStepComponent(context), 3);
            list.engine.setDefaultSystemComplicationProvider(1, 1, 5);
            list.build();
            complicationRepository = list;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        /**
         * Gives the slot a fresh StepsRingRenderer sized to that slot's bounds; getComplication
         * must return a renderer for the id.
         */
        public final void refreshComplication(int complicationId) {
            ComplicationRenderer complication = complicationRepository
                            .getComplication(complicationId);
            complication.rangedRenderer = new StepsRingRenderer();
            complication.rangedRenderer.setBounds(complication.bounds);
        }

        @Override
        public void onAmbientModeChanged(boolean isAmbient) {
            super.onAmbientModeChanged(isAmbient);
            // Reads the engine's ambient state after super has handled the change, so the sensor
            // is registered only while interactive.
            ScarletteWatchFace.getInstance().registerSensor(!this.isInAmbientMode());
        }

        @Override
        public void updateWeatherListening(boolean isListening) {
            super.updateWeatherListening(isListening);
            // Weather listening toggles the same sensor registration, so whichever of the two
            // callbacks ran last decides its state.
            ScarletteWatchFace.getInstance().registerSensor(isListening);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = ScarletteWatchFace.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSScarletteWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());
            // Redraws are capped at 10 frames per second.
            setFrameRate(10);

            // The decomposition is built once here, from the glitz style current at creation.
            updateDecomposition(FSScarletteWatchFaceService.buildDecomposition(FSScarletteWatchFaceService.this));
        }

    }

    public final static int[] getComplicationIds() {
        return FSScarletteWatchFaceService.complicationIds;
    }

    public static final FSScarletteWatchFaceService Companion = null;

    /**
     * The four ids passed as the id array to each addComplication call.
     */
    public static final int[] complicationIds = new int[]{5, 3, 6, 7};
}
