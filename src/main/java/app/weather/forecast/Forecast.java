/*
 * Holds one forecast reply as raw text, plus the request URL and the time the request was built. A
 * text starting with "Error: " marks a failed fetch or parse, and isValid checks for that prefix.
 * The data getters here return fixed zero, true or empty values. ForecastRequester also uses this
 * type to carry a built URL in respond.
 */
package app.weather.forecast;

import com.solrerio.weatherapi.fio.DailyData;

public class Forecast {

    public String respond;
    public String request;
    public long requestTimestamp = 0;

    public Forecast() {}

    public Forecast(String json) {
        this.respond = json;
    }

    public long getDataTimestamp() {
        return 0;
    }

    public boolean isDayTime() {
        return true;
    }

    public float getTemperatureMin(boolean celsius, boolean minusSign) {
        return 0.0F;
    }

    public float getTemperatureMax(boolean celsius, boolean minusSign) {
        return 0.0F;
    }

    public long getSunriseTime() {
        return 0;
    }

    public long getSunsetTime() {
        return 0;
    }

    public boolean isValid() {
        // A null respond counts as invalid, and so does any text carrying the "Error: " prefix
        // that ForecastFetcher and ForecastRequester put on failures.
        return respond != null && !respond.startsWith("Error: ");
    }

    public float getTemperature(boolean imperial, boolean minus) {
        return 0.0F;
    }

    public float getPrecipIntensity() {
        return 0.0F;
    }

    public DailyData[] getDailyForecastData(boolean isCelsius, boolean signed) {
        return new DailyData[0];
    }

    public int getWeatherCode() {
        return 0;
    }

    @Override
    public String toString() {
        return respond;
    }
}
