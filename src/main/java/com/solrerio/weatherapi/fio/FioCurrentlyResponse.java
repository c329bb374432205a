/*
 * Adapts a parsed forecast response to the Forecast interface. Each getter reads the currently
 * block or the first daily entry, and returns 0 (true for daytime) when that block is absent.
 * Temperatures are converted between Fahrenheit and Celsius on request, and times given in seconds
 * come back as milliseconds. The icon text, together with precipitation intensity, selects a
 * WeatherIcon, whose ordinal is the weather code. Serialization uses the shared ForecastHolder
 * client, created on first use.
 */
package com.solrerio.weatherapi.fio;

import app.watchface.BitmapUtils;
import app.weather.forecast.ForecastFetcher;
import app.weather.forecast.ForecastHolder;
import app.weather.forecast.Forecast;

import com.google.gson.annotations.Expose;

public class FioCurrentlyResponse extends Forecast {
    @Expose
    public Daily daily;
    @Expose
    public Currently currently;

    /**
     * Precipitation intensity at or above this value makes the icon a thunderstorm, whatever the
     * icon text says.
     */
    public static final float THUNDERSTORM_PRECIP_INTENSITY = 0.75f;

    @Override
    public boolean isValid() {
        // Only the currently block decides validity; daily data alone does not make a response
        // valid.
        return (currently != null);
    }

    public String toJson() {
        // Creates the shared holder lazily so its client exists before serializing.
        if (ForecastHolder.instance == null) {
            ForecastHolder.instance = new ForecastHolder();
        }
        return ForecastHolder.instance.client.toJson(this);
    }

    public String toString() {
        if (isValid()) {
            return toJson();
        } else {
            // An invalid response prints the stored respond text instead of JSON.
            return respond;
        }
    }

    /**
     * Converts only when the two units differ. For example, 50 F to Celsius gives (50-32)/1.8 =
     * 10, and 10 C to Fahrenheit gives 1.8*10+32 = 50.
     */
    private float convertTemperature(boolean sourceFahr, boolean targetFahr, float temp) {
        if (sourceFahr && !targetFahr) {
            // fahrenheit to celsius
            temp = (temp - 32f) / 1.8f;
        } else if (!sourceFahr && targetFahr) {
            // celsius to fahrenheit
            temp = 1.8f * temp + 32f;
        }
        return temp;
    }

    public static ForecastFetcher.WeatherIcon getWeatherCode(Currently currently) {
        // Intensity is checked first, so 0.8 yields THUNDER_STORM even for clear-day.
        if (currently.precipIntensity >= THUNDERSTORM_PRECIP_INTENSITY) {
            return ForecastFetcher.WeatherIcon.THUNDER_STORM;
        }
        String icon = currently.icon;
        if (icon.equalsIgnoreCase("clear-day")) {
            return ForecastFetcher.WeatherIcon.SUNNY2;
        }
        if (icon.equalsIgnoreCase("clear-night")) {
            return ForecastFetcher.WeatherIcon.CLEAR_NIGHT;
        }
        if (icon.equalsIgnoreCase("partly-cloudy-day")) {
            return ForecastFetcher.WeatherIcon.PARTLY_CLOUDY;
        }
        if (icon.equalsIgnoreCase("partly-cloudy-night")) {
            return ForecastFetcher.WeatherIcon.PARTLY_CLOUDY_NIGHT;
        }
        if (icon.equalsIgnoreCase("cloudy")) {
            return ForecastFetcher.WeatherIcon.CLOUDY;
        }
        // From here on the checks are substring matches taken in order, so an icon containing both
        // rain and snow maps to RAIN. Anything unmatched falls through to SUNNY2.
        if (icon.contains("rain")) {
            return ForecastFetcher.WeatherIcon.RAIN;
        }
        if (icon.contains("snow")) {
            return ForecastFetcher.WeatherIcon.SNOW;
        }
        if (icon.contains("sleet")) {
            return ForecastFetcher.WeatherIcon.SNOW_ICE;
        }
        if (icon.contains("wind")) {
            return ForecastFetcher.WeatherIcon.WINDY;
        }
        if (icon.contains("fog")) {
            return ForecastFetcher.WeatherIcon.FOG1;
        }
        if (icon.contains("thunderstorm")) {
            return ForecastFetcher.WeatherIcon.THUNDER_STORM;
        }
        return ForecastFetcher.WeatherIcon.SUNNY2;
    }

