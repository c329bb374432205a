// Stand-in for android.support.wear.widget.BoxInsetLayout (com.android.support:wear, not served):
// a FrameLayout that, on a round screen, keeps each child's "boxed" edges inside the square that
// fits in the circle; on a square screen it lays children out like a FrameLayout.
package android.support.wear.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BoxInsetLayout extends FrameLayout {

    /** Share of the width (height) between the screen edge and the inscribed square: (1 - 1/sqrt 2) / 2. */
    private static final float FACTOR = 0.146447f;

    private final boolean isRound;

    public BoxInsetLayout(Context context) {
        this(context, null);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isRound = context.getResources().getConfiguration().isScreenRound();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof FrameLayout.LayoutParams) {
            return new LayoutParams((FrameLayout.LayoutParams) p);
        }
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isRound) {
            return;
        }
        // Measure boxed children again in the room left inside the inscribed square.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.boxedEdges == LayoutParams.BOX_NONE) {
                continue;
            }
            int roomWidth = width - getPaddingLeft() - getPaddingRight()
                    - lp.leftMargin - lp.rightMargin - horizontalInset(lp, width);
            int roomHeight = height - getPaddingTop() - getPaddingBottom()
                    - lp.topMargin - lp.bottomMargin - verticalInset(lp, height);
            child.measure(childSpec(lp.width, Math.max(0, roomWidth)),
                    childSpec(lp.height, Math.max(0, roomHeight)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int boxed = isRound ? lp.boxedEdges : LayoutParams.BOX_NONE;
            int parentLeft = getPaddingLeft() + ((boxed & LayoutParams.BOX_LEFT) != 0 ? inset(width) : 0);
            int parentRight = width - getPaddingRight() - ((boxed & LayoutParams.BOX_RIGHT) != 0 ? inset(width) : 0);
            int parentTop = getPaddingTop() + ((boxed & LayoutParams.BOX_TOP) != 0 ? inset(height) : 0);
            int parentBottom = height - getPaddingBottom() - ((boxed & LayoutParams.BOX_BOTTOM) != 0 ? inset(height) : 0);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.START : lp.gravity;
            int absoluteGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
            int childLeft;
            switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    childLeft = parentLeft + (parentRight - parentLeft - childWidth) / 2
                            + lp.leftMargin - lp.rightMargin;
                    break;
                case Gravity.RIGHT:
                    childLeft = parentRight - childWidth - lp.rightMargin;
                    break;
                default:
                    childLeft = parentLeft + lp.leftMargin;
            }
            int childTop;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    childTop = parentTop + (parentBottom - parentTop - childHeight) / 2
                            + lp.topMargin - lp.bottomMargin;
                    break;
                case Gravity.BOTTOM:
                    childTop = parentBottom - childHeight - lp.bottomMargin;
                    break;
                default:
                    childTop = parentTop + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    private static int inset(int size) {
        return Math.round(FACTOR * size);
    }

    private static int horizontalInset(LayoutParams lp, int width) {
        int edges = (lp.boxedEdges & LayoutParams.BOX_LEFT) != 0 ? 1 : 0;
        edges += (lp.boxedEdges & LayoutParams.BOX_RIGHT) != 0 ? 1 : 0;
        return edges * inset(width);
    }

    private static int verticalInset(LayoutParams lp, int height) {
        int edges = (lp.boxedEdges & LayoutParams.BOX_TOP) != 0 ? 1 : 0;
        edges += (lp.boxedEdges & LayoutParams.BOX_BOTTOM) != 0 ? 1 : 0;
        return edges * inset(height);
    }

    private static int childSpec(int layoutSize, int room) {
        if (layoutSize == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(room, MeasureSpec.EXACTLY);
        }
        if (layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(layoutSize, MeasureSpec.EXACTLY);
    }

    /** Layout parameters of a child: which of its edges are kept inside the inscribed square. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int BOX_NONE = 0x0;
        public static final int BOX_LEFT = 0x01;
        public static final int BOX_TOP = 0x02;
        public static final int BOX_RIGHT = 0x04;
        public static final int BOX_BOTTOM = 0x08;
        public static final int BOX_ALL = 0x0F;

        /** Bit set of the BOX_* edges that are boxed. */
        public int boxedEdges = BOX_NONE;

        public LayoutParams(Context context, AttributeSet attrs) {
            // Unlike the library's constructor, which reads the child's layout_boxedEdges
            // attribute from attrs, this stub reads no edges, so a child inflated from XML keeps
            // boxedEdges at BOX_NONE and is laid out as in a plain FrameLayout even on a round
            // screen; only code that sets boxedEdges afterwards gets boxing.
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.boxedEdges = source.boxedEdges;
        }
    }
}
