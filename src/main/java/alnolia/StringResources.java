/*
 * Maps 608 descriptive names to int ids for string resources, one public static field per text, so
 * callers can name a message, label or configuration string instead of writing its number. The
 * class has no methods and no instance state. Being abstract, it cannot be created with new, so
 * every use is a static read such as StringResources.retry. Each field is set from a literal, so
 * declaration order has no effect on any value. The fields are not final, so reads are not folded
 * into callers as constants, and an assignment to any field is seen by every later reader.
 */
package alnolia;

// String resource ids.
public abstract class StringResources {
    /**
     * Java identifiers cannot start with a digit, so names that begin with a number carry a
     * leading underscore, as here and in the next two fields. This field holds the smallest value
     * in the class, 2131886080, and the last field holds the largest, 2131887618. That is a span
     * of 1539 numbers, of which these 608 fields use only part.
     */
    public static int _24_7_dedicated_support_team_is_here_to_help_you_anytime = 2131886080;
    public static int _25k_reviews = 2131886081;
    /**
     * Values are not dense. This id is 2131886082 and the next is 2131886111, which leaves 28
     * numbers between them that no field here uses. An id therefore cannot be derived by adding an
     * offset to a neighbour; each one has to be read from its own field.
     */
    public static int _30_days_money_back_guarantee = 2131886082;
    public static int access_advanced_features_faster_speeds_global_servers_and_secure_gameplay_all_yours = 2131886111;
    public static int access_all_premium = 2131886112;
    /**
     * This id, 2131886113, is separate from
     * your_access_has_been_downgraded_upgrade_to_premium_to_keep_full_access at 2131887608, even
     * though the names overlap; which field a caller reads decides which entry it gets.
     */
    public static int access_downgraded_desc = 2131886113;
    public static int access_exclusive_loyalty_servers = 2131886114;
    public static int action_successfully = 2131886120;
    public static int active_plan_desc = 2131886121;
    public static int ad_show_failed = 2131886122;
    /**
     * These fields are not final, so none of them is a constant expression. None can serve as a
     * case label in a switch or as an annotation value; ids have to be compared with == or if
     * chains instead.
     */
    public static int add = 2131886123;
    public static int add_apps = 2131886124;
    /**
     * This field and the next store only an int, 2131886125 and 2131886126, like every field in
     * the class; reading them yields that number and no text.
     */
    public static int admob_banner_id = 2131886125;
    public static int admob_interstitial_id = 2131886126;
    public static int advanced = 2131886127;
    public static int after_5_days_continue_as_free = 2131886128;
    public static int after_verification_this_device_will_be_your_primary_device = 2131886129;
    public static int after_verification_you_ll_be_automatically_redirected_to_the_app = 2131886130;
    public static int agree_continue = 2131886131;
    public static int all_notifications_cleared = 2131886133;
    public static int alphabetical_a_z = 2131886135;
    public static int already_have_an_account = 2131886136;
    /**
     * Very short names such as and, or and you are legal because none is a Java keyword. This id,
     * 2131886137, is separate from and_acknowledge_our at 2131886138.
     */
    public static int and = 2131886137;
    public static int and_acknowledge_our = 2131886138;
    public static int annual_plan = 2131886144;
    public static int app_control = 2131886147;
    public static int app_crash_report = 2131886148;
    public static int app_logo = 2131886150;
    public static int app_name = 2131886151;
    public static int app_settings = 2131886153;
    public static int apply = 2131886159;
    public static int apply_code = 2131886160;
    /**
     * Each password rule has its own id, and both length rules exist side by side:
     * at_least_6_characters is 2131886165 and at_least_8_characters is 2131886166. A caller picks
     * the one that matches its own length check, because nothing here links them.
     */
    public static int at_least_1_lower_letter = 2131886161;
    public static int at_least_1_number = 2131886162;
    public static int at_least_1_special_character_like = 2131886163;
    public static int at_least_1_upper_letter = 2131886164;
    public static int at_least_6_characters = 2131886165;
    public static int at_least_8_characters = 2131886166;
    public static int auto_connect = 2131886167;
    public static int automatically_connect_to_the_best_server = 2131886168;
    public static int automatically_send_a_report_if_app_crashed = 2131886169;
    public static int automatically_stop_data_if_vpn_disconnects = 2131886170;
    public static int back = 2131886171;
    public static int basic = 2131886190;
    public static int become_a_loyalty_member = 2131886191;
    public static int before_your_trial_ends_reminder = 2131886192;
    public static int best_deals = 2131886193;
    public static int browse_servers = 2131886203;
    public static int buy_now = 2131886206;
    public static int buy_premium = 2131886207;
    public static int by_continuing_you_agree_to = 2131886208;
    public static int by_continuing_you_agree_with_the_melmeza_vpn = 2131886209;
    public static int by_continuing_you_are_accepting_melmeza_vpn = 2131886210;
    public static int can_t_detect_a_code = 2131886219;
    /**
     * cancel, cancel_subscription and cancel_subscription_label are three distinct ids,
     * 2131886220, 2131886223 and 2131886224, so the shorter name is not a shorthand for either
     * longer one.
     */
    public static int cancel = 2131886220;
    public static int cancel_subscription = 2131886223;
    public static int cancel_subscription_label = 2131886224;
    public static int change_avatar = 2131886226;
    public static int change_password = 2131886227;
    public static int change_your_password = 2131886228;
    public static int check_this_if_someone_else_used_your_account = 2131886241;
    public static int check_your_email = 2131886244;
    public static int check_your_email_spam = 2131886245;
    public static int checkout_now = 2131886246;
    public static int choose_how_your_data_is_encrypted = 2131886247;
    public static int choose_server = 2131886248;
    public static int choose_specific_apps_to_use_the_vpn_while_others_connect_normally = 2131886249;
    public static int choose_which_app_use_vpn_connection = 2131886250;
    public static int choose_your_plan = 2131886251;
    public static int cities = 2131886252;
    public static int city = 2131886253;
    public static int claim_free_trial = 2131886254;
    public static int claim_offer = 2131886255;
    public static int clear_all = 2131886258;
    public static int clear_all_confirm_msg = 2131886259;
    public static int clear_notification = 2131886260;
    public static int clear_this_notification = 2131886262;
    public static int clear_this_notification_label = 2131886263;
    public static int close = 2131886264;
    public static int code_redeemed_successfully = 2131886267;
    public static int code_to_redeem_offer_discount_etc = 2131886268;
    /**
     * These two ids sit in the same int sequence as the user-facing labels. Nothing in the type
     * marks them as configuration; only the name tells them apart from display text.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886269;
    public static int com_google_firebase_crashlytics_version_control_info = 2131886270;
    public static int communicate_through_whatsapp = 2131886317;
    public static int communicate_through_whatsapp_numbered = 2131886318;
    public static int complete_your_purchase = 2131886319;
    public static int connect = 2131886326;
    public static int connect_to_free_server = 2131886327;
    public static int connect_vpn = 2131886328;
    public static int connecting = 2131886331;
    public static int connection_mode = 2131886333;
    public static int contact_support = 2131886341;
    /**
     * continue is a reserved word in Java, so the ids use suffixed forms. continue_button is
     * 2131886343 and continue_text is 2131886344, and swapping them changes which entry a caller
     * gets.
     */
    public static int continue_button = 2131886343;
    public static int continue_text = 2131886344;
    public static int continue_with = 2131886345;
    public static int continue_with_google = 2131886346;
    public static int continue_with_google_button = 2131886347;
    public static int control_mode = 2131886348;
    public static int control_which_apps_use_vpn_when_you_connect = 2131886349;
    public static int copied_id = 2131886351;
    public static int country = 2131886358;
    public static int country_servers_title = 2131886360;
    public static int coupon = 2131886361;
    public static int create_your_account_to_secure_online_experience = 2131886366;
    public static int credit_debit_card = 2131886367;
    public static int current_active_plan = 2131886370;
    public static int current_password = 2131886371;
    public static int current_password_is_required = 2131886372;
    public static int current_plan = 2131886373;
    /**
     * The five dark_web_email_ ids form a validation set that parallels the signup_email_ set
     * further down. The values are independent: dark_web_email_missing_at_symbol is 2131886377
     * while signup_email_missing_at_symbol is 2131887261, so changing one set leaves the other as
     * it was.
     */
    public static int dark_web_email_has_extra_spaces = 2131886375;
    public static int dark_web_email_invalid_format = 2131886376;
    public static int dark_web_email_missing_at_symbol = 2131886377;
    public static int dark_web_email_missing_domain = 2131886378;
    public static int dark_web_email_required = 2131886379;
    public static int dark_web_monitoring = 2131886380;
    /**
     * The three step ids are consecutive, 2131886381 to 2131886383, matching the numbers in their
     * names. This holds for these fields only and is not a rule of the class.
     */
    public static int dark_web_step_1 = 2131886381;
    public static int dark_web_step_2 = 2131886382;
    public static int dark_web_step_3 = 2131886383;
    public static int data_fetching_desc = 2131886384;
    public static int days_access_to_our_all_premium_features = 2131886385;
    /**
     * Reading this field gives the number 2131886389, not the text of the entry it names. The same
     * holds for firebase_database_url and the google_ fields below.
     */
    public static int default_web_client_id = 2131886389;
    public static int device_limit_reached = 2131886395;
    public static int devices = 2131886396;
    public static int didn_t_get_the_link = 2131886397;
    public static int digit_code_6 = 2131886398;
    public static int disconnect = 2131886400;
    public static int disconnect_to_switch_desc = 2131886401;
    public static int disconnect_vpn = 2131886402;
    public static int discover_the_newest_servers_added_to_our_network = 2131886404;
    public static int don_t_allow_selected_apps_to_use_melmeza_vpn = 2131886407;
    public static int don_t_have_an_account = 2131886408;
    public static int download = 2131886418;
    public static int early_access_to_new_features_updates = 2131886421;
    public static int easy_just_a_few_taps_to_sign_up_you_can_also_continue_with_email_manually = 2131886422;
    public static int edit_profile = 2131886423;
    public static int email = 2131886424;
    public static int email_is_required = 2131886425;
    public static int email_not_valid = 2131886426;
    public static int email_or_user_id = 2131886427;
    public static int email_verification_required = 2131886428;
    public static int enjoy_all_premium_features_with_ad_free_streaming_faster_servers_exclusive_features_and_more = 2131886430;
    public static int enjoy_premium_benefits = 2131886431;
    public static int enjoy_trial_benefits = 2131886432;
    public static int enter_code = 2131886433;
    public static int enter_code_hint = 2131886434;
    public static int enter_coupon_referral_desc = 2131886435;
    public static int enter_details_to_continue_if_have_an_account = 2131886436;
    public static int enter_manually = 2131886437;
    public static int enter_subscription_code = 2131886439;
    public static int enter_your = 2131886441;
    public static int enter_your_coupon_or_referral_code_to_redeem_offer_discount_etc = 2131886442;
    public static int enter_your_current_and_new_password_here = 2131886443;
    public static int error = 2131886444;
    public static int exclude_vpn = 2131886456;
    public static int expired = 2131886459;
    public static int expired_plan_desc = 2131886460;
    public static int expired_upsell = 2131886461;
    public static int extra_benefits = 2131886464;
    public static int failed_to_load_offers = 2131886467;
    public static int failed_to_load_page = 2131886468;
    public static int fast_label = 2131886473;
    public static int fav_servers = 2131886475;
    /**
     * Spelling differs between fields, with favourite here and favorites in no_favorites_yet.
     * Field names are case- and letter-exact, so each one must be written just as declared.
     */
    public static int favourite = 2131886476;
    public static int featured_in_leading_media_worldwide = 2131886478;
    public static int features = 2131886479;
    public static int features_with_additional_loyal_member_only_benefits = 2131886480;
    public static int february_20_reminder = 2131886481;
    public static int february_27_trial_ends = 2131886482;
    public static int find_quick_answers_to_common_questions = 2131886484;
    public static int firebase_database_url = 2131886485;
    public static int flag_desc = 2131886487;
    public static int flash_offer = 2131886488;
    public static int for_friends = 2131886489;
    public static int for_you = 2131886490;
    public static int forgot_password = 2131886491;
    /**
     * Although the name ends in _id, this is a string id like every other field. Its value,
     * 2131886492, is one above forgot_password.
     */
    public static int forgot_password_id = 2131886492;
    public static int free = 2131886493;
    public static int free_for_you = 2131886494;
    public static int free_plan = 2131886495;
    public static int free_plan_desc = 2131886496;
    public static int free_servers = 2131886497;
    public static int free_trial = 2131886498;
    public static int free_trial_auto_start_desc = 2131886499;
    public static int free_upsell = 2131886500;
    public static int frequently_asked_questions = 2131886502;
    /**
     * This name mixes underscores with camel case. Java field names are case-sensitive, so it must
     * be referred to exactly as written.
     */
    public static int gcm_defaultSenderId = 2131886504;
    public static int get_access_to_1000_premium_servers_including_gaming_streaming_without_any_ads = 2131886506;
    public static int get_alerts_if_your_info_appears_on_dark_web = 2131886507;
    public static int get_everything = 2131886508;
    public static int get_exclusive_features_with_a_loyalty_membership = 2131886509;
    public static int get_notified_instantly_if_a_breach_is_detected = 2131886510;
    public static int get_premium_for_free_no_payment_required = 2131886511;
    public static int get_started = 2131886513;
    public static int get_support = 2131886514;
    public static int get_support_instantly_via_whatsapp = 2131886515;
    public static int global_mode = 2131886517;
    public static int gmail_id = 2131886518;
    public static int go_to_offer = 2131886519;
    public static int google = 2131886520;
    /**
     * Values follow name order rather than purpose. google_sign_in_failed takes 2131886524,
     * between google_crash_reporting_api_key at 2131886523 and google_storage_bucket at
     * 2131886525.
     */
    public static int google_api_key = 2131886521;
    public static int google_app_id = 2131886522;
    public static int google_crash_reporting_api_key = 2131886523;
    public static int google_sign_in_failed = 2131886524;
    public static int google_storage_bucket = 2131886525;
    /**
     * got_it and got_it_text are two distinct ids, 2131886526 and 2131886527, even though the
     * names differ only by a suffix.
     */
    public static int got_it = 2131886526;
    public static int got_it_text = 2131886527;
    public static int have_a_code = 2131886528;
    public static int have_a_subscription_code = 2131886529;
    /**
     * These two long names differ only in their last word and map to 2131886531 and 2131886532.
     * Picking the wrong one silently gives the other entry, with no compile error.
     */
    public static int hello_user_you_ve_reached_the_maximum_usage_of_free_vpn_service_with_allowed_device = 2131886531;
    public static int hello_user_you_ve_reached_the_maximum_usage_of_free_vpn_service_with_this_device = 2131886532;
    public static int hi_user = 2131886533;
    public static int hide_password = 2131886535;
    public static int high_priority_on_customer_support = 2131886536;
    public static int home = 2131886537;
    public static int how_it_work = 2131886538;
    public static int i_agree_with_the = 2131886540;
    public static int if_you_didn_t_receive_the_email_you_can_resend_it = 2131886543;
    public static int if_you_don_t_see_the_email_check_your_spam_folder = 2131886544;
    public static int in_premium_plus_some_extra_benefits = 2131886554;
    public static int include_vpn = 2131886556;
    public static int initialization_failed_please_check_your_internet_and_try_again = 2131886561;
    public static int invalid_code_please_check_and_try_again = 2131886562;
    public static int invalid_email_address = 2131886563;
    public static int invite_friends_earn_rewards = 2131886565;
    public static int it_s_optional_melmeza_can_t_access_or_store_your_avatar_maintaining_strict_no_logs_policy = 2131886570;
    public static int k_plus = 2131886577;
    public static int keep_an_eye_out = 2131886579;
    public static int key_benefits = 2131886581;
    public static int kill_switch = 2131886589;
    public static int learn_more = 2131886591;
    public static int link_a_tv = 2131886602;
    public static int link_now = 2131886604;
    public static int link_melmeza_tv_app = 2131886605;
    public static int link_to_tv = 2131886606;
    public static int link_tv_desc = 2131886607;
    public static int link_tv_scan_desc = 2131886608;
    public static int loading = 2131886609;
    public static int loading_servers = 2131886610;
    public static int locations = 2131886618;
    public static int log_in = 2131886619;
    public static int log_in_text = 2131886620;
    public static int log_out = 2131886621;
    /**
     * log_out_confirm_desc here, 2131886622, and logout_confirm_desc below, 2131886628, differ
     * only by one underscore. They are separate entries, and logout_confirm_msg, 2131886629, is a
     * third.
     */
    public static int log_out_confirm_desc = 2131886622;
    public static int log_out_of_other_devices = 2131886623;
    public static int logged_in = 2131886626;
    public static int login_failed = 2131886627;
    public static int logout_confirm_desc = 2131886628;
    public static int logout_confirm_msg = 2131886629;
    public static int looking_for_support = 2131886630;
    public static int looks_like_you_need_a_premium_plan_to_access_this_server = 2131886631;
    public static int lose_access = 2131886633;
    public static int loyal = 2131886634;
    public static int loyal_capital = 2131886635;
    public static int loyal_member_perks = 2131886636;
    public static int loyal_plan = 2131886637;
    public static int loyal_tag = 2131886638;
    public static int loyalty_exclusive_features = 2131886639;
    public static int loyalty_membership_requirement = 2131886640;
    public static int loyalty_membership_requires_a_2_year_package_to_continue = 2131886641;
    public static int manage_device = 2131886715;
    public static int manage_devices = 2131886716;
    public static int mark_servers_as_favorites_for_quick_and_easy_access_your_go_to_locations_will_appear_here = 2131886717;
    public static int maybe_later = 2131886740;
    public static int membership = 2131886742;
    public static int months_12 = 2131886789;
    public static int more_location = 2131886790;
    public static int more_options = 2131886791;
    public static int more_package = 2131886792;
    public static int more_servers = 2131886793;
    /**
     * The two ms_unit ids are separate entries, 2131886794 and 2131886795. The int carries nothing
     * about the text behind it, so the choice between them rests entirely with the caller.
     */
    public static int ms_unit_format = 2131886794;
    public static int ms_unit_with_space_format = 2131886795;
    public static int my_account = 2131886861;
    public static int new_password = 2131886870;
    public static int new_password_is_required = 2131886871;
    public static int no_devices_found = 2131886877;
    public static int no_email_app_found = 2131886878;
    public static int no_favorites_yet = 2131886880;
    public static int no_internet_connection = 2131886881;
    public static int no_matching_server = 2131886883;
    public static int no_notification_yet = 2131886884;
    public static int no_offers_available_right_now = 2131886885;
    public static int no_payment_method_available = 2131886887;
    public static int no_purchase_history = 2131886888;
    public static int no_purchases_found_to_restore = 2131886889;
    public static int no_url_provided = 2131886892;
    public static int no_vpn = 2131886893;
    public static int no_vpn_selected_apps = 2131886894;
    public static int no_worries_you_can_easily_request_a_refund_through_the_app_store_or_reach_out_to_our_customer_support = 2131886896;
    public static int no_worries_you_ll_automatically_continue_on_our_free_plan_upgrade_anytime_to_regain_full_premium_access = 2131886897;
    public static int not_have_an_account_text = 2131886898;
    public static int not_protected = 2131886899;
    public static int nothing_to_explore_yet = 2131886902;
    public static int notification = 2131886905;
    public static int notification_has_been_removed = 2131886908;
    public static int notification_icon = 2131886909;
    public static int notifications = 2131886914;
    public static int offer = 2131886919;
    public static int offer_expired = 2131886920;
    public static int offers = 2131886921;
    public static int offers_coming_soon = 2131886922;
    public static int ok = 2131886933;
    /**
     * Because values follow name order, the three descriptions come before the three titles. Each
     * title id is its description id plus three: onboard_description_2 is 2131886935 and
     * onboard_title_2 is 2131886938.
     */
    public static int onboard_description_1 = 2131886934;
    public static int onboard_description_2 = 2131886935;
    public static int onboard_description_3 = 2131886936;
    public static int onboard_title_1 = 2131886937;
    public static int onboard_title_2 = 2131886938;
    public static int onboard_title_3 = 2131886939;
    public static int once_verified_this_device_will_be_set_as_your_primary_device = 2131886940;
    public static int once_your_free_trial_ends_and_your_subscription_renews_the_subscription_will_be_non_refundable = 2131886941;
    public static int only_secure_selected_apps_to_balance_performance_and_privacy = 2131886942;
    public static int only_the_apps_you_choose_will_use_melmeza_vpn = 2131886943;
    public static int open_email = 2131886944;
    public static int or = 2131886950;
    public static int other = 2131886951;
    public static int our_special = 2131886953;
    public static int our_top_picks_based_on_performance_speed = 2131886954;
    /**
     * parentheses_format and parentheses_format_2 map to 2131886955 and 2131886956. The trailing
     * digit is part of the name and carries no meaning in this class.
     */
    public static int parentheses_format = 2131886955;
    public static int parentheses_format_2 = 2131886956;
    public static int partner_s_offers = 2131886964;
    public static int password = 2131886965;
    public static int password_cannot_contain_spaces = 2131886966;
    public static int password_changed_successfully = 2131886967;
    public static int password_is_not_met_the_requirements = 2131886968;
    public static int password_is_required = 2131886969;
    public static int password_should_include = 2131886970;
    public static int password_will_only_be_changed_after_you_click_the_verification_link = 2131886972;
    public static int pay_now = 2131886977;
    public static int pay_with_card = 2131886978;
    public static int pay_with_google_play = 2131886979;
    public static int payment_history = 2131886980;
    public static int payment_method = 2131886981;
    public static int payment_successful = 2131886982;
    public static int payment_successful_create_account = 2131886983;
    public static int pending_purchase_desc = 2131886984;
    public static int pick_server = 2131886994;
    public static int ping = 2131886996;
    public static int please_disconnect_the_vpn_to_switch_protocols = 2131887007;
    public static int please_enter_coupon_code = 2131887008;
    public static int please_enter_current_password = 2131887009;
    public static int please_enter_new_password = 2131887010;
    public static int please_enter_password = 2131887011;
    public static int please_enter_subscription_code = 2131887012;
    public static int please_enter_valid_name = 2131887013;
    public static int please_enter_your_coupon_or_referral_code_below_to_redeem_offer_discount_etc = 2131887014;
    public static int please_select_a_server_first = 2131887015;
    public static int please_wait = 2131887016;
    public static int please_wait_load = 2131887017;
    public static int premium = 2131887019;
    public static int premium_devices_limit_desc = 2131887020;
    public static int premium_features_include = 2131887022;
    public static int premium_plan = 2131887023;
    public static int premium_plan_expired = 2131887024;
    public static int premium_user_can_use_melmeza_vpn_up_to_5_devices_with_a_single_subscription = 2131887026;
    public static int primary_label = 2131887028;
    public static int privacy = 2131887029;
    public static int privacy_accept_term = 2131887030;
    /**
     * The name suffixes np1, np2, np8, np9, p10 and p11 skip numbers, but the six ids are
     * consecutive, 2131887031 through 2131887036. The numbers in the names do not predict the
     * values.
     */
    public static int privacy_content_np1 = 2131887031;
    public static int privacy_content_np2 = 2131887032;
    public static int privacy_content_np8 = 2131887033;
    public static int privacy_content_np9 = 2131887034;
    public static int privacy_content_p10 = 2131887035;
    public static int privacy_content_p11 = 2131887036;
    public static int privacy_icon = 2131887037;
    public static int privacy_policy = 2131887038;
    public static int privacy_policy_text = 2131887039;
    public static int privacy_title = 2131887040;
    public static int pro = 2131887042;
    public static int pro_label = 2131887043;
    public static int proceed_change_password = 2131887044;
    public static int proceed_change_password_in = 2131887045;
    public static int proceed_log_in = 2131887046;
    public static int proceed_sign_up = 2131887047;
    public static int profile_customization = 2131887054;
    public static int project_id = 2131887074;
    public static int protect_mode = 2131887076;
    /**
     * protected is a Java keyword and cannot be a field name, so this id carries a suffix. Its
     * value is 2131887077, one above protect_mode at 2131887076, which is a different entry.
     */
    public static int protected_val = 2131887077;
    public static int protocol = 2131887078;
    /**
     * Each protocol has a _desc id and a _title id. Because values follow name order, every desc
     * id is one below its title, for example protocol_all_desc 2131887079 and protocol_all_title
     * 2131887080.
     */
    public static int protocol_all_desc = 2131887079;
    public static int protocol_all_title = 2131887080;
    public static int protocol_anyconnect_desc = 2131887081;
    public static int protocol_anyconnect_title = 2131887082;
    public static int protocol_hysteria_desc = 2131887083;
    public static int protocol_hysteria_title = 2131887084;
    public static int protocol_openvpn_desc = 2131887085;
    public static int protocol_openvpn_title = 2131887086;
    public static int protocol_shadowsocks_desc = 2131887087;
    public static int protocol_shadowsocks_title = 2131887088;
    /**
     * protocol_title, with no protocol in its name, sorts between the pairs on either side and
     * takes 2131887089. The pair values before it and after it are therefore not one even run.
     */
    public static int protocol_title = 2131887089;
    public static int protocol_trojan_desc = 2131887090;
    public static int protocol_trojan_title = 2131887091;
    public static int protocol_vless_desc = 2131887092;
    public static int protocol_vless_title = 2131887093;
    public static int protocol_vmess_desc = 2131887094;
    public static int protocol_vmess_title = 2131887095;
    public static int protocol_wireguard_desc = 2131887096;
    public static int protocol_wireguard_title = 2131887097;
    public static int purchase_and_restore_full_premium_access_whenever_you_re_ready = 2131887099;
    public static int purchase_for_friends = 2131887100;
    public static int purchased_plan = 2131887101;
    public static int push_notifications = 2131887102;
    public static int questions_you_may_have = 2131887105;
    public static int quick_connect = 2131887106;
    public static int rate_us = 2131887110;
    public static int rating_value = 2131887111;
    public static int recent = 2131887113;
    public static int recently_added = 2131887114;
    public static int recently_used = 2131887115;
    public static int recommended = 2131887116;
    /**
     * The five redeem_ ids are distinct and consecutive, 2131887118 to 2131887122. Despite the
     * similar names, none is an alias of another.
     */
    public static int redeem = 2131887118;
    public static int redeem_a_code = 2131887119;
    public static int redeem_code = 2131887120;
    public static int redeem_your_code = 2131887121;
    public static int redeem_your_subscription_code = 2131887122;
    public static int refer_enjoy = 2131887123;
    public static int refer_your_friends = 2131887124;
    public static int refer_your_friends_to_access_melmeza_vpn_premium_features_for_free = 2131887125;
    public static int referral = 2131887126;
    public static int refund = 2131887127;
    public static int refund_policy = 2131887128;
    public static int refund_policy_text = 2131887129;
    public static int remaining_days_plan_desc = 2131887130;
    public static int remove = 2131887134;
    public static int remove_notifications_desc = 2131887135;
    public static int renew_premium = 2131887136;
    public static int renew_your_subscription_to_restore_unlimited_access_to_all_premium_features = 2131887137;
    public static int reseller_plan_desc = 2131887140;
    public static int resend_failed = 2131887141;
    public static int resend_text = 2131887142;
    public static int resend_verification = 2131887143;
    public static int reset_password = 2131887145;
    public static int restore = 2131887146;
    /**
     * restore and restore2 are distinct ids, 2131887146 and 2131887147. The digit is part of the
     * name and carries no meaning in this class.
     */
    public static int restore2 = 2131887147;
    public static int restoring = 2131887148;
    public static int result_sent_to_your_email = 2131887149;
    public static int retry = 2131887150;
    public static int reviews_count = 2131887151;
    public static int route_all_internet_traffic_through_the_vpn_for_complete_protection = 2131887152;
    public static int save_changes = 2131887174;
    public static int save_your_favorite_servers_for_quick_and_easy_access_your_preferred_locations_will_appear_here = 2131887175;
    public static int saving_prefix = 2131887176;
    public static int savings_plan_desc = 2131887177;
    public static int scanned = 2131887178;
    public static int scratch_card = 2131887179;
    public static int search_dot = 2131887183;
    public static int secure_all_internet_traffic_through_the_vpn_for_full_protection = 2131887189;
    public static int security = 2131887191;
    public static int security_and_speed_test = 2131887192;
    public static int security_is_at_risk_please_connect_vpn = 2131887193;
    public static int security_speed_test = 2131887194;
    public static int see_all = 2131887195;
    public static int see_how_free_trial_works = 2131887196;
    public static int send_us_a_detailed_message_via_email = 2131887198;
    public static int server = 2131887199;
    public static int server_load = 2131887222;
    /**
     * Singular and plural are two plain ids, 2131887225 and 2131887223, so a caller that shows a
     * count must choose between them itself. server_removed_from_favourite falls between them at
     * 2131887224 because values follow name order.
     */
    public static int server_plural = 2131887223;
    public static int server_removed_from_favourite = 2131887224;
    public static int server_singular = 2131887225;
    public static int servers = 2131887226;
    public static int set_as_primary_device = 2131887236;
    public static int settings = 2131887237;
    public static int share_feedback = 2131887241;
    public static int share_via = 2131887242;
    public static int share_your_code_with_friends_when_they_redeem_it_you_ll_both_receive_free_melmeza_vpn_premium_access = 2131887244;
    public static int show_ip = 2131887249;
    public static int show_password = 2131887250;
    public static int showing_results = 2131887251;
    public static int sign_in_with_google = 2131887254;
    public static int sign_up = 2131887255;
    public static int sign_up_text = 2131887256;
    public static int sign_up_with = 2131887257;
    public static int signing_in = 2131887258;
    /**
     * The signup_email_ ids mirror the dark_web_email_ set above, but the extra-space case has a
     * different name here, signup_email_leading_trailing_spaces rather than has_extra_spaces. Code
     * that maps one set onto the other has to pair these by hand.
     */
    public static int signup_email_invalid_format = 2131887259;
    public static int signup_email_leading_trailing_spaces = 2131887260;
    public static int signup_email_missing_at_symbol = 2131887261;
    public static int signup_email_missing_domain = 2131887262;
    public static int signup_email_required = 2131887263;
    /**
     * The signup_password_ ids are separate from the at_least_ ids above even where the rule
     * matches. For example, at_least_1_number is 2131886162 while signup_password_missing_number
     * is 2131887265.
     */
    public static int signup_password_missing_lowercase = 2131887264;
    public static int signup_password_missing_number = 2131887265;
    public static int signup_password_missing_special_character = 2131887266;
    public static int signup_password_missing_uppercase = 2131887267;
    public static int signup_password_too_short = 2131887268;
    public static int signup_password_too_weak = 2131887269;
    public static int skip = 2131887270;
    public static int smart_mode = 2131887271;
    public static int something_went_wrong = 2131887273;
    public static int sorry_device_limit_reached = 2131887274;
    public static int sorry_you_cannot_use_a_different_device_to_use_multiple_devices_you_need_to_purchase_a_premium_plan = 2131887275;
    public static int sort = 2131887276;
    public static int sort_by = 2131887277;
    public static int sort_servers_in_ascending_order_from_a_to_z = 2131887278;
    public static int special_character = 2131887279;
    public static int special_servers = 2131887280;
    public static int split_tunneling = 2131887282;
    public static int start_free_trial = 2131887286;
    public static int start_free_trial_text = 2131887287;
    public static int start_monitoring = 2131887288;
    public static int strong = 2131887336;
    public static int submit = 2131887339;
    public static int subscription = 2131887340;
    public static int subscription_code = 2131887341;
    public static int subscription_expired = 2131887342;
    public static int support = 2131887362;
    public static int support_banner = 2131887363;
    public static int switch_conmode = 2131887365;
    public static int switch_protocol = 2131887366;
    public static int melmeza_special = 2131887368;
    /**
     * The nine tab_ ids are consecutive, 2131887370 through 2131887378, in name order, so tab_all
     * comes second, after tab_ad_blocking.
     */
    public static int tab_ad_blocking = 2131887370;
    public static int tab_all = 2131887371;
    public static int tab_gaming = 2131887372;
    public static int tab_high_speed = 2131887373;
    public static int tab_loyalty = 2131887374;
    public static int tab_recent = 2131887375;
    public static int tab_streaming = 2131887376;
    public static int tab_system_apps = 2131887377;
    public static int tab_user_apps = 2131887378;
    public static int terms = 2131887387;
    public static int terms_and_conditions = 2131887388;
    public static int terms_of_service = 2131887389;
    public static int terms_of_service_text = 2131887390;
    public static int test_again = 2131887391;
    public static int test_your_connection = 2131887392;
    public static int testing = 2131887393;
    public static int the_verification_link_will_expire_after_15_minutes = 2131887394;
    public static int this_advanced_setting_is_available_with_a_premium_subscription = 2131887395;
    public static int this_device = 2131887396;
    public static int this_link_expires_in_15_minutes_for_security_reasons = 2131887397;
    public static int through_our = 2131887398;
    public static int time_ago_placeholder = 2131887399;
    public static int to_continue_please_verify_your_email_address = 2131887449;
    public static int to_continue_using_a_free_server_watch_an_ad_or_upgrade_to_premium = 2131887450;
    public static int today_access_all_features = 2131887473;
    public static int today_full_premium_access = 2131887474;
    public static int too_weak = 2131887475;
    public static int total = 2131887488;
    public static int total_label = 2131887489;
    public static int trial_ends_and_your_card_will_be_charged_cancel_anytime_before = 2131887498;
    public static int trial_plan = 2131887500;
    public static int trial_plan_desc = 2131887501;
    public static int trustpilot = 2131887503;
    public static int undo = 2131887515;
    public static int unlock_all_features = 2131887520;
    public static int unlock_exclusive_servers_with_your_loyalty_membership = 2131887521;
    public static int unlock_loyalty = 2131887522;
    public static int unlock_premium = 2131887523;
    public static int unlock_premium_for_free = 2131887524;
    public static int update_app = 2131887526;
    public static int update_password = 2131887527;
    public static int upgrade = 2131887529;
    public static int upgrade_anytime = 2131887531;
    public static int upgrade_plan = 2131887532;
    public static int upgrade_to_get_access = 2131887534;
    public static int upgrade_to_loyal = 2131887535;
    public static int upgrade_to_premium = 2131887536;
    public static int upgrade_trial_access = 2131887537;
    public static int upload = 2131887538;
    public static int use_my_referral_code_to_get_premium_access_on_melmeza_vpn = 2131887540;
    public static int use_your_subscription_code_to_activate_melmeza_vpn_premium_features = 2131887541;
    public static int user_apps = 2131887542;
    public static int verification_link_resent = 2131887546;
    public static int version = 2131887548;
    public static int vpn_mode_full_or_selective_protection = 2131887563;
    public static int vpn_only = 2131887565;
    public static int vpn_only_selected_apps = 2131887566;
    public static int vpn_permission_request_handled = 2131887567;
    public static int watch_a_short_ad_to_connect_to_this_server = 2131887570;
    public static int watch_ad_continue = 2131887571;
    public static int watch_ad_to_connect = 2131887572;
    public static int we_ll_email_you_a_link_to_reset_your_password = 2131887574;
    public static int we_ll_send_you_a_reminder_that_your_trial_is_ending_through_in_app_notification_and_email = 2131887575;
    public static int we_ll_send_you_a_reminder_through_email_or_in_app_notification_before_your_trial_ends = 2131887576;
    /**
     * we_ve_send_a_verification_link_to, 2131887577, and we_ve_sent_a_verification_mail_to,
     * 2131887578, differ by more than one letter. They are separate entries and are not
     * interchangeable.
     */
    public static int we_ve_send_a_verification_link_to = 2131887577;
    public static int we_ve_sent_a_verification_mail_to = 2131887578;
    public static int what_happens_after_5_days = 2131887580;
    public static int what_if_i_forgot_to_cancel = 2131887581;
    public static int whatsapp = 2131887582;
    public static int whatsapp_numbered = 2131887583;
    public static int when_your_trial_ends = 2131887584;
    /**
     * The fourteen widget_ ids run without a gap from 2131887585 to 2131887598, each one a
     * separate entry. A subtitle such as widget_subtitle_connected is distinct from
     * widget_connected.
     */
    public static int widget_connect = 2131887585;
    public static int widget_connected = 2131887586;
    public static int widget_connecting = 2131887587;
    public static int widget_connecting_subtitle = 2131887588;
    public static int widget_description = 2131887589;
    public static int widget_disconnect = 2131887590;
    public static int widget_disconnected = 2131887591;
    public static int widget_login = 2131887592;
    public static int widget_login_required = 2131887593;
    public static int widget_no_server = 2131887594;
    public static int widget_not_logged_in = 2131887595;
    public static int widget_subtitle_connected = 2131887596;
    public static int widget_subtitle_disconnected = 2131887597;
    public static int widget_tap_to_login = 2131887598;
    public static int you = 2131887601;
    public static int you_are_protected = 2131887603;
    public static int you_get = 2131887604;
    public static int you_ll_be_automatically_moved_to_the_free_plan_with_limited_vpn_features_no_charges_no_surprises = 2131887605;
    public static int you_re_all_caught_up_check_back_here_for_security_alerts_subscription_updates_and_special_offers = 2131887606;
    public static int you_ve_reached_the_maximum_number_of_connected_devices = 2131887607;
    public static int your_access_has_been_downgraded_upgrade_to_premium_to_keep_full_access = 2131887608;
    public static int your_connection_is_private_and_secure = 2131887609;
    public static int your_email = 2131887610;
    public static int your_friend_gets = 2131887611;
    public static int your_password_will_be_updated_after_you_verify_your_email = 2131887612;
    /**
     * The three expired ids are separate entries, 2131887613, 2131887614 and 2131887615, even
     * though their names differ only by the words plan, premium and subscription.
     */
    public static int your_premium_plan_has_expired = 2131887613;
    public static int your_premium_subscription_has_expired = 2131887614;
    public static int your_subscription_has_expired = 2131887615;
    /**
     * These two long names share every word up to the last one and map to 2131887616 and
     * 2131887617.
     */
    public static int your_subscription_will_automatically_continue_unless_canceled_before_the_trial_ends_you_can_cancel_anytime = 2131887616;
    public static int your_subscription_will_automatically_continue_unless_canceled_before_the_trial_expires = 2131887617;
    /**
     * This is the largest value in the class, 2131887618. It lies 15,596,029 below
     * Integer.MAX_VALUE (2147483647), so every id here is a positive int.
     */
    public static int your_melmeza_vpn_tv_app_is_now_linked = 2131887618;
}
