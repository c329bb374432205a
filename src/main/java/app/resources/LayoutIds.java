/*
 * Maps each layout name to a fixed int identifier through public static final fields, for other
 * code to pass wherever a layout ID is expected. Most fields get their value at the declaration
 * and so are compile-time constants. The rest are blank finals that receive their values in the
 * static initializer at the end of the class. Both groups share one numbering: taken together, the
 * values rise in declaration order and no two are equal. Reading a blank-final field first
 * triggers class initialization, so callers never observe its default zero.
 */
package app.resources;

/**
 * Holds valid IDs of resources of this type
 */
public final class LayoutIds {
    /**
     * A field written with an initializer like this one is a compile-time constant, so javac
     * copies the literal into every class that reads it. After such a value changes, every class
     * that uses it must be recompiled, or it keeps the old number. These fields may also serve as
     * case labels in a switch.
     */
    public static final int abc_action_bar_title_item =           0x7f0d0000;
    public static final int abc_action_bar_up_container =         0x7f0d0001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f0d0002;
    public static final int abc_action_menu_item_layout =         0x7f0d0003;
    public static final int abc_action_menu_layout =              0x7f0d0004;
    public static final int abc_action_mode_bar =                 0x7f0d0005;
    public static final int abc_action_mode_close_item_material = 0x7f0d0006;
    public static final int abc_activity_chooser_view =           0x7f0d0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0008;
    public static final int abc_alert_dialog_button_bar_material =0x7f0d0009;
    public static final int abc_alert_dialog_material =           0x7f0d000a;
    public static final int abc_alert_dialog_title_material =     0x7f0d000b;
    public static final int abc_dialog_title_material =           0x7f0d000c;
    public static final int abc_expanded_menu_layout =            0x7f0d000d;
    public static final int abc_list_menu_item_checkbox =         0x7f0d000e;
    public static final int abc_list_menu_item_icon =             0x7f0d000f;
    public static final int abc_list_menu_item_layout =           0x7f0d0010;
    public static final int abc_list_menu_item_radio =            0x7f0d0011;
    public static final int abc_popup_menu_header_item_layout =   0x7f0d0012;
    public static final int abc_popup_menu_item_layout =          0x7f0d0013;
    public static final int abc_screen_content_include =          0x7f0d0014;
    public static final int abc_screen_simple =                   0x7f0d0015;
    public static final int abc_screen_simple_overlay_action_mode =0x7f0d0016;
    public static final int abc_screen_toolbar =                  0x7f0d0017;
    public static final int abc_search_dropdown_item_icons_2line =0x7f0d0018;
    public static final int abc_search_view =                     0x7f0d0019;
    public static final int abc_select_dialog_material =          0x7f0d001a;
    public static final int accept_deny_dialog =                  0x7f0d001b;
    public static final int action_drawer_item_view =             0x7f0d001c;
    public static final int action_drawer_peek_view =             0x7f0d001d;
    public static final int action_drawer_title_view =            0x7f0d001e;
    /**
     * This field has no initializer, so it is a blank final, and the compiler requires exactly one
     * assignment to it in the static block below. Deleting that assignment, or adding a second
     * one, fails compilation. Its value there, 0x7f0d001f, sits between the previous line's
     * 0x7f0d001e and the 0x7f0d0021 two lines down.
     */
    public static final int activity_about_detail;
    public static final int activity_category;
    public static final int activity_check_permission =           0x7f0d0021;
    public static final int activity_color_picker_preview =       0x7f0d0022;
    public static final int activity_config_settings =            0x7f0d0023;
    public static final int activity_confirmation;
    public static final int activity_confirmation_prompt =        0x7f0d0025;
    public static final int activity_cyl_color_picker_preview;
    public static final int activity_cyl_main =                   0x7f0d0027;
    public static final int activity_cyl_preview =                0x7f0d0028;
    public static final int activity_date_picker =                0x7f0d0029;
    public static final int activity_detail =                     0x7f0d002a;
    /**
     * Values need not be consecutive. activity_detail holds 0x7f0d002a while activity_error holds
     * 0x7f0d002c, and 0x7f0d002b appears nowhere in this class. Code must not derive one ID by
     * adding an offset to another.
     */
    public static final int activity_error =                      0x7f0d002c;
    public static final int activity_item_list =                  0x7f0d002e;
    /**
     * activity_item_selection takes 0x7f0d002f in the static block, filling the slot between
     * 0x7f0d002e above and 0x7f0d0030 below. The blank finals are interleaved with the initialized
     * fields by value, not grouped apart.
     */
    public static final int activity_item_selection;
    public static final int activity_large_icon_list =             0x7f0d0030;
    public static final int activity_main =                       0x7f0d0031;
    public static final int activity_onboarding;
    public static final int activity_page_error =                 0x7f0d0034;
    public static final int activity_page_one =                   0x7f0d0035;
    public static final int activity_page_three =                 0x7f0d0036;
    public static final int activity_page_two =                   0x7f0d0037;
    public static final int activity_permission =                 0x7f0d0038;
    /**
     * The static block assigns 0x7f0d003c here, so the values jump from 0x7f0d0038 on the previous
     * line, skip 0x7f0d0039 through 0x7f0d003b, and then continue with 0x7f0d003d.
     */
    public static final int activity_saved_faces;
    public static final int activity_settings_list =              0x7f0d003d;
    public static final int activity_settings_list_preview =      0x7f0d003e;
    /**
     * activity_simple_dialog and activity_social_photo_download receive 0x7f0d003f and 0x7f0d0040
     * in the static block, just after activity_settings_list_preview's 0x7f0d003e and just before
     * activity_social_photo_edit's 0x7f0d0041.
     */
    public static final int activity_simple_dialog;
    public static final int activity_social_photo_download;
    public static final int activity_social_photo_edit =          0x7f0d0041;
    public static final int activity_social_photo_provider_config;
    public static final int activity_social_photo_results_list;
    public static final int activity_text_entry_dialog;
    public static final int activity_video_notification =         0x7f0d0045;
    public static final int activity_weather_provider_details =   0x7f0d0046;
    public static final int alert_dialog_wearable =               0x7f0d0047;
    /**
     * category_item gets 0x7f0d0048 in the static block, between alert_dialog_wearable's
     * 0x7f0d0047 and check_phone's 0x7f0d0049.
     */
    public static final int category_item;
    public static final int check_phone =                         0x7f0d0049;
    public static final int complication_preview_picker =         0x7f0d004a;
    public static final int config_menu_complication_preview =    0x7f0d004b;
    public static final int crop_image_activity =                 0x7f0d004c;
    public static final int crop_image_view =                     0x7f0d004d;
    public static final int decomposition_config_activity =       0x7f0d004e;
    public static final int design_bottom_navigation_item =       0x7f0d004f;
    public static final int design_bottom_sheet_dialog =          0x7f0d0050;
    public static final int design_layout_snackbar =              0x7f0d0051;
    public static final int design_layout_snackbar_include =      0x7f0d0052;
    public static final int design_layout_tab_icon =              0x7f0d0053;
    public static final int design_layout_tab_text =              0x7f0d0054;
    public static final int design_menu_item_action_area=         0x7f0d0055;
    public static final int design_navigation_item =              0x7f0d0056;
    public static final int design_navigation_item_header =       0x7f0d0057;
    public static final int design_navigation_item_separator =    0x7f0d0058;
    public static final int design_navigation_item_subheader =    0x7f0d0059;
    public static final int design_navigation_menu =              0x7f0d005a;
    public static final int design_navigation_menu_item =         0x7f0d005b;
    public static final int design_text_input_password_icon =     0x7f0d005c;
    public static final int dismiss_overlay =                     0x7f0d005d;
    /**
     * face_item, fragment_confirmation_prompt and fragment_onboarding receive 0x7f0d005e,
     * 0x7f0d005f and 0x7f0d0060 in the static block. That run continues directly after
     * dismiss_overlay's 0x7f0d005d and ends just before fragment_settings' 0x7f0d0061.
     */
    public static final int face_item;
    public static final int fragment_confirmation_prompt;
    public static final int fragment_onboarding;
    public static final int fragment_settings =                   0x7f0d0061;
    public static final int goal_text_item =                      0x7f0d0062;
    public static final int large_icon_list_item =                0x7f0d0063;
    public static final int list_item =                           0x7f0d0064;
    public static final int loader =                              0x7f0d0065;
    /**
     * myfaces_recyclerview_text_item is assigned 0x7f0d0066 in the static block, between loader at
     * 0x7f0d0065 and navigation_drawer_item_view at 0x7f0d0067.
     */
    public static final int myfaces_recyclerview_text_item;
    public static final int navigation_drawer_item_view =         0x7f0d0067;
    public static final int navigation_drawer_view =              0x7f0d0068;
    public static final int notification_action =                 0x7f0d0069;
    public static final int notification_action_tombstone =       0x7f0d006a;
    public static final int notification_media_action =           0x7f0d006b;
    public static final int notification_media_cancel_action =    0x7f0d006c;
    public static final int notification_template_big_media =     0x7f0d006d;
    public static final int notification_template_big_media_custom=0x7f0d006e;
    public static final int notification_template_big_media_narrow =0x7f0d006f;
    public static final int notification_template_big_media_narrow_custom=0x7f0d0070;
    public static final int notification_template_custom_big =    0x7f0d0071;
    public static final int notification_template_icon_group =    0x7f0d0072;
    public static final int notification_template_lines_media =   0x7f0d0073;
    public static final int notification_template_media =         0x7f0d0074;
    public static final int notification_template_media_custom =  0x7f0d0075;
    public static final int notification_template_part_chronometer=0x7f0d0076;
    public static final int notification_template_part_time =     0x7f0d0077;
    public static final int notification_view =                   0x7f0d0078;
    public static final int overlay_confirmation =                0x7f0d0079;
    public static final int photo_item;
    public static final int select_dialog_item_material =         0x7f0d007b;
    public static final int select_dialog_multichoice_material =  0x7f0d007c;
    public static final int select_dialog_singlechoice_material = 0x7f0d007d;
    public static final int settings_header_item =                0x7f0d007e;
    public static final int settings_list_item =                  0x7f0d007f;
    /**
     * The seven numbered drawer items take consecutive values 0x7f0d0080 through 0x7f0d0086, so
     * their order here matches the order of their IDs. The ws_ group below repeats the pattern at
     * 0x7f0d0092 through 0x7f0d0098.
     */
    public static final int single_page_nav_drawer_1_item =       0x7f0d0080;
    public static final int single_page_nav_drawer_2_item =       0x7f0d0081;
    public static final int single_page_nav_drawer_3_item =       0x7f0d0082;
    public static final int single_page_nav_drawer_4_item =       0x7f0d0083;
    public static final int single_page_nav_drawer_5_item =       0x7f0d0084;
    public static final int single_page_nav_drawer_6_item =       0x7f0d0085;
    public static final int single_page_nav_drawer_7_item =       0x7f0d0086;
    public static final int single_page_nav_drawer_peek_view =    0x7f0d0087;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0088;
    public static final int text_item =                           0x7f0d0089;
    public static final int tooltip =                             0x7f0d008a;
    public static final int watch_card_content =                  0x7f0d008b;
    public static final int wearable_drawer_view =                0x7f0d008c;
    public static final int ws_action_drawer_item_view =          0x7f0d008d;
    public static final int ws_action_drawer_peek_view =          0x7f0d008e;
    public static final int ws_action_drawer_title_view =         0x7f0d008f;
    public static final int ws_navigation_drawer_item_view =      0x7f0d0090;
    public static final int ws_navigation_drawer_view =           0x7f0d0091;
    public static final int ws_single_page_nav_drawer_1_item =    0x7f0d0092;
    public static final int ws_single_page_nav_drawer_2_item =    0x7f0d0093;
    public static final int ws_single_page_nav_drawer_3_item =    0x7f0d0094;
    public static final int ws_single_page_nav_drawer_4_item =    0x7f0d0095;
    public static final int ws_single_page_nav_drawer_5_item =    0x7f0d0096;
    public static final int ws_single_page_nav_drawer_6_item =    0x7f0d0097;
    public static final int ws_single_page_nav_drawer_7_item =    0x7f0d0098;
    public static final int ws_single_page_nav_drawer_peek_view = 0x7f0d0099;
    /**
     * This is the highest value in the class. A new ID should keep to the single numbering,
     * because a value equal to an existing field would make the two names indistinguishable to any
     * code that compares IDs.
     */
    public static final int ws_wearable_drawer_view =              0x7f0d009a;

