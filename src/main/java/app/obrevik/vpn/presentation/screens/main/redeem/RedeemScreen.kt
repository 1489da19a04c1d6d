/*
 * Builds the redeem screen: a subscription-code card that is always present, a referral section
 * with copy and share, and a bottom sheet for entering a coupon code. RedeemScreen connects
 * RedeemViewModel to the stateless RedeemContent. It requests referral info on entry, collects
 * uiStateFlow and passes the view model's methods in as callbacks. RedeemContent keeps only one
 * piece of local state, whether the coupon sheet is shown, and closes that sheet when a success or
 * error result arrives so the result dialogs can take over. The coupon and subscription paths each
 * have their own code, loading, error and success fields, dialogs and dismiss callbacks.
 */
package app.obrevik.vpn.presentation.screens.main.redeem

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.ReferralInfo
import app.obrevik.vpn.presentation.components.FailureModal as MessageDialog
import app.obrevik.vpn.presentation.components.ReferralLoadingPlaceholder
import app.obrevik.vpn.presentation.components.SuccessModal as SuccessDialog
import app.obrevik.vpn.presentation.theme.AppTypography
import alnolia.LocalColors as LocalAppColors
import alnolia.RedeemUiState
import alnolia.ViewModelFactory
import alnolia.isTablet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dark at both edges and flat across the middle half, from 0.25 to 0.75, giving the card button a
 * slight edge shading.
 */
val couponGradient = Brush.horizontalGradient(
    0f to Color(0xFF292929),
    0.25f to Color(0xFF363636),
    0.75f to Color(0xFF363636),
    1f to Color(0xFF292929),
)

/**
 * The height stays fixed at 46 dp, so swapping the text for the 18 dp spinner does not shift the
 * layout. clickable is disabled while isLoading is true, so taps during a request are ignored
 * rather than submitting the code again.
 */
@Composable
fun ApplyButton(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(LocalAppColors.current.buttonBackground)
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(id = R.string.apply),
                color = LocalAppColors.current.buttonText,
                style = AppTypography.regular.button,
            )
        }
    }
}

@Composable
fun IconTitleHeader(
    iconRes: Int,
    title: String,
    text: AnnotatedString,
) {
    // text is an AnnotatedString, so the caller can style parts of the description, while the
    // title stays a plain String.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An empty description marks the icon as decorative next to the title text.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(
                text = title,
                color = LocalAppColors.current.textHeading,
                style = AppTypography.regular.body,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = text,
                color = LocalAppColors.current.textSecondary,
                lineHeight = 18.sp,
                style = AppTypography.regular.caption,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RedeemCodeSection(
    code: String,
    isLoading: Boolean,
    errorRes: Int?,
    onCodeChange: (String) -> Unit,
    onApply: () -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // LocalSoftwareKeyboardController can be null, hence the safe call when the keyboard is hidden
    // below.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.fillMaxWidth()) {
        // The close button sits above the card and aligns to the end of the Column, floating over
        // the sheet's transparent area rather than inside the card.
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // hide() can be cancelled part-way, for example when the user drags the sheet
                    // back up. The sheet is removed and the view model told only when it really
                    // ended up hidden.
                    if (!sheetState.isVisible) onDismiss()
                }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End),
        ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
        // Only the top two corners are rounded, and the bottom corners stay square.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.cardBackground),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = if (isTablet()) 60.dp else 16.dp)
                    .padding(vertical = 16.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_coupon),
                        contentDescription = "",
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            text = stringResource(id = R.string.redeem_a_code),
                            color = LocalAppColors.current.textPrimary,
                            style = AppTypography.bold.title,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = stringResource(id = R.string.enter_your_coupon_or_referral_code_to_redeem_offer_discount_etc),
                            color = LocalAppColors.current.textSecondary,
                            lineHeight = 18.sp,
                            style = AppTypography.regular.caption,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // The height is fixed at 48 dp. All three indicator colours are transparent, so no
                // underline shows in any state, and the container matches the screen background
                // whether focused or not.
                TextField(
                    value = code,
                    onValueChange = onCodeChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    textStyle = AppTypography.regular.body,
                    placeholder = { Text(text = stringResource(id = R.string.enter_code)) },
                    singleLine = true,
                    shape = RoundedCornerShape(6.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = LocalAppColors.current.background,
                        unfocusedContainerColor = LocalAppColors.current.background,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                    ),
                )
                // errorRes is a string resource id. When it is null no error line or spacing is
                // added.
                if (errorRes != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(id = errorRes),
                        color = Color.Red,
                        style = AppTypography.regular.caption,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Keyboard and focus are dropped before submitting, so the keyboard is not left
                // open over whatever result follows.
                ApplyButton(
                    isLoading = isLoading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        onApply()
                    },
                )
            }
            // This 16 dp gap sits below the padded content but still inside the card's colour.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
