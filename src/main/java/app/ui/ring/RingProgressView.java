/*
 * Draws two concentric progress rings into a bitmap of RenderDefaults.fontScaleX by fontScaleY and
 * turns it into a texture-backed Model. Below its maximum a ring is a partial arc over a track
 * circle; at or above it, a full circle with a wrapping overflow arc. Setters store a changed
 * progress or maximum and set needsRedraw. refresh repaints, uploads through TextureManager and
 * ModelFactory, releases the previous Model and clears the flag. The constructor fixes paints,
 * radii and center and ends with a first refresh.
 */
package app.ui.ring;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PathEffect;

import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.TextureManager;

/**
 * Both draw methods divide by outerMax and innerMax, so these must stay above zero; the setters
 * enforce it, direct writes to the public fields do not.
 */
public class RingProgressView {

    /**
     * Negative values are ignored, and 0 resets progress, as on a new day; equal values leave
     * needsRedraw untouched.
     */
    public final void setOuterProgress(float outerProgress) {
        float newOuterRingProgress = outerProgress;
        // NaN also fails the >= 0 test and is dropped; pixels change only when refresh runs.
        if (newOuterRingProgress >= 0 && this.outerProgress != newOuterRingProgress) {
            this.outerProgress = newOuterRingProgress;
            needsRedraw = true;
        }
    }

    public final void setInnerMax(float newInnerRingMax) {
        // Zero, negatives and NaN are rejected, keeping drawInnerRing's divisor positive.
        if (newInnerRingMax > 0 && innerMax != newInnerRingMax) {
            this.innerMax = newInnerRingMax;
            this.needsRedraw = true;
        }
    }

