/*
 * Weather callback that passes each update to the engine unless the service is on its excluded
 * list.
 */
package app.watchface;

import app.fitness.WeatherDataAcquirer;
import com.solrerio.common.data.WeatherData;

public class WeatherObserver implements WeatherDataAcquirer.WeatherCallback {

    public final WatchFaceService2.Engine engine;

    public WeatherObserver(WatchFaceService2.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void onWeatherUpdated(WeatherData wd) {
        // Updates that arrive while the service is excluded are dropped, not queued.
        if (!engine.service.isInExcludedList()) {
            engine.onWeatherUpdated(wd);
        }
    }
}
