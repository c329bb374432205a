/*
 * Shows a temperature and a weather icon, with a button that switches between Fahrenheit and
 * Celsius, and stores the chosen unit when the screen stops. onCreate reads temperature, icon and
 * unit from the launching intent, then builds the unit button label and the temperature text.
 * toggleUnit converts the stored temperature string after the imperial flag has changed. onStop
 * saves the unit and broadcasts a refresh request for the weather complication provider.
 */
package com.solrerio.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.watchface.ColorIds;
import app.watchface.ColorResources;
import app.watchface.ComplicationUpdateRequester;
import app.watchface.IdResources;
import app.resources.LayoutIds;
import app.watchface.ToggleClickListener;
import app.complication2.WeatherComplicationService;
import app.fitness.WeatherDataAcquirer;

import com.solrerio.common.data.WeatherData;

public class WeatherProviderDetailsActivity extends Activity {
    public static final String TAG = WeatherProviderDetailsActivity.class.getSimpleName();

    public TextView weatherText;
    public ImageView weatherIcon;
    public Button unitButton;

    /**
     * True shows Fahrenheit and false shows Celsius; toggleUnit reads it as the unit to convert
     * to.
     */
    public boolean imperial;

    public WeatherDataAcquirer.WeatherCallback unitsListener = new ComplicationUpdateRequester(this);

    public static boolean isImperial(WeatherProviderDetailsActivity activity) {
        return activity.imperial;
    }

    /**
     * Returns the value it stores, so a caller can set and use the flag in one expression.
     */
    public static boolean setImperial(WeatherProviderDetailsActivity activity, boolean imperial) {
        activity.imperial = imperial;
        return imperial;
    }

    public int iconRes;

    public String unitLabel;
    public String temperature;
    public String degreeSymbol = "\u00B0"; // '°'

    /**
     * Expects imperial to hold the new unit already: the label is rebuilt from it and the
     * temperature is converted toward it.
     */
    public static void toggleUnit(WeatherProviderDetailsActivity r) {
        r.updateUnitLabel();
        float temperatureUnitsFloat =  Float.parseFloat(r.temperature);
        if (r.imperial) {

            // Celsius to Fahrenheit, e.g. 20 gives 20 * 1.8 + 32 = 68.
            temperatureUnitsFloat = (temperatureUnitsFloat * 1.8f) + 32.0f;
        } else {
            // Fahrenheit to Celsius, e.g. 68 gives (68 - 32) * 5/9 = 20.
            temperatureUnitsFloat = (temperatureUnitsFloat - 32.0f) * (5.0f / 9.0f);
        }
        // Rounded to a whole degree, so the string parses again on the next toggle and shows no
        // decimals; 71.6 becomes 72.
        r.temperature = String.valueOf(Math.round(temperatureUnitsFloat));

        // update display
        r.updateTemperatureText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_weather_provider_details);
        weatherText = (TextView)findViewById(IdResources.weather_text);
        weatherIcon = (ImageView)findViewById(IdResources.weather_icon);
        unitButton = (Button)findViewById(IdResources.temperature_unit);

        PreferenceManager.getDefaultSharedPreferences(this);

        Intent extras = this.getIntent();
        if (null != extras) {
            // Missing extras fall back to 0 degrees and Fahrenheit; the temperature is kept as a
            // string for display and later parsing.
            temperature = String.valueOf(extras.getIntExtra("TEMPERATURE", 0));
            iconRes = extras.getIntExtra("ICON", -1);
            imperial = extras.getBooleanExtra("UNIT", true);
        } else {
            temperature = "0";
            iconRes = ColorIds.weather_sunny;
            imperial = true;
        }

        // The label comes first because updateTemperatureText appends unitLabel, which
        // updateUnitLabel sets.
        updateUnitLabel();
        updateTemperatureText();
        weatherIcon.setImageResource(iconRes);

        unitButton.setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The unit is saved before the update broadcast, so any refresh that broadcast triggers
        // comes after the new unit is stored.
        boolean imperialUnit = isImperial(this);
        if (!imperialUnit) {
            WeatherDataAcquirer.Holder.INSTANCE.saveTempUnit(WeatherData.TemperatureUnit.METRIC, this);
        } else {
            WeatherDataAcquirer.Holder.INSTANCE.saveTempUnit(WeatherData.TemperatureUnit.IMPERIAL, this);
        }

        WeatherData.TemperatureUnit unit = WeatherDataAcquirer.Holder.INSTANCE.loadTempUnit(getApplicationContext());

        String savedMessage = "Units saved!! " + unit.name();

        ComponentName complication = new ComponentName(getApplicationContext(), WeatherComplicationService.class);

        // Ask the wearable app to refresh every complication served by this provider.
        final Context context = this.getApplicationContext();
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
        intent.setPackage("com.google.android.wearable.app");
        intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", complication);
        intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT",
                PendingIntent.getActivity(context, 0, new Intent(""), 0));
        context.sendBroadcast(intent);
    }

    public final void updateUnitLabel() {
        // The label is seven characters, °F / °C, with °F at indexes 0-1 and °C at 5-6; the span
        // ranges below depend on this layout.
        String unloadedLabel = "\u00B0F" + " / " + "\u00B0C";

        SpannableStringBuilder str = new SpannableStringBuilder(unloadedLabel);

        int red = getResources().getColor(ColorResources.microapp_accent_color, null);
        int grey = getResources().getColor(ColorResources.grey, null);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(red);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(grey);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The active unit is drawn bold in the accent color and the rest in grey; unitLabel gets
        // the matching suffix for the temperature text.
        if (imperial) {
            str.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(bss, 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(greySpan, 3, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            unitLabel = degreeSymbol + " F";
        } else {
            str.setSpan(greySpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(redSpan, 5, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(bss, 5, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            unitLabel = degreeSymbol + " C";
        }
        unitButton.setText(str);
    }

    public final void updateTemperatureText() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(temperature);
        buffer.append(unitLabel);
        // For example, temperature 68 with imperial set shows 68° F.
        weatherText.setText(buffer.toString());
    }
}
