package app.watchface;

import com.solrerio.wearables.watchfaces.R;

/**
 * Color ids; each value is the app's generated R.color entry of the same name.
 */
public final class ColorResources {
    /**
     * grey is a separate entry from dark_grey in app.watch.wearables.ColorResources.
     */
    public static final int grey =                      R.color.grey;
    public static final int microapp_accent_color =     R.color.microapp_accent_color;
    public static final int microapp_primary_bg_color = R.color.microapp_primary_bg_color;
}
