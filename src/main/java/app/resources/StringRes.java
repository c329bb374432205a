/*
 * Holds named int identifiers as public static final fields, with no methods and no mutable state.
 * Most fields get a literal in their declaration, which makes them compile-time constants that are
 * resolved into any class that reads them. The rest are blank finals filled in by the static
 * initializer, which runs once at class initialization, and they are read from this class at run
 * time. Taken in declaration order the values strictly increase from 2131886080 to 2131886541, so
 * no two fields share a value, though the run has gaps.
 */
package app.resources;

/**
 * Declared final and given no constructor, so it cannot be extended, but the language still
 * supplies a public no-argument constructor; an instance carries no state, since every field here
 * is static.
 */
public final class StringRes {

    /**
     * Lowest value in the file. Because the initializer is a literal, this is a constant variable:
     * a class that reads it gets 2131886080 fixed at its own compile time, so changing the number
     * here only reaches that class once it is recompiled.
     */
    public static final int a11y_no_data = 2131886080;

    public static final int a11y_no_permission = 2131886081;

    public static final int a11y_template_range = 2131886082;

    public static final int abc_action_bar_home_description = 2131886083;

    public static final int abc_action_bar_home_description_format = 2131886084;

    public static final int abc_action_bar_home_subtitle_description_format = 2131886085;

    public static final int abc_action_bar_up_description = 2131886086;

    public static final int abc_action_menu_overflow_description = 2131886087;

    public static final int abc_action_mode_done = 2131886088;

    public static final int abc_activity_chooser_view_see_all = 2131886089;

    public static final int abc_activitychooserview_choose_application = 2131886090;

    public static final int abc_capital_off = 2131886091;

    public static final int abc_capital_on = 2131886092;

    public static final int abc_font_family_body_1_material = 2131886093;

    public static final int abc_font_family_body_2_material = 2131886094;

    public static final int abc_font_family_button_material = 2131886095;

    public static final int abc_font_family_caption_material = 2131886096;

    public static final int abc_font_family_display_1_material = 2131886097;

    public static final int abc_font_family_display_2_material = 2131886098;

    public static final int abc_font_family_display_3_material = 2131886099;

    public static final int abc_font_family_display_4_material = 2131886100;

    public static final int abc_font_family_headline_material = 2131886101;

    public static final int abc_font_family_menu_material = 2131886102;

    public static final int abc_font_family_subhead_material = 2131886103;

    public static final int abc_font_family_title_material = 2131886104;

    public static final int abc_search_hint = 2131886105;

    public static final int abc_searchview_description_clear = 2131886106;

    public static final int abc_searchview_description_query = 2131886107;

    public static final int abc_searchview_description_search = 2131886108;

    public static final int abc_searchview_description_submit = 2131886109;

    public static final int abc_searchview_description_voice = 2131886110;

    public static final int abc_shareactionprovider_share_with = 2131886111;

    public static final int abc_shareactionprovider_share_with_application = 2131886112;

    public static final int abc_toolbar_collapse_description = 2131886113;

    public static final int about = 2131886114;

    public static final int accent_color = 2131886115;

    /**
     * The run is not contiguous: accent_color is 2131886115 and this is 2131886117, and no field
     * here holds 2131886116, so one identifier cannot be reached by adding one to its neighbour.
     */
    public static final int ago = 2131886117;

    public static final int am = 2131886118;

    public static final int analog = 2131886119;

    public static final int appbar_scrolling_view_behavior = 2131886121;

    public static final int apply_this_look = 2131886122;

    public static final int are_you_sure = 2131886124;

    public static final int back_category_name = 2131886125;

    public static final int background_image = 2131886127;

    public static final int battery = 2131886128;

    public static final int black_name = 2131886129;

    public static final int blue_name = 2131886130;

    public static final int bottom_color = 2131886131;

    public static final int bottom_sheet_behavior = 2131886132;

    public static final int bpm = 2131886133;

    public static final int bpm_placeholder = 2131886134;

    public static final int brown_name = 2131886135;

    public static final int buttons_rect_bottom_center = 2131886136;

    public static final int buttons_rect_bottom_left = 2131886137;

    public static final int buttons_rect_bottom_right = 2131886138;

    public static final int buttons_rect_left_bottom = 2131886139;

