/*
 * Runs the digital face as a watch face service. Its engine draws through the MovemberDigitalFace
 * singleton at one frame per second and shows three complication slots. onAppContextPrepared
 * creates slots 0, 1 and 2 with frames and default providers and keeps them as
 * complicationRepository. onAppContextAttached then gives those same slots a font, a scale and a
 * circular progress gauge.
 */
package com.solrerio.wearables.fenbetec.fs.movemberdigital;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.widget.ProgressGauge;
import app.watchface.movember.MovemberDigitalFace;

/**
 * Implementation of a watchface supporting complications
 */
public class FSMovemberDigitalWatchFaceService extends WatchFaceService2 {
    /**
     * All three slots are registered with this same list of accepted complication types.
     */
    private final int[] supportedComplicationIds = {5, 3, 6, 7};

    @Override
    public FSMovemberDigitalWatchFaceService.DigitalWatchFaceEngine onCreateEngine() {
        return new FSMovemberDigitalWatchFaceService.DigitalWatchFaceEngine();
    }

    private class DigitalWatchFaceEngine extends WatchFaceService2.Engine  {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Drawing goes to the shared face that the config activity also renders and the config
            // settings update.
            glRenderer = MovemberDigitalFace.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMovemberDigitalWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .build());
            // One frame per second, where the analog service uses 15.
            setFrameRate(1);
            // Marks the face ready only after the renderer and style are set.
            MovemberDigitalFace.getInstance().ready.set(true);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        /**
         * Reads complicationRepository, which only onAppContextPrepared assigns here, so that
         * method has to have run first; all three slots get the same settings.
         */
        @Override
        public void onAppContextAttached(Context appContext) {
            //LOAD RENDERING INFO FOR COMPLICATIONS
            WatchFaceUtils.initWatchFace(appContext,
                    complicationRepository.getComplication(0),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    1.0f);
            WatchFaceUtils.initWatchFace(appContext,
                    complicationRepository.getComplication(1),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    1.0f);
            WatchFaceUtils.initWatchFace(appContext,
                    complicationRepository.getComplication(2),
                    "fs_font_files/scout.otf",
                    0.85f,
                    ProgressGauge.ProgressShape.CIRCLE,
                    1.0f);
        }

        @Override
        public void onAppContextPrepared(Context appContext) {
            // All frames share the y value 0.4735683 and the size 0.21145375, so they form one
            // row. The frame held in aBottomFrame is in the middle at x 0.5, and the outer x
            // values, 0.2444934 and 0.75550663, add up to 1.0.
            RectF aLeftFrame = RectFactory.createRect(0.2444934f, 0.4735683f, 0.21145375f, 0.21145375f);
            RectF aBottomFrame = RectFactory.createRect(0.5f, 0.4735683f, 0.21145375f, 0.21145375f);
            RectF aRightFrame = RectFactory.createRect(0.75550663f, 0.4735683f, 0.21145375f, 0.21145375f);

            ComplicationList complicationBuilder = new ComplicationList(appContext, this);

            complicationBuilder.addComplication(0, supportedComplicationIds, aLeftFrame);
            complicationBuilder.addComplication(1, supportedComplicationIds, aBottomFrame);
            complicationBuilder.addComplication(2, supportedComplicationIds, aRightFrame);
            // Slots 1 and 2 get system default providers, and slot 0 defaults to the step
            // component from RectFactory.
            complicationBuilder.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            complicationBuilder.engine.setDefaultSystemComplicationProvider(1, 2, 3);
            complicationBuilder.setDefaultProvider(0, RectFactory.getStepComponent(appContext), 5);
            complicationBuilder.build();
            this.complicationRepository = complicationBuilder;
        }
    }
}
