// Stand-in for android.support.wear.widget.WearableRecyclerView (com.android.support:wear, not
// served): a RecyclerView for watch screens that can pad its top and bottom so the first and last
// items can be scrolled to the middle of the screen.
package android.support.wear.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class WearableRecyclerView extends RecyclerView {

    private static final int NO_VALUE = Integer.MIN_VALUE;

    private boolean centerEdgeItems;
    /** Set while centering is on but there was no child yet to measure the padding from. */
    private boolean centerWhenChildrenArrive;
    private int originalPaddingTop = NO_VALUE;
    private int originalPaddingBottom = NO_VALUE;

    private final ViewTreeObserver.OnPreDrawListener paddingPreDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (centerWhenChildrenArrive && getChildCount() > 0) {
                        setUpCenteredPadding();
                        centerWhenChildrenArrive = false;
                    }
                    return true;
                }
            };

    public WearableRecyclerView(Context context) {
        this(context, null);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        // Here attrs reach only RecyclerView: the library also reads its own attributes from them,
        // such as edgeItemsCenteringEnabled, but this stub applies none, so edge-item centering is
        // on only after a call to setEdgeItemsCenteringEnabled(true).
        super(context, attrs, defStyle);
        setHasFixedSize(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(paddingPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(paddingPreDrawListener);
    }

    public void setEdgeItemsCenteringEnabled(boolean isEnabled) {
        centerEdgeItems = isEnabled;
        if (centerEdgeItems) {
            if (getChildCount() > 0) {
                setUpCenteredPadding();
            } else {
                centerWhenChildrenArrive = true;
            }
        } else {
            restoreOriginalPadding();
            centerWhenChildrenArrive = false;
        }
        invalidate();
        requestLayout();
    }

    private void setUpCenteredPadding() {
        if (getChildCount() < 1 || !centerEdgeItems) {
            return;
        }
        // Padding of half the list less half an item lets the edge items reach the centre.
        int childHeight = getChildAt(0).getHeight();
        int desiredPadding = (int) (getHeight() * 0.5f - childHeight * 0.5f);
        if (getPaddingTop() != desiredPadding) {
            originalPaddingTop = getPaddingTop();
            originalPaddingBottom = getPaddingBottom();
            setClipToPadding(false);
            setPadding(getPaddingLeft(), desiredPadding, getPaddingRight(), desiredPadding);
            View focusedChild = getFocusedChild();
            int focusedPosition = focusedChild != null && getLayoutManager() != null
                    ? getLayoutManager().getPosition(focusedChild) : 0;
            if (getLayoutManager() != null) {
                getLayoutManager().scrollToPosition(focusedPosition);
            }
        }
    }

    private void restoreOriginalPadding() {
        if (originalPaddingTop == NO_VALUE) {
            return;
        }
        setPadding(getPaddingLeft(), originalPaddingTop, getPaddingRight(), originalPaddingBottom);
    }
}
