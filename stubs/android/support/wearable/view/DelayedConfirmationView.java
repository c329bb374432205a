// Stand-in for android.support.wearable.view.DelayedConfirmationView (Wearable Support Library,
// not served): a round button that, once started, counts down a given time while drawing its
// progress as an arc, then tells its listener the timer finished; a tap tells the listener it
// was selected.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's class, which extends CircledImageView, this stub extends View directly, so
 * it has no image or circle attributes and draws only a dark-gray disc with a white progress arc.
 */
public class DelayedConfirmationView extends View {

    public interface DelayedConfirmationListener {
        void onTimerFinished(View view);

        void onTimerSelected(View view);
    }

    private static final long UPDATE_INTERVAL_MS = 33;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private DelayedConfirmationListener listener;
    private long totalTimeMs;
    private long startTimeMs;
    private long currentTimeMs;
    private boolean running;

    private final Runnable timerRunner = new Runnable() {
        @Override
        public void run() {
            currentTimeMs = SystemClock.elapsedRealtime() - startTimeMs;
            invalidate();
            if (currentTimeMs < totalTimeMs) {
                postDelayed(this, UPDATE_INTERVAL_MS);
            } else {
                running = false;
                if (totalTimeMs > 0 && listener != null) {
                    listener.onTimerFinished(DelayedConfirmationView.this);
                }
            }
        }
    };

    public DelayedConfirmationView(Context context) {
        this(context, null);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circlePaint.setColor(Color.DKGRAY);
        circlePaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(DelayedConfirmationListener listener) {
        this.listener = listener;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        this.totalTimeMs = totalTimeMs;
    }

    /** Starts (or restarts) the countdown. */
    public void start() {
        removeCallbacks(timerRunner);
        startTimeMs = SystemClock.elapsedRealtime();
        currentTimeMs = 0;
        running = true;
        postDelayed(timerRunner, UPDATE_INTERVAL_MS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onTimerSelected(this);
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (running || currentTimeMs > 0) {
            float fraction = totalTimeMs > 0 ? Math.min(1f, (float) currentTimeMs / totalTimeMs) : 1f;
            arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arcBounds, -90f, 360f * fraction, false, progressPaint);
        }
    }
}
