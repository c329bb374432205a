/*
 * Mirrors view ids from R.id under static names for layouts handled in app.watchface. An id only
 * identifies a view, and findViewById returns null when the inflated layout has no view with that
 * id.
 */
package app.watchface;

import com.solrerio.wearables.watchfaces.R;

/**
 * View ids looked up with findViewById; each value is the app's generated R.id entry of the same name.
 */
public final class IdResources {
    /**
     * Holds the same value as the colorpicker field of app.watch.wearables.IdResources, since both
     * copy the one generated R.id.colorpicker entry.
     */
    public static final int colorpicker =             R.id.colorpicker;
    public static final int complication_root_view =  R.id.complication_root_view;
    public static final int delayed_confirm =         R.id.delayed_confirm;
    public static final int dialog_text =             R.id.dialog_text;
    public static final int dialog_title =            R.id.dialog_title;
    public static final int header =                  R.id.header;
    public static final int icon =                    R.id.icon;
    public static final int left_pad =                R.id.left_pad;
    public static final int more_options_image_view = R.id.more_options_image_view;
    public static final int name =                    R.id.name;
    public static final int parent =                  R.id.parent;
    public static final int permission_button =       R.id.permission_button;
    public static final int preview =                 R.id.preview;
    public static final int progress_loader =         R.id.progress_loader;
    public static final int progress_ring =           R.id.progress_ring;
    public static final int recycler_view =           R.id.recycler_view;
    public static final int right_pad =               R.id.right_pad;
    public static final int root =                    R.id.root;
    public static final int temperature_unit =        R.id.temperature_unit;
    /**
     * findViewById on a parent returns the first matching descendant, so lookups of generic ids
     * such as text or name should start from the row or view that holds them.
     */
    public static final int text =                    R.id.text;
    public static final int toggle =                  R.id.toggle;
    public static final int video_view =              R.id.video_view;
    public static final int weather_icon =            R.id.weather_icon;
    public static final int weather_text =            R.id.weather_text;
}
