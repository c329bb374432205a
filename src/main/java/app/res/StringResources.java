/*
 * Holds named int constants, one per static field, that other code reads as StringResources.name;
 * the class has no methods and no instance state. Most fields are initialized where they are
 * declared, which makes them compile-time constants that javac copies into every class that reads
 * them. Nine fields are instead declared blank and assigned in the static block at the end, so
 * their values are read from this class at run time and such a read triggers its initialization.
 * Taken in declaration order, all values rise strictly from 2131886080 to 2131886541 with some
 * gaps, so no two fields share a number.
 */
package app.res;

/**
 * The annotation covers the whole class and changes no value or run-time behaviour; it only
 * concerns what the compiler reports.
 */
@SuppressWarnings("ALL")
public  final class StringResources {
	/**
	 * Lowest value in the class. Each later declaration holds a larger number; the next three are
	 * 2131886081, 2131886082 and 2131886083. Declaration order and numeric order agree all the way
	 * down, including the nine fields given their values in the static block.
	 */
	public static final int a11y_no_data = 2131886080;
	public static final int a11y_no_permission = 2131886081;
	public static final int a11y_template_range = 2131886082;
	/**
	 * The abc_ fields run without a gap from 2131886083 to 2131886113, thirty-one consecutive
	 * values. The run continues unbroken through about (2131886114) up to analog (2131886119).
	 */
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
	public static final int add_to_post = 2131886116;
	public static final int ago = 2131886117;
	public static final int am = 2131886118;
	public static final int analog = 2131886119;
	/**
	 * No field here holds 2131886120, so this value follows analog's 2131886119 with a hole. Holes
	 * recur, at 2131886123 and 2131886126 just below, so code must not assume that a field's value
	 * plus one belongs to the next declared field.
	 */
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
	/**
	 * The buttons_rect_ and buttons_round_ fields fill 2131886136 to 2131886163 with no gap:
	 * twelve rect values, then sixteen round values. Any numeric range from the first rect field
	 * to the last round field therefore covers exactly these 28 fields and nothing else.
	 */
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
	public static final int cancel = 2131886166;
	public static final int category = 2131886167;
	public static final int category_created = 2131886168;
	public static final int character_counter_pattern = 2131886169;
	public static final int check_your_phone = 2131886170;
	public static final int choose_category = 2131886171;
	public static final int choose_your_photo = 2131886172;
	public static final int choose_your_photo_onboarding = 2131886173;
	public static final int colored_crystal = 2131886174;
	/**
	 * The common_ fields take 2131886175 to 2131886192 in alphabetical order of their names,
	 * eighteen consecutive numbers with no hole.
	 */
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
	/**
	 * These three mixed-case names keep the same ascending sequence as the rest, 2131886193 to
	 * 2131886195.
	 */
	public static final int complicationDrawable_noDataText = 2131886193;
	public static final int complicationDrawable_textTypeface = 2131886194;
	public static final int complicationDrawable_titleTypeface = 2131886195;
	/**
	 * 2131886196 belongs to no field, so the complications_provider_ run starts at 2131886197 and
	 * ends at 2131886201.
	 */
	public static final int complications_provider_activity = 2131886197;
	public static final int complications_provider_calories = 2131886198;
	public static final int complications_provider_distance = 2131886199;
	public static final int complications_provider_heart_points = 2131886200;
	public static final int complications_provider_weather = 2131886201;
	public static final int confirmation_dialog_classname = 2131886202;
	public static final int confirmation_prompt_classname = 2131886203;
	/**
	 * Declared without a value. Java requires a blank static final to be assigned exactly once
	 * before the static initializer finishes. The block at the end does this with 2131886204, the
	 * number between 2131886203 above and 2131886205 below. Because the field is not a constant
	 * expression, it cannot be a switch case label or an annotation element value, unlike its
	 * initialized neighbours.
	 */
	public static final int create_category;
	public static final int crop_image_activity_no_permissions = 2131886205;
	public static final int crop_image_activity_title = 2131886206;
	public static final int crop_image_menu_crop = 2131886207;
	public static final int crop_image_menu_flip = 2131886208;
	public static final int crop_image_menu_flip_horizontally = 2131886209;
	public static final int crop_image_menu_flip_vertically = 2131886210;
	public static final int crop_image_menu_rotate_left = 2131886211;
	public static final int crop_image_menu_rotate_right = 2131886212;
	public static final int crystal_color = 2131886213;
	/**
	 * Also blank. The static block gives it 2131886214, between crystal_color (2131886213) and
	 * date (2131886215). If that assignment were removed, the class would fail to compile rather
	 * than leave the field at 0.
	 */
	public static final int custom_categories;
	public static final int date = 2131886215;
	public static final int date_color = 2131886216;
	/**
	 * 2131886217, 2131886220 and 2131886227 are held by no field, so the date and day group does
	 * not form one unbroken range.
	 */
	public static final int day = 2131886218;
	public static final int day_abbreviation_5 = 2131886219;
	public static final int days = 2131886221;
	public static final int days_abbreviation_1 = 2131886222;
	public static final int days_abbreviation_2 = 2131886223;
	public static final int days_abbreviation_3 = 2131886224;
	public static final int days_abbreviation_4 = 2131886225;
	public static final int days_abbreviation_5 = 2131886226;
	public static final int delete = 2131886228;
	/**
	 * These two blank fields get 2131886229 and 2131886230 in the static block. Other classes load
	 * them from this class at run time, so a value changed here reaches those readers without
	 * recompiling them. That is not the case for the initialized fields, whose numbers are already
	 * copied into each reader.
	 */
	public static final int delete_confirmation_body;
	public static final int delete_confirmation_title;
	public static final int dial_color = 2131886231;
	public static final int dial_style = 2131886232;
	public static final int digital = 2131886233;
	public static final int digits_color = 2131886234;
	public static final int dismiss_overlay_button_label = 2131886235;
	public static final int distance = 2131886236;
	public static final int distance_values = 2131886237;
	public static final int download_anyway = 2131886238;
	public static final int edit = 2131886239;
	public static final int edit_name = 2131886240;
	public static final int edit_post = 2131886241;
	public static final int enter_sharecode = 2131886242;
	/**
	 * The error_ fields occupy 2131886243 to 2131886261 with no hole: nineteen values in the
	 * alphabetical order of their names.
	 */
	public static final int error_authentication = 2131886243;
	public static final int error_cant_connect = 2131886244;
	public static final int error_cant_connect_title = 2131886245;
	public static final int error_category_empty = 2131886246;
	public static final int error_category_exists = 2131886247;
	public static final int error_generate_code = 2131886248;
	public static final int error_load_code = 2131886249;
	public static final int error_loading_video = 2131886250;
	public static final int error_no_connection_to_phone = 2131886251;
	public static final int error_no_faces = 2131886252;
	public static final int error_no_photos = 2131886253;
	public static final int error_preview_unavailable = 2131886254;
	public static final int error_sharecode_not_found = 2131886255;
	public static final int error_sharecode_too_short = 2131886256;
	public static final int error_timeout = 2131886257;
	public static final int error_unable_to_connect = 2131886258;
	public static final int error_unhandled_uri_syntax = 2131886259;
	public static final int error_unknown = 2131886260;
	public static final int error_watch_face_missing = 2131886261;
	public static final int eye_color = 2131886262;
	public static final int facebook = 2131886263;
	public static final int facebook_client_id = 2131886264;
	public static final int facebook_client_secret = 2131886265;
	public static final int fcm_fallback_notification_channel_label = 2131886266;
	public static final int feature_color = 2131886267;
	public static final int featured_category_name = 2131886268;
	/**
	 * The numbers jump from 2131886268 (featured_category_name) to 2131886330. The 61 values from
	 * 2131886269 to 2131886329 belong to no field in this class.
	 */
	public static final int generic_cancel = 2131886330;
	public static final int generic_yes = 2131886331;
	public static final int gmt = 2131886333;
	public static final int gold_name = 2131886335;
	/**
	 * 2131886336 to 2131886340 are skipped between gold_name (2131886335) and this field.
	 * 2131886332 and 2131886334 above are also unused, so this stretch is sparse.
	 */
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
	public static final int instagram = 2131886360;
	public static final int instagram_client_id = 2131886361;
	public static final int instagram_client_secret = 2131886362;
	public static final int letter_color = 2131886364;
	public static final int load = 2131886365;
	public static final int location = 2131886366;
	public static final int location_permission_rationale_msg = 2131886367;
	public static final int location_permission_rationale_msg_distance = 2131886368;
	public static final int location_permission_rationale_msg_weather = 2131886369;
	public static final int logo_color = 2131886371;
	/**
	 * Blank; the static block assigns 2131886372, right after logo_color (2131886371). The next
	 * declared value, material at 2131886375, leaves 2131886373 and 2131886374 unused.
	 */
	public static final int lose_faces;
	public static final int material = 2131886375;
	public static final int metal_color = 2131886376;
	public static final int metal_style = 2131886377;
	/**
	 * The microapp_ fields are consecutive from 2131886378 to 2131886384. 2131886385 is then
	 * skipped before minute_index_color at 2131886386.
	 */
	public static final int microapp_action_font = 2131886378;
	public static final int microapp_category_font = 2131886379;
	public static final int microapp_menu_font = 2131886380;
	public static final int microapp_onboarding_font = 2131886381;
	public static final int microapp_primary_font = 2131886382;
	public static final int microapp_secondary_font = 2131886383;
	public static final int microapp_watch_face_font = 2131886384;
	public static final int minute_index_color = 2131886386;
	public static final int modvoi = 2131886387;
	public static final int month = 2131886388;
	public static final int months = 2131886389;
	public static final int my_styles = 2131886390;
	public static final int myfaces_app_name = 2131886391;
	public static final int navigation_drawer_content_description = 2131886392;
	public static final int new_category = 2131886393;
	public static final int now = 2131886396;
	public static final int off = 2131886397;
	public static final int on = 2131886398;
	public static final int onboarding_categories = 2131886399;
	/**
	 * Both onboarding_categories_ fields are blank and receive 2131886400 and 2131886401 in the
	 * static block. They sit right after onboarding_categories (2131886399) and before orange_name
	 * (2131886402), so the span from now (2131886396) to orange_name has no hole.
	 */
	public static final int onboarding_categories_1;
	public static final int onboarding_categories_2;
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
	public static final int post_now = 2131886418;
	public static final int post_to = 2131886419;
	/**
	 * 2131886420 is held by no field, so pref_facebook_token follows post_to's 2131886419 with a
	 * gap of one.
	 */
	public static final int pref_facebook_token = 2131886421;
	public static final int pref_facebook_token_age = 2131886422;
	public static final int pref_goal_complete_timestamp = 2131886423;
	public static final int pref_instagram_token = 2131886424;
	public static final int pref_showed_apply_this_look = 2131886425;
	/**
	 * Blank; the static block gives it 2131886426, the number between pref_showed_apply_this_look
	 * (2131886425) and pref_showed_share_styles_onboarding (2131886427).
	 */
	public static final int pref_showed_category_onboarding;
	public static final int pref_showed_share_styles_onboarding = 2131886427;
	public static final int pref_showed_social_image_provider_onboarding = 2131886428;
	public static final int pref_step_goal = 2131886429;
	public static final int preview_post = 2131886430;
	public static final int progress_bar_type = 2131886431;
	public static final int purple_name = 2131886433;
	public static final int re_login_help = 2131886434;
	public static final int red_name = 2131886435;
	public static final int remedy_connect_to_wifi = 2131886436;
	public static final int remedy_try_again_later = 2131886437;
	public static final int reset_default = 2131886438;
	public static final int reset_tutorials = 2131886439;
	public static final int rose_gold_name = 2131886442;
	public static final int save_face = 2131886443;
	public static final int save_style = 2131886444;
	public static final int saved_body = 2131886445;
	public static final int saved_title = 2131886446;
	public static final int saved_to_category = 2131886447;
	public static final int search_menu_title = 2131886448;
	public static final int searching = 2131886449;
	/**
	 * Another large gap: searching ends at 2131886449 and set_initials starts at 2131886486,
	 * leaving the 36 values from 2131886450 to 2131886485 unheld here.
	 */
	public static final int set_initials = 2131886486;
	public static final int set_photo_confirm = 2131886487;
	public static final int settings = 2131886489;
	public static final int share_by_short_code = 2131886490;
	public static final int share_styles = 2131886491;
	public static final int sharecode = 2131886492;
	public static final int silver_name = 2131886493;
	public static final int social_image_provider_onboarding = 2131886495;
	public static final int social_image_provider_set_photo_confirm = 2131886496;
	public static final int splash_onboarding = 2131886497;
	public static final int stars_color = 2131886499;
	/**
	 * From status_bar_notification_info_overflow to time_font the values are consecutive,
	 * 2131886500 to 2131886516. 2131886517 is then skipped before time_zone.
	 */
	public static final int status_bar_notification_info_overflow = 2131886500;
	public static final int step_count = 2131886501;
	public static final int step_goals = 2131886502;
	public static final int steps = 2131886503;
	public static final int style = 2131886504;
	public static final int style_posted = 2131886505;
	public static final int styles = 2131886506;
	public static final int sub_eye_color = 2131886507;
	public static final int submit = 2131886508;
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
	public static final int transition_photo = 2131886524;
	public static final int until = 2131886525;
	public static final int update = 2131886526;
	public static final int update_from = 2131886527;
	public static final int version_string = 2131886528;
	public static final int view = 2131886529;
	/**
	 * Blank; the static block assigns 2131886530, between view (2131886529) and watch_battery
	 * (2131886531), so the closing run up to yellow_name stays unbroken.
	 */
	public static final int warning;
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
	 * Highest value in the class, 2131886541. Integer.MAX_VALUE is only 15597106 above it. Adding
	 * more than that to this field in int arithmetic wraps to a negative number, and adding more
	 * than 15597567 does the same even for the lowest field.
	 */
	public static final int yellow_name = 2131886541;

	static {
		// The block runs once, when the class is initialized. That happens on the first read of
		// one of these nine fields, or on another class-initialization trigger. It does not happen
		// when another class reads an initialized field, since that read was replaced by the
		// number at compile time. Its assignments keep the class's ascending order, from
		// 2131886204 here to 2131886530 at the end.
		create_category = 2131886204;
		custom_categories = 2131886214;
		delete_confirmation_body = 2131886229;
		delete_confirmation_title = 2131886230;
		// Each blank field must be assigned exactly once on this path. Repeating a line or
		// dropping one is a compile error, not a silent change of value.
		lose_faces = 2131886372;
		onboarding_categories_1 = 2131886400;
		onboarding_categories_2 = 2131886401;
		pref_showed_category_onboarding = 2131886426;
		// Last assignment. Code that reads these nine fields while the class is still being
		// initialized, as in an initialization cycle, would see 0 for those not yet assigned.
		warning = 2131886530;
	}
}