fun ApplyButtonCard(
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    // The shadow is drawn with clip = true in the same 6 dp shape. widthIn(min = 72) keeps a short
    // label at least 72 dp wide while letting a longer translation grow. The horizontal padding
    // comes after clickable, so the padding is tappable too.
    Box(
        modifier = Modifier
            .shadow(2.dp, RoundedCornerShape(6.dp), clip = true)
            .height(46.dp)
            .widthIn(min = 72.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(brush = couponGradient)
            .clickable(enabled = !isLoading, onClick = onClick)
            .padding(horizontal = 17.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(id = R.string.apply),
                color = Color.White,
                style = AppTypography.regular.body,
            )
        }
    }
}

/**
 * Stateless body of the redeem screen: all state comes in through uiState and every change goes
 * out through the callbacks. The optional callbacks default to no-ops, so a caller that leaves
 * them out gets controls that do nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RedeemContent(
    uiState: RedeemUiState,
    onCouponCodeChanged: (String) -> Unit,
    onApplyCode: () -> Unit,
    onErrorDismissed: () -> Unit,
    onSuccessDismissed: () -> Unit = {},
    onSubscriptionCodeChanged: (String) -> Unit = {},
    onApplySubscriptionCode: () -> Unit = {},
    onSubscriptionErrorDismissed: () -> Unit = {},
    onSubscriptionSuccessDismissed: () -> Unit = {},
    onRedeemSheetDismissed: () -> Unit = {},
    onGetSupport: () -> Unit = {},
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // Held with remember rather than rememberSaveable, so the flag resets to closed when the
    // activity is recreated, for example on rotation.
    var showRedeemSheet by remember { mutableStateOf(false) }
    // Skipping the half-expanded state means the sheet opens fully and hide() goes straight to
    // hidden.
    val redeemSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // isTablet() is read once per composition and reused for the column padding below.
    val isTablet = isTablet()

    // Clear entered codes when leaving the screen
    DisposableEffect(Unit) {
        // Clearing goes through the same callbacks as typing, so the codes held outside this
        // composable are reset too. Keyed on Unit, this runs only when RedeemContent leaves
        // composition, not on recomposition.
        onDispose {
            onSubscriptionCodeChanged("")
            onCouponCodeChanged("")
        }
    }

    // Captured once so the effect key and the dialog below see the same value in this composition.
    val errorMessage = uiState.errorMessage
    // The sheet closes whenever this result arrives, and the result is then shown by the dialogs
    // in the Box instead. Hiding first lets the sheet animate out before showRedeemSheet drops it
    // from composition.
    LaunchedEffect(uiState.isSuccess) {
        // This effect reruns only when isSuccess changes. A sheet reopened while isSuccess is
        // still true therefore stays open, and a change back to false ends the effect without
        // acting.
        if (uiState.isSuccess) {
            redeemSheetState.hide()
            showRedeemSheet = false
        }
    }
    // Keyed on the message, so each change from null to a message relaunches this. Going back to
    // null just ends the effect without acting.
    LaunchedEffect(errorMessage) {
        // If the sheet is not showing, this still calls hide() and sets the flag that is already
        // false.
        if (uiState.errorMessage != null) {
            redeemSheetState.hide()
            showRedeemSheet = false
        }
    }

    // The Box layers the result dialogs after the scrolling column, so they are composed on top of
    // it.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = if (isTablet) 32.dp else 16.dp)
                .padding(vertical = 16.dp),
        ) {
            SectionTitle(text = stringResource(id = R.string.redeem_your_subscription_code))
            Spacer(modifier = Modifier.height(12.dp))
            // The subscription card always shows, whatever the referral state. Its code, loading
            // and error fields are separate from the coupon sheet's.
            SubscriptionCodeCard(
                code = uiState.subscriptionCode,
                isLoading = uiState.isApplyingSubscriptionCode,
                errorRes = uiState.subscriptionError,
                onCodeChange = onSubscriptionCodeChanged,
                onApply = onApplySubscriptionCode,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Read into a local so the null check smart-casts and the copy and share lambdas keep
            // this non-null value.
            val referral = uiState.referral
            // The referral section shows while loading or once info exists; with neither it is
            // left out entirely. The coupon sheet is opened only from ReferralCard, so without
            // referral info it cannot be reached.
            if (referral != null || uiState.isReferralLoading) {
                SectionTitle(text = stringResource(id = R.string.invite_friends_earn_rewards))
                Spacer(modifier = Modifier.height(12.dp))
                if (referral != null) {
                    // onCopy puts only the bare code on the clipboard, and the Copied hint is
                    // handled inside ReferralCard.
                    ReferralCard(
                        info = referral,
                        onCopy = { clipboardManager.setText(AnnotatedString(referral.code)) },
                        onShare = {
                            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                // Only the bare code is shared, as plain text. A null chooser
                                // title leaves the heading to the system.
                                putExtra(Intent.EXTRA_TEXT, referral.code)
                            }
                            context.startActivity(Intent.createChooser(shareIntent, null))
                        },
                        onOpen = { showRedeemSheet = true },
                    )
                } else {
                    ReferralLoadingPlaceholder()
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        if (errorMessage != null) {
            // The arguments are positional: the dismiss callback, the support action, the error
            // icon, the title, the message and the support label.
            MessageDialog(
                onErrorDismissed,
                {
                    // The error is cleared before handing off to support, so the dialog is already
                    // gone whatever onGetSupport does.
                    onErrorDismissed()
                    onGetSupport()
                },
                R.drawable.ic_errror,
                stringResource(id = R.string.error),
                errorMessage,
                stringResource(id = R.string.get_support),
            )
        }

        if (uiState.isSuccess) {
            // Dismissing and confirming do the same thing. When the state carries no message, a
            // generic success text is shown.
            SuccessDialog(
                onSuccessDismissed,
                onSuccessDismissed,
                R.drawable.ic_api_success,
                uiState.successMessage ?: stringResource(id = R.string.code_redeemed_successfully),
                stringResource(id = R.string.got_it_text),
            )
        }

        // Captured in a local so the null check smart-casts for the dialog argument.
        val subscriptionErrorMessage = uiState.subscriptionErrorMessage
        if (subscriptionErrorMessage != null) {
            MessageDialog(
                onSubscriptionErrorDismissed,
                {
                    // Same order as the coupon error: clear first, then hand off to support.
                    onSubscriptionErrorDismissed()
                    onGetSupport()
                },
                R.drawable.ic_errror,
                stringResource(id = R.string.error),
                subscriptionErrorMessage,
                stringResource(id = R.string.get_support),
            )
        }

        // Coupon and subscription results are separate flags, so both success dialogs, or a
        // success and an error dialog, can be composed together. Nothing here makes them
        // exclusive.
        if (uiState.isSubscriptionSuccess) {
            SuccessDialog(
                onSubscriptionSuccessDismissed,
                onSubscriptionSuccessDismissed,
                R.drawable.ic_api_success,
                uiState.subscriptionSuccessMessage ?: stringResource(id = R.string.code_redeemed_successfully),
                stringResource(id = R.string.got_it_text),
            )
        }
    }

    // The sheet is in composition only while showRedeemSheet is true. Both ways out clear the flag
    // and call onRedeemSheetDismissed: a swipe or outside tap here, and the close button in
    // RedeemCodeSection. Keep the two matched.
    if (showRedeemSheet) {
        // A transparent container and no drag handle leave RedeemCodeSection to draw everything
        // visible in the sheet, including its own close button. redeemSheetState is the same state
        // the effects above hide.
        ModalBottomSheet(
            onDismissRequest = {
                showRedeemSheet = false
                onRedeemSheetDismissed()
            },
            modifier = Modifier.fillMaxWidth(),
            sheetState = redeemSheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // The sheet edits couponCode and shows couponError and isApplyingCoupon, never the
            // subscription fields, which keeps the two redeem paths apart.
            RedeemCodeSection(
                code = uiState.couponCode,
                isLoading = uiState.isApplyingCoupon,
                errorRes = uiState.couponError,
                onCodeChange = onCouponCodeChanged,
                onApply = onApplyCode,
                scope = scope,
                sheetState = redeemSheetState,
                onDismiss = {
                    showRedeemSheet = false
                    onRedeemSheetDismissed()
                },
            )
        }
    }
}

@Composable
fun RedeemScreen(
    viewModel: RedeemViewModel = viewModel(factory = ViewModelFactory()),
    onGetSupport: () -> Unit,
) {
    // Runs each time RedeemScreen enters composition, including after a configuration change
    // recreates it. Referral info is requested again even though the view model survives.
    LaunchedEffect(Unit) {
        viewModel.loadReferralInfo()
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes afterwards, and the State keeps its last value in between.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Every callback is wired to this view model instance, so none of RedeemContent's no-op
    // defaults apply here.
    RedeemContent(
        uiState = uiState,
        onCouponCodeChanged = viewModel::onCouponCodeChanged,
        onApplyCode = viewModel::onApplyCode,
        onErrorDismissed = viewModel::onErrorDismissed,
        onSuccessDismissed = viewModel::onSuccessDismissed,
        onSubscriptionCodeChanged = viewModel::onSubscriptionCodeChanged,
        onApplySubscriptionCode = viewModel::onApplySubscriptionCode,
        onSubscriptionErrorDismissed = viewModel::onSubscriptionErrorDismissed,
        onSubscriptionSuccessDismissed = viewModel::onSubscriptionSuccessDismissed,
        onRedeemSheetDismissed = viewModel::onRedeemSheetDismissed,
        onGetSupport = onGetSupport,
    )
}

@Composable
fun ReferralCard(
    info: ReferralInfo,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onOpen: () -> Unit,
) {
    // Held with remember, so the label starts as Copy each time the card enters composition.
    var copied by remember { mutableStateOf(false) }
    // Reset the copied hint after a short while
    LaunchedEffect(copied) {
        // The timer is keyed on copied, so a second tap within the 2000 ms does not restart it.
        // Tapped at 0 and again at 1500 ms, the label still reverts at 2000 ms. Leaving
        // composition cancels the delay.
        if (copied) {
            delay(2000)
            copied = false
        }
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, LocalAppColors.current.border, RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        TitleWithSubtitle(
            title = stringResource(id = R.string.your_referral_code),
            subtitle = info.code,
            showDivider = true,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // onCopy runs before the label switches to Copied.
            TextButton(
                onClick = {
                    onCopy()
                    copied = true
                },
            ) {
                Text(text = stringResource(id = if (copied) R.string.copied else R.string.copy))
            }
            TextButton(onClick = onShare) {
                Text(text = stringResource(id = R.string.share))
            }
            TextButton(onClick = onOpen) {
                Text(text = stringResource(id = R.string.redeem_a_code))
            }
        }
    }
}

@Composable
fun TitleWithSubtitle(
    title: String,
    subtitle: String,
    showDivider: Boolean,
) {
    // The title, the subtitle and, when requested, the divider are emitted straight into the
    // caller's layout, so inside a Card they stack as a column.
    Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 13.dp)) {
        Text(
            text = title,
            color = LocalAppColors.current.textPrimary,
            style = AppTypography.regular.body,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = subtitle,
            color = LocalAppColors.current.textSecondary,
            style = AppTypography.regular.caption,
        )
    }
    // The divider sits outside the padded Column, so it spans the parent's full width rather than
    // being inset by 12 dp.
    if (showDivider) {
        HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.border)
    }
}

@Composable
fun SectionTitle(text: String) {
    // Size and weight are set directly, 13 sp semi-bold, rather than taken from AppTypography, so
    // changes to the theme's type styles do not reach section titles.
    Text(
        text = text,
        color = LocalAppColors.current.sectionTitle,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun SubscriptionCodeCard(
    code: String,
    isLoading: Boolean,
    errorRes: Int?,
    onCodeChange: (String) -> Unit,
    onApply: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // An inline version of the coupon sheet's controls. The field is weighted to take the width
    // left after the Apply button, which keeps at least 72 dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, LocalAppColors.current.border, RoundedCornerShape(8.dp)),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = LocalAppColors.current.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The field shows its error look whenever errorRes is set. It has no placeholder
                // or label, so the section title above is its only caption.
                TextField(
                    value = code,
                    onValueChange = onCodeChange,
                    modifier = Modifier.weight(1f),
                    textStyle = AppTypography.regular.body,
                    singleLine = true,
                    isError = errorRes != null,
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Keyboard and focus are dropped before submitting, as in the coupon sheet.
                ApplyButtonCard(
                    isLoading = isLoading,
                    onClick = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        onApply()
                    },
                )
            }
            // errorRes is a string resource id. When it is null no error line or spacing is added
            // below the row.
            if (errorRes != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = errorRes),
                    color = Color.Red,
                    style = AppTypography.regular.caption,
                )
            }
        }
    }
}
