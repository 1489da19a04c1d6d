/*
 * Enumerates the three tabs an app list can be switched between.
 */
package app.obrevik.vpn.domain.model

enum class AppListTab {
    RECENT,
    USER_APPS,
    SYSTEM_APPS
}
