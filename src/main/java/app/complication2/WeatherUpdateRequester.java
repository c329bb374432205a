/*
 * Turns each weather update into a request to refresh the weather complications. onWeatherUpdated
 * names WeatherComplicationService as the provider component and broadcasts an update-all request
 * to the wearable app's package, so the complications can be redrawn through onComplicationUpdate.
 */
package app.complication2;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.fitness.WeatherDataAcquirer;

import com.solrerio.common.data.WeatherData;

public class WeatherUpdateRequester implements WeatherDataAcquirer.WeatherCallback {

    public final WeatherComplicationService service;

    public WeatherUpdateRequester(WeatherComplicationService mService) {
        service = mService;
    }
    @Override
    public void onWeatherUpdated(WeatherData data) {
        String packageName = service.getApplicationContext().getPackageName();
        String providerClassName = WeatherComplicationService.class.getName();
        ComponentName compName = new ComponentName(packageName, providerClassName);
        Context context = service.getApplicationContext();
        // Throws IllegalArgumentException instead of broadcasting when the service has no
        // application context.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        // ask the wearable app to refresh every complication of this provider
        Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
        intent.setPackage("com.google.android.wearable.app");
        intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", compName);
        Intent updateIntent = new Intent("");
        PendingIntent pi = PendingIntent.getActivity(context, 0, updateIntent, 0);
        intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", pi);
        // The package set above limits which app receives the broadcast, and the provider
        // component extra tells it which provider's complications to refresh.
        context.sendBroadcast(intent);
    }
}
