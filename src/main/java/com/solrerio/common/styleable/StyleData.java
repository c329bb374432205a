package com.solrerio.common.styleable;

import b.e.c.a.a_2;

/**
 * Style settings held as plain public fields, each marked with a_2. Colors appear both as a string
 * and as a float array of RGBA components; nothing in this class keeps the two forms in step.
 */
public class StyleData {
    @a_2
    public String dateColor;
    @a_2
    public String handColor;
    @a_2
    public String indexStyle;
    @a_2
    public String indexColor;
    @a_2
    public String letterColor;
    @a_2
    public String topColor;
    @a_2
    public String bottomColor;
    @a_2
    public String textColor;
    @a_2
    public String accentColor;
    @a_2
    public String timeZone;
    @a_2
    public String timeFontStyle;
    @a_2
    public String dialStyle;
    @a_2
    public String dialColor;
    @a_2
    public String popColor;

    /**
     * Colorized arrays are expected to hold RGBA components, so four entries per array.
     */
    @a_2
    public float[] dialColorizedRGBA;
    @a_2
    public float[] handColorizedRGBA;
    @a_2
    public float[] indexColorizedRGBA;
    @a_2
    public float[] letterColorizedRGBA;
    @a_2
    public float[] topColorizedRGBA;
    @a_2
    public float[] bottomColorizedRGBA;
    @a_2
    public float[] textColorizedRGBA;
    @a_2
    public float[] accentColorizedRGBA;
    @a_2
    public float[] popColorizedRGBA;

}
