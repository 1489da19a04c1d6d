/*
 * Supplies the stateless building blocks that the profile, FAQ, change-password and membership
 * screens compose: top bars, menu rows, input fields, the round profile picture, and the empty and
 * upgrade states of the membership list. Data comes in as plain parameters and leaves only through
 * callbacks, and navigation goes out as a ProfileRoutes value through onNavigate. The exceptions
 * are the MutableState parameters of ProfileDetailCard and the password eyes. These functions both
 * read and write that state, so the caller owns it and sees every change. Several pieces widen
 * their horizontal padding from 16 to 32 dp when isTablet() reports a tablet.
 */
package app.obrevik.vpn.presentation.screens.main.profile

import alnolia.LocalAppColors
import alnolia.ProfileTypography
import alnolia.isTablet
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import alnolia.ProfileRoutes
import app.obrevik.vpn.R
import app.obrevik.vpn.presentation.screens.main.profile.components.LogoutModalSheet
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import com.melmeza.vpnsdk.model.FaqItem

/*
 * The profile screens' own pieces that the screen files call by name (the ProfileScreenKt facade of
 * the decompiled graph): top bars, rows and fields of the profile, FAQ, membership and devices
 * screens.
 */

/** Back arrow and title over a divider, as the devices screen draws its bar. */
@Composable
fun FAQScreenTopBar(onBack: () -> Boolean) {
    // The Boolean that onBack returns is discarded. The wrapping lambda only adapts it to the Unit
    // callback that ProfileBackTopBar expects, so the bar behaves the same whichever value comes
    // back.
    ProfileBackTopBar(title = stringResource(R.string.faqs), onBack = { onBack() })
}

/**
 * Shared by the FAQ and change-password bars. statusBarsPadding on the outer Column keeps both the
 * row and the divider below the system status bar, so callers need not add that inset themselves.
 */
@Composable
internal fun ProfileBackTopBar(title: String, onBack: () -> Unit) {
    Column(modifier = Modifier.statusBarsPadding()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Modifier order sets the touch target: padding comes before size and clickable, so
            // only the 24 dp icon reacts to taps, not its margins. The start margin is 32 dp on a
            // tablet and 16 dp otherwise, matching the other tablet-aware paddings.
            Icon(
                painter = painterResource(R.drawable.ic_back_arrow_black),
                contentDescription = stringResource(R.string.back),
                modifier = Modifier
                    .padding(start = if (isTablet()) 32.dp else 16.dp, end = 8.dp)
                    .size(24.dp)
                    .clickable { onBack() },
                tint = Color.Black,
            )
            Text(text = title, style = ProfileTypography.titleLarge, color = Color.Black)
        }
        // The divider is a sibling of the Row, not a child, so the arrow's start margin does not
        // indent it and it runs the bar's full width.
        HorizontalDivider()
    }
}

/** One question of the FAQ: tapping the arrow opens or closes its answer. */
@Composable
fun FaqItemView(item: FaqItem, expanded: Boolean, onClick: () -> Unit) {
    // The caller decides whether the item is open through expanded. This view holds no state and
    // only reports taps through onClick, so a list can keep one item open or several, as it
    // chooses.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = item.question,
                modifier = Modifier.weight(1f),
                color = LocalAppColors.current.textPrimaryAlt,
                style = ProfileTypography.labelLarge,
            )
            Spacer(Modifier.width(8.dp))
            // Only the arrow is clickable, and taps on the question text do nothing. The arrow and
            // its spoken description both follow expanded: while the answer shows, it points up
            // and reads Collapse.
            Icon(
                imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                contentDescription = if (expanded) "Collapse" else "Expand",
                modifier = Modifier.clickable(onClick = onClick),
                tint = Color(0xFF2970FF),
            )
        }
        // When collapsed, neither the spacer nor the answer is composed, so a closed item is just
        // the padded question row.
        if (expanded) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = item.answer,
                color = LocalAppColors.current.textSecondary,
                style = ProfileTypography.bodyMedium,
            )
        }
    }
}

/** The kind of a callout; the toast looks the same for each. */
enum class DragonCalloutType { SUCCESS, ERROR }

