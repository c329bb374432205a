package app.complication.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;

import app.watchface.util.Strings;

/**
 * Holds a badge's two icon layers plus its placement, scale and derived pixel offsets; fields are
 * public and mutated in place.
 */
public class IconBadgeState {

    static final String TAG = IconBadgeState.class.getSimpleName();
    public ShadowRenderer backgroundState = new ShadowRenderer();
    public ShadowRenderer iconState = new ShadowRenderer();
    public boolean enabled = false;
    public boolean active = false;
    public boolean hasPrimaryIcon = false;
    public boolean hasSecondaryIcon = false;
    public float scaleX = 0.65f;
    public float scaleY = 0.65f;
    public RectF bounds = new RectF();
    public float pivotX = 0.5f;
    public float pivotY = 0.5f;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float widthPx = 0.0f;
    public float heightPx = 0.0f;
    // Inset of the icon on each side and width of its outline, as fractions of the bounds; both
    // shrink the drawn icon.
    public float paddingRatio = 0.0f;
    public float strokeRatio = 0.0f;
    // Icon colour set by the face; when set it replaces the tint the complication passes to draw.
    public float[] tint = null;

    /**
     * Only an actual change touches the background shadow, and the shadow is marked dirty only
     * when its flag flips, so repeated calls cost nothing.
     */
    public IconBadgeState setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            ShadowRenderer shadow = this.backgroundState;
            if (shadow.hasShadow != active) {
                shadow.hasShadow = active;
                shadow.dirty = true;
            }
        }
        return this;
    }

    /**
     * A null icon clears the flag but leaves the previously loaded image in the background
     * renderer; bounds are recomputed only for a non-null icon.
     */
    public IconBadgeState setPrimaryIcon(Icon icon, Context context) {
        if (icon != null) {
            this.backgroundState.setIcon(icon, context);
            this.hasPrimaryIcon = true;
            updateBounds();
        } else {
            this.hasPrimaryIcon = false;
        }
        return this;
    }

    /**
     * Unlike the primary icon, this does not call updateBounds.
     */
    public IconBadgeState setSecondaryIcon(Icon icon, Context context) {
        if (icon != null) {
            this.iconState.setIcon(icon, context);
            this.hasSecondaryIcon = true;
        } else {
            this.hasSecondaryIcon = false;
        }
        return this;
    }

    /**
     * Copies the rectangle in and recomputes placement; an unchanged rectangle does nothing.
     */
    public IconBadgeState setBounds(RectF bounds) {
        if (!this.bounds.equals(bounds)) {
            this.bounds.set(bounds);
            updateBounds();
        }
        return this;
    }

    /**
     * Outside ambient the primary icon is drawn in the tint; in ambient only the burn-in icon is
     * drawn, plain, when there is one.
     */
    public void draw(boolean ambient, float[] tint) {
        if (!ambient) {
            if (this.hasPrimaryIcon) {
                this.backgroundState.draw(this.offsetX, this.offsetY, this.widthPx, this.heightPx, this.tint != null ? this.tint : tint);
            }
        } else if (this.hasSecondaryIcon) {
            this.iconState.drawAt(this.offsetX, this.offsetY, this.widthPx, this.heightPx);
        }
    }

    /**
     * Size is bounds times scale times 4, e.g. a 10-wide bounds at scale 0.65 gives 26.
     */
    public final void updateBounds() {
        RectF primaryBound = this.bounds;
        float left = primaryBound.left;
        float x = Strings.widthToUnits(primaryBound, this.pivotX, left);
        this.offsetX = x;
        this.offsetY = Strings.scaledHeight(this.bounds, this.pivotY, this.bounds.top);
        this.widthPx = this.bounds.width() * (this.scaleX - 2 * (this.paddingRatio + this.strokeRatio)) * 4.0f;
        this.heightPx = this.bounds.height() * (this.scaleY - 2 * (this.paddingRatio + this.strokeRatio)) * 4.0f;
    }

    public IconBadgeState setTint(float[] tint) {
        this.tint = tint;
        return this;
    }
}
