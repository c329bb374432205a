/*
 * Renders a string by drawing it with a TextPaint into an ARGB bitmap, turning that bitmap into a
 * textured quad Model and drawing the quad with a GL program. Setters record style or content
 * changes and set `dirty`. The bitmap and model are rebuilt lazily on the next draw or getModel,
 * and updateLayout then derives half sizes and offsets from the glyph bounds measured during the
 * rebuild. draw builds the model matrix from preRotation, an anchor-dependent translation,
 * rotation and scale in the static shared MatrixHolder, then multiplies by its projection. The
 * constructors inject `renderer` and set up `paint`, which every measuring and drawing method
 * uses.
 */
package app.text.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.text.TextPaint;
import app.di.root.WatchFaceUtils;
import app.model.Gradient;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;
import app.text.di.AppComponent;

/**
 * TextSprite — quad-based text rendering using Android TextPaint on offscreen Bitmap.
 * Renders Android text into a Bitmap, uploads as a GL texture, draws as a quad.
 */
public class TextSprite {

    /**
     * Shared by every sprite: each draw overwrites modelMatrix and mvpMatrix, so they hold the
     * values of the last sprite drawn.
     */
    public static final MatrixHolder matrices = new MatrixHolder();
    // ── DI ──
    public TintProgram renderer;

    // ── Text state ──
    public String text = "";
    /**
     * hasText gates draw, and dirty asks for rebuildTexture on the next draw or getModel.
     */
    public boolean hasText = false;
    public boolean dirty = false;

    // ── Bitmap constraints ──
    public int maxHeight = 500;
    /**
     * Caps on the text area of the bitmap in pixels; shadow padding is added on top of these.
     */
    public int maxWidth = 500;

    // ── Position ──
    public float positionX = 0;
    public float positionY = 0;

    // ── Model ──
    public Model model;
    // ── Paint ──
    public TextPaint paint;
    public float rotation = 0f;
    /**
     * preRotation is applied before the anchor translation, so it swings the placed sprite about
     * the origin. `rotation` is applied after it, so it turns the scaled quad about its anchored
     * position.
     */
    public float preRotation = 0f;
    public float[] rotationMatrix = new float[16];
    /**
     * Takes a clone of modelMatrix before each multiply, because multiplyMM's result must not
     * overlap its inputs.
     */
    public float[] scratchMatrix = new float[16];
    public int textSize = 18;
    public boolean fillGradientEnabled = false;
    public boolean strokeGradientEnabled = false;
    /**
     * Mirrors the paint's value so setLetterSpacing can skip calls that change nothing.
     */
    public float letterSpacing = 0;

    // ── Gradient ──
    public Gradient fillGradient = new Gradient(
            Gradient.Orientation.VERTICAL,
            new int[]{Color.DKGRAY, Color.WHITE},
            null
    );
    /**
     * Used only when strokeGradientEnabled is set.
     */
    public Gradient strokeGradient = new Gradient(
            Gradient.Orientation.VERTICAL,
            new int[]{Color.DKGRAY, Color.WHITE},
            null
    );

    // ── Shadow ──
    public int shadowColor = 0xcc000000;

    // ── Style ──
    public boolean fillEnabled = true;
    public boolean strokeEnabled = false;
    public float strokeWidth = 1.0f;
    public boolean shadowEnabled = false;
    public float shadowRadius = 2.0f;
    public float shadowDx = 0.0f;
    public float shadowDy = 1.0f;
    /**
     * textWidth and the bounds* fields hold getTextBounds results scaled by
     * RenderDefaults.lineSpacing. boundsTop is negative for glyphs that rise above the baseline.
     */
    public float textWidth = 0;
    public float boundsLeft = 0;
    public float boundsBottom = 0;
    public float boundsTop = 0;
    public float boundsRight = 0;
    /**
     * Size of the whole bitmap, padding included, in the same scaled units; draw scales the unit
     * quad by these values.
     */
    public float width;
    public float height;
    /**
     * Set by updateLayout.
     */
    public float halfWidth;
    public float halfHeight;
    /**
     * Set by updateLayout and added to the position in every anchor case.
     */
    public float offsetX;
    public float offsetY;
    public float scale = 1f;
    /**
     * With the default anchor, positionX is the horizontal centre of the text.
     */
    public TextSprite.TextAnchor anchor = TextAnchor.CenterXBottom;
    // Colour used when draw is called without one.
    public float[] color = Colors.WHITE;

