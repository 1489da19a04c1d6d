package io.nekohasekai.sfa;

public final class R {
    private R() {
    }

    public static final class color {
        public static int blue_grey_600 = 2131099682;
        public static int divider = 2131099772;
        public static int log_blue = 2131099780;
        public static int log_blue_light = 2131099781;
        public static int log_green = 2131099782;
        public static int log_purple = 2131099783;
        public static int log_red = 2131099784;
        public static int log_red_light = 2131099785;
        public static int log_white = 2131099786;
        public static int log_yellow = 2131099787;
        public static int seed = 2131100823;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131165346;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ic_menu = 2131231620;
        public static int ic_stat_melmeza = 2131231721;

        private drawable() {
        }
    }

    public static final class style {
        public static int Base_Theme_SingboxT1 = 2131951736;
        public static int Theme_SingboxT1 = 2131952315;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082690;
        public static int cache_paths = 2132082691;
        public static int data_extraction_rules = 2132082693;

        private xml() {
        }
    }

    public static final class string {
        public static int action_deselect = 2131886115;
        public static int action_open = 2131886116;
        public static int action_scan_vpn = 2131886117;
        public static int action_select = 2131886118;
        public static int action_start = 2131886119;
        public static int app_name = 2131886151;
        public static int background_permission = 2131886172;
        public static int background_permission_description = 2131886173;
        public static int check_update = 2131886242;
        public static int check_update_automatic = 2131886243;
        public static int content_description_app_icon = 2131886342;
        public static int core = 2131886355;
        public static int core_data_size = 2131886356;
        public static int core_version = 2131886357;
        public static int disabled = 2131886399;
        public static int dynamic_notification = 2131886420;
        public static int enabled = 2131886429;
        public static int error_title = 2131886454;
        public static int expand = 2131886457;
        public static int file_manager_missing = 2131886483;
        public static int first_fragment_label = 2131886486;
        public static int http_proxy = 2131886539;
        public static int icloud_profile_unsupported = 2131886541;
        public static int import_profile = 2131886549;
        public static int import_profile_message = 2131886550;
        public static int import_remote_profile = 2131886551;
        public static int import_remote_profile_message = 2131886552;
        public static int loading = 2131886609;
        public static int location_permission_description = 2131886612;
        public static int location_permission_title = 2131886617;
        public static int lorem_ipsum = 2131886632;
        public static int memory_limit = 2131886743;
        public static int menu_delete = 2131886744;
        public static int menu_export_to_clipboard = 2131886745;
        public static int menu_format = 2131886746;
        public static int menu_hide_system = 2131886747;
        public static int menu_import_from_clipboard = 2131886748;
        public static int menu_redo = 2131886764;
        public static int menu_scan_china_apps = 2131886765;
        public static int menu_share = 2131886766;
        public static int menu_show_system = 2131886767;
        public static int menu_undo = 2131886768;
        public static int message_debug_tools = 2131886769;
        public static int message_import_from_clipboard = 2131886770;
        public static int message_scan_app_error = 2131886771;
        public static int message_scan_app_found = 2131886772;
        public static int message_scan_app_no_apps_found = 2131886773;
        public static int message_scan_vpn = 2131886774;
        public static int message_scanning = 2131886775;
        public static int next = 2131886872;
        public static int no_thanks = 2131886890;
        public static int no_updates_available = 2131886891;
        public static int ok = 2131886933;
        public static int other_methods = 2131886952;
        public static int per_app_proxy_description = 2131886985;
        public static int per_app_proxy_mode_exclude = 2131886986;
        public static int per_app_proxy_mode_include = 2131886987;
        public static int per_app_proxy_update_on_change = 2131886988;
        public static int previous = 2131887027;
        public static int profile = 2131887048;
        public static int profile_auto_update = 2131887049;
        public static int profile_auto_update_interval = 2131887050;
        public static int profile_auto_update_interval_minimum_hint = 2131887051;
        public static int profile_check = 2131887052;
        public static int profile_create = 2131887053;
        public static int profile_edit_content = 2131887055;
        public static int profile_empty = 2131887056;
        public static int profile_import_file = 2131887057;
        public static int profile_input_required = 2131887058;
        public static int profile_item_last_updated = 2131887059;
        public static int profile_last_updated = 2131887060;
        public static int profile_name = 2131887061;
        public static int profile_override_configure = 2131887062;
        public static int profile_override_description = 2131887063;
        public static int profile_share = 2131887064;
        public static int profile_share_url = 2131887065;
        public static int profile_source = 2131887066;
        public static int profile_source_create_new = 2131887067;
        public static int profile_source_import = 2131887068;
        public static int profile_type = 2131887069;
        public static int profile_type_local = 2131887070;
        public static int profile_type_remote = 2131887071;
        public static int profile_update = 2131887072;
        public static int profile_url = 2131887073;
        public static int quick_toggle = 2131887107;
        public static int read_more = 2131887112;
        public static int request_background_permission = 2131887138;
        public static int search = 2131887182;
        public static int second_fragment_label = 2131887188;
        public static int service_error_empty_configuration = 2131887227;
        public static int service_error_missing_notification_permission = 2131887228;
        public static int service_error_missing_permission = 2131887229;
        public static int service_error_title_create_service = 2131887230;
        public static int service_error_title_start_command_server = 2131887231;
        public static int service_error_title_start_service = 2131887232;
        public static int settings_clear_working_directory = 2131887239;
        public static int sponsor = 2131887283;
        public static int sponsor_message = 2131887284;
        public static int sponsor_play = 2131887285;
        public static int status_connections = 2131887320;
        public static int status_connections_inbound = 2131887321;
        public static int status_connections_outbound = 2131887322;
        public static int status_default = 2131887323;
        public static int status_downlink = 2131887324;
        public static int status_goroutines = 2131887325;
        public static int status_memory = 2131887326;
        public static int status_started = 2131887327;
        public static int status_starting = 2131887328;
        public static int status_status = 2131887329;
        public static int status_stopping = 2131887330;
        public static int status_traffic = 2131887331;
        public static int status_traffic_total = 2131887332;
        public static int status_uplink = 2131887333;
        public static int stop = 2131887335;
        public static int title_app_settings = 2131887401;
        public static int title_configuration = 2131887403;
        public static int title_dashboard = 2131887404;
        public static int title_debug = 2131887405;
        public static int title_edit_configuration = 2131887407;
        public static int title_edit_profile = 2131887408;
        public static int title_groups = 2131887411;
        public static int title_log = 2131887412;
        public static int title_new_profile = 2131887416;
        public static int title_overview = 2131887417;
        public static int title_per_app_proxy = 2131887418;
        public static int title_profile_override = 2131887441;
        public static int title_scan_result = 2131887442;
        public static int title_scan_vpn = 2131887443;
        public static int title_settings = 2131887445;
        public static int toast_app_list_empty = 2131887451;
        public static int toast_clipboard_empty = 2131887452;
        public static int toast_copied_to_clipboard = 2131887454;
        public static int toast_imported_from_clipboard = 2131887457;
        public static int urltest = 2131887539;
        public static int vpn_app_type = 2131887557;
        public static int vpn_app_type_other = 2131887558;
        public static int vpn_core_path = 2131887559;
        public static int vpn_core_type = 2131887560;
        public static int vpn_core_type_unknown = 2131887561;
        public static int vpn_golang_version = 2131887562;

        private string() {
        }
    }
}
