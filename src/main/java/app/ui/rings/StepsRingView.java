/*
 * Holds an offscreen full-screen bitmap and canvas, three paints, the ring geometry for a steps
 * ring and the texture model built from that bitmap. The constructor fixes stroke width, padding
 * and outer radius. setUpPaints must run before any drawing, since it creates the bitmap, canvas,
 * paints, center and radius. The renderer writes progress and ringsModel after each redraw.
 */
package app.ui.rings;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;

import app.text.render.Model;
import app.ui.common.ScreenMetrics;

import kotlin.LazyKt;

import kotlin.Lazy;

public class StepsRingView
{
    public static final Companion Companion = new Companion();

    /**
     * The color is computed once, on first use through Companion.getBACKGROUND_COLOR, and reused
     * afterwards.
     */
    public static final Lazy backgroundColorLazy = LazyKt.lazy(BackgroundColorProvider.INSTANCE);

    public float centerX;

    public float centerY;

    public float innerRadius;

    public float progress;

    public Paint stepsCountBackgroundPaint;

    public Paint stepsCountOutlinePaint;

    public Paint stepsCountInnerPaint;

    public Model ringsModel;

    public Canvas canvas;

    public Bitmap bitmap;

    public final float strokeWidth;

    public final float padding;

    public final float outerRadius;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public StepsRingView(float strokeWidth, float padding, float outerRadius, int defaultsMask)
    {
        // For example, mask 5 (bits 1 and 4) uses the default stroke 6 and outer radius 8 but
        // keeps the given padding.
        float actualStrokeWidth = (defaultsMask & 1) != 0 ? 6.0F : strokeWidth;
        float actualPadding = (defaultsMask & 2) != 0 ? 5.0F : padding;
        float actualOuterRadius = (defaultsMask & 4) != 0 ? 8.0F : outerRadius;
        this.strokeWidth = actualStrokeWidth;
        this.padding = actualPadding;
        this.outerRadius = actualOuterRadius;
    }

    public final void setUpPaints()
    {
        // The bitmap is sized from ScreenMetrics, so those dimensions must be set and positive
        // before this call.
        bitmap =
            Bitmap.createBitmap(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight, Bitmap.Config.ARGB_8888);

        PathEffect dashPathEffect = new PathEffect();

        //Paint for background arc (secondary progress color).
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Companion.getBACKGROUND_COLOR());
        backgroundPaint.setStyle(Paint.Style.STROKE);
        // The outer strokes are the inner stroke plus padding on each side: with defaults, 5 * 2 +
        // 6 = 16 pixels, leaving a 5 pixel border around the 6 pixel inner stroke.
        backgroundPaint.setStrokeWidth(padding * 2.0F + strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        backgroundPaint.setAntiAlias(true);
        stepsCountBackgroundPaint = backgroundPaint;

        //Paint for outline.
        Paint outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(padding * 2.0F + strokeWidth);
        outlinePaint.setStrokeCap(Paint.Cap.SQUARE);
        outlinePaint.setAntiAlias(true);
        stepsCountOutlinePaint = outlinePaint;

        //Paint for inside arc.
        Paint innerPaint = new Paint();
        innerPaint.setColor(Color.BLACK);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeWidth(strokeWidth);
        innerPaint.setStrokeCap(Paint.Cap.SQUARE);
        innerPaint.setPathEffect(dashPathEffect);
        innerPaint.setAntiAlias(true);
        stepsCountInnerPaint = innerPaint;

        centerX = ScreenMetrics.screenWidth / 2.0F;
        centerY = ScreenMetrics.screenHeight / 2.0F;
        // The stroke center sits outerRadius inside the horizontal edge: a 400 pixel wide screen
        // gives centerX 200 and, with the default 8, an innerRadius of 192.
        innerRadius = centerX - outerRadius;

        ringsModel = new Model();
        canvas = new Canvas(bitmap);
    }

    public static final class Companion
    {
        /**
         * Color for the background arc, taken from the lazily computed value.
         */
        public final int getBACKGROUND_COLOR()
        {
            return ((Number) backgroundColorLazy.getValue()).intValue();
        }
    }
}
