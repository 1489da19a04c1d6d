/*
 * Builds the two top bars for the settings screen. One is a normal bar with a title, a back icon
 * and an optional search action. The other is a search bar whose title slot is a text field. Both
 * take their container colour from the topBarColor of localColors. The search bar focuses its
 * field when it enters composition, and it sends both its navigation icon and its cancel action to
 * onCancel.
 */
package app.obrevik.vpn.presentation.screens.main.settings.components

import alnolia.CancelActionContent
import alnolia.ColorBlock
import alnolia.FocusRequester
import alnolia.ModifierEffects
import alnolia.NavigationIconContent
import alnolia.RootModifier
import alnolia.SearchActionContent
import alnolia.SearchFieldContent
import alnolia.TopBarTitles
import alnolia.localColors

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsTopAppBar(
    showSearchIcon: Boolean,
    onNavigateBack: () -> Unit,
    onSearchClick: () -> Unit,
) {
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = localColors.current.topBarColor)
    TopAppBar(
        title = { TopBarTitles.settingsTitle.invoke(currentComposer, 0) },
        navigationIcon = { NavigationIconContent(onNavigateBack, 0).invoke(currentComposer, 0) },
        actions = { SearchActionContent(showSearchIcon, onSearchClick, 0).invoke(this, currentComposer, 0) },
        colors = colors,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTopAppBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onCancel: () -> Unit,
) {
    // Remembered so that the requester given to the field and the one focused by the effect stay
    // the same instance across recompositions.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val searchColor = localColors.current.searchColor
    // Keyed on searchColor: a change of colour creates a new ColorBlock, while other
    // recompositions reuse the existing one.
    val colorBlock = remember(searchColor) { ColorBlock(searchColor, 1) }
    ModifierEffects.attach(RootModifier.empty, colorBlock)
    // Focus the search field once the bar is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the bar enters composition, not on every change
        // to the query.
        focusRequester.requestFocus()
    }
    val colors = TopAppBarDefaults.topAppBarColors(containerColor = localColors.current.topBarColor)
    TopAppBar(
        title = {
            SearchFieldContent(searchColor, focusRequester, focusManager, query, onQueryChange)
                .invoke(currentComposer, 0)
        },
        navigationIcon = { NavigationIconContent(onCancel, 1).invoke(currentComposer, 0) },
        actions = { CancelActionContent(onCancel, 0).invoke(this, currentComposer, 0) },
        colors = colors,
    )
}