    public static final int buttons_rect_left_center = 2131886140;

    public static final int buttons_rect_left_top = 2131886141;

    public static final int buttons_rect_right_bottom = 2131886142;

    public static final int buttons_rect_right_center = 2131886143;

    public static final int buttons_rect_right_top = 2131886144;

    public static final int buttons_rect_top_center = 2131886145;

    public static final int buttons_rect_top_left = 2131886146;

    public static final int buttons_rect_top_right = 2131886147;

    public static final int buttons_round_bottom_center = 2131886148;

    public static final int buttons_round_bottom_left = 2131886149;

    public static final int buttons_round_bottom_left_lower = 2131886150;

    public static final int buttons_round_bottom_left_upper = 2131886151;

    public static final int buttons_round_bottom_right = 2131886152;

    public static final int buttons_round_bottom_right_lower = 2131886153;

    public static final int buttons_round_bottom_right_upper = 2131886154;

    public static final int buttons_round_center_left = 2131886155;

    public static final int buttons_round_center_right = 2131886156;

    public static final int buttons_round_top_center = 2131886157;

    public static final int buttons_round_top_left = 2131886158;

    public static final int buttons_round_top_left_lower = 2131886159;

    public static final int buttons_round_top_left_upper = 2131886160;

    public static final int buttons_round_top_right = 2131886161;

    public static final int buttons_round_top_right_lower = 2131886162;

    public static final int buttons_round_top_right_upper = 2131886163;

    public static final int calories = 2131886164;

    public static final int calories_values = 2131886165;

    public static final int category = 2131886167;

    /**
     * Blank final with no initializer; the static block assigns it 2131886168, between category
     * (2131886167) and character_counter_pattern (2131886169), which keeps the ascending order.
     * Since it is not a constant expression, it is read from this class at run time, so its first
     * read triggers class initialization, and it cannot serve as a switch case label.
     */
    public static final int category_created;

    public static final int character_counter_pattern = 2131886169;

    /**
     * Assigned 2131886170 in the static block, one above character_counter_pattern.
     */
    public static final int check_your_phone;

    /**
     * Assigned 2131886171; the next declared value, 2131886173, leaves 2131886172 unused.
     */
    public static final int choose_category;

    public static final int choose_your_photo_onboarding = 2131886173;

    public static final int colored_crystal = 2131886174;

    public static final int common_google_play_services_enable_button = 2131886175;

    public static final int common_google_play_services_enable_text = 2131886176;

    public static final int common_google_play_services_enable_title = 2131886177;

    public static final int common_google_play_services_install_button = 2131886178;

    public static final int common_google_play_services_install_text = 2131886179;

    public static final int common_google_play_services_install_title = 2131886180;

    public static final int common_google_play_services_notification_channel_name = 2131886181;

    public static final int common_google_play_services_notification_ticker = 2131886182;

    public static final int common_google_play_services_unknown_issue = 2131886183;

    public static final int common_google_play_services_unsupported_text = 2131886184;

    public static final int common_google_play_services_update_button = 2131886185;

    public static final int common_google_play_services_update_text = 2131886186;

    public static final int common_google_play_services_update_title = 2131886187;

    public static final int common_google_play_services_updating_text = 2131886188;

    public static final int common_google_play_services_wear_update_text = 2131886189;

    public static final int common_open_on_phone = 2131886190;

    public static final int common_signin_button_text = 2131886191;

    public static final int common_signin_button_text_long = 2131886192;

    public static final int complicationDrawable_noDataText = 2131886193;

    public static final int complicationDrawable_textTypeface = 2131886194;

    public static final int complicationDrawable_titleTypeface = 2131886195;

    public static final int complications_provider_activity = 2131886197;

    public static final int complications_provider_calories = 2131886198;

    public static final int complications_provider_distance = 2131886199;

    public static final int complications_provider_heart_points = 2131886200;

    public static final int complications_provider_weather = 2131886201;

    /**
     * This and the next field are blank finals set to 2131886202 and 2131886203, right after
     * complications_provider_weather at 2131886201 and before create_category at 2131886204.
     */
    public static final int confirmation_dialog_classname;

    public static final int confirmation_prompt_classname;

    public static final int create_category = 2131886204;

