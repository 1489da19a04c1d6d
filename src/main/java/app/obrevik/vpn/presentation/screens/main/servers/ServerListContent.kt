/*
 * Draws the server list as one lazy column. It has a continent tab row first, then the sort and
 * special-server entries, then one row per country. Countries are narrowed twice: the caller
 * passes a list already filtered by the search, and this code filters it again by the selected
 * tab. Tab clicks, expand toggles, sort and city taps are only passed back to the caller through
 * callbacks. The favourite star is the one exception: it goes straight to the shared
 * ServerViewModel.
 */
package app.obrevik.vpn.presentation.screens.main.servers

import alnolia.ServerListUiState
import alnolia.ViewModelFactory
import alnolia.filterServersByContinent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.servers.components.CountryRow
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CityServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.CountryServerGroup
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import kotlinx.coroutines.CoroutineScope

/** The continent tabs of the server list, in tab order (the screen filters by the same names). */
private val continentTabs = listOf("All", "Asia", "Africa", "Europe", "North America", "South America")

/**
 * The body of the server list (ServerScreenContent passes these): the continent tabs, the sort and
 * special-server entries, and one CountryRow per country of the selected continent that matches
 * the search; a country's cities open under it or in the city sheet.
 */
@Composable
fun ServerListContent(
    paddingValues: PaddingValues,
    scope: CoroutineScope,
    listState: LazyListState,
    connectionStatus: VPNStatus,
    isSheetOpen: Boolean,
    state: ServerListUiState,
    vpnServers: List<VpnServer>,
    specialServers: List<CountryServerGroup>,
    allLocationGroups: List<CountryServerGroup>,
    searchFilteredServers: List<CountryServerGroup>,
    onGoToSpecialServerList: () -> Unit,
    onSelectServer: (Boolean, VpnServer) -> Unit,
    onServerClick: (VpnServer) -> Unit,
    onToggleCountryExpand: (String) -> Unit,
    onToggleFreeServerExpand: () -> Unit,
    onOpenSpecialServerSheet: (CountryServerGroup) -> Unit,
    onOpenSortSheet: () -> Unit,
    onTabSelected: (Int) -> Unit,
    pingMap: Map<Int, String>,
    onOpenCitySheet: (CityServerGroup) -> Unit,
    userTypeTick: Int,
) {
    // The star on a row goes to the list's view model (the same instance the screen holds).
    val serverViewModel: ServerViewModel = viewModel(factory = ViewModelFactory())
    // The tab index is matched against the same names the tabs show, so index 3 filters by
    // "Europe" and index 0 by "All". Reordering continentTabs changes both the tabs and the filter
    // together.
    val groups = filterServersByContinent(searchFilteredServers, state.selectedTabIndex, continentTabs)
    // The list state comes from the caller, so the scroll position survives recomposition and the
    // caller can scroll the list.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues), state = listState) {
        // The tabs are the first list item rather than a fixed header, so they scroll away with
        // the countries.
        item {
            // selectedTabIndex must stay within the six entries of continentTabs.
            ScrollableTabRow(selectedTabIndex = state.selectedTabIndex) {
                // A click only reports its index. The highlight moves only once the caller updates
                // state.selectedTabIndex.
                continentTabs.forEachIndexed { index, name ->
                    Tab(selected = index == state.selectedTabIndex, onClick = { onTabSelected(index) }, text = { Text(name) })
                }
            }
        }
        item {
            // The label is the localized prefix plus ": " plus the current option, for example
            // "Sort by: Ping".
            TextButton(onClick = onOpenSortSheet) { Text(stringResource(R.string.sort_by) + ": " + state.selectedSortOption) }
            // The special-server entry is hidden entirely when there are no special groups.
            if (specialServers.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.special_servers),
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onGoToSpecialServerList).padding(16.dp),
                )
            }
        }
        // Rows are keyed by countryName, so each row keeps its state as filtering reorders the
        // list. Lazy list keys must be unique, so two groups with the same name are not allowed. A
        // country missing from expandedCountries compares false and shows collapsed.
        itemsIndexed(groups, key = { _, group -> group.countryName }) { index, group ->
            CountryRow(
                country = group,
                countryIndex = index,
                countryCount = groups.size,
                isExpanded = state.expandedCountries[group.countryName] == true,
                cityCount = group.cityGroups.size,
                connectionStatus = connectionStatus,
                connectedServer = state.selectedServer,
                onToggleExpand = { onToggleCountryExpand(group.countryName) },
                onConnectToServer = onServerClick,
                onFavClick = serverViewModel::toggleFav,
                currentQuery = state.searchText,
                pingMap = pingMap,
                onCityClick = onOpenCitySheet,
            )
        }
    }
}
