/*
 * Updates the view's touching and flinging flags as scroll states change, snaps to the center view
 * when a marked fling comes to rest, and stores each new state on the view.
 */
package app.ui.common;

import android.support.v7.widget.RecyclerView;

import com.solrerio.wearables.common.SnappingRecyclerView;

/**
 * Tracks the scroll state of a {@link SnappingRecyclerView} and snaps to its center view
 * once scrolling comes to rest.
 */

public class SnappingScrollListener extends RecyclerView.OnScrollListener {

    public final SnappingRecyclerView recyclerView;

    public SnappingScrollListener(SnappingRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A drag that starts while the touching flag is clear marks a fling in progress.
            if (!SnappingRecyclerView.isTouching(this.recyclerView)) {
                SnappingRecyclerView.setFlinging(this.recyclerView, true);
            }
        }
        else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Only a scroll marked as a fling snaps; both flags are then cleared so the next
            // gesture starts fresh.
            if (SnappingRecyclerView.isFlinging(this.recyclerView)) {
                recyclerView.snapToView(recyclerView.getCenterView());
            }
            SnappingRecyclerView.setFlinging(this.recyclerView, false);
            SnappingRecyclerView.setTouching(this.recyclerView, false);
        }
        else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // Settling sets the touching flag, so a drag that begins during the settle is not
            // marked as a new fling.
            SnappingRecyclerView.setTouching(this.recyclerView, true);
        }
        // The state is stored for every transition, including states not handled above.
        SnappingRecyclerView.setScrollState(this.recyclerView, newState);
    }
}
