/*
 * Shows the account's devices screen from DevicesViewModel's uiState: a shimmer skeleton while
 * loading, the device list when there are devices, and an empty-state message otherwise.
 * DevicesScreen wraps DeviceScreenContent in a Scaffold with a back-arrow toolbar.
 * DeviceScreenContent adds a bottom overlay with a snackbar and a Link to TV button, a bottom
 * sheet, and two failure modals. A success snackbar appears when successMessage is set and is
 * cleared in the view model after it is dismissed. Each failure modal clears its own error in the
 * view model on close or on the support action.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.ConnectivityObserver
import alnolia.DeviceList
import alnolia.LocalAppColors
import alnolia.PrimaryGradientButtonWithIcon
import alnolia.ProfileSubHeader
import alnolia.ShimmerBox
import alnolia.ViewModelFactory
import alnolia.isTablet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.components.FailureModal
import app.obrevik.vpn.presentation.screens.main.favorite.components.CustomSnackbar
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. The view model defaults to one built by ViewModelFactory and is
 * handed unchanged to the content. The Boolean returned by onBack is discarded by the click
 * handler.
 */
@Composable
fun DevicesScreen(
    onBack: () -> Boolean,
    onLinkTvClicked: () -> Unit,
    onSupportClick: () -> Unit,
    viewModel: DevicesViewModel = viewModel(factory = ViewModelFactory()),
) {
    // remember has no key, so isConnected() runs only on first composition and its result is kept
    // across recompositions rather than tracking later connectivity changes.
    val isConnected = remember { ConnectivityObserver.isConnected() }

    // The Scaffold's paddingValues are passed to the content as a modifier, so the list starts
    // below the toolbar and divider.
    Scaffold(
        topBar = {
            Column {
                // Custom Toolbar Row
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Back Button
                    Box(
                        modifier =
                            Modifier
                                .padding(start = if (isTablet()) 32.dp else 16.dp, end = 8.dp)
                                .size(24.dp)
                                .clickable { onBack() },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The enclosing Box is fixed at 24dp and owns the click, so the tap target
                        // is the icon's size. Its start inset follows isTablet: 32dp on tablets,
                        // 16dp otherwise.
                        Icon(
                            painter = painterResource(R.drawable.ic_back_arrow_black),
                            contentDescription =
                                stringResource(
                                    R.string.back,
                                ),
                            modifier = Modifier.size(24.dp),
                            tint = Color.Black,
                        )
                    }

                    // Title
                    Text(
                        text = stringResource(R.string.devices_capital),
                        style = MaterialTheme.typography.titleLarge.copy(lineHeight = 24.sp),
                        fontWeight = FontWeight.W800,
                        color = Color.Black,
                    )
                }

                // Horizontal Divider
                HorizontalDivider()
            }
        },
        content = { paddingValues ->
            // Device List
            DeviceScreenContent(
                modifier = Modifier.padding(paddingValues),
                onLinkTvClicked = onLinkTvClicked,
                onSupportClick = onSupportClick,
                viewModel = viewModel,
            )
        },
    )
}

