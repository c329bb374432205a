// Stand-in for android.support.wear.widget.WearableLinearLayoutManager (com.android.support:wear,
// not served): a vertical LinearLayoutManager that hands every laid-out child to a LayoutCallback
// after each layout pass and each scroll, so the callback can move it (e.g. onto a curve).
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WearableLinearLayoutManager extends LinearLayoutManager {

    /** Told about each child once the layout manager has placed it. */
    public abstract static class LayoutCallback {
        public abstract void onLayoutFinished(View child, RecyclerView parent);
    }

    private final LayoutCallback layoutCallback;

    public WearableLinearLayoutManager(Context context, LayoutCallback layoutCallback) {
        super(context, VERTICAL, false);
        this.layoutCallback = layoutCallback;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        updateLayout();
        return scrolled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getChildCount() == 0) {
            return;
        }
        updateLayout();
    }

    private void updateLayout() {
        if (layoutCallback == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            layoutCallback.onLayoutFinished(child, (RecyclerView) child.getParent());
        }
    }
}