/** Short confirmations of the profile screens (a toast). */
class DragonCalloutManager(private val context: Context) {
    /**
     * Each call builds a new short toast from the context given at construction and shows it at
     * once. Toast.show needs a thread with a Looper, normally the main thread, so this is meant to
     * be called from UI code.
     */
    fun showAppToast(message: String, type: DragonCalloutType) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The profile's header: back, FAQ, upgrade and notifications (with the unread count), then the
 * picture the user chose (or the default one).
 */
@Composable
fun TopAppBarWithBack(
    imageUrl: String,
    onNotificationClick: () -> Unit,
    onNavigateBack: () -> Unit,
    onUpgradeClick: () -> Unit,
    onFaqClick: () -> Unit,
    unreadCount: Int,
) {
    // statusBarsPadding comes before the horizontal padding, so the header starts below the status
    // bar. The icon row and the picture share the same 16 or 32 dp side margins.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = if (isTablet()) 32.dp else 16.dp, vertical = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CustomBackButton(onBack = onNavigateBack)
            // The weighted spacer takes all free width, which keeps back at the start and pushes
            // FAQ, upgrade and notifications to the end.
            Spacer(Modifier.weight(1f))
            // Color.Unspecified leaves the drawable's own colours untinted, and the upgrade and
            // notification icons are drawn the same way.
            Icon(
                painter = painterResource(R.drawable.ic_faq_profile),
                contentDescription = stringResource(R.string.faqs),
                modifier = Modifier.size(24.dp).clickable(onClick = onFaqClick),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(12.dp))
            Icon(
                painter = painterResource(R.drawable.ic_upgrade_access),
                contentDescription = stringResource(R.string.upgrade),
                modifier = Modifier.size(24.dp).clickable(onClick = onUpgradeClick),
                tint = Color.Unspecified,
            )
            Spacer(Modifier.width(12.dp))
            // The badge is composed only when unreadCount is above zero, so a count of zero or
            // less shows the bare icon. The count is printed in full with no cap: 3 shows 3 and
            // 120 shows 120.
            BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                CustomNotificationIcon(onIconClick = onNotificationClick)
            }
        }
        Spacer(Modifier.height(16.dp))
        // The picture does nothing when tapped here, since onClick is empty. An empty imageUrl
        // falls back to the default drawable inside ProfilePhotoIcon.
        ProfilePhotoIcon(size = 56, onClick = {}, imageUri = imageUrl)
    }
}

/**
 * The profile's menu: the account type, the rows that open the profile screens (devices with their
 * count) and Log out, which asks first (LogoutModalSheet) and calls [onLogout] on confirm.
 * [expanded] is whether that sheet is open.
 */
@Composable
fun ProfileDetailCard(
    innerPadding: PaddingValues,
    onNavigate: (String) -> Unit,
    devicesCount: Int,
    userTypeLabel: String,
    expanded: MutableState<Boolean>,
    onLogout: () -> Unit,
) {
    // Modifier order matters here. innerPadding is applied outside verticalScroll, so the Scaffold
    // insets stay fixed while the content scrolls. The second padding sits inside the scrolled
    // area and moves with the menu.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = if (isTablet()) 32.dp else 16.dp, vertical = 16.dp),
    ) {
        Text(text = userTypeLabel, color = LocalAppColors.current.textPrimaryAlt, style = ProfileTypography.titleMedium)
        Spacer(Modifier.height(12.dp))
        // All rows share one clipped container, so only the outer corners of the first and last
        // rows are rounded by 8 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(LocalAppColors.current.surfaceWhite),
        ) {
            ProfileMenuRow(R.drawable.ic_edit_profile, stringResource(R.string.edit_profile)) { onNavigate(ProfileRoutes.EDIT_PROFILE) }
            ProfileMenuRow(R.drawable.ic_member_profile, stringResource(R.string.membership)) { onNavigate(ProfileRoutes.MEMBERSHIP) }
            ProfileMenuRow(R.drawable.ic_profile_payment, stringResource(R.string.payment_history)) { onNavigate(ProfileRoutes.PAYMENT_HISTORY) }
            // The count is appended to the translated label in parentheses. With 3 devices the row
            // reads the devices label followed by (3), and a count of zero still shows (0).
            ProfileMenuRow(R.drawable.ic_profile_device, "${stringResource(R.string.devices)} ($devicesCount)") { onNavigate(ProfileRoutes.DEVICES) }
            ProfileMenuRow(R.drawable.ic_change_password, stringResource(R.string.change_password)) { onNavigate(ProfileRoutes.CHANGE_PASSWORD) }
            // Log out navigates nowhere. It only sets the caller's expanded flag, which makes the
            // sheet below compose, and because the caller owns the flag it can also open or close
            // the sheet from outside.
            ProfileMenuRow(R.drawable.ic_logout, stringResource(R.string.log_out)) { expanded.value = true }
        }
    }

    // The sheet sits outside the scrolling Column and exists only while expanded is true.
    // sheetState and scope are remembered inside this branch, so they are dropped when the flag
    // goes false and created fresh on the next open.
    if (expanded.value) {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val scope = rememberCoroutineScope()
        // A swipe down or a tap outside the sheet lands here and clears the flag directly.
        ModalBottomSheet(
            onDismissRequest = { expanded.value = false },
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null,
        ) {
            // On confirm, the hide animation is launched, and the flag is cleared only when that
            // job completes, whether it finishes or is cancelled, so the sheet animates out
            // instead of vanishing. onLogout is called straight away, without waiting for the
            // animation. onDismiss clears the flag at once, and this code starts no hide animation
            // for it.
            LogoutModalSheet(
                scope = scope,
                sheetState = sheetState,
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { expanded.value = false }
                    onLogout()
                },
                onDismiss = { expanded.value = false },
            )
        }
    }
}

