/*
 * Empty interface with no methods. ForecastFetcher and ForecastRequester both implement it.
 */
package app.weather.forecast;

public interface ForecastSource {

}
