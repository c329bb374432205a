/*
 * Holds a watch dial's color choices, some as strings and some as RGBA float arrays, and converts
 * them to and from JSON. Both directions go through the same client held by the DeviceInfo
 * singleton.
 */
package com.solrerio.common.data;

import app.fitness.DeviceInfo;
import com.google.gson.annotations.Expose;

public class DialStyleData {
    @Expose
    public String dateColor;
    @Expose
    public String dayColor;
    @Expose
    public float[] dayColorRGBA;
    @Expose
    public String dialColor;
    @Expose
    public float[] dialColorRGBA;
    @Expose
    public String digitsColor;
    @Expose
    public float[] digitsColorRGBA;
    @Expose
    public String eyeColor;
    @Expose
    public String gemColor;
    @Expose
    public String handColor;
    @Expose
    public String indexColor;
    @Expose
    public String outerDialColor;
    @Expose
    public String popColor;

    /**
     * Reads back strings produced by toJson, since both use the same shared client instance.
     */
    public static DialStyleData newInstance(String str) {
        return DeviceInfo.getInstance().client.fromJson(str, DialStyleData.class);
    }

    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(this);
    }
}
