/*
 * Gives short static names to drawable resource ids, so code in app.watchface can refer to icons
 * and weather images without importing R. Despite the class name, every field is an R.drawable id
 * and not a color.
 */
package app.watchface;

import com.solrerio.wearables.watchfaces.R;

/**
 * Drawable ids (icons and weather images); each value is the app's generated R.drawable entry of the same name.
 */
public final class ColorIds {
    /**
     * Each field holds an integer id, not an image; resolve it against this app's Resources, for
     * example with getDrawable or setImageResource.
     */
    public static final int dial_color_white =            R.drawable.dial_color_white;
    /**
     * The calorie and distance icons each come as a pair: the plain entry and one with the
     * _ambient suffix.
     */
    public static final int ic_calories =                 R.drawable.ic_calories;
    public static final int ic_calories_ambient =         R.drawable.ic_calories_ambient;
    public static final int ic_distance =                 R.drawable.ic_distance;
    public static final int ic_distance_ambient =         R.drawable.ic_distance_ambient;
    public static final int ic_expand_more_white_22 =     R.drawable.ic_expand_more_white_22;
    public static final int ic_plus =                     R.drawable.ic_plus;
    /**
     * Weather images follow; some names appear twice, once with a numeric suffix, and each is a
     * separate drawable entry.
     */
    public static final int weather_clear_night =         R.drawable.weather_clear_night;
    public static final int weather_clear_night2 =        R.drawable.weather_clear_night2;
    public static final int weather_cloudy =              R.drawable.weather_cloudy;
    public static final int weather_fog1 =                R.drawable.weather_fog1;
    public static final int weather_humid2 =              R.drawable.weather_humid2;
    public static final int weather_partly_cloudy =       R.drawable.weather_partly_cloudy;
    public static final int weather_partly_cloudy_night = R.drawable.weather_partly_cloudy_night;
    public static final int weather_partly_cloudy_rain =  R.drawable.weather_partly_cloudy_rain;
    public static final int weather_rain =                R.drawable.weather_rain;
    public static final int weather_snow =                R.drawable.weather_snow;
    public static final int weather_snow_ice =            R.drawable.weather_snow_ice;
    public static final int weather_sunny =               R.drawable.weather_sunny;
    public static final int weather_sunny2 =              R.drawable.weather_sunny2;
    public static final int weather_windy =               R.drawable.weather_windy;
}
