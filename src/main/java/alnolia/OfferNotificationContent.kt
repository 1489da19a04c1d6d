/*
 * Supplies three composable bodies from one class, picking one by kind and giving the shared
 * fields a different type in each. Kind 0 lays out a notification card: a row holding an icon box,
 * a weighted text column with title, description, relative time and an optional action button, and
 * a close button. Kind 1 builds the advanced settings section from four callbacks. Any other kind,
 * which the secondary constructor selects with 2, shows a modal sheet with a combined close
 * callback. Each body first checks the changed flags and skips when the composer allows.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.NotificationItem
import app.obrevik.vpn.presentation.screens.main.settings.SettingsSection
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * compact sets padding in kind 0 and is passed on in kinds 1 and 2. In kind 0, item, state and
 * handler hold a NotificationItem, a nullable Boolean and a Context; in kind 1 they hold three
 * callbacks; otherwise they hold SheetData, the sheet state and the dismiss callback.
 */
class OfferNotificationContent(
    val compact: Boolean,
    val item: Any?,
    val onClick: () -> Unit,
    val state: Any?,
    val handler: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes kind at 2 and maps the sheet arguments onto the shared fields, so invoke takes the
     * else branch.
     */
    constructor(
        item: SheetData,
        state: androidx.compose.material3.J,
        onClick: () -> Unit,
        handler: () -> Unit,
        compact: Boolean,
    ) : this(compact, item, onClick, state, handler, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Skips only when changed and 17 is exactly 16 and the composer is skipping.
                // Changed 16 gives 16 and may skip; changed 17 gives 17 and always composes.
                if ((changed and 17) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Compact cards pad 16 on both axes; other cards pad 8 horizontally and 12
                    // vertically.
                    val verticalPadding = if (compact) 16f else 12f
                    val horizontalPadding = if (compact) 16f else 8f
                    val modifier = BaseModifier
                    val rowModifier = padding(modifier, horizontalPadding, verticalPadding)
                    val spacing = 12f
                    val arrangement = spacedBy(spacing)
                    val notification = item as NotificationItem
                    val showAction = state as Boolean?
                    val context = handler as Context

                    // Row: icon, text column, close button
                    val rowPolicy = rowMeasurePolicy(arrangement, alignTop, composer, 6)
                    val impl = composer as ComposerImpl
                    val rowKeyHash = impl.compoundKeyHash.hashCode()
                    val rowLocals = impl.currentCompositionLocalMap()
                    val rowMaterialized = androidx.compose.ui.b.c(composer, rowModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    // Each layout node follows the same sequence: start a reusable node, create it
                    // while inserting or reuse the existing one, then set measure policy,
                    // composition locals, key hash and modifier before its children are emitted.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    setNodeValue(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    setNodeValue(composer, rowLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    setNodeKeyHash(composer, rowKeyHash, setKeyHash)
                    val applyDeferred = androidx.compose.ui.node.d.h_2
                    applyDeferredNodeUpdate(composer, applyDeferred)
                    val setModifier = androidx.compose.ui.node.d.d
                    setNodeValue(composer, rowMaterialized, setModifier)

                    // Icon box
                    val iconSize = 40f
                    val iconModifier = clip(size(modifier, iconSize), circleShape)
                    val boxPolicy = boxMeasurePolicy(alignTopStart, false)
                    val boxKeyHash = impl.compoundKeyHash.hashCode()
                    val boxLocals = impl.currentCompositionLocalMap()
                    val boxMaterialized = androidx.compose.ui.b.c(composer, iconModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    setNodeValue(composer, boxPolicy, setMeasurePolicy)
                    setNodeValue(composer, boxLocals, setLocals)
                    setKeyHashAndApply(boxKeyHash, composer, setKeyHash, composer, applyDeferred)
                    setNodeValue(composer, boxMaterialized, setModifier)
                    // The image is emitted while the box node is still open, so it becomes the
                    // box's child inside the circle clip.
                    image(
                        painterResource(R.drawable.ic_default_notify, composer, 0), null, size(modifier, iconSize),
                        null, null, 0.0f, composer,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0x1b0, 120
                    )
                    // Closes the icon box node; the row node stays open until after the close
                    // button.
                    impl.end(true)

                    // Text column, weighted to fill the remaining width
                    if (!(1.0f > 0.0)) {
                        throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weightModifier = LayoutWeightModifier(1.0f, true)
                    val columnPolicy = columnMeasurePolicy(arrangementTop, alignStart, composer, 0)
                    val columnKeyHash = impl.compoundKeyHash.hashCode()
                    val columnLocals = impl.currentCompositionLocalMap()
                    val columnMaterialized = androidx.compose.ui.b.c(composer, weightModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    setNodeValue(composer, columnPolicy, setMeasurePolicy)
                    setNodeValue(composer, columnLocals, setLocals)
                    setKeyHashAndApply(columnKeyHash, composer, setKeyHash, composer, applyDeferred)
                    setNodeValue(composer, columnMaterialized, setModifier)

                    val offerTitle = notification.offerTitle
                    // A missing offerTitle falls back to the notification string resource, which
                    // is read inside its own replace group.
                    impl.startReplaceGroup(-2083019763)
                    val title = offerTitle ?: stringResource(composer, R.string.notification)
                    impl.end(false)
                    val typographyLocal = androidx.compose.material3.X.a
                    val titleStyle = (impl.consume(typographyLocal) as Typography).titleMedium
                    androidx.compose.material3.U.b(
                        title, null, 0L, 0L, null, semiBoldWeight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, titleStyle, composer, 196608, 0, 65502
                    )
                    spacer(composer, height(modifier, 4f))
                    // A null description becomes an empty string.
                    val description = notification.offerDescription ?: ""
                    val descriptionStyle = (impl.consume(typographyLocal) as Typography).bodyMedium
                    androidx.compose.material3.U.b(
                        description, null, (impl.consume(localAppColors) as AppColors).textSecondary(), 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    val smallGap = 8f
                    spacer(composer, height(modifier, smallGap))

                    val showAt = notification.offerShowAt
                    // Relative time since offerShowAt; a value that fails to parse is shown unchanged
                    val formatted = if (showAt.isNullOrEmpty()) {
                        ""
                    } else {
                        // Parsing uses the device's default locale and time zone, so the same
                        // showAt string maps to different instants on devices set to different
                        // zones.
                        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        inputFormat.timeZone = TimeZone.getDefault()
                        try {
                            val date: Date? = inputFormat.parse(showAt)
                            if (date != null) {
                                // diff is the milliseconds from the parsed time to now; a negative
                                // value, from a future time, is shown as just now.
                                val diff = System.currentTimeMillis() - date.time
                                if (diff >= 0) {
                                    val minutes = diff / (60 * 1000)
                                    val hours = diff / (60 * 60 * 1000)
                                    val days = diff / (24 * 60 * 60 * 1000)
                                    // The month and year divisors use Long because 30 days in
                                    // milliseconds, 2,592,000,000, already exceeds the Int range.
                                    // Months are 30-day blocks and years are 365-day blocks.
                                    val months = diff / (30 * 24 * 60 * 60 * 1000L)
                                    val years = diff / (365 * 24 * 60 * 60 * 1000L)
                                    // Thresholds are checked smallest first. 90 minutes gives
                                    // minutes 90 and hours 1, so "1h ago"; 45 days gives days 45
                                    // and months 1, so "1 month ago"; 400 days gives months 13 and
                                    // years 1, so "1 year ago".
                                    when {
                                        minutes < 1 -> "just now"
                                        minutes < 60 -> "${minutes}m ago"
                                        hours < 24 -> "${hours}h ago"
                                        days < 30 -> if (days == 1L) "1 day ago" else "$days days ago"
                                        months < 12 -> if (months == 1L) "1 month ago" else "$months months ago"
                                        else -> if (years == 1L) "1 year ago" else "$years years ago"
                                    }
                                } else {
                                    "just now"
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            showAt
                        }
                    }
                    val timeStyle = (impl.consume(androidx.compose.material3.X.a) as Typography).bodySmall
                    val colorsLocal = localAppColors
                    androidx.compose.material3.U.b(
                        formatted, null, (impl.consume(colorsLocal) as AppColors).textHint(), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 0, 0, 65530
                    )

                    impl.startReplaceGroup(-2082991719)
                    // Only a true showAction adds the button; false and null both leave it out.
                    // The surrounding replace group opens and closes either way.
                    val showButton = showAction == true
                    val empty = emptyComposerValue
                    if (showButton) {
                        spacer(composer, height(modifier, spacing))
                        val buttonShape = (impl.consume(androidx.compose.material3.I.a) as ShapeScheme).small
                        val buttonPaddingSize = 16f
                        val buttonPadding =
                            FixedPaddingValues(buttonPaddingSize, smallGap, buttonPaddingSize, smallGap)
                        val border = borderStroke((impl.consume(colorsLocal) as AppColors).accent(), 1)
                        impl.startReplaceGroup(-1633490746)
                        // The open callback is rebuilt when the notification or context instance
                        // changes; otherwise the cached NotificationAction is reused.
                        val invalid = impl.changedInstance(notification) or impl.changedInstance(context)
                        var openAction = impl.rememberedValue()
                        if (invalid || openAction === empty) {
                            openAction = NotificationAction(28, notification, context)
                            impl.updateRememberedValue(openAction)
                        }
                        impl.end(false)
                        androidx.compose.material3.f.h(
                            openAction as () -> Unit, null, false, buttonShape, null, null, border, buttonPadding,
                            null, actionButtonContent, composer, 817889280, 310
                        )
                    }
                    impl.end(false)
                    // Closes the text column node, so the close button below becomes the row's
                    // third child.
                    impl.end(true)

                    impl.startReplaceGroup(-1633490746)
                    val onDismiss = onClick
                    // The dismiss callback is rebuilt when the notification instance changes or
                    // onClick changes by equality.
                    val invalidDismiss = impl.changedInstance(notification) or impl.changed(onDismiss)
                    var dismissAction = impl.rememberedValue()
                    if (invalidDismiss || dismissAction === empty) {
                        dismissAction = NotificationAction(29, notification, onDismiss)
                        impl.updateRememberedValue(dismissAction)
                    }
                    impl.end(false)
                    androidx.compose.material3.f.f(
                        dismissAction as () -> Unit,
                        androidx.compose.ui.graphics.d.c(size(modifier, 24f), 0.0f, null, 524031), false, null, null,
                        closeIconContent, composer, 196608, 28
                    )
                    // Closes the row node opened first in this branch, after all three children.
                    impl.end(true)
                }
                return Unit
            }

            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 17) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val title = stringResource(composer, R.string.advanced)
                    // compact goes to ToggleContent for the header. The body receives item as
                    // onValueChange, followed by onClick, state and handler as the other three
                    // actions, in that order.
                    val header = rememberComposableLambda(-765831134, ToggleContent(compact, 8), composer)
                    val onValueChange = item as (Any?) -> Unit
                    val secondAction = state as () -> Unit
                    val thirdAction = handler as () -> Unit
                    val firstAction = onClick
                    SettingsSection(
                        title,
                        header,
                        rememberComposableLambda(
                            1714928689,
                            AdvancedSettingsContent(onValueChange, firstAction, secondAction, thirdAction),
                            composer
                        ),
                        composer,
                        432,
                        0
                    )
                }
                return Unit
            }

            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                val onDismiss = handler as () -> Unit
                if ((changed and 17) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val sheetData = item as SheetData
                    val sheetState = state as androidx.compose.material3.J
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(-1633490746)
                    val onClose = onClick
                    // The combined close callback depends on both onClick and handler. It is
                    // rebuilt when either one changes by equality or when the slot is empty.
                    val invalid = impl.changed(onClose) or impl.changed(onDismiss)
                    var closeAction = impl.rememberedValue()
                    if (invalid || closeAction === emptyComposerValue) {
                        closeAction = CombinedAction(onClose, onDismiss, 17)
                        impl.updateRememberedValue(closeAction)
                    }
                    impl.end(false)
                    // The sheet receives the combined callback and, separately, onClick on its
                    // own.
                    ModalSheetContent(sheetData, sheetState, closeAction as () -> Unit, onClick, compact, composer, 0)
                }
                return Unit
            }
        }
    }
}
