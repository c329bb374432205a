package app.watch.common;

import com.solrerio.wearables.watchfaces.R;

/**
 * View ids looked up with findViewById; each value is the app's generated R.id entry of the same name.
 */
public final class IdResources {
    /**
     * findViewById returns null when the searched layout lacks these ids.
     */
    public static final int day =    R.id.day;
    public static final int month =  R.id.month;
}
