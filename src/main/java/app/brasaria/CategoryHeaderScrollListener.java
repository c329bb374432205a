/*
 * Keeps the list header moving with the content: on each scroll it shifts the header up by the
 * list's total vertical scroll offset.
 */
package app.brasaria;

import android.support.v7.widget.RecyclerView;

public class CategoryHeaderScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryListActivity group;

    public CategoryHeaderScrollListener(CategoryListActivity group) {
        this.group = group;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int offset = recyclerView.computeVerticalScrollOffset();
        // The absolute offset is used rather than the per-event dy, so repeated events cannot
        // accumulate drift.
        CategoryListActivity.getHeaderText(group).setTranslationY(-offset);
    }

}
