/*
 * Draws a ring color picker in which hue is chosen along the upper arc and lightness along the
 * lower arc, each stored as an angle in radians within the same bounds. onMeasure sets the square
 * size and ring geometry. onTouchEvent turns touches into hueAngle or saturationAngle and
 * invalidates. onDraw turns those angles into gradients, indicator dots and pickedColor, while
 * setOldColor converts a color back into the two angles. pickedColor changes only in onDraw, so it
 * lags any angle change until the next draw.
 */
package com.solrerio.common.ui;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.DimenIds;

/**
 * Android Color Picker
 */
public class ColorPickerView extends View {

    /**
     * Hue stops for the upper arc's sweep gradient, paired one to one with huePositions;
     * interpolateColor also walks this array at even spacing to find the base color for the
     * current hue.
     */
    public static final int[] hueColors = {0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000};

    public static final float[] huePositions = {0.5436111f, 0.6124074f, 0.6812037f, 0.75f, 0.8187963f,   0.8875926f, 0.9563889f};

    /**
     * Positions of the black, base-hue and white stops in gradientColors, which fall in the lower
     * half of the sweep where the lightness arc is drawn.
     */
    public static final float[] shadePositions = {0.04361111f, 0.25f, 0.4563889f};

    public OnColorChangedListener listener;

    public float strokeWidth;
    public int indicatorStrokeWidth;

    public Paint borderPaint;
    public Paint huePaint;
    public Paint shadePaint;
    public Paint indicatorPaint;

    public int halfSize;
    public float radius;
    public RectF ovalBounds = new RectF();

    /**
     * Handles measured in radians from the positive x axis; setOldColor, onDraw and onTouchEvent
     * all use the bounds 0.27401668 to 2.8675761.
     */
    public float hueAngle = 1.5707964f;

    /**
     * The end entries stay black and white from init, and onDraw overwrites the middle entry with
     * the base hue color on every draw.
     */
    public int[] gradientColors = new int[3];
    public float saturationAngle = (float) Math.PI;

    public float[] pickedHsv = new float[3];
    public float[] pickedHsl = new float[3];
    public int pickedColor;

    public boolean draggingHue;
    public boolean draggingSaturation;

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final int interpolateColor(float p, int[] colors) {

        if (p <= 0) {
            return colors[0];
        }
        if (p >= 1) {
            return colors[colors.length - 1];
        }

        // Spacing is taken as even and any positions array is ignored; the guards above keep pi +
        // 1 in range and the result is always opaque. Example: the three-entry gradientColors with
        // p = 0.25 gives p = 0.5 and pi = 0, so the result lies halfway from black to the middle
        // color.
        p *= colors.length - 1;
        int pi = (int) p;
        p -= pi;

        int c1 = colors[pi];
        int c2 = colors[pi + 1];

        int r = lerp(Color.red(c1), Color.red(c2), p);
        int g = lerp(Color.green(c1), Color.green(c2), p);
        int b = lerp(Color.blue(c1), Color.blue(c2), p);

        return Color.rgb(r, g, b);
    }

    public final int lerp(int a, int b, float t) {
        // Rounds to the nearest channel value, so a = 0, b = 255 and t = 0.5 give round(127.5) + 0
        // = 128.
        return Math.round(t * (b - a)) + a;
    }

    public final void init() {
        // The stroke widths must be read first because the paints below are built from them.
        strokeWidth = getResources().getDimensionPixelSize(DimenIds.colorpicker_stroke_width);
        int spacer = getResources().getDimensionPixelSize(DimenIds.colorpicker_spacer);
        indicatorStrokeWidth = getResources().getDimensionPixelSize(DimenIds.colorpicker_indicator_stroke_width);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xff000000);
        borderPaint.setStrokeWidth(strokeWidth);

        huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The sweep is centered on the origin because onDraw translates the canvas to the view
        // center before drawing.
        SweepGradient hueGradient = new SweepGradient(0, 0, hueColors, huePositions);
        huePaint.setShader(hueGradient);
        huePaint.setStyle(Paint.Style.STROKE);
        huePaint.setStrokeWidth(strokeWidth);

        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setStyle(Paint.Style.STROKE);
        shadePaint.setStrokeWidth(strokeWidth);
        gradientColors[0] = 0xff000000;
        gradientColors[2] = 0xffffffff;

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.STROKE);

        // Starting at black gives both angles a defined value before any caller sets a color.
        setOldColor(0xff000000);
    }

    /**
     * Forces full alpha and converts to HSL, then passes hue (0 to 360) and lightness (0 to 1) to
     * mapRange to get the two angles; HSL saturation is computed but affects neither angle. For
     * example, pure red gives hue 0 and lightness 0.5 before mapping.
     */
    public void setOldColor(int color) {
        color |= 0xff000000;

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // convert to HSL
        float[] hsl = new float[3];
        hsl[0] = hsv[0];
        float v = (2 - hsv[1]) * hsv[2];
        float c = hsv[1] * hsv[2];
        hsl[1] = v == 0 ? 0 : v <= 1 ? c / v : c / (2 - v);
        hsl[2] = v / 2;

        hueAngle = WatchFaceUtils.mapRange(hsl[0], 0, 360, 0.27401668f, 2.8675761f);
        saturationAngle = WatchFaceUtils.mapRange(hsl[2], 0, 1, 0.27401668f, 2.8675761f);

        invalidate();
    }

    public int getPickedColor() {
        return pickedColor;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(halfSize, halfSize);

        // draw the border
        canvas.drawArc(ovalBounds, 0, 360, false, borderPaint);

        // draw the hue circle
        float hueFrac = WatchFaceUtils.mapRange(hueAngle, 0.27401668f, 2.8675761f, 0, 1);
        // hueColors runs through hue in descending order, so sampling it at 1 - hueFrac gives the
        // color whose hue is hueFrac * 360, matching pickedHsv[0] below.
        int basePickedColor = interpolateColor(1 - hueFrac, hueColors);
        // The hue arc spans 195.7 to 344.3 degrees, which is the upper half where y is negative
        // and where onTouchEvent sends drags to hueAngle.
        canvas.drawArc(ovalBounds, 195.7f, 148.6f, false, huePaint);

        // draw the saturation circle
        gradientColors[1] = basePickedColor;
        // A new shader is built on each draw because the middle stop changes with the hue.
        SweepGradient satGradient = new SweepGradient(0, 0, gradientColors, shadePositions);
        shadePaint.setShader(satGradient);
        canvas.drawArc(ovalBounds, 15.7f, 148.6f, false, shadePaint);

        // update the picked hsv, hsl and color
        float satFrac = WatchFaceUtils.mapRange(saturationAngle, 0.27401668f, 2.8675761f, 0, 1);
        // pickedHsv holds hue, full saturation and lightness satFrac; the block below converts
        // these to HSV form in pickedHsl, which is the array Color.HSVToColor receives.
        pickedHsv[0] = hueFrac * 360;
        pickedHsv[1] = 1;
        pickedHsv[2] = satFrac;

        // HSL to HSV
        pickedHsl[0] = pickedHsv[0];
        // Example: lightness 0.25 gives l2 = 0.5, s = 0.5 and v2 = 1, so saturation 1 and value
        // 0.5, a darkened pure hue; lightness 1 gives s = 0 and value 1, which is white.
        float l2 = pickedHsv[2] * 2;
        float s = l2 <= 1 ? pickedHsv[1] * l2 : pickedHsv[1] * (2 - l2);
        float v2 = l2 + s;
        // When lightness is 0, v2 is 0, so saturation is taken as 0.
        pickedHsl[1] = v2 == 0 ? 0 : s * 2 / v2;
        pickedHsl[2] = v2 / 2;

        pickedColor = Color.HSVToColor(pickedHsl);

        // The listener is called from inside onDraw on every draw, not only when the color
        // changes.
        if (listener != null) {
            listener.onColorChanged(pickedColor);
        }

        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);

        // draw the hue indicator
        int indicatorColor = Color.rgb(255 - Color.red(basePickedColor), 255 - Color.green(basePickedColor),
                255 - Color.blue(basePickedColor));
        indicatorPaint.setColor(indicatorColor);

        // Negating the angle places the dot in the upper half, on the hue arc; halfSize -
        // strokeWidth / 2 is the center line of the ring.
        double hueAngleCos = Math.cos(-hueAngle);
        double hueAngleSin = Math.sin(-hueAngle);
        int hueIndicatorX = (int) ((halfSize - strokeWidth / 2) * hueAngleCos);
        int hueIndicatorY = (int) ((halfSize - strokeWidth / 2) * hueAngleSin);

        // draw the color indicators
        canvas.drawCircle(hueIndicatorX, hueIndicatorY, strokeWidth / 3, indicatorPaint);

        // Samples the lower gradient at the lightness handle, then draws that dot in the opposite
        // hue at full value.
        int color2 = interpolateColor(1 - satFrac, gradientColors);
        float[] hsvIndicator2 = new float[3];
        Color.colorToHSV(color2, hsvIndicator2);
        hsvIndicator2[0] = (pickedHsv[0] + 180) % 360;

        // colorToHSV gives black zero saturation, which would make the dot white at full value;
        // forcing saturation to 1 shows the opposite hue instead.
        if (hsvIndicator2[2] == 0f) {
            // For black
            hsvIndicator2[1] = 1;
        }

        hsvIndicator2[2] = 1;
        int indicatorColor2 = Color.HSVToColor(hsvIndicator2);
        indicatorPaint.setColor(indicatorColor2);

        double satAngleCos = Math.cos(saturationAngle);
        double satAngleSin = Math.sin(saturationAngle);
        int satIndicatorX = (int) ((halfSize - strokeWidth / 2) * satAngleCos);
        int satIndicatorY = (int) ((halfSize - strokeWidth / 2) * satAngleSin);
        canvas.drawCircle(satIndicatorX, satIndicatorY, strokeWidth / 3, indicatorPaint);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 300 by 400 space with a 20 pixel stroke gives size 300, halfSize 150 and
        // radius 140, so the stroke spans radii 130 to 150 and stays inside the square view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        halfSize = size / 2;
        radius = (size - strokeWidth) / 2;
        ovalBounds.set(-radius, -radius, radius, radius);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Parents may not intercept the gesture; this is released only when a down event misses
        // the ring or a move arrives while nothing is being dragged.
        getParent().requestDisallowInterceptTouchEvent(true);

        float x = event.getX() - halfSize;
        float y = event.getY() - halfSize;
        // abs folds both halves onto 0 to π, so one pair of angle bounds serves both arcs, and the
        // sign of y selects the arc.
        float angle = (float) Math.abs(Math.atan2(y, x));
        double distance = Math.sqrt(x * x + y * y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // hit test against the hue color ring
                float innerDiff = (strokeWidth / 2);
                // The test has only an inner edge, so any point at or beyond the ring's inner
                // radius within the angle bounds counts as a hit.
                if (distance >= radius - innerDiff && angle >= 0.27401668f && angle <= 2.8675761f) {
                    if (y >= 0) {
                        draggingSaturation = true;
                        saturationAngle = angle;
                    } else {
                        draggingHue = true;
                        hueAngle = angle;
                    }

                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingHue) {
                    // Moves are clamped rather than rejected, so dragging past an end holds the
                    // handle at that end.
                    hueAngle = WatchFaceUtils.clampFloat(angle, 0.27401668f, 2.8675761f);

                    invalidate();
                    return true;
                } else if (draggingSaturation) {
                    saturationAngle = WatchFaceUtils.clampFloat(angle, 0.27401668f, 2.8675761f);

                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                draggingHue = false;
                draggingSaturation = false;
                invalidate();
                return true;
            // Any other action is consumed and leaves the drag flags unchanged.
            default:
                return true;
        }

        getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
    public interface OnColorChangedListener {

        void onColorChanged(int color);

    }

}
