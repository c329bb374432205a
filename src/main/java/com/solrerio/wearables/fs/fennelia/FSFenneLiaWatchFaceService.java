/*
 * Provides the watch-face engine for this face, which draws through the FenneLiaRenderer singleton
 * with one foreground complication, 0, and complication 1 set as the background. After building
 * the list, onAppContextPrepared replaces complication 0's full-size frame with a smaller
 * rectangle for both drawing and taps. A plain tap moves the renderer's pixel grid to its next
 * mode and saves the settings. Ambient changes and weather listening restart the animation with a
 * flag.
 */
package com.solrerio.wearables.fs.fennelia;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.fennelia.render.FenneLiaRenderer;
import app.fennelia.render.PixelGridAnimator;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.watchface.WatchFaceService2;

import com.solrerio.wearables.fenbetec.fs.fennelia.FSFenneLiaConfigSettings;

public class FSFenneLiaWatchFaceService extends WatchFaceService2 {
    /**
     * The slot ids accepted by complication 0.
     */
    public static final int[] slotIds = {5};

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends WatchFaceService2.Engine {

        @Override
        public void onAppContextAttached(Context context) {
            // Complication 1 is the one setBackground marks in onAppContextPrepared, and its large
            // image is loaded asynchronously.
            ComplicationRenderer renderer = complicationRepository.getComplication(1);
            renderer.largeImageRenderer.loadAsync = true;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Complication 0 is registered with a frame of 1.0 by 1.0, then its bounds are
            // replaced once build has run.
            RectF f = RectFactory.createRect(0.5f, 0.5f, 1.0f, 1.0f);
            ComplicationList liste = new ComplicationList(context, this);
            liste.addComplication(0, slotIds, f);
            liste.setBackground(1);
            liste.build();
            complicationRepository = liste;
            ComplicationRenderer renderer = complicationRepository.getComplication(0);
            RectF backBounds = RectFactory.createRect(0.5f, 0.5f, 0.33f, 0.33f);
            // RectF.set copies backBounds into rawBounds, while tapModel keeps the backBounds
            // object itself. tapModel can be null, so its bounds are updated only when it exists.
            renderer.rawBounds.set(backBounds);
            if (renderer.tapModel != null) {
                renderer.tapModel.bounds = backBounds;
            }
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = FenneLiaRenderer.getInstance();
            WatchFaceStyle style = new WatchFaceStyle.Builder(FSFenneLiaWatchFaceService.this)
                    .setStatusBarGravity(Gravity.BOTTOM)
                    .setAcceptsTapEvents(true)
                    .build();
            setWatchFaceStyle(style);
            setFrameRate(20);
            FenneLiaRenderer.getInstance().ready.set(true);
        }

        @Override
        public void updateWeatherListening(boolean listening) {
            super.updateWeatherListening(listening);
            // The animation restart follows the listening flag.
            FenneLiaRenderer.getInstance().restartAnimation(listening);
        }

        @Override
        public void onTapCommand(int tapTypeIn, int xIn, int yIn, long eventTimeIn) {
            // Every tap type except TAP_TYPE_TAP goes to the base class.
            switch (tapTypeIn) {
                default:
                    super.onTapCommand(tapTypeIn, xIn, yIn, eventTimeIn);
                    break;
                case TAP_TYPE_TAP:
                    // A tap advances the pixel grid to the next mode, wrapping around.
                    PixelGridAnimator animator = FenneLiaRenderer.getInstance().pixelGrid;
                    PixelGridAnimator.Mode m = animator.mode;
                    // Indexes MODES by ordinal. For example, with three entries and current
                    // ordinal 2, 2 + 1 >= 3 picks MODES[0]; ordinal 0 picks MODES[1].
                    m = m.ordinal() + 1 >= PixelGridAnimator.MODES.length ? PixelGridAnimator.MODES[0] : PixelGridAnimator.MODES[m.ordinal() + 1];
                    animator.mode = m;
                    // The grid is reset after the mode change, and the settings are saved so the
                    // new mode persists.
                    animator.reset();
                    FSFenneLiaConfigSettings.getInstance(FSFenneLiaWatchFaceService.this).save();
                    break;
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Leaving ambient restarts the animation with true; entering ambient passes false.
            FenneLiaRenderer.getInstance().restartAnimation(!inAmbientMode);
        }

        @Override
        public boolean hasComplications() {
            return true;
        }
    }
}
