/*
 * A horizontal RecyclerView that moves the item nearest a touch toward the centre of the view.
 * Touch handling keeps the touching, flinging and scroll-state flags in public fields, which the
 * static accessors expose to other classes. Lifting a finger on an item away from the centre
 * becomes a smooth scroll that centres that item, unless a fling was detected first. Every scroll
 * reports the centre child's integer tag to snapListener.
 */
package com.solrerio.wearables.common;

import app.ui.common.NoOpSnappingListener;
import app.ui.common.SnappingScrollListener;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link android.support.v7.widget.RecyclerView} that will "snap" to items.
 */
public class SnappingRecyclerView extends RecyclerView {
    public boolean snapEnabled = false;
    public boolean flinging = false;
    public boolean touching = false;
    public int mScrollState;
    public long lastTouchTime = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Starts as a NoOpSnappingListener bound to this view, so onScrolled has a listener before any
     * other is assigned.
     */
    public OnSnapListener snapListener = new NoOpSnappingListener(this);
    public Handler handler = new Handler();

    /**
     * Each call with true adds one more SnappingScrollListener; passing false clears the flag but
     * removes no listener already added.
     */
    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
        if (snapEnabled) {
            addOnScrollListener(new SnappingScrollListener(this));
        }
    }

    public interface OnSnapListener {
        void onSnap(int position);
    }

    public SnappingRecyclerView(Context context) {
        super(context, null, 0);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * The static setters return the value they store, so a caller can assign and test in one
     * expression.
     */
    public static int setScrollState(SnappingRecyclerView view, int scrollState) {
        view.mScrollState = scrollState;
        return scrollState;
    }

    public static boolean isTouching(SnappingRecyclerView view) {
        return view.touching;
    }

    public static boolean setTouching(SnappingRecyclerView view, boolean touching) {
        view.touching = touching;
        return touching;
    }

    public static boolean isFlinging(SnappingRecyclerView view) {
        return view.flinging;
    }

    public static boolean setFlinging(SnappingRecyclerView view, boolean flinging) {
        view.flinging = flinging;
        return flinging;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending callback and message on the handler, so nothing already posted runs
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks the child whose centre is closest to (x, y), sizing every child by the first one and
     * truncating distances to int. Strict comparison keeps the earlier child on ties, and children
     * 9999 px or more away are never picked. Example: a child at x 100, 80 wide, has its centre at
     * 140, so a touch at x 150 at the same height gives distance 10. Returns null when there are
     * no children.
     */
    public final View findNearestChild(int x, int y) {
        View nearestChild = null;

        if (getChildCount() > 0) {
            int distance = 9999;

            int itemWidth = getChildAt(0).getMeasuredWidth();
            int itemHeight = getChildAt(0).getMeasuredHeight();

            for (int i=0; i<getChildCount(); i++) {
                View v = getChildAt(i);
                if ((int) Math.sqrt(Math.pow(((int) v.getX()) + (itemWidth/2) - x,2) + Math.pow(((int) v.getY()) + (itemHeight/2) - y,2)) < distance) {
                    distance = (int) Math.sqrt(Math.pow(((int) v.getX()) + (itemWidth/2) - x,2) + Math.pow(((int) v.getY()) + (itemHeight/2) - y,2));
                    nearestChild = v;
                }
            }
        }

        return nearestChild;
    }

    public View getCenterView() {
        return findNearestChild(getMeasuredWidth()/2, getMeasuredHeight()/2);
    }

    /**
     * Scrolls by the gap between the view's centre and the list's centre. For example, in a 320 px
     * list an 80 px item at x 200 gives xDiff = 200 + 40 - 160 = 80, which brings that item to the
     * middle.
     */
    public void snapToView(View v) {
        if (v == null) {
            return;
        }
        stopScroll();
        int itemWidth = getChildAt(0).getMeasuredWidth();
        int xDiff = ((int) v.getX()) + (itemWidth/2) - (getMeasuredWidth()/2);
        int itemHeight = getChildAt(0).getMeasuredHeight();
        int yDiff = ((int) v.getY()) + (itemHeight/2) - (getMeasuredHeight()/2);
        smoothScrollBy(xDiff, yDiff);
    }

    /**
     * setUpSwipeableList below repeats these same steps.
     */
    public void setupSimpleList(Adapter adapter) {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        setSnapEnabled(true);
        setAdapter(adapter);
        scrollToPosition(0);
    }

    public void setUpSwipeableList(Adapter adapter) {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        setSnapEnabled(true);
        setAdapter(adapter);
        scrollToPosition(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!snapEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // A touch that lands nearer a side item than the centre item is taken by this view and
        // never reaches the child.
        View nearestChild = findNearestChild((int) event.getX(), (int) event.getY());
        if(nearestChild != getCenterView()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!snapEnabled) {
            return super.dispatchTouchEvent(event);
        }

        // Two events less than 20 ms apart while touching and dragging mark a fling. This method
        // never clears the flag; only setFlinging does.
        long currentTime = System.currentTimeMillis();
        if (touching && (mScrollState == RecyclerView.SCROLL_STATE_DRAGGING) && (currentTime - lastTouchTime < 20)) {
            flinging = true;
        }
        lastTouchTime = currentTime;
        View nearestChild = findNearestChild((int) event.getX(), (int) event.getY());
        // Lifting the finger on a side item when no fling was detected centres that item and
        // consumes the event.
        if (!flinging && event.getAction() == MotionEvent.ACTION_UP && (nearestChild != getCenterView())) {
            snapToView(nearestChild);
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        View centerView = getCenterView();
        // The tag is cast to int, so tagged children must carry an Integer; untagged children are
        // skipped.
        if(snapListener != null && centerView != null && centerView.getTag() != null) {
            snapListener.onSnap((int) centerView.getTag());
        }
    }
}
