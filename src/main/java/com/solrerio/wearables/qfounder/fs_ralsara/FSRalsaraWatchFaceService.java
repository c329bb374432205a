/*
 * Draws through the RalsaraDial singleton and marks it ready when the surface is created. Each
 * time the watch leaves ambient mode, it sets the dial's introPending flag.
 */
package com.solrerio.wearables.qfounder.fs_ralsara;

import app.watchface.WatchFaceService2;
import app.ralsara.RalsaraDial;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

/**
 * Ralsara face service without complications, animated at 24 frames per second.
 */
public class FSRalsaraWatchFaceService extends WatchFaceService2 {

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = RalsaraDial.getInstance();

            setWatchFaceStyle(new WatchFaceStyle.Builder(FSRalsaraWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .build());

            setFrameRate(24);

            RalsaraDial.getInstance().ready.set(true);
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Only the change to interactive mode sets the flag; entering ambient mode leaves it
            // as it is. The cast expects glRenderer to still be the RalsaraDial assigned in
            // onCreate.
            if (!inAmbientMode) ((RalsaraDial)glRenderer).introPending=true;
        }
    }
}
