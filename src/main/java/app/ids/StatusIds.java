package app.ids;

import com.solrerio.wearables.watchfaces.R;

/**
 * View ids of the onboarding and heart-rate pagers; each value is the app's generated R.id entry of the same name.
 */
public final class StatusIds {
    /**
     * Value of R.id.complete; findViewById returns null in layouts without it.
     */
    public static final int complete =     R.id.complete;
    public static final int error_pager =  R.id.error_pager;
    public static final int indicators =   R.id.indicators;
    public static final int pager =        R.id.pager;
}
