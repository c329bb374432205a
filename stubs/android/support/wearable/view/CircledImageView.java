// Stand-in for android.support.wearable.view.CircledImageView (Wearable Support Library, not
// served): a circle with a progress ring round its edge. Only the progress part is used here: the
// ring shows a fraction from 0 to 1, or spins while the progress is indeterminate.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircledImageView extends View {

    private static final float RING_WIDTH = 4f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress = 1f;
    private boolean indeterminate;

    public CircledImageView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's class, this one draws no image or filled circle and reads no circle
     * attributes: it draws only the ring.
     */
    public CircledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(RING_WIDTH);
        ringPaint.setColor(Color.WHITE);
    }

    /** The share of the ring that is drawn, from 0 to 1. */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    /** While true the ring spins instead of showing the progress. */
    public void showIndeterminateProgress(boolean show) {
        if (indeterminate != show) {
            indeterminate = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = RING_WIDTH / 2f;
        ringBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (indeterminate) {
            // A quarter ring that turns with the drawing time.
            float start = (getDrawingTime() % 1000L) * 360f / 1000f;
            canvas.drawArc(ringBounds, start, 90f, false, ringPaint);
            postInvalidateOnAnimation();
        } else if (progress > 0f) {
            canvas.drawArc(ringBounds, -90f, 360f * Math.min(progress, 1f), false, ringPaint);
        }
    }
}
