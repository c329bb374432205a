/*
 * Holds one watch face's style settings as public fields, each marked @Expose so that a Gson
 * instance keeping only annotated fields reads and writes them. Colors are stored both as strings
 * and as float RGBA arrays.
 */
package com.solrerio.wearables.fenbetec.fs.util;

import com.google.gson.annotations.Expose;

import com.solrerio.common.styleable.StyleData;

public class FSStyleData extends StyleData {
    @Expose
    public int styleId;
    @Expose
    public String displayStyle;
    @Expose
    public String Color;
    @Expose
    public String secondColor;
    @Expose
    public String infoColor;
    @Expose
    public String gmtColor;
    @Expose
    public String ringColor;
    @Expose
    public String crystalColor;
    @Expose
    public String backgroundColor;
    @Expose
    public String digitColor;
    @Expose
    public String glitzStyle;
    @Expose
    public String metalColor;
    @Expose
    public float[] secondColorizedRGBA;
    @Expose
    public float[] infoColorizedRGBA;
    @Expose
    public float[] gmtColorizedRGBA;
    @Expose
    public float[] ringColorizedRGBA;
    @Expose
    public float[] digitColorizedRGBA;
    @Expose
    public float[] backgroundColorizedRGBA;
    /**
     * Both toggles start false whenever an instance is built with the implicit no-argument
     * constructor.
     */
    @Expose
    public boolean isUsingDateToggle = false;
    @Expose
    public boolean isGMTToggle = false;
    @Expose
    public boolean logoOn;
    @Expose
    public boolean isBackgroundImageMode;

    @Expose
    public String timeZoneName;
}
