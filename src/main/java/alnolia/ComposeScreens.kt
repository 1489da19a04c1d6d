/*
 * Gathers Jetpack Compose screens for profile, offers, dialogs and bottom sheets, along with
 * standalone helpers for packed ranges, an int heap, blend-mode mapping, an undispatched coroutine
 * start and a WorkManager limit check. ProfileScreen reads user-state flows and a remembered
 * FeatureFlagsHolder to pick a background image and a plan label, and loads images through
 * AsyncImage, which wraps its data in an AsyncImageModel. The sheets hide their SheetState in a
 * launched coroutine and run the caller's callback only when that job completes. packRange and
 * coerceIn share one 64-bit start/end layout, while heapInsert and pollMinInt share one heap order
 * with the largest value at index 0.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.collection.MutableIntList
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AndroidContentType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.work.Configuration
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase

import app.obrevik.vpn.R
import app.obrevik.vpn.domain.model.OfferContent

import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.melmeza.vpnsdk.MelmezaSDK

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.reflect.KProperty0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

/**
 * Subclasses must supply the Bundle through getBundle, and the class keeps no state of its own.
 */
abstract class ComposeScreens {

    abstract fun getBundle(): Bundle
}

/** Clamps both ends of a packed start/end range into 0..[maximum]. */
fun coerceIn(maximum: Int, range: Long): Long {
    // The arithmetic shift followed by toInt recovers the high 32 bits as a signed start.
    val start = (range shr 32).toInt()
    // Masking keeps only the low 32 bits, so an end with bit 31 set reads back as negative and is
    // then clamped to 0.
    val end = (range and 0xffffffffL).toInt()
    // Both ends are clamped the same way. With maximum 10, a start of -3 becomes 0 and an end of
    // 20 becomes 10.
    val newStart = minOf(maxOf(start, 0), maximum)
    val newEnd = minOf(maxOf(end, 0), maximum)
    // When nothing changed, the original packed value is returned without repacking.
    if (newStart == start && newEnd == end) {
        return range
    }
    // Repacking goes through packRange, so a negative maximum yields negative ends and reaches its
    // reportIllegalArgument branch.
    return packRange(newStart, newEnd)
}

/**
 * then places the new element after the receiver's existing elements, so where this call sits in a
 * chain decides its position. The same holds for the two variants below.
 */
fun Modifier.withCallbackA(callback: (Any?) -> Unit): Modifier =
    this.then(CallbackModifier(callback))

fun Modifier.withCallbackB(callback: (Any?) -> Unit): Modifier =
    this.then(CallbackModifierB(callback))

fun Modifier.withCallbackC(callback: (Any?) -> Unit): Modifier =
    this.then(CallbackModifierC(callback))

/**
 * Only start and end are carried over; the result is a new MutableSpan.
 */
fun SpanRecord.toSpan(): MutableSpan {
    return MutableSpan(this.start, this.end)
}

fun ContentType.toAutofillTypes(): Array<String> {
    // The cast assumes the Android implementation, so any other ContentType throws
    // ClassCastException. The set of hints becomes an array in the set's iteration order.
    return (this as AndroidContentType).contentHints.toTypedArray()
}

fun Context.loadDrawable(resId: Int): Drawable? {
    return Ll0.b().c(this, resId)
}

/**
 * Caches one WrappedSQLiteDatabase in refHolder.lock so repeated calls for the same database reuse
 * one wrapper.
 */
fun getOrCreateDatabaseHolder(refHolder: MmkvStore, sqLiteDatabase: SQLiteDatabase): WrappedSQLiteDatabase {

    // The cast fails with ClassCastException if lock holds some other non-null type.
    val existingHolder = refHolder.lock as WrappedSQLiteDatabase?

    if (existingHolder != null && existingHolder.delegate == sqLiteDatabase) {
        return existingHolder
    }

    val newHolder = WrappedSQLiteDatabase(sqLiteDatabase)
    // The stored wrapper is overwritten, so only the most recently requested database stays
    // cached.
    refHolder.lock = newHolder

    return newHolder
}

/**
 * Appends a PropertyOrientationElement built from the given property, state, orientation and
 * enabled flag.
 */
