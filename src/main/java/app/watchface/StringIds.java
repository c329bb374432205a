/*
 * A table of named int constants in the range 0x7f120000 to 0x7f1201cd, with no methods and no
 * state. Values rise strictly in declaration order, so no two names share a value. They are not
 * contiguous: for example 0x7f120024 and 0x7f12002a–0x7f12002e are skipped. Each field is a static
 * final int with a constant initializer, which makes it a compile-time constant that Java inlines
 * into every class that reads it.
 */
package app.watchface;

/**
 * The class is final, and its default constructor produces an object with nothing in it, so fields
 * are read statically. Because the values are inlined at compile time, changing one here has no
 * effect in callers that were compiled earlier until those callers are recompiled.
 */
public final class StringIds {

   /**
    * The three a11y_ names take 0x7f120000–0x7f120002, the lowest values in the table.
    */
   public static final int a11y_no_data = 0x7f120000;

   public static final int a11y_no_permission = 0x7f120001;

   public static final int a11y_template_range = 0x7f120002;

   /**
    * The abc_ names form one unbroken run of 31 values, 0x7f120003 through 0x7f120021, with no
    * gaps.
    */
   public static final int abc_action_bar_home_description = 0x7f120003;

   public static final int abc_action_bar_home_description_format = 0x7f120004;

   public static final int abc_action_bar_home_subtitle_description_format = 0x7f120005;

   public static final int abc_action_bar_up_description = 0x7f120006;

   public static final int abc_action_menu_overflow_description = 0x7f120007;

   public static final int abc_action_mode_done = 0x7f120008;

   public static final int abc_activity_chooser_view_see_all = 0x7f120009;

   public static final int abc_activitychooserview_choose_application = 0x7f12000a;

   public static final int abc_capital_off = 0x7f12000b;

   public static final int abc_capital_on = 0x7f12000c;

   /**
    * The twelve abc_font_family_ names sit consecutively at 0x7f12000d–0x7f120018, in alphabetical
    * order of their middle words.
    */
   public static final int abc_font_family_body_1_material = 0x7f12000d;

   public static final int abc_font_family_body_2_material = 0x7f12000e;

   public static final int abc_font_family_button_material = 0x7f12000f;

   public static final int abc_font_family_caption_material = 0x7f120010;

   public static final int abc_font_family_display_1_material = 0x7f120011;

   public static final int abc_font_family_display_2_material = 0x7f120012;

   public static final int abc_font_family_display_3_material = 0x7f120013;

   public static final int abc_font_family_display_4_material = 0x7f120014;

   public static final int abc_font_family_headline_material = 0x7f120015;

   public static final int abc_font_family_menu_material = 0x7f120016;

   public static final int abc_font_family_subhead_material = 0x7f120017;

   public static final int abc_font_family_title_material = 0x7f120018;

   public static final int abc_search_hint = 0x7f120019;

   public static final int abc_searchview_description_clear = 0x7f12001a;

   public static final int abc_searchview_description_query = 0x7f12001b;

   public static final int abc_searchview_description_search = 0x7f12001c;

   public static final int abc_searchview_description_submit = 0x7f12001d;

   public static final int abc_searchview_description_voice = 0x7f12001e;

   public static final int abc_shareactionprovider_share_with = 0x7f12001f;

   public static final int abc_shareactionprovider_share_with_application = 0x7f120020;

   public static final int abc_toolbar_collapse_description = 0x7f120021;

   /**
    * about is 0x7f120022 and accent_color is 0x7f120023, but the next name, ago, jumps to
    * 0x7f120025. A neighbour's value cannot be found by adding one.
    */
   public static final int about = 0x7f120022;

   public static final int accent_color = 0x7f120023;

   public static final int ago = 0x7f120025;

   public static final int am = 0x7f120026;

   public static final int analog = 0x7f120027;

   /**
    * appbar_scrolling_view_behavior at 0x7f120029 is followed by background_image at 0x7f12002f,
    * skipping five values.
    */
   public static final int appbar_scrolling_view_behavior = 0x7f120029;

