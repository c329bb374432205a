/*
 * Named int constants, compile-time and so inlined into readers, which must be recompiled when a
 * value changes. CurvedItemOffset passes ws_wrv_curve_default_x_offset to
 * Resources.getDimensionPixelSize to get its horizontal offset in pixels.
 */
package app.wear.res;

/**
 * Final with static fields only; lookups go by field name, so the order of declarations has no
 * effect.
 */
public final class DimenRes {
    public static final int ws_nav_drawer_single_page_icon_padding = 2131165477;
    public static final int ws_action_drawer_item_text_size = 2131165471;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165404;
    public static final int ws_action_drawer_item_icon_padding = 2131165468;
    public static final int ws_peek_view_icon_size = 2131165481;
    public static final int notification_large_icon_height = 2131165423;
    public static final int notification_small_icon_size_as_large = 2131165430;
    public static final int notification_media_narrow_margin = 2131165426;
    public static final int ws_peek_view_top_padding = 2131165482;
    public static final int notification_main_column_padding_top = 2131165425;
    public static final int ws_drawer_view_edge_size = 2131165475;
    public static final int ws_action_drawer_item_icon_size = 2131165470;
    public static final int compat_button_padding_vertical_material = 2131165298;
    public static final int ws_wearable_drawer_view_elevation = 2131165484;
    public static final int ws_action_drawer_expand_icon_top_margin = 2131165466;
    public static final int ws_switch_size = 2131165483;
    public static final int fastscroll_margin = 2131165393;
    public static final int notification_content_margin_start = 2131165422;
    public static final int ws_nav_drawer_text_size = 2131165479;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165403;
    public static final int notification_top_pad = 2131165432;
    public static final int ws_action_drawer_item_bottom_padding = 2131165467;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165402;
    public static final int fastscroll_default_thickness = 2131165392;
    public static final int ws_action_drawer_peek_view_height = 2131165474;
    public static final int notification_big_circle_margin = 2131165421;
    public static final int compat_button_inset_vertical_material = 2131165296;
    public static final int ws_action_drawer_item_icon_right_margin = 2131165469;
    public static final int compat_control_corner_material = 2131165299;
    public static final int ws_action_drawer_peek_top_padding = 2131165473;
    public static final int ws_peek_view_bottom_padding = 2131165480;
    public static final int fastscroll_minimum_range = 2131165394;
    public static final int notification_action_text_size = 2131165420;
    public static final int circular_progress_layout_stroke_width = 2131165290;
    public static final int notification_action_icon_size = 2131165419;
    public static final int compat_button_inset_horizontal_material = 2131165295;
    public static final int ws_action_drawer_item_top_padding = 2131165472;
    public static final int ws_nav_drawer_single_page_circle_radius = 2131165476;
    public static final int notification_small_icon_background_padding = 2131165429;
    /**
     * Read once in the CurvedItemOffset constructor. getDimensionPixelSize turns the entry into
     * whole pixels, and that value is subtracted from the curve x for every child, so changing it
     * shifts every curved row sideways.
     */
    public static final int ws_wrv_curve_default_x_offset = 2131165485;
    public static final int compat_button_padding_horizontal_material = 2131165297;
    public static final int ws_nav_drawer_single_page_icon_size = 2131165478;
    public static final int notification_top_pad_large_text = 2131165433;
    public static final int notification_subtext_size = 2131165431;
    public static final int notification_large_icon_width = 2131165424;
    public static final int notification_right_side_padding_top = 2131165428;
    public static final int notification_right_icon_size = 2131165427;
}
