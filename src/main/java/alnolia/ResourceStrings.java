/*
 * Holds integer resource identifiers for strings used by toolbar, menu, search, sharing, login and
 * notification UI. All of them share the high bits 0x7f12, so they belong to one resource type and
 * differ only in the low entry bits. Callers read a field to obtain the identifier they pass to a
 * resource lookup.
 */
package alnolia;

/**
 * The class is abstract and has no instance members, so it only holds static fields. The fields
 * are static but not final, so they are not compile-time constants and each use reads the current
 * value at run time.
 */
public abstract class ResourceStrings {
   /**
    * These abc_ entries run in steps of one, from 0x7f120003 to 0x7f12001d, in alphabetical order.
    * Worked example: abc_toolbar_collapse_description is 2131886083 + 26 = 2131886109, which
    * matches its hex 0x7f12001d.
    */
   public static int abc_action_bar_home_description = 2131886083; // 0x7f120003
   public static int abc_action_bar_up_description = 2131886084; // 0x7f120004
   public static int abc_action_menu_overflow_description = 2131886085; // 0x7f120005
   public static int abc_action_mode_done = 2131886086; // 0x7f120006
   public static int abc_activity_chooser_view_see_all = 2131886087; // 0x7f120007
   public static int abc_activitychooserview_choose_application = 2131886088; // 0x7f120008
   public static int abc_capital_off = 2131886089; // 0x7f120009
   public static int abc_capital_on = 2131886090; // 0x7f12000a
   public static int abc_menu_alt_shortcut_label = 2131886091; // 0x7f12000b
   public static int abc_menu_ctrl_shortcut_label = 2131886092; // 0x7f12000c
   public static int abc_menu_delete_shortcut_label = 2131886093; // 0x7f12000d
   public static int abc_menu_enter_shortcut_label = 2131886094; // 0x7f12000e
   public static int abc_menu_function_shortcut_label = 2131886095; // 0x7f12000f
   public static int abc_menu_meta_shortcut_label = 2131886096; // 0x7f120010
   public static int abc_menu_shift_shortcut_label = 2131886097; // 0x7f120011
   public static int abc_menu_space_shortcut_label = 2131886098; // 0x7f120012
   public static int abc_menu_sym_shortcut_label = 2131886099; // 0x7f120013
   public static int abc_prepend_shortcut_label = 2131886100; // 0x7f120014
   public static int abc_search_hint = 2131886101; // 0x7f120015
   public static int abc_searchview_description_clear = 2131886102; // 0x7f120016
   public static int abc_searchview_description_query = 2131886103; // 0x7f120017
   public static int abc_searchview_description_search = 2131886104; // 0x7f120018
   public static int abc_searchview_description_submit = 2131886105; // 0x7f120019
   public static int abc_searchview_description_voice = 2131886106; // 0x7f12001a
   public static int abc_shareactionprovider_share_with = 2131886107; // 0x7f12001b
   public static int abc_shareactionprovider_share_with_application = 2131886108; // 0x7f12001c
   public static int abc_toolbar_collapse_description = 2131886109; // 0x7f12001d
   /**
    * These com_facebook_ entries also run in steps of one, from 0x7f1200bf to 0x7f1200da, covering
    * twenty-eight fields. Their alphabetical order matches ascending identifiers, for example
    * loading at 0x7f1200c5 followed by loginview_cancel_action at 0x7f1200c6.
    */
   public static int com_facebook_device_auth_instructions = 2131886271; // 0x7f1200bf
   public static int com_facebook_image_download_unknown_error = 2131886272; // 0x7f1200c0
   public static int com_facebook_internet_permission_error_message = 2131886273; // 0x7f1200c1
   public static int com_facebook_internet_permission_error_title = 2131886274; // 0x7f1200c2
   public static int com_facebook_like_button_liked = 2131886275; // 0x7f1200c3
   public static int com_facebook_like_button_not_liked = 2131886276; // 0x7f1200c4
   public static int com_facebook_loading = 2131886277; // 0x7f1200c5
   public static int com_facebook_loginview_cancel_action = 2131886278; // 0x7f1200c6
   public static int com_facebook_loginview_log_in_button = 2131886279; // 0x7f1200c7
   public static int com_facebook_loginview_log_in_button_continue = 2131886280; // 0x7f1200c8
   public static int com_facebook_loginview_log_in_button_long = 2131886281; // 0x7f1200c9
   public static int com_facebook_loginview_log_out_action = 2131886282; // 0x7f1200ca
   public static int com_facebook_loginview_log_out_button = 2131886283; // 0x7f1200cb
   public static int com_facebook_loginview_logged_in_as = 2131886284; // 0x7f1200cc
   public static int com_facebook_loginview_logged_in_using_facebook = 2131886285; // 0x7f1200cd
   public static int com_facebook_send_button_text = 2131886286; // 0x7f1200ce
   public static int com_facebook_share_button_text = 2131886287; // 0x7f1200cf
   public static int com_facebook_smart_device_instructions = 2131886288; // 0x7f1200d0
   public static int com_facebook_smart_device_instructions_or = 2131886289; // 0x7f1200d1
   public static int com_facebook_smart_login_confirmation_cancel = 2131886290; // 0x7f1200d2
   public static int com_facebook_smart_login_confirmation_continue_as = 2131886291; // 0x7f1200d3
   public static int com_facebook_smart_login_confirmation_title = 2131886292; // 0x7f1200d4
   public static int com_facebook_sso_noapp_body = 2131886293; // 0x7f1200d5
   public static int com_facebook_sso_noapp_not_now = 2131886294; // 0x7f1200d6
   public static int com_facebook_sso_noapp_title = 2131886295; // 0x7f1200d7
   public static int com_facebook_sso_outdated_body = 2131886296; // 0x7f1200d8
   public static int com_facebook_sso_outdated_title = 2131886297; // 0x7f1200d9
   public static int com_facebook_tooltip_default = 2131886298; // 0x7f1200da
   /**
    * These last two entries fall outside both sequences above, at 0x7f120450 and 0x7f1204d7, and
    * still keep ascending order.
    */
   public static int search_menu_title = 2131887184; // 0x7f120450
   public static int status_bar_notification_info_overflow = 2131887319; // 0x7f1204d7
}
