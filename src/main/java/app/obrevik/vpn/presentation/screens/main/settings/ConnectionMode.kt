package app.obrevik.vpn.presentation.screens.main.settings

import app.obrevik.vpn.R

/**
 * Enum representing the available connection modes with their display names and descriptions
 */
enum class ConnectionMode(val id: String, val titleRes: Int, val descriptionRes: Int) {
    GLOBAL("global", R.string.global_mode, R.string.route_all_internet_traffic_through_the_vpn_for_complete_protection),
    /**
     * This constant's id is "smart", not its name, so lookups by id must use "smart".
     */
    PROTECT("smart",R.string.smart_mode, R.string.choose_specific_apps_to_use_the_vpn_while_others_connect_normally);

    companion object {
        /** An unknown or empty id reads as GLOBAL. */
        fun fromId(id: String): ConnectionMode = entries.firstOrNull { it.id == id } ?: GLOBAL
    }
}
