package app.resources;

import com.solrerio.wearables.watchfaces.R;

/**
 * Drawable ids; each value is the app's generated R.drawable entry of the same name.
 */
public final class AppDrawables {
    /**
     * Resource ids, not drawables; load them through Resources or a Context.
     */
    public static final int circle_white =     R.drawable.circle_white;
    public static final int ic_check =         R.drawable.ic_check;
    public static final int ic_close =         R.drawable.ic_close;
    public static final int ic_new_category =  R.drawable.ic_new_category;
}
