/*
 * Holds a face's style choices as public fields, each marked with Gson's @Expose: colors, index,
 * dial and time font styles and a time zone as strings, plus float arrays for colorized RGBA
 * values of the dial, hand, index, letter, top, bottom, text, accent and pop parts.
 */
package com.solrerio.common.styleable;

import com.google.gson.annotations.Expose;

public class StyleData {
    @Expose
    public String dateColor;
    @Expose
    public String handColor;
    @Expose
    public String indexStyle;
    @Expose
    public String indexColor;
    @Expose
    public String letterColor;
    @Expose
    public String topColor;
    @Expose
    public String bottomColor;
    @Expose
    public String textColor;
    @Expose
    public String accentColor;
    @Expose
    public String timeZone;
    @Expose
    public String timeFontStyle;
    @Expose
    public String dialStyle;
    @Expose
    public String dialColor;
    @Expose
    public String popColor;

    /**
     * These arrays pair with the color strings above, except dateColor, which has no array; their
     * length is not checked here.
     */
    @Expose
    public float[] dialColorizedRGBA;
    @Expose
    public float[] handColorizedRGBA;
    @Expose
    public float[] indexColorizedRGBA;
    @Expose
    public float[] letterColorizedRGBA;
    @Expose
    public float[] topColorizedRGBA;
    @Expose
    public float[] bottomColorizedRGBA;
    @Expose
    public float[] textColorizedRGBA;
    @Expose
    public float[] accentColorizedRGBA;
    @Expose
    public float[] popColorizedRGBA;

}