    public TextSprite() {
        this(18);
    }

    public TextSprite(int textSize) {
        ((AppComponent) WatchFaceUtils.remoteConfig).commandFactory.injectMembers(this);
        // Injection fills `renderer` before the paint is set up at the requested size.
        initPaint(Typeface.DEFAULT, textSize);
    }

    /**
     * Convenience constructor for AssetManager path.
     */
    public TextSprite(Context context, String fontPath) {
        ((AppComponent) WatchFaceUtils.remoteConfig).sendCommand(this);
        initPaint(Typeface.createFromAsset(context.getAssets(), fontPath), 18);
    }

    /**
     * Truncate text with trailing ellipsis to fit within the given pixel width.
     * Returns the truncated portion (suffix beyond the truncation point) for rendering.
     * On return, the current text has been shortened to fit.
     */
    public String ellipsizeText(float targetWidth, boolean appendEllipsis) {
        // Splits the text after each space, so words keep their trailing space; for example "one
        // two three" becomes "one ", "two ", "three". Words are appended to `fits` while they fit.
        // When the next word overflows, the text so far plus "..." is kept and the rest is
        // returned. When the first word alone is too wide, characters are cut off its end and
        // returned first. Example with appendEllipsis: if "one two ..." is narrower than the
        // target but adding "three" is wider, the text becomes "one two ..." and "three" is
        // returned. If every word fits, an empty string is returned.
        StringBuilder overflow = new StringBuilder();
        StringBuilder remainder = new StringBuilder();
        StringBuilder fits = new StringBuilder();
        String[] words = text.split("(?<= )");
        float accumulatedWidth = 0;
        boolean ellipsisAdded = false;
        for (int i = 0; i < words.length; i++) {
            String word = words[i];
            float wordWidth = measureTextWidth(word, textSize);
            // `accumulatedWidth` is the measured width of the text built so far, truncated to an
            // int.
            if (accumulatedWidth + wordWidth > targetWidth) {
                if (accumulatedWidth > 0) {
                    if (appendEllipsis && !ellipsisAdded) {
                        setText(fits.append("...").toString());
                        rebuildTexture();
                    }
                    for (int j = i; j < words.length; j++) {
                        overflow.append(words[j]);
                    }
                    // Characters cut from the end of an earlier word come before the unused words.
                    overflow.insert(0, remainder);
                    return overflow.toString();
                }
                // A single word is too wide: cut characters off its end
                for (int k = word.length() - 1; measureTextWidth(word, textSize) > targetWidth && k >= 0; k--) {
                    remainder.insert(0, word.charAt(k));
                    if (appendEllipsis) {
                        word = ellipsisAdded ? word.substring(0, k) : word.substring(0, k) + "...";
                    } else {
                        word = word.substring(0, k);
                    }
                }
                for (int j = i + 1; j < words.length; j++) {
                    remainder.append(words[j]);
                }
                setText(word);
                return remainder.toString();
            } else if (appendEllipsis && measureTextWidth(fits.toString() + word + "...", textSize) >= targetWidth) {
                ellipsisAdded = true;
                while (measureTextWidth(fits.toString() + word + "...", textSize) > targetWidth && word.length() > 0) {
                    word = word.substring(0, word.length() - 1);
                }
                // If only one character of the last word had to go, the whole last word is kept
                // with no ellipsis.
                if (i == words.length - 1 && word.length() == words[i].length() - 1) {
                    fits.append(words[i]);
                    ellipsisAdded = false;
                } else {
                    fits.append(word).append("...");
                }
            } else {
                fits.append(word);
            }
            // Applies and renders the text after each word so the next step measures what was
            // actually set.
            setText(fits.toString());
            rebuildTexture();
            accumulatedWidth = (int) measureTextWidth(text, textSize);
        }
        return overflow.toString();
    }

    /**
     * Measure text width at the given size.
     */
    public float measureTextWidth(String string, int size) {
        // Sets the paint to the requested size for the measurement, then restores the sprite's own
        // size so later drawing is not affected.
        paint.setTextSize(size);
        float width = paint.measureText(string);
        paint.setTextSize(textSize);
        return width;
    }

    /**
     * Get the model for this sprite.
     */
    public Model getModel() {
        // Uses the same lazy rebuild as draw. updateLayout must come after rebuildTexture because
        // it reads the bounds that rebuildTexture sets.
        if (dirty) {
            rebuildTexture();
            dirty = false;
            updateLayout();
        }
        return model;
    }

