package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.StringResources

/**
 * Enum representing the available connection modes with their display names and descriptions
 */
enum class ConnectionMode(val id: String, val titleRes: Int, val descriptionRes: Int) {
    GLOBAL("global", StringResources.global_mode, StringResources.route_all_internet_traffic_through_the_vpn_for_complete_protection),
    /**
     * This constant's id is "smart", not its name, so lookups by id must use "smart".
     */
    PROTECT("smart",StringResources.smart_mode, StringResources.choose_specific_apps_to_use_the_vpn_while_others_connect_normally);

    companion object
}
