package app.obrevik.vpn.presentation.screens.main.servers.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.obrevik.vpn.presentation.utils.isTablet

import kotlinx.coroutines.launch

@Composable
fun ServerCategorizedList(
    categories: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onCategorySelected: (Int) -> Unit
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val isTablet = isTablet()

    // This runs only when selectedIndex changes. The layoutInfo read here comes from the last
    // layout pass, before any of this scroll.
    LaunchedEffect(selectedIndex) {
        // This job belongs to the composition scope, not the effect, so a new selectedIndex does
        // not cancel it. The next scroll on listState takes over the scroll instead.
        scope.launch {
            val layoutInfo = listState.layoutInfo
            val viewportWidth = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset

            // Find the target item info to check its actual width if it's in the view
            val targetItem = layoutInfo.visibleItemsInfo.find { it.index == selectedIndex }

            // Calculate offset to center the item if found, otherwise use an educated guess
            val scrollOffset = if (targetItem != null) {
                -(viewportWidth / 2 - targetItem.size / 2)
            } else {
                // If the item is not visible, its width is unknown, so place it a third into the viewport
                -(viewportWidth / 3)
            }

            // A negative offset leaves the item that many pixels after the viewport start. For
            // example, a 1000 px viewport and a 200 px item give -(500 - 100) = -400, so the item
            // spans 400–600 and is centred.
            if (selectedIndex in categories.indices) {
                listState.animateScrollToItem(selectedIndex, scrollOffset)
            }
        }
    }

    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(
            start = if(isTablet) 32.dp else 16.dp,
            end = if(isTablet) 32.dp else 16.dp,
            bottom = 8.dp
        )
    ) {
        // Selection is by position, so onCategorySelected reports the index, not the name.
        items(categories.size) { index ->
            val category = categories[index]
            ServerCategoryPill(
                name = category,
                isSelected = index == selectedIndex,
                onClick = {
                    onCategorySelected(index)
                }
            )
        }
    }
}
