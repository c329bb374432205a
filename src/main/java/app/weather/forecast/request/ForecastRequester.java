/*
 * Builds forecast-service URLs from a key, coordinates and a unit choice, and parses JSON replies
 * into Forecast objects. buildRequestUrl records requestTimeMillis, and parseForecast later copies
 * it, so the timestamp belongs to the most recently built URL.
 */
package app.weather.forecast.request;

import app.weather.forecast.Forecast;
import app.weather.forecast.ForecastHolder;
import app.weather.forecast.ForecastSource;
import com.google.gson.JsonSyntaxException;

import com.solrerio.weatherapi.fio.FioCurrentlyResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ForecastRequester implements ForecastSource {

    public String baseUrl;
    public DecimalFormat formatter;
    public long requestTimeMillis;
    public boolean imperialUnits = true;

    public String apiKey;

    public ForecastRequester(String apiKey) {
        this.apiKey = apiKey;

        // Without a key, the URL uses a literal placeholder in place of the key.
        if (apiKey == null) {
            baseUrl = "https://api.darksky.net/forecast/YOUR_API_KEY/";
        } else {
            baseUrl = "https://api.darksky.net/forecast/" + apiKey + "/";
        }

        String country = Locale.getDefault().getCountry();
        // Imperial units are the default only when the default locale's country is US, KY, BS or
        // BZ. setImperialUnits can override this.
        imperialUnits = country.equalsIgnoreCase("US") || country.equalsIgnoreCase("KY") || country.equalsIgnoreCase("BS") || country.equalsIgnoreCase("BZ");
    }

    public Forecast buildRequestUrl(float latitude, float longitude) {
        if (formatter == null) {
            // English symbols always give a dot as the decimal separator. The pattern keeps up to
            // seven fraction digits and drops trailing zeros, so 12.5 gives "12.5" and -0.25 gives
            // "-0.25".
            formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            formatter.applyPattern("#.#######");
        }
        StringBuilder builder = new StringBuilder(baseUrl).append(formatter.format((double) latitude)).append(",").append(formatter.format((double) longitude));
        requestTimeMillis = System.currentTimeMillis();
        // the "t" parameter changes with every request so cached responses are not reused
        builder.append("?units=").append(imperialUnits ? "us" : "si").append("&exclude=minutely,hourly,alerts,flags").append("&t=").append(requestTimeMillis % 10000000L);
        return new Forecast(builder.toString());
    }

    /** Points requests at the forecast service under this address (a setting), keeping the key. */
    public void setServer(String server) {
        // The key is appended directly, so server must end with a slash.
        baseUrl = server + (apiKey == null ? "YOUR_API_KEY" : apiKey) + "/";
    }

    public void setImperialUnits(boolean set) {
        imperialUnits = set;
    }

    public Forecast parseForecast(String json) {
        Forecast forecast;
        try {
            if (ForecastHolder.instance == null) {
                ForecastHolder.instance = new ForecastHolder();
            }
            forecast = (Forecast) ForecastHolder.instance.client.fromJson(json, FioCurrentlyResponse.class);
            if (forecast != null) {
                // The raw JSON and the request time are kept on the result. The time comes from
                // the last buildRequestUrl call.
                forecast.respond = json;
                forecast.requestTimestamp = requestTimeMillis;
            }
            return forecast;
        } catch (JsonSyntaxException e) {
            // A malformed body becomes an error Forecast that holds the parser message and the raw
            // JSON. isValid reports it as invalid.
            return new Forecast(new StringBuilder().append("Error: Json parse: ").append(e.getMessage()).append(". ").append(json).toString());
        }
    }
}
