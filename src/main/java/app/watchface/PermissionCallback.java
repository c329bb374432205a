/*
 * Listener for a permission check. A granted result subscribes the engine's weather listener to
 * the shared weather data source, and a denied result does nothing.
 */
package app.watchface;

import app.fitness.WeatherDataAcquirer;
import com.solrerio.common.data.CheckPermissionActivity;

public class PermissionCallback implements CheckPermissionActivity.PermissionListener {

    public final WatchFaceService2.Engine engine;

    // Subscribes to weather data once permission is granted
    public PermissionCallback(WatchFaceService2.Engine engine) {
        this.engine = engine;
    }

    @Override
    public void onPermissionResult(boolean result) {
        String msg = "- permissionCallback -> " + result;

        // A denial does not unsubscribe anything, so an earlier subscription stays active.
        if (result) {
            WeatherDataAcquirer.Holder.INSTANCE.subscribe(engine.service, engine.weatherListener);
        }
    }
}