   public static final int background_image = 0x7f12002f;

   public static final int battery = 0x7f120030;

   /**
    * The _name constants are spread across the table (black 0x7f120031, brown 0x7f120037, gold
    * 0x7f1200ff, yellow 0x7f1201cd), so none of them can be reached by adding an offset to
    * black_name.
    */
   public static final int black_name = 0x7f120031;

   public static final int blue_name = 0x7f120032;

   public static final int bottom_color = 0x7f120033;

   public static final int bottom_sheet_behavior = 0x7f120034;

   /**
    * bpm and bpm_placeholder are adjacent values, 0x7f120035 and 0x7f120036.
    */
   public static final int bpm = 0x7f120035;

   public static final int bpm_placeholder = 0x7f120036;

   public static final int brown_name = 0x7f120037;

   /**
    * The twelve buttons_rect_ names fill 0x7f120038–0x7f120043. The sixteen buttons_round_ names
    * follow directly at 0x7f120044–0x7f120053, so together the two runs form one unbroken block of
    * 28 values.
    */
   public static final int buttons_rect_bottom_center = 0x7f120038;

   public static final int buttons_rect_bottom_left = 0x7f120039;

   public static final int buttons_rect_bottom_right = 0x7f12003a;

   public static final int buttons_rect_left_bottom = 0x7f12003b;

   public static final int buttons_rect_left_center = 0x7f12003c;

   public static final int buttons_rect_left_top = 0x7f12003d;

   public static final int buttons_rect_right_bottom = 0x7f12003e;

   public static final int buttons_rect_right_center = 0x7f12003f;

   public static final int buttons_rect_right_top = 0x7f120040;

   public static final int buttons_rect_top_center = 0x7f120041;

   public static final int buttons_rect_top_left = 0x7f120042;

   public static final int buttons_rect_top_right = 0x7f120043;

   public static final int buttons_round_bottom_center = 0x7f120044;

   public static final int buttons_round_bottom_left = 0x7f120045;

   /**
    * Within the round group, each _lower and _upper variant comes right after its base name:
    * bottom_left is 0x7f120045, bottom_left_lower is 0x7f120046 and bottom_left_upper is
    * 0x7f120047.
    */
   public static final int buttons_round_bottom_left_lower = 0x7f120046;

   public static final int buttons_round_bottom_left_upper = 0x7f120047;

   public static final int buttons_round_bottom_right = 0x7f120048;

   public static final int buttons_round_bottom_right_lower = 0x7f120049;

   public static final int buttons_round_bottom_right_upper = 0x7f12004a;

   public static final int buttons_round_center_left = 0x7f12004b;

   public static final int buttons_round_center_right = 0x7f12004c;

   public static final int buttons_round_top_center = 0x7f12004d;

   public static final int buttons_round_top_left = 0x7f12004e;

   public static final int buttons_round_top_left_lower = 0x7f12004f;

   public static final int buttons_round_top_left_upper = 0x7f120050;

   public static final int buttons_round_top_right = 0x7f120051;

   public static final int buttons_round_top_right_lower = 0x7f120052;

   public static final int buttons_round_top_right_upper = 0x7f120053;

   /**
    * calories and calories_values are adjacent at 0x7f120054 and 0x7f120055. The next name,
    * character_counter_pattern, jumps to 0x7f120059.
    */
   public static final int calories = 0x7f120054;

   public static final int calories_values = 0x7f120055;

   public static final int character_counter_pattern = 0x7f120059;

   public static final int choose_your_photo_onboarding = 0x7f12005d;

   public static final int colored_crystal = 0x7f12005e;

   /**
    * From choose_your_photo_onboarding at 0x7f12005d through complicationDrawable_titleTypeface at
    * 0x7f120073 the values run without a gap. That span includes 15 common_google_play_services_
    * names at 0x7f12005f–0x7f12006d.
    */
   public static final int common_google_play_services_enable_button = 0x7f12005f;

   public static final int common_google_play_services_enable_text = 0x7f120060;

