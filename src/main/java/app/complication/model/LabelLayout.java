/*
 * Places and draws a complication's title string, body text and icon inside one rectangle. Chained
 * setters store strings, icons, gradients and flags, and setBounds turns the fractional center and
 * ratio fields into absolute positions and sizes. layout() then chooses which layers to draw,
 * where, and with which tint, based on ambient mode, drop shadow, which strings and icons exist,
 * layoutMode, favor and stacked. Text goes through two FitTextSprite layers, while the icon goes
 * through shadowLayer outside ambient mode and through iconLayer in ambient mode when a drawable
 * was set. Positions change only when updateBounds or updateShadowBounds runs, so edits to center
 * or ratio fields need a bounds change to take effect.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import app.complication.ComplicationType;
import app.complication.RectFactory;
import app.model.Gradient;
import app.text.render.Colors;
import app.text.render.FitTextSprite;
import app.text.render.MatrixHolder;
import app.text.render.TextSprite;
import app.watchface.util.Strings;

public class LabelLayout {

    private static final String TAG = LabelLayout.class.getSimpleName();

    public static final MatrixHolder helper = new MatrixHolder();

    public ShadowRenderer shadowLayer = new ShadowRenderer();
    public ShadowRenderer iconLayer = new ShadowRenderer();
    /**
     * Set by setShadowIcon; true means shadowLayer holds a bitmap and layout reserves a slot for
     * the icon.
     */
    public boolean hasBitmapIcon = false;
    /**
     * Set by setIcon; gates every ambient-mode draw through iconLayer.
     */
    public boolean hasIconDrawable = false;
    /**
     * Used both as the alpha of the white ambient tints and as iconLayer's alpha scale.
     */
    public Float iconScale = 1.0f;


    /**
     * The dropShadow or simple path picks one arrangement; any other call goes through draw(),
     * which returns here with simple true. Tints apply to this call only and are never stored.
     */
    public void layout(boolean ambient, boolean dropShadow, float[] tint, float[] shadowTint, float[] iconTint, boolean simple) {
        if (dropShadow || simple) {
            if (ambient) {
                // Ambient mode replaces all three caller tints with white at iconScale alpha and
                // switches fill gradients off, marking a layer dirty only when its gradient was
                // actually on.
                tint = Colors.whiteWithAlpha(iconScale);
                shadowTint = Colors.whiteWithAlpha(iconScale);
                iconTint = Colors.whiteWithAlpha(iconScale);
                if (titleLayer.fillGradientEnabled) {
                    titleLayer.fillGradientEnabled = false;
                    titleLayer.dirty = true;
                }

                if (textLayer.fillGradientEnabled) {
                    textLayer.fillGradientEnabled = false;
                    textLayer.dirty = true;
                }
            } else if (layoutMode == TextPlacement.TITLE_TEXT) {
                // In TITLE_TEXT mode the text layer takes the title's flip flag and gradient, and
                // the title layer takes the text's.
                textLayer.setFillGradientEnabled(titleFlipped);
                textLayer.setFillGradient(titleAlignment);

                titleLayer.setFillGradientEnabled(textFlipped);
                titleLayer.setFillGradient(textAlignment);
            }


            // Both strings plus a bitmap icon: the three-part arrangement.
            if (hasBitmapIcon && !titleLayer.isEmpty() && !textLayer.isEmpty()) {
                if (dropShadow) {
                    if (!ambient) {
                        // Outside ambient the bitmap icon is drawn with iconTint; in ambient only
                        // iconLayer is drawn, and only if a drawable was set.
                        shadowLayer.draw(shadowIconX, shadowIconY, shadowIconWidth, shadowIconHeight, iconTint);
                    } else if (hasIconDrawable) {
                        iconLayer.scale = iconScale;
                        iconLayer.drawAt(shadowIconX, shadowIconY, shadowIconWidth, shadowIconHeight);
                    }

                    if (!ambient) {
                        // This reassigns the gradients set above: TOP_BOTTOM gives each layer its
                        // own flag and gradient, while TITLE_TEXT swaps them.
                        textLayer.setFillGradientEnabled((layoutMode == TextPlacement.TOP_BOTTOM) ? textFlipped : titleFlipped);
                        textLayer.setFillGradient((layoutMode == TextPlacement.TOP_BOTTOM) ? textAlignment : titleAlignment);

                        titleLayer.setFillGradientEnabled((layoutMode == TextPlacement.TOP_BOTTOM) ? titleFlipped : textFlipped);
                        titleLayer.setFillGradient((layoutMode == TextPlacement.TOP_BOTTOM) ? titleAlignment : textAlignment);
                    }

                    // The title is anchored at its bottom edge and the text at its top edge, at
                    // the icon-arrangement positions and bounds.
                    titleLayer.positionX = titleIconX;
                    titleLayer.positionY = titleIconY;
                    titleLayer.anchor = textGravityBottom;
                    titleLayer.setBounds(titleIconBounds);
                    // TOP_BOTTOM draws the title with shadowTint and the text with tint;
                    // TITLE_TEXT does the opposite.
                    titleLayer.draw((layoutMode == TextPlacement.TOP_BOTTOM) ? shadowTint : tint);

                    textLayer.positionX = textIconX;
                    textLayer.positionY = textIconY;
                    textLayer.anchor = textGravityTop;
                    textLayer.setBounds(textIconBounds);
                    textLayer.draw((layoutMode != TextPlacement.TOP_BOTTOM) ? shadowTint : tint);
                } else {
                    // FAVOR_TITLE draws the icon with the title; FAVOR_ICON draws the title and
                    // the text.
                    switch (favor) {
                        // Favor values other than these two draw nothing here. drawDefault uses
                        // its second argument for the title and its third for the icon, so tint
                        // colors the title and iconTint colors the icon.
                        case FAVOR_TITLE:
                            drawDefault(ambient, tint, iconTint);
                            break;
                        case FAVOR_ICON:
                            // With FAVOR_ICON the bitmap icon is not drawn. tint goes to the title
                            // and shadowTint to the text, except in non-stacked TOP_BOTTOM, where
                            // the two tints swap.
                            drawBoth(ambient, tint, shadowTint);
                            break;
                    }
                }
            } else {
                // Reached only when icon, title and text are not all present; here icon and title
                // exist, so the text is empty.
                if (hasBitmapIcon && !titleLayer.isEmpty()) {
                    // Example: with drop shadow and a title of exactly "--", the icon is drawn
                    // alone in the title slot and the title string is not drawn.
                    if (dropShadow && titleLayer.text.equals("--")) {
                        drawShadowIcon(ambient, iconTint);
                    } else {
                        drawDefault(ambient, tint, iconTint);
                    }
                } else {
                    // Without a bitmap icon, a single string is drawn centered, the title taking
                    // precedence over the text, and nothing is drawn if both are empty. With an
                    // icon the title is empty here, so the icon is drawn alone and any text is
                    // skipped.
                    if (titleLayer.isEmpty() || textLayer.isEmpty()) {
                        if (!hasBitmapIcon) {
                            if (!titleLayer.isEmpty()) {
                                drawTitle(ambient, layoutMode == TextPlacement.TOP_BOTTOM
                                        ? shadowTint : tint);
                            } else if (!textLayer.isEmpty()) {
                                drawText(ambient, layoutMode == TextPlacement.TOP_BOTTOM
                                        ? shadowTint : tint);
                            }
                        } else {
                            drawShadowIcon(ambient, iconTint);
                        }
                    } else {
                        // Both strings are present and there is no bitmap icon.
                        drawBoth(ambient, tint, shadowTint);
                    }
                }
            }
        } else {
            // draw() re-enters layout with dropShadow false and simple true, so this branch runs
            // once per call and the tints pass through unchanged.
            draw(ambient, tint, shadowTint, iconTint);
        }
    }

    /**
     * Draws the title alone in the single-string slot (textX, textY, textBounds), centered on both
     * axes. The gradient is set only outside ambient mode, so layout's ambient switch-off stays in
     * force.
     */
    public void drawTitle(boolean ambient, float[] tint) {
        if (!ambient) {
            titleLayer.setFillGradientEnabled((layoutMode == TextPlacement.TOP_BOTTOM)
                    ? titleFlipped : textFlipped);
            titleLayer.setFillGradient((layoutMode == TextPlacement.TOP_BOTTOM)
                    ? titleAlignment : textAlignment);
        }

        titleLayer.positionX = textX;
        titleLayer.positionY = textY;
        titleLayer.anchor = textGravityCenter;
        titleLayer.setBounds(textBounds);

        titleLayer.draw(tint);
    }

    /**
     * Unlike drawTitle, the text always takes the title's flip flag and gradient, whatever
     * layoutMode is.
     */
    public void drawText(boolean ambient, float[] tint) {
        if (!ambient) {
            textLayer.setFillGradientEnabled(titleFlipped);
            textLayer.setFillGradient(titleAlignment);
        }

        textLayer.positionX = textX;
        textLayer.positionY = textY;
        textLayer.anchor = textGravityCenter;
        textLayer.setBounds(textBounds);
        textLayer.draw(tint);
    }

    /**
     * Stacked mode puts textLayer in the titleStacked slot with the title's gradient and textTint,
     * and titleLayer in the textStacked slot with titleTint. Otherwise each layer keeps its own
     * slot, and TOP_BOTTOM swaps which tint each layer gets.
     */
    public void drawBoth(boolean ambient, float[] titleTint, float[] textTint) {
        if (stacked) {
            if (!ambient) {
                textLayer.setFillGradientEnabled(titleFlipped);
                textLayer.setFillGradient(titleAlignment);

                titleLayer.setFillGradientEnabled(textFlipped);
                titleLayer.setFillGradient(textAlignment);
            }

            textLayer.positionX = titleStackedX;
            textLayer.positionY = titleStackedY;
            textLayer.anchor = textGravityBottom;
            textLayer.setBounds(titleBoundsStacked);
            textLayer.draw(textTint);

            titleLayer.positionX = textStackedX;
            titleLayer.positionY = textStackedY;
            titleLayer.anchor = textGravityTop;
            titleLayer.setBounds(textBoundsStacked);
            titleLayer.draw(titleTint);
        } else {
            if (!ambient) {
                textLayer.setFillGradientEnabled((layoutMode == TextPlacement.TOP_BOTTOM)
                        ? textFlipped : titleFlipped);
                textLayer.setFillGradient((layoutMode == TextPlacement.TOP_BOTTOM)
                        ? textAlignment : titleAlignment);

                titleLayer.setFillGradientEnabled((layoutMode == TextPlacement.TOP_BOTTOM)
                        ? titleFlipped : textFlipped);
                titleLayer.setFillGradient((layoutMode == TextPlacement.TOP_BOTTOM)
                        ? titleAlignment : textAlignment);
            }

            titleLayer.positionX = titleStackedX;
            titleLayer.positionY = titleStackedY;
            titleLayer.anchor = textGravityBottom;
            titleLayer.setBounds(titleBoundsStacked);
            titleLayer.draw((layoutMode == TextPlacement.TOP_BOTTOM) ? textTint : titleTint);

            textLayer.positionX = textStackedX;
            textLayer.positionY = textStackedY;
            textLayer.anchor = textGravityTop;
            textLayer.setBounds(textBoundsStacked);
            textLayer.draw((layoutMode != TextPlacement.TOP_BOTTOM) ? textTint : titleTint);
        }
    }

    /**
     * Draws the icon alone, sized and placed by the shadowTitle values computed in
     * updateShadowBounds.
     */
    public void drawShadowIcon(boolean ambient, float[] tint) {
        if (!ambient) {
            shadowLayer.draw(shadowTitleX, shadowTitleY, shadowTitleWidth, shadowTitleHeight, tint);
        } else {
            if (hasIconDrawable) {
                iconLayer.scale = iconScale;
                iconLayer.drawAt(shadowTitleX, shadowTitleY, shadowTitleWidth, shadowTitleHeight);
            }
        }
    }

    /**
     * Draws the icon in the shadowStacked slot plus the title; the text layer is not drawn.
     * shadowTint colors the title and tint colors the icon.
     */
    public void drawDefault(boolean ambient, float[] shadowTint, float[] tint) {
        if (!ambient) {
            shadowLayer.draw(shadowStackedX, shadowStackedY, shadowStackedWidth, shadowStackedHeight, tint);
        } else {
            if (hasIconDrawable) {
                iconLayer.scale = iconScale;
                iconLayer.drawAt(shadowStackedX, shadowStackedY, shadowStackedWidth, shadowStackedHeight);
            }
        }

        if (!ambient) {
            titleLayer.setFillGradientEnabled(textFlipped);
            titleLayer.setFillGradient(textAlignment);
        }

        // titleAtBottom chooses between the titleStacked slot anchored at its bottom edge and the
        // textStacked slot anchored at its top edge.
        if (titleAtBottom) {
            titleLayer.positionX = titleStackedX;
            titleLayer.positionY = titleStackedY;
            titleLayer.anchor = textGravityBottom;
            titleLayer.setBounds(titleBoundsStacked);
        } else {
            titleLayer.positionX = textStackedX;
            titleLayer.positionY = textStackedY;
            titleLayer.anchor = textGravityTop;
            titleLayer.setBounds(textBoundsStacked);
        }

        titleLayer.draw(shadowTint);
    }

    /**
     * Layers are marked dirty only when the flag changes, so repeated calls with the same value
     * trigger no rebuild; a change on shadowLayer rebuilds its bitmap on its next draw.
     */
    public LabelLayout setShadowEnabled(boolean dropShadow) {
        if (titleLayer.shadowEnabled != dropShadow) {
            titleLayer.shadowEnabled = dropShadow;
            titleLayer.dirty = true;
        }
        if (textLayer.shadowEnabled != dropShadow) {
            textLayer.shadowEnabled = dropShadow;
            textLayer.dirty = true;
        }

        if (shadowLayer.hasShadow != dropShadow) {
            shadowLayer.hasShadow = dropShadow;
            shadowLayer.dirty = true;
        }

        return this;
    }

    /**
     * Burn-in protection draws both strings as outlines only; turning it off fills them again.
     */
    public LabelLayout setBurnInMode(boolean burnIn) {
        titleLayer.setOutlineOnly(burnIn);
        textLayer.setOutlineOnly(burnIn);
        return this;
    }

    /**
     * Passed to setFillGradientEnabled; layout decides by layoutMode which layer receives which
     * flag.
     */
    public boolean textFlipped;
    public boolean titleFlipped;
    public RectF bounds = new RectF();
    /**
     * Read only when both strings and a bitmap icon are present without drop shadow.
     */
    public ComplicationType favor = ComplicationType.FAVOR_TITLE;
    public TextPlacement layoutMode = TextPlacement.TITLE_TEXT;
    public boolean stacked = false;
    public boolean titleAtBottom = false;
    /**
     * Applied when setTitle or setText is called, using the default locale; toggling it later
     * leaves stored strings as they were.
     */
    public boolean upperCase = false;
    public boolean forceUpdate = false;

    /**
     * Center fields are fractions of bounds, passed with bounds.left or bounds.top to the Strings
     * helpers in updateBounds and updateShadowBounds.
     */
    public float titleStackedCenterX = 0.5f;
    public float textStackedCenterX = 0.5f;
    public float shadowStackedCenterX = 0.5f;

    public float shadowStackedCenterY = 0.3f;
    public float titleStackedCenterY = 0.425f;
    public float textStackedCenterY = 0.575f;

    /**
     * textCenter places the single-string slot; titleCenter places the lone icon of
     * drawShadowIcon, not the title text.
     */
    public float textCenterX = 0.5f;
    public float textCenterY = 0.5f;
    public float titleCenterX = 0.5f;
    public float titleCenterY = 0.534f;

    /**
     * Size ratios multiply the bounds size; for 200 by 100 bounds, 0.8 and 0.2 give a 160 by 20
     * title rectangle.
     */
    public float titleWidthRatio = 0.8f;
    public float titleHeightRatio = 0.2f;

    public float textStackedWidthRatio = 0.8f;
    public float textStackedHeightRatio = 0.2f;

    public float textWidthRatio = 0.8f;
    public float textHeightRatio = 0.2f;

    /**
     * These icon ratios are also multiplied by 4 in updateShadowBounds; for bounds 100 wide, 0.6
     * gives a shadowTitleWidth of 240.
     */
    public float shadowTitleWidthRatio = 0.6f;
    public float shadowTitleHeightRatio = 0.6f;


    /**
     * Built at the origin by updateBounds, while the matching X and Y fields carry the position.
     */
    public RectF titleBoundsStacked = new RectF();

    public RectF textBoundsStacked = new RectF();

    public RectF textBounds = new RectF();

    public TextSprite.TextAnchor textGravityTop = TextSprite.TextAnchor.CenterXTop;
    public TextSprite.TextAnchor textGravityBottom = TextSprite.TextAnchor.CenterXBottom;
    public TextSprite.TextAnchor textGravityCenter = TextSprite.TextAnchor.CenterXY;
    /**
     * Null until setTextGravity, setTitleGravity or setFillGradient is called.
     */
    public Gradient textAlignment;
    public Gradient titleAlignment;

    public float shadowStackedWidthRatio = 0.35f;
    public float shadowStackedHeightRatio = 0.35f;

    /**
     * Derived fields written by updateBounds and updateShadowBounds and read by the draw helpers.
     */
    public float shadowStackedX = 0;
    public float shadowStackedY = 0;
    public float shadowStackedWidth = 0;
    public float shadowStackedHeight = 0;

    public float textStackedX = 0;
    public float textStackedY = 0;

    public float titleStackedX = 0;
    public float titleStackedY = 0;

    public float textX = 0;
    public float textY = 0;

    public float shadowTitleX = 0;
    public float shadowTitleY = 0;
    public float shadowTitleWidth = 0;
    public float shadowTitleHeight = 0;

    public RectF titleIconBounds = new RectF();
    public RectF textIconBounds = new RectF();

    /**
     * Fractions for the three-part arrangement used when both strings and a bitmap icon are drawn
     * with drop shadow.
     */
    public float titleIconCenterX = 0.5f;
    public float titleIconCenterY = 0.60625f;
    public float textIconCenterX = 0.5f;
    public float textIconCenterY = 0.68125f;
    public float shadowIconCenterX = 0.5f;
    public float shadowIconCenterY = 0.26875f;

    public float titleIconWidthRatio = 0.6875f;
    public float titleIconHeightRatio = 0.125f;
    public float textIconWidthRatio = 0.6875f;
    public float textIconHeightRatio = 0.125f;

    public float shadowIconWidthRatio = 0.6875f;
    public float shadowIconHeightRatio = 0.275f;

    public float titleIconX = 0;
    public float titleIconY = 0;
    public float textIconX = 0;
    public float textIconY = 0;

    public float shadowIconX = 0;
    public float shadowIconY = 0;
    public float shadowIconWidth = 0;
    public float shadowIconHeight = 0;
    /**
     * titleLayer holds the title and textLayer the body text, though some modes draw one in the
     * other's slot.
     */
    public FitTextSprite titleLayer = new FitTextSprite();
    public FitTextSprite textLayer = new FitTextSprite();

    /**
     * Entry point without drop shadow: it forces the simple path of layout.
     */
    public void draw(boolean ambient, float[] titleTintShadow, float[] textTintShadow, float[] icons) {
        layout(ambient, false, titleTintShadow, textTintShadow, icons, true);
    }

    public LabelLayout setBounds(RectF bounds) {
        // Equal bounds skip recomputing every derived position.
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            updateBounds();
        }
        return this;
    }

    public LabelLayout setIcon(Icon icon, Context context) {
        // A null icon only clears the flag; iconLayer keeps its old bitmap, but ambient draws skip
        // it.
        if (icon != null) {
            iconLayer.setIcon(icon, context);
            hasIconDrawable = true;
        } else {
            hasIconDrawable = false;
        }
        return this;
    }

    public LabelLayout setTextGravity(Gradient alignment) {
        textAlignment = alignment;
        return this;
    }

    public LabelLayout setTitleGravity(Gradient alignment) {
        titleAlignment = alignment;
        return this;
    }

    public LabelLayout setTitle(String title) {
        // With upperCase set, title must be non-null because toUpperCase is called on it.
        titleLayer.setText(upperCase ? title.toUpperCase() : title);
        return this;
    }

    public boolean hasTitle() {
        return !titleLayer.isEmpty();
    }

    public LabelLayout setShadowIcon(Icon icon, Context context) {
        if (icon != null) {
            shadowLayer.setIcon(icon, context);
            hasBitmapIcon = true;
            // Only the shadow geometry is refreshed here; the text positions need updateBounds.
            updateShadowBounds();
        } else {
            hasBitmapIcon = false;
        }

        return this;
    }

    public LabelLayout setText(String text) {
        textLayer.setText(upperCase ? text.toUpperCase() : text);
        return this;
    }

    public LabelLayout setTextFlipped(boolean textFlipped) {
        this.textFlipped = textFlipped;
        return this;
    }

    public boolean hasText() {
        return !textLayer.isEmpty();
    }

    public LabelLayout setTitleFlipped(boolean titleFlipped) {
        this.titleFlipped = titleFlipped;
        return this;
    }

    public void updateBounds() {
        // Rectangles start at the origin with sizes from the ratios, and positions are derived
        // afterwards; updateShadowBounds runs last for the icon slots.
        RectFactory.setRect(titleBoundsStacked, 0, 0, bounds.width() * titleWidthRatio, bounds.height() * titleHeightRatio);
        RectFactory.setRect(textBoundsStacked, 0, 0, bounds.width() * textStackedWidthRatio, bounds.height() * textStackedHeightRatio);
        RectFactory.setRect(textBounds, 0, 0, bounds.width() * textWidthRatio, bounds.height() * textHeightRatio);
        RectFactory.setRect(titleIconBounds, 0, 0, bounds.width() * titleIconWidthRatio, bounds.height() * titleIconHeightRatio);
        RectFactory.setRect(textIconBounds, 0, 0, bounds.width() * textIconWidthRatio, bounds.height() * textIconHeightRatio);
        this.titleStackedX = Strings.widthToUnits(this.bounds, this.titleStackedCenterX, this.bounds.left);
        this.titleStackedY = Strings.scaledHeight(this.bounds, this.titleStackedCenterY, this.bounds.top);
        this.textStackedX = Strings.widthToUnits(this.bounds, this.textStackedCenterX, this.bounds.left);
        this.textStackedY = Strings.scaledHeight(this.bounds, this.textStackedCenterY, this.bounds.top);
        this.textX = Strings.widthToUnits(this.bounds, this.textCenterX, this.bounds.left);
        this.textY = Strings.scaledHeight(this.bounds, this.textCenterY, this.bounds.top);
        this.titleIconX = Strings.widthToUnits(this.bounds, this.titleIconCenterX, this.bounds.left);
        this.titleIconY = Strings.scaledHeight(this.bounds, this.titleIconCenterY, this.bounds.top);
        this.textIconX = Strings.widthToUnits(this.bounds, this.textIconCenterX, this.bounds.left);
        this.textIconY = Strings.scaledHeight(this.bounds, this.textIconCenterY, this.bounds.top);
        updateShadowBounds();
    }

    public void updateShadowBounds() {
        this.shadowStackedX = Strings.widthToUnits(this.bounds, this.shadowStackedCenterX, this.bounds.left);
        this.shadowStackedY = Strings.scaledHeight(this.bounds, this.shadowStackedCenterY, this.bounds.top);
        // Example: bounds 100 wide with ratio 0.35 give 4 * 100 * 0.35 = 140.
        this.shadowStackedWidth = (4.f * bounds.width() * shadowStackedWidthRatio);
        this.shadowStackedHeight = (4.f * bounds.height() * shadowStackedHeightRatio);

        this.shadowTitleX = Strings.widthToUnits(this.bounds, this.titleCenterX, this.bounds.left);
        this.shadowTitleY = Strings.scaledHeight(this.bounds, this.titleCenterY, this.bounds.top);
        this.shadowTitleWidth = (4.f * bounds.width() * shadowTitleWidthRatio);
        this.shadowTitleHeight = (4.f * bounds.height() * shadowTitleHeightRatio);

        this.shadowIconX = Strings.widthToUnits(this.bounds, this.shadowIconCenterX, this.bounds.left);
        this.shadowIconY = Strings.scaledHeight(this.bounds, this.shadowIconCenterY, this.bounds.top);
        this.shadowIconWidth = (4.f * bounds.width() * shadowIconWidthRatio);
        this.shadowIconHeight = (4.f * bounds.height() * shadowIconHeightRatio);
    }


    /**
     * Gives title and text the same fill gradient; layout() hands it to both text layers whenever
     * their fill gradient is enabled.
     */
    public LabelLayout setFillGradient(Gradient gradient) {
        setTextGravity(gradient);
        setTitleGravity(gradient);
        return this;
    }

    /**
     * Gives the outline of both title and text the same stroke gradient.
     */
    public LabelLayout setStrokeGradient(Gradient gradient) {
        titleLayer.setStrokeGradient(gradient);
        textLayer.setStrokeGradient(gradient);
        return this;
    }
}