    public static final int crop_image_activity_no_permissions = 2131886205;

    public static final int crop_image_activity_title = 2131886206;

    public static final int crop_image_menu_crop = 2131886207;

    public static final int crop_image_menu_flip = 2131886208;

    public static final int crop_image_menu_flip_horizontally = 2131886209;

    public static final int crop_image_menu_flip_vertically = 2131886210;

    public static final int crop_image_menu_rotate_left = 2131886211;

    public static final int crop_image_menu_rotate_right = 2131886212;

    public static final int crystal_color = 2131886213;

    public static final int custom_categories = 2131886214;

    public static final int date = 2131886215;

    public static final int date_color = 2131886216;

    public static final int day = 2131886218;

    public static final int day_abbreviation_5 = 2131886219;

    public static final int days = 2131886221;

    public static final int days_abbreviation_1 = 2131886222;

    public static final int days_abbreviation_2 = 2131886223;

    public static final int days_abbreviation_3 = 2131886224;

    public static final int days_abbreviation_4 = 2131886225;

    public static final int days_abbreviation_5 = 2131886226;

    public static final int delete = 2131886228;

    public static final int delete_confirmation_body = 2131886229;

    public static final int delete_confirmation_title = 2131886230;

    public static final int dial_color = 2131886231;

    public static final int dial_style = 2131886232;

    public static final int digital = 2131886233;

    public static final int digits_color = 2131886234;

    public static final int dismiss_overlay_button_label = 2131886235;

    public static final int distance = 2131886236;

    public static final int distance_values = 2131886237;

    public static final int edit = 2131886239;

    /**
     * Set to 2131886240 in the static block, one above the constant held by edit, 2131886239.
     */
    public static final int edit_name;

    public static final int error_authentication;

    public static final int error_cant_connect;

    public static final int error_cant_connect_title;

    /**
     * Within the error group, constants and blank finals are mixed: this one, 2131886246, is a
     * compile-time constant and can appear in a switch label, while error_category_exists next to
     * it, 2131886247, cannot.
     */
    public static final int error_category_empty = 2131886246;

    public static final int error_category_exists;

    /**
     * Jumps from 2131886247 to 2131886250, so two values in between belong to no field here.
     */
    public static final int error_loading_video = 2131886250;

    public static final int error_no_connection_to_phone;

    public static final int error_no_faces;

    public static final int error_no_photos;

    /**
     * Set to 2131886257 in the static block; error_no_photos is 2131886253, so the three values
     * between them are unused.
     */
    public static final int error_timeout;

    public static final int error_unable_to_connect;

    public static final int error_unhandled_uri_syntax = 2131886259;

    public static final int error_unknown;

    public static final int eye_color = 2131886262;

    /**
     * This field and the two after it are blank finals with the consecutive values 2131886263 to
     * 2131886265; each is only an int and is read at run time, after the static block has run.
     */
    public static final int facebook;

    public static final int facebook_client_id;

    public static final int facebook_client_secret;

    public static final int fcm_fallback_notification_channel_label = 2131886266;

    public static final int feature_color = 2131886267;

    public static final int featured_category_name = 2131886268;

    /**
     * Widest gap in the file: featured_category_name is 2131886268 and this is 2131886330, so the
     * 61 values between them belong to no field here.
     */
    public static final int generic_cancel = 2131886330;

    public static final int generic_yes = 2131886331;

    public static final int gmt = 2131886333;

    public static final int gold_name = 2131886335;

    public static final int green_name = 2131886341;

    public static final int grunge = 2131886342;

    public static final int hand_color = 2131886343;

    public static final int hand_style = 2131886344;

    public static final int heart_rate = 2131886345;

    public static final int heartrate_values = 2131886346;

    public static final int hour_index_color = 2131886348;

    public static final int index_color = 2131886350;

    public static final int index_fill_color = 2131886351;

    public static final int index_style = 2131886352;

    public static final int indices_color = 2131886353;

    public static final int info = 2131886354;

    public static final int info_color = 2131886355;

    public static final int info_text_1 = 2131886356;

    public static final int info_text_2 = 2131886357;

    public static final int info_text_3 = 2131886358;

    public static final int initials = 2131886359;

