package app.watch.wearables;

import com.solrerio.wearables.watchfaces.R;

/**
 * View ids looked up with findViewById; each value is the app's generated R.id entry of the same name.
 */
public final class IdResources {
    public static final int clock =                     R.id.clock;
    public static final int color_preview_icon =        R.id.color_preview_icon;
    public static final int color_preview_icon_stroke = R.id.color_preview_icon_stroke;
    /**
     * This equals app.watchface.IdResources.colorpicker because both read R.id.colorpicker.
     * findViewById searches only the given view's subtree, so one id can be reused across layouts.
     */
    public static final int colorpicker =               R.id.colorpicker;
    public static final int confirm_button =            R.id.confirm_button;
    public static final int container =                 R.id.container;
    public static final int item_icon_linear_layout =   R.id.item_icon_linear_layout;
    public static final int settings_list =             R.id.settings_list;
    public static final int text_name =                 R.id.text_name;
}
