/*
 * Holds the face it was created with; onCreate registers it as the dial's single-tap callback.
 */
package app.watchface.magic8;

import com.solrerio.common.WatchFaceOnTapController;

public class Magic8TapListener implements WatchFaceOnTapController.SingleTapCallback {
    public final Magic8BallWatchFace face;

    public Magic8TapListener(Magic8BallWatchFace watchFaceRenderer) {
        this.face = watchFaceRenderer;
    }
}
