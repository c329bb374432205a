/*
 * On a double tap, clears a shown answer and stops any spin, returning the face to its idle time
 * display; double taps are ignored when no answer is shown.
 */
package app.watchface.magic8;

import com.solrerio.common.WatchFaceOnTapController;

public class Magic8PressListener implements WatchFaceOnTapController.DoubleTapCallback {

    public final Magic8BallWatchFace face;

    public Magic8PressListener(Magic8BallWatchFace watchFaceRenderer) {
        this.face = watchFaceRenderer;
    }

    @Override
    public void onDoubleTap(float x, float y) {
        if (!face.shaking) return;

        face.resetState();
        face.resetAnimation();
    }
}
