package app.res;

import com.solrerio.wearables.watchfaces.R;

/**
 * Drawable ids; each value is the app's generated R.drawable entry of the same name.
 */
public final class DrawableRes {
    /**
     * A resource id, not a drawable; resolve it through Resources.
     */
    public static final int app_icon = R.drawable.app_icon;
}
