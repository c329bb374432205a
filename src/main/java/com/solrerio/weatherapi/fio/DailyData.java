/*
 * One day of forecast data, read by Gson, with a copy constructor so temperatures can be converted
 * without touching the parsed original.
 */
package com.solrerio.weatherapi.fio;

import com.google.gson.annotations.Expose;

public class DailyData {
    @Expose
    public long sunriseTime;
    @Expose
    public long sunsetTime;
    @Expose
    public float moonPhase;
    @Expose
    public float temperatureLow;
    @Expose
    public float temperatureHigh;
    @Expose
    public float precipIntensity;
    @Expose
    public String icon;

    /**
     * getDailyForecastData uses this copy to change temperatures while leaving the response's own
     * entry unchanged.
     */
    public DailyData(final DailyData dailyData) {
        super();

        sunriseTime = dailyData.sunriseTime;
        sunriseTime = dailyData.sunriseTime;
        sunsetTime = dailyData.sunsetTime;
        moonPhase = dailyData.moonPhase;
        temperatureLow = dailyData.temperatureLow;
        temperatureHigh = dailyData.temperatureHigh;
        precipIntensity = dailyData.precipIntensity;
        icon = dailyData.icon;
    }

    @Override public String toString() {
        // The int casts truncate toward zero, so 21.9 prints as 21 and -3.7 as -3.
        return "Temperature High:" + (int) temperatureHigh + " - Temperature Low:" + (int) temperatureLow + " - Icon: " + icon;
    }
}
