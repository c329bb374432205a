package app.wear.modules.heartrate.engine;

import com.solrerio.wearables.watchfaces.R;

/**
 * Drawable ids of the heart-rate complication; each value is the app's generated R.drawable entry of the same name.
 */
public final class DrawableIds {
    public static final int ic_heart_rate =          R.drawable.ic_heart_rate;
    /**
     * Removing either drawable stops this class from compiling.
     */
    public static final int ic_heart_rate_reading =  R.drawable.ic_heart_rate_reading;
}
