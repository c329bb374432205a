/*
 * Keeps one shared Gson that reads and writes only fields marked with @Expose. ForecastRequester
 * creates the static instance on its first parse.
 */
package app.weather.forecast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ForecastHolder {

    public static ForecastHolder instance;

    public Gson client;

    public ForecastHolder() {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        client = builder.create();
    }
}
