/*
 * The current-conditions block of a forecast response; time is in seconds and is scaled to
 * milliseconds by its reader.
 */
package com.solrerio.weatherapi.fio;

import com.google.gson.annotations.Expose;

public class Currently {
    @Expose
    public long time;
    @Expose
    public String icon;
    @Expose
    public float temperature;
    @Expose
    public float apparentTemperature;
    @Expose
    public float precipIntensity;
}
