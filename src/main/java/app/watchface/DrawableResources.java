package app.watchface;

import com.solrerio.wearables.watchfaces.R;

/**
 * Drawable ids of the notification handlers; each value is the app's generated R.drawable entry of the same name.
 */
public final class DrawableResources {
    /**
     * Removing any of these drawables stops this class from compiling.
     */
    public static final int app_icon =          R.drawable.app_icon;
    public static final int ic_file_download =  R.drawable.ic_file_download;
    public static final int ic_video =          R.drawable.ic_video;
}
