/*
 * Draws a steps progress ring at (textX, textY), scaled by textScale, through the shared sTemp
 * matrices. Tinted mode draws a single white texture built from a StepsRingView bitmap. Otherwise
 * the injected renderers draw a track, a progress arc and an optional background, using sweep
 * drawing or arc drawing depending on whether foregroundIcon and trackGroup exist.
 * setProgressAnimated keeps that bitmap in step with progress.
 */
package app.ui.rings;

import android.opengl.Matrix;

import app.di.root.WatchFaceUtils;

import app.complication.model.ProgressRing;
import app.di.AppComponent2;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.ModelFactory;
import app.text.render.Model;
import app.text.render.TextureManager;

public final class StepsRingRenderer extends ProgressRing
{
    public TintProgram texturedTintProgram;

    /**
     * Mask 7 sets all three default bits, so the zero arguments are ignored and the view uses
     * stroke 6, padding 5 and outer radius 8.
     */
    public final StepsRingView stepsRingView = new StepsRingView(0.0F, 0.0F, 0.0F, 7);

    /**
     * Injection fills texturedTintProgram and the ring renderers used by draw; setUpPaints then
     * creates the bitmap, canvas and model needed later.
     */
    public StepsRingRenderer()
    {
        ((AppComponent2) WatchFaceUtils.statusHelper).stepsRingRendererInjector.injectMembers(this);

        stepsRingView.setUpPaints();
    }

    @Override
    public void draw(boolean tinted)
    {
        if (tinted)
        {
            //Tinted rings are drawn in white from the prepared ring texture
            MatrixHolder matrices = sTemp;
            // The model matrix is translate then scale, so points are scaled about the local
            // origin before moving to (textX, textY); no view matrix is used, and mvp is
            // projection times model.
            Matrix.setIdentityM(matrices.modelMatrix, 0);
            Matrix.translateM(
                matrices.modelMatrix,
                0,
                textX,
                textY,
                0f
            );
            Matrix.scaleM(matrices.modelMatrix, 0, textScale, textScale, 1f);

            Matrix.multiplyMM(
                matrices.mvpMatrix,
                0,
                matrices.projectionMatrix,
                0,
                matrices.modelMatrix,
                0
            );

            // Draws the texture model last built in setProgressAnimated, so the tinted ring shows
            // whatever progress was last rendered into the bitmap.
            texturedTintProgram.drawWhite(stepsRingView.ringsModel, matrices.mvpMatrix);

        } else
        {

            Matrix.setIdentityM(sTemp.modelMatrix, 0);
            Matrix.translateM(sTemp.modelMatrix, 0, textX, textY, 0f);
            Matrix.scaleM(sTemp.modelMatrix, 0, textScale, textScale, 1f);

            Matrix.multiplyMM(
                sTemp.mvpMatrix,
                0,
                sTemp.projectionMatrix,
                0,
                sTemp.modelMatrix,
                0
            );

            // When animated, the background is drawn before the rings and lies beneath them; when
            // not animated, it is drawn after them and covers them. Tinted is false in this
            // branch, so colorBack is used.
            if (animated)
            {
                Model background = backgroundIcon;
                if (background != null)
                {
                    ringRenderer.draw(background, sTemp.mvpMatrix, tinted ? Colors.WHITE : colorBack);
                }
            }

            if (foregroundIcon == null || trackGroup == null)
            {
                // The track is a full sweep (fraction 1.0) in colorTrack at both ends, and it is
                // skipped when its alpha component, index 3, is zero.
                if (!tinted && colorTrack[3] != 0f)
                {
                    sweepRenderer.draw(
                        defaultIcon,
                        sTemp.mvpMatrix,
                        strokeWidth,
                        startAngle,
                        sweepAngle,
                        1.0f,
                        colorTrack,
                        colorTrack,
                        trackWidth,
                        glowSize,
                        clockwise
                    );
                }
                if (drawForeground || !tinted)
                {
                    // A progress of 0 draws no arc; otherwise the arc is drawn with colorStart and
                    // colorEnd.
                    if (progress > 0)
                    {
                        sweepRenderer.draw(
                            defaultIcon,
                            sTemp.mvpMatrix,
                            strokeWidth,
                            startAngle,
                            sweepAngle,
                            progress,
                            tinted ? Colors.WHITE : colorStart,
                            tinted ? Colors.WHITE : colorEnd,
                            trackWidth,
                            glowSize,
                            clockwise
                        );
                    }
                }
            } else
            {
                if (!tinted && colorTrack[3] != 0f)
                {
                    ringRenderer.draw(foregroundIcon, sTemp.mvpMatrix, colorTrack);
                }
                if (drawForeground || !tinted)
                {
                    if (progress > 0)
                    {
                        arcRenderer.draw(
                            foregroundIcon,
                            trackGroup,
                            sTemp.mvpMatrix,
                            progress,
                            tinted ? Colors.WHITE : colorStart,
                            tinted ? Colors.WHITE : colorEnd
                        );
                    }
                }
            }

            if (!animated)
            {
                Model background = backgroundIcon;
                if (background != null)
                {
                    ringRenderer.draw(background, sTemp.mvpMatrix, tinted ? Colors.WHITE : colorBack);
                }
            }
        }
    }

    @Override
    public void drawLabel(boolean tinted, float[] color, float[] border, float[] view)
    {
        labelLayout.titleCenterY = 0.5f;
        labelLayout.draw(tinted, color, border, view);
    }

    @Override
    public void setProgressAnimated(float from, float to, float duration)
    {
        super.setProgressAnimated(from, to, duration);

        StepsRingView ringView = stepsRingView;
        // Comparing against the view's own copy skips the bitmap redraw and texture rebuild when
        // progress has not changed since the last redraw.
        if (ringView.progress != progress)
        {
            ringView.progress = progress;

            // Clearing to transparent removes the previous arc; without this, a shorter new arc
            // would leave the old one visible.
            ringView.bitmap.eraseColor(0);

            // Progress is a fraction of a full turn: 0.25 gives 90 degrees, so starting at -90,
            // which is twelve o'clock on Android canvases, the arc ends at three o'clock.
            float angle = ringView.progress * 360.0F;

            float x = ringView.centerX - ringView.innerRadius;
            float y = ringView.centerY - ringView.innerRadius;

            float x2 = ringView.centerX + ringView.innerRadius;
            float y2 = ringView.centerY + ringView.innerRadius;

            ringView.canvas.drawCircle(ringView.centerX, ringView.centerY, ringView.innerRadius, ringView.stepsCountBackgroundPaint);

            ringView.canvas.drawCircle(ringView.centerX, ringView.centerY, ringView.innerRadius, ringView.stepsCountInnerPaint);

            ringView.canvas.drawArc(x, y, x2, y2, -90f, angle, false, ringView.stepsCountOutlinePaint);

            ringView.canvas.drawArc(x, y, x2, y2, -90f, angle, false, ringView.stepsCountInnerPaint);

            //Rebuild the ring model from the redrawn bitmap
            ringView.ringsModel.release();

            ringView.ringsModel =
                ModelFactory.createFromTexture(TextureManager.getInstance().createTextureFromBitmap(ringView.bitmap));
        }
    }
}