    /**
     * Taking lineSpacing as 1, with bounds left 2, right 52, top −30, bottom 8 and textWidth 50:
     * halfHeight is −15, halfWidth is 25, offsetX is −1+26=25 and offsetY is 15−4=11.
     */
    private void updateLayout() {
        halfHeight = boundsTop * 0.5f;
        halfWidth = textWidth * 0.5f;
        float halfBottom = boundsBottom * 0.5f;
        float halfLeft = boundsLeft * 0.5f;
        float halfRight = boundsRight * 0.5f;
        offsetX = -halfLeft + halfRight;
        offsetY = -halfHeight - halfBottom;
    }

    /**
     * Set letter spacing.
     */
    public void setLetterSpacing(float spacing) {
        if (letterSpacing != spacing) {
            letterSpacing = spacing;
            // The paint is updated at once so measurements reflect the new spacing before the
            // bitmap is rebuilt.
            paint.setLetterSpacing(spacing);
            dirty = true;
        }
    }

    /**
     * Configure shadow parameters.
     */
    public void setShadow(float radius, float dx, float dy) {
        if (shadowRadius == radius && shadowDx == dx && shadowDy == dy) return;
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        dirty = true;
    }

    /**
     * Set shadow color.
     */
    public void setShadowColor(int color) {
        if (shadowColor != color) {
            shadowColor = color;
            dirty = true;
        }
    }

    /**
     * Set the font from asset path.
     */
    public void setFont(Context context, String fontPath) {
        initPaint(Typeface.createFromAsset(context.getAssets(), fontPath), textSize);
    }

    /**
     * Initialize paint with default settings.
     */
    public void initPaint(Typeface typeface, int textSize) {
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        this.textSize = textSize;
        paint.setSubpixelText(true);
        dirty = true;
    }

    /**
     * Set the fill gradient.
     */
    public void setFillGradient(Gradient gradient) {
        if (gradient == null) return;
        // Marks dirty only when the fill gradient is in use; setFillGradientEnabled marks dirty
        // when it is turned on.
        if (!fillGradient.equals(gradient)) {
            fillGradient = gradient;
            if (fillGradientEnabled) {
                dirty = true;
            }
        }
    }

    /**
     * Set the text content. Triggers bitmap regeneration on next getModel().
     */
    public void setText(String text) {
        // Empty input hides the sprite through hasText but keeps the old model and dirty flag.
        if (text == null || text.length() == 0) {
            hasText = false;
            this.text = "";
            return;
        }
        hasText = true;
        if (!text.equals(this.text)) {
            this.text = text;
            dirty = true;
        }
    }

    /**
     * Draw a single line of text at the given offset.
     */
    public final void drawLine(String string, int descent, int xOffset, float extMargin,
                  int height, Canvas canvas, TextPaint paint) {
        // x = padding − bounds.left puts the leftmost ink at the padding edge, and the baseline
        // sits bounds.bottom + padding above the bottom. For example, height 40, descent 8 and
        // padding 1 give a baseline of 31.
        canvas.drawText(string, extMargin - xOffset, height - descent - extMargin, paint);
    }

