package app.resources;

import com.solrerio.wearables.watchfaces.R;

/**
 * Activity transition animations; each value is the app's generated R.anim entry of the same name.
 */
public final class AppAnimations {
    public static final int fade_in =   R.anim.fade_in;
    public static final int fade_out =  R.anim.fade_out;
    /**
     * Same value as AnimRes.hold; both name R.anim.hold.
     */
    public static final int hold =      R.anim.hold;
}