    /**
     * Mask 0 keeps every argument; 0x1F replaces all five (stroke 16, temporary stroke 2, start
     * angle 2.5, offsets 12 and 34); 0x5 replaces only strokeWidth and startAngle.
     */
    public RingProgressView(float strokeWidth, float tempStrokeWidth, float startAngle, float innerRingOffset, float outerRingOffset, int defaultsMask) {
        // Each set bit of defaultsMask replaces the matching argument with its default value
        if ((defaultsMask & 1) != 0) {
            strokeWidth = 16.0f;
        }
        if ((defaultsMask & 2) != 0) {
            tempStrokeWidth = 2.0f;
        }
        if ((defaultsMask & 4) != 0) {
            startAngle = 2.5f;
        }
        if ((defaultsMask & 8) != 0) {
            innerRingOffset = 12.0f;
        }
        if ((defaultsMask & 0x10) != 0) {
            outerRingOffset = 34.0f;
        }
        // Both rings start empty against maxima of 10000 and 10, tracks shown, and needsRedraw
        // stays set until the refresh at the end of this constructor.
        this.outerProgress = 0.0f;
        this.innerProgress = 0.0f;
        this.outerMax = 10000.0f;
        this.innerMax = 10.0f;
        this.outerArcColor = -10052106;
        this.innerArcColor = -16720720;
        this.outerTrackColor = 862363126;
        this.innerTrackColor = 855694512;
        this.overflowColor = -16777216;
        this.hideTrack = false;
        this.needsRedraw = true;
        this.strokeWidth = strokeWidth;
        this.tempStrokeWidth = tempStrokeWidth;
        this.startAngle = startAngle;
        // Track paints get no path effect; the outer arc, inner arc and overflow paints share the
        // one dashEffect.
        outerTrackPaint = new Paint();
        outerTrackPaint.setStyle(Paint.Style.STROKE);
        outerTrackPaint.setStrokeWidth(this.strokeWidth);
        outerTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        outerTrackPaint.setAntiAlias(true);
        outerTrackPaint.setColor(this.outerTrackColor);
        innerTrackPaint = new Paint();
        innerTrackPaint.setStyle(Paint.Style.STROKE);
        innerTrackPaint.setStrokeWidth(this.strokeWidth);
        innerTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        innerTrackPaint.setAntiAlias(true);
        innerTrackPaint.setColor(this.innerTrackColor);

        dashEffect = new PathEffect();

        outerArcPaint = new Paint();
        outerArcPaint.setColor(this.outerArcColor);
        outerArcPaint.setStyle(Paint.Style.STROKE);
        outerArcPaint.setStrokeWidth(this.strokeWidth);
        outerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        outerArcPaint.setPathEffect(dashEffect);
        outerArcPaint.setAntiAlias(true);

        innerArcPaint = new Paint();
        innerArcPaint.setColor(this.innerArcColor);
        innerArcPaint.setStyle(Paint.Style.STROKE);
        innerArcPaint.setStrokeWidth(this.strokeWidth);
        innerArcPaint.setStrokeCap(Paint.Cap.ROUND);
        innerArcPaint.setPathEffect(dashEffect);
        innerArcPaint.setAntiAlias(true);

        overflowPaint = new Paint();
        overflowPaint.setColor(this.overflowColor);
        overflowPaint.setStyle(Paint.Style.STROKE);
        overflowPaint.setStrokeWidth(this.strokeWidth);
        overflowPaint.setStrokeCap(Paint.Cap.ROUND);
        overflowPaint.setPathEffect(dashEffect);
        overflowPaint.setAntiAlias(true);
        // With a 400 by 400 bitmap and default offsets, the center is 200,200, outerRadius 166 and
        // innerRadius 188; outerRadius derives from centerX and innerRadius from centerY.
        this.centerX = RenderDefaults.fontScaleX / 2.0f;
        this.centerY = RenderDefaults.fontScaleY / 2.0f;
        this.outerRadius = this.centerX - outerRingOffset;
        this.innerRadius = this.centerY - innerRingOffset;
        // Must stay last, since it draws with the paints, radii and center set above and assigns
        // the first cachedDrawable.
        refresh(false);
    }
    /**
     * Released by refresh before its replacement is assigned.
     */
    public Model cachedDrawable;
    /**
     * Created on the first renderToBitmap call and reused; refresh(true) never draws into it.
     */
    public Bitmap bitmap;
    public Bitmap bitmapHolder;
    /**
     * After refresh(true) this wraps that call's temporary bitmap, not this.bitmap.
     */
    public Canvas canvas;
    public final float strokeWidth;
    public final float tempStrokeWidth;
    public float centerX;
    public float centerY;
    /**
     * Degrees added to -90 to start the overflow arc; it sets how much overflow colour stays
     * visible.
     */
    public final float startAngle;
    public float outerProgress;
    public float innerProgress;
    public float outerRadius;
    public float innerRadius;
    public Paint outerArcPaint;
    public Paint innerArcPaint;
    public Paint outerTrackPaint;
    public Paint innerTrackPaint;
    public Paint overflowPaint;
    public PathEffect dashEffect;
    public float outerMax;
    public float innerMax;
    public int outerArcColor;
    public int innerArcColor;
    public int outerTrackColor;
    public int innerTrackColor;
    public int overflowColor;
    public boolean hideTrack;
    /**
     * Set by setters on a change and cleared by refresh; no method of this class reads it.
     */
    public boolean needsRedraw;


    /**
     * Clears the shared bitmap with eraseColor(0), then paints outer before inner, so the inner
     * ring lies on top where they overlap. The same Bitmap object is returned each time, so an
     * earlier result is overwritten by the next call.
     */
    public final Bitmap renderToBitmap() {
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY, Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.eraseColor(0);
        }



        Bitmap bitmap2 = this.bitmap;

        this.canvas = new Canvas(bitmap2);
        Canvas canvas = this.canvas;

