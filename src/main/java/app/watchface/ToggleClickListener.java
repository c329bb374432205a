/*
 * On a click, flips the activity's stored imperial setting and then calls toggleUnit, passing the
 * activity to both static helpers.
 */
package app.watchface;

import android.view.View;

import com.solrerio.common.WeatherProviderDetailsActivity;

public class ToggleClickListener implements View.OnClickListener {

    public final WeatherProviderDetailsActivity activity;

    public ToggleClickListener(WeatherProviderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeatherProviderDetailsActivity.setImperial(activity, !WeatherProviderDetailsActivity.isImperial(activity));
        WeatherProviderDetailsActivity.toggleUnit(activity);
    }
}
