/*
 * Picks and drives one drawing helper per Wear OS complication type, and holds the latest
 * ComplicationData along with the shared colours and bounds. setComplicationData stores the data,
 * records its type and pushes text, titles, icons, images or range values into the helper for that
 * type. draw is then called each frame and dispatches on the stored type, re-reading
 * time-dependent texts about once a second and passing on only strings that changed. updateBounds
 * fans one rectangle out to all six helpers, while setBounds only records rawBounds and the tap
 * mesh rectangle. initTapModel must run before drawTapFeedback, which otherwise only logs an
 * error.
 */
package app.complication.model;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import app.text.render.Colors;
import app.watchface.RoundedRectMesh;

public class ComplicationRenderer {
    public static final String TAG = ComplicationRenderer.class.getSimpleName();
    /**
     * Last data given to setComplicationData; while it is null, draw never refreshes texts and the
     * type stays TYPE_NOT_CONFIGURED, so nothing is drawn.
     */
    public ComplicationData complicationData;
    public LabelLayout shortTextRenderer;
    public IconBadgeState iconRenderer;
    public ProgressRing rangedRenderer;
    public TextLabel longTextRenderer;
    public IconRenderer smallImageRenderer;
    public ComplicationLayer largeImageRenderer;
    public Context context;
    public float[] iconColor;
    public float[] textColor;
    public float[] secondaryColor;
    /**
     * When true, missing short or long text is shown as "--"; when false, it is shown as an empty
     * string.
     */
    public boolean showPlaceholder = true;
    public boolean enabled = true;
    /**
     * One of the ComplicationData.TYPE_* constants, taken from the data; it selects the branch in
     * both draw and setComplicationData.
     */
    public int complicationType;
    public float scale = 1;
    /**
     * bounds is the rectangle handed to every helper through updateBounds, while rawBounds is only
     * recorded by the constructor and setBounds and never reaches the helpers.
     */
    public RectF bounds;
    public RectF rawBounds;
    public RoundedRectMesh tapModel;
    /**
     * Time in milliseconds of the last text refresh in draw; starting at 0 makes the first draw
     * that has data refresh at once.
     */
    public long lastUpdateTime = 0;
    /**
     * Last strings pushed during draw, compared each second so unchanged text is not set again;
     * the long text case reuses these same two fields.
     */
    public String lastShortText = "";
    public String lastShortTitle = "";

    /**
     * All three colours start as the same shared array, and any writes to one are visible through
     * the others. The bounds are copied, not kept, so later changes to the caller's rectangle have
     * no effect.
     */
    public ComplicationRenderer(Context context, RectF bounds) {
        super();
        iconColor = Colors.WHITE;
        textColor = Colors.WHITE;
        secondaryColor = Colors.WHITE;
        complicationType = ComplicationData.TYPE_NOT_CONFIGURED;
        shortTextRenderer = new LabelLayout();
        iconRenderer = new IconBadgeState();
        rangedRenderer = new ProgressRing();
        longTextRenderer = new TextLabel();
        smallImageRenderer = new IconRenderer();
        largeImageRenderer = new ComplicationLayer();
        this.bounds = new RectF();
        this.rawBounds = new RectF();
        this.context = context;
        // updateBounds writes into this.bounds and all six helpers, so it can only run after they
        // are created above.
        updateBounds(bounds);
        rawBounds.set(bounds);
        if (this.tapModel != null)
            this.tapModel.bounds = bounds;
    }

