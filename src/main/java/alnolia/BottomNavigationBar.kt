/*
 * Draws the main graph's bottom bar from the tab list. It watches the back stack to mark the
 * selected tab, and it navigates with save-and-restore options so each tab keeps its own stack.
 */
package alnolia

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * The bottom bar of the main graph. A tab keeps its own back stack: switching saves the state of
 * the tab that is left and restores the one that is opened, and tapping the open tab again does not
 * stack a second copy.
 */
@Composable
fun BottomNavigationBar(navController: NavController, items: List<BottomNavItem>) {
    // Reading the back stack as state recomposes the bar whenever the destination changes. Before
    // any entry exists the value is null, and no tab is selected.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    NavigationBar {
        items.forEach { item ->
            val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
            // Selection checks the destination and all its parent graphs against the tab's full
            // route. A destination nested in a graph with that route therefore still highlights
            // the tab.
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navController.navigate(item.destination) {
                        // Home, the main graph's start, stays under every tab.
                        popUpTo(BottomNavItem.FirstTab.route) { saveState = true }
                        launchSingleTop = true
                        // This restores the stack that popUpTo's saveState kept the last time this
                        // tab was left. Without that saveState there would be nothing to restore.
                        restoreState = true
                    }
                },
                icon = {
                    Icon(
                        painter = painterResource(if (selected) item.selectedIcon else item.unselectedIcon),
                        contentDescription = stringResource(item.title),
                        modifier = Modifier.size(24.dp),
                    )
                },
                label = { Text(text = stringResource(item.title)) },
            )
        }
    }
}
