/*
 * Runs a watch face whose engine draws through the MandyMooreRenderer singleton. onCreate stores
 * it in glRenderer, applies a style with a top status bar, taps off and status bar protection,
 * calls setFrameRate(1), and then sets the renderer's ready flag.
 */
package com.solrerio.wearables.fs.faces.mandymoore;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import faces.mandymoore.MandyMooreRenderer;
import faces.mandymoore.MandyMooreStub;
import app.watchface.WatchFaceService2;

public class FSMandyMooreWatchFaceService extends WatchFaceService2 {

    @Override
    public Engine onCreateEngine() {
        return new Engine(null);
    }

    private class Engine extends WatchFaceService2.Engine {

        public Engine(MandyMooreStub stub) {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = MandyMooreRenderer.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSMandyMooreWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(false)
                    .setViewProtectionMode(WatchFaceStyle.PROTECT_STATUS_BAR)
                    .build());

            setFrameRate(1);

            // Raised last, after glRenderer and the style are set up.
            MandyMooreRenderer.getInstance().ready.set(true);
        }

    }

}
