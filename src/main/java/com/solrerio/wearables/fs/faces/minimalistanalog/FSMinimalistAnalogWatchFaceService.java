/*
 * Supplies the watch-face engine for the minimalist analog face. onAppContextPrepared builds a
 * complication list with a left, right and bottom slot plus background slot 11, and stores it in
 * complicationRepository. onAppContextAttached reads slots 0, 1, 3 and 11 from that repository to
 * tune their renderers, so the list must already be built. onCreate installs the shared renderer,
 * the face style and the frame rate, then marks the renderer ready. The renderer's tilt sensor
 * follows both weather listening and ambient mode.
 */
package com.solrerio.wearables.fs.faces.minimalistanalog;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.complication.model.IconRenderer;
import app.complication.model.IconBadgeState;
import app.complication.model.LabelLayout;
import app.complication.model.ProgressRing;
import app.watchface.analog.dial.MinimalistAnalogRenderer;

public class FSMinimalistAnalogWatchFaceService extends WatchFaceService2 {

    // Complication data types offered to each slot
    public final int[] complicationIds = {5, 3, 6, 7};

    @Override
    public Engine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends Engine {
        @Override
        public void onAppContextAttached(final Context context) {
            // Slot 0 is the left slot. Its icon scale, padding and stroke are all ratios, and
            // updateBounds below turns them into bounds.
            final IconBadgeState leftIcon = complicationRepository.getComplication(0).iconRenderer;
            leftIcon.scaleX = leftIcon.scaleY = 0.43037975F;
            leftIcon.paddingRatio = 0.016877636F;
            leftIcon.strokeRatio = 0.008438818F;
            // The favour flag is set on the short-text renderer of the same slot before any bounds
            // are recomputed.
            complicationRepository.getComplication(0).shortTextRenderer.favor = ComplicationType.FAVOR_ICON;
            // updateBounds follows the field writes; without it, the new ratios would not reach
            // the bounds.
            leftIcon.updateBounds();
            final LabelLayout leftLabel = complicationRepository.getComplication(0).shortTextRenderer;
            leftLabel.textWidthRatio = 0.7F;
            leftLabel.textHeightRatio = 0.7F;
            leftLabel.updateBounds();
            // For ranged values, the progress ring is shrunk to 0.85 of the slot.
            final ProgressRing leftRing = complicationRepository.getComplication(0).rangedRenderer;
            leftRing.scale = 0.85F;
            leftRing.updateBounds();

            // Slot 1, on the right, gets exactly the same values as the left slot.
            final IconBadgeState rightIcon = complicationRepository.getComplication(1).iconRenderer;
            rightIcon.scaleX = rightIcon.scaleY = 0.43037975F;
            rightIcon.paddingRatio = 0.016877636F;
            rightIcon.strokeRatio = 0.008438818F;
            complicationRepository.getComplication(1).shortTextRenderer.favor = ComplicationType.FAVOR_ICON;
            rightIcon.updateBounds();
            final LabelLayout rightLabel = complicationRepository.getComplication(1).shortTextRenderer;
            rightLabel.textWidthRatio = 0.7F;
            rightLabel.textHeightRatio = 0.7F;
            rightLabel.updateBounds();
            final ProgressRing rightRing = complicationRepository.getComplication(1).rangedRenderer;
            rightRing.scale = 0.85F;
            rightRing.updateBounds();

            // Slot 3, at the bottom, repeats the same setup. No slot 2 is registered or tuned.
            final IconBadgeState bottomIcon = complicationRepository.getComplication(3).iconRenderer;
            bottomIcon.scaleX = bottomIcon.scaleY = 0.43037975F;
            bottomIcon.paddingRatio = 0.016877636F;
            bottomIcon.strokeRatio = 0.008438818F;
            complicationRepository.getComplication(3).shortTextRenderer.favor = ComplicationType.FAVOR_ICON;
            bottomIcon.updateBounds();
            final LabelLayout bottomLabel = complicationRepository.getComplication(3).shortTextRenderer;
            bottomLabel.textWidthRatio = 0.7F;
            bottomLabel.textHeightRatio = 0.7F;
            bottomLabel.updateBounds();
            final ProgressRing bottomRing = complicationRepository.getComplication(3).rangedRenderer;
            bottomRing.scale = 0.85F;
            bottomRing.updateBounds();

            // The background image's pivot is put at its centre, 0.5 on both axes.
            complicationRepository.getComplication(11).largeImageRenderer.pivotX = complicationRepository.getComplication(11).largeImageRenderer.pivotY = 0.5f;
        } // endMethod onAppContextAttached

        @Override
        public void onAppContextPrepared(final Context context) {
            // The left and right x values sum to 1 (0.29295155 + 0.7070485), which mirrors the two
            // slots about the middle. The bottom slot uses the right offset as its y, and all
            // three share one size.
            final RectF leftRect   = RectFactory.createRect(0.29295155f, 0.5f, 0.2610132f, 0.2610132f);
            final RectF rightRect  = RectFactory.createRect(0.7070485f, 0.5f, 0.2610132f, 0.2610132f);
            final RectF bottomRect = RectFactory.createRect(0.5f, 0.7070485f, 0.2610132f, 0.2610132f);
            final ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(1, complicationIds, rightRect);
            complications.addComplication(0, complicationIds, leftRect);
            complications.addComplication(3, complicationIds, bottomRect);
            // Slot 11 is registered as the background rather than as a positioned slot.
            complications.setBackground(11);
            complications.build();
            // The list is published only after build has run.
            this.complicationRepository = complications;
        } // endMethod onAppContextPrepared

        @Override
        public void onCreate(final SurfaceHolder holder) {
            super.onCreate(holder);
            // The renderer is attached after super.onCreate, and it is the same singleton that the
            // config screen and the settings use.
            this.glRenderer = MinimalistAnalogRenderer.getInstance();
            setWatchFaceStyle(
                new WatchFaceStyle.Builder(FSMinimalistAnalogWatchFaceService.this)
                    .setStatusBarGravity(Gravity.BOTTOM)
                    .setAcceptsTapEvents(true)
                    .build()
            );
            // Frames are requested at 20 per second.
            setFrameRate(20);
            // The ready flag is raised last, after the renderer and the style are in place.
            MinimalistAnalogRenderer.getInstance().ready.set(true);
        } // endMethod onCreate

        @Override
        public boolean hasComplications() {
            // This face always reports having complications.
            return true;
        }

        @Override
        public void updateWeatherListening(final boolean enable) {
            super.updateWeatherListening(enable);
            // The tilt sensor is switched on or off together with weather listening.
            MinimalistAnalogRenderer.getInstance().tiltSensor.setListening(enable);
        }

        @Override
        public void onAmbientModeChanged(final boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // The sensor stops in ambient mode and restarts in interactive mode. Whichever of
            // these two callbacks runs last decides its state.
            MinimalistAnalogRenderer.getInstance().tiltSensor.setListening(!inAmbientMode);
        }
    } // endClass WatchFaceEngine

} // endClass FSMinimalistAnalogWatchFaceService
