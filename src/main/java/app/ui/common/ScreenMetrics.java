/*
 * Reads the system display's pixel width and height once, when the class first loads, into
 * constants, so later configuration changes do not update them.
 */
package app.ui.common;

import android.content.res.Resources;

public class ScreenMetrics {
    public static final int screenWidth;
    public static final int screenHeight;

    static {
        // Resources.getSystem reports display metrics without the app's own configuration.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        float screenDensity = Resources.getSystem().getDisplayMetrics().density;
    }
}