fun Modifier.draggableModifier(
    property: KProperty0<*>,
    state: LayoutStateHolder,
    orientation: Orientation,
    enabled: Boolean
): Modifier =
    this.then(PropertyOrientationElement(property, state, orientation, enabled))

fun BlendModeCompat?.toPorterDuffMode(): PorterDuff.Mode? {
    // A null receiver returns null through the elvis return. Blend modes with no PorterDuff
    // counterpart fall to the else branch and also give null.
    return when (this ?: return null) {
        BlendModeCompat.CLEAR -> PorterDuff.Mode.CLEAR
        BlendModeCompat.SRC -> PorterDuff.Mode.SRC
        BlendModeCompat.DST -> PorterDuff.Mode.DST
        BlendModeCompat.SRC_OVER -> PorterDuff.Mode.SRC_OVER
        BlendModeCompat.DST_OVER -> PorterDuff.Mode.DST_OVER
        BlendModeCompat.SRC_IN -> PorterDuff.Mode.SRC_IN
        BlendModeCompat.DST_IN -> PorterDuff.Mode.DST_IN
        BlendModeCompat.SRC_OUT -> PorterDuff.Mode.SRC_OUT
        BlendModeCompat.DST_OUT -> PorterDuff.Mode.DST_OUT
        BlendModeCompat.SRC_ATOP -> PorterDuff.Mode.SRC_ATOP
        BlendModeCompat.DST_ATOP -> PorterDuff.Mode.DST_ATOP
        BlendModeCompat.XOR -> PorterDuff.Mode.XOR
        // PLUS and MODULATE map to differently named modes, ADD and MULTIPLY. The remaining
        // branches keep the same name.
        BlendModeCompat.PLUS -> PorterDuff.Mode.ADD
        BlendModeCompat.MODULATE -> PorterDuff.Mode.MULTIPLY
        BlendModeCompat.SCREEN -> PorterDuff.Mode.SCREEN
        BlendModeCompat.OVERLAY -> PorterDuff.Mode.OVERLAY
        BlendModeCompat.DARKEN -> PorterDuff.Mode.DARKEN
        BlendModeCompat.LIGHTEN -> PorterDuff.Mode.LIGHTEN
        else -> null
    }
}

/**
 * Runs [block] on [receiver] in the current thread and completes [coroutine] with its result,
 * returning [COROUTINE_SUSPENDED] when the block suspends or children are still running.
 */
fun <T, R> startUndispatched(
    coroutine: ContinuationCoroutine<T>,
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // The block runs directly on the current thread through startCoroutineUninterceptedOrReturn,
    // with no dispatcher involved.
    val result: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: DispatchException) {
        // A DispatchException has the coroutine marked as completing with its cause, and that
        // cause, not the wrapper, is thrown.
        coroutine.markCompleting(FailedState(false, e.cause))
        throw e.cause
    } catch (e: Throwable) {
        // Any other throwable is not thrown here. It becomes a FailedState result and goes through
        // the same completion path as a normal value.
        FailedState(false, e)
    }
    if (result !== COROUTINE_SUSPENDED) {
        // When tryCompleteOnce returns WAITING_FOR_CHILDREN, the function falls through and
        // reports COROUTINE_SUSPENDED, leaving children to finish the coroutine later.
        val state = coroutine.tryCompleteOnce(result)
        if (state !== WAITING_FOR_CHILDREN) {
            // The completion hook runs before any result is returned or thrown, on both the
            // success and the failure path.
            coroutine.afterUndispatchedCompletion()
            if (state is FailedState) {
                // With alwaysRethrow set, every failed state is thrown. Otherwise, a timeout that
                // belongs to this coroutine is the one exception handled specially.
                if (!alwaysRethrow) {
                    val cause = state.cause
                    // A timeout of this very coroutine yields the block's own result.
                    if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                        // For such a timeout, the block's own outcome wins: its exception is
                        // thrown if it failed, and otherwise its plain value is returned.
                        if (result is FailedState) {
                            throw result.cause
                        }
                        return result
                    }
                }
                throw state.cause
            }
            // A non-failed state is unwrapped into the value handed back to the caller.
            return unwrapState(state)
        }
    }
    return COROUTINE_SUSPENDED
}

