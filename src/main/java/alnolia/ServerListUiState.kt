/*
 * An immutable snapshot of the server list screen: selection, search and sort settings, tab,
 * expanded countries and free servers, which sheets are open and for which server or city group,
 * and the loading or error status. As a data class, a change means building a new instance, for
 * example with copy.
 */
package alnolia

import com.melmeza.vpnsdk.model.VpnServer

data class ServerListUiState(
    val selectedServer: VpnServer?,
    val isSearchMode: Boolean,
    val searchText: String,
    val selectedSortOption: String,
    val selectedTabIndex: Int,
    val isFreeServerExpanded: Boolean,
    val expandedCountries: Map<String, Boolean>,
    val showSpecialServerSheet: Boolean,
    val selectedSpecialServer: SpecialServer?,
    val showSortSheet: Boolean,
    val showFreeUserSheet: Boolean,
    val sheetServer: VpnServer?,
    val isLoading: Boolean,
    val errorMessage: String?,
    val showCityServerSheet: Boolean,
    val selectedCityGroup: CityGroup?
)
