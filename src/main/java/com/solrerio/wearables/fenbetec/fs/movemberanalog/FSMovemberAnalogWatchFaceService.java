/*
 * Runs the analog face as a watch face service. Its engine draws through the MovemberAnalogFace
 * singleton at 15 frames per second and shows three complication slots. onAppContextPrepared
 * creates slots 0, 1 and 2 with their frames and default providers and keeps them as
 * complicationRepository. onAppContextAttached reads the same three slots to give each a font, a
 * scale and a circular progress gauge. The face's orientation sensor follows the weather-listening
 * switch and is turned off in ambient mode.
 */
package com.solrerio.wearables.fenbetec.fs.movemberanalog;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.widget.ProgressGauge;
import watchface.movember.analog.MovemberAnalogFace;

/**
 * Implementation of a watchface supporting complications
 */
public class FSMovemberAnalogWatchFaceService extends WatchFaceService2 {
    /**
     * Every slot is registered with this same list of accepted complication types.
     */
    private final int[] supportedComplicationIds = {5, 3, 6, 7};

    @Override
    public FSMovemberAnalogWatchFaceService.AnalogWatchFaceEngine onCreateEngine() {
        return new FSMovemberAnalogWatchFaceService.AnalogWatchFaceEngine();
    }

    private class AnalogWatchFaceEngine extends WatchFaceService2.Engine  {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Drawing goes to the shared face, the same object that the config activity renders
            // and the config settings update.
            glRenderer = MovemberAnalogFace.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMovemberAnalogWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .build());
            setFrameRate(15);
            // Marks the face ready only after the renderer and style are set.
            MovemberAnalogFace.getInstance().ready.set(true);
        }

        @Override
        public void updateWeatherListening(boolean shouldListen) {
            super.updateWeatherListening(shouldListen);
            // Turns the orientation sensor on and off with the same signal the base class receives
            // for weather updates.
            MovemberAnalogFace.getInstance().orientationSensor.setListening(shouldListen);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAppContextAttached(Context appContext) {
            // Reads complicationRepository, which only onAppContextPrepared assigns here, so that
            // method has to have run first; all three slots get the same rendering settings.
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
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // The sensor stops while ambient and starts again once the face is interactive.
            MovemberAnalogFace.getInstance().orientationSensor.setListening(!inAmbientMode);
        }

        @Override
        public void onAppContextPrepared(Context appContext) {
            // All three frames share the size 0.24669604. The left and right x values, 0.3017621
            // and 0.6982379, add up to 1.0, so they sit symmetrically about 0.5, which is the x of
            // the bottom frame; the bottom frame is lower, at y 0.70264316.
            RectF aLeftFrame = RectFactory.createRect(0.3017621f, 0.45594713f, 0.24669604f, 0.24669604f);
            RectF aBottomFrame = RectFactory.createRect(0.5f, 0.70264316f, 0.24669604f, 0.24669604f);
            RectF aRightFrame = RectFactory.createRect(0.6982379f, 0.45594713f, 0.24669604f, 0.24669604f);

            ComplicationList complicationBuilder = new ComplicationList(appContext, this);

            complicationBuilder.addComplication(0, supportedComplicationIds, aLeftFrame);
            complicationBuilder.addComplication(1, supportedComplicationIds, aBottomFrame);
            complicationBuilder.addComplication(2, supportedComplicationIds, aRightFrame);
            // Slots 0 and 2 get system default providers, and slot 1 defaults to the step
            // component from RectFactory.
            complicationBuilder.engine.setDefaultSystemComplicationProvider(0, 2, 3);
            complicationBuilder.setDefaultProvider(1, RectFactory.getStepComponent(appContext), 5);
            complicationBuilder.engine.setDefaultSystemComplicationProvider(2, 5, 3);
            complicationBuilder.build();
            this.complicationRepository = complicationBuilder;
        }
    }
}
