package app.watchface;

import com.solrerio.wearables.watchfaces.R;

/**
 * Animation ids; each value is the app's generated R.anim entry of the same name.
 */
public final class AnimResources {
    /**
     * These are resource ids, not Animation objects, so they must be loaded before they are
     * played.
     */
    public static final int rotate =             R.anim.rotate;
    public static final int slide_out_to_right = R.anim.slide_out_to_right;
}
