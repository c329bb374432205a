/*
 * Waits for the first pre-draw pass in which the list has a row. It then sets equal top and bottom
 * padding so that a row can sit in the vertical center, and scrolls to the requested position.
 */
package app.wear.config;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollCenterListener implements ViewTreeObserver.OnPreDrawListener {

    public final TimeZoneActivity owner;
    public final int position;

    public ScrollCenterListener(TimeZoneActivity owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        View child = TimeZoneActivity.getRecyclerView(owner).getChildAt(0);
        // With no row yet, the listener stays registered and tries again on the next pre-draw.
        if (child != null) {
            TimeZoneActivity.getRecyclerView(owner).getViewTreeObserver().removeOnPreDrawListener(this);
            int height = child.getHeight();
            // A list 400 high with rows 80 high gives 200 - 40 = 160 of padding.
            int padding = (int) (TimeZoneActivity.getRecyclerView(owner).getHeight() * 0.5f - height * 0.5f);
            // Padding is set only when it differs, which avoids an extra layout request.
            if (TimeZoneActivity.getRecyclerView(owner).getPaddingTop() != padding) {
                TimeZoneActivity.getRecyclerView(owner).setPadding(TimeZoneActivity.getRecyclerView(owner).getPaddingLeft(), padding, TimeZoneActivity.getRecyclerView(owner).getPaddingRight(), padding);
            }
            TimeZoneActivity.getRecyclerView(owner).scrollToPosition(position);
        }
        return true;
    }


}
