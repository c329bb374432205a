/*
 * Runs the Tailor watch face: the engine places three complications of equal size and accepted
 * types, sets their providers and text scale, then styles each with the same font and circular
 * progress gauge. onAppContextPrepared swaps in the built list that onAppContextAttached reads
 * from, and onCreate hands the TailorFace singleton to the engine and marks it ready.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.WatchFaceService2;
import app.watchface.fs.TailorFace;
import app.watchface.widget.ProgressGauge;
import app.watchface2.ReservedA;

public class FSTailorWatchFaceService extends WatchFaceService2 {
    /**
     * All three complications accept the same four data types.
     */
    private final int[] ambientIds = {
            ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_SHORT_TEXT,
            ComplicationData.TYPE_ICON,
            ComplicationData.TYPE_SMALL_IMAGE
    };

    @Override
    public Engine onCreateEngine() {
        // The engine constructor ignores its argument, so null is passed.
        return new Engine(null);
    }

    private class Engine extends WatchFaceService2.Engine {
        public Engine(ReservedA o) {
            super();
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Right and left bounds mirror each other around 0.5 in the first argument (0.7097 +
            // 0.2903 = 1), the top slot reuses 0.7097 in the second argument, and all three share
            // size 0.2625.
            final RectF rightBounds = RectFactory.createRect(0.7097222f, 0.5f, 0.2625f, 0.2625f);
            final RectF leftBounds = RectFactory.createRect(0.29027778f, 0.5f, 0.2625f, 0.2625f);
            final RectF topBounds = RectFactory.createRect(0.5f, 0.7097222f, 0.2625f, 0.2625f);

            ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(0, ambientIds, rightBounds);
            complications.addComplication(2, ambientIds, leftBounds);
            complications.addComplication(1, ambientIds, topBounds);
            // Complications 2 and 1 get system providers and complication 0 gets the step
            // component.
            complications.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            complications.engine.setDefaultSystemComplicationProvider(1, 2, 3);
            complications.setDefaultProvider(0, RectFactory.getStepComponent(context), 5);
            complications.build();
            complicationRepository = complications;
            // The text scale is applied after the repository is replaced so it reaches the built
            // list.
            complicationRepository.setTextScale(0.5f);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = TailorFace.getInstance();
            WatchFaceStyle.Builder watchFaceStyle = new WatchFaceStyle.Builder(FSTailorWatchFaceService.this);
            watchFaceStyle.setStatusBarGravity(Gravity.CENTER)
                    .setAcceptsTapEvents(true);
            setWatchFaceStyle(watchFaceStyle.build());
            // Frame rate is 20, and the ready flag is raised only after the style is in place.
            this.setFrameRate(20);
            TailorFace.getInstance().ready.set(true);
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Each complication gets the scout font at 0.8 and a circular progress gauge at 0.9,
            // read from the list that onAppContextPrepared assigned.
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 0.9f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(2), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 0.9f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 0.9f);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }
    }
}
