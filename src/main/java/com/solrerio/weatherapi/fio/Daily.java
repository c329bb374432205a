/*
 * Wraps the per-day forecast entries; toString prints each entry's own text.
 */
package com.solrerio.weatherapi.fio;

import com.google.gson.annotations.Expose;

import java.util.Arrays;

public class Daily {
    @Expose
    public DailyData[] data;

    public String toString() {
        return Arrays.toString(data);
    }
}