/** Removes every copy of the top value from the heap and restores heap order; returns that value. */
fun MutableIntList.pollMinInt(): Int {
    // The list must not be empty, or get(0) throws. Index 0 holds the largest value because
    // sifting keeps each parent at least as large as its children.
    val top = get(0)

    // Every copy of the top value is removed. Each pass moves the last element to the root,
    // shrinks the list and sifts that element down.
    while (isNotEmpty() && get(0) == top) {

        set(0, last())
        removeAt(lastIndex)

        val size = size
        // Only indices below size/2 have a left child, so the sift stops once parent reaches half.
        val half = size ushr 1
        var parent = 0

        while (parent < half) {
            val current = get(parent)
            // Children of index p are 2p+1 (left) and 2p+2 (right).
            val rightIndex = (parent + 1) * 2
            val leftIndex = rightIndex - 1
            val left = get(leftIndex)

            // When a right child exists and is strictly larger than the left, only the right is
            // compared with the current value. A right child no larger than current ends the sift.
            if (rightIndex < size) {
                val right = get(rightIndex)
                if (right > left) {
                    if (right > current) {
                        set(parent, right)
                        set(rightIndex, current)
                        parent = rightIndex
                        continue
                    }
                    break
                }
            }
            // Otherwise the left child is swapped up if it is larger. Example: [9,8,7,5] loses 9,
            // becomes [5,8,7], 8 beats 7 and 5 and moves up to give [8,5,7], and 9 is returned.
            if (left <= current) {
                break
            }
            set(parent, left)
            set(leftIndex, current)
            parent = leftIndex
        }
    }

    return top
}

@Composable
fun AsyncImage(
    data: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The loader comes from imageLoaderSource, and the alignment passed below is fixed at Center.
    val imageLoader = rememberImageLoader(imageLoaderSource)

    AsyncImageContent(
        AsyncImageModel(data, defaultModelTransform, imageLoader),
        contentDescription,
        modifier,
        coil.compose.b.y,
        null,
        Alignment.Center,
        contentScale
    )
}

@Composable
fun GradientPlaceholder() {

    // Color stops run top to bottom: the first color at startY and the second at endY.
    val gradientColors = listOf(
        Color(0xFFFFEDF0),
        Color(0xFFF6F8FA),
    )

    // The gradient spans only 0 to 400 pixels. Below that point the default clamp tiling fills the
    // rest with the last color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = gradientColors,
                    startY = 0f,
                    endY = 400f
                )
            )
    )
}

/**
 * Wraps one hint into a single-element hint set.
 */
fun contentTypeOf(hint: String): AndroidContentType {
    return AndroidContentType(setOf(hint))
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceListRefresh(
    deviceList: List<Any?>,
    onDeviceClick: () -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
) {
    // The state is remembered, so it survives recomposition, and the box drives it.
    val pullRefreshState = rememberPullToRefreshState()
    // Logs the whole list at debug level on every composition of this function.
    Log.d("DeviceList", "deviceList: $deviceList")
    // The indicator follows isRefreshing, so after onRefresh fires the caller must set it true and
    // later false.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxWidth(),
        state = pullRefreshState,
        content = {
            DeviceListContent(deviceList, onDeviceClick)
        }
    )
}

@Composable
fun IconImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f
) {
    // Semantics are added only for a non-null description. An empty string still marks the node as
    // an image with an empty label.
    val semantics = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
            role = Role.Image
        }
    } else {
        Modifier
    }
    // Clipping comes before painting, so a painter scaled past the bounds, for example with Crop,
    // draws no pixels outside the layout.
    Layout(
        modifier = modifier
            .then(semantics)
            .clipToBounds()
            .paint(
                painter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = null
            ),
        measurePolicy = imageMeasurePolicy
    )
}

@Composable
fun ProvideProviders(
    backStackEntrys: NavBackStackEntry,
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit
) {
    // The back stack entry serves as ViewModel store, lifecycle and saved-state owner, so any
    // viewModel call in the content is scoped to that entry.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides backStackEntrys,
        LocalLifecycleOwner provides backStackEntrys,
        LocalSavedStateRegistryOwner provides backStackEntrys
    ) {
        // This call must sit inside the providers because ProvideSaveableState obtains its
        // ViewModel from LocalViewModelStoreOwner.
        ProvideSaveableState(saveableStateHolder, content)
    }
}

