/*
 * Lays out and draws a complication's text with an optional icon. setText and setPrefix combine
 * prefix, separator and text into displayText. Those setters, setSecondaryIcon and setBounds then
 * run updateLayout, which measures the bounds and places the icon and three text anchors according
 * to IconPosition. layoutLines follows, splitting displayText into at most two ellipsized lines
 * using the widths updateLayout just computed. draw then places the icon and lines from these
 * stored results; the icon shader arrives through member injection, and the two text sprites are
 * built after it.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.render.shader.TintProgram;
import app.text.render.MatrixHolder;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.RenderDefaults;
import app.text.render.TextSprite;
import app.watchface.util.Strings;

public class TextLabel {

    public static final String KEY = "d";
    /**
     * Shared by every label; each icon draw rewrites its model and MVP matrices.
     */
    public static final MatrixHolder sDefaults = new MatrixHolder();
    /**
     * Set when an icon is loaded and cleared by setPrimaryIconAuto; draw picks paddingArray when
     * it is set and iconColor otherwise.
     */
    public boolean iconPresent;
    public float primaryLineX;
    public float primaryLineY;
    public TextSprite.TextAnchor anchor;
    public float secondaryLineX;
    public float secondaryLineY;
    public TextSprite.TextAnchor anchorOffset;
    /**
     * Taken from the current position's widthFactor or heightFactor when an icon is loaded; both
     * icon setters write it, so the last load wins.
     */
    public float iconScale;
    // Label bounds
    public RectF bounds;
    public IconPosition position;
    // Text lines
    public TextSprite primaryText;
    public TextSprite secondaryText;
    public String text;
    public String prefix;
    public String displayText;
    public String separator;
    public boolean uppercaseSecondary;
    public boolean uppercase;
    // Icon sprites
    public Model primaryIcon;
    public Model secondaryIcon;
    // Placement fractions within the bounds
    public float anchorX;
    public float anchorXUpper;
    public float anchorXMid;
    public float anchorXLower;
    public float anchorXRight;
    public float anchorYCenter;
    public float anchorYEdge;
    public float anchorYFactor;
    // Icon offset
    public float primaryOffsetX;
    public float primaryOffsetY;
    public float secondaryOffsetX;
    public float secondaryOffsetY;
    /**
     * A value of 1 selects the primary offsets in updateLayout; any other value, as stored by
     * setSecondaryIcon, selects the secondary ones.
     */
    public int iconIndex;
    // Text anchors
    public TextSprite.TextAnchor upperLeftPos;
    public TextSprite.TextAnchor lowerLeftPos;
    public TextSprite.TextAnchor centerYLeftPos;
    public TextSprite.TextAnchor centerXYPos;
    public TextSprite.TextAnchor centerXBottomPos;
    public TextSprite.TextAnchor centerXTopPos;
    // Text sizing
    public float textHeightPx;
    public float textWidthPx;
    public float textLineX;
    public float textLineY;
    // Text scale
    public float scaleXText;
    public float scaleYText;
    // Icon draw position
    public float drawX;
    public float drawY;
    // Secondary icon dimensions
    public float secondaryWidth;
    public float secondaryHeight;
    // Bounds placement
    public float anchorPxX;
    public float anchorPxY;
    public float anchorPxLeft;
    public float anchorPxTop;
    public float anchorPxRight;
    public float anchorPxBottom;
    /**
     * Fraction of textWidthPx used as margin; marginPx is derived from it in updateLayout.
     */
    public float marginRatio;
    public float marginPx;
    // Rendering
    public TintProgram config;
    public float[] paddingArray;
    public int textSize;
    public float textScale;
    public String textCache;
    public String prefixCache;

    public TextLabel() {
        this.bounds = new RectF();
        this.position = IconPosition.LEFT;
        this.text = "";
        this.prefix = "";
        this.displayText = "";
        this.separator = ": ";
        this.uppercaseSecondary = false;
        this.uppercase = false;
        this.primaryIcon = null;
        this.secondaryIcon = null;
        this.anchorX = 0.5f;
        this.anchorXUpper = 0.475f;
        this.anchorXMid = 0.5f;
        this.anchorXLower = 0.525f;
        this.anchorXRight = 0.5f;
        this.anchorYCenter = 0.5f;
        this.anchorYEdge = 0.5f;
        this.anchorYFactor = 0.5f;
        this.primaryOffsetX = 0.0f;
        this.primaryOffsetY = 0.0f;
        this.secondaryOffsetX = 0.0f;
        this.secondaryOffsetY = 0.0f;
        this.iconIndex = 1;
        this.upperLeftPos = TextSprite.TextAnchor.UpperLeft;
        this.lowerLeftPos = TextSprite.TextAnchor.LowerLeft;
        this.centerYLeftPos = TextSprite.TextAnchor.CenterYLeft;
        this.centerXYPos = TextSprite.TextAnchor.CenterXY;
        this.centerXBottomPos = TextSprite.TextAnchor.CenterXBottom;
        this.centerXTopPos = TextSprite.TextAnchor.CenterXTop;
        this.textHeightPx = 0.0f;
        this.textWidthPx = 0.0f;
        this.textLineX = 0.0f;
        this.textLineY = 0.0f;
        this.scaleXText = 1.0f;
        this.scaleYText = 1.0f;
        this.drawX = 0.0f;
        this.drawY = 0.0f;
        this.secondaryWidth = 0.0f;
        this.secondaryHeight = 0.0f;
        this.anchorPxX = 0.0f;
        this.anchorPxY = 0.0f;
        this.anchorPxLeft = 0.0f;
        this.anchorPxTop = 0.0f;
        this.anchorPxRight = 0.0f;
        this.anchorPxBottom = 0.0f;
        this.marginRatio = 0.05f;
        this.marginPx = 0.0f;
        this.paddingArray = TintProgram.DEFAULT_TINT;
        this.textSize = 12;
        // 12 / 320 gives 0.0375; it is set once here and not recomputed if textSize later changes.
        this.textScale = this.textSize / 320.0f;
        this.textCache = "";
        this.prefixCache = "";
        ((AppComponent) WatchFaceUtils.appConfig).storage.injectMembers(this);
        this.position = IconPosition.LEFT;
        // The sprites are built after injection and sized by getTextSizePx.
        this.primaryText = new TextSprite(getTextSizePx());
        this.secondaryText = new TextSprite(getTextSizePx());
    }

    /**
     * Places the primary line at (x, y) with the given anchor and draws it, handing the array
     * straight to TextSprite.draw; draw passes the text colour here.
     */
    public void applyLayout(float[] mvp, float x, float y, TextSprite.TextAnchor alignment) {
        TextSprite text = this.primaryText;
        text.positionX = x;
        text.positionY = y;
        text.anchor = alignment;
        text.draw(mvp);
    }

    public void layoutLines() {
        this.primaryText.setText("");
        this.secondaryText.setText("");
        // Only a left or right icon narrows the lines; top and bottom icons leave the full width.
        boolean wrap = (this.position.equals(IconPosition.LEFT) || this.position.equals(IconPosition.RIGHT)) && this.secondaryIcon != null;
        if (wrap) {
            this.textLineX = this.textWidthPx - this.secondaryWidth;
            this.textLineY = this.textWidthPx - this.secondaryWidth;
        } else {
            this.textLineX = this.textWidthPx;
            this.textLineY = this.textWidthPx;
        }
        // Three margins come off the width before scaling: textWidthPx 1.0, secondaryWidth 0.3 and
        // marginPx 0.05 leave 1.0 − 0.3 − 0.15 = 0.55 for each line.
        this.textLineX -= this.marginPx * 3.0f;
        this.textLineY -= this.marginPx * 3.0f;
        this.textLineX = this.textLineX * this.scaleXText;
        this.textLineY = this.textLineY * this.scaleYText;
        // With an icon, bottom and top placements show a single line
        switch (this.position.ordinal()) {
            case 4: //Bottom
                if (this.secondaryIcon != null) {
                    this.primaryText.setText(this.displayText);
                    this.primaryText.ellipsizeText(this.textLineX * RenderDefaults.textScale, true);
                    return;
                }
                break;
            case 5: //Top
                if (this.secondaryIcon != null) {
                    this.secondaryText.setText(this.displayText);
                    this.secondaryText.ellipsizeText(this.textLineY * RenderDefaults.textScale, true);
                    return;
                }
                break;
            default:
                break;
        }
        drawText();
    }

    public void drawText() {
        this.primaryText.setText(this.displayText);
        // The string returned by the first cut, when non-empty, becomes the second line and is cut
        // to that line's width in turn; an empty return leaves a single line.
        String remaining = this.primaryText.ellipsizeText(this.textLineX * RenderDefaults.textScale, false);
        if (remaining.length() > 0) {
            this.secondaryText.setText(remaining);
            this.secondaryText.ellipsizeText(this.textLineY * RenderDefaults.textScale, true);
        }
    }

    public int getTextSizePx() {
        // Floors textScale times fontScaleX; a fontScaleX of 400 would turn 0.0375 into 15.
        return (int) Math.floor(this.textScale * RenderDefaults.fontScaleX);
    }

    public void setPrimaryIcon(Icon icon, int source, Context context) {
        // The old model is released first; a null icon leaves no primary icon and iconPresent
        // unchanged, and no relayout runs here, unlike in setSecondaryIcon.
        Model.releaseModel(this.primaryIcon);
        this.primaryIcon = null;
        if (icon != null) {
            // Source 1 crops the bitmap to a circle and sizes it by widthFactor; any other source
            // converts the icon directly and sizes it by heightFactor.
            if (source == 1) {
                this.iconScale = this.position.widthFactor;
                this.primaryIcon = ModelFactory.createFromBitmap(RectFactory.toCircle(RectFactory.drawableToBitmap(icon.loadDrawable(context))));
            } else {
                this.iconScale = this.position.heightFactor;
                this.primaryIcon = RectFactory.iconToModel(icon, context);
            }
            this.iconPresent = true;
        }
    }

    public void setPrimaryIconAuto(Icon icon, Context context) {
        // Passing -1 always takes the non-circular path; clearing iconPresent afterwards makes
        // draw tint this icon with iconColor.
        setPrimaryIcon(icon, -1, context);
        if (icon != null) {
            this.iconPresent = false;
        }
    }

    public void setText(String value) {
        if (this.uppercase) {
            // toUpperCase uses the default locale; with uppercase set, a null value throws
            // NullPointerException here.
            value = value.toUpperCase();
        }
        if (!this.textCache.equals(value)) {
            this.textCache = value;
            this.text = this.textCache;
        }
        // Prefix "HR" and text "72" give "HR: 72"; an empty prefix shows the text alone, and an
        // empty text shows the prefix alone.
        String block = this.prefix;
        if (block == null || block.isEmpty()) {
            block = this.text;
        } else {
            String current = this.text;
            if (current != null && !current.isEmpty()) {
                block = this.prefix + this.separator + this.text;
            }
        }
        this.displayText = block;
        // Layout runs on every call, even with unchanged text, and must come before layoutLines,
        // which reads the widths and margin that updateLayout sets.
        updateLayout();
        layoutLines();
    }

    public void setSecondaryIcon(Icon icon, int source, Context context) {
        Model.releaseModel(this.secondaryIcon);
        this.secondaryIcon = null;
        if (icon != null) {
            if (source == 1) {
                this.iconScale = this.position.widthFactor;
                this.secondaryIcon = ModelFactory.createFromBitmap(RectFactory.toCircle(RectFactory.drawableToBitmap(icon.loadDrawable(context))));
            } else {
                this.iconScale = this.position.heightFactor;
                this.secondaryIcon = RectFactory.iconToModel(icon, context);
            }
            this.iconIndex = source;
            this.iconPresent = true;
        }
        // Layout reruns even for a null icon, so the lines regain the full width once the icon is
        // gone.
        updateLayout();
        layoutLines();
    }

    /**
     * Builds the display text in the same way as setText, but uppercases only when
     * uppercaseSecondary is set.
     */
    public void setPrefix(String value) {
        if (this.uppercaseSecondary) {
            value = value.toUpperCase();
        }
        if (!this.prefixCache.equals(value)) {
            this.prefixCache = value;
            this.prefix = this.prefixCache;
        }
        String block = this.prefix;
        if (block == null || block.isEmpty()) {
            block = this.text;
        } else {
            String current = this.text;
            if (current != null && !current.isEmpty()) {
                block = this.prefix + this.separator + this.text;
            }
        }
        this.displayText = block;
        updateLayout();
        layoutLines();
    }

    public void updateLayout() {
        // Height and width are measured in the units that RectFactory.toClipY and toClipX return,
        // the same units drawX and drawY use.
        this.textHeightPx = RectFactory.toClipY(this.bounds.top) - RectFactory.toClipY(this.bounds.bottom);
        this.textWidthPx = RectFactory.toClipX(this.bounds.right) - RectFactory.toClipX(this.bounds.left);
        if (!this.position.equals(IconPosition.NONE) && this.secondaryIcon != null) {
            // The factor is the bounds height times iconScale: bounds 80 high at 0.65 give 52.
            float factor = Math.min(this.bounds.height(), this.bounds.height()) * this.iconScale;
            this.secondaryWidth = RectFactory.scaledWidth(this.secondaryIcon, factor);
            this.secondaryHeight = RectFactory.scaledHeight(this.secondaryIcon, factor);
        }
        this.marginPx = this.marginRatio * this.textWidthPx;
        // widthRatio is the icon's share of the text width and drives the left and right
        // placements below.
        float widthRatio = this.secondaryWidth / this.textWidthPx;
        switch (this.position.ordinal()) {
            // Custom and none keep whatever anchor values were set before.
            case 0: //Custom
            case 1: //None
                break;
            case 2: //Left
                // With a left icon, the icon centre sits at half its width plus the margin, and
                // the text starts after the full icon width plus the margin; widthRatio 0.3 and
                // margin 0.05 give 0.2 and 0.35.
                this.anchorYEdge = (0.0f + (widthRatio / 2.0f)) + this.marginRatio;
                this.anchorYFactor = 0.5f;
                if (this.secondaryIcon == null) {
                    this.anchorX = 0.5f;
                    this.anchorXMid = 0.5f;
                    this.anchorXRight = 0.5f;
                    break;
                } else {
                    float offset = (0.0f + widthRatio) + this.marginRatio;
                    this.anchorX = offset;
                    this.anchorXMid = offset;
                    this.anchorXRight = offset;
                    break;
                }
            case 3: //Right
                // Right mirrors this: the same numbers put the icon centre at 0.8 and start the
                // text at 0.05.
                this.anchorYEdge = (1.0f - (widthRatio / 2.0f)) - this.marginRatio;
                this.anchorYFactor = 0.5f;
                if (this.secondaryIcon == null) {
                    this.anchorX = 0.5f;
                    this.anchorXMid = 0.5f;
                    this.anchorXRight = 0.5f;
                    break;
                } else {
                    float offset = this.marginRatio + 0.0f;
                    this.anchorX = offset;
                    this.anchorXMid = offset;
                    this.anchorXRight = offset;
                    break;
                }
            case 4: //Bottom
                // Bottom and top centre the icon horizontally, 0.7 or 0.3 of the height down from
                // the top edge.
                this.anchorYEdge = 0.5f;
                this.anchorYFactor = 0.7f;
                break;
            case 5: //Top
                this.anchorYEdge = 0.5f;
                this.anchorYFactor = 0.3f;
                break;
        }
        float dx = this.iconIndex == 1 ? this.primaryOffsetX : this.secondaryOffsetX;
        float dy = this.iconIndex == 1 ? this.primaryOffsetY : this.secondaryOffsetY;
        // drawX goes right from the left edge by anchorYEdge of the width and drawY down from the
        // top by anchorYFactor of the height, both then shifted by the chosen offsets.
        this.drawX = RectFactory.toClipX(this.bounds.left) + (this.anchorYEdge * this.textWidthPx) + dx;
        this.drawY = (RectFactory.toClipY(this.bounds.top) - (this.anchorYFactor * this.textHeightPx)) + dy;
        // Each pair of fractions becomes a point: anchorX with anchorXUpper for the first of two
        // lines, anchorXMid with anchorXLower for the second, and anchorXRight with anchorYCenter
        // for a lone line; the 0.475 and 0.525 defaults put two lines just above and below the
        // middle.
        this.anchorPxLeft = Strings.widthToUnits(this.bounds, this.anchorX, this.bounds.left);
        this.anchorPxTop = Strings.scaledHeight(this.bounds, this.anchorXUpper, this.bounds.top);
        this.anchorPxX = Strings.widthToUnits(this.bounds, this.anchorXMid, this.bounds.left);
        this.anchorPxY = Strings.scaledHeight(this.bounds, this.anchorXLower, this.bounds.top);
        this.anchorPxRight = Strings.widthToUnits(this.bounds, this.anchorXRight, this.bounds.left);
        this.anchorPxBottom = Strings.scaledHeight(this.bounds, this.anchorYCenter, this.bounds.top);
    }

    /**
     * Copies the rectangle in and lays the label out again; an unchanged rectangle does nothing.
     */
    public TextLabel setBounds(RectF bounds) {
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            updateLayout();
            layoutLines();
        }
        return this;
    }

    /**
     * Draws the icon and the text lines placed by updateLayout. Outside ambient the secondary icon
     * is drawn, in ambient the primary (burn-in) icon. An image keeping its own colours is drawn
     * with paddingArray; an icon takes iconColor. Both text lines take textColor; the prefix is
     * part of the same text, so titleColor is not used here.
     */
    public void draw(float[] textColor, float[] titleColor, float[] iconColor, boolean ambient) {
        Model icon = ambient ? this.primaryIcon : this.secondaryIcon;
        if (icon != null && !this.position.equals(IconPosition.NONE)) {
            Matrix.setIdentityM(sDefaults.modelMatrix, 0);
            Matrix.translateM(sDefaults.modelMatrix, 0, this.drawX, this.drawY, 0.0f);
            Matrix.scaleM(sDefaults.modelMatrix, 0, this.secondaryWidth, this.secondaryHeight, 1.0f);
            Matrix.multiplyMM(sDefaults.mvpMatrix, 0, sDefaults.viewProjectionMatrix, 0, sDefaults.modelMatrix, 0);
            // Both icons are drawn at drawX and drawY with secondaryWidth and secondaryHeight, so
            // the ambient icon takes the secondary icon's size.
            this.config.draw(icon, sDefaults.mvpMatrix, this.iconPresent ? this.paddingArray : iconColor);
        }
        // Text beside an icon starts at the anchor; without a side icon it is centred on it.
        boolean sideIcon = this.secondaryIcon != null
                && (this.position.equals(IconPosition.LEFT) || this.position.equals(IconPosition.RIGHT));
        boolean hasFirst = !this.primaryText.isEmpty();
        boolean hasSecond = !this.secondaryText.isEmpty();
        if (hasFirst && hasSecond) {
            // With two lines, a side icon anchors the first line by its lower left and the second
            // by its upper left, so both start at the text column; otherwise the lines meet at the
            // centre, one above the other.
            applyLayout(textColor, this.anchorPxLeft, this.anchorPxTop, sideIcon ? this.lowerLeftPos : this.centerXBottomPos);
            TextSprite second = this.secondaryText;
            second.positionX = this.anchorPxX;
            second.positionY = this.anchorPxY;
            second.anchor = sideIcon ? this.upperLeftPos : this.centerXTopPos;
            second.draw(textColor);
        } else if (hasFirst) {
            if (this.position.equals(IconPosition.BOTTOM) && this.secondaryIcon != null) {
                // The icon takes the lower part, so the single line sits in the upper slot.
                applyLayout(textColor, this.anchorPxLeft, this.anchorPxTop, this.centerXBottomPos);
            } else {
                // A lone line sits at the single-line anchor, left-aligned and vertically centred
                // beside a side icon, and centred both ways otherwise.
                applyLayout(textColor, this.anchorPxRight, this.anchorPxBottom, sideIcon ? this.centerYLeftPos : this.centerXYPos);
            }
        } else if (hasSecond) {
            // A second line on its own, as layoutLines leaves it for a top icon, hangs from the
            // second-line anchor by its top centre.
            TextSprite second = this.secondaryText;
            second.positionX = this.anchorPxX;
            second.positionY = this.anchorPxY;
            second.anchor = this.centerXTopPos;
            second.draw(textColor);
        }
    }

    /**
     * The declaration order matters, because updateLayout and layoutLines switch on ordinal. Each
     * value carries the icon size factor used for circular images and the one used for other
     * icons.
     */
    public enum IconPosition {
        CUSTOM(0.0f, 0.0f),
        NONE(0.0f, 0.0f),
        LEFT(0.8f, 0.65f),
        RIGHT(0.8f, 0.65f),
        BOTTOM(0.35f, 0.35f),
        TOP(0.35f, 0.35f);

        public float widthFactor;
        public float heightFactor;

        IconPosition(float partFactor, float offsetFactor) {
            this.widthFactor = partFactor;
            this.heightFactor = offsetFactor;
        }
    }
}
