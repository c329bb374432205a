/*
 * Runs after each child of CaptureRegion's list is laid out. It tests whether the child's middle
 * lies within 5% of the list height from the vertical center, then fades the row and scales its
 * icon to match. For a centered row it stores the bound position as selectedIndex and calls
 * debounce on the owner's delayed runner.
 */
package app.wear.config;

import app.wear.curve.CurvedItemOffset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.watchface.IdResources;

public class CenterSnapHelper extends CurvedItemOffset
{
    public final CaptureRegion owner;

    public CenterSnapHelper(CaptureRegion owner, Context context)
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
        // Example: a child 40 high at top 80 in a 200-high list gives a middle of 100, 100/200 =
        // 0.5, so the row is centered; the band is 10 pixels either way.
        boolean isCenter = Math.abs(progressToCenter - 0.5f) < 0.05f;

        child.animate().alpha(isCenter? 1f : 0.5f);
        child.findViewById(IdResources.icon).animate().scaleX(isCenter? 1f : 0.75f).scaleY(isCenter? 1f : 0.75f);

        if (isCenter)
        {
            // on center... set value for vh
            owner.selectedIndex = (Integer) child.getTag();
            CaptureRegion.getDelayedRunner(owner).debounce(1);
        }
    }
}