   public static final int common_google_play_services_enable_title = 0x7f120061;

   public static final int common_google_play_services_install_button = 0x7f120062;

   public static final int common_google_play_services_install_text = 0x7f120063;

   public static final int common_google_play_services_install_title = 0x7f120064;

   public static final int common_google_play_services_notification_channel_name = 0x7f120065;

   public static final int common_google_play_services_notification_ticker = 0x7f120066;

   public static final int common_google_play_services_unknown_issue = 0x7f120067;

   public static final int common_google_play_services_unsupported_text = 0x7f120068;

   public static final int common_google_play_services_update_button = 0x7f120069;

   public static final int common_google_play_services_update_text = 0x7f12006a;

   public static final int common_google_play_services_update_title = 0x7f12006b;

   public static final int common_google_play_services_updating_text = 0x7f12006c;

   public static final int common_google_play_services_wear_update_text = 0x7f12006d;

   public static final int common_open_on_phone = 0x7f12006e;

   public static final int common_signin_button_text = 0x7f12006f;

   public static final int common_signin_button_text_long = 0x7f120070;

   public static final int complicationDrawable_noDataText = 0x7f120071;

   public static final int complicationDrawable_textTypeface = 0x7f120072;

   public static final int complicationDrawable_titleTypeface = 0x7f120073;

   /**
    * The five complications_provider_ names are consecutive at 0x7f120075–0x7f120079, and the two
    * confirmation_ names take the next two values.
    */
   public static final int complications_provider_activity = 0x7f120075;

   public static final int complications_provider_calories = 0x7f120076;

   public static final int complications_provider_distance = 0x7f120077;

   public static final int complications_provider_heart_points = 0x7f120078;

   public static final int complications_provider_weather = 0x7f120079;

   public static final int confirmation_dialog_classname = 0x7f12007a;

   public static final int confirmation_prompt_classname = 0x7f12007b;

   /**
    * crystal_color at 0x7f120085 comes after a gap of nine values, 0x7f12007c–0x7f120084.
    */
   public static final int crystal_color = 0x7f120085;

   public static final int date = 0x7f120087;

   public static final int date_color = 0x7f120088;

   public static final int day = 0x7f12008a;

   /**
    * day_abbreviation_5 (0x7f12008b) is a different constant from days_abbreviation_5
    * (0x7f120092). The days_abbreviation_ names are consecutive, so suffix n has the value
    * 0x7f12008d + n; for example, suffix 3 gives 0x7f120090.
    */
   public static final int day_abbreviation_5 = 0x7f12008b;

   public static final int days = 0x7f12008d;

   public static final int days_abbreviation_1 = 0x7f12008e;

   public static final int days_abbreviation_2 = 0x7f12008f;

   public static final int days_abbreviation_3 = 0x7f120090;

   public static final int days_abbreviation_4 = 0x7f120091;

   public static final int days_abbreviation_5 = 0x7f120092;

   /**
    * delete is 0x7f120094, and dial_color follows at 0x7f120097.
    */
   public static final int delete = 0x7f120094;

   public static final int dial_color = 0x7f120097;

   public static final int dial_style = 0x7f120098;

   public static final int digital = 0x7f120099;

   public static final int digits_color = 0x7f12009a;

   public static final int dismiss_overlay_button_label = 0x7f12009b;

   public static final int distance = 0x7f12009c;

   public static final int distance_values = 0x7f12009d;

   public static final int edit = 0x7f12009f;

   /**
    * error_loading_video at 0x7f1200aa follows edit at 0x7f12009f, so 0x7f1200a0–0x7f1200a9 are
    * absent.
    */
   public static final int error_loading_video = 0x7f1200aa;

   /**
    * eye_color starts a run of six consecutive values, 0x7f1200b6–0x7f1200bb, that ends at
    * feature_color.
    */
   public static final int eye_color = 0x7f1200b6;

   public static final int facebook = 0x7f1200b7;

   public static final int facebook_client_id = 0x7f1200b8;

   public static final int facebook_client_secret = 0x7f1200b9;

