/*
 * Carries a permission result back to the weather provider: a grant subscribes the service, with
 * its weather listener, to WeatherDataAcquirer, and a denial does nothing.
 */
package app.complication2;

import app.fitness.WeatherDataAcquirer;

import com.solrerio.common.ui.PermissionActivity;

public class PermissionResultHandler implements PermissionActivity.PermissionResultListener {

    public final WeatherComplicationService service;
    public PermissionResultHandler(WeatherComplicationService mSerice) {
        service = mSerice;
    }
    @Override
    public void onPermissionResult(String permission, boolean isGranted) {
        String msg = "onResult: " + permission + ", " + isGranted;
        if (isGranted) {
            WeatherDataAcquirer.Holder.INSTANCE.subscribe(service, service.weatherListener);
        }
    }
}
