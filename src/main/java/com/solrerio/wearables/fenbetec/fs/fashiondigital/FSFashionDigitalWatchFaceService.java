/*
 * Runs the fashion digital watch face. Its engine draws through the FashionDigitalFace singleton
 * and exposes one complication, id 3. onAppContextPrepared builds the complication list and stores
 * it in complicationRepository, which onAppContextAttached later reads. onCreate installs the
 * renderer, the watch-face style and the frame rate, then marks the face ready. The ambient and
 * weather callbacks switch the face's sensor listening on and off.
 */
package com.solrerio.wearables.fenbetec.fs.fashiondigital;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.RectFactory;
import app.complication.ComplicationList;
import app.complication.model.ComplicationRenderer;
import app.fashion.dial.FashionDigitalFace;

public class FSFashionDigitalWatchFaceService extends WatchFaceService2 {

    /**
     * Passed as the allowed slot list when complication 3 is registered.
     */
    private final int slotIds[] = {5, 3, 6, 7};

    @Override
    public FashionDigitalEngine onCreateEngine() {
        return new FashionDigitalEngine();
    }

    private class FashionDigitalEngine extends Engine {
        @Override
        public void onAppContextPrepared(Context context) {
            // complicationRect is used for registration; after build, rawBounds and the tap bounds
            // are replaced with tappableRect, which shares the first two arguments but has smaller
            // last two.
            final RectF complicationRect = RectFactory.createRect(0.5F, 0.76431715F, 0.33039647F, 0.33039647F);
            final RectF tappableRect = RectFactory.createRect(0.5F, 0.76431715F, 0.30837005F, 0.30837005F);

            final ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(3,
                    slotIds,
                    complicationRect);
            complicationList.setDefaultProvider(3,
                    RectFactory.getStepComponent(context),
                    5);
            complicationList.build();

            complicationRepository = complicationList;

            ComplicationRenderer renderer = complicationRepository.getComplication(3);
            // Overwrites the bounds set at build time. When a tap model exists it receives the
            // same RectF object, so a later change to that rect affects both.
            renderer.rawBounds.set(tappableRect);
            if (renderer.tapModel != null) {
                renderer.tapModel.bounds = tappableRect;
            }
        }

        @Override
        public int getRetailComplicationId() {
            // Must match the id registered in onAppContextPrepared.
            return 3;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = FashionDigitalFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSFashionDigitalWatchFaceService.this)
                    .setAcceptsTapEvents(true)
                    .setViewProtectionMode(WatchFaceStyle.PROTECT_STATUS_BAR | WatchFaceStyle.PROTECT_HOTWORD_INDICATOR)
                    .build());

            setFrameRate(1);

            // Set last, after glRenderer and the watch-face style are in place.
            FashionDigitalFace.getInstance().ready.set(true);
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Uses complicationRepository, which is assigned in onAppContextPrepared; if that has
            // not run first, getComplication is called on null and a NullPointerException follows.
            WatchFaceUtils.setupDefaultWatchFace(context,
                    complicationRepository.getComplication(3),
                    0.85F);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            // In ambient mode listening is switched off. updateWeatherListening writes the same
            // setting, so whichever callback runs last decides.
            FashionDigitalFace.getInstance().setSensorsListening(!inAmbientMode);
        }

        @Override
        public void updateWeatherListening(boolean weatherListeningStarted) {
            super.updateWeatherListening(weatherListeningStarted);
            FashionDigitalFace.getInstance().setSensorsListening(weatherListeningStarted);
        }
    }
}
