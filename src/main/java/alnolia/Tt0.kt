/*
 * Static helpers for an Android app, many of them composables that drive a ComposerImpl directly.
 * Each composable opens a restart group with a fixed key and folds per-parameter change results
 * into a dirty bit mask. It then either skips to the group end or emits nodes, and finally stores
 * a restart lambda in the scope returned by endRestartGroup, so the runtime can run it again with
 * the same arguments. Every layout node is emitted by the same sequence: startReusableNode,
 * createNode or useNode, the node updates, then end(true), so group starts and ends must stay
 * balanced when code is moved. The class instance only turns a direction code into an off-screen X
 * offset for a child view. The remaining helpers cover rememberSaveable with a saveable registry,
 * TextView baselines and line spacing, JSON write modes, ActionMode callback wrapping, URL
 * launching, flow fusing and text layout parameters.
 */
package alnolia

import android.content.Context
import android.content.Intent
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.LayoutDirection
import app.obrevik.vpn.domain.model.PayWallLogos
import app.obrevik.vpn.domain.model.ReviewerLogoItem
import app.obrevik.vpn.presentation.screens.main.profile.components.HideSheetAction
import java.lang.reflect.Method
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.serialization.json.internal.WriteMode
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import okhttp3.Headers

/**
 * Holds a direction code fixed at construction. goneX turns that code into a horizontal offset one
 * parent width away from the child's current translation, and goneY leaves vertical translation
 * untouched.
 */
