/*
 * Draws a circular progress indicator with a label inside it. setBounds and setRadiusScale rerun
 * updateBounds, which places the label in an inner rectangle and derives the ring's position and
 * uniform scale. setProgressAnimated maps a raw value to a fraction and, with showText, rewrites
 * the label as a percentage. draw stacks background icon, track and progress arc, using the sweep
 * shader on a plain quad unless both foregroundIcon and trackGroup are set, in which case the ring
 * is drawn from those textures. drawAll runs the ring and label passes as the phase flags allow.
 */
package app.complication.model;

import android.graphics.RectF;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.render.shader.GradientBarProgram;
import app.render.shader.ProgressBarProgram;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.Texture;
import app.watchface.util.Strings;

import java.util.Locale;

public class ProgressRing {

    static final String TAG = ProgressRing.class.getSimpleName();
    /**
     * Shared by all rings; each draw rewrites its model and MVP matrices and reads
     * viewProjectionMatrix as set elsewhere.
     */
    public static final MatrixHolder sTemp = new MatrixHolder();
    public Model defaultIcon;
    public Model foregroundIcon;
    public Model backgroundIcon;
    public LabelLayout labelLayout;
    public float radiusScale;
    public boolean animated;
    public boolean showText;
    public Texture trackGroup;
    public float progress;
    public float centerX;
    public float centerY;
    public float scale;
    public float textX;
    public float textY;
    public float textScale;
    public float startAngle;
    public float sweepAngle;
    public float strokeWidth;
    public float trackWidth;
    public float glowSize;
    public float[] colorStart;
    public float[] colorEnd;
    public float[] colorBack;
    public float[] colorTrack;
    public boolean drawForeground;
    public boolean clockwise;
    public boolean renderPhaseA;
    public boolean renderPhaseB;
    public RectF bounds;
    public ProgressBarProgram sweepRenderer;
    public GradientBarProgram arcRenderer;
    public TintProgram ringRenderer;

    public ProgressRing() {
        LabelLayout layout = new LabelLayout();
        this.radiusScale = 0.8f;
        this.animated = false;
        this.showText = false;
        this.progress = 0.0f;
        this.centerX = 0.5f;
        this.centerY = 0.5f;
        this.scale = 1.0f;
        this.textX = 0.0f;
        this.textY = 0.0f;
        this.textScale = 0.0f;
        this.startAngle = 0.0f;
        this.sweepAngle = 360.0f;
        this.strokeWidth = 0.003975f;
        this.trackWidth = 0.003975f;
        this.glowSize = 0.4875f;
        this.colorStart = Colors.WHITE;
        this.colorEnd = Colors.WHITE;
        this.colorBack = Colors.WHITE;
        this.colorTrack = Colors.CLEAR;
        this.drawForeground = true;
        this.clockwise = false;
        this.renderPhaseA = true;
        this.renderPhaseB = true;
        this.bounds = new RectF();
        ((AppComponent) WatchFaceUtils.appConfig).loader.injectMembers(this);
        this.labelLayout = layout;
        // The plain quad the sweep shader paints the track and arc onto when no textured ring is
        // set.
        this.defaultIcon = ModelFactory.createQuad();
    }

    public ProgressRing refreshAll() {
        // Ring placement is recomputed first, so the label already holds its new inner rectangle
        // when it lays itself out.
        updateBounds();
        this.labelLayout.updateBounds();
        return this;
    }

    public void updateBounds() {
        // Update label bounds to the center inner bounds.
        RectF innerBounds = RectFactory.createRect(this.bounds.centerX(), this.bounds.centerY(), this.bounds.width() * this.radiusScale, this.bounds.height() * this.radiusScale);
        this.labelLayout.setBounds(innerBounds);
        // Update ring position and scale
        RectF ringBound = this.bounds;
        float left = ringBound.left;
        float x = Strings.widthToUnits(ringBound, this.centerX, left);
        this.textX = x;
        this.textY = Strings.scaledHeight(this.bounds, this.centerY, this.bounds.top);
        // Width times scale times 4 gives one scale for both axes, so bounds 50 wide at scale 1.0
        // yield 200; the height does not enter it.
        this.textScale = this.bounds.width() * this.scale * 4.0f;
    }

    public ProgressRing setRadiusScale(float value) {
        // Values are clamped to 0..1, so 1.3 becomes 1.0, and an unchanged result skips the
        // relayout.
        float inRange = WatchFaceUtils.clampFloat(value, 0.0f, 1.0f);
        if (this.radiusScale != inRange) {
            this.radiusScale = inRange;
            updateBounds();
        }
        return this;
    }