/**
 * clickable comes before the padding, so the whole row, including its 16 and 14 dp margins, is the
 * tap target. A divider is emitted after every Row into the caller's Column, so the Log out row
 * gets one too.
 */
@Composable
private fun ProfileMenuRow(icon: Int, title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons have a null description, so accessibility services read only the title for
        // the row.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
        Spacer(Modifier.width(12.dp))
        Text(text = title, modifier = Modifier.weight(1f), color = LocalAppColors.current.textPrimaryAlt, style = ProfileTypography.labelLarge)
        Icon(painter = painterResource(R.drawable.ic_profile_rigtht_arrow), contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.Unspecified)
    }
    HorizontalDivider(thickness = 0.5.dp, color = LocalAppColors.current.borderFloating02)
}

@Composable
fun CustomBackButton(onBack: () -> Unit) {
    // padding(12) comes before size and clickable. The icon therefore takes a 48 dp square (12 +
    // 24 + 12), while only its central 24 dp responds to taps.
    Icon(
        painter = painterResource(R.drawable.ic_back_arrow_black),
        contentDescription = stringResource(R.string.back),
        modifier = Modifier
            .padding(12.dp)
            .size(24.dp)
            .clickable(onClick = onBack),
        tint = Color.Black,
    )
}

@Composable
fun CustomNotificationIcon(onIconClick: () -> Unit) {
    // Laid out like CustomBackButton, with a 48 dp footprint and a 24 dp tap area. Inside
    // TopAppBarWithBack, the badge attaches to this whole padded box.
    Icon(
        painter = painterResource(R.drawable.ic_profile_notification),
        contentDescription = stringResource(R.string.notifications),
        modifier = Modifier
            .padding(12.dp)
            .size(24.dp)
            .clickable(onClick = onIconClick),
        tint = Color.Unspecified,
    )
}

@Composable
fun HeaderText(title: String, subtitle: String) {
    // Title and subtitle stack with a 4 dp gap. Neither text has a line limit, so long strings
    // wrap.
    Column {
        Text(text = title, color = LocalAppColors.current.textPrimaryAlt, style = ProfileTypography.titleLarge)
        Spacer(Modifier.height(4.dp))
        Text(text = subtitle, color = LocalAppColors.current.textSecondary, style = ProfileTypography.bodyMedium)
    }
}

/** The round profile picture: the chosen image, or the default one when [imageUri] is empty. */
@Composable
fun ProfilePhotoIcon(size: Int, onClick: () -> Unit, imageUri: String) {
    // size is taken as dp, so 56 gives a 56 dp circle. The background comes after the circle clip,
    // so the light grey disc shows behind the image and wherever the image draws nothing. The
    // whole circle is the tap target.
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(Color.LightGray)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only an empty string selects the default drawable. Any other text, whitespace included,
        // is parsed as a URI and handed to Coil.
        if (imageUri.isEmpty()) {
            Image(
                painter = painterResource(R.drawable.ic_pp),
                contentDescription = "Default Profile Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // Uri.parse does not validate its input, so a malformed string still reaches
            // AsyncImage and simply fails to load there. ContentScale.Crop fills the circle,
            // cutting off the edges of non-square images.
            AsyncImage(
                model = Uri.parse(imageUri),
                contentDescription = "Profile Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
fun CustomEditButton(onIconClick: () -> Unit) {
    // A 36 dp circle whose border follows the same CircleShape after clipping, with the whole
    // circle clickable. The camera icon inside is 18 dp, half the button's width.
    Box(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .background(Color.White)
            .border(1.dp, LocalAppColors.current.borderFloating02, CircleShape)
            .clickable(onClick = onIconClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painter = painterResource(R.drawable.ic_camera), contentDescription = "Change picture", modifier = Modifier.size(18.dp), tint = Color.Unspecified)
    }
}

/**
 * Stateless: the caller holds value and must feed each onValueChange result back into it, or the
 * text will not change. The default trailingBlock draws nothing.
 */
@Composable
fun CustomInputField(
    hintText: String,
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    trailingBlock: @Composable () -> Unit = {},
) {
    Column {
        Text(text = label, color = LocalAppColors.current.textSecondary, style = ProfileTypography.labelMedium)
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(hintText) },
            trailingIcon = trailingBlock,
            singleLine = true,
        )
    }
}

@Composable
fun PrimaryButton(modifier: Modifier = Modifier, title: String, onClick: () -> Unit) {
    // The caller's modifier comes first in the chain, so its padding or offsets sit outside the
    // button. fillMaxWidth then fills whatever width remains, at a fixed 50 dp height.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(text = title)
    }
}

/** The change-password screen's bar: back and the title. */
@Composable
fun TopBarBackAction(onBack: () -> Boolean) {
    // As in FAQScreenTopBar, the Boolean from onBack is dropped, and only the title differs.
    ProfileBackTopBar(title = stringResource(R.string.change_password), onBack = { onBack() })
}

@Composable
fun SnackbarHostContent(snackbarHostState: SnackbarHostState) {
    // The host only displays what is posted to snackbarHostState. The caller shows a message by
    // calling showSnackbar on that same state.
    SnackbarHost(hostState = snackbarHostState)
}

/**
 * A password field of the change-password card: the label above, the field, and [errorText] below
 * it while [isError]; a valid entry ([isVisible]) gets the field's success colour.
 */
@Composable
fun ProfileCustomStyledTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    isVisible: Boolean,
    isError: Boolean,
    errorText: String,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    trailingIcon: @Composable () -> Unit,
    visualTransformation: VisualTransformation,
) {
    // supportingText is null unless isError is true. A valid field therefore reserves no space
    // below it, and the error line appears only while the error holds.
    Column {
        Text(text = label, color = LocalAppColors.current.textSecondary, style = ProfileTypography.labelMedium)
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            isError = isError,
            trailingIcon = trailingIcon,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            supportingText = if (isError) ({ Text(errorText) }) else null,
            colors = if (isVisible) {
                // When isVisible is true, only the unfocused border switches to green500; focus
                // and every other state keep the Material defaults. While isError is true the
                // field's error colours apply, so the error border wins over this success border.
                androidx.compose.material3.OutlinedTextFieldDefaults.colors(unfocusedBorderColor = LocalAppColors.current.green500)
            } else {
                androidx.compose.material3.OutlinedTextFieldDefaults.colors()
            },
        )
    }
}