    /**
     * Get text bounding rect for a given size.
     */
    public void measureBounds(String text, int textSize, Rect outBounds) {
        // Null text or output rect makes this do nothing; otherwise it measures at the given size
        // and restores the sprite's size afterwards.
        if (text == null || outBounds == null) return;
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), outBounds);
        paint.setTextSize(this.textSize);
    }

    /**
     * Draw with the default renderer and a single float array.
     */
    public void draw(float[] alpha) {
        draw(null, alpha);
    }

    /**
     * Draw this TextSprite at its current position with the given alpha.
     */
    public void draw(BlendProgram particleRenderer, float[]... alpha) {
        if (!hasText) return;
        // Calling with no alpha arrays falls back to `color`.
        if (alpha.length == 0) alpha = new float[][]{color};
        if (dirty) {
            rebuildTexture();
            dirty = false;
            updateLayout();
        }
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        if (preRotation != 0f) {
            Matrix.setRotateM(rotationMatrix, 0, preRotation, 0f, 0f, 1f);
            scratchMatrix = matrices.modelMatrix.clone();
            Matrix.multiplyMM(matrices.modelMatrix, 0, scratchMatrix, 0, rotationMatrix, 0);
        }
        // Each anchor shifts by the glyph-box extents: the right-hand cases subtract textWidth,
        // the X-centred cases subtract halfWidth, and the upper cases add boundsTop.
        switch (anchor) {
            case UpperLeft:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY + boundsTop, 0.0f);
                break;
            case UpperRight:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY + boundsTop, 0.0f);
                break;
            case LowerLeft:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY, 0.0f);
                break;
            case LowerRight:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY, 0.0f);
                break;
            case CenterXBottom:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY, 0.0f);
                break;
            case CenterXTop:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY + boundsTop, 0.0f);
                break;
            case CenterYLeft:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX, positionY + offsetY + halfHeight, 0.0f);
                break;
            case CenterYRight:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - textWidth, positionY + offsetY + halfHeight, 0.0f);
                break;
            // Reached only by CenterXY, the single enum constant with no case of its own.
            default:
                Matrix.translateM(matrices.modelMatrix, 0, positionX + offsetX - halfWidth, positionY + offsetY + halfHeight, 0.0f);
                break;
        }
        if (rotation != 0f) {
            Matrix.setRotateM(rotationMatrix, 0, rotation, 0f, 0f, 1f);
            scratchMatrix = matrices.modelMatrix.clone();
            Matrix.multiplyMM(matrices.modelMatrix, 0, scratchMatrix, 0, rotationMatrix, 0);
        }
        // Stretches the 1×1 quad to the bitmap size times `scale`.
        Matrix.scaleM(matrices.modelMatrix, 0, width * scale, height * scale, 1f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.projectionMatrix, 0, matrices.modelMatrix, 0);
        if (particleRenderer == null) {
            // With a fill gradient the colours come from the texture, so drawWhite is used instead
            // of tinting with alpha[0].
            if (fillGradientEnabled)
                renderer.drawWhite(model, matrices.mvpMatrix);
            else
                renderer.draw(model, matrices.mvpMatrix, alpha[0]);
        } else {
            // Every alpha array is passed on to the supplied program.
            particleRenderer.drawLayersWithAlphas(model, matrices.mvpMatrix, 1.0f, alpha);
        }
    }

    public void setOutlineOnly(boolean hollow) {
        // hollow=true turns fill off and stroke on, and false turns them back.
        setFillEnabled(!hollow);
        if (strokeEnabled != hollow) {
            strokeEnabled = hollow;
            dirty = true;
        }
    }

    public void setStrokeWidth(float strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            dirty = true;
        }
    }

    /**
     * Set the text size.
     */
    public void setTextSizeValue(int textSize) {
        if (this.textSize != textSize) {
            this.textSize = textSize;
            paint.setTextSize(textSize);
            dirty = true;
        }
    }

    /**
     * Set the stroke gradient.
     */
    public void setStrokeGradient(Gradient gradient) {
        if (gradient == null) return;
        if (!strokeGradient.equals(gradient)) {
            strokeGradient = gradient;
            if (strokeGradientEnabled) {
                dirty = true;
            }
        }
    }

    /**
     * Set whether text is filled (true) or outline-only (false).
     */
    public void setFillEnabled(boolean on) {
        if (fillEnabled != on) {
            fillEnabled = on;
            dirty = true;
        }
    }

    /**
     * Check if this sprite has text to render.
     */
    public boolean isEmpty() {
        // Checks the text itself, unlike hasText, which setText maintains.
        return text == null || text.length() == 0;
    }

    /**
     * Enable stroke (outline or fill+outline).
     */
    public void setStrokeEnabled(boolean on) {
        if (strokeEnabled != on) {
            strokeEnabled = on;
            dirty = true;
        }
    }

    public void setShadowEnabled(boolean on) {
        if (shadowEnabled != on) {
            shadowEnabled = on;
            dirty = true;
        }
    }

    /**
     * Enable or disable gradient fill.
     */
    public void setFillGradientEnabled(boolean on) {
        if (fillGradientEnabled != on) {
            fillGradientEnabled = on;
            dirty = true;
        }
    }

    /**
     * Rebuild the texture bitmap from current text + state.
     */
    public final void rebuildTexture() {
        // Empty text keeps the previous model.
        if (isEmpty()) return;
        String text = this.text;
        Rect bounds = new Rect();
        // Measures at the paint's current size, which is textSize.
        paint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();
        int textHeight = bounds.height();
        int left = bounds.left;
        int bottom = bounds.bottom;
        int top = bounds.top;
        int right = bounds.right;
        float padding = 1.0f;
        // Padding is 1 px, or the shadow's reach plus 1. For example, radius 2, dx 0 and dy 1 give
        // padding 4, so the bitmap grows by 8 px on each axis.
        if (shadowEnabled) {
            float shadowExtent = Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
            padding = shadowExtent + shadowRadius + 1.0f;
        }
        this.textWidth = (float) textWidth * RenderDefaults.lineSpacing;
        boundsLeft = (float) left * RenderDefaults.lineSpacing;
        boundsBottom = (float) bottom * RenderDefaults.lineSpacing;
        boundsTop = (float) top * RenderDefaults.lineSpacing;
        boundsRight = (float) right * RenderDefaults.lineSpacing;
        // Zero-size text still gets a 1 px bitmap; anything beyond maxHeight or maxWidth is
        // clipped to that size.
        int clampedHeight = WatchFaceUtils.clampInt(textHeight, 1, maxHeight);
        int bitmapHeight = clampedHeight + (int) (2.0f * padding);
        int clampedWidth = WatchFaceUtils.clampInt(textWidth, 1, maxWidth);
        int bitmapWidth = clampedWidth + (int) (2.0f * padding);
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // When the text is wider than the clamped bitmap, nothing is drawn and the bitmap stays
        // transparent.
        if (textWidth <= bitmapWidth) {
            int shadowColor;
            if (shadowEnabled) {
                // Transparent glyphs, so only the shadow shows in this pass.
                paint.setColor(0x00FFFFFF);
                int shadowAlpha = this.shadowColor & 0xFF000000;
                // Fully opaque shadow colors are drawn with alpha 0xFE
                shadowColor = (shadowAlpha == 0xFF000000) ? ((this.shadowColor & 0x00FFFFFF) | 0xFE000000) : this.shadowColor;
                // Uses the same style as the visible passes so the shadow follows the fill or
                // outline shape.
                paint.setStyle(strokeEnabled ? (fillEnabled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE) : Paint.Style.FILL);
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
                // The paint is reused between rebuilds, so a gradient shader from an earlier pass
                // is removed first.
                paint.setShader(null);
                drawLine(text, bottom, left, padding, bitmapHeight, canvas, paint);
                // Removed so the fill and stroke passes do not cast a second shadow.
                paint.clearShadowLayer();
            }
            if (fillEnabled) {
                paint.setColor(0xFFFFFFFF);
                paint.setStyle(Paint.Style.FILL);
                if (fillGradientEnabled && fillGradient != null) {
                    Gradient.Orientation orient = fillGradient.orientation;
                    // Orientation fractions are scaled to the text's pixel size. For example,
                    // start y 0 and end y 1 with a text height of 30 span y 0..30.
                    LinearGradient shader = new LinearGradient(
                            orient.startX * (float) textWidth, orient.startY * (float) textHeight,
                            orient.endX * (float) textWidth, orient.endY * (float) textHeight,
                            fillGradient.colors, fillGradient.positions, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                } else {
                    paint.setShader(null);
                }
                drawLine(text, bottom, left, padding, bitmapHeight, canvas, paint);
            }
            if (strokeEnabled) {
                paint.setColor(0xFFFFFFFF);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                LinearGradient strokeShader = null;
                if (strokeGradientEnabled && strokeGradient != null) {
                    Gradient.Orientation strokeOrient = strokeGradient.orientation;
                    strokeShader = new LinearGradient(
                            strokeOrient.startX * (float) textWidth, strokeOrient.startY * (float) textHeight,
                            strokeOrient.endX * (float) textWidth, strokeOrient.endY * (float) textHeight,
                            strokeGradient.colors, strokeGradient.positions, Shader.TileMode.CLAMP);
                }
                // A null shader strokes in plain white.
                paint.setShader(strokeShader);
                drawLine(text, bottom, left, padding, bitmapHeight, canvas, paint);
            }
        }
        // Deletes the old model's textures before replacing it.
        Model.releaseModel(model);
        model = ModelFactory.createFromBitmap(result);
        // Same scaled units as textWidth, and used by draw as the quad size.
        width = result.getWidth() * RenderDefaults.lineSpacing;
        height = result.getHeight() * RenderDefaults.lineSpacing;
    }

    /**
     * CenterXY is served by draw's default branch.
     */
    public enum TextAnchor {
        UpperLeft,
        UpperRight,
        LowerLeft,
        LowerRight,
        CenterXBottom,
        CenterXTop,
        CenterXY,
        CenterYLeft,
        CenterYRight;
    }
}
