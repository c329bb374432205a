/*
 * Hosts the Roulette watch face. The engine it creates installs the shared DefenderDialHolder as
 * its GL renderer. It sets the first-frame flag on that holder when weather listening is switched
 * on or the watch leaves ambient mode.
 */
package com.solrerio.wearables.qfounder.fs_roulette;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.SurfaceHolder;

import roulette.render.DefenderDialHolder;
import app.watchface.WatchFaceService2;

public class FSRouletteWatchFaceService extends WatchFaceService2 {
    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends Engine {
        public WatchFaceEngine() {
            super();
        }

        @Override
        public void updateWeatherListening(final boolean enableWeather) {
            super.updateWeatherListening(enableWeather);
            // Only enabling weather raises the flag; disabling it leaves the flag as it was.
            if (enableWeather) {
                DefenderDialHolder.getInstance().firstFrame = true;
            }
        }

        @Override
        public void onAmbientModeChanged(final boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (!inAmbientMode) {
                DefenderDialHolder.getInstance().firstFrame = true;
            }
        }

        @Override
        public void onCreate(final SurfaceHolder holder) {
            super.onCreate(holder);
            this.glRenderer = DefenderDialHolder.getInstance();
            this.setWatchFaceStyle(new WatchFaceStyle.Builder(FSRouletteWatchFaceService.this)
                    .setStatusBarGravity(48)
                    .build());
            // The ready flag is set last, after the superclass setup, the renderer assignment and
            // the style are in place.
            DefenderDialHolder.getInstance().ready.set(true);
        }
    }
}