class UiHelpers(
    @JvmField val direction: Int
) : ViewOffsetProvider {
    /**
     * Returns the current translationY unchanged, so a child moved with these offsets only travels
     * horizontally.
     */
    override fun goneY(parent: ViewGroup, child: View): Float = child.translationY

    /**
     * Every branch adds or subtracts exactly parent.width from the current translationX. Codes 0
     * and 2 ignore layout direction: 0 subtracts and 2 adds. Code 1 and any other code both test
     * whether the parent's layoutDirection is 1, in opposite senses. Example with width 400 and
     * translationX 10: code 1 gives 410 when layoutDirection is 1 and -390 otherwise, while code 3
     * gives -390 and 410 for the same two cases.
     */
    override fun goneX(parent: ViewGroup, child: View): Float = when (direction) {
        0 -> child.translationX - parent.width
        1 -> {
            if (parent.layoutDirection == 1) {
                child.translationX + parent.width
            } else {
                child.translationX - parent.width
            }
        }
        2 -> child.translationX + parent.width
        else -> {
            // Mirror of the code-1 branch: the same layoutDirection test picks the opposite sign.
            if (parent.layoutDirection == 1) {
                child.translationX - parent.width
            } else {
                child.translationX + parent.width
            }
        }
    }

    companion object {
        @JvmField
        val removedTaskMarker = ServerFavouriteMarker("REMOVED_TASK", 2)
        @JvmField
        val closedEmptyMarker = ServerFavouriteMarker("CLOSED_EMPTY", 2)
        @JvmField
        val noOwnerMarker = ServerFavouriteMarker("NO_OWNER", 2)
        @JvmField
        var reflectedMethod: Method? = null
        @JvmField
        var initialized: Boolean = false
        @JvmField
        val lock = Any()

        // Changes of kind 2 are skipped; the first other change decides by the event's input source.
        @JvmStatic
        fun isTouchOnly(event: InputEventHolder): Boolean {
            for (evt in event.events) {
                if (evt.kind != 2) {
                    val androidEvent = event.event()
                    // A holder that yields no event gives false. Otherwise the result is true only
                    // if isFromSource reports at least one of the two source codes.
                    return androidEvent != null && (
                        androidEvent.isFromSource(8194) ||
                            androidEvent.isFromSource(1048584)
                        )
                }
            }
            // Reached when the change list is empty or every entry has kind 2, so such input
            // counts as true without ever calling event().
            return true
        }

        /**
         * Produces a new random UUID string in the standard 36-character hyphenated form on every
         * call; nothing is cached.
         */
        @JvmStatic
        fun randomUuid(): String = UUID.randomUUID().toString()

        /**
         * Hands a URL to whichever activity handles ACTION_VIEW. Failures are logged rather than
         * thrown, so callers get no signal when nothing opened.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String) {
            // Empty or whitespace-only input returns before parsing, so no intent is built for it.
            if (url.isBlank()) return

            // Trimming first keeps leading or trailing spaces from stored or typed text out of the
            // parsed Uri.
            val uri = Uri.parse(url.trim())
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as
                    // an application context, where startActivity would otherwise throw.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                // Catches ActivityNotFoundException when no app handles the scheme, and any other
                // exception from startActivity; the log entry is the only trace.
                Log.e("UrlLauncher", "No app can open $uri", e)
            }
        }

        /**
         * Variant that takes an explicit saver. The inputs array is copied so later writes by the
         * caller cannot alter what the holder compares against. defaults is passed as 0, so saver
         * must be non-null or rememberSaveableImpl fails at saver!!.
         */
        @JvmStatic
        fun rememberSaveableWithSaver(
            inputs: Array<Any?>,
            saver: Saver?,
            init: Function0<Any?>,
            composer: Composer,
            changed: Int
        ): Any? {
            // Builds the implementation's change int: 0x180 is always set, and the caller's bits
            // are shifted up three places and masked to 0x1c00. Example: changed 0x30 shifts to
            // 0x180, which the mask drops, leaving 0x180. Changed 0x200 shifts to 0x1000, which
            // survives the mask, giving 0x1180.
            return rememberSaveableImpl(
                inputs.copyOf(),
                saver,
                init,
                composer,
                0x180 or ((changed shl 3) and 0x1c00),
                0
            )
        }

        /**
         * Returns the remembered value for the current call site. On first composition it restores
         * the value from the saveable registry. It keeps a SaveableHolder in one slot and a
         * SaveableHolderUpdater in the next, and the updater is handed to Effects.sideEffect on
         * every pass.
         */
        @JvmStatic
        fun rememberSaveableImpl(
            inputs: Array<Any?>,
            saver: Saver?,
            init: Function0<Any?>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): Any? {
            // Bit 2 of defaults selects the auto saver. With the bit clear the saver argument is
            // required, and a null one throws NullPointerException here.
            val actualSaver: Saver = if ((defaults and 2) != 0) {
                SaverDefaults.autoSaver
            } else {
                saver!!
            }
            val composerImpl = composer as ComposerImpl
            // The registry key is the compound key hash written in base 36, so it depends on this
            // call site's position in the composition rather than on any name.
            val key = composerImpl.compoundKeyHash.toString(36)
            // A missing registry local yields null; restoring is then skipped, and the change
            // checks below compare against null.
            val registry = composerImpl.consume(SaveableRegistryLocals.localRegistry) as SaveableStateRegistry?
            var remembered = composerImpl.rememberedValue()
            var value: Any? = null
            val empty = ComposerCompanion.Empty
            // Runs only on the first composition at this slot. A value stored under the key is
            // passed through the saver's restore, and init runs when nothing was stored or restore
            // returned null.
            if (remembered === empty) {
                val stored: Any?
                val restored = if (registry != null && registry.consumeRestored(key).also { stored = it } != null) {
                    actualSaver.restore(stored)
                } else {
                    null
                }
                val initial = restored ?: init.invoke()
                val newHolder = SaveableHolder(actualSaver, registry, key, initial, inputs)
                composerImpl.updateRememberedValue(newHolder)
                remembered = newHolder
            }
            val holder = remembered as SaveableHolder
            // A held value is reused only while the inputs array matches the holder's inputs
            // element by element. Any difference, or a null held value, falls through to init,
            // which produces a fresh value on that pass.
            if (inputs.contentEquals(holder.inputs)) {
                value = holder.value
            }
            if (value == null) {
                value = init.invoke()
            }
            // The outer non-short-circuit or makes every changed and changedInstance call run on
            // each pass, which keeps their slot reads in the same order every time. For the saver,
            // a caller slot of 0x20 counts as changed outright. 0x10 counts as unchanged because
            // 0x10 xor 0x30 is 32, not above it. 0 means uncertain, so the saver is compared by
            // instance.
            val inputsChanged = composerImpl.changedInstance(holder) or
                ((((changed and 0x70) xor 0x30) > 32 && composerImpl.changedInstance(actualSaver)) ||
                    (changed and 0x30) == 32) or
                composerImpl.changedInstance(registry) or composerImpl.changed(key) or
                composerImpl.changedInstance(value) or composerImpl.changedInstance(inputs)
            // This second rememberedValue call reads the slot after the holder. It holds the
            // updater from an earlier pass, or Empty on the first.
            var update = composerImpl.rememberedValue()
            val result: Any?
            if (!inputsChanged && update !== empty) {
                result = value
            } else {
                result = value
                val updater = SaveableHolderUpdater(holder, actualSaver, registry, key, result, inputs)
                composerImpl.updateRememberedValue(updater)
                update = updater
            }
            // Whichever updater sits in the slot is passed to sideEffect on every composition, not
            // only when it was replaced.
            Effects.sideEffect(update as Function0<*>, composer)
            return result
        }

        /**
         * Convenience form using the auto saver. 3456 (0xd80) is the fixed change int, so its
         * saver slot reads as 0 and the saver is compared by instance on each pass.
         */
        @JvmStatic
        fun rememberSaveable(inputs: Array<Any?>, init: Function0<Any?>, composer: Composer): Any? {
            val inputsCopy = inputs.copyOf()
            val saver = SaverDefaults.autoSaver
            return rememberSaveableImpl(inputsCopy, saver, init, composer, 3456, 0)
        }

        /**
         * Sets the distance from the view's top to the first baseline. From API 28 the platform
         * call is used; below that only the top padding is adjusted.
         */
        @JvmStatic
        fun setFirstBaselineToTopHeight(view: TextView, height: Int) {
            Checks.checkNonNegative(height)
            if (Build.VERSION.SDK_INT >= 28) {
                ApiCompat.setFirstBaselineToTopHeight(view, height)
                return
            }

            // Font metrics top and ascent are negative offsets above the baseline.
            // includeFontPadding selects top, which reaches higher, so the padding accounts for
            // the space the view already reserves.
            val metrics = view.paint.fontMetricsInt
            val ascent = if (view.includeFontPadding) metrics.top else metrics.ascent
            // Padding changes only when the requested height exceeds the font's own extent.
            // Example: ascent -20 and height 32 give top padding 12. Height 18 leaves the padding
            // as it was, since padding cannot make the gap smaller than the font needs.
            if (height > abs(ascent)) {
                view.setPadding(
                    view.paddingLeft,
                    height + ascent,
                    view.paddingRight,
                    view.paddingBottom
                )
            }
        }

        /**
         * Bottom counterpart, with no API branch. Descent and bottom are positive offsets below
         * the baseline, and the bottom padding becomes height minus that value when height is
         * larger. Example: descent 6 and height 16 set bottom padding 10; height 5 leaves it
         * unchanged.
         */
        @JvmStatic
        fun setLastBaselineToBottomHeight(view: TextView, height: Int) {
            Checks.checkNonNegative(height)
            val metrics = view.paint.fontMetricsInt
            val descent = if (view.includeFontPadding) metrics.bottom else metrics.descent
            if (height > abs(descent)) {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    height - descent
                )
            }
        }

        /**
         * Makes each line take height pixels by adding the difference from the font's interline
         * spacing as extra spacing with multiplier 1. Example: spacing 19 and height 24 add 5,
         * while height 16 adds -3 and shrinks lines. Equal values skip the call, so the existing
         * spacing is kept.
         */
        @JvmStatic
        fun setLineHeightPx(view: TextView, height: Int) {
            Checks.checkNonNegative(height)
            val currentHeight = view.paint.getFontMetricsInt(null)
            if (height != currentHeight) {
                view.setLineSpacing((height - currentHeight).toFloat(), 1.0f)
            }
        }

        /**
         * Wraps block in a new PointerInputModifier on every call; nothing is remembered here, so
         * callers own any caching.
         */
        @JvmStatic
        fun pointerInputModifier(block: Function2<Any?, Any?, Any?>): UiModifier {
            return PointerInputModifier(block)
        }

        /**
         * Formats a debug label from the class name and identity hash. Anonymous classes have an
         * empty simple name, so the full binary name is used instead. The hash is written in hex,
         * zero-padded to at least seven digits: identity hash 0xabc on a class Foo gives
         * Foo@0000abc.
         */
        @JvmStatic
        fun objectIdentityString(obj: Any): String {
            val className = if (obj.javaClass.isAnonymousClass) {
                obj.javaClass.name
            } else {
                obj.javaClass.simpleName
            }
            return "$className@${String.format("%07x", System.identityHashCode(obj))}"
        }

        /**
         * Chooses the JSON write mode from the descriptor kind, checked in order: any polymorphic
         * kind first, then list, then map. Every other kind, including classes and objects, falls
         * back to OBJ.
         */
        @JvmStatic
        fun writeModeFor(json: JsonFormat, desc: Descriptor): WriteMode {
            val kind = desc.kind
            if (kind is PolymorphicKind) {
                return WriteMode.POLY_OBJ
            }
            if (kind == StructureKinds.list) {
                return WriteMode.LIST
            }
            if (kind == StructureKinds.map) {
                // Map keys are first reduced through carrierDescriptor, so an inline class around
                // a String counts as a string key rather than a structure.
                val keyDescriptor = carrierDescriptor(desc.getElementDescriptor(0), json.serializersModule)
                val keyKind = keyDescriptor.kind
                // Only primitive or enum keys are accepted for MAP. Any other key kind, such as a
                // class key, throws the exception built by invalidKeyKind.
                if (keyKind !is PrimitiveKind && keyKind != EnumKinds.instance) {
                    throw ComposeSupport.invalidKeyKind(keyDescriptor)
                }
                return WriteMode.MAP
            }
            return WriteMode.OBJ
        }

        /**
         * Reverses wrapCallback. From API 26 a CallbackAdapter is replaced by the callback it
         * holds; any other value, null included, is returned as given.
         */
        @JvmStatic
        fun unwrapCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is CallbackAdapter && Build.VERSION.SDK_INT >= 26) {
                callback.function
            } else {
                callback
            }
        }

        /**
         * Wraps an ActionMode callback together with its TextView, only on API 26 and 27. Null
         * stays null and an existing CallbackAdapter is returned as is, so repeated calls never
         * nest adapters.
         */
        @JvmStatic
        fun wrapCallback(
            callback: ActionMode.Callback?,
            view: TextView
        ): ActionMode.Callback? {
            val sdkInt = Build.VERSION.SDK_INT
            return if (sdkInt >= 26 && sdkInt <= 27 && callback !is CallbackAdapter && callback != null) {
                CallbackAdapter(callback, view)
            } else {
                callback
            }
        }

        /**
         * Restart group keyed -72248352 around a single call that receives hostState and
         * SnackbarSingletons.content.
         */
        @JvmStatic
        fun snackbarHostContent(hostState: androidx.compose.material3.K, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-72248352)
            // hostState is not compared here, so skipping relies entirely on the caller's bits.
            // (changed and 3) == 2 means the force bit is clear and the caller marked the
            // parameter unchanged: changed 2 can skip, while 4 or 3 always runs.
            if ((changed and 3) == 2 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                androidx.compose.material3.f.i(hostState, null, SnackbarSingletons.content, composerImpl, 390, 2)
            }
            // When a restart scope is returned, the stored block lets the runtime call this
            // function again with the same hostState and changed.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = HostStateRestart(changed, 2, hostState)
            }
        }

        /**
         * Pairs a stroke width with a single-colour brush. color is the packed Long colour value
         * and is not checked.
         */
        @JvmStatic
        fun borderStroke(color: Long, width: Float): BorderStrokeSpec {
            return BorderStrokeSpec(width, SolidBrush(color))
        }

        /**
         * Centres an asynchronously loaded image inside a box that fills the available height. The
         * image request is built from url, and name, the remembered click adapter and a centre
         * alignment go to the same asyncImage call.
         */
        @JvmStatic
        fun logoImage(
            url: String,
            name: String,
            onClick: Function0<*>,
            modifier: UiModifier,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1610883330)
            // Each of the four parameters adds 4 when the composer reports it changed and the
            // lower bit of its slot otherwise. Example: with changed 0 and nothing different the
            // result is 2|16|128|1024 = 1170; a new url alone makes it 1172.
            val dirty = changed or (if (composerImpl.changed(url)) 4 else 2) or
                (if (composerImpl.changed(name)) 32 else 16) or
                (if (composerImpl.changedInstance(onClick)) 256 else 128) or
                (if (composerImpl.changed(modifier)) 2048 else 1024)
            // 0x493 keeps the force bit plus the unchanged bit of each slot, so 1170 means no
            // parameter changed and nothing forced a recomposition. 1170 skips, while 1172 (new
            // url) masks to 1168 and recomposes.
            if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                // The caller's modifier comes first and fillMaxHeight is appended after it, so the
                // caller's sizing is applied before the height fill.
                val boxModifier = modifier.then(Sizing.fillMaxHeight)
                val center = Alignments.center
                val measurePolicy = BoxLayouts.boxMeasurePolicy(center, false)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, boxModifier)
                val factory = androidx.compose.ui.node.d.b
                // A node is created while inserting and reused otherwise. Then the measure policy,
                // local map, key hash, reconcile step and materialized modifier are applied in a
                // fixed order, the same order every layout node in this class uses.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, measurePolicy, androidx.compose.ui.node.d.f)
                ComposeSupport.updateNode(composerImpl, localMap, androidx.compose.ui.node.d.e)
                ComposeSupport.updateHash(composerImpl, keyHash, androidx.compose.ui.node.d.g)
                ComposeSupport.reconcileNode(composerImpl, androidx.compose.ui.node.d.h_2)
                ComposeSupport.updateNode(composerImpl, materialized, androidx.compose.ui.node.d.d)
                // The request builder takes its Context from the composition local. url becomes
                // the request data, and the Headers builder set on the request is then given a
                // User-Agent name with a mobile browser value.
                val requestBuilder = ImageRequestBuilder(
                    composerImpl.consume(AndroidCompositionLocals_androidKt.b) as Context
                )
                requestBuilder.data = url
                val headers = Headers.Builder()
                requestBuilder.headers = headers
                headers.a(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                )
                requestBuilder.prepare()
                val request = requestBuilder.build()
                val imageModifier = LayoutModifiers.paddingSymmetric(
                    Sizing.fillMaxWidth(EmptyModifier.instance, 1.0f),
                    16f,
                    12f
                )
                composerImpl.startReplaceGroup(5004770)
                // (dirty and 0x380) == 256 means the onClick slot reported a new instance. Only
                // then, or on the first pass, is the adapter rebuilt, so a stable onClick keeps
                // one remembered adapter across recompositions.
                val onClickChanged = (dirty and 0x380) == 256
                var clickHandler = composerImpl.rememberedValue()
                if (onClickChanged || clickHandler === ComposerCompanion.Empty) {
                    clickHandler = ClickCallbackAdapter(onClick, 0)
                    composerImpl.updateRememberedValue(clickHandler)
                }
                // The remembered adapter is passed to asyncImage as its fifth argument, wrapped in
                // FunctionWrapper. brandLogosGrid supplies an action built from a URL and its
                // failed-URL state as onClick.
                val onSuccess = clickHandler as Function1<*, *>
                composerImpl.end(false)
                composerImpl.startReplaceableGroup(1693837359)
                val transform = ComposeExtras.defaultTransform
                val imageLoader = ComposeSupport.imageLoader(ImageLoaderLocals.local, composerImpl)
                // This arithmetic reduces to (dirty and 0x70) plus fixed bits, and imageFlags
                // below reduces to (dirty and 0x70) or 0x180180, so only the name slot's change
                // bits reach asyncImage. Example: an unchanged name contributes 16, making
                // imageFlags 0x180190.
                val flags = ((((dirty and 0x70) or 0x180) and 0x70) or 0x248e08)
                composerImpl.startReplaceableGroup(-1481548872)
                val source = AsyncImageSource(request, transform, imageLoader)
                val wrapped = if (onSuccess != null) FunctionWrapper(8, onSuccess) else null
                val imageFlags = (flags and 0x70) or 0x180180
                ComposeHelpers.asyncImage(
                    source,
                    name,
                    imageModifier,
                    coil.compose.b.y,
                    wrapped,
                    center,
                    ContentScales.fit,
                    composerImpl,
                    imageFlags,
                    0
                )
                GroupEnds.endGroups(composerImpl, false, false, true)
            }
            // The restart block receives the original changed value, not dirty, so a re-run
            // repeats the parameter comparisons itself.
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = LogoImageRestart(url, name, onClick, modifier, changed, 3)
            }
        }

        /**
         * Shows logos as a rounded, bordered card made of rows of equal-width cells. It leaves out
         * logos whose URL is blank or already recorded in a remembered set of failed URLs. Each
         * cell is a logoImage whose callback is an action built from its URL and that set.
         * Separators are drawn between rows and between cells.
         */
        @JvmStatic
        fun brandLogosGrid(logos: PayWallLogos, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1656531102)
            // Only logos is compared. With changed 0 and an unchanged instance the value is 2,
            // which passes the (... and 3) == 2 test, so the whole grid can skip.
            if ((((if (composerImpl.changedInstance(logos)) 4 else 2) or changed) and 3) == 2 &&
                composerImpl.isSkipping()
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                Log.d("BrandLogosGrid", "Logos: $logos")
                composerImpl.startReplaceGroup(1849434622)
                // A state object holding an empty set is created once per call site and then
                // reused; the filter below reads its current value on every pass.
                var failedState = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (failedState === empty) {
                    failedState = androidx.compose.runtime.h.f(emptySet<String>())
                    composerImpl.updateRememberedValue(failedState)
                }
                val failedUrls: ValueState = failedState as MutableValueState
                composerImpl.end(false)
                // A logo is kept only if its url is non-blank and not in the failed set. Example:
                // three logos, one with a blank url, leave two visible.
                val visible = ArrayList<ReviewerLogoItem>()
                for (item in logos.logos) {
                    if (!item.url.isBlank() && !(failedUrls.value as Set<*>).contains(item.url)) {
                        visible.add(item)
                    }
                }
                // Exactly three visible logos stay together in one row. Every other count,
                // including one, two or four, goes through the collections helper called with 2
                // and 2.
                val rows: Iterable<List<ReviewerLogoItem>> = if (visible.size == 3) {
                    listOf(visible)
                } else {
                    kotlin.collections.d.c0(visible, 2, 2)
                }
                val rowPairs = rows.map { row -> row.map { item -> Pair(item.url, item.name) } }
                // With nothing to show, no layout node is emitted. The restart group is closed
                // early and its block is built with third argument 0, while the normal path below
                // uses 1.
                if (rowPairs.isEmpty()) {
                    val scope = composerImpl.endRestartGroup()
                    if (scope != null) {
                        scope.block = BrandLogosRestart(logos, changed, 0)
                        return
                    }
                    return
                }
                // Tablets get 44 of horizontal padding around the card; phones get none.
                val horizontalPadding = if (ComposeSupport.isTablet(composerImpl)) 44f else 0f
                val base = EmptyModifier.instance
                val gridWidth = Sizing.fillMaxWidth(
                    LayoutModifiers.paddingSymmetricDefault(base, horizontalPadding, 0f, 2),
                    1.0f
                )
                val cornerRadius = 12f
                val clipped = Clipping.clip(gridWidth, Shapes.roundedCorner(cornerRadius))
                val borderWidth = 0.5f
                val colorsLocal = AppThemeLocals.localColors
                // Modifier order matters. Width and padding come first, then a 12-radius clip,
                // then a 0.5 divider-coloured border with the same corners, then the card
                // background. The background is drawn with a rectangle shape, so the earlier clip
                // is what rounds it.
                val gridModifier = ComposeSupport.background(
                    ComposeExtras.border(
                        clipped,
                        borderWidth,
                        (composerImpl.consume(colorsLocal) as AppColors).divider(),
                        Shapes.roundedCorner(cornerRadius)
                    ),
                    (composerImpl.consume(colorsLocal) as AppColors).cardBackground(),
                    ComposeExtras.rectangleShape
                )
                // The card is a column, so rows stack from the top in list order.
                val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, gridModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, columnPolicy, androidx.compose.ui.node.d.f)
                ComposeSupport.updateNode(composerImpl, localMap, androidx.compose.ui.node.d.e)
                ComposeSupport.updateHash(composerImpl, keyHash, androidx.compose.ui.node.d.g)
                ComposeSupport.reconcileNode(composerImpl, androidx.compose.ui.node.d.h_2)
                ComposeSupport.updateNode(composerImpl, materialized, androidx.compose.ui.node.d.d)
                composerImpl.startReplaceGroup(229233991)
                // Rows after the first are preceded by a call given the 0.5 width and the divider
                // colour, so n rows get n minus 1 horizontal separators.
                rowPairs.forEachIndexed { rowIndex, row ->
                    composerImpl.startReplaceGroup(229234734)
                    if (rowIndex > 0) {
                        androidx.compose.material3.f.e(
                            null,
                            borderWidth,
                            (composerImpl.consume(AppThemeLocals.localColors) as AppColors).divider(),
                            composerImpl,
                            48,
                            1
                        )
                    }
                    composerImpl.end(false)
                    // Each row fills the width at a fixed height of 90, laid out from the start
                    // with top alignment.
                    val rowModifier = Sizing.height(Sizing.fillMaxWidth(base, 1.0f), 90f)
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, Alignments.top, composerImpl, 0)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocalMap = composerImpl.currentCompositionLocalMap()
                    val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
                    val rowFactory = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(rowFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeSupport.updateNode(composerImpl, rowPolicy, androidx.compose.ui.node.d.f)
                    ComposeSupport.updateNode(composerImpl, rowLocalMap, androidx.compose.ui.node.d.e)
                    ComposeSupport.updateHash(composerImpl, rowKeyHash, androidx.compose.ui.node.d.g)
                    ComposeSupport.reconcileNode(composerImpl, androidx.compose.ui.node.d.h_2)
                    ComposeSupport.updateNode(composerImpl, rowMaterialized, androidx.compose.ui.node.d.d)
                    composerImpl.startReplaceGroup(709058781)
                    // Cells after the first get a verticalDivider before them; one row of three
                    // cells therefore has two dividers.
                    row.forEachIndexed { cellIndex, pair ->
                        val (url, name) = pair
                        composerImpl.startReplaceGroup(709060503)
                        if (cellIndex > 0) {
                            verticalDivider(composerImpl, 0)
                        }
                        composerImpl.end(false)
                        composerImpl.startReplaceGroup(-1633490746)
                        // The URL-bound action is rebuilt when this cell's url differs from the
                        // previous pass or the slot is empty. A cell that starts showing another
                        // logo therefore gets an action for its new URL.
                        val urlChanged = composerImpl.changed(url)
                        var failureAction = composerImpl.rememberedValue()
                        if (urlChanged || failureAction === empty) {
                            failureAction = UrlStateAction(8, url, failedUrls)
                            composerImpl.updateRememberedValue(failureAction)
                        }
                        val onImageClick = failureAction as Function0<*>
                        composerImpl.end(false)
                        if (!(1.0f > 0.0)) {
                            Errors.illegalArgument("invalid weight; must be greater than zero")
                        }
                        // Every cell gets weight 1 with fill, so cells split the row width left
                        // after the dividers equally: three cells each get a third of the width
                        // minus 1.
                        logoImage(url, name, onImageClick, WeightModifier(1.0f, true), composerImpl, 0)
                    }
                    composerImpl.end(false)
                    composerImpl.end(true)
                }
                composerImpl.end(false)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = BrandLogosRestart(logos, changed, 1)
            }
        }

        /**
         * java.util.concurrent.CancellationException has only a message constructor, so the cause
         * is attached with initCause. A null cause is accepted and leaves getCause returning null.
         */
        @JvmStatic
        fun cancellationException(message: String?, cause: Throwable?): CancellationException {
            val exception = CancellationException(message)
            exception.initCause(cause)
            return exception
        }

        /**
         * Renders AnnotatedText with click handling. A remembered state receives text layout
         * results, and a pointer handler built from that state and onClick is attached through
         * pointerInput keyed on onClick.
         */
        @JvmStatic
        fun clickableText(
            text: AnnotatedText,
            modifier: UiModifier,
            style: TextStyleSpec,
            softWrap: Boolean,
            overflow: Int,
            maxLines: Int,
            onTextLayout: Function1<*, *>,
            onClick: Function1<*, *>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-246609449)
            val dirtyText = changed or (if (composerImpl.changed(text)) 4 else 2)
            // Bit 2 of defaults means the caller left modifier at its default. Its change slot is
            // then fixed at 0x30, and when the body runs the modifier is replaced by
            // EmptyModifier.
            val modifierDefault = defaults and 2
            val dirtyModifier: Int
            var actualModifier: UiModifier
            if (modifierDefault != 0) {
                dirtyModifier = dirtyText or 0x30
                actualModifier = modifier
            } else {
                actualModifier = modifier
                dirtyModifier = dirtyText or (if (composerImpl.changed(modifier)) 32 else 16)
            }
            // 0x1b6c00 writes fixed bits into the slots of softWrap, overflow, maxLines and
            // onTextLayout instead of comparing them. onClick adds 8388608 for a new instance and
            // 4194304 otherwise.
            val dirty = dirtyModifier or (if (composerImpl.changed(style)) 256 else 128) or 0x1b6c00 or
                (if (composerImpl.changedInstance(onClick)) 8388608 else 4194304)
            var actualSoftWrap = softWrap
            var actualOverflow = overflow
            var actualMaxLines = maxLines
            val layoutCallback: Function1<*, *>
            // shouldExecute receives the force bit and whether any compared slot reported a
            // change. 0x492493 keeps the force bit and each slot's unchanged bit, and 4793490 is
            // 0x492492, the value when all of them read unchanged.
            if (composerImpl.shouldExecute(dirty and 1, (0x492493 and dirty) != 4793490)) {
                val base = EmptyModifier.instance
                if (modifierDefault != 0) {
                    actualModifier = base
                }
                // A default layout callback is remembered once per call site. In this branch it,
                // not the onTextLayout argument, is what the layout capture is built with and what
                // the restart block receives.
                var defaultLayout = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (defaultLayout === empty) {
                    defaultLayout = StaticLambda(25)
                    composerImpl.updateRememberedValue(defaultLayout)
                }
                layoutCallback = defaultLayout as Function1<*, *>
                // A state initialised to null is shared by the layout capture and the pointer
                // handler, so both refer to one holder across passes.
                var layoutState = composerImpl.rememberedValue()
                if (layoutState === empty) {
                    layoutState = androidx.compose.runtime.h.f(null)
                    composerImpl.updateRememberedValue(layoutState)
                }
                val layoutResult = layoutState as MutableValueState
                // The handler is rebuilt only when the onClick slot reads 8388608 or on first
                // composition, while the layout capture below is created once and kept.
                val onClickChanged = (0x1c00000 and dirty) == 8388608
                var pointerHandler = composerImpl.rememberedValue()
                if (onClickChanged || pointerHandler === empty) {
                    pointerHandler = ClickTextPointerHandler(layoutResult, onClick)
                    composerImpl.updateRememberedValue(pointerHandler)
                }
                val textModifier = actualModifier.then(
                    PointerInputs.pointerInput(base, onClick, pointerHandler as PointerInputEventHandler)
                )
                var layoutCapture = composerImpl.rememberedValue()
                if (layoutCapture === empty) {
                    layoutCapture = TextLayoutCapture(layoutResult, layoutCallback, 0)
                    composerImpl.updateRememberedValue(layoutCapture)
                }
                // basicText receives 1, true and Int.MAX_VALUE, the same values then stored in
                // actualOverflow, actualSoftWrap and actualMaxLines. The flag mask 0xe38e passes
                // the dirty bits of slots 0, 2 and 4 through unchanged.
                FoundationUtils.basicText(
                    text,
                    textModifier,
                    style,
                    layoutCapture as Function1<*, *>,
                    1,
                    true,
                    Int.MAX_VALUE,
                    0,
                    null,
                    composerImpl,
                    (dirty and 0xe38e) or 0x1b0000,
                    1920
                )
                // These assignments make the restart block re-enter with the values actually used,
                // not the ones the caller passed.
                actualOverflow = 1
                actualSoftWrap = true
                actualMaxLines = Int.MAX_VALUE
            } else {
                // When skipped, the caller's onTextLayout and the untouched softWrap, overflow and
                // maxLines are forwarded to the restart block.
                composerImpl.skipToGroupEnd()
                layoutCallback = onTextLayout
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = ClickableTextRestart(
                    text,
                    actualModifier,
                    style,
                    actualSoftWrap,
                    actualOverflow,
                    actualMaxLines,
                    layoutCallback,
                    onClick,
                    changed,
                    defaults
                )
            }
        }

        /**
         * Passes manager and content on to contextMenuArea. A slot is compared only when the
         * caller's bits for it are 0; any nonzero caller value is trusted as given.
         */
        @JvmStatic
        fun selectionMenuArea(
            manager: androidx.compose.foundation.text.selection.f,
            content: androidx.compose.runtime.internal.a,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(2080741862)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(manager)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
            }
            // dirty and 0x7e forwards both slots' bits without the force bit. Example: changed 0
            // with both arguments unchanged gives 2|16 = 18, which the 0x13 mask reads as
            // unchanged, so the group can skip.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                LayoutModifiers.contextMenuArea(manager, content, composerImpl, dirty and 0x7e)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SelectionAreaRestart(manager, content, changed, 1)
            }
        }

        /**
         * Bottom-sheet body. A shadowed circular close button aligned top-end calls onDismiss.
         * Below it, a panel with rounded top corners holds an icon and the title in a row, then a
         * full-width button that calls onDisconnect.
         */
        @JvmStatic
        fun disconnectSheet(
            title: String,
            onDismiss: Function0<*>,
            onDisconnect: Function0<*>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-124865003)
            // title and onDisconnect are compared only when the caller's bits for them are 0.
            // onDismiss is never compared, so the skip test below needs the caller to mark it
            // unchanged (0x10); with its slot at 0, bit 4 stays clear and the group always runs.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changed(title)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDisconnect)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val tablet = ComposeSupport.isTablet(composerImpl)
                val base = EmptyModifier.instance
                val columnModifier = Sizing.fillMaxWidth(base, 1.0f)
                val top = Arrangements.top
                val start = Alignments.start
                val columnPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                ComposeSupport.updateNode(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.d.e
                ComposeSupport.updateNode(composerImpl, localMap, setLocalMap)
                val setKeyHash = androidx.compose.ui.node.d.g
                ComposeSupport.updateHash(composerImpl, keyHash, setKeyHash)
                val reconcile = androidx.compose.ui.node.d.h_2
                ComposeSupport.reconcileNode(composerImpl, reconcile)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeSupport.updateNode(composerImpl, materialized, setModifier)
                val spacing = 8f
                val edge = 20f
                // A 40-size close button, padded with 20 and 8, clipped to a circle, filled with
                // the sheet background and given a shadow of 1 in the same circle.
                val closeModifier = Sizing.size(LayoutModifiers.paddingEdgesDefault(base, 0f, 0f, edge, spacing, 3), 40f)
                val circle = Shapes.circleShape
                val clippedClose = Clipping.clip(closeModifier, circle)
                val closeBackground = Palette.sheetBackground
                val rect = ComposeExtras.rectangleShape
                val shadowedClose = FoundationUtils.shadow(
                    ComposeSupport.background(clippedClose, closeBackground, rect),
                    1f,
                    circle,
                    false,
                    0L,
                    0L,
                    28
                )
                androidx.compose.material3.f.f(
                    onDismiss,
                    MiscUtils.align(Alignments.topEnd, shadowedClose),
                    false,
                    null,
                    null,
                    DisconnectSheetSingletons.closeIcon,
                    composerImpl,
                    196614,
                    28
                )
                val contentWidth = Sizing.fillMaxWidth(base, 1.0f)
                val topRadius = 10f
                // Only the two top corners are rounded (10, 10, 0, 0), so the bottom edge of the
                // panel stays square.
                val topRounded = Clipping.clip(contentWidth, Shapes.roundedCorners(topRadius, topRadius, 0f, 0f, 12))
                val colorsLocal = AppThemeLocals.localColors
                // Horizontal padding is 60 on tablets and 16 on phones, followed by a second
                // padding call given 16.
                val contentModifier = LayoutModifiers.paddingSymmetricDefault(
                    LayoutModifiers.paddingSymmetricDefault(
                        ComposeSupport.background(
                            topRounded,
                            (composerImpl.consume(colorsLocal) as AppColors).sheetBackground(),
                            rect
                        ),
                        if (tablet) 60f else 16f,
                        0f,
                        2
                    ),
                    0f,
                    16f,
                    1
                )
                val contentPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composerImpl, 0)
                val contentKeyHash = composerImpl.compoundKeyHash.hashCode()
                val contentLocalMap = composerImpl.currentCompositionLocalMap()
                val contentMaterialized = androidx.compose.ui.b.c(composerImpl, contentModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, contentPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, contentLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(contentKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, contentMaterialized, setModifier)
                val rowModifier = Sizing.fillMaxWidth(base, 1.0f)
                val centerVertically = Alignments.centerVertically
                // Icon and title are centred vertically within a full-width row. The 56-size icon
                // has no description and is followed by an 8 spacer.
                val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap()
                val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, rowPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, rowLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(rowKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, rowMaterialized, setModifier)
                Graphics.image(
                    PainterResources.painterResource(AppDrawables.ic_disconnected_protocol, composerImpl, 0),
                    null,
                    Sizing.size(base, 56f),
                    null,
                    null,
                    0f,
                    composerImpl,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x1b0,
                    120
                )
                Spacers.spacer(composerImpl, Sizing.width(base, spacing))
                val titleWeight = FontWeights.semiBold
                val titleSize = ComposeExtras.sp(15)
                val titleLineHeight = ComposeExtras.sp(20)
                val fontFamily = AppTypography.fontFamily
                // (dirty and 0xe) forwards title's change bits into the first slot of the text
                // call, the slot that receives title.
                androidx.compose.material3.U.b(
                    title, null, (composerImpl.consume(colorsLocal) as AppColors).textPrimary(), titleSize, null,
                    titleWeight, fontFamily, 0L, null, null, titleLineHeight, 0, false, 0, 0, null, null,
                    composerImpl, (dirty and 0xe) or 0x1b0c00, 6, 129938
                )
                composerImpl.end(true)
                // A 20 gap separates the row from the 50-high button with 12-radius corners.
                Spacers.spacer(composerImpl, Sizing.height(base, edge))
                val buttonModifier = Sizing.height(Sizing.fillMaxWidth(base, 1.0f), 50f)
                val buttonShape = Shapes.roundedCorner(12f)
                // ((dirty shr 6) and 0xe) moves onDisconnect's bits from slot 0x380 down to the
                // first slot, where the button call takes onDisconnect.
                androidx.compose.material3.f.a(
                    onDisconnect, buttonModifier, false, buttonShape,
                    ButtonColorDefaults.colors(Palette.buttonContainer, 0L, 0L, composerImpl, 14), null, null, null,
                    null, DisconnectSheetSingletons.buttonLabel, composerImpl, ((dirty shr 6) and 0xe) or 0x30000030, 484
                )
                // These two end(true) calls close the panel column and then the outer column; the
                // row was closed by the earlier end(true).
                composerImpl.end(true)
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DisconnectSheetRestart(changed, 9, title, onDismiss, onDisconnect)
            }
        }

        /**
         * Draws a 24-size radio drawable, chosen by selected, inside a 48-size circular clickable
         * box that calls onClick. contentDescription goes to the image, along with a semantics
         * block built from selected.
         */
        @JvmStatic
        fun radioIcon(
            selected: Boolean,
            onClick: Function0<*>,
            modifier: UiModifier,
            contentDescription: String,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1493233565)
            val dirtySelected = if ((changed and 6) == 0) {
                (if (composerImpl.changedBoolean(selected)) 4 else 2) or changed
            } else {
                changed
            }
            // modifier is never compared; its slot is always OR-ed with 0x180. In the executing
            // branch the caller's modifier is not used: the box is built from EmptyModifier, and
            // the restart block receives EmptyModifier.
            val dirtyClick = (if ((changed and 0x30) == 0) {
                dirtySelected or (if (composerImpl.changedInstance(onClick)) 32 else 16)
            } else {
                dirtySelected
            }) or 0x180
            val dirty = if ((changed and 0xc00) == 0) {
                dirtyClick or (if (composerImpl.changed(contentDescription)) 2048 else 1024)
            } else {
                dirtyClick
            }
            val actualModifier: UiModifier
            // 1170 (0x492) is the masked value when selected, onClick and contentDescription read
            // unchanged and the force bit is clear; the fixed 0x180 supplies modifier's part.
            if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                actualModifier = modifier
            } else {
                val iconRes = if (selected) AppDrawables.ic_radio_selected else AppDrawables.ic_radio_unselected
                val center = Alignments.center
                val base = EmptyModifier.instance
                val boxModifier = Clickables.clickable(
                    Clipping.clip(Sizing.size(base, 48f), Shapes.circleShape),
                    false,
                    null,
                    SemanticsRole(3),
                    onClick,
                    11
                )
                val measurePolicy = BoxLayouts.boxMeasurePolicy(center, false)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, boxModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, measurePolicy, androidx.compose.ui.node.d.f)
                ComposeSupport.updateNode(composerImpl, localMap, androidx.compose.ui.node.d.e)
                ComposeSupport.updateHash(composerImpl, keyHash, androidx.compose.ui.node.d.g)
                ComposeSupport.reconcileNode(composerImpl, androidx.compose.ui.node.d.h_2)
                ComposeSupport.updateNode(composerImpl, materialized, androidx.compose.ui.node.d.d)
                val painter = PainterResources.painterResource(iconRes, composerImpl, 0)
                val iconModifier = Sizing.size(base, 24f)
                composerImpl.startReplaceGroup(5004770)
                // (dirty and 0xe) == 4 means selected changed, so the semantics block is rebuilt
                // exactly when the checked state flips.
                val selectedChanged = (dirty and 0xe) == 4
                var semanticsBlock = composerImpl.rememberedValue()
                if (selectedChanged || semanticsBlock === ComposerCompanion.Empty) {
                    semanticsBlock = FlagLambda(selected, 4)
                    composerImpl.updateRememberedValue(semanticsBlock)
                }
                val semantics = semanticsBlock as Function1<*, *>
                composerImpl.end(false)
                // ((dirty shr 6) and 0x70) moves contentDescription's bits from slot 0x1c00 into
                // the second slot of the image call, which takes the description.
                Graphics.image(
                    painter,
                    contentDescription,
                    Semantics.semantics(iconModifier, false, semantics),
                    null,
                    null,
                    0f,
                    composerImpl,
                    androidx.compose.ui.graphics.painter.a.`$stable` or ((dirty shr 6) and 0x70),
                    120
                )
                composerImpl.end(true)
                actualModifier = base
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = RadioIconRestart(selected, onClick, actualModifier, contentDescription, changed)
            }
        }

        /**
         * Gives one lazy item its own pinnable state. The state is remembered per key and
         * pinnedItemList, its index is refreshed every pass and it follows the enclosing pinnable
         * parent. It is also handed to a disposable effect and provided to content through the
         * pinnable local.
         */
        @JvmStatic
        fun pinnableItem(
            key: Any?,
            index: Int,
            pinnedItemList: PinnedItemList,
            content: androidx.compose.runtime.internal.a,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(872548579)
            // Each slot is compared only when the caller left its bits at 0. index uses
            // changedInt, so the int is compared without boxing.
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(key)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInt(index)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(pinnedItemList)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 2048 else 1024)
            }
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // A new key or list replaces the remembered state. A changed index alone keeps the
                // same state and only updates its index field on the next line.
                val inputsChanged = composerImpl.changed(key) or composerImpl.changed(pinnedItemList)
                var remembered = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (inputsChanged || remembered === empty) {
                    remembered = PinnableItemState(key, pinnedItemList)
                    composerImpl.updateRememberedValue(remembered)
                }
                val itemState = remembered as PinnableItemState
                itemState.index = index
                val parentState = itemState.parentPinnableContainerState
                val localPinnable = androidx.compose.ui.layout.i.a
                val parent = composerImpl.consume(localPinnable) as PinnableItemState?
                val snapshot = SnapshotUtils.currentThreadSnapshot()
                val readObserver = snapshot?.readObserver()
                val previous = SnapshotUtils.makeCurrentNonObservable(snapshot)
                try {
                    // Parents are compared by identity. When the parent changes while this item is
                    // pinned (pinsCount above 0), the old handle is released and the new parent is
                    // pinned, so pins move with the item; an unpinned item only records the new
                    // parent.
                    if (parent !== parentState.value as PinnableItemState?) {
                        parentState.value = parent
                        if (itemState.pinsCount > 0) {
                            val handle = itemState.parentHandle
                            handle?.release()
                            parent?.pin()
                            itemState.parentHandle = parent
                        }
                    }
                } finally {
                    SnapshotUtils.restoreNonObservable(snapshot, previous, readObserver)
                }
                val stateChanged = composerImpl.changed(itemState)
                var disposable = composerImpl.rememberedValue()
                if (stateChanged || disposable === empty) {
                    disposable = DisposeLambda(itemState, 19)
                    composerImpl.updateRememberedValue(disposable)
                }
                // The disposable is rebuilt whenever itemState differs from the last pass, keeping
                // the effect tied to the current state object.
                Effects.disposableEffect(itemState, disposable as Function1<*, *>, composerImpl)
                // ((dirty shr 6) and 0x70) moves content's bits from slot 0x1c00 to the second
                // slot of provide, alongside the fixed 8.
                LocalProviders.provide(
                    localPinnable.provides(itemState),
                    content,
                    composerImpl,
                    ((dirty shr 6) and 0x70) or 8
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = PinnableItemRestart(key, index, pinnedItemList, content, changed)
            }
        }

        /**
         * Sheet holding a close button and an icon with a heading. Below them come a description
         * with one phrase in bold, a code field whose border turns to the error colour while
         * uiState.error is set, an optional error line, and a primary button given onLinkNow. The
         * field's Done handler is also built from onLinkNow.
         */
        @JvmStatic
        fun linkTvSheet(
            scope: ScopeHandle,
            sheetState: androidx.compose.material3.J,
            uiState: LinkTvUiState,
            onCodeChange: Function1<*, *>,
            onDismiss: Function0<*>,
            onLinkNow: Function0<*>,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-1049693196)
            // scope, sheetState and uiState are always compared. onDismiss and onLinkNow are
            // compared only when the caller's bits are 0. onCodeChange is neither compared nor
            // part of the skip mask.
            var dirty = (if (composerImpl.changedInstance(scope)) 4 else 2) or changed or
                (if (composerImpl.changed(sheetState)) 32 else 16) or
                (if (composerImpl.changed(uiState)) 256 else 128)
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(onLinkNow)) 131072 else 65536)
            }
            // 0x12493 keeps the force bit and the unchanged bit of slots 0, 1, 2, 4 and 5; 74898
            // (0x12492) is their value when all read unchanged.
            if ((0x12493 and dirty) == 74898 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val base = EmptyModifier.instance
                val columnModifier = Sizing.fillMaxWidth(base, 1.0f)
                val top = Arrangements.top
                val start = Alignments.start
                val columnPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                ComposeSupport.updateNode(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.d.e
                ComposeSupport.updateNode(composerImpl, localMap, setLocalMap)
                val setKeyHash = androidx.compose.ui.node.d.g
                ComposeSupport.updateHash(composerImpl, keyHash, setKeyHash)
                val reconcile = androidx.compose.ui.node.d.h_2
                ComposeSupport.reconcileNode(composerImpl, reconcile)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeSupport.updateNode(composerImpl, materialized, setModifier)
                composerImpl.startReplaceGroup(-1746271574)
                // The close action is rebuilt when scope differs by instance, when sheetState
                // reads changed (32 in slot 0x70) or when onDismiss reads changed (16384 in slot
                // 0xe000). The remembered action therefore holds the current scope, sheetState and
                // onDismiss.
                val dismissChanged = composerImpl.changedInstance(scope) or ((dirty and 0x70) == 32) or
                    ((dirty and 0xe000) == 16384)
                var dismissAction = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (dismissChanged || dismissAction === empty) {
                    dismissAction = HideSheetAction(scope, onDismiss, sheetState, 3)
                    composerImpl.updateRememberedValue(dismissAction)
                }
                val onClose = dismissAction as Function0<*>
                composerImpl.end(false)
                val edge = 20f
                val spacing = 8f
                val closeModifier = Sizing.size(LayoutModifiers.paddingEdgesDefault(base, 0f, 0f, edge, spacing, 3), 40f)
                val circle = Shapes.circleShape
                val clippedClose = Clipping.clip(closeModifier, circle)
                val sheetBackground = Palette.sheetBackground
                val rect = ComposeExtras.rectangleShape
                val shadowedClose = FoundationUtils.shadow(
                    ComposeSupport.background(clippedClose, sheetBackground, rect),
                    1f,
                    circle,
                    false,
                    0L,
                    0L,
                    28
                )
                // Unlike disconnectSheet, the close button here calls the remembered dismiss
                // action rather than onDismiss directly.
                androidx.compose.material3.f.f(
                    onClose,
                    MiscUtils.align(Alignments.topEnd, shadowedClose),
                    false,
                    null,
                    null,
                    LinkTvSheetSingletons.closeIcon,
                    composerImpl,
                    196608,
                    28
                )
                val contentWidth = Sizing.fillMaxWidth(base, 1.0f)
                val topRadius = 10f
                // All four sides get 16 of padding inside the rounded-top panel, and its children
                // are centred horizontally.
                val contentModifier = LayoutModifiers.paddingAll(
                    ComposeSupport.background(
                        Clipping.clip(contentWidth, Shapes.roundedCorners(topRadius, topRadius, 0f, 0f, 12)),
                        sheetBackground,
                        rect
                    ),
                    16f
                )
                val contentPolicy = ColumnLayouts.columnMeasurePolicy(top, Alignments.centerHorizontally, composerImpl, 48)
                val contentKeyHash = composerImpl.compoundKeyHash.hashCode()
                val contentLocalMap = composerImpl.currentCompositionLocalMap()
                val contentMaterialized = androidx.compose.ui.b.c(composerImpl, contentModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, contentPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, contentLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(contentKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, contentMaterialized, setModifier)
                val centerVertically = Alignments.centerVertically
                val rowModifier = Sizing.fillMaxWidth(base, 1.0f)
                val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
                val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap()
                val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, rowPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, rowLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(rowKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, rowMaterialized, setModifier)
                Graphics.image(
                    PainterResources.painterResource(AppDrawables.ic_manual_link_tv, composerImpl, 0),
                    null,
                    null,
                    null,
                    null,
                    0f,
                    composerImpl,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x30,
                    124
                )
                Spacers.spacer(composerImpl, Sizing.width(base, spacing))
                // A nested column stacks the heading, a 4 gap and the description to the right of
                // the icon.
                val textPolicy = ColumnLayouts.columnMeasurePolicy(top, start, composerImpl, 0)
                val textKeyHash = composerImpl.compoundKeyHash.hashCode()
                val textLocalMap = composerImpl.currentCompositionLocalMap()
                val textMaterialized = androidx.compose.ui.b.c(composerImpl, base)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, textPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, textLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(textKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, textMaterialized, setModifier)
                val heading = StringResources.stringResource(composerImpl, AppStrings.link_melmeza_tv_app)
                val colorsLocal = AppThemeLocals.localColors
                val headingColor = (composerImpl.consume(colorsLocal) as AppColors).textPrimary()
                val headingStyle = AppTypography.titleMedium.semiBold
                // One-element argument array, filled below with the digit_code_6 string before the
                // description is formatted.
                val formatArgs = arrayOfNulls<Any>(1)
                androidx.compose.material3.U.b(
                    heading, null, headingColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    headingStyle, composerImpl, 0, 0, 65530
                )
                val smallGap = 4f
                Spacers.spacer(composerImpl, Sizing.height(base, smallGap))
                composerImpl.startReplaceGroup(1932838514)
                val builder = AnnotatedTextBuilder()
                val descriptionId = AppStrings.link_tv_desc
                formatArgs[0] = StringResources.stringResource(composerImpl, AppStrings.digit_code_6)
                val description = StringResources.stringResourceFormatted(descriptionId, formatArgs, composerImpl)
                val highlight = StringResources.stringResource(composerImpl, AppStrings.digit_code_6)
                // The highlight is located with plain indexOf, so only its first occurrence is
                // bolded; highlightEnd is used only when the string was found.
                val highlightStart = description.indexOf(highlight)
                val highlightEnd = highlight.length + highlightStart
                composerImpl.startReplaceGroup(1932850888)
                // When found, the text is split around the match. The parts before and after use
                // the 12 normal-weight description style, and the match gets an inner bold style;
                // each pop closes one push. Example: description "Enter the ABC code" with
                // highlight "ABC" at index 10 gives "Enter the ", a bold "ABC", then " code".
                if (highlightStart != -1) {
                    val normalWeight = FontWeights.normal
                    val descriptionSize = ComposeExtras.sp(12)
                    val descriptionColor = (composerImpl.consume(colorsLocal) as AppColors).textDescription()
                    builder.pushStyle(
                        SpanStyleSpec(
                            descriptionColor, descriptionSize, normalWeight, null, null, null, null, 0L, null, null,
                            null, 0L, null, null, 65528
                        )
                    )
                    val before = description.substring(0, highlightStart)
                    builder.append(before)
                    val boldWeight = FontWeights.bold
                    val highlightColor = (composerImpl.consume(colorsLocal) as AppColors).textDescription()
                    builder.pushStyle(
                        SpanStyleSpec(
                            highlightColor, 0L, boldWeight, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65530
                        )
                    )
                    builder.append(highlight)
                    builder.pop()
                    val after = description.substring(highlightEnd)
                    builder.append(after)
                    builder.pop()
                } else {
                    // A description that lacks the highlight string is appended whole and
                    // unstyled, without any substring call.
                    builder.append(description)
                }
                composerImpl.end(false)
                val annotated = builder.toAnnotatedText()
                composerImpl.end(false)
                val normal = FontWeights.normal
                androidx.compose.material3.U.c(
                    annotated, null, 0L, ComposeExtras.sp(12), null, normal, null, 0L, null, null,
                    ComposeExtras.sp(16), 0, false, 0, 0, null, null, null, composerImpl, 199680, 6, 261078
                )
                // These end(true) calls close the text column and then the icon row.
                composerImpl.end(true)
                composerImpl.end(true)
                Spacers.spacer(composerImpl, Sizing.height(base, 12f))
                composerImpl.startReplaceGroup(1474132955)
                // An error turns the field border to the theme error colour; otherwise the colour
                // is transparent. Because it is drawn behind, switching colour does not change
                // layout.
                val borderColor: Long = if (uiState.error != null) {
                    (composerImpl.consume(colorsLocal) as AppColors).error()
                } else {
                    Palette.transparent
                }
                composerImpl.end(false)
                val fieldModifier = ComposeExtras.border(
                    ComposeSupport.background(
                        Sizing.fillMaxWidth(base, 1.0f),
                        (composerImpl.consume(colorsLocal) as AppColors).fieldBackground(),
                        Shapes.roundedCorner(spacing)
                    ),
                    0.5f,
                    (composerImpl.consume(colorsLocal) as AppColors).border(),
                    Shapes.roundedCorner(spacing)
                )
                composerImpl.startReplaceGroup(5004770)
                // The draw block is keyed on the packed colour value, so each switch between error
                // and normal rebuilds it once.
                val colorChanged = composerImpl.changedLong(borderColor)
                var drawBlock = composerImpl.rememberedValue()
                if (colorChanged || drawBlock === empty) {
                    drawBlock = ColorDrawLambda(borderColor, 4)
                    composerImpl.updateRememberedValue(drawBlock)
                }
                val drawBorder = drawBlock as Function1<*, *>
                composerImpl.end(false)
                val fieldWithBorder = Graphics.drawBehind(fieldModifier, drawBorder)
                val code = uiState.code
                val keyboardOptions = KeyboardOptionsSpec(1, 7, 115)
                composerImpl.startReplaceGroup(5004770)
                // The Done handler is rebuilt only when onLinkNow reads changed (131072 in slot
                // 0x70000) or on first composition.
                val linkChanged = (dirty and 0x70000) == 131072
                var doneAction = composerImpl.rememberedValue()
                if (linkChanged || doneAction === empty) {
                    doneAction = ClickCallbackAdapter(onLinkNow, 1)
                    composerImpl.updateRememberedValue(doneAction)
                }
                val onDone = doneAction as Function1<*, *>
                composerImpl.end(false)
                val keyboardActions = KeyboardActionsSpec(onDone, null, null, 62)
                val fieldStyle = AppTypography.bodyMedium.medium
                val transparent = Palette.transparent
                val fieldColors = androidx.compose.material3.Q.d(
                    (composerImpl.consume(colorsLocal) as AppColors).textPrimary(),
                    (composerImpl.consume(colorsLocal) as AppColors).textSecondary(),
                    transparent, transparent, 0L, 0L,
                    (composerImpl.consume(colorsLocal) as AppColors).cursor(),
                    transparent, transparent, 0L, 0L, 0L, 0L, 0L, composerImpl, 2147477196
                )
                composerImpl.startReplaceGroup(5004770)
                var codeChange = composerImpl.rememberedValue()
                // The code-change wrapper is created on the first pass only and keeps the
                // onCodeChange it captured then; a different lambda passed later does not replace
                // it.
                if (codeChange === empty) {
                    codeChange = FunctionWrapper(2, onCodeChange)
                    composerImpl.updateRememberedValue(codeChange)
                }
                val onValueChange = codeChange as Function1<*, *>
                composerImpl.end(false)
                androidx.compose.material3.S.a(
                    code, onValueChange, fieldWithBorder, false, false, fieldStyle, null,
                    LinkTvSheetSingletons.placeholder, null, null, null, null, null, false, null, keyboardOptions,
                    keyboardActions, true, 0, 0, null, null, fieldColors, composerImpl, 12582912, 12779520, 0, 3964760
                )
                composerImpl.startReplaceGroup(1474206298)
                // The error line appears only while uiState.error is non-null, preceded by a 4 gap
                // and given 8 of padding.
                if (uiState.error != null) {
                    Spacers.spacer(composerImpl, Sizing.height(base, smallGap))
                    val error = uiState.error
                    val errorColor = (composerImpl.consume(colorsLocal) as AppColors).error()
                    val errorStyle = AppTypography.labelSmall.regular
                    androidx.compose.material3.U.b(
                        error,
                        Sizing.fillMaxWidth(LayoutModifiers.paddingEdgesDefault(base, spacing, 0f, 0f, 0f, 14), 1.0f),
                        errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle,
                        composerImpl, 48, 0, 65528
                    )
                }
                composerImpl.end(false)
                Spacers.spacer(composerImpl, Sizing.height(base, edge))
                // ((dirty shr 12) and 0x70) brings onLinkNow's bits down from slot 0x70000 to 0x70
                // for the button call.
                AppButtons.primaryButton(
                    0f,
                    (dirty shr 12) and 0x70,
                    124,
                    composerImpl,
                    null,
                    null,
                    StringResources.stringResource(composerImpl, AppStrings.link_now),
                    onLinkNow,
                    false
                )
                Spacers.spacer(composerImpl, Sizing.height(base, 24f))
                composerImpl.end(true)
                composerImpl.end(true)
            }
            val restartScope = composerImpl.endRestartGroup()
            if (restartScope != null) {
                // The restart block uses the original changed, so the next pass repeats the
                // comparisons above.
                restartScope.block = LinkTvSheetRestart(
                    scope,
                    sheetState,
                    uiState,
                    onCodeChange,
                    onDismiss,
                    onLinkNow,
                    changed
                )
            }
        }

        @JvmStatic
        fun newMutex(): kotlinx.coroutines.sync.a {
            return kotlinx.coroutines.sync.a(false)
        }

        /**
         * Stacks three circle drawables and a diamond in a centred box sized by the caller's
         * modifier. Later images are drawn over earlier ones, so ic_paywall_topcircle3 is at the
         * bottom and the diamond on top.
         */
        @JvmStatic
        fun paywallTopGraphic(modifier: UiModifier, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1105279109)
            // modifier is not compared here. Skipping depends only on the caller's bits, where
            // (changed and 3) == 2 means not forced and marked unchanged.
            if ((changed and 3) == 2 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.center, false)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, modifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, measurePolicy, androidx.compose.ui.node.d.f)
                ComposeSupport.updateNode(composerImpl, localMap, androidx.compose.ui.node.d.e)
                ComposeSupport.updateHash(composerImpl, keyHash, androidx.compose.ui.node.d.g)
                ComposeSupport.reconcileNode(composerImpl, androidx.compose.ui.node.d.h_2)
                ComposeSupport.updateNode(composerImpl, materialized, androidx.compose.ui.node.d.d)
                val outerCircle = PainterResources.painterResource(AppDrawables.ic_paywall_topcircle3, composerImpl, 0)
                val stable = androidx.compose.ui.graphics.painter.a.`$stable`
                val imageFlags = stable or 0x30
                Graphics.image(outerCircle, "", null, null, null, 0f, composerImpl, imageFlags, 124)
                Graphics.image(
                    PainterResources.painterResource(AppDrawables.ic_paywall_topcircle2, composerImpl, 0),
                    "", null, null, null, 0f, composerImpl, imageFlags, 124
                )
                Graphics.image(
                    PainterResources.painterResource(AppDrawables.ic_paywall_topcircle1, composerImpl, 0),
                    "", null, null, null, 0f, composerImpl, imageFlags, 124
                )
                // Only the diamond gets padding, given 25, which shifts it within the shared
                // centre; all four images receive an empty description string.
                val diamondModifier = LayoutModifiers.paddingEdgesDefault(EmptyModifier.instance, 0f, 0f, 0f, 25f, 7)
                Graphics.image(
                    PainterResources.painterResource(AppDrawables.ic_paywall_topdiamond, composerImpl, 0),
                    "", diamondModifier, null, null, 0f, composerImpl, stable or 0x1b0, 120
                )
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = PaywallTopRestart(changed, 1, modifier)
            }
        }

        /**
         * Labelled text field inside a bordered, rounded box, followed by an error message when
         * isError is set. The border highlight depends on the error and valid flags. After the
         * body runs, the restart block records an EmptyModifier and singleLine true.
         */
        @JvmStatic
        fun labeledTextField(
            value: String,
            onValueChange: Function1<*, *>,
            label: String,
            isError: Boolean,
            isValid: Boolean,
            errorMessage: String?,
            modifier: UiModifier,
            keyboardOptions: KeyboardOptionsSpec,
            keyboardActions: KeyboardActionsSpec,
            visualTransformation: VisualTransformationSpec,
            trailingIcon: Function2<*, *, *>?,
            singleLine: Boolean,
            composer: Composer,
            changed: Int
        ) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(-316947538)
            // Seven parameters are compared, each adding its changed value or the lower bit of its
            // slot, and modifier's slot is fixed with 0x180000. onValueChange and keyboardOptions
            // take their bits only from changed, and trailingIcon and singleLine have no slot
            // here.
            val dirty = changed or (if (composerImpl.changed(value)) 4 else 2) or
                (if (composerImpl.changed(label)) 256 else 128) or
                (if (composerImpl.changedBoolean(isError)) 2048 else 1024) or
                (if (composerImpl.changedBoolean(isValid)) 16384 else 8192) or
                (if (composerImpl.changed(errorMessage)) 131072 else 65536) or 0x180000 or
                (if (composerImpl.changed(keyboardActions)) 67108864 else 33554432) or
                (if (composerImpl.changed(visualTransformation)) 536870912 else 268435456)
            val actualModifier: UiModifier
            var actualSingleLine = singleLine
            // 0x12492493 tests the force bit and the unchanged bit of slots 0 to 9; 306783378
            // (0x12492492) means every one of them reads unchanged.
            if ((0x12492493 and dirty) == 306783378 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
                actualModifier = modifier
            } else {
                composerImpl.startReplaceGroup(1849434622)
                // Focus is kept in a state created with false on first composition and handed to
                // the focus block further down.
                var focusState = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                if (focusState === empty) {
                    focusState = androidx.compose.runtime.h.f(false)
                    composerImpl.updateRememberedValue(focusState)
                }
                val focused = focusState as MutableValueState
                composerImpl.end(false)
                val borderColor: Long
                // Priority is error, then valid, then focus; the focused and unfocused branches
                // both use the plain border colour. Each branch sits in its own replace group with
                // a distinct key, so switching branch swaps the group rather than reusing its
                // slots.
                if (isError) {
                    composerImpl.startReplaceGroup(356115646)
                    borderColor = (composerImpl.consume(AppThemeLocals.localColors) as AppColors).errorBorder()
                    composerImpl.end(false)
                } else if (isValid) {
                    composerImpl.startReplaceGroup(356117535)
                    borderColor = (composerImpl.consume(AppThemeLocals.localColors) as AppColors).successBorder()
                    composerImpl.end(false)
                } else if (focused.value as Boolean) {
                    composerImpl.startReplaceGroup(356119515)
                    borderColor = (composerImpl.consume(AppThemeLocals.localColors) as AppColors).border()
                    composerImpl.end(false)
                } else {
                    composerImpl.startReplaceGroup(356121211)
                    borderColor = (composerImpl.consume(AppThemeLocals.localColors) as AppColors).border()
                    composerImpl.end(false)
                }
                composerImpl.startReplaceGroup(356123647)
                val base = EmptyModifier.instance
                val highlight: UiModifier
                // The extra drawBehind layer is added only for error or valid. A field that is
                // merely focused keeps the plain modifier and looks the same as an unfocused one.
                if (!isError && !isValid) {
                    highlight = base
                } else {
                    composerImpl.startReplaceGroup(5004770)
                    val colorChanged = composerImpl.changedLong(borderColor)
                    var drawBlock = composerImpl.rememberedValue()
                    if (colorChanged || drawBlock === empty) {
                        drawBlock = ColorDrawLambda(borderColor, 6)
                        composerImpl.updateRememberedValue(drawBlock)
                    }
                    val drawBorder = drawBlock as Function1<*, *>
                    composerImpl.end(false)
                    highlight = Graphics.drawBehind(base, drawBorder)
                }
                composerImpl.end(false)
                val columnModifier = Sizing.fillMaxWidth(base, 1.0f)
                val columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                ComposeSupport.updateNode(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.d.e
                ComposeSupport.updateNode(composerImpl, localMap, setLocalMap)
                val setKeyHash = androidx.compose.ui.node.d.g
                ComposeSupport.updateHash(composerImpl, keyHash, setKeyHash)
                val reconcile = androidx.compose.ui.node.d.h_2
                ComposeSupport.reconcileNode(composerImpl, reconcile)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeSupport.updateNode(composerImpl, materialized, setModifier)
                val boxWidth = Sizing.fillMaxWidth(base, 1.0f)
                val colorsLocal = AppThemeLocals.localColors
                val fieldBackground = (composerImpl.consume(colorsLocal) as AppColors).fieldBackground()
                val corner = 8f
                // The box gets the field background and a 0.5 border in an 8-radius shape, with
                // the highlight layer appended after both.
                val boxModifier = ComposeExtras.border(
                    ComposeSupport.background(boxWidth, fieldBackground, Shapes.roundedCorner(corner)),
                    0.5f,
                    (composerImpl.consume(colorsLocal) as AppColors).border(),
                    Shapes.roundedCorner(corner)
                ).then(highlight)
                val boxPolicy = BoxLayouts.boxMeasurePolicy(Alignments.topStart, false)
                val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                val boxLocalMap = composerImpl.currentCompositionLocalMap()
                val boxMaterialized = androidx.compose.ui.b.c(composerImpl, boxModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, boxPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, boxLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(boxKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, boxMaterialized, setModifier)
                val fieldWidth = Sizing.fillMaxWidth(base, 1.0f)
                composerImpl.startReplaceGroup(5004770)
                // The focus block is created once, bound to the focus state, and not keyed on
                // anything else.
                var focusBlock = composerImpl.rememberedValue()
                if (focusBlock === empty) {
                    focusBlock = FocusStateLambda(focused, 19)
                    composerImpl.updateRememberedValue(focusBlock)
                }
                val onFocus = focusBlock as Function1<*, *>
                composerImpl.end(false)
                val fieldModifier = ComposeHelpers.onFocusChanged(fieldWidth, onFocus)
                val transparent = Palette.transparent
                val fieldColors = androidx.compose.material3.Q.d(
                    (composerImpl.consume(colorsLocal) as AppColors).textPrimary(),
                    (composerImpl.consume(colorsLocal) as AppColors).textSecondary(),
                    transparent, transparent, transparent, transparent,
                    (composerImpl.consume(colorsLocal) as AppColors).cursor(),
                    transparent, transparent, transparent, transparent,
                    (composerImpl.consume(colorsLocal) as AppColors).textSecondary(),
                    (composerImpl.consume(colorsLocal) as AppColors).textSecondary(),
                    (composerImpl.consume(colorsLocal) as AppColors).textSecondary(),
                    composerImpl, 2055177740
                )
                // The first flag int forwards value's bits. The second rebuilds slots for the
                // field call: isError's bits stay at 0x1c00, visualTransformation's bits move from
                // 28-30 down 15 places to 0xe000, and keyboardActions' bits move from 25-27 down 6
                // places to 0x380000.
                androidx.compose.material3.S.a(
                    value, onValueChange, fieldModifier, false, false, null,
                    ComposeHelpers.composableLambda(379685382, LabelContent(label, 2), composerImpl), null, null,
                    trailingIcon, null, null, null, isError, visualTransformation, keyboardOptions, keyboardActions,
                    true, 0, 0, null, null, fieldColors, composerImpl, (dirty and 0xe) or 0x30180030,
                    ((dirty shr 6) and 0x380000) or (0x30000 or ((dirty and 0x1c00) or ((dirty shr 15) and 0xe000))) or
                        0xc00000,
                    0, 3939768
                )
                composerImpl.end(true)
                composerImpl.startReplaceGroup(763874256)
                // An error with a null message still adds the 4 gap and an empty text line under
                // the field.
                if (isError) {
                    val gap = 4f
                    actualModifier = base
                    Spacers.spacer(composerImpl, Sizing.height(actualModifier, gap))
                    val message = errorMessage ?: ""
                    val errorColor = (composerImpl.consume(colorsLocal) as AppColors).error()
                    val errorStyle = (composerImpl.consume(androidx.compose.material3.X.a) as TypographySet).bodySmall
                    androidx.compose.material3.U.b(
                        message, LayoutModifiers.paddingEdgesDefault(actualModifier, corner, gap, 0f, 0f, 12),
                        errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle,
                        composerImpl, 48, 0, 65528
                    )
                } else {
                    actualModifier = base
                }
                composerImpl.end(false)
                composerImpl.end(true)
                // After the body runs, the restart block records singleLine as true and the
                // modifier as EmptyModifier, whatever the caller passed.
                actualSingleLine = true
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = LabeledTextFieldRestart(
                    value,
                    onValueChange,
                    label,
                    isError,
                    isValid,
                    errorMessage,
                    actualModifier,
                    keyboardOptions,
                    keyboardActions,
                    visualTransformation,
                    trailingIcon,
                    actualSingleLine,
                    changed
                )
            }
        }

        /**
         * Clickable support row: an icon, a weighted column with title and subtitle, and a
         * trailing arrow whose modifier depends on layout direction. Padding grows on tablets.
         */
        @JvmStatic
        fun supportItemRow(supportItem: SupportItem, modifier: UiModifier, onClick: Function0<*>, composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(2077411829)
            val dirtyItem = changed or (if (composerImpl.changed(supportItem)) 4 else 2)
            val modifierChanged = composerImpl.changed(modifier)
            if (((dirtyItem or (if (modifierChanged) 32 else 16) or
                    (if (composerImpl.changedInstance(onClick)) 256 else 128)) and 0x93) == 146 &&
                composerImpl.isSkipping()
            ) {
                composerImpl.skipToGroupEnd()
            } else {
                // The layout direction local is compared with LayoutDirection.Rtl, and the
                // resulting boolean keys the arrow's remembered block further down.
                val rtl = composerImpl.consume(androidx.compose.ui.platform.j.n) == LayoutDirection.Rtl
                val tablet = ComposeSupport.isTablet(composerImpl)
                val rowBackground = ComposeSupport.background(
                    Sizing.fillMaxWidth(modifier, 1.0f),
                    Palette.sheetBackground,
                    ComposeExtras.rectangleShape
                )
                val indication = composerImpl.consume(IndicationLocals.localIndication) as IndicationSource
                composerImpl.startReplaceGroup(1849434622)
                // The interaction source is taken from the slot when present; on an empty slot one
                // comes from rememberNewInteractionSource instead.
                val remembered = composerImpl.rememberedValue()
                val empty = ComposerCompanion.Empty
                val interactionSource = (
                    if (remembered === empty) MiscUtils.rememberNewInteractionSource(composerImpl) else remembered
                    ) as InteractionSource
                composerImpl.end(false)
                // The caller's modifier gets fillMaxWidth and the sheet background, then clickable
                // with the theme indication, then padding, so the indication covers the padded
                // area. Tablets pad 16 and 18, phones 12 and 16.
                val rowModifier = LayoutModifiers.paddingSymmetric(
                    Clickables.clickableWithIndication(rowBackground, interactionSource, indication, false, null, onClick, 28),
                    if (tablet) 16f else 12f,
                    if (tablet) 18f else 16f
                )
                val centerVertically = Alignments.centerVertically
                val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
                val keyHash = composerImpl.compoundKeyHash.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
                val factory = androidx.compose.ui.node.d.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                ComposeSupport.updateNode(composerImpl, rowPolicy, setMeasurePolicy)
                val setLocalMap = androidx.compose.ui.node.d.e
                ComposeSupport.updateNode(composerImpl, localMap, setLocalMap)
                val setKeyHash = androidx.compose.ui.node.d.g
                ComposeSupport.updateHash(composerImpl, keyHash, setKeyHash)
                val reconcile = androidx.compose.ui.node.d.h_2
                ComposeSupport.reconcileNode(composerImpl, reconcile)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeSupport.updateNode(composerImpl, materialized, setModifier)
                val icon = PainterResources.painterResource(supportItem.iconRes, composerImpl, 0)
                val iconFlags = androidx.compose.ui.graphics.painter.a.`$stable` or 0x30
                Graphics.image(icon, null, null, null, null, 0f, composerImpl, iconFlags, 124)
                val base = EmptyModifier.instance
                Spacers.spacer(composerImpl, Sizing.width(base, 8f))
                if (!(1.0f > 0.0)) {
                    Errors.illegalArgument("invalid weight; must be greater than zero")
                }
                // Weight 1 lets the text column take all width left after the icon, spacer and
                // arrow, which pushes the arrow to the end.
                val weight = WeightModifier(1.0f, true)
                val textPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                val textKeyHash = composerImpl.compoundKeyHash.hashCode()
                val textLocalMap = composerImpl.currentCompositionLocalMap()
                val textMaterialized = androidx.compose.ui.b.c(composerImpl, weight)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeSupport.updateNode(composerImpl, textPolicy, setMeasurePolicy)
                ComposeSupport.updateNode(composerImpl, textLocalMap, setLocalMap)
                NodeHelpers.setHashAndReconcile(textKeyHash, composerImpl, setKeyHash, composerImpl, reconcile)
                ComposeSupport.updateNode(composerImpl, textMaterialized, setModifier)
                val title = supportItem.title
                val titleStyle = AppTypography.titleSmall.semiBold
                val colorsLocal = AppThemeLocals.localColors
                androidx.compose.material3.U.b(
                    title, null, (composerImpl.consume(colorsLocal) as AppColors).textPrimary(), 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65530
                )
                Spacers.spacer(composerImpl, Sizing.height(base, 4f))
                val subtitle = supportItem.subtitle
                val subtitleStyle = AppTypography.bodySmall.regular
                androidx.compose.material3.U.b(
                    subtitle, null, (composerImpl.consume(colorsLocal) as AppColors).textSecondary(), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composerImpl, 0, 0, 65530
                )
                composerImpl.end(true)
                val arrow = PainterResources.painterResource(AppDrawables.ic_arrow_right, composerImpl, 0)
                composerImpl.startReplaceGroup(5004770)
                // The block passed to the arrow's modifier is rebuilt only when rtl flips, so a
                // direction change at runtime updates the arrow.
                val rtlChanged = composerImpl.changedBoolean(rtl)
                var mirrorBlock = composerImpl.rememberedValue()
                if (rtlChanged || mirrorBlock === empty) {
                    mirrorBlock = FlagLambda(rtl, 18)
                    composerImpl.updateRememberedValue(mirrorBlock)
                }
                val mirror = mirrorBlock as Function1<*, *>
                composerImpl.end(false)
                Graphics.image(
                    arrow,
                    null,
                    androidx.compose.ui.graphics.d.a(base, mirror),
                    null,
                    null,
                    0f,
                    composerImpl,
                    iconFlags,
                    120
                )
                composerImpl.end(true)
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = SupportItemRestart(supportItem, modifier, onClick, changed, 11)
            }
        }

        /**
         * Draws a 0.5-wide, full-height box in the divider colour. Skipping needs changed to be
         * exactly 0, and the restart block passes changed straight back.
         */
        @JvmStatic
        fun verticalDivider(composer: Composer, changed: Int) {
            val composerImpl = composer as ComposerImpl
            composerImpl.startRestartGroup(1590581526)
            if (changed == 0 && composerImpl.isSkipping()) {
                composerImpl.skipToGroupEnd()
            } else {
                val thickness = 0.5f
                BoxLayouts.emptyBox(
                    ComposeSupport.background(
                        Sizing.width(EmptyModifier.instance, thickness).then(Sizing.fillMaxHeight),
                        (composerImpl.consume(AppThemeLocals.localColors) as AppColors).divider(),
                        ComposeExtras.rectangleShape
                    ),
                    composerImpl,
                    0
                )
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                scope.block = DividerRestart(changed, 4)
            }
        }

        /**
         * Always carries notification_id. campaign is added only when non-null, so readers must
         * treat a missing key as no campaign.
         */
        @JvmStatic
        fun notificationBundle(notificationId: String, campaign: String?): Bundle {
            return MiscUtils.bundleOf("notification_id", notificationId).apply {
                campaign?.let { putString("campaign", it) }
            }
        }

        /**
         * Finds the descriptor that actually carries the data. Inline descriptors are unwrapped
         * through element 0 recursively, so nested value classes reduce to the innermost type. A
         * contextual descriptor is returned as is, unless its captured class has an entry in the
         * module's contextual factories, which raises ClassCastException.
         */
        @JvmStatic
        fun carrierDescriptor(descriptor: Descriptor, module: SerializersModuleImpl): Descriptor {
            var result = descriptor
            if (result.kind == ContextualKinds.instance) {
                val kClass = ComposeSupport.capturedKClass(result)
                if (kClass != null) {
                    if ((module.contextualFactories as Map<*, *>)[kClass] != null) {
                        throw ClassCastException()
                    }
                }
            } else if (result.isInline) {
                result = carrierDescriptor(result.getElementDescriptor(0), module)
            }
            return result
        }

        /**
         * Bundles the four back-gesture callbacks into one BackHandler without applying any
         * defaults.
         */
        @JvmStatic
        fun createBackHandler(
            onBackStarted: (Any?) -> Unit,
            onBackProgressed: (Any?) -> Unit,
            onBackInvoked: () -> Unit,
            onBackCancelled: () -> Unit
        ): BackHandler {
            return BackHandler(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled)
        }

        /**
         * Walks the whole sequence built from node and ParentLambda(10) and returns its last
         * element. An empty sequence throws NoSuchElementException, and a last element of another
         * type fails the cast.
         */
        @JvmStatic
        fun rootOf(node: NavGraphNode): NavDestinationNode {
            val sequence = kotlin.sequences.b.d(node, ParentLambda(10))
            val iterator = sequence.iterator()
            if (!iterator.hasNext()) {
                throw NoSuchElementException("Sequence is empty.")
            }
            var last = iterator.next()
            while (iterator.hasNext()) {
                last = iterator.next()
            }
            return last as NavDestinationNode
        }

        /**
         * Each bit of defaults replaces one argument: bit 1 the context with
         * EmptyCoroutineContext, bit 2 the capacity with -3, and bit 4 the overflow with SUSPEND.
         * Example: defaults 6 keeps the given context but uses -3 and SUSPEND.
         */
        @JvmStatic
        fun fuseWithDefaults(
            flow: FusibleFlow,
            context: CoroutineContext,
            capacity: Int,
            overflow: BufferOverflow,
            defaults: Int
        ): FlowHandle {
            return flow.fuse(
                if ((defaults and 1) != 0) EmptyCoroutineContext else context,
                if ((defaults and 2) != 0) -3 else capacity,
                if ((defaults and 4) != 0) BufferOverflow.SUSPEND else overflow
            )
        }

        /**
         * Builds the error text for a value the saveable registry cannot store; the value goes in
         * through string templating, so null prints as null.
         */
        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        /**
         * The real parent wins. A detached view falls back to the ViewParent stored under
         * view_tree_disjoint_parent, and a missing or non-ViewParent tag gives null.
         */
        @JvmStatic
        fun getParentOrTaggedParent(view: View): ViewParent? {
            view.parent?.let { return it }
            return view.getTag(ViewIds.view_tree_disjoint_parent) as? ViewParent
        }

        /**
         * Collects how a TextView lays out text. API 28 and up take the platform's metrics params.
         * Below that, the paint is copied so later changes to the view's paint do not alter the
         * params, and a direction heuristic is chosen.
         */
        @JvmStatic
        fun createTextLayoutParams(view: AppCompatTextView): TextLayoutParams {
            return if (Build.VERSION.SDK_INT >= 28) {
                TextLayoutParams(ApiCompat.getTextMetricsParams(view))
            } else {
                val textPaint = TextPaint(view.paint)
                var textDirectionHeuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
                val breakStrategy = view.breakStrategy
                val hyphenationFrequency = view.hyphenationFrequency
                val startWithRtlByLayoutDirection = view.layoutDirection == 1

                // Password fields are laid out left to right regardless of their textDirection
                // setting.
                if (view.transformationMethod is PasswordTransformationMethod) {
                    textDirectionHeuristic = TextDirectionHeuristics.LTR
                } else if (Build.VERSION.SDK_INT >= 28 && (view.inputType and 15) == 3) {
                    val digitDirection = Character.getDirectionality(
                        ApiCompat.getDigitStrings(DecimalFormatSymbols.getInstance(view.textLocale))[0]
                            .codePointAt(0)
                    ).toInt()
                    textDirectionHeuristic = if (
                        digitDirection == 1 || digitDirection == 2
                    ) {
                        TextDirectionHeuristics.RTL
                    } else {
                        TextDirectionHeuristics.LTR
                    }
                } else {
                    // textDirection values 2 to 7 map one-to-one onto the listed heuristics. Any
                    // other value falls back on layoutDirection, where 1 selects FIRSTSTRONG_RTL
                    // and anything else FIRSTSTRONG_LTR.
                    textDirectionHeuristic = when (view.textDirection) {
                        2 -> TextDirectionHeuristics.ANYRTL_LTR
                        3 -> TextDirectionHeuristics.LTR
                        4 -> TextDirectionHeuristics.RTL
                        5 -> TextDirectionHeuristics.LOCALE
                        6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
                        7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
                        else -> if (startWithRtlByLayoutDirection) {
                            TextDirectionHeuristics.FIRSTSTRONG_RTL
                        } else {
                            TextDirectionHeuristics.FIRSTSTRONG_LTR
                        }
                    }
                }

                // Break strategy and hyphenation frequency are read from the view as they stand at
                // this call.
                TextLayoutParams(
                    textPaint,
                    textDirectionHeuristic,
                    breakStrategy,
                    hyphenationFrequency
                )
            }
        }
    }
}
