/*
 * Holds the special-server list's UI state as an immutable value, plus a type alias and helper
 * names the screen code uses. Only the search text, the favourites filter and the sort option must
 * be given; the other fields start off, empty or null.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

/**
 * The special-server list's state (SpecialServerViewModel keeps it under the name ServerListState):
 * the search, the favourites filter and sort order, which groups are open, and the free-user sheet.
 */
data class SpecialServerUiState(
    val searchQuery: String,
    val showFavouritesOnly: Boolean,
    val sortOption: String,
    val isSearchMode: Boolean = false,
    val expandedGroups: Set<String> = emptySet(),
    val showFreeUserSheet: Boolean = false,
    val sheetServer: VpnServer? = null,
) {
    /** The search text, as the screen names it. */
    val searchText: String get() = searchQuery
}

/**
 * The alias makes both names one type, so a value built under either name is the same class.
 */
typealias ServerListState = SpecialServerUiState

/** Values shown until the real one is known. */
object Placeholders {
    /** A ping not yet measured. */
    const val Default = "..."
}

/** The user's PIN checks under the names the special-server screen calls them by (PinExpiry). */
fun isPaidPinExpired(): Boolean = PinExpiry.isPaidPinExpired()

/**
 * Forwards to PinExpiry with no logic of its own, like isPaidPinExpired.
 */
fun isResellerPinExpired(): Boolean = PinExpiry.isResellerPinExpired()
