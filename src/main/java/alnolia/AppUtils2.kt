/*
 * Gathers unrelated static helpers in the companion of an abstract class whose only instance
 * members are two abstract string codec methods. One group drives UiComposerImpl by hand to emit
 * Compose rows, columns, images and text, keeping remembered values in slots and re-arming restart
 * scopes. Another group swaps read observers or nested snapshots around a block and puts the
 * previous state back afterwards. The rest back-port platform behavior below a
 * Build.VERSION.SDK_INT threshold (tooltips, image matrices, app-op permission checks,
 * parcelables, key dispatch) or merge app events into PersistedEventStore under a lock. Mutable
 * companion fields hold state shared across calls: lazily built icons, a switch that turns off the
 * native matrix call, and reflection lookups that are tried once and remembered even when they
 * fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package alnolia

import android.app.ActionBar
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.compose.foundation.gestures.Orientation
import androidx.core.view.ViewCompat
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException

abstract class AppUtils2 {
    /**
     * decodeString reads the length bytes that start at offset and may throw
     * InvalidProtocolBufferException; encodeInto writes s into the given range and returns an Int
     * whose meaning each subclass defines.
     */
    @Throws(InvalidProtocolBufferException::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String?

    abstract fun encodeInto(s: String?, bytes: ByteArray?, offset: Int, length: Int): Int

    companion object {
        @JvmField
        var backArrowIcon: VectorIcon? = null

        @JvmField
        var closeIcon: VectorIcon? = null

        /**
         * setImageMatrix clears this when the platform matrix call throws NoSuchMethodError. From
         * then on, non-null matrices are ignored below API 29, since nothing here sets the flag
         * back to true.
         */
        @JvmField
        var nativeSetMatrixAvailable: Boolean = true

        /**
         * Set after the first lookup of onMenuKeyEvent, whether or not it succeeded, so
         * dispatchKeyEvent reflects at most once; onMenuKeyEventMethod stays null when the lookup
         * failed.
         */
        @JvmField
        var menuKeyMethodResolved: Boolean = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        /**
         * Same once-only scheme for Dialog's mOnKeyListener field: dispatchKeyEvent looks it up
         * and sets it accessible a single time, and a failed lookup leaves
         * dialogOnKeyListenerField null for good.
         */
        @JvmField
        var dialogListenerFieldResolved: Boolean = false

        @JvmField
        var dialogOnKeyListenerField: Field? = null

        @JvmField
        val negativeOne: FloatHolder = FloatHolder(-1.0f)

        @JvmField
        val one: FloatHolder = FloatHolder(1.0f)

        @JvmField
        val resumeToken: Orientation2 = Orientation2("RESUME_TOKEN", 2)

        @JvmField
        val flagThree: Flag = Flag(3)

        @JvmField
        val flagFour: Flag = Flag(4)

        @JvmStatic
        @Synchronized
        fun persistAppEvent(accessTokenAppId: AccessTokenAppIdPair?, appEvents: AppEventList?) {
            // When ExceptionGuard has disabled this class, nothing is loaded or written.
            if (ExceptionGuard.isDisabled(AppUtils2::class.java)) {
                return
            }
            try {
                val events: PersistedEvents = PersistedEventStore.load()
                // A null appEvents fails here with a NullPointerException, which the catch below
                // passes to ExceptionGuard; nothing is saved in that case.
                events.addEvents(accessTokenAppId, appEvents!!.toList())
                PersistedEventStore.save(events)
            } catch (e: Throwable) {
                ExceptionGuard.handleThrowable(AppUtils2::class.java, e)
            }
        }

        /**
         * Closes groups on scope until notifyIndex falls strictly inside the current group,
         * committing update for each filled group it passes over. update must be non-null whenever
         * a passed group is filled.
         */
        @JvmStatic
        fun drainQueue(scope: Scope, update: UpdateListener?, notifyIndex: Int) {
            while (true) {
                val start: Int = scope.start
                // Example: with start 3 and end 10, a notifyIndex of 5 stops the loop, but a
                // notifyIndex of 3 does not, because the start bound is exclusive. Both start and
                // notifyIndex being 0 also stops it.
                if (notifyIndex > start && notifyIndex < scope.end || start == 0 && notifyIndex == 0) {
                    return
                }
                scope.moveToEnd()
                if (scope.isFilled(scope.start)) {
                    update!!.commit()
                }
                scope.closeGroup()
            }
        }

        /**
         * Keeps a SingletonFactory in the composer's slot and rebuilds it only on the first
         * composition (when the slot holds SlotMarker.EMPTY) or when changedInt(0) reports a
         * change. It then passes the factory, no inputs and DragScrollState.saver to
         * rememberSaveable2.
         */
        @JvmStatic
        fun rememberCachedState(composer: UiComposer): DragScrollState {
            val inputs: Array<Any?> = arrayOf()
            val changed: Boolean = (composer as UiComposerImpl).changedInt(0)
            val composerImpl: UiComposerImpl = composer
            var factory: Any? = composerImpl.rememberedValue()
            if (changed || factory === SlotMarker.EMPTY) {
                factory = SingletonFactory(19)
                composerImpl.updateRememberedValue(factory)
            }
            return UiHelpers.rememberSaveable2(inputs, DragScrollState.saver, factory as Function0<*>, composer, 0) as DragScrollState
        }

        /**
         * Handles the two outcomes of resetSnapshot. If the snapshot was reused (previous is the
         * same object as nonObservable), only its read observer is put back. Otherwise a nested
         * snapshot was made current, so the previous one becomes current again and the nested one
         * is disposed.
         */
        @JvmStatic
        fun restoreNonObservable(previous: Snapshot?, nonObservable: Snapshot, observer: Function1<Any?, Unit>?) {
            if (previous === nonObservable) {
                if (previous is MutableSnapshot) {
                    previous.readObserver = observer
                    return
                }
                // Only MutableSnapshot and ReadonlySnapshot may be reused this way; any other type
                // that reaches this point throws.
                if (previous !is ReadonlySnapshot) {
                    throw IllegalStateException("Non-transparent snapshot was reused: $previous")
                }
                previous.readObserver = observer
                return
            }
            // Restoring comes before dispose, so the thread never keeps a disposed snapshot as its
            // current one.
            Snapshot.restoreCurrent(previous)
            nonObservable.dispose()
        }

        /**
         * Stacks three elements on modifier in a fixed order: a clip whose shape depends on the
         * axis, the ScrollableElement driven by scrollState and its interactionSource, then a
         * FlagElement. isVertical picks both the clip shape and the Orientation passed to the
         * scrollable.
         */
        @JvmStatic
        fun scrollableModifier(modifier: UiModifier, scrollState: DragScrollState, isVertical: Boolean): UiModifier {
            val orientation: Orientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
            val interactionSource = scrollState.interactionSource
            val emptyModifier = EmptyModifier.INSTANCE
            return modifier
                .then(
                    if (orientation == Orientation.Vertical) ScreenLauncher.clip(emptyModifier, TypographyKey.verticalClipShape)
                    else ScreenLauncher.clip(emptyModifier, TypographyKey.horizontalClipShape)
                )
                .then(ScrollableElement(null, null, interactionSource, null, scrollState, orientation, true, true))
                .then(FlagElement(scrollState, isVertical))
        }

        /**
         * From API 26 the platform tooltip is used. Below that, TooltipHelper's static current and
         * previous instances track the pending and the shown tooltip.
         */
        @JvmStatic
        fun setTooltipText(view: View, tooltipText: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                TooltipApi.setTooltipText(view, tooltipText)
                return
            }
            // Any pending tooltip anchored on this view is dropped first, both when the text is
            // cleared and when it is replaced.
            val current: TooltipHelper? = TooltipHelper.current
            if (current != null && current.anchor === view) {
                TooltipHelper.setPending(null)
            }
            // Empty or null text removes the tooltip: a tooltip shown for this view is hidden, and
            // the long-click and hover listeners are cleared, so the view also stops being
            // long-clickable.
            if (TextUtils.isEmpty(tooltipText)) {
                val previous: TooltipHelper? = TooltipHelper.previous
                if (previous != null && previous.anchor === view) {
                    previous.hide()
                }
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // Building the helper is the whole setup step; the instance is not kept here.
            TooltipHelper(view, tooltipText)
        }

        @JvmStatic
        fun contextMenuModifier(
            modifier: UiModifier,
            contextMenuState: androidx.compose.foundation.text.contextmenu.modifier.c?,
            behavior: Function1<*, *>?,
            localBehavior: Function1<*, *>?,
            onHold: SelectionLambda?
        ): UiModifier {
            // Appends a single ContextMenuElement carrying the four arguments unchanged, so it
            // applies after everything already in modifier.
            return modifier.then(ContextMenuElement(contextMenuState, behavior, localBehavior, onHold))
        }

        // Rounds to one decimal place, half up.
        @JvmStatic
        fun formatDecimal(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            val digits: Int = Math.max(1, 0)
            val scale: Float = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled: Float = value * scale
            val truncated: Int = scaled.toInt()
            // A fraction of 0.5 or more rounds the last digit up. Example: 1.26 scales to 12.6,
            // truncates to 12, the 0.6 fraction gives 13, and 13 / 10 yields "1.3".
            val rounded: Float = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / scale
            if (digits > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }

        /**
         * Emits a clickable row: a logout icon, a spacer, a weighted column with the localized
         * "log out" text, then an arrow icon. The row is clipped to 8-unit rounded corners, filled
         * with the theme background, bordered at 0.5 width and padded by 12.
         */
        @JvmStatic
        fun logoutItem(onLogout: Function0<Unit>, composer: UiComposer, changed: Int) {
            val composerImpl: UiComposerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-630724076)
            // The whole body is skipped only when the low two bits of changed are 2 and the
            // composer allows skipping. Example: changed 2 skips, changed 0 always recomposes,
            // because onLogout is never compared here.
            if ((changed and 3) == 2 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val centerVertically = Alignments.centerVertically
                val cornerRadius: Float = 8f
                val shape = RoundedShape.create(cornerRadius)
                val emptyModifier = EmptyModifier.INSTANCE
                val clipped: UiModifier = ScreenLauncher.clip(emptyModifier, shape)
                val localColors = AppTheme.localColors
                // Modifier order matters: clip, background, border, then clickable, so the click
                // area and ripple take the rounded shape. Padding is added after, inside the
                // clickable area.
                val clickable: UiModifier = ClickHelpers.clickable(
                    ComposeUtils.drawBorder(
                        AppUiUtils.withBackground(
                            clipped,
                            (composerImpl.consume(localColors) as DynamicThemeColors).backgroundColor(),
                            RoundedShape.create(cornerRadius)
                        ),
                        0.5f,
                        (composerImpl.consume(localColors) as DynamicThemeColors).borderColor(),
                        RoundedShape.create(cornerRadius)
                    ),
                    false, null, null, onLogout, 15
                )
                val padding: Float = 12f
                val padded: UiModifier = Paddings.paddingAll(clickable, padding)
                // Each layout node follows the same sequence: compute the measure policy, key
                // hash, local map and materialized modifier, start a reusable node, create it when
                // inserting or reuse the existing one, then write each property through its setter
                // in order.
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
                val keyHash: Int = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized: UiModifier = androidx.compose.ui.b.c(composerImpl, padded)
                val constructor = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                AppUiUtils.updateNode(composerImpl, rowPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.d.e
                AppUiUtils.updateNode(composerImpl, localMap, setLocalMap)
                val setKeyHash = androidx.compose.ui.node.d.g
                AppUiUtils.updateKeyHash(composerImpl, keyHash, setKeyHash)
                val initNode = androidx.compose.ui.node.d.h_2
                AppUiUtils.initNode(composerImpl, initNode)
                val setModifier = androidx.compose.ui.node.d.d
                AppUiUtils.updateNode(composerImpl, materialized, setModifier)
                val logoutIcon = ResourcePainters.painterResource(Drawables.ic_logout, composerImpl, 0)
                val imageFlags: Int = androidx.compose.ui.graphics.painter.a.`$stable` or 0x30
                ImageComposables.image(logoutIcon, null, null, null, null, 0.0f, composerImpl, imageFlags, 124)
                // The gap reuses the two local constants: 12 on large screens and 8 otherwise.
                Spacers.spacer(composerImpl, SizeModifiers.width(emptyModifier, if (AppUiUtils.isLargeScreen(composerImpl)) padding else cornerRadius))
                if (!(1.0f > 0.0)) {
                    Preconditions.requireFailed("invalid weight; must be greater than zero")
                }
                val weight = WeightElement(1.0f, true)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.startHorizontally, composerImpl, 0)
                val columnKeyHash: Int = composerImpl.compoundKeyHash.hashCode()
                val columnLocalMap = composerImpl.currentCompositionLocalMap()
                val columnModifier: UiModifier = androidx.compose.ui.b.c(composerImpl, weight)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AppUiUtils.updateNode(composerImpl, columnPolicy, setMeasurePolicy)
                AppUiUtils.updateNode(composerImpl, columnLocalMap, setLocalMap)
                StringFormat.setKeyHashAndInit(columnKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
                AppUiUtils.updateNode(composerImpl, columnModifier, setModifier)
                val logOutText: String = AppHelpers.getStringResource(composerImpl, StringResources.log_out)
                val textStyle = AppTypography.displayLarge.bodyStyle
                androidx.compose.material3.U.b(
                    logOutText, null, (composerImpl.consume(localColors) as DynamicThemeColors).primaryTextColor(), 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 0, 0, 65530
                )
                // Closes the weighted column's node, so the following arrow image becomes a
                // sibling of the column inside the row.
                composerImpl.endGroup(true)
                ImageComposables.image(
                    ResourcePainters.painterResource(Drawables.ic_profile_rigtht_arrow, composerImpl, 0),
                    null, null, null, null, 0.0f, composerImpl, imageFlags, 124
                )
                // Closes the row node opened above.
                composerImpl.endGroup(true)
            }
            // endRestartGroup returns null when nothing read during this composition can
            // invalidate it. Otherwise a RecomposeAction holding changed and onLogout is stored so
            // the scope can run this function again.
            val restartScope: RestartScope? = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = RecomposeAction(changed, 5, onLogout)
            }
        }

        /**
         * Walks the layout node's node chain from its head (d0.f) to find the first
         * SemanticsUiNode, looking through delegating nodes, and wraps it with the node's
         * semantics config. An empty config is used when w() returns null.
         */
        @JvmStatic
        fun getSemanticsConfiguration(layoutNode: androidx.compose.ui.node.h, mergingEnabled: Boolean): androidx.compose.ui.semantics.c {
            var current: UiNode? = layoutNode.d0.f
            var found: UiNode? = null
            // aggregateChildMask bit 8 says whether any node from here down has kind bit 8. If it
            // is clear on the head node, the search never starts and found stays null.
            if ((current!!.aggregateChildMask and 8) != 0) {
                // Depth-first search for the first semantics node, following delegates.
                search@ while (current != null) {
                    if ((current.kindSet and 8) != 0) {
                        var candidate: UiNode? = current
                        var stack: NodeVector? = null
                        while (candidate != null) {
                            if (candidate is SemanticsUiNode) {
                                found = candidate
                                break@search
                            }
                            // A delegating node with kind bit 8 is expanded. With exactly one
                            // matching delegate the loop descends into it directly; with more, the
                            // candidate and every further match are pushed on a stack created with
                            // 16 slots.
                            if ((candidate.kindSet and 8) != 0 && candidate is DelegatingUiNode) {
                                var delegate: UiNode? = candidate.delegate
                                var count: Int = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 8) != 0) {
                                        // Example: delegates A and B both match. A becomes
                                        // candidate on count 1; at B, A is moved to the stack and
                                        // B is pushed after it, and popping continues from there.
                                        if (++count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<UiNode>(16))
                                            }
                                            if (candidate != null) {
                                                stack.add(candidate)
                                                candidate = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // A single matching delegate re-enters the inner loop with that
                                // delegate and skips the pop below.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Non-matching or fully expanded candidates give way to the next
                            // stacked node; the inner loop ends when the stack is empty or was
                            // never created.
                            candidate = NodeListHelper.popOrNull(stack)
                        }
                    }
                    // Moving to the child stops once no node further down carries kind bit 8.
                    if ((current.aggregateChildMask and 8) == 0) {
                        break
                    }
                    current = current.child
                }
            }
            // No match leaves found null, and this line then throws a NullPointerException.
            val node: UiNode = found!!.node
            val config: SemanticsConfig? = layoutNode.w()
            val resolvedConfig: SemanticsConfig = config ?: SemanticsConfig()
            return androidx.compose.ui.semantics.c(node, mergingEnabled, layoutNode, resolvedConfig)
        }

        /**
         * Draws a canvas on modifier using a remembered ColorLambda built from bgColor and
         * sizeFraction.
         */
        @JvmStatic
        fun coloredBox(modifier: UiModifier, bgColor: Long, sizeFraction: Float, composer: UiComposer, changed: Int) {
            val composerImpl: UiComposerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-245519386)
            val dirty: Int
            // Bits 0x30 of changed hold the caller's state for bgColor. When they are 0, the
            // composer compares bgColor itself: 32 means changed, 16 means the same.
            if ((changed and 0x30) == 0) {
                dirty = (if (composerImpl.changedLong(bgColor)) 32 else 16) or changed
            } else {
                dirty = changed
            }
            // Skips when the masked dirty bits equal 0x92. Example: changed 0x92 keeps dirty at
            // 0x92, and 0x92 and 0x93 is 0x92, so the body is skipped while the composer is
            // skipping.
            if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                composerImpl.startReplaceGroup(-1633490746)
                // bgColor and sizeFraction key the remembered draw block, which captures both when
                // it is created.
                val bgColorChanged: Boolean = ((dirty and 0x70) == 32) or composerImpl.changedObject(sizeFraction)
                var drawBlock: Any? = composerImpl.rememberedValue()
                if (bgColorChanged || drawBlock === SlotMarker.EMPTY) {
                    drawBlock = ColorLambda(bgColor, sizeFraction)
                    composerImpl.updateRememberedValue(drawBlock)
                }
                composerImpl.endGroup(false)
                // The remembered lambda is reused across recompositions until bgColor or
                // sizeFraction changes, so the canvas sees the same draw block.
                CanvasComposables.canvas(modifier, drawBlock as Function1<*, *>, composerImpl, 6)
            }
            val restartScope: RestartScope? = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // The restart block keeps the original changed value together with all three
                // arguments.
                restartScope.updateBlock = OnActionRunnable(modifier, bgColor, sizeFraction, changed)
            }
        }

        /**
         * Shows a full-width rounded card for a server group: an icon picked from countryCode, the
         * countryName, and the number of servers. A click runs onItemClick through a remembered
         * DragAction.
         */
        @JvmStatic
        fun serverItem(specialServer: CountryServerGroup2, onItemClick: Function0<Unit>, composer: UiComposer, changed: Int) {
            val composerImpl: UiComposerImpl = composer as UiComposerImpl
            composerImpl.startRestartGroup(-834834345)
            // Bit 4 or 2 marks specialServer as changed or same, and bit 32 or 16 does the same
            // for onItemClick, both ORed into changed.
            val dirty: Int = (if (composerImpl.changedObject(specialServer)) 4 else 2) or changed or
                (if (composerImpl.changedObject(onItemClick)) 32 else 16)
            // Example with changed 0: both arguments unchanged give 2 or 16 = 18, and 18 and 0x13
            // is 18, so the body is skipped. A changed onItemClick gives 34, and 34 and 0x13 is 2,
            // so it recomposes.
            if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val largeScreen: Boolean = AppUiUtils.isLargeScreen(composerImpl)
                val emptyModifier = EmptyModifier.INSTANCE
                val cornerRadius: Float = 8f
                val clipped: UiModifier = ScreenLauncher.clip(
                    SizeModifiers.fillMaxWidth(Paddings.paddingDefault(emptyModifier, 0.0f, 0.0f, cornerRadius, 0.0f, 11), 1.0f),
                    RoundedShape.create(cornerRadius)
                )
                val localColors = AppTheme.localColors
                val background: UiModifier = AppUiUtils.withBackground(
                    clipped,
                    (composerImpl.consume(localColors) as DynamicThemeColors).cardColor(),
                    RoundedShape.create(cornerRadius)
                )
                // The DragAction wrapper is rebuilt only when onItemClick's bits say it changed,
                // so the clickable keeps the same lambda between recompositions otherwise.
                composerImpl.startReplaceGroup(5004770)
                val clickChanged: Boolean = (dirty and 0x70) == 32
                var clickAction: Any? = composerImpl.rememberedValue()
                if (clickChanged || clickAction === SlotMarker.EMPTY) {
                    clickAction = DragAction(onItemClick, 12)
                    composerImpl.updateRememberedValue(clickAction)
                }
                composerImpl.endGroup(false)
                val clickable: UiModifier = ClickHelpers.clickable(background, false, null, null, clickAction as Function0<*>, 15)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.startHorizontally, composerImpl, 0)
                val keyHash: Int = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized: UiModifier = androidx.compose.ui.b.c(composerImpl, clickable)
                val constructor = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                AppUiUtils.updateNode(composerImpl, columnPolicy, androidx.compose.ui.node.d.f)
                AppUiUtils.updateNode(composerImpl, localMap, androidx.compose.ui.node.d.e)
                AppUiUtils.updateKeyHash(composerImpl, keyHash, androidx.compose.ui.node.d.g)
                AppUiUtils.initNode(composerImpl, androidx.compose.ui.node.d.h_2)
                AppUiUtils.updateNode(composerImpl, materialized, androidx.compose.ui.node.d.d)
                // Known type strings map to their own drawables; any other value, including null,
                // falls through to ic_high_speed.
                val serverType: String? = specialServer.countryCode
                val icon = ResourcePainters.painterResource(
                    when (serverType) {
                        "Adblock" -> Drawables.ic_adblocker_server
                        "DU" -> Drawables.ic_du
                        "Etisalat" -> Drawables.ic_etisalat
                        "Gaming" -> Drawables.ic_gaming_server
                        "Loyal" -> Drawables.ic_loyality_server
                        "Streaming" -> Drawables.ic_streaming_server
                        else -> Drawables.ic_high_speed
                    },
                    composerImpl, 0
                )
                // Top and start padding, and the extra space above the icon, grow slightly on
                // large screens.
                val padding: Float = 16f
                ImageComposables.image(
                    icon, "",
                    Paddings.paddingDefault(emptyModifier, padding, if (largeScreen) padding else 12f, if (largeScreen) 86f else 80f, 0.0f, 8),
                    null, null, 0.0f, composerImpl,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120
                )
                val serverName: String? = specialServer.countryName
                val nameStyle = AppTypography.captionLarge.titleStyle
                val nameColor: Long = (composerImpl.consume(localColors) as DynamicThemeColors).titleColor()
                androidx.compose.material3.U.b(
                    serverName, Paddings.paddingDefault(emptyModifier, padding, if (largeScreen) padding else 12f, padding, 0.0f, 8),
                    nameColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composerImpl, 0, 0, 65528
                )
                // The server count is formatted with the pattern %02d before being shown.
                val serverCount: String = StringFormat.format(arrayOf<Any?>(specialServer.servers.size), 1, "%02d", "format(...)")
                val countStyle = AppTypography.displayLarge.labelStyle
                val countColor: Long = (composerImpl.consume(localColors) as DynamicThemeColors).subtitleColor()
                androidx.compose.material3.U.b(
                    serverCount, Paddings.paddingDefault(emptyModifier, padding, 6f, 0.0f, if (largeScreen) 18f else 15f, 4),
                    countColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, countStyle, composerImpl, 0, 0, 65528
                )
                composerImpl.endGroup(true)
            }
            val restartScope: RestartScope? = composerImpl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ServerItemAction(specialServer, changed, 3, onItemClick)
            }
        }

        /**
         * Adds the platform set-progress accessibility action, labelled from the node's progress
         * info, but only when the node supports progress and that info is present.
         */
        @JvmStatic
        fun addProgressAction(builder: SemanticsActionBuilder, node: androidx.compose.ui.semantics.c) {
            if (SemanticsHelper.isProgressSupported(node)) {
                val progressInfo: ProgressInfo? =
                    androidx.compose.ui.semantics.b.a(node.d_2, androidx.compose.ui.semantics.a.i) as ProgressInfo?
                if (progressInfo != null) {
                    builder.addAction(SemanticsAction(android.R.id.accessibilityActionSetProgress, progressInfo.label))
                }
            }
        }

        /**
         * API 29 and later always go straight to the platform call. Older versions treat a null
         * matrix as a reset and try the platform call only while nativeSetMatrixAvailable is true.
         */
        @JvmStatic
        fun setImageMatrix(imageView: ImageView, matrix: Matrix?) {
            if (Build.VERSION.SDK_INT >= 29) {
                ViewApi.setImageMatrixCompat(imageView, matrix)
                return
            }
            // Resetting sets the drawable bounds to the content area. Example: a 200 by 100 view
            // with padding 10 on each side gives bounds of 180 by 80. With no drawable, nothing
            // happens.
            if (matrix == null) {
                val drawable: Drawable? = imageView.drawable
                if (drawable != null) {
                    drawable.setBounds(
                        0,
                        0,
                        imageView.width - imageView.paddingLeft - imageView.paddingRight,
                        imageView.height - imageView.paddingTop - imageView.paddingBottom
                    )
                    imageView.invalidate()
                    return
                }
            } else if (nativeSetMatrixAvailable) {
                // The first NoSuchMethodError turns the fallback off for every later call.
                try {
                    ViewApi.setImageMatrixCompat(imageView, matrix)
                } catch (e: NoSuchMethodError) {
                    nativeSetMatrixAvailable = false
                }
            }
        }

        // Area of the triangle given as x1, y1, x2, y2, x3, y3.
        @JvmStatic
        fun triangleArea(points: FloatArray): Float {
            // Fewer than six values give 0; values after the sixth are ignored.
            if (points.size < 6) {
                return 0.0f
            }
            val x1: Float = points[0]
            val y1: Float = points[1]
            val x2: Float = points[2]
            val y2: Float = points[3]
            val x3: Float = points[4]
            val y3: Float = points[5]
            // Shoelace formula, halved and made non-negative. Example: (0,0), (4,0), (0,3) leaves
            // only x2*y3 = 12, so the area is 6.
            val area: Float = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
            if (area < 0.0f) {
                return -area
            }
            return area
        }

        /**
         * Returns 0 when the permission is granted and its app op, if any, is allowed, -1 when the
         * permission is denied (PackageManager.PERMISSION_DENIED) or no package can be found, and
         * -2 when the app-op mode is not 0.
         */
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid: Int = android.os.Process.myPid()
            val uid: Int = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // The manifest permission is checked first; the app op matters only when that check
            // passes.
            if (context.checkPermission(permission, pid, uid) != -1) {
                val op: String? = AppOpsManager.permissionToOp(permission)
                if (op != null) {
                    // Without a package name on the context, the first package registered for this
                    // uid is used; a uid with no packages counts as denied.
                    if (packageName == null) {
                        val packagesForUid: Array<String>? = context.packageManager.getPackagesForUid(uid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return -1
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid: Int = android.os.Process.myUid()
                    val currentPackageName: String? = context.packageName
                    val mode: Int
                    // The current-uid test always holds, because uid comes from the same
                    // Process.myUid call. So the outcome depends only on whether the context's
                    // package name equals packageName.
                    if (currentUid == uid && Objects.equals(currentPackageName, packageName)) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            val appOps: AppOpsManager? = context.getSystemService(AppOpsManager::class.java)
                            val callingUid: Int = Binder.getCallingUid()
                            // A missing AppOpsManager yields mode 1, which ends as -2. When the
                            // first check passes, a second check runs for this uid with the name
                            // from ViewApi.getAttributionTag.
                            var result: Int = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                            if (result == 0) {
                                val opPackageName: String? = ViewApi.getAttributionTag(context)
                                result = if (appOps != null) appOps.checkOpNoThrow(op, uid, opPackageName) else 1
                            }
                            mode = result
                        } else {
                            // Below API 29, and when the package names differ, the op is noted as
                            // a proxy op instead of only being checked.
                            mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                        }
                    } else {
                        mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                    }
                    if (mode != 0) {
                        return -2
                    }
                }
                return 0
            }
            return -1
        }

        /**
         * Every edge is inclusive. Example: x equal to right and y equal to top still count as
         * inside.
         */
        @JvmStatic
        fun rectContains(rect: RectValue, x: Float, y: Float): Boolean {
            val left: Float = rect.left
            if (x <= rect.right && left <= x) {
                val top: Float = rect.top
                if (y <= rect.bottom && top <= y) {
                    return true
                }
            }
            return false
        }

        /**
         * Creates the builder and registers three components on its router's list in a fixed
         * order: a RegistryComponent that receives that same list, then BasicComponent, then
         * ResourceComponent.
         */
        @JvmStatic
        fun createMapOverlay(context: Context): OverlayBuilder {
            val builder = OverlayBuilder(context)
            val router: DataImpl = builder.router
            val components = router.components
            components.add(RegistryComponent(components))
            val routerComponents = router.components
            routerComponents.add(BasicComponent())
            routerComponents.add(ResourceComponent())
            return builder
        }

        // Fallback for unhandled key events before API 28.
        @JvmStatic
        fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            // From API 28 the platform dispatches unhandled events itself, so this returns false
            // there. Below it, a KeyEventTracker kept in the view's tag carries state between
            // calls.
            if (Build.VERSION.SDK_INT < 28) {
                var tracker: KeyEventTracker? = view.getTag(ViewIds.tag_unhandled_key_event_manager) as KeyEventTracker?
                var reference: Reference<*>? = null
                // The first call on a view creates the tracker with empty fields and stores it in
                // the tag, so later events find it.
                if (tracker == null) {
                    tracker = KeyEventTracker()
                    tracker.trackedViews = null
                    tracker.capturedKeys = null
                    tracker.lastEvent = null
                    view.setTag(ViewIds.tag_unhandled_key_event_manager, tracker)
                }
                val lastEvent: Reference<*>? = tracker.lastEvent
                // lastEvent is a weak reference to the last event seen, so the same KeyEvent
                // object is handled once and the tracker never keeps the event alive.
                if (lastEvent == null || lastEvent.get() !== event) {
                    tracker.lastEvent = WeakReference(event)
                    if (tracker.capturedKeys == null) {
                        tracker.capturedKeys = SparseArray<Any?>()
                    }
                    val capturedKeys = tracker.capturedKeys
                    // On an up event (action 1) the entry for this key code is removed while it is
                    // read, so a key's target is dropped when the key is released.
                    if (event.action == 1) {
                        val indexOfKey: Int = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    // Other actions, or an up event with no stored entry, only look the entry up
                    // without removing it.
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    // Finding a target marks the event as consumed even if the target is detached
                    // or no listener handles it.
                    if (reference != null) {
                        val target: View? = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners: ArrayList<*>? = target.getTag(ViewIds.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                // The listeners are asked from the last added to the first, until
                                // one handles the key.
                                for (i in listeners.size - 1 downTo 0) {
                                    if ((listeners[i] as ViewCompat.OnUnhandledKeyEventListenerCompat).onUnhandledKeyEvent(target, event)) break
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Gives a key event to the component, or on older versions to its Activity or Dialog, and
         * returns whether it was handled. From API 28 the component's own dispatch does all the
         * work; a null component always gives false.
         */
        @JvmStatic
        fun dispatchKeyEvent(component: KeyEventComponent?, view: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
            var handled: Boolean = false
            if (component != null) {
                if (Build.VERSION.SDK_INT >= 28) {
                    return component.superDispatchKeyEvent(event)
                }
                val isActivity: Boolean = callback is Activity
                val state: KeyEvent.DispatcherState? = null
                // result starts true, so any path that handles the event early, or whose window
                // dispatch succeeds, reports the event as handled.
                var result: Boolean = true
                if (isActivity) {
                    val activity: Activity = callback as Activity
                    activity.onUserInteraction()
                    val window: Window = activity.window
                    // Menu handling applies only when the window has feature 8
                    // (Window.FEATURE_ACTION_BAR) and the key is KEYCODE_MENU (82) with an action
                    // bar present.
                    if (window.hasFeature(8)) {
                        val actionBar: ActionBar? = activity.actionBar
                        if (event.keyCode == 82 && actionBar != null) {
                            // The method is looked up on the class of the first action bar seen
                            // and cached with the resolved flag, so later calls never repeat the
                            // lookup.
                            if (!menuKeyMethodResolved) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (e: NoSuchMethodException) {
                                }
                                menuKeyMethodResolved = true
                            }
                            val method: Method? = onMenuKeyEventMethod
                            if (method != null) {
                                try {
                                    val value: Any? = method.invoke(actionBar, event)
                                    if (value != null) {
                                        handled = value as Boolean
                                    }
                                } catch (e: IllegalAccessException) {
                                } catch (e: InvocationTargetException) {
                                }
                            }
                            // A menu key the action bar consumed returns true at once. Reflection
                            // failures leave handled false, and dispatch carries on normally.
                            if (handled) {
                                return result
                            }
                        }
                    }
                    // Order of fallbacks: the window first, then the unhandled-event path on the
                    // decor view, and last KeyEvent.dispatch with the activity as receiver, using
                    // the decor view's dispatcher state when there is a decor view.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView: View? = window.decorView
                        if (!ViewKeyDispatch.dispatchUnhandled(decorView, event)) {
                            result = event.dispatch(activity, if (decorView != null) decorView.keyDispatcherState else state, activity)
                        }
                    }
                    return result
                }
                // A dialog's own key listener, read by reflection from its private field, gets the
                // first chance; only if it is absent or returns false does the window and decor
                // chain run.
                if (callback is Dialog) {
                    val dialog: Dialog = callback
                    // Resolving is attempted once per process; a missing field or an access
                    // failure leaves the listener null, and the dialog then skips straight to its
                    // window.
                    if (!dialogListenerFieldResolved) {
                        try {
                            val field: Field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            dialogOnKeyListenerField = field
                            field.isAccessible = true
                        } catch (e: NoSuchFieldException) {
                        }
                        dialogListenerFieldResolved = true
                    }
                    val field: Field? = dialogOnKeyListenerField
                    val listener: DialogInterface.OnKeyListener?
                    if (field != null) {
                        listener = try {
                            field.get(dialog) as DialogInterface.OnKeyListener?
                        } catch (e: IllegalAccessException) {
                            null
                        }
                    } else {
                        listener = null
                    }
                    if (listener == null || !listener.onKey(dialog, event.keyCode, event)) {
                        // This assumes the dialog has a window; a dialog without one fails here.
                        val window: Window = dialog.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView: View? = window.decorView
                            if (!ViewKeyDispatch.dispatchUnhandled(decorView, event)) {
                                result = event.dispatch(dialog, if (decorView != null) decorView.keyDispatcherState else state, dialog)
                            }
                        }
                    }
                    return result
                }
                // Neither an Activity nor a Dialog: the view's unhandled-event path is tried
                // first, then the component's own dispatch.
                if (view != null && ViewKeyDispatch.dispatchUnhandled(view, event) || component.superDispatchKeyEvent(event)) {
                    return true
                }
            }
            return false
        }

        /**
         * Builds the icon on first use and keeps it in backArrowIcon, so every later call returns
         * the same VectorIcon.
         */
        @JvmStatic
        fun getBackArrowIcon(): VectorIcon {
            val cached: VectorIcon? = backArrowIcon
            if (cached != null) {
                return cached
            }
            // The viewport and size are both 24 by 24. The boolean argument is true here and false
            // for the close icon.
            val builder = IconBuilder("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
            val fill = SolidFill(Palette.black)
            val path = ViewHolder(21, 0.toByte())
            path.addPairCurve(20.0f, 11.0f)
            path.addFloatKeyframe(7.83f)
            path.addPairPath(5.59f, -5.59f)
            path.addPairKeyframe(12.0f, 4.0f)
            path.addPairPath(-8.0f, 8.0f)
            path.addPairPath(8.0f, 8.0f)
            path.addPairPath(1.41f, -1.41f)
            path.addPairKeyframe(7.83f, 13.0f)
            path.addFloatKeyframe(20.0f)
            path.addScaleKeyframe(-2.0f)
            path.addNoopKeyframe()
            // The path nodes are attached with a solid black fill before build; a null build
            // result fails on the non-null assertion below, after being cached as null.
            IconBuilder.addPath(builder, path.nodes as ArrayList<*>, fill)
            val icon: VectorIcon? = builder.build()
            backArrowIcon = icon
            return icon!!
        }

        @JvmStatic
        fun getCloseIconInstance(): VectorIcon {
            val cached: VectorIcon? = closeIcon
            if (cached != null) {
                return cached
            }
            // Same lazy caching as getBackArrowIcon, with the result kept in closeIcon.
            val builder = IconBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(Palette.black)
            val path = ViewHolder(21, 0.toByte())
            path.addPairCurve(19.0f, 6.41f)
            path.addPairKeyframe(17.59f, 5.0f)
            path.addPairKeyframe(12.0f, 10.59f)
            path.addPairKeyframe(6.41f, 5.0f)
            path.addPairKeyframe(5.0f, 6.41f)
            path.addPairKeyframe(10.59f, 12.0f)
            path.addPairKeyframe(5.0f, 17.59f)
            path.addPairKeyframe(6.41f, 19.0f)
            path.addPairKeyframe(12.0f, 13.41f)
            path.addPairKeyframe(17.59f, 19.0f)
            path.addPairKeyframe(19.0f, 17.59f)
            path.addPairKeyframe(13.41f, 12.0f)
            path.addNoopKeyframe()
            IconBuilder.addPath(builder, path.nodes as ArrayList<*>, fill)
            val icon: VectorIcon? = builder.build()
            closeIcon = icon
            return icon!!
        }

        /**
         * Reads the snapshot stored for the current thread; a null value fails the cast to the
         * non-null Snapshot type with an exception.
         */
        @JvmStatic
        fun currentSnapshot(): Snapshot {
            return SnapshotIds.threadSnapshot.get() as Snapshot
        }

        /**
         * From API 34 the typed lookup is delegated. Earlier versions use the untyped
         * getParcelable and keep the value only if it is a ResultParcel, so a missing key or any
         * other type gives null.
         */
        @JvmStatic
        fun getParcelableCompat(bundle: Bundle, key: String?): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return PlatformUtils.getParcelableValue(bundle, key)
            }
            val type: Class<ResultParcel> = ResultParcel::class.java
            val parcelable: Parcelable? = bundle.getParcelable(key)
            if (type.isInstance(parcelable)) {
                return parcelable
            }
            return null
        }

        /**
         * Every registered handler is called in turn. A handler that throws has its failure sent
         * to the current thread's uncaught-exception handler, and the remaining handlers still
         * run.
         */
        @JvmStatic
        fun handleCoroutineException(exception: Throwable, context: CoroutineContext) {
            for (handler in CoroutineExceptionHandlers.handlers as List<ExceptionHandler>) {
                try {
                    handler.handleException(exception, context)
                } catch (e: Throwable) {
                    val reported: Throwable
                    // When the handler rethrew the same exception it is reported as is; otherwise
                    // the handler's failure is wrapped, and the original exception is attached as
                    // suppressed.
                    if (exception === e) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", e)
                        ThrowableUtils.addSuppressed(reported, exception)
                    }
                    val thread: Thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            // A DiagnosticCoroutineContextException carrying the context is added as suppressed so
            // the report shows the coroutine context; any failure while adding it is ignored.
            try {
                ThrowableUtils.addSuppressed(exception, DiagnosticCoroutineContextException(context))
            } catch (e: Throwable) {
            }
            // After all handlers have run, the original exception is always delivered to the
            // current thread's uncaught-exception handler.
            val thread: Thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        /**
         * Casts the lambda to a composable taking the composer and a changed value, then calls it
         * with changed 1; a lambda of another shape fails in the cast or the call.
         */
        @JvmStatic
        fun invokeComposable(composer: UiComposerImpl, composable: Function2<*, *, *>?) {
            (composable as Function2<UiComposerImpl, Int, Unit>).invoke(composer, 1)
        }

        /**
         * Checks a 4 by 4 matrix of 16 floats using exact equality; the identity is symmetric, so
         * row-major and column-major order give the same answer. Shorter arrays give false, and
         * values after the sixteenth are ignored.
         */
        @JvmStatic
        fun isIdentityMatrix(values: FloatArray): Boolean {
            if (values.size < 16) {
                return false
            }
            return values[0] == 1.0f && values[1] == 0.0f && values[2] == 0.0f && values[3] == 0.0f &&
                values[4] == 0.0f && values[5] == 1.0f && values[6] == 0.0f && values[7] == 0.0f &&
                values[8] == 0.0f && values[9] == 0.0f && values[10] == 1.0f && values[11] == 0.0f &&
                values[12] == 0.0f && values[13] == 0.0f && values[14] == 0.0f && values[15] == 1.0f
        }

        /**
         * A Mutable or Readonly snapshot whose threadId matches the current id is reused with its
         * read observer cleared. Anything else, including null, gets a new nested snapshot with no
         * observers, which is made current and returned.
         */
        @JvmStatic
        fun resetSnapshot(snapshot: Snapshot?): Snapshot {
            if (snapshot is MutableSnapshot) {
                if (snapshot.threadId == NodeInvalidator.currentSnapshotId()) {
                    snapshot.readObserver = null
                    return snapshot
                }
            }
            if (snapshot is ReadonlySnapshot) {
                if (snapshot.threadId == NodeInvalidator.currentSnapshotId()) {
                    snapshot.readObserver = null
                    return snapshot
                }
            }
            // The caller must later restore the previous snapshot and dispose the nested one;
            // restoreNonObservable performs both steps when the two snapshots differ.
            val nested: Snapshot = SnapshotIds.nestedSnapshot(snapshot, null, false)
            nested.makeCurrent()
            return nested
        }

        /**
         * Runs block while readObserver sees its reads and returns the block's result. A matching
         * thread-owned MutableSnapshot is reused in place; otherwise a temporary snapshot is made
         * for the call.
         */
        @JvmStatic
        fun observeReads(readObserver: ReadObserver, block: Function0<*>): Any? {
            val current: Snapshot? = SnapshotIds.threadSnapshot.get() as Snapshot?
            if (current is MutableSnapshot) {
                // In the fast path the new observer is merged with the existing one. The finally
                // block puts both observers back even if block throws.
                if (current.threadId == NodeInvalidator.currentSnapshotId()) {
                    val previousRead = current.readObserver
                    val previousWrite = current.writeObserver
                    try {
                        current.readObserver = SnapshotIds.mergeReadObserver(readObserver, previousRead, true)
                        current.writeObserver = previousWrite
                        return block.invoke()
                    } finally {
                        current.readObserver = previousRead
                        current.writeObserver = previousWrite
                    }
                }
            }
            val observing: Snapshot
            // A non-writable current snapshot supplies a nested snapshot. Otherwise a new
            // MutableSnapshot is created, with the current snapshot as its parent when it is a
            // WritableSnapshot and no parent otherwise.
            if (current != null && current !is WritableSnapshot) {
                observing = current.takeNestedSnapshot(readObserver)
            } else {
                observing = MutableSnapshot(if (current is WritableSnapshot) current else null, readObserver, null, true, false)
            }
            // The inner finally makes the previous snapshot current again before the outer finally
            // disposes the temporary one, and both run when block throws.
            val result: Any? = try {
                val previous: Snapshot = observing.makeCurrent()
                try {
                    block.invoke()
                } finally {
                    Snapshot.restoreCurrent(previous)
                }
            } finally {
                observing.dispose()
            }
            return result
        }

        /**
         * The inspector passed with the element is an OffsetInspector built with 16.
         */
        @JvmStatic
        fun offsetModifier(modifier: UiModifier, x: Float, y: Float): UiModifier {
            return modifier.then(OffsetModifierElement(x, y, OffsetInspector(16)))
        }

        /**
         * Bit 1 of mask zeroes x and bit 2 zeroes y before delegating. Example: mask 3 with (5, 7)
         * gives an offset of (0, 0).
         */
        @JvmStatic
        fun offsetModifier(modifier: UiModifier, x: Float, y: Float, mask: Int): UiModifier {
            var x: Float = x
            var y: Float = y
            if ((mask and 1) != 0) {
                x = 0.0f
            }
            if ((mask and 2) != 0) {
                y = 0.0f
            }
            return offsetModifier(modifier, x, y)
        }

        /**
         * Same locked load, merge and save cycle as persistAppEvent, but for every key held in
         * eventsToPersist.
         */
        @JvmStatic
        @Synchronized
        fun persistEvents(eventsToPersist: ViewHolder?) {
            if (ExceptionGuard.isDisabled(AppUtils2::class.java)) {
                return
            }
            try {
                val events: PersistedEvents = PersistedEventStore.load()
                // A null eventsToPersist throws here and is passed to ExceptionGuard, so nothing
                // is saved.
                for (pair in eventsToPersist!!.getStateKeys() as Set<AccessTokenAppIdPair>) {
                    // A key without a session throws before the save, so none of the events
                    // gathered by this call is written.
                    val appEvents: AppEventList = eventsToPersist.getSession(pair)
                        ?: throw IllegalStateException("Required value was null.")
                    events.addEvents(pair, appEvents.toList())
                }
                PersistedEventStore.save(events)
            } catch (e: Throwable) {
                ExceptionGuard.handleThrowable(AppUtils2::class.java, e)
            }
        }
    }
}