    /**
     * Start of a second trio of consecutive blank finals, 2131886360 to 2131886362, placed between
     * initials (2131886359) and letter_color (2131886364).
     */
    public static final int instagram;

    public static final int instagram_client_id;

    public static final int instagram_client_secret;

    public static final int letter_color = 2131886364;

    public static final int location = 2131886366;

    public static final int location_permission_rationale_msg = 2131886367;

    public static final int location_permission_rationale_msg_distance = 2131886368;

    public static final int location_permission_rationale_msg_weather = 2131886369;

    public static final int logo_color = 2131886371;

    public static final int lose_faces = 2131886372;

    public static final int material = 2131886375;

    public static final int metal_color = 2131886376;

    public static final int metal_style = 2131886377;

    public static final int microapp_action_font = 2131886378;

    /**
     * This and the next three font fields are blank finals set to 2131886379 through 2131886382,
     * so together with microapp_action_font and microapp_secondary_font the values run unbroken
     * from 2131886378 to 2131886383.
     */
    public static final int microapp_category_font;

    public static final int microapp_menu_font;

    public static final int microapp_onboarding_font;

    public static final int microapp_primary_font;

    public static final int microapp_secondary_font = 2131886383;

    public static final int microapp_watch_face_font = 2131886384;

    public static final int minute_index_color = 2131886386;

    public static final int modvoi = 2131886387;

    public static final int month = 2131886388;

    public static final int months = 2131886389;

    public static final int navigation_drawer_content_description = 2131886392;

    /**
     * Set to 2131886393 in the static block, one above navigation_drawer_content_description at
     * 2131886392.
     */
    public static final int new_category;

    /**
     * Follows new_category at 2131886393, leaving 2131886394 and 2131886395 unused.
     */
    public static final int now = 2131886396;

    public static final int off = 2131886397;

    public static final int on = 2131886398;

    public static final int onboarding_categories = 2131886399;

    public static final int orange_name = 2131886402;

    public static final int outer_dial_color = 2131886403;

    public static final int page_error_content = 2131886404;

    public static final int page_one_content = 2131886405;

    public static final int page_three_content = 2131886406;

    public static final int page_two_content = 2131886407;

    public static final int password_toggle_content_description = 2131886408;

    public static final int path_password_eye = 2131886409;

    public static final int path_password_eye_mask_strike_through = 2131886410;

    public static final int path_password_eye_mask_visible = 2131886411;

    public static final int path_password_strike_through = 2131886412;

    public static final int pick_image_intent_chooser_title = 2131886413;

    public static final int pink_name = 2131886414;

    public static final int playstore = 2131886415;

    public static final int pm = 2131886416;

    public static final int pop_color = 2131886417;

    /**
     * Blank final set to 2131886421. The pref fields around it alternate between blank finals and
     * literal-initialized constants, so only some of them can be used where a constant expression
     * is required.
     */
    public static final int pref_facebook_token;

    public static final int pref_facebook_token_age;

    public static final int pref_goal_complete_timestamp = 2131886423;

    public static final int pref_instagram_token;

    public static final int pref_showed_apply_this_look = 2131886425;

    public static final int pref_showed_category_onboarding = 2131886426;

    public static final int pref_showed_social_image_provider_onboarding;

    public static final int pref_step_goal = 2131886429;

    public static final int progress_bar_type = 2131886431;

    public static final int purple_name = 2131886433;

    /**
     * Set to 2131886434, between purple_name at 2131886433 and red_name at 2131886435.
     */
    public static final int re_login_help;

    public static final int red_name = 2131886435;

    public static final int reset_default = 2131886438;

    public static final int reset_tutorials = 2131886439;

    public static final int rose_gold_name = 2131886442;

    public static final int save_face = 2131886443;

    public static final int save_style = 2131886444;

    public static final int saved_body = 2131886445;

    public static final int saved_title = 2131886446;

    public static final int saved_to_category;

    public static final int search_menu_title = 2131886448;

    /**
     * Second largest gap: search_menu_title is 2131886448 and this is 2131886486, leaving 37
     * values unused.
     */
    public static final int set_initials = 2131886486;

    public static final int set_photo_confirm = 2131886487;

    public static final int settings = 2131886489;

    public static final int silver_name = 2131886493;

