package app.fitness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrerio.common.data.WeatherData;

import java.util.Locale;

/**
 * Keeps the acquirer's temperature unit in step with the system locale while it is registered in
 * subscribe().
 */
public class LocaleChangeReceiver extends BroadcastReceiver {
    public final WeatherDataAcquirer acquirer;

    public LocaleChangeReceiver( WeatherDataAcquirer acquirer ) {
        this.acquirer = acquirer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This method is called from the main thread so no need to bother with a handler.
        acquirer.saveTempUnit(WeatherData.getTemperatureUnitForLocale(Locale.getDefault()), acquirer.contextRef.get());
    }
}