    // Assigned here so these values are not compile-time constants.
    static {
        // The block runs once, when the class is initialized, before these fields can be read
        // through normal access. Because the compiler does not inline these fields, other classes
        // read their values at run time. A switch over layout IDs cannot use these names as case
        // labels and needs if-else comparisons instead. Each blank final declared above is
        // assigned exactly once here, in declaration order.
        activity_about_detail =                 0x7f0d001f;
        activity_category =                     0x7f0d0020;
        activity_confirmation =                 0x7f0d0024;
        activity_cyl_color_picker_preview =     0x7f0d0026;
        activity_item_selection =               0x7f0d002f;
        activity_onboarding =                   0x7f0d0033;
        activity_saved_faces =                  0x7f0d003c;
        activity_simple_dialog =                0x7f0d003f;
        activity_social_photo_download =        0x7f0d0040;
        activity_social_photo_provider_config = 0x7f0d0042;
        activity_social_photo_results_list =    0x7f0d0043;
        activity_text_entry_dialog =            0x7f0d0044;
        category_item =                         0x7f0d0048;
        face_item =                             0x7f0d005e;
        fragment_confirmation_prompt =          0x7f0d005f;
        fragment_onboarding =                   0x7f0d0060;
        myfaces_recyclerview_text_item =        0x7f0d0066;
        // photo_item at 0x7f0d007a sits between overlay_confirmation's 0x7f0d0079 and
        // select_dialog_item_material's 0x7f0d007b. Removing this field also requires removing
        // this assignment, and a new blank final needs its own line here.
        photo_item =                            0x7f0d007a;
    }
}