        drawOuterRing(canvas);
        Canvas canvas2 = this.canvas;
        drawInnerRing(canvas2);
        return this.bitmap;
    }
    public final void refresh(boolean forceRedraw) {
        Bitmap bitmap;
        if (forceRedraw) {
            // Draws into a fresh bitmap with the temporary stroke width, then restores the normal width
            bitmap = Bitmap.createBitmap(RenderDefaults.fontScaleX, RenderDefaults.fontScaleY, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);

            // overflowPaint is narrowed too, so overflow arcs match the temporary width.
            Paint paint = this.innerArcPaint;
            if (paint != null) {
                paint.setStrokeWidth(this.tempStrokeWidth);
            }
            Paint paint2 = this.innerTrackPaint;
            if (paint2 != null) {
                paint2.setStrokeWidth(this.tempStrokeWidth);
            }
            Paint paint3 = this.outerArcPaint;
            if (paint3  != null) {
                paint3.setStrokeWidth(this.tempStrokeWidth);
            }
            Paint paint4 = this.outerTrackPaint;
            if (paint4 != null) {
                paint4.setStrokeWidth(this.tempStrokeWidth);
            }
            Paint paint5 = this.overflowPaint;
            if (paint5 != null) {
                paint5.setStrokeWidth(this.tempStrokeWidth);
            }

            Canvas canvas = this.canvas;
            drawOuterRing(canvas);
            Canvas canvas2 = this.canvas;
            drawInnerRing(canvas2);

            // Restored only after both rings are drawn; without this every later renderToBitmap
            // would draw with tempStrokeWidth.
            Paint paint6 = this.innerArcPaint;
            if (paint6 != null) {
                paint6.setStrokeWidth(this.strokeWidth);
            }
            Paint paint7 = this.innerTrackPaint;
            if (paint7 != null) {
                paint7.setStrokeWidth(this.strokeWidth);
            }

            Paint paint8 = this.outerArcPaint;
            if (paint8  != null) {
                paint8.setStrokeWidth(this.strokeWidth);
            }
            Paint paint9 = this.outerTrackPaint;
            if (paint9 != null) {
                paint9.setStrokeWidth(this.strokeWidth);
            }
            Paint paint10 = this.overflowPaint;
            if (paint10 != null) {
                paint10.setStrokeWidth(this.strokeWidth);
            }
        } else {
            bitmap = renderToBitmap();
        }

        // Released before the field is overwritten, since nothing here refers to the old Model
        // afterwards.
        if (this.cachedDrawable != null) {
            Model mesh2 = this.cachedDrawable;

            if (mesh2 != null) {
                mesh2.release();
            }
        }
        this.cachedDrawable = ModelFactory.createFromTexture(TextureManager.getInstance().createTextureFromBitmap(bitmap));

        this.needsRedraw = false;

    }

    public final void setOuterMax(float newOuterRingMax) {
        // Same rule as setInnerMax: only a positive, changed value is stored and marks
        // needsRedraw.
        if (newOuterRingMax > 0 && this.outerMax != newOuterRingMax) {
            this.outerMax = newOuterRingMax;
            this.needsRedraw = true;
        }

    }

    /**
     * Sweep is progress / max * 360 plus 0.3 degrees, drawn clockwise from -90, the top; progress
     * 0 still draws a 0.3 degree round-capped arc. 2500 of 10000 gives 90.3 degrees.
     */
    public final void drawOuterRing(Canvas canvas) {
        float sweepAngle2 = ((this.outerProgress / this.outerMax) * 360.0f) + 0.3f;
        if (this.outerProgress < this.outerMax) {
            if (!this.hideTrack) {
                float cx = this.centerX;
                float cy = this.centerY;
                float radius = this.outerRadius;
                Paint paint = this.outerTrackPaint;
                canvas.drawCircle(cx, cy, radius, paint);
            }
            float cx = this.centerX;
            float radius = this.outerRadius;
            float left = cx - radius;
            float cy = this.centerY;
            float top = cy - radius;
            float right = cx + radius;
            float bottom = cy + radius;
            Paint paint2 = this.outerArcPaint;
            canvas.drawArc(left, top, right, bottom, -90.0f, sweepAngle2, false, paint2);
            return;
        }
        // At or above the maximum: full circle in arc colour, then overflow and arc-coloured arcs
        // of sweep % 360. 15000 of 10000 gives 540.3, so 180.3; the overflow arc starts at -87.5
        // (default startAngle), the arc-coloured one from -90 covers all but its last 2.5 degrees.
        // At 20000, 720.3 wraps to 0.3.
        float cx = this.centerX;
        float cy = this.centerY;
        float radius = this.outerRadius;
        Paint paint3 = this.outerArcPaint;
        canvas.drawCircle(cx, cy, radius, paint3);
        float cx2 = this.centerX;
        float radius2 = this.outerRadius;
        float left = cx2 - radius2;
        float cy2 = this.centerY;
        float top = cy2 - radius2;
        float right = cx2 + radius2;
        float bottom = cy2 + radius2;
        float overflowStart = this.startAngle + -90.0f;
        float overflowSweep = sweepAngle2 % 360.0f;
        Paint paint4 = this.overflowPaint;
        canvas.drawArc(left, top, right, bottom, overflowStart, overflowSweep, false, paint4);
        float cx3 = this.centerX;
        float radius3 = this.outerRadius;
        float left2 = cx3 - radius3;
        float cy3 = this.centerY;
        float top2 = cy3 - radius3;
        float right2 = cx3 + radius3;
        float bottom2 = cy3 + radius3;
        Paint paint5 = this.outerArcPaint;
        canvas.drawArc(left2, top2, right2, bottom2, -90.0f, overflowSweep, false, paint5);
    }
    /**
     * Mirrors drawOuterRing with the inner fields; against the default maximum 10, progress 5
     * gives 180.3 degrees and 12 gives 432.3, wrapping to 72.3.
     */
    public final void drawInnerRing(Canvas canvas) {
        float sweepAngle2 = ((this.innerProgress / this.innerMax) * 360.0f) + 0.3f;
        if (this.innerProgress < this.innerMax) {
            if (!this.hideTrack) {
                float cx = this.centerX;
                float cy = this.centerY;
                float radius = this.innerRadius;
                Paint paint = this.innerTrackPaint;
                canvas.drawCircle(cx, cy, radius, paint);
            }
            float cx = this.centerX;
            float radius = this.innerRadius;
            float left = cx - radius;
            float cy = this.centerY;
            float top = cy - radius;
            float right = cx + radius;
            float bottom = cy + radius;
            Paint paint2 = this.innerArcPaint;
            canvas.drawArc(left, top, right, bottom, -90.0f, sweepAngle2, false, paint2);
            return;
        }
        float cx = this.centerX;
        float cy = this.centerY;
        float radius = this.innerRadius;
        Paint paint3 = this.innerArcPaint;
        canvas.drawCircle(cx, cy, radius, paint3);
        float cx2 = this.centerX;
        float radius2 = this.innerRadius;
        float left = cx2 - radius2;
        float cy2 = this.centerY;
        float top = cy2 - radius2;
        float right = cx2 + radius2;
        float bottom = cy2 + radius2;
        float overflowStart = this.startAngle + -90.0f;
        float overflowSweep = sweepAngle2 % 360.0f;
        Paint paint4 = this.overflowPaint;
        canvas.drawArc(left, top, right, bottom, overflowStart, overflowSweep, false, paint4);
        float cx3 = this.centerX;
        float radius3 = this.innerRadius;
        float left2 = cx3 - radius3;
        float cy3 = this.centerY;
        float top2 = cy3 - radius3;
        float right2 = cx3 + radius3;
        float bottom2 = cy3 + radius3;
        Paint paint5 = this.innerArcPaint;
        canvas.drawArc(left2, top2, right2, bottom2, -90.0f, overflowSweep, false, paint5);
    }



}