    @Override
    public DailyData[] getDailyForecastData(boolean sourceFahr, boolean targetFahr) {
        // A missing daily block gives an empty array, like the 0 of the single-day getters.
        if (daily == null || daily.data == null) {
            return new DailyData[0];
        }
        // Converting branches fill fresh copies; for example, a high of 68 F becomes 20 C in the
        // copy only.
        DailyData datas[] = new DailyData[daily.data.length];
        if (sourceFahr && !targetFahr) {
            for (int i = 0; i < datas.length; i++) {
                datas[i] = new DailyData(daily.data[i]);
                datas[i].temperatureHigh = BitmapUtils.fahrenheitToCelsius(datas[i].temperatureHigh);
                datas[i].temperatureLow = BitmapUtils.fahrenheitToCelsius(datas[i].temperatureLow);
            }
            return datas;
        }
        if (!sourceFahr && targetFahr) {
            for (int i = 0; i < datas.length; i++) {
                datas[i] = new DailyData(daily.data[i]);
                datas[i].temperatureHigh = BitmapUtils.celsiusToFahrenheit(datas[i].temperatureHigh);
                datas[i].temperatureLow = BitmapUtils.celsiusToFahrenheit(datas[i].temperatureLow);
            }
            return datas;
        }
        // With no conversion, the parsed array itself is returned, so a caller that changes it
        // changes this response.
        return daily.data;
    }

    @Override
    public float getPrecipIntensity() {
        return (currently == null) ? 0f : currently.precipIntensity;
    }

    @Override
    public int getWeatherCode() {
        // The code is the enum ordinal, so it shifts if WeatherIcon constants are reordered.
        return (currently == null) ? 0 : getWeatherCode(currently).ordinal();
    }

    @Override
    public long getDataTimestamp() {
        if (currently == null) return 0;
        // A zero time falls back to requestTimestamp, returned without scaling.
        if (currently.time == 0) return requestTimestamp;
        // For example, 1,500,000,000 s becomes 1,500,000,000,000 ms, well within a long.
        return currently.time * 1000;  // converting to ms
    }

    @Override
    public long getSunriseTime() {
        if (daily == null || daily.data == null || daily.data.length == 0) {
            return 0;
        } else {
            // Only the first daily entry is read, and its seconds are scaled to milliseconds.
            return daily.data[0].sunriseTime * 1000;
        }
    }

    @Override
    public long getSunsetTime() {
        if (daily == null || daily.data == null || daily.data.length == 0) {
            return 0;
        } else {
            return daily.data[0].sunsetTime * 1000;
        }
    }

    @Override
    public float getTemperature(boolean sourceFahr, boolean targetFahr) {
        return (currently == null) ? 0 : convertTemperature(sourceFahr, targetFahr, currently.temperature);
    }

    @Override
    public float getTemperatureMax(boolean sourceFahr, boolean targetFahr) {
        if (daily == null || daily.data == null || daily.data.length == 0) {
            return 0;
        } else {
            // The maximum comes from the first daily entry's high, converted the same way as the
            // current temperature.
            return convertTemperature(sourceFahr, targetFahr, daily.data[0].temperatureHigh);
        }
    }

    @Override
    public float getTemperatureMin(boolean sourceFahr, boolean targetFahr) {
        if (daily == null || daily.data == null || daily.data.length == 0) {
            return 0;
        } else {
            return convertTemperature(sourceFahr, targetFahr, daily.data[0].temperatureLow);
        }
    }

    @Override
    public boolean isDayTime() {
        // With no data, daytime is assumed; otherwise night icons such as clear-night lack "day"
        // and give false.
        return (currently == null) ? true : currently.icon.contains("day");
    }
}