    public void draw(boolean ambient, boolean forceUpdate) {
        // These stay empty unless a refresh is due; initData then guards every compare below, so
        // the helpers keep their earlier text between refreshes.
        String shortText = "";
        String shortTitle = "";
        String longText = "";
        String longTitle = "";
        boolean initData = false;
        long now = System.currentTimeMillis();
        // Texts are refreshed at most about once per second.
        if (now - lastUpdateTime >= 990 && this.complicationData != null) {
            // Example: with lastUpdateTime at 10000, a frame at 10985 skips the refresh (985 <
            // 990), while one at 10990 takes it and moves lastUpdateTime to 10990.
            lastUpdateTime = now;
            shortText = getShortTextString(this.complicationData, now);
            shortTitle = getShortTitleString(this.complicationData, now);
            longText = getLongTextString(this.complicationData, now);
            longTitle = getLongTitleString(this.complicationData, now);
            initData = true;
        }
        switch (this.complicationType) {
            case android.support.wearable.complications.ComplicationData.TYPE_SHORT_TEXT:
            case android.support.wearable.complications.ComplicationData.TYPE_NO_PERMISSION:
                if (initData) {
                    // The short text layout's forceUpdate flag pushes the text even when it equals
                    // the cached string.
                    if (!shortText.equals(lastShortText) || shortTextRenderer.forceUpdate) {
                        shortTextRenderer.setText(shortText);
                        lastShortText = shortText;
                    }
                    if (!shortTitle.equals(lastShortTitle) || shortTextRenderer.forceUpdate) {
                        shortTextRenderer.setTitle(shortTitle);
                        lastShortTitle = shortTitle;
                    }
                }
                // Layout runs on every frame, whether or not the text changed; the caller's
                // forceUpdate is passed straight through.
                shortTextRenderer.layout(ambient, forceUpdate, this.textColor, this.secondaryColor, this.iconColor, false);
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_LARGE_IMAGE:
                this.largeImageRenderer.draw();
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_LONG_TEXT:
                if (initData) {
                    // Compared against the short-text cache fields, and without a forceUpdate
                    // check, unlike the short text case.
                    if (!longText.equals(lastShortText)) {
                        longTextRenderer.setText(longText);
                        lastShortText = longText;
                    }
                    if (!longTitle.equals(lastShortTitle)) {
                        longTextRenderer.setPrefix(longTitle);
                        lastShortTitle = longTitle;
                    }
                }
                longTextRenderer.draw(this.textColor, this.secondaryColor, this.iconColor, ambient);
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_NO_DATA:
                // The placeholder text set by setComplicationData is drawn with draw rather than
                // layout.
                shortTextRenderer.draw(ambient, this.textColor, this.secondaryColor, this.iconColor);
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_NOT_CONFIGURED:
                // An unconfigured slot draws nothing.
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_RANGED_VALUE:
                if (initData) {
                    if (!shortText.equals(lastShortText) || shortTextRenderer.forceUpdate) {
                        // The ring's label gets the text only while the ring's showText is false,
                        // but the cache is updated either way so the same string is not compared
                        // again; the shortTextRenderer's forceUpdate flag decides here too.
                        if (!rangedRenderer.showText) {
                            rangedRenderer.labelLayout.setText(shortText);
                        }
                        lastShortText = shortText;
                    }
                    if (!shortTitle.equals(lastShortTitle) || shortTextRenderer.forceUpdate) {
                        rangedRenderer.labelLayout.setTitle(shortTitle);
                        lastShortTitle = shortTitle;
                    }
                }
                rangedRenderer.drawAll(ambient, this.textColor, this.secondaryColor, this.iconColor);
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_SMALL_IMAGE:
                smallImageRenderer.drawIfShown(ambient);
                break;
            case android.support.wearable.complications.ComplicationData.TYPE_ICON:
                iconRenderer.draw(ambient, this.iconColor);
                break;
            default:
                // Any other type draws nothing.
                break;
        }
    }

    /**
     * Unlike updateBounds, this leaves this.bounds and the helpers untouched; the tap mesh
     * receives the caller's rectangle object itself, and the method returns this so calls can be
     * chained.
     */
    public ComplicationRenderer setBounds(RectF bounds) {
        rawBounds.set(bounds);
        if (this.tapModel != null)
            this.tapModel.bounds = bounds;
        return this;
    }

