/*
 * When weather data arrives, broadcasts a request that all active complications served by
 * WeatherComplicationService in this app be updated. The weather data itself is not read; its
 * arrival only triggers the refresh.
 */
package app.watchface;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.complication2.WeatherComplicationService;
import app.fitness.WeatherDataAcquirer.WeatherCallback;

import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.WeatherData;

public class ComplicationUpdateRequester implements WeatherCallback {

    public final WeatherProviderDetailsActivity activity;

    public ComplicationUpdateRequester(WeatherProviderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeatherUpdated(WeatherData data) {
        String tag = WeatherProviderDetailsActivity.TAG;

        // The provider is named by this app's package plus the service class, so the request
        // covers only complications this service supplies.
        final ComponentName serviceComponent =
                new ComponentName(activity.getApplicationContext().getPackageName(), WeatherComplicationService.class.getName());
            // Request an update for the active complications that match this component.
            final Context context = activity.getApplicationContext();
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }

            Intent intent =
                    new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
            // Limiting the broadcast to one package means only that app receives the update
            // request.
            intent.setPackage("com.google.android.wearable.app");

            intent.putExtra(
                    "android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", serviceComponent);
            intent.putExtra(
                    "android.support.wearable.complications.EXTRA_PENDING_INTENT",
                    PendingIntent.getActivity(
                            context, 0, new Intent(""), 0));
            // Fire and forget: nothing here waits for or checks any reply to the broadcast.
            context.sendBroadcast(intent);
    }
}
