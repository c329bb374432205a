/*
 * Handler that turns any message into a tap for one fixed id. The message contents are ignored,
 * and dispatchTap is called with the stored what only when isEnabled reports false for the
 * controller.
 */
package app.watchface;

import android.os.Handler;
import android.os.Message;

import com.solrerio.common.WatchFaceOnTapController;

public class TapHandler extends Handler {
    public final WatchFaceOnTapController controller;
    public final int what;

    public TapHandler(WatchFaceOnTapController controller, int what) {
        this.controller = controller;
        this.what = what;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!WatchFaceOnTapController.isEnabled(controller))
            WatchFaceOnTapController.dispatchTap(controller, what);
    }
}
