/*
 * Keeps a list of tap regions on a watch face and turns a touch point into a region index. Callers
 * register regions with addRect, find the region under a touch with hitTest, then pass that index
 * to dispatchSingleTap, either directly or through the static dispatchTap. That call starts the
 * Magic8 ball spin for the region's single-tap callback.
 */
package com.solrerio.common;

import android.graphics.RectF;

import app.watchface.magic8.Magic8BallWatchFace;
import app.watchface.magic8.Magic8TapListener;
import app.text.render.RenderDefaults;

import java.util.ArrayList;
import java.util.List;

public class WatchFaceOnTapController {

    private static final String TAG = WatchFaceOnTapController.class.getSimpleName();
    /**
     * Insertion order sets hit priority: hitTest returns the first containing rect, so earlier
     * rects win where regions overlap.
     */
    public List<RectData> rects = new ArrayList<>();

    public int tapCount;
    public long lastTapTime;
    public int tapSlop;

    public boolean enabled = false;

    public class RectData {
        public RectData(RectF r, SingleTapCallback singleTapCallback, DoubleTapCallback doubleTapCallback) {
            rect = r;
            onSingleTapCallback = singleTapCallback;
            onDoubleTapCallback = doubleTapCallback;
        }

        public RectF rect;
        public SingleTapCallback onSingleTapCallback;
        public DoubleTapCallback onDoubleTapCallback;
    }

    public interface SingleTapCallback {
    };

    public interface DoubleTapCallback {
        void onDoubleTap(float x, float y);
    };

    public static void dispatchTap(WatchFaceOnTapController r, int rectIndex)
    {
        r.dispatchSingleTap(rectIndex);
    }

    public static boolean isEnabled(WatchFaceOnTapController r) {
        return r.enabled;
    }

    public final void dispatchSingleTap(int rectIndex) {
        // The range check turns the -1 that hitTest returns for a miss into a no-op.
        if ((rectIndex < rects.size()) && (rectIndex > -1)) {
            if (rects.get(rectIndex).onSingleTapCallback != null) {
                // The single-tap callback must be a Magic8TapListener; its face is spun with false
                // as the second argument.
                Magic8BallWatchFace.startSpin(((Magic8TapListener)(rects.get(rectIndex).onSingleTapCallback)).face, false);
            }
        }
    }

    public void addRect(RectF rect, SingleTapCallback singleTapCallback, DoubleTapCallback doubleTapCallback) {
        RectData r = new RectData(rect, singleTapCallback, doubleTapCallback);
        rects.add(r);
    }
    public int hitTest(int x, int y) {
        // Bring the touch point into the unscaled space the rects are stored in.
        float scale = RenderDefaults.fontScaleX;
        // For example, with fontScaleX 2 a touch at (100, 60) is tested as (50, 30).
        float scaledX = x / scale;
        float scaledY = y / scale;

        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i).rect;
            // Points on the edges count as inside.
            if (scaledX >= rect.left && scaledX <= rect.right && scaledY <= rect.bottom && scaledY >= rect.top) {
                return i;
            }
        }
        return -1;
    }
}
