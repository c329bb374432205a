/*
 * Lets the user pick a month and day on a wearable screen and returns the choice to the caller as
 * epoch milliseconds. onCreate sets up both pickers and, when the launching intent carries a "day"
 * extra, preselects its month and day. doConfirm reads the pickers back into a Calendar and
 * finishes with RESULT_OK, while doCancel finishes without setting a result. The month picker's
 * values are Calendar month indices, so they pass straight into and out of Calendar.MONTH.
 */
package com.solrerio.common.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.DateFormatSymbols;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;

import app.watch.common.ColorResources;
import app.watch.common.IdResources;
import app.resources.LayoutIds;

import java.lang.reflect.Field;

public class DatePickerActivity extends WearableActivity {
    public static final String TAG = DatePickerActivity.class.getSimpleName();

    public NumberPicker monthPicker;
    public NumberPicker dayPicker;

    /**
     * Month names for the default locale, indexed from 0, which lines up with Calendar.JANUARY
     * being 0.
     */
    public static final String[] monthNames = new DateFormatSymbols().getMonths();

    // NumberPicker has no public setter for the divider, so the private drawable field is replaced
    public final void setDividerColor(NumberPicker picker, int color) {
        // Scans the declared fields by name. If no field is called mSelectionDivider, nothing
        // changes, and a failure to set the field is only logged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            }
        }
    }

    public void doCancel(View view) {
        finish();
    }

    public void doConfirm(View view) {
        // Starts from the current instant, so the year and time of day come from now. For example,
        // picker values 2 and 5 give 5 March of this year at the current clock time.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.MONTH, monthPicker.getValue());
        day.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());

        Intent intent = new Intent();
        intent.putExtra("day", day.getTimeInMillis());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_date_picker);

        monthPicker = (NumberPicker) findViewById(IdResources.month);
        dayPicker = (NumberPicker) findViewById(IdResources.day);

        monthPicker.setMinValue(Calendar.JANUARY);
        monthPicker.setMaxValue(Calendar.DECEMBER);
        monthPicker.setDisplayedValues(monthNames);
        setDividerColor(monthPicker, getColor(ColorResources.microapp_accent_color));

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        setDividerColor(dayPicker, getColor(ColorResources.microapp_accent_color));

        // -1 marks a missing extra, which leaves both pickers at their minimum values.
        long date = getIntent().getLongExtra("day", -1);
        if (date != -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date);

            monthPicker.setValue(calendar.get(Calendar.MONTH));
            dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}
