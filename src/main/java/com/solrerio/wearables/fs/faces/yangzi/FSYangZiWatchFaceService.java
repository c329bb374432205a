/*
 * Hosts the YangZi watch face: the service hands out an engine that, on creation, attaches the
 * shared YangZiWatchFace renderer, sets the face style and a frame rate, then marks that renderer
 * ready.
 */
package com.solrerio.wearables.fs.faces.yangzi;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.yangzi.YangZiWatchFace;
import app.watchface.WatchFaceService2;

public class FSYangZiWatchFaceService extends WatchFaceService2 {

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

    private class WatchFaceEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            glRenderer = YangZiWatchFace.getInstance();
            setWatchFaceStyle(new WatchFaceStyle.Builder(FSYangZiWatchFaceService.this)
                    .setStatusBarGravity(Gravity.TOP)
                    .build());
            setFrameRate(1);
            // The ready flag is raised last, after the renderer and style are in place.
            YangZiWatchFace.getInstance().ready.set(true);
        }
    }
}