/** The eye that shows or hides the current password. */
@Composable
fun CurrentPasswordTrailing(showPassword: MutableState<Boolean>) = PasswordEye(showPassword, "current password")

/** The eye that shows or hides the new password. */
@Composable
fun NewPasswordTrailing(showPassword: MutableState<Boolean>) = PasswordEye(showPassword, "new password")

@Composable
private fun PasswordEye(showPassword: MutableState<Boolean>, what: String) {
    Icon(
        painter = painterResource(if (showPassword.value) R.drawable.ic_password_eye_on else R.drawable.ic_password_eye_off),
        contentDescription = (if (showPassword.value) "Hide " else "Show ") + what,
        modifier = Modifier
            .size(24.dp)
            .clickable { showPassword.value = !showPassword.value },
        tint = Color.Unspecified,
    )
}

/** The membership screen's bar on the plan colour: back, the title and Restore purchase. */
@Composable
fun MembershipTopBar(title: String, parentBg: Color, onBack: () -> Unit, onRestore: () -> Unit) {
    // The background comes before statusBarsPadding, so parentBg also fills the area behind the
    // status bar. The weighted title pushes Restore purchase to the end, and the 8 dp end padding
    // keeps it off the edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(parentBg)
            .statusBarsPadding()
            .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CustomBackButton(onBack = onBack)
        Text(text = title, modifier = Modifier.weight(1f), color = Color.Black, style = ProfileTypography.titleLarge)
        TextButton(onClick = onRestore) { Text(stringResource(R.string.restore2), color = LocalAppColors.current.inversePrimary) }
    }
}

/** No subscription to show: the icon, the message and Retry. */
@Composable
fun EmptySubscriptionState(
    message: Int,
    iconRes: Int,
    bg: Color,
    iconSize: Int,
    isTablet: Boolean,
    modifier: Modifier,
    onRetry: () -> Unit,
) {
    // message and iconRes are resource ids, and iconSize is taken as dp. The outer padding comes
    // before the clip, which insets the rounded coloured box from the screen by 16 or 32 dp, and
    // the inner 24 dp padding sits inside the colour. The width rule comes from the isTablet
    // argument, not from isTablet().
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = if (isTablet) 32.dp else 16.dp, vertical = 24.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize.dp))
        Spacer(Modifier.height(12.dp))
        Text(text = stringResource(message), color = LocalAppColors.current.textSecondary, style = ProfileTypography.bodyMedium)
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}

/** The last item of the membership list: the way to a bigger plan. */
@Composable
fun UpgradeBanner(onUpgrade: () -> Unit) {
    // Delegates entirely to PrimaryGradientButton with the upgrade label, and onUpgrade runs on
    // tap.
    alnolia.PrimaryGradientButton(text = stringResource(R.string.upgrade_plan), onClick = onUpgrade)
}
