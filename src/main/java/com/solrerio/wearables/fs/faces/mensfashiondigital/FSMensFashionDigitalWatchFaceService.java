/*
 * Runs a watch face with a single complication, slot 3, placed low on the dial with the step
 * provider as its default. The engine draws through the MensFashionDialRenderer singleton and
 * flags it ready once the style is set. updateCarbon is driven from two places, weather listening
 * and ambient changes.
 */
package com.solrerio.wearables.fs.faces.mensfashiondigital;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import app.watchface.fashion.MensFashionDialRenderer;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;

import app.di.root.WatchFaceUtils;

public class FSMensFashionDigitalWatchFaceService extends WatchFaceService2 {
    /**
     * An instance field, so the engine reads it through the outer service instance.
     */
    public final int[] supportedComplicationTypes = {5, 3, 6, 7};

    @Override
    public FSMensFashionDigitalEngine onCreateEngine() {
        return new FSMensFashionDigitalEngine();
    }

    private class FSMensFashionDigitalEngine extends WatchFaceService2.Engine {
        private FSMensFashionDigitalEngine() {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The renderer is installed after super.onCreate and marked ready only after style and
            // frame rate are set.
            this.glRenderer = MensFashionDialRenderer.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMensFashionDigitalWatchFaceService.this).setAcceptsTapEvents(true).setViewProtectionMode(3).build());
            setFrameRate(15);
            MensFashionDialRenderer.getInstance().ready.set(true);
        }

        @Override
        public int getRetailComplicationId() {
            // Matches the only slot added in onAppContextPrepared.
            return 3;
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Reads slot 3 from the repository that onAppContextPrepared stores.
            WatchFaceUtils.setupDefaultWatchFace(context, this.complicationRepository.getComplication(3), 1.0F);
        }

        @Override
        public void updateWeatherListening(boolean z) {
            super.updateWeatherListening(z);
            // Passes the listening flag straight through, so carbon is on while weather listening
            // is on.
            MensFashionDialRenderer.getInstance().updateCarbon(z);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // A square slot centered horizontally below the middle of the dial.
            RectF create = RectFactory.createRect(0.5f, 0.76651984f, 0.31938326f, 0.31938326f);
            ComplicationList complicationList = new ComplicationList(context, this);
            complicationList.addComplication(3, FSMensFashionDigitalWatchFaceService.this.supportedComplicationTypes, create);
            complicationList.setDefaultProvider(3, RectFactory.getStepComponent(context), 5);
            complicationList.build();
            this.complicationRepository = complicationList;
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAmbientModeChanged(boolean z) {
            super.onAmbientModeChanged(z);
            // Passes the inverse of ambient: carbon is on when interactive and off in ambient
            // mode.
            MensFashionDialRenderer.getInstance().updateCarbon(!z);
        }
    }
}
