/*
 * Draws the app-control (split tunnelling) screen and its two sheets from an AppControlUiState
 * that the code only reads. Every switch, tab, search edit and app tap leaves through a callback,
 * and any change comes back as new state. The body always shows the switch card. Only while split
 * tunnelling is on does it add the mode row, followed by either a spinner while loading or the
 * selected apps, the tab row and the apps that can be added. The mode sheet and the body share the
 * per-mode title strings kept here.
 */
package app.obrevik.vpn.presentation.screens.main.settings

import alnolia.InterFontFamily
import alnolia.LocalAppColors
import alnolia.PrimaryGradientButton
import alnolia.SettingsTypography
import alnolia.isTablet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.AppInfo
import app.obrevik.vpn.domain.model.AppListTab
import app.obrevik.vpn.domain.model.ConnectionMode
import app.obrevik.vpn.presentation.screens.main.settings.components.ModeItem

/** The title of each app-control connection mode and the line that explains it. */
private val ConnectionMode.titleRes: Int
    get() = when (this) {
        // These when expressions have no else branch. A new ConnectionMode entry will not compile
        // until it gets a title here and a description below.
        ConnectionMode.NO_VPN -> R.string.no_vpn_selected_apps
        ConnectionMode.VPN_ONLY -> R.string.vpn_only_selected_apps
    }

/**
 * Used only by ConnectionModeSheetContent; the body and its heading show just titleRes.
 */
private val ConnectionMode.descriptionRes: Int
    get() = when (this) {
        ConnectionMode.NO_VPN -> R.string.don_t_allow_selected_apps_to_use_melmeza_vpn
        ConnectionMode.VPN_ONLY -> R.string.only_secure_selected_apps_to_balance_performance_and_privacy
    }

/**
 * The app-control top bar: the title with a search button, or, while searching, a search field
 * whose close button ends the search.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppControlTopBar(
    state: AppControlUiState,
    onQueryChange: (String) -> Unit,
    onToggleSearch: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // While searching, both the back arrow and the trailing button call onToggleSearch, so either
    // one ends the search. Back calls onNavigateBack only when no search is open.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(containerColor = LocalAppColors.current.surfacePrimary),
        navigationIcon = {
            IconButton(onClick = if (state.isSearching) onToggleSearch else onNavigateBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            }
        },
        title = {
            if (state.isSearching) {
                // The field is controlled: it shows state.searchQuery and sends each edit to
                // onQueryChange. Typed text appears only once the caller stores it back in the
                // state.
                TextField(
                    value = state.searchQuery,
                    onValueChange = onQueryChange,
                    placeholder = { Text(stringResource(R.string.search_dot)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                Text(text = stringResource(R.string.app_control), style = SettingsTypography.labelMedium, color = LocalAppColors.current.textPrimaryAlt)
            }
        },
        actions = {
            IconButton(onClick = onToggleSearch) {
                // The icon and its spoken label switch together with isSearching. Search opens the
                // field and Close ends it.
                Icon(
                    if (state.isSearching) Icons.Default.Close else Icons.Default.Search,
                    contentDescription = stringResource(if (state.isSearching) R.string.close else R.string.search),
                )
            }
        },
    )
}

/**
 * The app-control body: a card with the split-tunnelling switch and the connection mode, then,
 * while split tunnelling is on, the selected apps, the tabs and the apps that can be added.
 */
