/*
 * One-shot pre-draw step for IconListActivity's list. It pads the top and bottom so any row can
 * sit at the vertical center, then scrolls to the requested position.
 */
package app.wear.config;

import android.view.ViewTreeObserver;

public class PickerPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final IconListActivity owner;
    public final int position;

    public PickerPreDrawListener(IconListActivity owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onPreDraw()
    {
        // Removed first so the padding and scroll happen only on the first draw.
        IconListActivity.getRecyclerView(owner).getViewTreeObserver().removeOnPreDrawListener(this);
        int rowHeight = IconListActivity.getRecyclerView(owner).getChildAt(0).getHeight();
        // Example: a 400-high list with 80-high rows gets padding 200 - 40 = 160, which lets the
        // first and last rows reach the center; the list must already hold a laid-out child.
        int padding = (int) (IconListActivity.getRecyclerView(owner).getHeight() * 0.5f - (rowHeight * 0.5f));
        if (IconListActivity.getRecyclerView(owner).getPaddingTop() != padding)
        {
            IconListActivity.getRecyclerView(owner).setPadding(IconListActivity.getRecyclerView(owner).getPaddingLeft(),
                    padding,
                    IconListActivity.getRecyclerView(owner).getPaddingRight(),
                    padding);
        }
        IconListActivity.getRecyclerView(owner).scrollToPosition(position);

        // Returning true lets the pending draw go ahead.
        return true;
    }
}
