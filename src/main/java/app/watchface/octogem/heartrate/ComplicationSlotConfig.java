/*
 * Declares the hidden data slots that feed the face's progress rings and routes their incoming
 * values into the renderer. configureComplications registers slot 1001 with a heart-points
 * provider plus one move slot, and updateComplicationData later copies value and maximum from
 * matching slots into either RingProgressView or HeartDrawer. Both methods pick the move slot by
 * the same fitness-app version check, so they agree on its id.
 */
package app.watchface.octogem.heartrate;

import android.content.ComponentName;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;

import app.watchface.BitmapUtils;
import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.device.DeviceHelper;
import app.ui.ring.HeartDrawer;
import app.ui.ring.RingProgressView;

import kotlin.jvm.internal.Intrinsics;

public class ComplicationSlotConfig extends WatchFaceService2 {

    /**
     * Does nothing when cl is null; a null supportTypes is rejected with an exception. With the
     * fitness app at 2.3 or newer, slot 1003 gets the step provider, otherwise slot 1002 gets move
     * minutes; every slot shares one bounds rectangle and is disabled after its default provider
     * is set.
     */
    public final void configureComplications(ComplicationList cl, int[] supportTypes) {
        if (supportTypes == null) {
            Intrinsics.checkParameterIsNotNull(supportTypes, "supportTypes");
            throw null;
        }
        RectF bounds = RectFactory.createRect(0.5f, 0.5f, 1f, 1f);
        boolean supported = DeviceHelper.isRetailStatusEnabled(this);
        if (cl != null) {
            cl.addComplication(1001, supportTypes, bounds);
            cl.setDefaultProvider(1001, RectFactory.getHeartPointsComponent(supported, getApplicationContext()), 5);
            cl.getComplication(1001).enabled = false;
            int id;
            ComponentName component;
            if (BitmapUtils.isFitnessAppAtLeast(this, 2.3f)) {
                id = 1003;
                cl.addComplication(1003, supportTypes, bounds);
                component = RectFactory.getStepComponent(getApplicationContext());
            } else {
                id = 1002;
                cl.addComplication(1002, supportTypes, bounds);
                component = RectFactory.getMoveMinutesComponent();
            }
            cl.setDefaultProvider(id, component, 5);
            cl.build();
            cl.getComplication(id).enabled = false;
        }
    }

    /**
     * Ignores null data and any type other than 5. Example: when the version check passes, data
     * for id 1003 sets the move values while id 1002 matches no branch and is dropped; id 1001
     * goes to setHeartProgress, and only its maximum reaches the inner ring or heart goal.
     */
    public final void updateComplicationData(WatchFaceRenderer watchFace, int id, ComplicationData data) {
        if (watchFace == null) {
            Intrinsics.checkParameterIsNotNull(watchFace, "watchFace");
            throw null;
        }
        if (data == null || data.getType() != 5) {
            return;
        }
        boolean isRound = BitmapUtils.isFitnessAppAtLeast(this, 2.3f);

        float value;
        float maxValue;

        if (isRound && id == 1003 || !isRound && id == 1002) {
            value = data.getValue();
            // useDecomposable picks the target, the outer ring of moveDrawer or the move fields of
            // heartDrawer; a missing drawer skips the update without error.
            if (watchFace.useDecomposable) {
                if (watchFace.moveDrawer != null) {
                    watchFace.moveDrawer.setOuterProgress(value);
                }
            } else {
                if (watchFace.heartDrawer != null) {
                    watchFace.heartDrawer.setMove(value);
                }
            }
            maxValue = data.getMaxValue();
            if (watchFace.useDecomposable) {
                RingProgressView ringView2 = watchFace.moveDrawer;
                if (ringView2 != null) {
                    ringView2.setOuterMax(maxValue);
                }
            } else {
                HeartDrawer progressView2 = watchFace.heartDrawer;
                if (progressView2 != null) {
                    progressView2.setMoveGoal(maxValue);
                }
            }
        } else if (id == 1001) {
            float value2 = data.getValue();
            watchFace.setHeartProgress(value2);
            float maxValue2 = data.getMaxValue();
            if (watchFace.useDecomposable) {
                RingProgressView ringView3 = watchFace.moveDrawer;
                if (ringView3 != null) {
                    ringView3.setInnerMax(maxValue2);
                }
            } else {
                HeartDrawer progressView3 = watchFace.heartDrawer;
                if (progressView3 != null) {
                    progressView3.setHeartGoal(maxValue2);
                }
            }
        }
        return;
    }
}
