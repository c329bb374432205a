/*
 * Runs after each child of IconListActivity's list is laid out. It fades every row that is not
 * within 5% of the list height from the vertical center. For a centered row it stores the bound
 * position as pendingIndex and calls debounce on the owner's throttler.
 */
package app.wear.config;

import app.wear.curve.CurvedItemOffset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PickerCenterSnapHelper extends CurvedItemOffset
{
    public final IconListActivity owner;

    public PickerCenterSnapHelper(IconListActivity owner, Context context)
    {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent)
    {
        float centerOffset = ((float) child.getHeight() / 2.0f);
        float yRelativeToCenterOffset =
                (child.getTop() + centerOffset);
        float progressToCenter =
                yRelativeToCenterOffset / parent.getHeight();
        // Example: a child 60 high at top 170 in a 400-high list has its middle at 200, and
        // 200/400 = 0.5, so it counts as centered; the band is 20 pixels either way.
        boolean isCenter = Math.abs(progressToCenter - 0.5f) < 0.05f;

        child.animate().alpha(isCenter? 1f : 0.5f);

        if (isCenter)
        {
            // on center... set value for vh
            owner.pendingIndex = (Integer) child.getTag();
            IconListActivity.getThrottler(owner).debounce(1);
        }
    }
}
