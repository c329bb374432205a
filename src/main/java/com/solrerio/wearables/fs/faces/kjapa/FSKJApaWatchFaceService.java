/*
 * Runs a watch face whose engine hands all drawing to the ApaWatchFace singleton. onCreate stores
 * that singleton in glRenderer, applies a style with the status bar at the top, tap events off and
 * status bar protection, calls setFrameRate(1), and then sets the renderer's ready flag.
 */
package com.solrerio.wearables.fs.faces.kjapa;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.apa.ApaConfig;
import app.watchface.apa.ApaWatchFace;
import app.watchface.WatchFaceService2;

public class FSKJApaWatchFaceService extends WatchFaceService2 {

    @Override
    public Engine onCreateEngine() {
        return new Engine(null);
    }

    private class Engine extends WatchFaceService2.Engine {

        public Engine(ApaConfig config) {
            super();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);

            glRenderer = ApaWatchFace.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSKJApaWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .setAcceptsTapEvents(false)
                    .setViewProtectionMode(WatchFaceStyle.PROTECT_STATUS_BAR)
                    .build());

            setFrameRate(1);

            // Raised last, once glRenderer and the style are already in place.
            ApaWatchFace.getInstance().ready.set(true);
        }

    }

}