@Composable
fun AppControlBody(
    padding: PaddingValues,
    tablet: Boolean,
    state: AppControlUiState,
    onAppDeselected: (AppInfo) -> Unit,
    onTabSelected: (AppListTab) -> Unit,
    onConnectionModeClicked: () -> Unit,
    onSplitTunnelingToggled: (Boolean) -> Unit,
    isRtl: Boolean,
    onAppSelected: (AppInfo) -> Unit,
) {
    // One horizontal inset, 32dp on tablets and 16dp otherwise, is reused by the card, the
    // heading, both lists and the tab row so their edges line up.
    val horizontal = if (tablet) 32.dp else 16.dp
    val colors = LocalAppColors.current
    // The caller's padding is applied before any inner spacing, so the 16dp spacer and everything
    // below start inside it.
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        Spacer(modifier = Modifier.height(16.dp))
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontal),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = colors.surfaceWhite),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Image(painterResource(R.drawable.ic_split_tunneling), contentDescription = null, modifier = Modifier.size(32.dp))
                // weight(1f) gives the two texts all the width left after the icon and the switch,
                // which keeps the switch at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.split_tunneling), style = SettingsTypography.bodySmall, color = colors.textPrimaryAlt)
                    Text(stringResource(R.string.choose_which_app_use_vpn_connection), style = SettingsTypography.headlineSmall, color = colors.textSecondaryAlt)
                }
                // The switch only shows state. Its new value goes to onSplitTunnelingToggled, and
                // nothing moves unless the caller changes isSplitTunnelingEnabled.
                Switch(checked = state.isSplitTunnelingEnabled, onCheckedChange = onSplitTunnelingToggled)
            }
            // The mode row exists only while the switch is on. Turning the switch off also removes
            // everything after the 24dp spacer, leaving the card alone on screen.
            if (state.isSplitTunnelingEnabled) {
                HorizontalDivider(color = colors.divider)
                // The whole row is the tap target, and clickable comes before padding, so the 12dp
                // inset is part of it. The row only reports the tap; opening the mode sheet is up
                // to the caller.
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(onClick = onConnectionModeClicked).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(R.string.connection_mode), modifier = Modifier.weight(1f), style = SettingsTypography.bodySmall, color = colors.textPrimaryAlt)
                    Text(stringResource(state.connectionMode.titleRes), style = SettingsTypography.labelSmall, color = colors.vpnTextSelected)
                    // scaleX of -1 mirrors the arrow when isRtl, so it points toward the end of
                    // the row in right-to-left layouts.
                    Icon(
                        painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.graphicsLayer { scaleX = if (isRtl) -1f else 1f },
                        tint = colors.iconPrimary,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        if (state.isSplitTunnelingEnabled) {
            // While loading, a centred spinner fills the remaining space. It takes the place of
            // the heading, the selected list, the tabs and the app list.
            if (state.isLoading) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            } else {
                // With nothing selected, the heading is the add-apps prompt. With at least one app
                // it names the current mode; for example, two selected apps under VPN_ONLY give
                // the VPN-only title.
                val title = if (state.selectedApps.isEmpty()) R.string.add_apps else state.connectionMode.titleRes
                Text(
                    text = stringResource(title),
                    modifier = Modifier.padding(horizontal = horizontal),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    fontFamily = InterFontFamily,
                    fontWeight = FontWeight.SemiBold,
                    color = colors.textPrimaryAlt,
                )
                // The gap under the heading is 8dp when nothing is selected and 16dp above a
                // selected list.
                Spacer(modifier = Modifier.height(if (state.selectedApps.isEmpty()) 8.dp else 16.dp))
                if (state.selectedApps.isNotEmpty()) {
                    // A fixed 160dp height bounds this lazy list inside the Column. A long
                    // selection therefore scrolls in place instead of pushing the tabs down.
                    LazyColumn(contentPadding = PaddingValues(horizontal = horizontal), modifier = Modifier.height(160.dp)) {
                        // items takes a list, so selectedApps is copied into one in its iteration
                        // order. Keys are packageName, so each row keeps its identity as others
                        // come and go; two entries with one packageName would make the lazy list
                        // throw. Rows here are always checked, and a tap reports onAppDeselected.
                        items(state.selectedApps.toList(), key = { it.packageName }) { app ->
                            AppRow(app = app, checked = true, onClick = { onAppDeselected(app) })
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // An entry's ordinal equals its index in AppListTab.entries, and the tabs below
                // are emitted in that order. The indicator therefore sits under the tab built for
                // currentTab.
                TabRow(selectedTabIndex = state.currentTab.ordinal, modifier = Modifier.padding(horizontal = horizontal)) {
                    AppListTab.entries.forEach { tab ->
                        Tab(
                            selected = tab == state.currentTab,
                            onClick = { onTabSelected(tab) },
                            text = {
                                Text(
                                    stringResource(
                                        when (tab) {
                                            // Exhaustive when: a new AppListTab entry needs a
                                            // label here before it compiles, and it then gets a
                                            // tab through the loop automatically.
                                            AppListTab.RECENT -> R.string.tab_recent
                                            AppListTab.USER_APPS -> R.string.tab_user_apps
                                            AppListTab.SYSTEM_APPS -> R.string.tab_system_apps
                                        },
                                    ),
                                )
                            },
                        )
                    }
                }
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = horizontal),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = colors.surfaceWhite),
                ) {
                    // This lazy list has no fixed height. It takes whatever height the Column has
                    // left below the tabs and scrolls within it.
                    LazyColumn {
                        // Rows here are always drawn unchecked. A tap reports onAppSelected, and
                        // whether the app then leaves this list for the selection depends on the
                        // state the caller returns.
                        items(state.displayedApps, key = { it.packageName }) { app ->
                            AppRow(app = app, checked = false, onClick = { onAppSelected(app) })
                        }
                    }
                }
            }
        }
    }
}