@Composable
fun PaywallBanner() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                LocalAppColors.current.bannerBackground,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The empty description still adds image semantics through IconImage.
            IconImage(
                painter = painterResource(id = R.drawable.ic_paywall_crown),
                contentDescription = "",
                modifier = Modifier.size(56.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The two parts use different font weights and are joined by one plain space that
            // carries no span style.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.inter_semibold)))) {
                    append(stringResource(id = R.string.access_all_premium))
                }
                append(" ")
                withStyle(SpanStyle(fontFamily = FontFamily(Font(R.font.inter_regular)))) {
                    append(stringResource(id = R.string.features_with_additional_loyal_member_only_benefits))
                }
            }

            // The text color comes from LocalAppColors rather than from the annotated spans.
            Text(
                text = text,
                color = LocalAppColors.current.textPrimary,
                style = TextStyle(
                    fontSize = 13.sp,
                    lineHeight = 18.sp
                )
            )
        }
    }
}

@Composable
fun OfferDialog(
    offer: OfferContent,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Both back press and a tap outside call onDismiss. The dialog stays shown until the caller
    // stops composing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // The context is read outside the Dialog and handed in, so the content uses the caller's
        // context.
        OfferDialogContent(offer, onDismiss, context)
    }
}

@Composable
fun OffersList(
    offers: List<Any?>,
    context: Context
) {
    LazyColumn(
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each element is cast to OfferContent, so any other element type throws
        // ClassCastException. No key is given, so items are identified by position.
        items(offers) { offer ->
            OfferCard(
                offer = offer as OfferContent,
                context = context
            )
        }
    }
}