    public ProgressRing setBounds(RectF glowBounds) {
        if (!this.bounds.equals(glowBounds)) {
            this.bounds.set(glowBounds);
            updateBounds();
        }
        return this;
    }

    public void setProgressAnimated(float progress, float minValue, float maxValue) {
        // Only the label text is clamped; progress is stored as mapped, and a NaN fails the
        // greater-than-zero checks in draw, so no arc is drawn.
        this.progress = WatchFaceUtils.mapRange(progress, minValue, maxValue, 0.0f, 1.0f);
        if (this.showText) {
            float percent = Float.isNaN(this.progress) ? 0.0f : this.progress;
            percent = WatchFaceUtils.clampFloat(percent, 0.0f, 1.0f);
            // Locale.US keeps the digits ASCII; a fraction of 0.256 formats as "26%", and NaN as
            // "0%".
            this.labelLayout.setTitle(String.format(Locale.US, "%.0f%%", percent * 100.0f));
        }
    }

    public void draw(boolean ambient) {
        Matrix.setIdentityM(sTemp.modelMatrix, 0);
        Matrix.translateM(sTemp.modelMatrix, 0, this.textX, this.textY, 0.0f);
        float[] modelMatrix = sTemp.modelMatrix;
        float ringScale = this.textScale;
        Matrix.scaleM(modelMatrix, 0, ringScale, ringScale, 1.0f);
        MatrixHolder temp = sTemp;
        Matrix.multiplyMM(temp.mvpMatrix, 0, temp.viewProjectionMatrix, 0, temp.modelMatrix, 0);
        // Draw the background icon behind the ring
        if (this.animated && this.backgroundIcon != null) {
            this.ringRenderer.draw(this.backgroundIcon, sTemp.mvpMatrix, ambient ? Colors.WHITE : this.colorBack);
        }
        if (this.foregroundIcon == null || this.trackGroup == null) {
            // Draw the track ring
            if (!ambient && this.colorTrack[3] != 0.0f) {
                this.sweepRenderer.draw(this.defaultIcon, sTemp.mvpMatrix, this.strokeWidth, this.startAngle, this.sweepAngle, 1.0f, this.colorTrack, this.colorTrack, this.trackWidth, this.glowSize, this.clockwise);
            }
            // Draw the progress ring
            if (this.drawForeground || !ambient) {
                if (this.progress > 0.0f) {
                    this.sweepRenderer.draw(this.defaultIcon, sTemp.mvpMatrix, this.strokeWidth, this.startAngle, this.sweepAngle, this.progress, ambient ? Colors.WHITE : this.colorStart, ambient ? Colors.WHITE : this.colorEnd, this.trackWidth, this.glowSize, this.clockwise);
                }
            }
        } else {
            // Draw the shader icon progress bar
            // Draw the track
            if (!ambient && this.colorTrack[3] != 0.0f) {
                this.ringRenderer.draw(this.foregroundIcon, sTemp.mvpMatrix, this.colorTrack);
            }
            // Draw the progress ring
            if (this.drawForeground || !ambient) {
                if (this.progress > 0.0f) {
                    // The textured path draws the arc from foregroundIcon and trackGroup with the
                    // progress fraction and the start and end colours.
                    this.arcRenderer.draw(this.foregroundIcon, this.trackGroup, sTemp.mvpMatrix, this.progress, ambient ? Colors.WHITE : this.colorStart, ambient ? Colors.WHITE : this.colorEnd);
                }
            }
        }
        // Draw the background icon over the ring
        if (!this.animated && this.backgroundIcon != null) {
            this.ringRenderer.draw(this.backgroundIcon, sTemp.mvpMatrix, ambient ? Colors.WHITE : this.colorBack);
        }
    }

    public void drawAll(boolean ambient, float[] mvp, float[] p, float[] pStencil) {
        // The ring pass runs before the label pass, so the label is drawn on top of the ring.
        if (this.renderPhaseA) {
            draw(ambient);
        }
        if (this.renderPhaseB) {
            drawLabel(ambient, mvp, p, pStencil);
        }
    }

    /**
     * Returns the label's shadowLayer, not the LabelLayout itself.
     */
    public ShadowRenderer getLabelLayout() {
        return this.labelLayout.shadowLayer;
    }

    public void drawLabel(boolean ambient, float[] mvp, float[] p, float[] pStencil) {
        this.labelLayout.draw(ambient, mvp, p, pStencil);
    }
}
