package app.res;

import com.solrerio.wearables.watchfaces.R;

/**
 * Animation ids; each value is the app's generated R.anim entry of the same name.
 */
public final class AnimRes {
    public static final int confirmation_fade_in = R.anim.confirmation_fade_in;
    /**
     * Same value as AppAnimations.hold; both name R.anim.hold.
     */
    public static final int hold =                 R.anim.hold;
}
