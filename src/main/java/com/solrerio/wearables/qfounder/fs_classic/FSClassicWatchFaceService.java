/*
 * Runs the classic watch face: its engine lays out three circular complication slots, assigns
 * default providers and hands drawing to the ClassicRenderer singleton. onAppContextPrepared
 * builds the ComplicationList and stores it in complicationRepository. onAppContextAttached reads
 * slots 0 to 2 from that repository, so the assignment must already be in place. onCreate attaches
 * the renderer, sets the system UI style and 20 fps, then flags the renderer ready.
 */
package com.solrerio.wearables.qfounder.fs_classic;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import watchface.fsclassic.dial.ClassicRenderer;
import app.watchface.widget.ProgressGauge;

public class FSClassicWatchFaceService extends WatchFaceService2 {
    @Override
    public FSClassicEngine onCreateEngine() {
        return new FSClassicEngine();
    }

    /**
     * Data types accepted by a slot. The same array is passed for all three slots, so they accept
     * an identical set.
     */
    public final int[] complicationIds = new int[] {
            5,
            3,
            6,
            7,
    };

    private class FSClassicEngine extends Engine {
        @Override
        public void onAppContextAttached(Context context) {
            // All three slots get the same font asset and the same scale, gauge shape and trailing
            // value. Changing one slot's look means changing its call alone.
            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(0),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    0.9f);

            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(2),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    0.9f);

            WatchFaceUtils.initWatchFace(
                    context,
                    complicationRepository.getComplication(1),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    0.9f);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // The last two values are the same for all three rects, so the slots share one size
            // and differ only in their first two position values.
            RectF left = RectFactory.createRect(0.7f, 0.45555556f, 0.24444444f, 0.24444444f);
            RectF right = RectFactory.createRect(0.3f, 0.45555556f, 0.24444444f, 0.24444444f);
            RectF bottom = RectFactory.createRect(0.5f, 0.7027778f, 0.24444444f, 0.24444444f);

            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(2,complicationIds,right);
            complicationList.addComplication(1,complicationIds,bottom);
            complicationList.addComplication(0,complicationIds,left);
            // Slots 2 and 1 get system default providers here. Slot 0 instead gets the step
            // component on the next call.
            complicationList.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            complicationList.engine.setDefaultSystemComplicationProvider(1, 2, 3);

            complicationList.setDefaultProvider(0,RectFactory.getStepComponent(context),5);

            // The list is built before it becomes the repository, and the radius scale is set on
            // the built list.
            complicationList.build();
            complicationRepository = complicationList;
            complicationRepository.setRadiusScale(0.5f);
        }

        @Override
        public int getRetailComplicationId() {
            // Slot 0, the one given the step component default.
            return 0;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            // Assigned after super.onCreate so the base engine is set up before it gets a
            // renderer.
            glRenderer = ClassicRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSClassicWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP | Gravity.CENTER)
                    .setAcceptsTapEvents(true)
                    .build());
            setFrameRate(20);
            // Set last, after the style and frame rate are configured.
            ClassicRenderer.getInstance().ready.set(true);
        }
    }

    /**
     * Static accessor returning the service's own array, not a copy.
     */
    public static int[] getComplicationIds(FSClassicWatchFaceService svc) {
        return svc.complicationIds;
    }
}
