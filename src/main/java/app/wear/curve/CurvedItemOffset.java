/*
 * Bends a list along a curve on round screens as a WearableLinearLayoutManager layout callback.
 * For each laid-out child, onLayoutFinished caches the RecyclerView's size and rebuilds a Path
 * when the height changes. It then maps the child's vertical center to a distance along that path
 * and shifts the child sideways to the path's x and vertically to its y. On non-round screens the
 * child's translationY is only reset to zero. The constructor reads roundness and the x offset
 * once.
 */
package app.wear.curve;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.WearableLinearLayoutManager;
import android.view.View;
import app.wear.res.DimenRes;

public class CurvedItemOffset extends WearableLinearLayoutManager.LayoutCallback {
    /**
     * Scratch arrays reused for every child, so getPosTan writes into them without allocating.
     */
    public final float[] tangentPos = new float[2];
    public final float[] tangent = new float[2];
    public final float[] anchorPoint = new float[2];
    public final Path curvePath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    public float curveLength;
    public int defaultXOffset;
    public boolean isRound;
    public int recyclerWidth;
    public int recyclerHeight;
    /**
     * Height the curve was last built for; since it starts at 0, a list of height 0 never builds
     * the curve and curveLength stays 0.
     */
    public int lastHeight;
    public float topBound;
    public float bottomBound;
    public float edgeScale;
    public RecyclerView recyclerView;

    @Override
    public void onLayoutFinished(View childEl, RecyclerView parent) {
        int width;
        float translationY;
        if (recyclerView != parent || (recyclerView != null
                && (recyclerView.getWidth() != parent.getWidth()
                || recyclerView.getHeight() != parent.getHeight()))) {
            recyclerView = parent;
            recyclerWidth = recyclerView.getWidth();
            recyclerHeight = recyclerView.getHeight();
        }
        if (isRound) {
            width = recyclerWidth;
            int height = recyclerHeight;
            // Rebuild the curve only when the list height changes
            if (lastHeight != height) {
                lastHeight = height;
                // The curve starts and ends 4.8% beyond the list edges; for a height of 400,
                // topBound is -19.2 and bottomBound is 419.2.
                topBound = -0.048F * height;
                bottomBound = 1.048F * height;
                edgeScale = 10.416667F;
                curvePath.reset();
                curvePath.moveTo(0.5F * width, topBound);
                curvePath.lineTo(0.34F * width, 0.075F * height);
                curvePath.cubicTo(0.22F * width, 0.17F * height, 0.13F * width, 0.32F * height, 0.13F * width, height / 2);
                curvePath.cubicTo(0.13F * width, 0.68F * height, 0.22F * width, 0.83F * height, 0.34F * width, 0.925F * height);
                curvePath.lineTo(width / 2, bottomBound);
                pathMeasure.setPath(curvePath, false);
                curveLength = pathMeasure.getLength();
            }
            anchorPoint[0] = defaultXOffset;
            anchorPoint[1] = childEl.getHeight() / 2F;
            float topBound = this.topBound;
            float view = (float) -childEl.getHeight() / 2F;
            float bottomLimit = recyclerHeight + childEl.getHeight() / 2F;
            float centerY = childEl.getTop() + anchorPoint[1];
            // progress is 0 when the child sits fully above the list and 1 when fully below; with
            // a list 400 tall and a child 100 tall, a center at 200 gives (200 + 50) / (400 + 100)
            // = 0.5.
            float progress = (centerY + Math.abs(view)) / (bottomLimit - view);

            // getPosTan pins the distance to the path length, so children past either end land
            // exactly on an endpoint, which the checks below detect with a 1e-3 tolerance.
            pathMeasure.getPosTan(progress * curveLength, tangentPos, tangent);
            boolean withinBounds = Math.abs(tangentPos[1] - topBound) < 1e-3F;
            boolean boundCondition = withinBounds && view < tangentPos[1];
            boolean withinBounds2 = Math.abs(tangentPos[1] - bottomBound) < 1e-3F;
            boolean nearBottom = withinBounds2 && (bottomLimit > tangentPos[1]);
            // Past either end of the curve: extrapolate linearly from the item center
            if (boundCondition || nearBottom) {
                tangentPos[1] = centerY;
                tangentPos[0] = edgeScale * Math.abs(centerY);
            }
            translationY = tangentPos[1] - centerY;
            // Moves the child's left edge to the curve x minus defaultXOffset; the float
            // difference is truncated to int.
            childEl.offsetLeftAndRight((int) (tangentPos[0] - anchorPoint[0]) - childEl.getLeft());
        } else {
            translationY = 0.0F;
        }
        childEl.setTranslationY(translationY);
    }

    public CurvedItemOffset(Context ctxt) {
        super();
        isRound = ctxt.getResources().getConfiguration().isScreenRound();
        defaultXOffset = ctxt.getResources().getDimensionPixelSize(DimenRes.ws_wrv_curve_default_x_offset);
    }
}