   public static final int fcm_fallback_notification_channel_label = 0x7f1200ba;

   public static final int feature_color = 0x7f1200bb;

   /**
    * generic_cancel at 0x7f1200fa follows the largest gap in the table: the 62 values
    * 0x7f1200bc–0x7f1200f9 are unused.
    */
   public static final int generic_cancel = 0x7f1200fa;

   public static final int generic_yes = 0x7f1200fb;

   public static final int gmt = 0x7f1200fd;

   public static final int gold_name = 0x7f1200ff;

   public static final int green_name = 0x7f120105;

   public static final int grunge = 0x7f120106;

   public static final int hand_color = 0x7f120107;

   public static final int hand_style = 0x7f120108;

   public static final int heart_rate = 0x7f120109;

   public static final int heartrate_values = 0x7f12010a;

   public static final int hour_index_color = 0x7f12010c;

   public static final int index_color = 0x7f12010e;

   public static final int index_fill_color = 0x7f12010f;

   public static final int index_style = 0x7f120110;

   public static final int indices_color = 0x7f120111;

   public static final int info = 0x7f120112;

   public static final int info_color = 0x7f120113;

   /**
    * info_text_1 to info_text_3 are consecutive at 0x7f120114–0x7f120116, and here the numeric
    * suffix order matches the value order.
    */
   public static final int info_text_1 = 0x7f120114;

   public static final int info_text_2 = 0x7f120115;

   public static final int info_text_3 = 0x7f120116;

   public static final int initials = 0x7f120117;

   public static final int instagram = 0x7f120118;

   public static final int instagram_client_id = 0x7f120119;

   public static final int instagram_client_secret = 0x7f12011a;

   public static final int letter_color = 0x7f12011c;

   public static final int location = 0x7f12011e;

   public static final int location_permission_rationale_msg = 0x7f12011f;

   public static final int location_permission_rationale_msg_distance = 0x7f120120;

   public static final int location_permission_rationale_msg_weather = 0x7f120121;

   public static final int logo_color = 0x7f120123;

   public static final int material = 0x7f120127;

   public static final int metal_color = 0x7f120128;

   public static final int metal_style = 0x7f120129;

   /**
    * The seven microapp_ font names are consecutive at 0x7f12012a–0x7f120130, ordered
    * alphabetically by their middle word.
    */
   public static final int microapp_action_font = 0x7f12012a;

   public static final int microapp_category_font = 0x7f12012b;

   public static final int microapp_menu_font = 0x7f12012c;

   public static final int microapp_onboarding_font = 0x7f12012d;

   public static final int microapp_primary_font = 0x7f12012e;

   public static final int microapp_secondary_font = 0x7f12012f;

   public static final int microapp_watch_face_font = 0x7f120130;

   public static final int minute_index_color = 0x7f120132;

   public static final int modvoi = 0x7f120133;

   public static final int month = 0x7f120134;

   public static final int months = 0x7f120135;

   public static final int navigation_drawer_content_description = 0x7f120138;

   public static final int now = 0x7f12013c;

   public static final int off = 0x7f12013d;

   public static final int on = 0x7f12013e;

   public static final int orange_name = 0x7f120142;

   public static final int outer_dial_color = 0x7f120143;

   public static final int page_error_content = 0x7f120144;

   /**
    * page_one_content, page_three_content and page_two_content take 0x7f120145, 0x7f120146 and
    * 0x7f120147 in alphabetical order, so three comes before two and the number words do not
    * follow the values.
    */
   public static final int page_one_content = 0x7f120145;

   public static final int page_three_content = 0x7f120146;

   public static final int page_two_content = 0x7f120147;

   public static final int password_toggle_content_description = 0x7f120148;

   /**
    * The four path_password_ names are consecutive at 0x7f120149–0x7f12014c.
    */
   public static final int path_password_eye = 0x7f120149;

   public static final int path_password_eye_mask_strike_through = 0x7f12014a;

   public static final int path_password_eye_mask_visible = 0x7f12014b;