@Composable
fun ProfileScreen(
    onNavigateBack: () -> Unit,
    imageUri: String,
    onUpgradeClick: () -> Unit,
    onFaqClick: () -> Unit,
    onNotificationClick: () -> Unit,
    notificationCount: Int
) {
    // Remembered once per composition, so every read below goes to the same holder.
    val vf = remember { FeatureFlagsHolder() }
    // Both flags are collected with lifecycle awareness and recompose the screen when either flow
    // emits.
    val isFreeUser by UserStateFlows.freeUserFlow.collectAsStateWithLifecycle()
    val isLimitedUser by UserStateFlows.limitedUserFlow.collectAsStateWithLifecycle()
    Box(modifier = Modifier) {
        // The premium background is chosen only when the user is neither free nor limited. Memory
        // and disk caching are both enabled for the request.
        val bm = ImageRequest.Builder(LocalContext.current)
            .data(
                if (!isFreeUser && !isLimitedUser) R.drawable.ic_premium_user_profile_bg
                else R.drawable.ic_free_user_profile_bg
            )
            .crossfade(true)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .build()
        AsyncImage(
            data = bm,
            contentDescription = "Background Image",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfileTopBar(
                notificationCount,
                { onNavigateBack() },
                { onUpgradeClick() },
                { onFaqClick() },
                { onNotificationClick() },
                isFreeUser,
                isLimitedUser
            )
            Row(
                modifier = Modifier
                    .padding(start = if (isLargeScreen()) 32.dp else 16.dp)
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(Color.LightGray, RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // An empty URI shows the bundled default image. Any other string is parsed as
                    // a Uri and loaded through Coil's async painter.
                    if (imageUri.isEmpty()) {
                        IconImage(
                            painter = painterResource(id = R.drawable.ic_pp),
                            contentDescription = "Default Profile Image",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        IconImage(
                            painter = rememberAsyncImagePainter(Uri.parse(imageUri)),
                            contentDescription = "Profile Image",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                // Inside a Row, horizontal padding on an empty Spacer gives a 12 dp gap.
                Spacer(modifier = Modifier.padding(start = 12.dp))
                Column {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The first matching branch decides the label. A user with loyalPlan 1
                        // always reads as loyal, even if also free, and status "3" wins over
                        // trial, scratch card and free.
                        val plan = when {
                            vf.loyalPlan() == 1 -> stringResource(R.string.loyal_plan)
                            vf.planStatus() == "3" -> stringResource(R.string.expired)
                            MelmezaSDK.getLocalStorage().isTrialUser -> stringResource(R.string.trial_plan)
                            vf.scratchCardFlag() == "1" -> stringResource(R.string.scratch_card)
                            isFreeUser -> stringResource(R.string.free_plan)
                            else -> stringResource(R.string.premium_plan)
                        }
                        Text(
                            text = plan,
                            color = LocalAppColors.current.profileText,
                            style = planTypography.labelMedium
                        )
                        // The badge shows under the same loyalPlan condition that picked the loyal
                        // label.
                        if (vf.loyalPlan() == 1) {
                            Spacer(modifier = Modifier.width(4.dp))
                            LoyalBadge()
                        }
                    }

                    Text(
                        text = vf.accountName().trim(),
                        color = LocalAppColors.current.profileText,
                        style = detailTypography.labelSmall
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RedeemSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    onRedeem: (String) -> Unit,
    onClose: () -> Unit
) {
    // The entered code lives in remember rather than rememberSaveable, so it starts empty whenever
    // this composition is recreated.
    val w: MutableState<String> = remember { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxWidth()) {
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End),
            content = { CloseIcon() }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.sheetBackground, RectangleShape)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconImage(
                    painter = painterResource(id = R.drawable.ic_coupon),
                    contentDescription = "Redeem Code",
                    modifier = Modifier.size(56.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = stringResource(id = R.string.have_a_code),
                        color = LocalAppColors.current.textPrimary,
                        style = sheetTypography.titleMedium
                    )
                    Spacer(modifier = Modifier.height(4.dp))

                    Text(
                        text = stringResource(id = R.string.please_enter_your_coupon_or_referral_code_below_to_redeem_offer_discount_etc),
                        color = LocalAppColors.current.textSecondary,
                        style = sheetTypography.labelMedium
                    )
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Every keystroke replaces the stored text. The field is single-line and uses an
            // email-style keyboard with a Done action.
            CustomTextField(
                value = w.value,
                onValueChange = { newValue: String -> w.value = newValue },
                placeholder = stringResource(R.string.enter_code),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                singleLine = true
            )

            Spacer(modifier = Modifier.height(20.dp))

            // onRedeem receives the text as read when the hide job completes, not when the button
            // was tapped.
            ConnectButton(
                text = stringResource(R.string.apply_code),
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onRedeem(w.value) }
                }
            )
        }
    }
}

@Composable
fun ProvideSaveableState(
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit
) {
    // The factory runs only when the current store owner has no EntryStateViewModel yet, so the
    // existing one and its SavedStateHandle are reused on recomposition.
    val viewModel = viewModel<EntryStateViewModel> {
        EntryStateViewModel(createSavedStateHandle())
    }
    // The reference is replaced on every composition so the ViewModel always points at the current
    // holder.
    viewModel.holderRef = HolderReference(saveableStateHolder)
    // State saved inside content is kept in the holder under viewModel.id.
    saveableStateHolder.SaveableStateProvider(viewModel.id, content)
}

@Composable
fun SectionTitle(title: String, color: Color = LocalAppColors.current.sectionTitle) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = sectionFontFamily
        )
    }
}

@Composable
fun SavedStateItem(itemProvider: LazyItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
    (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
        itemProvider.Item(index, key)
    }
}

@Composable
fun SubcomposeImage(
    state: AsyncImageModel,
    contentDescription: String?,
    modifier: Modifier,
    transform: (Any?) -> Any?,
    alignment: Alignment,
    contentScale: ContentScale
) {
    val content = defaultImageContent
    // The request is built from the model and content scale, and its size resolver decides which
    // container is used.
    val request = requestOf(state.model, contentScale)
    val painter = rememberRequestPainter(request, state.imageLoader, transform, null, contentScale)
    val sizeResolver = request.sizeResolver
    // Without a constraints-based resolver a plain Box suffices. propagateMinConstraints passes
    // the box's minimum size on to the content.
    if (sizeResolver !is ConstraintsResolver) {
        Box(
            modifier = modifier,
            contentAlignment = alignment,
            propagateMinConstraints = true
        ) {
            content(ImageContentScope(this, painter, contentDescription, alignment, contentScale))
        }
    } else {
        // The request size follows the layout constraints.
        BoxWithConstraints(
            modifier = modifier,
            contentAlignment = alignment,
            propagateMinConstraints = true
        ) {
            // Constraints must be handed to the resolver before the content composes so the
            // request can size itself from this layout.
            sizeResolver.setConstraints(constraints)
            content(ImageContentScope(this, painter, contentDescription, alignment, contentScale))
        }
    }
}

@Composable
fun ScopedImageContent(
    scope: ImageContentScope,
    modifier: Modifier,
    painter: Painter = scope.painter,
    contentDescription: String? = scope.contentDescription,
    alignment: Alignment = scope.alignment,
    contentScale: ContentScale,
    alpha: Float = 1f,
    clipToBounds: Boolean = true
) {
    // Semantics wrap the caller's modifier only when a description exists, using the same rule as
    // IconImage.
    var semanticsModifier = modifier
    if (contentDescription != null) {
        semanticsModifier = modifier.semantics {
            this.contentDescription = contentDescription
            role = Role.Image
        }
    }
    // Clipping is optional here, and drawing is handled by PainterContentElement with the given
    // alignment, scale and alpha.
    Layout(
        modifier = (if (clipToBounds) semanticsModifier.clipToBounds() else semanticsModifier)
            .then(PainterContentElement(painter, alignment, contentScale, alpha)),
        measurePolicy = painterContentMeasurePolicy
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionBottomSheet(
    onClose: () -> Unit,
    onAction: () -> Unit,
    icon: Int? = null,
    title: String,
    buttonTitle: String
) {
    // skipPartiallyExpanded makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    Box(modifier = Modifier.fillMaxSize()) {
        // The block is remembered, so one instance persists across recompositions.
        val sheetBlock = remember { SheetModifierLambda(28) }
        // The container is transparent and has no drag handle, so the visible surface and close
        // button come from ActionSheetContent.
        ModalBottomSheet(
            onDismissRequest = { onClose() },
            modifier = Modifier
                .fillMaxWidth()
                .withSheetBlock(sheetBlock),
            sheetState = sheetState,
            containerColor = Color.Transparent,
            dragHandle = null
        ) {
            ActionSheetContent(onAction, onClose, sheetState, icon, title, buttonTitle)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionSheetContent(
    onAction: () -> Unit,
    onClose: () -> Unit,
    sheetState: SheetState,
    icon: Int?,
    title: String?,
    buttonTitle: String?
) {
    // The scope is tied to this composition, and launched hide jobs are cancelled when it leaves.
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxWidth()) {
        IconButton(
            onClick = {
                scope.launch { sheetState.hide() }.invokeOnCompletion { onClose() }
            },
            modifier = Modifier
                .padding(end = 20.dp, bottom = 8.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
                .shadow(1.dp, CircleShape)
                .align(Alignment.End),
            content = { CloseIcon() }
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                .background(LocalAppColors.current.sheetBackground, RectangleShape)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is optional, but the spacer below is always added. Any icon gets the same
            // fixed description.
            if (icon != null) {
                IconImage(
                    painter = painterResource(id = icon),
                    contentDescription = "Redeem Code",
                    modifier = Modifier.size(56.dp)
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            // A null title renders as empty text, and the same applies to the button title below.
            Text(
                text = title ?: "",
                color = LocalAppColors.current.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = titleFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            )

            Spacer(modifier = Modifier.height(16.dp))

            ConnectButton(
                text = buttonTitle ?: "",
                onClick = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion { onAction() }
                }
            )
        }
    }
}

/** Packs [start] into the high and [end] into the low 32 bits. */
fun packRange(start: Int, end: Int): Long {
    // A negative value has no room in the 32-bit halves without corrupting the other half, so it
    // is reported.
    if (start < 0 || end < 0) {
        reportIllegalArgument("start and end cannot be negative. [start: $start, end: $end]")
    }
    // Example: packRange(5, 10) gives 5 × 2^32 + 10 = 21474836490.
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

fun Encoder.requireJsonEncoder() {
    // Returns nothing, so callers that need a JsonEncoder must cast it themselves. A non-JSON
    // encoder ends in IllegalStateException from error.
    if (this !is JsonEncoder) {
        error("This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got ${this::class}")
    }
}

fun MutableIntList.heapInsert(value: Int) {
    // Only the root and the last element are checked, so an equal value deeper in the heap is
    // still added.
    if (isNotEmpty() && (get(0) == value || get(size - 1) == value))
        return  // Value already sits at one end of the heap.

    // The new slot starts at the end, and the value sifts up from there.
    var index = size
    add(value)

    while (index > 0) {
        // For index i greater than 0 this is (i - 1) / 2, the parent slot.
        val parent = ((index + 1) ushr 1) - 1
        val let = get(parent)
        // The value stops below the first parent that is at least as large. Example: inserting 8
        // into [9,5,7] moves 5 down and gives [9,8,7,5].
        if (value <= let) break
        set(index, let) // Push parent down the heap.
        index = parent
    }
    set(index, value) // Place value at chosen level.
}

fun Decoder.requireJsonDecoder(): JsonDecoder {
    // Returns the decoder cast as JsonDecoder, or throws IllegalStateException through error for
    // any other format.
    return this as? JsonDecoder
        ?: error("This serializer can be used only with Json format." +
            "Expected Decoder to be JsonDecoder, got ${this::class}")
}

/**
 * Throws if the workers with content URI triggers in [continuation], together with those
 * already enqueued in [workDatabase], exceed the limit of [configuration].
 */
fun checkContentUriWorkerLimit(
    workDatabase: WorkDatabase, configuration: Configuration, continuation: WorkContinuationImpl
) {
    // Counts work requests with content URI triggers across the continuation and all its
    // ancestors, then adds the matching rows already in the database.
    var enqueuedWorkWithContentUrisCount = 0
    val continuations = mutableListOf(continuation)
    while (!continuations.isEmpty()) {
        // The list works as a stack, so parents are visited depth-first.
        val current = continuations.removeLast()
        enqueuedWorkWithContentUrisCount += current.work.count { it.workSpec.constraints.hasContentUriTriggers() }
        current.parents?.let { continuations.addAll(it) }
    }
    // When the operation adds no such workers, the database is never queried.
    if (enqueuedWorkWithContentUrisCount != 0) {
        val workSpecDao = workDatabase.workSpecDao()
        // The query counts rows with non-empty content_uri_triggers whose state is not among the
        // listed values.
        val statement = RoomSQLiteQuery.acquire(
            "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)",
            0
        )
        val database = workSpecDao.database
        // The blocking query below must not run inside a suspending transaction, so that is
        // asserted first.
        database.assertNotSuspendingTransaction()
        val cursor = query(database, statement, false, null)
        var enqueuedWorkWithContentUrisInDb = 0
        try {
            // An empty cursor leaves the stored count at 0.
            if (cursor.moveToFirst()) {
                enqueuedWorkWithContentUrisInDb = cursor.getInt(0)
            }
        } finally {
            // Cursor and statement are released even if reading the count throws.
            cursor.close()
            statement.release()
        }
        val contentUriTriggersLimit = configuration.contentUriTriggerWorkersLimit
        // Reaching the limit exactly is allowed. With limit 8 and 6 already stored, enqueuing 2
        // passes and enqueuing 3 throws.
        if (enqueuedWorkWithContentUrisCount + enqueuedWorkWithContentUrisInDb > contentUriTriggersLimit) {
            throw IllegalArgumentException(
                "Too many workers with contentUriTriggers are enqueued:\n" +
                        "contentUriTrigger workers limit: $contentUriTriggersLimit;\n" +
                        "already enqueued count: $enqueuedWorkWithContentUrisInDb;\n" +
                        "current enqueue operation count: $enqueuedWorkWithContentUrisCount.\n" +
                        "To address this issue you can: \n" +
                        "1. enqueue less workers or batch some of workers with content uri " +
                        "triggers together;\n" +
                        "2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" +
                        "Please beware that workers with content uri triggers immediately occupy slots in " +
                        "JobScheduler so no updates to content uris are missed.")
        }
    }
}
