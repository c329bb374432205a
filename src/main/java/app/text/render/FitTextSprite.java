package app.text.render;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * FitTextSprite — extends TextSprite with bounds-aware auto-sizing.
 */
public class FitTextSprite extends TextSprite {

    public RectF bounds;

    public Rect textRect;
    public Rect upperCaseRect;

    public FitTextSprite() {
        bounds = new RectF();
        textRect = new Rect();
        upperCaseRect = new Rect();
    }

    /**
     * Convenience constructor with asset path.
     */
    public FitTextSprite(Context context, String fontPath) {
        super(context, fontPath);
        bounds = new RectF();
        textRect = new Rect();
        upperCaseRect = new Rect();
    }

    /**
     * Draw at current bounds position.
     */
    @Override
    public void draw(float[] alpha) {
        draw(null, alpha);
    }

    /**
     * Fit text to the current bounds by adjusting text size.
     * Uses iterative algorithm: increase size until it no longer fits bounds.
     */
    public void fitTextToBounds() {
        // The target box is the bounds scaled by the font scale factors.
        float scaledWidth = bounds.width() * RenderDefaults.fontScaleX;
        float scaledHeight = bounds.height() * RenderDefaults.fontScaleY;
        String upper = text.toUpperCase();
        // Sizes start from 10, since the loop adds one before the first measurement.
        int fitSize = 9;
        int maxIterations = 0;
        while (true) {
            fitSize++;
            measureBounds(text, fitSize, textRect);
            measureBounds(upper, fitSize, upperCaseRect);
            // Empty bounds or the 10000-step cap also end the search; every exit keeps the size
            // one below the last one tried.
            if (!(textRect.width() > 0) || !(textRect.height() > 0)) {
            } else if (maxIterations >= 10000) {
            } else {
                maxIterations++;
                // Height is tested on the upper-case text, measured from top to baseline, so the
                // size does not change with which letters are shown.
                if (textRect.width() <= scaledWidth && upperCaseRect.height() - upperCaseRect.bottom <= scaledHeight) {
                    continue;
                }
            }
            fitSize--;
            setTextSizeValue(fitSize);
            return;
        }
    }

    /**
     * Draw with {@link Colors#WHITE}.
     */
    public void refresh() {
        draw(Colors.WHITE);
    }

    /**
     * Set the bounds for auto-fitting.
     */
    public void setBounds(RectF newBounds) {
        if (!bounds.equals(newBounds)) {
            bounds.set(newBounds);
            fitTextToBounds();
        }
    }

    /**
     * Set text and auto-fit.
     */
    @Override
    public void setText(String text) {
        // Unchanged text skips refitting, but a null argument throws here.
        if (this.text.equals(text)) return;
        if (text == null || text.length() == 0) {
            hasText = false;
            this.text = "";
        } else {
            hasText = true;
            if (!text.equals(this.text)) {
                this.text = text;
                dirty = true;
            }
        }
        // Refits on every real change, empty text included.
        fitTextToBounds();
    }
}
