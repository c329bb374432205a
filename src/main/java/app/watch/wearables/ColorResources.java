package app.watch.wearables;

import com.solrerio.wearables.watchfaces.R;

/**
 * Color ids; each value is the app's generated R.color entry of the same name.
 */
public final class ColorResources {
    public static final int dark_grey =                 R.color.dark_grey;
    /**
     * This holds the same R value as microapp_primary_bg_color in app.watchface.ColorResources.
     */
    public static final int microapp_primary_bg_color = R.color.microapp_primary_bg_color;
    public static final int white =                     R.color.white;
}
