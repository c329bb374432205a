/*
 * One-shot pre-draw step for CaptureRegion's list. It pads the top and bottom so any row can sit
 * at the vertical center, then scrolls to the given position.
 */
package app.wear.config;

import android.view.ViewTreeObserver;

public class PreDrawScrollListener implements ViewTreeObserver.OnPreDrawListener
{
    public final CaptureRegion owner;
    public final int position;

    public PreDrawScrollListener(CaptureRegion owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onPreDraw()
    {
        // Removed first so the padding and scroll happen only once.
        CaptureRegion.getRecyclerView(owner).getViewTreeObserver().removeOnPreDrawListener(this);
        int rowHeight = CaptureRegion.getRecyclerView(owner).getChildAt(0).getHeight();
        // Example: a 300-high list with 60-high rows gets padding 150 - 30 = 120 at both ends; the
        // list must already hold a laid-out child.
        int padding = (int) (CaptureRegion.getRecyclerView(owner).getHeight() * 0.5f - (rowHeight * 0.5f));
        if (CaptureRegion.getRecyclerView(owner).getPaddingTop() != padding)
        {
            CaptureRegion.getRecyclerView(owner).setPadding(CaptureRegion.getRecyclerView(owner).getPaddingLeft(),
                    padding,
                    CaptureRegion.getRecyclerView(owner).getPaddingRight(),
                    padding);
        }
        CaptureRegion.getRecyclerView(owner).scrollToPosition(position);

        return true;
    }
}
