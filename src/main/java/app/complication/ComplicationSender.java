/*
 * Maps touches on the watch face to complications and runs their tap actions. Subclasses supply
 * the ComplicationList to search and a callback that shows the pressed state. onTouchEvent
 * remembers the complication under a touch in pressedId. A later tap fires only if it lands on
 * that same complication; it then records the id in tappedId and calls onComplicationSingleTap,
 * which sends the tap action or, for no-permission data, starts the permission request activity.
 * Hit testing divides touch coordinates by the renderer font scale and widens each complication's
 * bounds by its renderer scale.
 */
package app.complication;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Handler;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;

import app.complication.model.ComplicationRenderer;
import app.text.render.RenderDefaults;

import java.util.Map;

public abstract class ComplicationSender {
    public static final String TAG = "c";

    public final Handler handler = new Handler();
    /**
     * Set on each touch and reset to -1 on event types other than touch and tap; it stays 0 before
     * the first event.
     */
    public int pressedId;
    /**
     * Holds the last tapped id, or -1 after a tap that missed or did not match the touched
     * complication.
     */
    public int tappedId;
    public Context context;

    // the complications that can be tapped
    protected abstract ComplicationList getComplicationList();

    // shows the pressed state of a complication that has a tap action
    protected abstract void onComplicationPressed(int complicationId);

    public ComplicationSender(Context c) {
        context = c;
    }

    // returns the complicationId at x,y. Returns -1 if there is no one
    public int findComplicationAt(int x, int y) {
        // Only the mapped slots are searched, so the background never matches. When rectangles
        // overlap, the first match in insertion order wins.
        long currentTime = System.currentTimeMillis();
        // Both axes are divided by the horizontal font scale, bringing pixel coordinates into the
        // units the bounds use.
        float pixelScale = RenderDefaults.fontScaleX;
        float scaledX = x / pixelScale;
        float scaledY = y / pixelScale;
        for (Map.Entry<Integer, ComplicationRenderer> entry : getComplicationList().renderers.entrySet()) {
            ComplicationRenderer render = entry.getValue();
            ComplicationData data = render.complicationData;
            int id = entry.getKey();
            // A slot is hittable only if its data is active at the current time and is neither
            // not-configured nor empty.
            boolean result = data != null && data.isActive(currentTime) &&
                    data.getType() != ComplicationData.TYPE_NOT_CONFIGURED &&
                    data.getType() != ComplicationData.TYPE_EMPTY;
            if (!result) {
                continue;
            }
            RectF rect = render.bounds;
            float scale = render.scale;
            float right = rect.right;
            float left = rect.left;
            float top = rect.top;
            float bottom = rect.bottom;
            // Example: bounds 0.2 to 0.4 wide with scale 1.2 give offsetX 0.2 * 0.2 = 0.04, so x
            // from 0.18 to 0.42 is accepted; half the offset is added on each side.
            float offsetY = (bottom - top) * (scale - 1);
            float offsetX = (right - left) * (scale - 1);
            if (scaledX >= left - offsetX/2 && scaledX <= right + offsetX/2) { // x is within complication rect
                if (scaledY <= bottom + offsetY/2 && scaledY >= top - offsetY/2) {
                    return id;
                }
            }
        }
        return -1;
    }

    public boolean onTouchEvent(int eventType, int x, int y, long eventTime) {
        switch (eventType) {
            case WatchFaceService.TAP_TYPE_TOUCH:
                // remember the complication under the finger; the tap itself is handled on TAP_TYPE_TAP
                pressedId = findComplicationAt(x, y);
                if (tappedId < 0) {
                    return false;
                }
                return true;
            case WatchFaceService.TAP_TYPE_TAP:
                // The tap must land on the same complication as the earlier touch; otherwise
                // tappedId is cleared and the event is not consumed.
                int id = findComplicationAt(x, y);
                if (id < 0 || id != pressedId) {
                    tappedId = -1;
                    return false;
                }
                // The pressed-state callback runs only for data with a tap action, while
                // onComplicationSingleTap is still called so no-permission data can be handled.
                boolean keep = false;
                if (id > -1) {
                    ComplicationData data = getComplicationList().getComplication(id).complicationData;
                    keep = data != null && data.getTapAction() != null;
                }
                if (keep) {
                    onComplicationPressed(id);
                }
                tappedId = id;
                onComplicationSingleTap(id);
                return true;
            default:
                pressedId = -1;
                return false;
        }
    }

    /**
     * Overridable hook; negative ids, including the -1 miss value, are ignored.
     */
    protected void onComplicationSingleTap(int complicationId) {
        if (complicationId <= -1) {
            return;
        }
        ComplicationData complicationData = getComplicationList().getComplication(complicationId).complicationData;
        if (complicationData != null) {
            if (complicationData.getTapAction() != null) {
                try {
                    complicationData.getTapAction().send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent is logged and not rethrown, so the touch still
                    // counts as handled.
                    Log.e(TAG, "On complication tap action error " + e);
                }
            } else if (complicationData.getType() == ComplicationData.TYPE_NO_PERMISSION) {
                // The component is built from the context's own runtime class, so the permission
                // request names the component whose context this sender holds.
                ComponentName componentName = new ComponentName(context, context.getClass());
                Intent permissionRequestIntent = ComplicationHelperActivity.createPermissionRequestHelperIntent(context, componentName);
                permissionRequestIntent.addFlags(268435456);
                context.startActivity(permissionRequestIntent);
            }
        }
    }

}
