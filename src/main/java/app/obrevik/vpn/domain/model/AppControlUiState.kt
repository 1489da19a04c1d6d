/*
 * Holds one immutable snapshot of the app-control screen. As a data class, each change is made
 * through copy(), which yields a new instance rather than altering fields.
 */
package app.obrevik.vpn.domain.model

/**
 * The defaults describe a screen that is still loading, with no apps, no selection and an empty
 * search.
 */
data class AppControlUiState(
    val isSplitTunnelingEnabled: Boolean = false,
    val connectionMode: ConnectionMode = ConnectionMode.NO_VPN,
    val userIsPremium: Boolean = true,
    val isLoading: Boolean = true,
    val currentTab: AppListTab = AppListTab.RECENT,
    val allApps: List<AppInfo> = emptyList(),
    val selectedApps: Set<AppInfo> = emptySet(),
    val displayedApps: List<AppInfo> = emptyList(),
    val isSearching: Boolean = false,
    val searchQuery: String = "",
    val showUpgradeSheet: Boolean = false
)
