/*
 * Draws the notification screen's parts: the top bar, two stacked snackbar hosts, and the list of
 * notifications grouped by day. Each part takes NotificationViewModel directly and calls it to
 * undo a removal or delete a row. The screen state arrives through a uiState lambda that is read
 * only where it is needed. NotificationContent chooses between a loading spinner, the empty state
 * and the grouped list from one reading of that state.
 */
package app.obrevik.vpn.presentation.screens.main.notification

import alnolia.LocalColors as LocalAppColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.NotificationItem

/** Title bar of the notification screen: back arrow, title and the clear-all action. */
@Composable
fun NotificationTopBar(
    onBack: () -> Unit,
    isTablet: Boolean,
    viewModel: NotificationViewModel,
    uiState: () -> NotificationUiState,
) {
    // uiState is passed on unread to NotificationTopBarActions, together with isTablet, so the
    // state is read there and not when the bar itself composes.
    TopAppBar(
        title = { Text(stringResource(R.string.notifications), color = LocalAppColors.current.textPrimary) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = LocalAppColors.current.textPrimary)
            }
        },
        actions = { NotificationTopBarActions(viewModel, isTablet, uiState) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = LocalAppColors.current.surfacePrimary),
    )
}

/**
 * The two snackbar hosts: removal of one notification (with Undo, which puts it back) and the
 * clear-all notice.
 */
@Composable
fun NotificationSnackbarHost(
    notificationSnackbarHostState: SnackbarHostState,
    viewModel: NotificationViewModel,
    clearAllSnackbarHostState: SnackbarHostState,
) {
    // Both hosts sit at the same place in one Box, so a removal snackbar and the clear-all notice
    // overlap if they are shown together.
    Box {
        // onUndoDelete is called before performAction, so the restore has been requested by the
        // time the showSnackbar caller resumes with an action result. A null action label gives a
        // button with empty text.
        SnackbarHost(notificationSnackbarHostState) { data ->
            Snackbar(
                action = {
                    TextButton(onClick = {
                        viewModel.onUndoDelete()
                        data.performAction()
                    }) { Text(data.visuals.actionLabel ?: "") }
                },
            ) { Text(data.visuals.message) }
        }
        // The clear-all host uses the default snackbar look instead of the custom content above.
        SnackbarHost(clearAllSnackbarHostState)
    }
}

/** The notifications grouped by day, newest first, each with a button that clears it. */
@Composable
fun NotificationContent(
    uiState: () -> NotificationUiState,
    viewModel: NotificationViewModel,
    paddingValue: () -> PaddingValues,
    isTablet: Boolean,
) {
    // The state is read once and the padding lambda called once, so every branch below works from
    // the same snapshot.
    val state = uiState()
    val modifier = Modifier.fillMaxSize().padding(paddingValue())
    when {
        // The spinner appears only when loading with nothing to show; a reload while groups
        // already exist keeps the list on screen.
        state.isLoading && state.groups.isEmpty() ->
            Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }

        state.groups.isEmpty() -> EmptyNotificationState(modifier)

        else -> LazyColumn(modifier.padding(horizontal = if (isTablet) 32.dp else 16.dp)) {
            // Groups appear in the order state.groups holds them; this loop does no sorting of its
            // own.
            for ((day, items) in state.groups) {
                // Headers are keyed with a day- prefix and rows by offerID. Every key must be
                // unique across the whole list, because all groups share one LazyColumn and
                // duplicate keys are rejected.
                item(key = "day-$day") {
                    Text(
                        text = day,
                        color = LocalAppColors.current.sectionTitle,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(vertical = 8.dp),
                    )
                }
                // The clear button only tells the view model which item was tapped. The row stays
                // until state.groups no longer holds it.
                items(items, key = { it.offerID }) { item -> NotificationRow(item, onClear = { viewModel.onDeleteItemClicked(item) }) }
            }
        }
    }
}

@Composable
private fun NotificationRow(item: NotificationItem, onClear: () -> Unit) {
    // The text column takes the remaining width, so the clear button keeps its size next to long
    // text.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.weight(1f)) {
            Text(item.offerTitle.orEmpty(), color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
            // A null or empty description adds no second line, while a null title still leaves an
            // empty first line.
            if (!item.offerDescription.isNullOrEmpty()) {
                Text(item.offerDescription.orEmpty(), color = LocalAppColors.current.textSecondary)
            }
        }
        IconButton(onClick = onClear) {
            Icon(Icons.Default.Close, contentDescription = stringResource(R.string.clear_notification), tint = LocalAppColors.current.textSecondary)
        }
    }
}
