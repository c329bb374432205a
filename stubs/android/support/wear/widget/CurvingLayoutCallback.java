// Stand-in for android.support.wear.widget.CurvingLayoutCallback (com.android.support:wear, not
// served): on a round screen it slides each child sideways onto a curve that follows the screen's
// edge, so the list bends like the display; on a square screen it leaves children straight.
package android.support.wear.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class CurvingLayoutCallback extends WearableLinearLayoutManager.LayoutCallback {

    private static final float EPSILON = 0.001f;
    /** The library's default horizontal anchor of an item on the curve, in dp. */
    private static final float DEFAULT_X_OFFSET_DP = 24f;

    private final Path curvePath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final float[] pathPoints = new float[2];
    private final float[] pathTangent = new float[2];
    private final float[] anchorOffsetXY = new float[2];
    private final boolean isScreenRound;
    private final int xCurveOffset;
    private int curvePathHeight;
    private float pathLength;
    private float curveTop;
    private float curveBottom;
    private float lineGradient;
    private RecyclerView parentView;
    private int layoutWidth;
    private int layoutHeight;

    public CurvingLayoutCallback(Context context) {
        isScreenRound = context.getResources().getConfiguration().isScreenRound();
        xCurveOffset = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_X_OFFSET_DP, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        if (parentView != parent || (parentView != null
                && (parentView.getWidth() != parent.getWidth()
                || parentView.getHeight() != parent.getHeight()))) {
            parentView = parent;
            layoutWidth = parent.getWidth();
            layoutHeight = parent.getHeight();
        }
        if (!isScreenRound) {
            child.setTranslationY(0);
            return;
        }
        setUpCurve(layoutWidth, layoutHeight);
        // The anchor is always this fixed x offset and half the child's height; the library lets a
        // subclass change it through adjustAnchorOffset, which this stub lacks.
        anchorOffsetXY[0] = xCurveOffset;
        anchorOffsetXY[1] = child.getHeight() / 2.0f;
        // The child's centre runs from half a child above the list to half a child below it.
        float minCenter = -child.getHeight() / 2.0f;
        float maxCenter = layoutHeight + child.getHeight() / 2.0f;
        float verticalAnchor = child.getTop() + anchorOffsetXY[1];
        float progress = (verticalAnchor - minCenter) / (maxCenter - minCenter);
        pathMeasure.getPosTan(progress * pathLength, pathPoints, pathTangent);
        // Past either end of the curve the position is clamped; continue along a straight line.
        boolean pastTop = Math.abs(pathPoints[1] - curveTop) < EPSILON && minCenter < pathPoints[1];
        boolean pastBottom = Math.abs(pathPoints[1] - curveBottom) < EPSILON && maxCenter > pathPoints[1];
        if (pastTop || pastBottom) {
            pathPoints[1] = verticalAnchor;
            pathPoints[0] = Math.abs(verticalAnchor) * lineGradient;
        }
        int newLeft = (int) (pathPoints[0] - anchorOffsetXY[0]);
        child.offsetLeftAndRight(newLeft - child.getLeft());
        child.setTranslationY(pathPoints[1] - verticalAnchor);
    }

    private void setUpCurve(int width, int height) {
        if (curvePathHeight == height) {
            return;
        }
        curvePathHeight = height;
        curveTop = -0.048f * height;
        curveBottom = 1.048f * height;
        lineGradient = 0.5f / 0.048f;
        curvePath.reset();
        curvePath.moveTo(0.5f * width, curveTop);
        curvePath.lineTo(0.34f * width, 0.075f * height);
        curvePath.cubicTo(0.22f * width, 0.17f * height, 0.13f * width, 0.32f * height,
                0.13f * width, height / 2f);
        curvePath.cubicTo(0.13f * width, 0.68f * height, 0.22f * width, 0.83f * height,
                0.34f * width, 0.925f * height);
        curvePath.lineTo(width / 2f, curveBottom);
        pathMeasure.setPath(curvePath, false);
        pathLength = pathMeasure.getLength();
    }
}
