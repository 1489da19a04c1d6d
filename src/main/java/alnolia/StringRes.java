/*
 * Static table of int identifiers, one per named string, read by callers through the field names.
 * The fields are public static int but not final, so they are not compile-time constants: each use
 * reads the field at run time instead of having the value copied into the caller. Fields are
 * listed in ascending value order.
 */
package alnolia;

public final class StringRes {
    /**
     * Entries with the abc_ prefix are named for action bar, menu shortcut, search view, share
     * provider and toolbar labels; their values run consecutively with no gaps.
     */
    public static int abc_action_bar_home_description = 2131886083;
    public static int abc_action_bar_up_description = 2131886084;
    public static int abc_action_menu_overflow_description = 2131886085;
    public static int abc_action_mode_done = 2131886086;
    public static int abc_activity_chooser_view_see_all = 2131886087;
    public static int abc_activitychooserview_choose_application = 2131886088;
    public static int abc_capital_off = 2131886089;
    public static int abc_capital_on = 2131886090;
    public static int abc_menu_alt_shortcut_label = 2131886091;
    public static int abc_menu_ctrl_shortcut_label = 2131886092;
    public static int abc_menu_delete_shortcut_label = 2131886093;
    public static int abc_menu_enter_shortcut_label = 2131886094;
    public static int abc_menu_function_shortcut_label = 2131886095;
    public static int abc_menu_meta_shortcut_label = 2131886096;
    public static int abc_menu_shift_shortcut_label = 2131886097;
    public static int abc_menu_space_shortcut_label = 2131886098;
    public static int abc_menu_sym_shortcut_label = 2131886099;
    public static int abc_prepend_shortcut_label = 2131886100;
    public static int abc_search_hint = 2131886101;
    public static int abc_searchview_description_clear = 2131886102;
    public static int abc_searchview_description_query = 2131886103;
    public static int abc_searchview_description_search = 2131886104;
    public static int abc_searchview_description_submit = 2131886105;
    public static int abc_searchview_description_voice = 2131886106;
    public static int abc_shareactionprovider_share_with = 2131886107;
    public static int abc_shareactionprovider_share_with_application = 2131886108;
    public static int abc_toolbar_collapse_description = 2131886109;
    public static int androidx_startup = 2131886143;
    /**
     * Entries with the common_google_play_services prefix are named for enable, install and update
     * buttons, texts and titles, plus notification and status messages.
     */
    public static int common_google_play_services_enable_button = 2131886299;
    public static int common_google_play_services_enable_text = 2131886300;
    public static int common_google_play_services_enable_title = 2131886301;
    public static int common_google_play_services_install_button = 2131886302;
    public static int common_google_play_services_install_text = 2131886303;
    public static int common_google_play_services_install_title = 2131886304;
    public static int common_google_play_services_notification_channel_name = 2131886305;
    public static int common_google_play_services_notification_ticker = 2131886306;
    public static int common_google_play_services_unknown_issue = 2131886307;
    public static int common_google_play_services_unsupported_text = 2131886308;
    public static int common_google_play_services_update_button = 2131886309;
    public static int common_google_play_services_update_text = 2131886310;
    public static int common_google_play_services_update_title = 2131886311;
    public static int common_google_play_services_updating_text = 2131886312;
    public static int common_google_play_services_wear_update_text = 2131886313;
    /**
     * common_open_on_phone and the two sign-in button texts continue the common_ run directly
     * after the block above, still with consecutive values.
     */
    public static int common_open_on_phone = 2131886314;
    public static int common_signin_button_text = 2131886315;
    public static int common_signin_button_text_long = 2131886316;
    public static int copy_toast_msg = 2131886354;
    /**
     * Three fallback menu item labels, named for copying a link, opening it in a browser and
     * sharing it.
     */
    public static int fallback_menu_item_copy_link = 2131886469;
    public static int fallback_menu_item_open_in_browser = 2131886470;
    public static int fallback_menu_item_share_link = 2131886471;
    public static int fcm_fallback_notification_channel_label = 2131886477;
    /**
     * Location, notification and general permission strings, named as titles, messages and an
     * open-settings option for a missing or unavailable permission.
     */
    public static int location_permission_missing_message = 2131886613;
    public static int location_permission_missing_title = 2131886614;
    public static int notification_permission_name_for_title = 2131886911;
    public static int notification_permission_settings_message = 2131886912;
    public static int permission_not_available_message = 2131886990;
    public static int permission_not_available_open_settings_option = 2131886991;
    public static int permission_not_available_title = 2131886992;
    public static int search_menu_title = 2131887184;
    public static int status_bar_notification_info_overflow = 2131887319;

    /**
     * Private constructor: the final class only carries static fields and cannot be instantiated
     * from outside.
     */
    private StringRes() {
    }
}