/**
 * The opt-in is needed for ModalBottomSheet and rememberModalBottomSheetState, which are marked
 * experimental in Material 3. This composable holds the screen's state and calls back into the
 * view model for refresh and for clearing messages and errors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceScreenContent(
    modifier: Modifier,
    onLinkTvClicked: () -> Unit = {},
    onSupportClick: () -> Unit,
    viewModel: DevicesViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED, so state emitted in the background
    // arrives as the latest value on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // One host is shared by the LaunchedEffect, which queues the message, and by CustomSnackbar,
    // which displays it. remember keeps it across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Controls whether the bottom sheet is composed. It is set true by DeviceList's onDeleteDevice
    // callback and reset by sheet dismissal or the Done button.
    var showCopiedToast by remember { mutableStateOf(false) }

    val context = LocalContext.current
    // Read once per composition and reused for the list padding (32dp vs 16dp) and the button
    // padding (59dp vs 16dp).
    val isLargeDevice = isTablet()

    // Show success snackbar when TV link completes
    LaunchedEffect(uiState.successMessage) {
        // The effect restarts whenever successMessage changes. The null check means that clearing
        // the message back to null restarts the effect without showing anything.
        if (uiState.successMessage != null) {
            val message =
                uiState.successMessage
                    ?: context.getString(R.string.your_melmeza_vpn_tv_app_is_now_linked)
            // showSnackbar suspends until the snackbar is dismissed or times out, so
            // clearTvLinkSuccess runs only afterwards. If successMessage changes while it is
            // showing, this coroutine is cancelled and that clear call is skipped.
            snackbarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Short,
            )
            // Resets successMessage, which re-keys the effect to null so the same message is not
            // shown again on recomposition.
            viewModel.clearTvLinkSuccess()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalAppColors.current.surfacePrimary),
    ) {
        // Branch order matters: loading wins even if devices already exist. Example: isLoading
        // false, devices empty and errorMessage non-null, so no branch draws and only the
        // FailureModal below is visible. The third branch's !isLoading test always passes once the
        // first branch has failed.
        if (uiState.isLoading) {
            DeviceListSkeleton()
        } else if (uiState.devices.isNotEmpty()) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = if (isLargeDevice) 32.dp else 16.dp,
                        ).padding(vertical = 16.dp),
            ) {
                ProfileSubHeader(
                    stringResource(
                        R.string.logged_in,
                    ),
                )
                Spacer(modifier = Modifier.height(12.dp))

                // isLoading is always false inside this branch. A batch delete triggers
                // fetchDevices to reload the list, while a single delete only opens the bottom
                // sheet.
                DeviceList(
                    devices = uiState.devices,
                    onDeleteDevice = { showCopiedToast = true },
                    isLoading = uiState.isLoading,
                    onBatchDeleteDevices = { viewModel.fetchDevices() },
                )
            }
        } else if (!uiState.isLoading && uiState.errorMessage == null) {
            // Shown only when loading is done, the list is empty and there is no general error, so
            // an error never appears alongside "no devices".
            Text(
                text = stringResource(R.string.no_devices_found),
                modifier = Modifier.align(Alignment.Center),
                color = LocalAppColors.current.textSecondary,
                fontSize = 14.sp,
            )
        }

        // This overlay is declared after the list, so it draws on top of it. It fills the parent
        // and pins its children to the bottom. imePadding lifts them above the keyboard, and the
        // 6dp bottom padding keeps them off the edge.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(bottom = 6.dp)
                    .imePadding(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The snackbar is stacked above the button with an 8dp gap. The button's final
            // argument is !uiState.isLinkingTv, so it reflects whether a TV link is in progress.
            Column {
                // Snackbar host
                CustomSnackbar(
                    snackbarHostState = snackbarHostState,
                    modifier = Modifier.fillMaxWidth(),
                    icon = R.drawable.ic_green_tick,
                    onDismiss = {},
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Link TV Button
                PrimaryGradientButtonWithIcon(
                    stringResource(R.string.link_to_tv),
                    R.drawable.ic_link_tv,
                    { onLinkTvClicked() },
                    Modifier.padding(horizontal = if (isLargeDevice) 59.dp else 16.dp),
                    !uiState.isLinkingTv,
                )
            }
        }

        // The sheet exists only while the flag is true. Because its state is created inside this
        // branch, every opening starts from a fresh sheet state.
        if (showCopiedToast) {
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(
                onDismissRequest = { showCopiedToast = false },
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                containerColor = Color.Transparent,
                dragHandle = null,
            ) {
                // A scope tied to the sheet content, used to run the suspending hide animation
                // from the click handler.
                val sheetScope = rememberCoroutineScope()
                Card(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.surfaceWhite),
                    shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Message
                        Text(
                            text = stringResource(R.string.melmeza_vpn_id_copied_to_clipboard),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )

                        // Clearing the flag only in invokeOnCompletion lets the slide-down
                        // animation finish. Clearing it first would remove the sheet from
                        // composition at once, with no animation.
                        Spacer(modifier = Modifier.height(16.dp))

                        // Hide the sheet, then clear the flag
                        Button(
                            onClick = {
                                sheetScope
                                    .launch { sheetState.hide() }
                                    .invokeOnCompletion { showCopiedToast = false }
                            },
                        ) {
                            Text(text = stringResource(R.string.done))
                        }
                    }
                }
            }
        }
    }

    // Error Modals
    uiState.errorMessage?.let { errorMessage ->
        FailureModal(
            title = stringResource(R.string.error),
            imageRes = R.drawable.ic_errror,
            message = errorMessage.ifEmpty { stringResource(R.string.something_went_wrong) },
            buttonTitle = stringResource(R.string.get_support),
            onClose = viewModel::clearError,
            onAction = {
                viewModel.clearError()
                onSupportClick()
            },
        )
    }

    // Same pattern as the modal for errorMessage, but driven by tvLinkError. The action clears the
    // error before calling onSupportClick, so the modal is gone when support opens. An empty
    // message falls back to the something_went_wrong string. If both errors are set, both modals
    // are composed.
    uiState.tvLinkError?.let { errorMessage ->
        FailureModal(
            title = stringResource(R.string.error),
            message = errorMessage.ifEmpty { stringResource(R.string.something_went_wrong) },
            imageRes = R.drawable.ic_errror,
            buttonTitle = stringResource(R.string.get_support),
            onClose = viewModel::clearTvLinkError,
            onAction = {
                viewModel.clearTvLinkError()
                onSupportClick()
            },
        )
    }
}

/**
 * A placeholder row laid out like a device entry: a 36dp leading box, two text bars at 50% and 35%
 * of the column width, and a 20dp trailing box. weight(1f) gives the text column all remaining
 * width, which pushes the trailing box to the end.
 */
@Composable
private fun DeviceItemSkeleton() {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar Skeleton
        ShimmerBox(
            modifier = Modifier.size(36.dp),
            shape = RoundedCornerShape(8.dp),
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Content Skeleton
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Name Skeleton
            ShimmerBox(
                modifier =
                    Modifier
                        .height(14.dp)
                        .fillMaxWidth(0.5f),
            )

            Spacer(modifier = Modifier.height(6.dp))

            // Secondary text Skeleton
            ShimmerBox(
                modifier =
                    Modifier
                        .height(11.dp)
                        .fillMaxWidth(0.35f),
            )
        }

        // Trailing Icon Skeleton
        ShimmerBox(
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * Draws the same "logged in" header as the real list so it stays in place when loading ends.
 * Padding here is a fixed 16dp on all sides, regardless of isTablet. With the default count of 4,
 * four placeholder rows are drawn.
 */
@Composable
private fun DeviceListSkeleton(count: Int = 4) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
    ) {
        // Header
        ProfileSubHeader(
            stringResource(
                R.string.logged_in,
            ),
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Card skeleton
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalAppColors.current.surfaceWhite),
        ) {
            // Skeleton device items
            repeat(count) {
                // Rows are stacked directly with no dividers, inside a white card clipped to 8dp
                // rounded corners.
                DeviceItemSkeleton()
            }
        }
    }
}