    /**
     * This and the next field are blank finals set to 2131886495 and 2131886496, after silver_name
     * at 2131886493.
     */
    public static final int social_image_provider_onboarding;

    public static final int social_image_provider_set_photo_confirm;

    public static final int stars_color = 2131886499;

    public static final int status_bar_notification_info_overflow = 2131886500;

    public static final int step_count = 2131886501;

    public static final int step_goals = 2131886502;

    public static final int steps = 2131886503;

    public static final int style = 2131886504;

    public static final int styles = 2131886506;

    public static final int sub_eye_color = 2131886507;

    public static final int submit_bug = 2131886509;

    public static final int support = 2131886510;

    public static final int text_color = 2131886511;

    public static final int time_color = 2131886512;

    public static final int time_difference_now = 2131886513;

    public static final int time_difference_short_days_and_hours = 2131886514;

    public static final int time_difference_short_hours_and_minutes = 2131886515;

    public static final int time_font = 2131886516;

    public static final int time_zone = 2131886518;

    public static final int today_7 = 2131886519;

    public static final int today_exclamation = 2131886520;

    public static final int top_color = 2131886521;

    public static final int tracking_style = 2131886523;

    /**
     * Last blank final declared; the static block gives it 2131886524, between tracking_style
     * (2131886523) and until (2131886525).
     */
    public static final int transition_photo;

    public static final int until = 2131886525;

    public static final int update = 2131886526;

    public static final int update_from = 2131886527;

    public static final int version_string = 2131886528;

    public static final int view = 2131886529;

    public static final int warning = 2131886530;

    public static final int watch_battery = 2131886531;

    public static final int weather = 2131886532;

    public static final int weather_underground = 2131886533;

    public static final int weather_units_c = 2131886534;

    public static final int weather_units_f = 2131886535;

    public static final int white_name = 2131886536;

    public static final int ws_action_drawer_content_description = 2131886537;

    public static final int ws_navigation_drawer_content_description = 2131886538;

    public static final int year = 2131886539;

    public static final int years = 2131886540;

    /**
     * Highest value in the file, 2131886541, which is 15597106 below Integer.MAX_VALUE
     * (2147483647), so every field here holds a positive int.
     */
    public static final int yellow_name = 2131886541;

    static {
        // Runs once, when the class is initialized. Reading a literal-initialized field does not
        // trigger it, because those reads are resolved at compile time, but the first read of any
        // field assigned here does. The language requires each field declared without an
        // initializer to be assigned exactly once, so removing a line here or adding a second
        // assignment for the same field fails to compile. No statement reads another field, so the
        // order of these lines does not matter.
        category_created = 2131886168;
        check_your_phone = 2131886170;
        choose_category = 2131886171;
        confirmation_dialog_classname = 2131886202;
        confirmation_prompt_classname = 2131886203;
        edit_name = 2131886240;
        error_authentication = 2131886243;
        error_cant_connect = 2131886244;
        error_cant_connect_title = 2131886245;
        error_category_exists = 2131886247;
        error_no_connection_to_phone = 2131886251;
        error_no_faces = 2131886252;
        error_no_photos = 2131886253;
        error_timeout = 2131886257;
        error_unable_to_connect = 2131886258;
        error_unknown = 2131886260;
        facebook = 2131886263;
        facebook_client_id = 2131886264;
        facebook_client_secret = 2131886265;
        instagram = 2131886360;
        instagram_client_id = 2131886361;
        instagram_client_secret = 2131886362;
        microapp_category_font = 2131886379;
        microapp_menu_font = 2131886380;
        microapp_onboarding_font = 2131886381;
        microapp_primary_font = 2131886382;
        new_category = 2131886393;
        // The pref assignments skip 2131886423, which pref_goal_complete_timestamp holds as a
        // literal constant.
        pref_facebook_token = 2131886421;
        pref_facebook_token_age = 2131886422;
        pref_instagram_token = 2131886424;
        pref_showed_social_image_provider_onboarding = 2131886428;
        re_login_help = 2131886434;
        saved_to_category = 2131886447;
        social_image_provider_onboarding = 2131886495;
        social_image_provider_set_photo_confirm = 2131886496;
        // After this last assignment class initialization completes, and code in other classes
        // that reads any field set in this block gets its assigned value.
        transition_photo = 2131886524;
    }

}
