/*
 * Runs the TurnTable watch face: the engine lays out three small complications, gives them system
 * default providers and black colours, and styles them once the context is attached. Complications
 * 0 and 1 get the scout font and a circular gauge, while complication 2, which accepts only ranged
 * values, gets a PercentRenderer. The TurnTableRenderer singleton is the engine's renderer.
 * Leaving ambient mode or enabling weather listening restarts its animation by killing running
 * tweens and raising startAnimation.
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
import app.complication.model.ComplicationRenderer;
import app.text.render.Colors;
import app.watchface.WatchFaceService2;
import app.watchface.fs.TurnTableRenderer;
import app.watchface.widget.PercentRenderer;
import app.watchface.widget.ProgressGauge;
import app.watchface2.ReservedB;

public class FSTurnTableWatchFaceService extends WatchFaceService2 {
    /**
     * Only complication 2 uses this list, so it takes ranged values alone.
     */
    private final int[] secondaryIds = {
            ComplicationData.TYPE_RANGED_VALUE,
    };

    private final int[] primaryIds = {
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
        public Engine(ReservedB o) {
            super();
        }

        @Override
        public void onAppContextAttached(Context context) {
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 0.9f);
            WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0), "fs_font_files/scout.otf", 0.8f, ProgressGauge.ProgressShape.CIRCLE, 0.9f);
            ComplicationRenderer compl = complicationRepository.getComplication(2);
            // The PercentRenderer takes the complication's existing bounds, set when the list was
            // built in onAppContextPrepared.
            compl.rangedRenderer = new PercentRenderer();
            compl.rangedRenderer.setBounds(compl.bounds);
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // All three slots share size 0.1805; the top one sits near 0.5 in the first argument
            // and the other two lie to its right.
            final RectF topBounds = RectFactory.createRect(0.4986f, 0.1125f, 0.1805f, 0.1805f);
            final RectF topRightBounds = RectFactory.createRect(0.7013f, 0.168f, 0.1805f, 0.1805f);
            final RectF rightBounds = RectFactory.createRect(0.891f, 0.575f, 0.1805f, 0.1805f);

            ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(1, primaryIds, topRightBounds);
            complications.addComplication(0, primaryIds, topBounds);
            complications.addComplication(2, secondaryIds, rightBounds);
            // Each complication gets a system default provider; none uses the step component here.
            complications.engine.setDefaultSystemComplicationProvider(0, 2, 3);
            complications.engine.setDefaultSystemComplicationProvider(1, 7, 3);
            complications.engine.setDefaultSystemComplicationProvider(2, 1, 5);
            complications.build();
            complicationRepository = complications;
            // Icon and main colours are set to black after the repository is replaced so they
            // reach the built list.
            complicationRepository.setSecondaryIconColor(Colors.BLACK);
            complicationRepository.setColors(Colors.BLACK);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = TurnTableRenderer.instance();
            WatchFaceStyle.Builder watchFaceStyle = new WatchFaceStyle.Builder(FSTurnTableWatchFaceService.this);
            watchFaceStyle.setStatusBarGravity(Gravity.CENTER)
                    .setAcceptsTapEvents(true);
            setWatchFaceStyle(watchFaceStyle.build());
            // Frame rate is 10, and the ready flag is raised only after the style is in place.
            this.setFrameRate(10);
            TurnTableRenderer.instance().ready.set(true);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            final boolean interactive = !inAmbientMode;
            // Only when switching to interactive with the animation flag still false are running
            // tweens killed and the flag raised; compareAndSet leaves it untouched if another
            // thread set it first.
            if (interactive && !TurnTableRenderer.instance().startAnimation.get()) {
                TurnTableRenderer renderer = TurnTableRenderer.instance();
                renderer.tweenManager.killAll();
                renderer.startAnimation.compareAndSet(false, true);
            }
        }

        @Override
        public void updateWeatherListening(boolean enabled) {
            super.updateWeatherListening(enabled);
            // This is the same restart as on leaving ambient mode, triggered when weather
            // listening is enabled.
            if (enabled && !TurnTableRenderer.instance().startAnimation.get()) {
                TurnTableRenderer renderer = TurnTableRenderer.instance();
                renderer.tweenManager.killAll();
                renderer.startAnimation.compareAndSet(false, true);
            }
        }
    }
}