   public static final int path_password_strike_through = 0x7f12014c;

   public static final int pink_name = 0x7f12014e;

   public static final int playstore = 0x7f12014f;

   public static final int pm = 0x7f120150;

   public static final int pop_color = 0x7f120151;

   /**
    * The pref_ names are not consecutive: 0x7f120157, then 0x7f12015c and 0x7f12015d.
    */
   public static final int pref_goal_complete_timestamp = 0x7f120157;

   public static final int pref_showed_social_image_provider_onboarding = 0x7f12015c;

   public static final int pref_step_goal = 0x7f12015d;

   public static final int progress_bar_type = 0x7f12015f;

   public static final int purple_name = 0x7f120161;

   public static final int red_name = 0x7f120163;

   public static final int reset_default = 0x7f120166;

   public static final int reset_tutorials = 0x7f120167;

   public static final int rose_gold_name = 0x7f12016a;

   public static final int save_face = 0x7f12016b;

   public static final int save_style = 0x7f12016c;

   /**
    * search_menu_title at 0x7f120170 is followed by set_initials at 0x7f120196, leaving the 37
    * values 0x7f120171–0x7f120195 unused.
    */
   public static final int search_menu_title = 0x7f120170;

   public static final int set_initials = 0x7f120196;

   public static final int set_photo_confirm = 0x7f120197;

   public static final int settings = 0x7f120199;

   public static final int silver_name = 0x7f12019d;

   public static final int social_image_provider_onboarding = 0x7f12019f;

   public static final int social_image_provider_set_photo_confirm = 0x7f1201a0;

   public static final int stars_color = 0x7f1201a3;

   public static final int status_bar_notification_info_overflow = 0x7f1201a4;

   public static final int step_count = 0x7f1201a5;

   public static final int step_goals = 0x7f1201a6;

   public static final int steps = 0x7f1201a7;

   public static final int style = 0x7f1201a8;

   public static final int styles = 0x7f1201aa;

   public static final int sub_eye_color = 0x7f1201ab;

   public static final int submit_bug = 0x7f1201ad;

   public static final int support = 0x7f1201ae;

   public static final int text_color = 0x7f1201af;

   public static final int time_color = 0x7f1201b0;

   /**
    * The three time_difference_ names are consecutive at 0x7f1201b1–0x7f1201b3.
    */
   public static final int time_difference_now = 0x7f1201b1;

   public static final int time_difference_short_days_and_hours = 0x7f1201b2;

   public static final int time_difference_short_hours_and_minutes = 0x7f1201b3;

   public static final int time_font = 0x7f1201b4;

   /**
    * time_zone skips 0x7f1201b5 and lands on 0x7f1201b6.
    */
   public static final int time_zone = 0x7f1201b6;

   public static final int today_7 = 0x7f1201b7;

   public static final int today_exclamation = 0x7f1201b8;

   public static final int top_color = 0x7f1201b9;

   public static final int tracking_style = 0x7f1201bb;

   public static final int until = 0x7f1201bd;

   public static final int update = 0x7f1201be;

   public static final int update_from = 0x7f1201bf;

   public static final int version_string = 0x7f1201c0;

   public static final int view = 0x7f1201c1;

   public static final int watch_battery = 0x7f1201c3;

   public static final int weather = 0x7f1201c4;

   public static final int weather_underground = 0x7f1201c5;

   /**
    * weather_units_c and weather_units_f are adjacent at 0x7f1201c6 and 0x7f1201c7.
    */
   public static final int weather_units_c = 0x7f1201c6;

   public static final int weather_units_f = 0x7f1201c7;

   public static final int white_name = 0x7f1201c8;

   public static final int ws_action_drawer_content_description = 0x7f1201c9;

   public static final int ws_navigation_drawer_content_description = 0x7f1201ca;

   public static final int year = 0x7f1201cb;

   public static final int years = 0x7f1201cc;

   /**
    * yellow_name has the highest value in the table, 0x7f1201cd.
    */
   public static final int yellow_name = 0x7f1201cd;
}
