/*
 * Carries a weather snapshot for the watch face: current, minimum and maximum temperatures,
 * precipitation, sun times, a daily forecast and a condition code. It serializes to and from JSON
 * through the shared client in DeviceInfo. It also picks a default temperature unit from a
 * locale's country code.
 */
package com.solrerio.common.data;

import app.fitness.DeviceInfo;
import com.solrerio.weatherapi.fio.DailyData;
import com.google.gson.annotations.Expose;

import java.util.Locale;

public class WeatherData {
    @Expose
    public DailyData[] dailyForecastData;
    @Expose
    public String location;
    @Expose
    public float precipIntensity;
    @Expose
    public long sunriseTime;
    @Expose
    public long sunsetTime;
    @Expose
    public float temp;
    @Expose
    public float tempMax;
    @Expose
    public float tempMin;
    @Expose
    public long timeStamp;
    @Expose
    public TemperatureUnit unit;
    @Expose
    public WeatherCode weatherCode;

    public enum TemperatureUnit {
        IMPERIAL,
        METRIC,
        KELVIN
    }

    /**
     * Order matters, because getWeatherCodeIndex returns the ordinal and WeatherResponseData maps
     * integer codes by position. Reordering or inserting values changes which condition each
     * number means.
     */
    public enum WeatherCode {
        PARTLY_CLOUDY_SNOW,
        RAIN,
        SNOW,
        PARTLY_CLOUDY_NIGHT,
        PARTLY_CLOUDY_NIGHT_RAIN,
        PARTLY_CLOUDY_NIGHT_RAIN_SNOW,
        FOG1,
        FOG2,
        HUMID1,
        FOG3,
        HUMID2,
        HUMID3,
        SNOW_ICE,
        WINDY,
        CLEAR_NIGHT,
        CLOUDY,
        PARTLY_CLOUDY,
        PARTLY_CLOUDY_RAIN,
        SUNNY,
        SUNNY2,
        SUNRISE,
        SUNSET,
        CLEAR_NIGHT2,
        THUNDER_STORM
    }

    /**
     * Switches on the hash code first and then confirms with equals. US, LR and MM give IMPERIAL,
     * and every other country, including an empty one, gives METRIC; KELVIN is never returned. For
     * example, Locale.US has "US", so c becomes 0 and the result is IMPERIAL, while Locale.UK's
     * "GB" matches no case and gives METRIC.
     */
    public static TemperatureUnit getTemperatureUnitForLocale(Locale locale) {
        String country = locale.getCountry();
        char c = 65535;
        int hashCode = country.hashCode();
        if (hashCode != 2438) {
            if (hashCode != 2464) {
                if (hashCode == 2718 && country.equals("US")) {
                    c = 0;
                }
            } else if (country.equals("MM")) {
                c = 2;
            }
        } else if (country.equals("LR")) {
            c = 1;
        }
        return (c == 0 || c == 1 || c == 2) ? TemperatureUnit.IMPERIAL : TemperatureUnit.METRIC;
    }

    public static WeatherData newInstance(String str) {
        return DeviceInfo.getInstance().client.fromJson(str, WeatherData.class);
    }

    /**
     * weatherCode must be set, or the ordinal call throws a NullPointerException.
     */
    public int getWeatherCodeIndex() {
        return this.weatherCode.ordinal();
    }

    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(this);
    }
}
