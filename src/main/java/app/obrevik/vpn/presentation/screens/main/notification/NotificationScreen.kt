/*
 * Renders the notification screen from the state of a NotificationViewModel: a Scaffold with top
 * bar, snackbar host and content, plus the clear-all and single-delete confirmation dialogs. User
 * actions go back to the view model as method references. Side effects run here: a custom-tab deep
 * link is opened, the list refreshes on each resume, everything is marked read when loading starts
 * or stops, and snackbars appear for a single deletion with undo and for clear-all.
 * EmptyNotificationState and EmptyNotificationContent draw a centred placeholder of a title and a
 * hint.
 */
package app.obrevik.vpn.presentation.screens.main.notification

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import alnolia.ClearAllDialog
import alnolia.ClearIndividualDialog
import alnolia.LinkHandler
import alnolia.LocalColors as LocalAppColors
import alnolia.NotificationViewModelFactory
import alnolia.isTablet
import alnolia.AppTypography as notificationTypography

import app.obrevik.vpn.R.string as AppStrings
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType

import kotlinx.coroutines.launch

/**
 * The default view model comes from viewModel() with a factory given the application context, so
 * recompositions under the same owner reuse one instance. The deep-link parameters default to an
 * empty URL of type NONE, which opens nothing.
 */
@Composable
fun NotificationScreen(
    onBack: () -> Unit,
    deepLinkUrl: String = "",
    deepLinkType: OfferUrlType = OfferUrlType.NONE,
    viewModel: NotificationViewModel =
        viewModel(
            factory = NotificationViewModelFactory(LocalContext.current.applicationContext),
        ),
) {
    val context = LocalContext.current
    // Only CUSTOM_TAB opens the link here.
    when (deepLinkType) {
        OfferUrlType.NONE -> Unit
        // Keyed on the URL, so the link opens once for each distinct URL while the screen stays
        // composed, not on every recomposition.
        OfferUrlType.CUSTOM_TAB ->
            LaunchedEffect(deepLinkUrl) {
                LinkHandler.handleLink(context, deepLinkUrl)
            }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Refresh each time the screen is resumed
    LaunchedEffect(lifecycleOwner) {
        // repeatOnLifecycle restarts the block each time the lifecycle reaches RESUMED and cancels
        // it when it falls below, so pausing and resuming calls refresh again.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.refresh()
        }
    }

    val isTablet = isTablet()
    val uiState by viewModel.uiState.collectAsState()
    val notificationSnackbarHostState = remember { SnackbarHostState() }
    val clearAllSnackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Folding both flags into one boolean lets the effect below restart only when loading as a
    // whole starts or stops.
    val isLoading = uiState.isLoading || uiState.isRefreshing

    // Runs on first composition and on every change of isLoading, so false, then true, then false
    // gives three markAllAsRead calls.
    LaunchedEffect(isLoading) {
        Log.d("NotificationScreen", "LaunchedEffect Unit")
        viewModel.markAllAsRead()
    }

    // Handle individual item deletion snackbar
    LaunchedEffect(uiState.recentlyDeletedItem) {
        if (uiState.recentlyDeletedItem != null) {
            // Captured so the later check compares against this item, not whatever the state holds
            // when the snackbar ends.
            val deletedItem = uiState.recentlyDeletedItem
            // Launched in the remembered scope, not the effect's own, so a new deletion restarts
            // the effect without cancelling the snackbar already running.
            coroutineScope.launch {
                notificationSnackbarHostState.showSnackbar(
                    message = context.getString(AppStrings.notification_has_been_removed),
                    actionLabel = context.getString(AppStrings.undo),
                    withDismissAction = false,
                    duration = SnackbarDuration.Long,
                )
                // Runs after showSnackbar returns, whether by action or timeout; its result is not
                // read here. Skipped when a newer deletion has replaced this item.
                if (viewModel.uiState.value.recentlyDeletedItem == deletedItem) {
                    viewModel.onSnackbarDismissed()
                }
            }
        }
    }

    // Handle clear all snackbar
    LaunchedEffect(uiState.showSnackbar) {
        if (uiState.showSnackbar) {
            // Also launched in the remembered scope; a second showSnackbar on the same host waits
            // until the current one is gone.
            coroutineScope.launch {
                clearAllSnackbarHostState.showSnackbar(
                    message = context.getString(AppStrings.all_notifications_cleared),
                    actionLabel = null,
                    withDismissAction = false,
                    duration = SnackbarDuration.Short,
                )
                // Called however the snackbar ended. The effect fires again only when showSnackbar
                // changes, so a later clear-all shows only if the flag went false in between.
                viewModel.onClearAllSnackbarDismissed()
            }
        }
    }

    // uiState and paddingValue are handed down as lambdas, so the state is read inside the child
    // that invokes them.
    Scaffold(
        topBar = {
            NotificationTopBar(
                onBack = onBack,
                isTablet = isTablet,
                viewModel = viewModel,
                uiState = { uiState },
            )
        },
        snackbarHost = {
            NotificationSnackbarHost(
                notificationSnackbarHostState = notificationSnackbarHostState,
                viewModel = viewModel,
                clearAllSnackbarHostState = clearAllSnackbarHostState,
            )
        },
        containerColor = LocalAppColors.current.surfacePrimary,
    ) { paddingValue: PaddingValues ->

        NotificationContent(
            uiState = { uiState },
            viewModel = viewModel,
            paddingValue = { paddingValue },
            isTablet = isTablet,
        )
    }

    // Show a confirmation dialog if the state is active
    if (uiState.showClearAllDialog) {
        ClearAllDialog(
            onDismiss = viewModel::onClearAllDismissed,
            onConfirm = viewModel::onClearAllConfirmed,
        )
    }

    // Any non-null itemToDelete opens the dialog, which receives only the two callbacks and not
    // the item.
    if (uiState.itemToDelete != null) {
        ClearIndividualDialog(
            onDismiss = viewModel::onDeleteItemDismissed,
            onConfirm = viewModel::onDeleteItemConfirmed,
        )
    }
}

/**
 * The caller's modifier is applied before fillMaxSize, so it can add padding while the content
 * stays centred in the remaining space.
 */
@Composable
fun EmptyNotificationState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        EmptyNotificationContent()
    }
}

@Composable
fun EmptyNotificationContent() {
    // Horizontal padding of 32dp keeps the long hint text off the screen edges, and there is an
    // 8dp gap between title and hint.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier =
            Modifier
                .padding(horizontal = 32.dp),
    ) {
        Text(
            text = stringResource(AppStrings.no_notification_yet),
            color = LocalAppColors.current.textPrimary,
            style = notificationTypography.headlineSmall,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text =
                stringResource(
                    AppStrings.you_re_all_caught_up_check_back_here_for_security_alerts_subscription_updates_and_special_offers,
                ),
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
