/*
 * Wraps a cached Forecast together with the unit its values are stored in, and builds WeatherData
 * in any requested unit. set replaces both fields together. The other methods read cwd and
 * tolerate it being null. shouldUseCache decides from the forecast's timestamp whether the cached
 * data is still fresh.
 */
package com.solrerio.common.data;

import app.weather.forecast.Forecast;
import com.solrerio.common.data.WeatherData.TemperatureUnit;
import com.solrerio.common.data.WeatherData.WeatherCode;

public class WeatherResponseData {
    public static final String TAG = "WeatherResponseData";
    public Forecast cwd;
    public TemperatureUnit unit;

    /**
     * Returns null when there is no valid forecast. Each temperature call receives two flags,
     * whether the stored unit is imperial and whether the requested one is, so the Forecast can
     * convert between them.
     */
    public WeatherData buildResponse(TemperatureUnit temperatureUnit) {
        if (this.cwd == null || !this.cwd.isValid()) {
            return null;
        }
        WeatherData weatherData = new WeatherData();
        weatherData.temp = this.cwd.getTemperature(this.unit == TemperatureUnit.IMPERIAL, temperatureUnit == TemperatureUnit.IMPERIAL);
        weatherData.unit = temperatureUnit;
        weatherData.timeStamp = getDataTimestamp();
        weatherData.sunriseTime = this.cwd.getSunriseTime();
        weatherData.sunsetTime = this.cwd.getSunsetTime();
        weatherData.tempMin = this.cwd.getTemperatureMin(this.unit == TemperatureUnit.IMPERIAL, temperatureUnit == TemperatureUnit.IMPERIAL);
        weatherData.tempMax = this.cwd.getTemperatureMax(this.unit == TemperatureUnit.IMPERIAL, temperatureUnit == TemperatureUnit.IMPERIAL);
        weatherData.precipIntensity = this.cwd.getPrecipIntensity();
        // Codes past the end of the enum fall back to SUNNY2. The enum has 24 values, so code 30
        // becomes SUNNY2 and code 16 becomes SUNNY.
        weatherData.weatherCode = WeatherCode.values().length > this.cwd.getWeatherCode() ? WeatherCode.values()[this.cwd.getWeatherCode()] : WeatherCode.SUNNY2;
        weatherData.dailyForecastData = this.cwd.getDailyForecastData(this.unit == TemperatureUnit.IMPERIAL, temperatureUnit == TemperatureUnit.IMPERIAL);
        return weatherData;
    }

    /**
     * A value of 0 marks "no data", and shouldUseCache treats 0 as unusable.
     */
    public long getDataTimestamp() {
        if (this.cwd == null) {
            return 0;
        }
        return this.cwd.getDataTimestamp();
    }

    /**
     * With no forecast this defaults to daytime.
     */
    public boolean isDayTime() {
        return this.cwd == null || this.cwd.isDayTime();
    }

    public void set(Forecast forecast, TemperatureUnit temperatureUnit) {
        this.cwd = forecast;
        this.unit = temperatureUnit;
    }

    /**
     * Returns true only for a valid forecast with a non-zero timestamp that is at most j ms old.
     * For example, with timestamp 1,000,000, now 1,500,000 and j 600,000, the age is 500,000,
     * which is not above j, so the result is true. An age exactly equal to j still counts as
     * fresh.
     */
    public boolean shouldUseCache(long j) {
        long dataTimestamp = getDataTimestamp();
        boolean z = false;
        if (!(this.cwd == null || !this.cwd.isValid() || dataTimestamp == 0)) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - dataTimestamp > j) {
                z = true;
            }
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append("- Weather: stale cache -> request. now=");
                sb.append(currentTimeMillis);
                sb.append(" - getDataTimestamp=");
                sb.append(dataTimestamp);
                sb.append(" > ");
                sb.append(j);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("- Weather: fresh cache. now=");
                sb2.append(currentTimeMillis);
                sb2.append(" - getDataTimestamp=");
                sb2.append(dataTimestamp);
                sb2.append(" < ");
                sb2.append(j);
            }
            return !z;
        }
        return false;
    }
}
