/*
 * Downloads a forecast over HTTP and turns it into a Forecast. The ForecastRequester builds the
 * URL and parses the body. A failure at any stage becomes a Forecast whose text starts with
 * "Error: ", so callers can test it with isValid instead of catching exceptions.
 */
package app.weather.forecast;

import app.weather.forecast.request.ForecastRequester;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class ForecastFetcher implements ForecastSource {

    public enum WeatherIcon {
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

    public ForecastRequester requestor;

    public ForecastFetcher(ForecastRequester requestor) {
        this.requestor = requestor;
    }

    /**
     * The result is null when the body is empty or the parser returns null. Otherwise it is either
     * a parsed Forecast or an error Forecast, and both get the URL stamped in request.
     */
    public Forecast fetchForecast(float latitude, float longitude) {
        Forecast forecast = null;
        // buildRequestUrl hands the URL back inside the respond field of a Forecast. It also
        // records requestTimeMillis, which parseForecast later copies.
        String url = requestor.buildRequestUrl(latitude, longitude).respond;

        BufferedReader input = null;
        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
            // This 5000 ms limit covers only opening the connection.
            connection.setConnectTimeout(5000);
            connection.addRequestProperty("Cache-Control", "no-cache");
            connection.connect();
            int responseCode = connection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK) {
                String encoding = connection.getContentEncoding();
                try {
                    // The server may compress the body, since the request asks for gzip or
                    // deflate. The stream decoder is picked from the Content-Encoding header, and
                    // plain text is read when the header is absent or has another value.
                    if (encoding != null && "gzip".equalsIgnoreCase(encoding))
                        input = new BufferedReader(new InputStreamReader(new GZIPInputStream(connection.getInputStream())));
                    else if (encoding != null && "deflate".equalsIgnoreCase(encoding))
                        // raw deflate stream without zlib header
                        input = new BufferedReader(new InputStreamReader(new InflaterInputStream(connection.getInputStream(), new Inflater(true))));
                    else
                        input = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    // readLine drops line breaks, so a multi-line body is joined into one string.
                    while ((inputLine = input.readLine()) != null) {
                        response.append(inputLine);
                    }
                } catch (IOException e) {
                    System.err.println("Error: " + e.getMessage());
                    // Any partly read body is thrown away, so the result holds only the error
                    // text, for example "Error: 200: Connection reset".
                    response.setLength(0);
                    response.append("Error: ").append(responseCode).append(": ").append(e.getMessage());
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            System.err.println("Error: " + e.getMessage());
                        }
                    }
                }
            } else {
                // For a non-200 status the error text is the status code followed by whatever
                // error body the server sent, for example "Error: 404: " plus that body.
                response.append("Error: ").append(responseCode).append(": ");
                try {
                    InputStream errorStream = connection.getErrorStream();
                    if (errorStream != null) {
                        input = new BufferedReader(new InputStreamReader(errorStream));
                        String inputLine;
                        while ((inputLine = input.readLine()) != null) {
                            response.append(inputLine);
                        }
                    }
                } catch (IOException e) {
                    System.err.println("Error: " + e.getMessage());
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            System.err.println("Error: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failure to connect or to get a status replaces everything gathered so far with a
            // connection error message.
            response.setLength(0);
            response.append("Error: ").append("Http connection: ").append("2.1.96").append(": ").append(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        String data = response.toString();
        // An empty string happens when a 200 reply has no body. That case skips both branches, so
        // null is returned.
        if (data != null && data.length() != 0) {
            if (data.startsWith("Error: ")) {
                forecast = new Forecast(data);
            } else {
                forecast = requestor.parseForecast(data);
                if (forecast == null) {
                    return forecast;
                }
            }
            // The URL ends with the "t" value of this call, so it records exactly which request
            // produced the data or the error.
            forecast.request = url;
        }
        return forecast;
    }
}
