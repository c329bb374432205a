/*
 * Supplies weather complications on the watch. Activating a complication records its ID and
 * subscribes this service to WeatherDataAcquirer, either directly or, when a permission request is
 * raised, once PermissionResultHandler sees a grant. Deactivating the last active ID unsubscribes
 * the service. New weather goes to WeatherUpdateRequester, which asks for all complications to be
 * refreshed, and onComplicationUpdate then reads the acquirer's latest data to build icon or
 * short-text content with a tap action that opens WeatherProviderDetailsActivity.
 */
package app.complication2;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ComplicationText;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import app.watchface.ColorIds;
import app.fitness.WeatherDataAcquirer;

import app.watchface.util.Strings;

import com.solrerio.common.WeatherProviderDetailsActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.ui.PermissionActivity;

public class WeatherComplicationService extends ComplicationProviderService {

    private static final String TAG = "WeatherProviderService";

    public WeatherDataAcquirer.WeatherCallback weatherListener;
    /**
     * This field is built during field initialization, before the constructor assigns
     * weatherListener. That works because the handler reads service.weatherListener only when a
     * permission result arrives.
     */
    public PermissionActivity.PermissionResultListener permissionListener = new PermissionResultHandler(this);

    /**
     * Because this is a set, activating the same ID twice still needs only one deactivation before
     * the service unsubscribes.
     */
    private final Set<Integer> activeComplicationIds = new HashSet<>();

    public WeatherComplicationService() {
        weatherListener = new WeatherUpdateRequester(WeatherComplicationService.this);
    }

    @Override
    public void onComplicationActivated(int complicationId, int dataType, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationActivated(): complicationId=", complicationId);
        activeComplicationIds.add(complicationId);
        // When this returns true, subscribing is left to permissionListener, which subscribes only
        // on a grant. When it returns false, the service subscribes here directly.
        if (!PermissionActivity.requestPermissions(this, permissionListener)) {
            WeatherDataAcquirer.Holder.INSTANCE.subscribe(this, weatherListener);
        }
    }

    @Override
    public void onComplicationDeactivated(int complicationId) {
        Strings.computeConcatInt("onComplicationDeactivated(): ", complicationId);
        // Unsubscribes the whole service only once no complication ID remains active.
        activeComplicationIds.remove(complicationId);
        if (activeComplicationIds.isEmpty()) {
            WeatherDataAcquirer.Holder.INSTANCE.unsubscribe(this);
        }
    }

    @Override
    public void onComplicationUpdate(int complicationId, int dataType, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationUpdate(): complicationId=", complicationId);
        // These fallback values are used when the acquirer has no weather data yet: temperature 0,
        // the sunny icon and a UNIT extra of true.
        int temp = 0;
        WeatherData.TemperatureUnit tempUnit = WeatherData.TemperatureUnit.IMPERIAL;
        WeatherData.WeatherCode weatherCode = WeatherData.WeatherCode.SUNNY;
        int iconResId = ColorIds.weather_sunny;
        boolean unitExtra = true;
        WeatherData weatherData = WeatherDataAcquirer.Holder.INSTANCE.buildWeatherData();
        if (weatherData != null) {
            // The int cast truncates toward zero, so 21.7 shows as 21 and -3.9 as -3.
            temp = (int) WeatherDataAcquirer.Holder.INSTANCE.buildWeatherData().temp;
            weatherCode = WeatherDataAcquirer.Holder.INSTANCE.buildWeatherData().weatherCode;
            tempUnit = WeatherDataAcquirer.Holder.INSTANCE.loadTempUnit(this.getApplicationContext());
            // icon chosen by the weather code's position in its enum
            switch (weatherCode.ordinal()) {
                case 1:
                    iconResId = ColorIds.weather_rain;
                    break;
                case 2:
                    iconResId = ColorIds.weather_snow;
                    break;
                case 3:
                    iconResId = ColorIds.weather_partly_cloudy_night;
                    break;
                case 6:
                    iconResId = ColorIds.weather_fog1;
                    break;
                case 10:
                    iconResId = ColorIds.weather_humid2;
                    break;
                case 12:
                    iconResId = ColorIds.weather_snow_ice;
                    break;
                case 13:
                    iconResId = ColorIds.weather_windy;
                    break;
                case 14:
                    iconResId = ColorIds.weather_clear_night;
                    break;
                case 15:
                    iconResId = ColorIds.weather_cloudy;
                    break;
                case 16:
                    iconResId = ColorIds.weather_partly_cloudy;
                    break;
                case 17:
                    iconResId = ColorIds.weather_partly_cloudy_rain;
                    break;
                case 18:
                    iconResId = ColorIds.weather_sunny;
                    break;
                case 19:
                    iconResId = ColorIds.weather_sunny2;
                    break;
                case 22:
                    iconResId = ColorIds.weather_clear_night2;
                    break;
                // Any ordinal not listed above, such as 0, 4 or 5, keeps the sunny icon chosen
                // before the switch.
                default:
                    break;
            }
            // Unit ordinals 1 and 2 send false in the UNIT extra. Every other ordinal keeps it
            // true.
            switch (tempUnit.ordinal()) {
                case 1:
                case 2:
                    unitExtra = false;
                    break;
                default:
                    break;
            }
        }
        String shortText = String.valueOf(temp);
        // Appends the single character 0x00B0 after the digits, so a temperature of 21 becomes 21
        // followed by that character.
        shortText += (char) 0x00B0;
        String msg = "onComplicationUpdate: " + shortText + ", " + weatherCode;
        Intent weatherIntent = new Intent(getApplicationContext(), WeatherProviderDetailsActivity.class);
        weatherIntent.putExtra("TEMPERATURE", temp);
        weatherIntent.putExtra("ICON", iconResId);
        weatherIntent.putExtra("UNIT", unitExtra);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every complication of this provider the
        // same PendingIntent, so each update overwrites the TEMPERATURE, ICON and UNIT extras with
        // the latest values.
        PendingIntent pi = PendingIntent.getActivity(
                this, 0, weatherIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        ComplicationData complicationData = null;
        // Only TYPE_ICON and TYPE_SHORT_TEXT produce data. Both carry the chosen icon and the tap
        // action, and short text adds the temperature string.
        switch (dataType) {
            case ComplicationData.TYPE_ICON:
                complicationData = new ComplicationData.Builder(ComplicationData.TYPE_ICON)
                        .setIcon(Icon.createWithResource(
                                getApplicationContext(), iconResId))
                        .setTapAction(pi)
                        .build();
                break;
            case ComplicationData.TYPE_SHORT_TEXT:
                complicationData = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                        .setShortText(ComplicationText.plainText(shortText))
                        .setIcon(Icon.createWithResource(
                                getApplicationContext(), iconResId))
                        .setTapAction(pi)
                        .build();
                break;

            default:
                // Any other type leaves complicationData null, so nothing is sent. The warning is
                // written only when the tag's WARN level is loggable.
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unexpected complication type " + dataType);
                }
        }

        if (complicationData != null) {
            complicationManager.updateComplicationData(complicationId, complicationData);
        }
    }
}
