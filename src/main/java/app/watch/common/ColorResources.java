package app.watch.common;

import com.solrerio.wearables.watchfaces.R;

/**
 * Color ids of the date picker; each value is the app's generated R.color entry of the same name.
 */
public final class ColorResources {
    /**
     * This holds the same R value as app.watchface.ColorResources.microapp_accent_color.
     */
    public static final int microapp_accent_color =  R.color.microapp_accent_color;
}
