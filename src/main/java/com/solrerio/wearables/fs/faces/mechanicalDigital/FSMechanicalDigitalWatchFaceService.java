/*
 * Runs the mechanical digital face on the MechanicalDigitalFace singleton with setFrameRate(20)
 * and sets up its two complications. Ambient and weather-listening changes drive the renderer's
 * animators: becoming active resets the seconds animation fields and starts tickAnimator, while
 * becoming inactive cancels the tick, tens and shift animators. onAppContextPrepared builds a
 * ComplicationList holding ids 12 and 8, and only then assigns it to complicationRepository.
 */
package com.solrerio.wearables.fs.faces.mechanicalDigital;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import faces.mechanicaldigital.FaceStub;
import faces.mechanicaldigital.MechanicalDigitalFace;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;

public class FSMechanicalDigitalWatchFaceService extends WatchFaceService2 {

    // complication data types accepted by the center complication
    public final int[] complicationTypes = {5, 3, 6, 7};

    /**
     * Static accessor the inner engine uses when it registers complication 12.
     */
    public static int[] getComplicationTypes(FSMechanicalDigitalWatchFaceService service) {
        return service.complicationTypes;
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine(null);
    }

    private class Engine extends WatchFaceService2.Engine {

        public Engine(FaceStub stub) {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = MechanicalDigitalFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMechanicalDigitalWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(true)
                    .build());

            setFrameRate(20);

            // Raised last, after glRenderer and the style are set.
            MechanicalDigitalFace.getInstance().ready.set(true);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (!inAmbientMode) {
                MechanicalDigitalFace renderer = MechanicalDigitalFace.getInstance();
                // Zeroes the seconds scroll state before restarting tickAnimator, so the tick
                // starts from step 0 and not from values left over from earlier.
                renderer.secondsOffset = 0.0f;
                renderer.secondsShift = 0.0f;
                renderer.shiftProgress = 0.0f;
                renderer.secondStep = 0;
                renderer.tensWrapping = false;
                MechanicalDigitalFace.getInstance().tickAnimator.start();

            } else {
                // In ambient mode the tick, tens and shift animators are all cancelled; this file
                // restarts tickAnimator when ambient ends, and shiftAnimator only from
                // updateWeatherListening.
                MechanicalDigitalFace.getInstance().tickAnimator.cancel();
                MechanicalDigitalFace.getInstance().tensAnimator.cancel();
                MechanicalDigitalFace.getInstance().shiftAnimator.cancel();
            }
        }

        @Override
        public void updateWeatherListening(boolean focused) {
            super.updateWeatherListening(focused);
            if (focused) {
                MechanicalDigitalFace renderer = MechanicalDigitalFace.getInstance();
                // Same reset as on leaving ambient mode, followed by the tick animation.
                renderer.secondsOffset = 0.0f;
                renderer.secondsShift = 0.0f;
                renderer.shiftProgress = 0.0f;
                renderer.secondStep = 0;
                renderer.tensWrapping = false;
                MechanicalDigitalFace.getInstance().tickAnimator.start();
                MechanicalDigitalFace shiftRenderer = MechanicalDigitalFace.getInstance();
                // The crystal shift starts and becomes visible only when crystalReady is set;
                // otherwise only the tick runs.
                if (shiftRenderer.crystalReady) {
                    shiftRenderer.shiftAnimator.start();
                    shiftRenderer.crystalVisible = true;
                }
            } else {
                // Losing focus cancels the same three animators as entering ambient mode.
                MechanicalDigitalFace.getInstance().tickAnimator.cancel();
                MechanicalDigitalFace.getInstance().tensAnimator.cancel();
                MechanicalDigitalFace.getInstance().shiftAnimator.cancel();
            }
        }

        @Override
        public boolean hasComplications() {
            return true;
        }

        @Override
        public void onComplicationDataUpdate(int wearIndex, ComplicationData complicationData) {
            super.onComplicationDataUpdate(wearIndex, complicationData);
        }

        @Override
        public void onAppContextAttached(Context context) {
            // Turns off complication 8, the left slot that onAppContextPrepared registers with the
            // step component as its default provider.
            complicationRepository.getComplication(8).enabled = false;
        }

        @Override
        public void onAppContextPrepared(Context context) {
            // Bounds for complication 8, which accepts only type 5.
            RectF leftSide = RectFactory.createRect(
                    0.22136565f,
                    0.66079295f,
                    0.13215859f,
                    0.13215859f);
            // Bounds for complication 12, created with zero for the last two values.
            RectF rightSide = RectFactory.createRect(
                    0.5f,
                    0.5f,
                    0,
                    0);
            ComplicationList complications = new ComplicationList(context, this);
            complications.addComplication(12, getComplicationTypes(FSMechanicalDigitalWatchFaceService.this), rightSide);
            complications.addComplication(8, new int[] {5}, leftSide);
            // Defaults: a system provider for 12 and the step component provider for 8, each with
            // type 5.
            complications.engine.setDefaultSystemComplicationProvider(12, 1, 5);
            complications.setDefaultProvider(8, RectFactory.getStepComponent(context), 5);
            // Built before it is assigned, so complicationRepository never points at a
            // half-configured list.
            complications.build();

            complicationRepository = complications;
        }
    }

}
