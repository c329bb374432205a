package app.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a list that is filled page by page: once the last item comes into view and
 * no page is loading, it marks a page as loading and asks for the next one. Whoever loads the page
 * clears loading when it is done or has failed.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;

    public boolean loading;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        // The itemCount guard matters: on an empty list findLastVisibleItemPosition gives -1, and
        // -1 >= -1 would fire. Example: with 20 items it triggers once position 19 is visible.
        if (!loading && itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            loading = true;
            // loading is already true here, so the override must clear it when the page arrives or
            // fails, or no further page is requested.
            onLoadMore();
        }
    }

    /**
     * Asks for the next page.
     */
    public void onLoadMore() {
    }
}