/**
 * One row of either list. Its look comes only from the app name and the checked value passed in.
 */
@Composable
private fun AppRow(app: AppInfo, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(app.appName, modifier = Modifier.weight(1f), style = SettingsTypography.bodySmall, color = LocalAppColors.current.textPrimaryAlt)
        // The checkbox ignores the value it is given and calls the same onClick as the row, so
        // checked changes only through the caller's state.
        Checkbox(checked = checked, onCheckedChange = { onClick() })
    }
}

/** The sheet that picks how the selected apps are treated: kept out of the VPN, or the only ones in it. */
@Composable
fun ConnectionModeSheetContent(
    connectionMode: ConnectionMode,
    onModeSelected: (ConnectionMode) -> Unit,
    onDismiss: () -> Unit,
) {
    // Only the top corners are rounded, and clip comes before background so the white fill follows
    // them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .background(LocalAppColors.current.surfaceWhite),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = if (isTablet()) 28.dp else 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title takes the spare width, which pushes the close button to the end. That
            // button is the only control here that calls onDismiss.
            Text(stringResource(R.string.connection_mode), modifier = Modifier.weight(1f), style = SettingsTypography.labelMedium, color = LocalAppColors.current.textPrimaryAlt)
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close)) }
        }
        // A 4dp divider in the screen's surfacePrimary colour separates the header from the mode
        // list.
        HorizontalDivider(thickness = 4.dp, color = LocalAppColors.current.surfacePrimary)
        // Builds one ModeItem per ConnectionMode in declaration order, marking the one that equals
        // connectionMode. A tap only reports the mode, so closing the sheet after a choice is up
        // to the caller.
        ConnectionMode.entries.forEach { mode ->
            ModeItem(
                title = stringResource(mode.titleRes),
                description = stringResource(mode.descriptionRes),
                isSelected = mode == connectionMode,
                onClick = { onModeSelected(mode) },
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/** Offered when a free user turns split tunnelling on: the way to the paywall, or a close button. */
@Composable
fun UpgradeSheetContent(onNavigateToPaywall: () -> Unit, onDismiss: () -> Unit) {
    // The close button sits above the panel, aligned to the end on a white circle. Clip to
    // CircleShape comes before background, so the fill is round.
    Column(modifier = Modifier.fillMaxWidth()) {
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .align(Alignment.End),
        ) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.close)) }
        Spacer(modifier = Modifier.height(12.dp))
        // The panel clips and borders only its top corners, with the same shape for both. Padding
        // comes last, so it insets the content and not the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.surfaceWhite)
                .border(0.5.dp, LocalAppColors.current.borderPrimary, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .padding(horizontal = if (isTablet()) 28.dp else 16.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(painterResource(R.drawable.ic_upgrade_access), contentDescription = null, modifier = Modifier.size(56.dp))
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                stringResource(R.string.upgrade_to_get_access),
                style = SettingsTypography.labelMedium,
                color = LocalAppColors.current.textPrimaryAlt,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The button calls only onNavigateToPaywall, so this content never hides itself; the
            // caller closes the sheet if it needs to.
            PrimaryGradientButton(text = stringResource(R.string.upgrade_to_premium), onClick = onNavigateToPaywall)
        }
    }
}