    public void setComplicationData(ComplicationData complicationData, long now) {
        this.complicationData = complicationData;
        // Null data resets the type so draw shows nothing, and returns before getType can be
        // called on null.
        if (complicationData == null) {
            complicationType = ComplicationData.TYPE_NOT_CONFIGURED;
            return;
        }
        complicationType = complicationData.getType();
        // Both strings are computed for every type; data without a short text or title yields "",
        // already cut to seven characters.
        String shortText = getShortTextString(complicationData, now);
        String shortTitle = this.getShortTitleString(complicationData, now);
        switch (complicationType) {
            case ComplicationData.TYPE_ICON:
                this.iconRenderer.setPrimaryIcon(complicationData.getIcon(), this.context);
                // With an icon, the burn-in protection icon becomes the secondary icon or is
                // cleared; without one, both are cleared so icons from earlier data do not remain.
                if (complicationData.getIcon() != null) {
                    this.iconRenderer.setPrimaryIcon(complicationData.getIcon(), this.context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        this.iconRenderer.setSecondaryIcon(complicationData.getBurnInProtectionIcon(), this.context);
                    } else {
                        this.iconRenderer.setSecondaryIcon(null, null);
                    }
                } else {
                    this.iconRenderer.setPrimaryIcon(null, null);
                    this.iconRenderer.setSecondaryIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_SMALL_IMAGE:
                // The image is accepted only if its intrinsic area is below 10,000,000 pixels; for
                // example, 4000 × 3000 = 12,000,000 is rejected and the helper is cleared with
                // style -1.
                if (complicationData.getSmallImage() != null && this.getIconArea(complicationData.getSmallImage(), this.context) < 10000000) {
                    smallImageRenderer.setIcon(complicationData.getSmallImage(), complicationData.getImageStyle(), context);
                } else {
                    smallImageRenderer.setIcon(null, -1, context);
                }
                break;
            case ComplicationData.TYPE_NO_PERMISSION:
            case ComplicationData.TYPE_SHORT_TEXT:
                if (complicationData.getShortText() != null) {
                    // Uses the shortText computed above, so at most seven characters reach the
                    // layout.
                    shortTextRenderer.setText(shortText);
                } else {
                    if (showPlaceholder)
                        shortTextRenderer.setText(shortTextRenderer.upperCase ? "--".toUpperCase() : "--");
                    else
                        shortTextRenderer.setText(shortTextRenderer.upperCase ? "".toUpperCase() : "");
                }
                // The regular icon goes to the shadow icon slot and the burn-in protection icon to
                // the main icon slot; each slot is cleared when its icon is absent.
                if (complicationData.getIcon() != null) {
                    shortTextRenderer.setShadowIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        shortTextRenderer.setIcon(complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        shortTextRenderer.setIcon(null, null);
                    }
                } else {
                    shortTextRenderer.setShadowIcon(null, null);
                    shortTextRenderer.setIcon(null, null);
                }

                shortTextRenderer.setTitle(shortTitle);
                break;
            case ComplicationData.TYPE_NO_DATA:
                // No data always shows the placeholder or blank text, and the title and shadow
                // icon are cleared.
                if (showPlaceholder)
                    shortTextRenderer.setText(shortTextRenderer.upperCase ? "--".toUpperCase() : "--");
                else
                    shortTextRenderer.setText(shortTextRenderer.upperCase ? "".toUpperCase() : "");
                shortTextRenderer.setTitle("");
                shortTextRenderer.setShadowIcon(null, null);
                break;
            case ComplicationData.TYPE_RANGED_VALUE:
                // The value, minimum and maximum are handed to the ring unchanged.
                rangedRenderer.setProgressAnimated(complicationData.getValue(), complicationData.getMinValue(), complicationData.getMaxValue());
                if (!rangedRenderer.showText)
                    rangedRenderer.labelLayout.setText(shortText);
                rangedRenderer.labelLayout.setTitle(shortTitle);
                if (complicationData.getIcon() != null) {
                    rangedRenderer.labelLayout.setShadowIcon(complicationData.getIcon(), context);
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        rangedRenderer.labelLayout.setIcon(complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        rangedRenderer.labelLayout.setIcon(null, null);
                    }
                } else {
                    rangedRenderer.labelLayout.setShadowIcon(null, null);
                    rangedRenderer.labelLayout.setIcon(null, null);
                }
                break;
            case ComplicationData.TYPE_LONG_TEXT:
                if (complicationData.getLongText() != null) {
                    // Long text is not cut to seven characters, unlike short text.
                    longTextRenderer.setText(getLongTextString(complicationData, now));
                } else {
                    if (showPlaceholder) {
                        longTextRenderer.setText("--");
                    } else {
                        longTextRenderer.setText("");
                    }
                }
                if (complicationData.getLongTitle() != null) {
                    longTextRenderer.setPrefix(getLongTitleString(complicationData, now));
                } else {
                    longTextRenderer.setPrefix("");
                }
                // A small image takes precedence over an icon; the primary icon is then cleared
                // with style -1.
                if (complicationData.getSmallImage() != null) {
                    longTextRenderer.setSecondaryIcon(complicationData.getSmallImage(), complicationData.getImageStyle(), context);
                    longTextRenderer.setPrimaryIcon(null, -1, context);
                } else if (complicationData.getIcon() != null) {
                    Icon icon = complicationData.getIcon();
                    longTextRenderer.setSecondaryIcon(icon, -1, context);
                    // Icons are drawn with the caller's color instead of the label's own image color.
                    if (icon != null)
                        longTextRenderer.iconPresent = false;
                    if (complicationData.getBurnInProtectionIcon() != null) {
                        longTextRenderer.setPrimaryIconAuto(complicationData.getBurnInProtectionIcon(), context);
                    } else {
                        longTextRenderer.setPrimaryIconAuto(null, null);
                    }
                } else if (complicationData.getSmallImage() != null) {
                    if (complicationData.getIcon() == null)
                        longTextRenderer.setSecondaryIcon(null, -1, null);
                    if (complicationData.getBurnInProtectionIcon() == null)
                        longTextRenderer.setPrimaryIconAuto(null, null);
                } else {
                    // Neither an image nor an icon is present, so both icon slots are cleared.
                    longTextRenderer.setSecondaryIcon(null, -1, null);
                    longTextRenderer.setPrimaryIcon(null, -1, null);
                }
                break;
            case ComplicationData.TYPE_LARGE_IMAGE:
                // Uses the same 10,000,000 pixel area limit as small images, and clears the layer
                // otherwise.
                if (complicationData.getLargeImage() != null &&
                        getIconArea(complicationData.getLargeImage(), context) < 10000000)
                    largeImageRenderer.setIcon(complicationData.getLargeImage(), context);
                else largeImageRenderer.setIcon(null, context);
                break;
            default:
                // The type is already stored, so draw then falls to its default and draws nothing,
                // while the helpers keep whatever content they held before.
                Log.w(TAG, "Unhandled complication type in setComplicationData: " + this.complicationType);
        }
    }

    /**
     * Needs initTapModel to have created the mesh first; without it, nothing is drawn and an error
     * is logged.
     */
    public void drawTapFeedback() {
        float[] color = Colors.WHITE_HALF;
        if (this.tapModel != null)
            this.tapModel.drawRoundedRect(Float.MAX_VALUE);
        else Log.e(TAG, "Tap Model is not configured and cannot be drawn.");
    }

    /**
     * Copies the values into this.bounds but passes the caller's rectangle on to each helper;
     * rawBounds and the tap mesh are left unchanged.
     */
    public ComplicationRenderer updateBounds(RectF bounds) {
        this.bounds.set(bounds);
        shortTextRenderer.setBounds(bounds);
        rangedRenderer.setBounds(bounds);
        iconRenderer.setBounds(bounds);
        longTextRenderer.setBounds(bounds);
        smallImageRenderer.setBounds(bounds);
        largeImageRenderer.setBounds(bounds);
        return this;
    }

    /**
     * The same flag turns on shadows in both the short text label and the ring label and sets the
     * icon helper's active state.
     */
    public final void setAmbient(boolean ambient) {
        this.shortTextRenderer.setShadowEnabled(ambient);
        this.rangedRenderer.labelLayout.setShadowEnabled(ambient);
        this.iconRenderer.setActive(ambient);
    }

    /**
     * A replacement helper gets the current bounds at once, so it lines up with the others without
     * another updateBounds call.
     */
    public final void setLargeImageRenderer(ComplicationLayer largeImageRenderer) {
        this.largeImageRenderer = largeImageRenderer;
        this.largeImageRenderer.setBounds(this.bounds);
    }

    public final void setLongTextRenderer(TextLabel longTextRenderer) {
        this.longTextRenderer = longTextRenderer;
        this.longTextRenderer.setBounds(this.bounds);
    }

    /**
     * One array serves as both ends of the ring, giving a single colour; later writes to that
     * array show at both ends.
     */
    public void setRingColor(float[] color) {
        this.rangedRenderer.colorStart = color;
        this.rangedRenderer.colorEnd = color;
    }

    /**
     * As with the other setters, the new ring is sized to the current bounds right away.
     */
    public final void setRangedRenderer(ProgressRing rangedRenderer) {
        this.rangedRenderer = rangedRenderer;
        this.rangedRenderer.setBounds(this.bounds);
    }

    /**
     * The icon is loaded on every call, and the area is width × height of the drawable's intrinsic
     * size, capped at Integer.MAX_VALUE.
     */
    public final int getIconArea(Icon icon, Context context) {
        // The drawable is loaded again on each call; a null drawable gives an area of 0, which
        // passes the size checks in setComplicationData.
        Drawable drawable = icon.loadDrawable(context);
        if (drawable != null) {
            // Multiplying as long avoids int overflow: 50000 × 50000 = 2,500,000,000, which is
            // capped to 2,147,483,647.
            return (int) Math.min((long) drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight(), Integer.MAX_VALUE);
        } else return 0;
    }

    /**
     * Getter for enabled attribute.
     *
     * @return enabled value.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns text which can be used with a ComplicationRenderer. Is limited to 7 Symbols.
     *
     * @param shortText to convert
     * @return string version of shortText
     */
    public String getShortTextString(ComplicationData shortText, long now) {
        // Cuts by UTF-16 char count; for example, "Weekdays" (8 chars) becomes "Weekday", and text
        // that resolves to null becomes "".
        String returnText = "";
        if (shortText.getShortText() != null) {
            returnText = toStringOrEmpty(shortText.getShortText().getText(context, now));
            if (returnText.length() > 7)
                returnText = returnText.substring(0, 7);
        }
        return returnText;
    }

    /**
     * Returns text which can be used with a ComplicationRenderer. Is limited to 7 Symbols.
     *
     * @param shortText to convert
     * @return string version of shortText
     */
    public String getShortTitleString(ComplicationData shortText, long now) {
        // The title is resolved against the given time and cut to seven chars, just like the short
        // text.
        String returnText = "";
        if (shortText.getShortTitle() != null) {
            returnText = toStringOrEmpty(shortText.getShortTitle().getText(context, now));
            if (returnText.length() > 7)
                returnText = returnText.substring(0, 7);
        }
        return returnText;
    }

    public final String toStringOrEmpty(CharSequence returnText) {
        // Lets every text getter treat a null CharSequence as an empty string.
        return (returnText != null) ? returnText.toString() : "";
    }

    public final String getLongTextString(ComplicationData shortText, long now) {
        // The long text is resolved against the given time and, unlike the short strings, is never
        // truncated.
        String returnText = "";
        if (shortText.getLongText() != null) {
            returnText = toStringOrEmpty(shortText.getLongText().getText(context, now));
        }
        return returnText;
    }

    /**
     * Returns the long title as text which can be used with a ComplicationRenderer.
     *
     * @param shortText to convert
     * @return string version of the long title
     */
    public final String getLongTitleString(ComplicationData shortText, long now) {
        String returnText = "";
        // Returns "" when the data has no long title or when it resolves to null.
        if (shortText.getLongTitle() != null) {
            returnText = toStringOrEmpty(shortText.getLongTitle().getText(context, now));
        }
        return returnText;
    }

    public void initTapModel() {
        // Builds the mesh from the current this.bounds and replaces any earlier mesh; setBounds
        // only forwards rectangles to the mesh after this has run.
        tapModel = new RoundedRectMesh(bounds);
    }
}
