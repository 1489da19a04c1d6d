/*
 * Gathers top-level helpers: packing two floats into one Long, stream and socket source and sink
 * wrappers, ViewModel lookup, layout-listener attachment, several screens written directly against
 * the composer, text-selection handle adjustment, a process-text menu builder, and analytics
 * helpers built on the com.facebook packages. The composables share one sequence: derive a dirty
 * bitmask from changed plus composer comparisons, skip when nothing differs, otherwise emit nodes
 * and close every group they open, then store a restart block on the scope from endRestartGroup.
 * The selection functions share SelectableInfo and SelectionAnchor and read Long boundaries
 * packing two offsets. Shared mutable state lives in top-level fields and in LayoutTracker,
 * FeaturePrefixes and AnonymousIdStore.
 */
package alnolia

import android.app.Activity
import android.content.Context
import android.content.pm.ResolveInfo
import android.net.IpPrefix
import android.util.Log
import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.ui.graphics.painter.Painter
import app.obrevik.vpn.presentation.screens.main.profile.components.SheetCloseAction
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.instrument.InstrumentData.Type
import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import io.nekohasekai.libbox.RoutePrefix
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.json.internal.WriteMode
import org.json.JSONArray

// Halves both floats of a packed (width, height) pair.
fun Long.halveSize(): Long {
    // The width is read from the high 32 bits and the height from the low 32 bits, both as raw
    // float bits. For example, a pair holding (10f, 4f) comes back holding (5f, 2f) in the same
    // layout.
    val w = Float.fromBits((this shr 32).toInt()) / 2f
    val h = Float.fromBits((this and 0xFFFFFFFFL).toInt()) / 2f
    // Masking the height bits with 0xFFFFFFFF is required because toLong sign-extends a negative
    // Int. Without the mask, a negative height would fill the high word with ones and wipe out the
    // width.
    return (h.toRawBits().toLong() and 0xFFFFFFFFL) or (w.toRawBits().toLong() shl 32)
}

/**
 * Asks the given store for a SharedViewModel through a ModelProvider built from the default
 * factory and empty extras. The cast on the result assumes the provider hands back an instance of
 * the requested class.
 */
fun createViewModel(viewModelStore: ModelStore): SharedViewModel {
    val factory = ModelFactories.defaultFactory
    val extras = ModelExtras.empty
    val provider = ModelProvider(viewModelStore, factory, extras)
    val modelClass = SharedViewModel::class
    // A null qualified name, which local and anonymous classes produce, turns into
    // IllegalArgumentException before the provider is ever consulted.
    val name = MiscUtils.qualifiedNameOf(modelClass)
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key is a fixed prefix plus the qualified class name, so every call against the same
    // store asks for the same entry.
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + name, modelClass) as SharedViewModel
}

/**
 * The Double is narrowed to Float first, so digits beyond float precision are lost. The high word
 * is set to 1, as in packIntFloat.
 */
fun Double.packDoubleFloat(): Long = packLongFloat(4294967296L, toFloat())

/**
 * 4294967296L is 1 shl 32, so the high word becomes 1 and the low word holds the float bits. For
 * example, 16 gives 16.0f, whose bits are 0x41800000, so the result is 0x0000000141800000.
 */
fun Int.packIntFloat(): Long = packLongFloat(4294967296L, toFloat())

/**
 * Both conditions must hold: a null cause, or a null message, yields false.
 */
fun AssertionError.isSocketClosedError(): Boolean = cause != null &&
        message?.contains("getsockname failed") == true

fun Method.isPublic(): Boolean = Modifier.isPublic(modifiers)

// Puts the raw bits of the float into the low 32 bits of the given value.
fun packLongFloat(long: Long, float: Float): Long = long or (float.toRawBits().toLong() and 0xFFFFFFFFL)

/**
 * Subtracts value from both halves and clamps each at zero. For example, (10f, 3f) shrunk by 5f
 * becomes (5f, 0f). A negative value enlarges both halves instead.
 */
fun Long.shrinkBy(value: Float): Long {
    val w = maxOf(0f, Float.fromBits((this shr 32).toInt()) - value)
    val h = maxOf(0f, Float.fromBits((this and 0xFFFFFFFFL).toInt()) - value)
    return (w.toRawBits().toLong() shl 32) or (h.toRawBits().toLong() and 0xFFFFFFFFL)
}

@Throws(IOException::class)
fun Socket.createSocketSink(): TimeoutSink {
    // One SocketTimeout instance is handed both to the OutputStreamSink and to the returned
    // TimeoutSink, so the two work with the same timeout object. Reading socket.outputStream can
    // throw IOException, which the @Throws declares.
    val timeout = SocketTimeout(this)
    val sink = OutputStreamSink(outputStream, timeout)
    return TimeoutSink(timeout, sink)
}

/**
 * FileInputStream is opened right away, so a missing file throws FileNotFoundException from this
 * call rather than on first read. Files get IoTimeout.none, while inputStreamSource creates a new
 * IoTimeout for each wrapped stream.
 */
fun File.fileSource(): StreamSource = StreamSource(FileInputStream(this), IoTimeout.none)

fun InputStream.inputStreamSource(): StreamSource = StreamSource(this, IoTimeout())

@Throws(IOException::class)
fun Socket.socketSource(): StreamSource {
    // This mirrors createSocketSink: the same SocketTimeout backs the inner StreamSource and the
    // outer wrapper returned to the caller.
    val timeout = SocketTimeout(this)
    val source = StreamSource(inputStream, timeout)
    return StreamSource(timeout, source)
}

/**
 * Keeps at most one LayoutTracker per activity hash code in the shared LayoutTracker.trackers map
 * and attaches it as a global-layout listener on the activity's root view. Every step runs inside
 * CrashShield checks, so a throwable is reported to CrashShield instead of escaping. It is paired
 * with unregisterLayoutListener, which uses the same hash key.
 */
fun registerLayoutListener(activity: Activity) {
    val activityHash = activity.hashCode()
    var trackers: HashMap<Int, LayoutTracker>? = null
    // When CrashShield already flags the LayoutTracker class, the map is not read and trackers
    // stays null.
    if (!CrashShield.isObjectCrashing(LayoutTracker::class.java)) {
        try {
            trackers = LayoutTracker.trackers
        } catch (th: Throwable) {
            CrashShield.handleThrowable(LayoutTracker::class.java, th)
        }
    }
    // getOrPut creates the tracker only on the first call for this hash. If trackers is still null
    // because the read above was skipped or threw, the !! throws NullPointerException here.
    val listener = trackers!!.getOrPut(activityHash) { LayoutTracker(activity) }
    if (!CrashShield.isObjectCrashing(LayoutTracker::class.java)) {
        try {
            if (!CrashShield.isObjectCrashing(listener)) {
                try {
                    // getAndSet(true) ensures a second register call for the same activity does
                    // not add the listener again. The flag is set before the root view is looked
                    // up, so a null root view or a dead observer leaves tracking true without a
                    // listener attached.
                    if (!listener.tracking.getAndSet(true)) {
                        val rootView: View? = ViewHelpers.rootViewOf(listener.activityRef.get() as Activity?)
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            // A ViewTreeObserver that is no longer alive throws
                            // IllegalStateException when a listener is added, so this check guards
                            // the add.
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.addOnGlobalLayoutListener(listener)
                                // process runs once immediately after attaching, so the current
                                // layout is handled without waiting for the next layout pass.
                                listener.process()
                            }
                        }
                    }
                } catch (th: Throwable) {
                    // Failures inside the tracker are reported against the listener instance. The
                    // outer catch reports against the LayoutTracker class.
                    CrashShield.handleThrowable(listener, th)
                }
            }
        } catch (th: Throwable) {
            CrashShield.handleThrowable(LayoutTracker::class.java, th)
        }
    }
}

/**
 * Undoes registerLayoutListener for the same activity hash. The entry is removed from the map
 * before any detaching, so a later register call creates a fresh tracker.
 */
fun unregisterLayoutListener(activity: Activity) {
    val activityHash = activity.hashCode()
    var trackers: HashMap<Int, LayoutTracker>? = null
    if (!CrashShield.isObjectCrashing(LayoutTracker::class.java)) {
        try {
            trackers = LayoutTracker.trackers
        } catch (th: Throwable) {
            CrashShield.handleThrowable(LayoutTracker::class.java, th)
        }
    }
    // remove returns null for an activity that was never registered, and then nothing else
    // happens.
    val listener = trackers!!.remove(activityHash)
    if (listener != null && !CrashShield.isObjectCrashing(LayoutTracker::class.java)) {
        try {
            if (!CrashShield.isObjectCrashing(listener)) {
                try {
                    // getAndSet(false) only detaches when the tracker was marked as tracking, so
                    // repeated unregister calls stay harmless.
                    if (listener.tracking.getAndSet(false)) {
                        val rootView: View? = ViewHelpers.rootViewOf(listener.activityRef.get() as Activity?)
                        if (rootView != null) {
                            val viewTreeObserver = rootView.viewTreeObserver
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnGlobalLayoutListener(listener)
                            }
                        }
                    }
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(listener, th)
                }
            }
        } catch (th: Throwable) {
            CrashShield.handleThrowable(LayoutTracker::class.java, th)
        }
    }
}

@Throws(UnknownHostException::class)
fun RoutePrefix.toIpPrefix(): IpPrefix {
    // InetAddress.getByName parses a literal IP without a lookup but resolves a host name through
    // DNS. An unresolvable value throws UnknownHostException. The prefix length is passed through
    // unchanged.
    val ip = InetAddress.getByName(address())
    return IpPrefixes.create(ip, prefix())
}

/**
 * Runs a reflection check and turns a false result, or any of three reflection lookup exceptions,
 * into false with an error log under the ReflectionGuard tag. Other exceptions from block
 * propagate to the caller. Because the function is inline, block may contain non-local returns.
 */
inline fun guardReflection(errorMessage: String, block: () -> Boolean): Boolean {
    return try {
        val result = block()
        if (!result) {
            Log.e("ReflectionGuard", errorMessage)
        }
        result
    } catch (e: ClassNotFoundException) {
        // Each caught exception type gets its own prefix on the message, so the log shows which
        // lookup failed.
        Log.e("ReflectionGuard", "ClassNotFound: $errorMessage")
        false
    } catch (e: NoSuchMethodException) {
        Log.e("ReflectionGuard", "NoSuchMethod: $errorMessage")
        false
    } catch (e: NoSuchFieldException) {
        Log.e("ReflectionGuard", "NoSuchField: $errorMessage")
        false
    }
}

/**
 * Read by logFeatureFromStack, which returns immediately unless this is true.
 */
@JvmField
var debugMode = false

@JvmField
val lazyCache = LazyCache()

@JvmField
val lock = Any()

/**
 * The shape passed to ComposeHelpers.background in ImageTextCard, ManageDeviceSheet and
 * TrialUpgradeDialog.
 */
@JvmField
val backgroundShape = IndexedShape(2)

@JvmField
val defaultMode = IndexedMode(0)

/**
 * Draws a full-width card row: a 32-unit image with a small top padding, an 8-unit gap, then a
 * weighted column with a title and a description. Text sizes switch on
 * ComposeHelpers.isLargeScreen.
 */
fun ImageTextCard(
    painter: Painter,
    text: String,
    description: String,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    // The integer is the restart group's key, and endRestartGroup at the end must close this same
    // group.
    composerImpl.startRestartGroup(24893374)
    // Each parameter owns a two-bit slot in changed and dirty: painter 2 or 4, text 16 or 32,
    // description 128 or 256. A slot already filled by the caller is kept. An empty slot gets the
    // high value when the composer sees a change and the low value when it does not. Bit 3 of
    // changed selects changedInstance over changed for the painter.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) composerImpl.changed(painter) else composerImpl.changedInstance(painter)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changed(text)) 32 else 16)
    }
    val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composerImpl.changed(description)) 256 else 128) else dirty
    // Mask 0x93 keeps bit 0 and each parameter's low bit. It matches 146 (2 + 16 + 128) only when
    // all three compare equal. If only text changed, dirty holds 2 + 32 + 128, the masked value is
    // 130, and the body runs again.
    if ((dirtyAll and 0x93) == 146 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        // Read once and reused for both text sizes below.
        val isTablet = ComposeHelpers.isLargeScreen(composerImpl)
        val modifier = EmptyModifier.instance
        // The card fills the full width, gets the card background in backgroundShape, and then 12
        // units of padding on both axes.
        val cardModifier = ComposeHelpers.background(SizeModifiers.fillMaxWidth(modifier, 1f), Colors.cardBackground, backgroundShape)
        val padding = 12f
        val rowModifier = PaddingModifiers.symmetric(cardModifier, padding, padding)
        val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.centerVertically, composerImpl, 48)
        val rowHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocals = composerImpl.currentLocalMap()
        val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
        val constructor = androidx.compose.ui.node.d.b
        // Node emission order: startReusableNode, then createNode on first insertion or useNode
        // when reusing, then set the measure policy, the local map and the key hash, init the
        // node, and set the materialized modifier last. The same sequence repeats for every layout
        // node in these screens.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = androidx.compose.ui.node.d.f
        ComposeHelpers.set(composerImpl, rowPolicy, setPolicy)
        val setLocals = androidx.compose.ui.node.d.e
        ComposeHelpers.set(composerImpl, rowLocals, setLocals)
        val setHash = androidx.compose.ui.node.d.g
        ComposeHelpers.setKeyHash(composerImpl, rowHash, setHash)
        val initNode = androidx.compose.ui.node.d.h
        ComposeHelpers.initNode(composerImpl, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeHelpers.set(composerImpl, rowMaterialized, setModifier)
        // The flags keep painter's slot (0xe) and text's slot (0x70) in place, since the image
        // takes painter first and text second as its description.
        ImageComposables.image(
            painter, text,
            PaddingModifiers.paddingWithMask(SizeModifiers.size(modifier, 32f), 0f, 2f, 0f, 0f, 13),
            null, null, 0f, composerImpl,
            Painter.`$stable` or 0x180 or (dirtyAll and 0xe) or (dirtyAll and 0x70), 120
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.width(modifier, 8f))
        // The weight is the constant 1f, so this check passes, and LayoutWeight receives 1f.
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        val weight = LayoutWeight(1f, true)
        val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
        val columnHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentLocalMap()
        // The column's only modifier is the weight, so no padding or size is applied to it.
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, weight)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, columnPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, columnLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, columnHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, columnMaterialized, setModifier)
        // packIntFloat turns each size into a Long with 1 in the high word. On a large screen the
        // title uses 16 with a line height of 24, otherwise 13 with 18.
        val titleSize = if (isTablet) 16.packIntFloat() else 13.packIntFloat()
        val titleLineHeight = (if (isTablet) 24 else 18).packIntFloat()
        val fontFamily = Typography.fontFamily
        val titleWeight = FontWeightSpec.semiBold
        val colorsLocal = ThemeLocals.colors
        // (dirtyAll shr 3) and 0xe moves text's slot from 0x70 down to the first slot, since text
        // is the first argument here.
        androidx.compose.material3.U.b(
            text, null, (composerImpl.consume(colorsLocal) as AppColors).textTitle(), titleSize, null, titleWeight,
            fontFamily, 0L, null, null, titleLineHeight, 0, false, 0, 0, null, null, composerImpl,
            ((dirtyAll shr 3) and 0xe) or 0x1b0000, 0, 129938
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, 4f))
        val descriptionSize = if (isTablet) 15.packIntFloat() else 12.packIntFloat()
        val descriptionLineHeight = if (isTablet) 22.packIntFloat() else 16.packIntFloat()
        val descriptionWeight = FontWeightSpec.regular
        // shr 6 moves description's slot from 0x380 down to the first slot in the same way.
        androidx.compose.material3.U.b(
            description, null, (composerImpl.consume(colorsLocal) as AppColors).textSecondary(), descriptionSize, null,
            descriptionWeight, fontFamily, 0L, null, null, descriptionLineHeight, 0, false, 0, 0, null, null,
            composerImpl, ((dirtyAll shr 6) and 0xe) or 0x1b0000, 0, 129938
        )
        // The first end(true) closes the text column and the second closes the card row, in the
        // reverse order of opening.
        composerImpl.end(true)
        composerImpl.end(true)
    }
    // endRestartGroup returns null when no restart is needed. Otherwise the stored block
    // re-invokes this function with the same arguments and the original changed value.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PainterTextRestart(changed, 14, painter, text, description)
    }
}

/**
 * Shows a collapsible list of the servers whose isFree() returns 1. A clickable header holds an
 * icon, a title, a two-digit count and an up or down arrow. Rows appear only while isListOpen is
 * true, each with its own remembered favourite callback and a divider between rows.
 */
fun ServerList(
    servers: List<VpnServer>,
    connectionStatus: VPNStatus,
    server: VpnServer?,
    onServerClick: (VpnServer) -> Unit,
    isListOpen: Boolean,
    onToggleExpand: () -> Unit,
    onFavClick: (VpnServer, Boolean) -> Unit,
    pingMap: Map<String, String>,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-156634741)
    // Unlike ImageTextCard, every parameter is compared whatever changed already holds, and each
    // adds its slot's high bit when different or low bit when equal: servers 4/2, connectionStatus
    // 32/16, server 256/128, onServerClick 2048/1024, isListOpen 16384/8192, onToggleExpand
    // 131072/65536, onFavClick 1048576/524288, pingMap 8388608/4194304.
    val dirty = changed or (if (composerImpl.changedInstance(servers)) 4 else 2) or
            (if (composerImpl.changedInstance(connectionStatus)) 32 else 16) or
            (if (composerImpl.changedInstance(server)) 256 else 128) or
            (if (composerImpl.changedInstance(onServerClick)) 2048 else 1024) or
            (if (composerImpl.changedBoolean(isListOpen)) 16384 else 8192) or
            (if (composerImpl.changedInstance(onToggleExpand)) 131072 else 65536) or
            (if (composerImpl.changedInstance(onFavClick)) 1048576 else 524288) or
            (if (composerImpl.changedInstance(pingMap)) 8388608 else 4194304)
    // Mask 0x492493 keeps bit 0 plus each of the eight low bits. It equals 0x492492 only when
    // every comparison was equal. If only isListOpen flips, 16384 replaces 8192, the masked value
    // drops by 8192 and the body runs.
    if ((dirty and 0x492493) == 4793490 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        // With no servers, the restart group must still be closed and a restart block stored
        // before the early return. Otherwise the composer's group stack would be left unbalanced
        // and nothing would recompose this call.
        if (servers.isEmpty()) {
            val emptyScope = composerImpl.endRestartGroup()
            if (emptyScope != null) {
                emptyScope.updateBlock = ServerListRestart(
                    servers, connectionStatus, server, onServerClick, isListOpen, onToggleExpand, onFavClick,
                    pingMap, changed, 0
                )
            }
            return
        }

        // Only servers whose isFree() is exactly 1 are kept, in the input order. This list drives
        // both the count and the rows.
        val freeServers = ArrayList<VpnServer>()

        for (freeServer in servers) {
            if (freeServer.isFree() == 1) {
                freeServers.add(freeServer)
            }
        }

        // The padding is horizontal only: 32 on a large screen, otherwise 16.
        val horizontalPadding = if (ComposeHelpers.isLargeScreen(composerImpl)) 32f else 16f
        val modifier = EmptyModifier.instance
        val fillWidth = SizeModifiers.fillMaxWidth(PaddingModifiers.symmetricWithMask(modifier, horizontalPadding, 0f, 2), 1f)
        val cornerRadius = 6f
        val clipped = ClipModifiers.clip(fillWidth, Shapes.rounded(cornerRadius))
        val colorsLocal = ThemeLocals.colors
        // border is applied after clipping and background, so the 0.5 border is drawn on top of
        // the rounded surface with the same 6-unit corners.
        val columnModifier = border(
            ComposeHelpers.background(clipped, (composerImpl.consume(colorsLocal) as AppColors).surface(), Shapes.rounded(cornerRadius)),
            0.5f, GraphicsHelpers.color(4293848815L), Shapes.rounded(cornerRadius)
        )
        val top = Arrangements.top
        val start = Alignments.start
        val columnPolicy = ColumnPolicies.measurePolicy(top, start, composerImpl, 0)
        val columnHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentLocalMap()
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = androidx.compose.ui.node.d.f
        ComposeHelpers.set(composerImpl, columnPolicy, setPolicy)
        val setLocals = androidx.compose.ui.node.d.e
        ComposeHelpers.set(composerImpl, columnLocals, setLocals)
        val setHash = androidx.compose.ui.node.d.g
        ComposeHelpers.setKeyHash(composerImpl, columnHash, setHash)
        val initNode = androidx.compose.ui.node.d.h
        ComposeHelpers.initNode(composerImpl, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeHelpers.set(composerImpl, columnMaterialized, setModifier)
        val headerWidth = SizeModifiers.fillMaxWidth(modifier, 1f)
        // The remember pattern: rememberedValue returns ComposerConstants.empty on first
        // composition, and a new action is stored with updateRememberedValue only then or when its
        // inputs changed.
        composerImpl.startReplaceGroup(5004770)
        // 131072 is onToggleExpand's "different" bit, so the InvokeAction is rebuilt only when a
        // new callback instance arrives.
        val toggleChanged = (dirty and 0x70000) == 131072
        var toggleAction = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        if (toggleChanged || toggleAction === empty) {
            toggleAction = InvokeAction(onToggleExpand, 25)
            composerImpl.updateRememberedValue(toggleAction)
        }
        val onToggle = toggleAction as () -> Unit
        composerImpl.end(false)
        // The whole header row is clickable, so a tap anywhere in it calls onToggleExpand.
        val clickableHeader = ClickableModifiers.clickable(headerWidth, false, null, null, onToggle, 15)
        val headerPadding = 12f
        val rowModifier = PaddingModifiers.symmetric(clickableHeader, headerPadding, headerPadding)
        val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.centerVertically, composerImpl, 48)
        val rowHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocals = composerImpl.currentLocalMap()
        val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, rowPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, rowLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, rowHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, rowMaterialized, setModifier)
        ImageComposables.image(
            PainterResources.painterResource(AppDrawables.ic_free_server, composerImpl, 0), "null", null, null, null,
            0f, composerImpl, Painter.`$stable` or 0x30, 124
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.width(modifier, headerPadding))
        val title = ResourceHelpers.stringResource(composerImpl, AppStrings.free_servers)
        val body = Typography.body
        val titleStyle = body.medium
        val titleColor = (composerImpl.consume(colorsLocal) as AppColors).textPrimary()
        if (!(1.0f > 0.0)) {
            Preconditions.illegalArgument("invalid weight; must be greater than zero")
        }
        val weight = LayoutWeight(1f, true)
        androidx.compose.material3.U.b(
            title, weight, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
            composerImpl, 0, 0, 65528
        )
        // %02d pads to at least two digits: 5 free servers show as 05, while 12 stays 12.
        val count = String.format("%02d", freeServers.size)
        val countStyle = body.small
        val countColor = (composerImpl.consume(colorsLocal) as AppColors).textSecondary()
        androidx.compose.material3.U.b(
            count, PaddingModifiers.paddingWithMask(modifier, 0f, 0f, 20f, 0f, 11), countColor, 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, countStyle, composerImpl, 48, 0, 65528
        )
        // Each arrow ImageVector is built on first use and then kept in a static field, so later
        // compositions reuse the cached instance.
        val icon: VectorIcon
        if (isListOpen) {
            val cached = LayoutComposables.keyboardArrowUp
            if (cached != null) {
                icon = cached
            } else {
                // Both arrows use a 24 by 24 viewport and are filled with Colors.iconFill.
                val builder = ImageVectorBuilder("Filled.KeyboardArrowUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidBrush(Colors.iconFill)
                val path = ArrayList<Any>(32)
                path.add(PathMoveTo(7.41f, 15.41f))
                path.add(PathLineTo(12.0f, 10.83f))
                path.add(PathRelativeLineTo(4.59f, 4.58f))
                path.add(PathLineTo(18.0f, 14.0f))
                path.add(PathRelativeLineTo(-6.0f, -6.0f))
                path.add(PathRelativeLineTo(-6.0f, 6.0f))
                path.add(PathClose.instance)
                ImageVectorBuilder.addPath(builder, path, fill)
                icon = builder.build()
                LayoutComposables.keyboardArrowUp = icon
            }
        } else {
            val cached = GraphicsHelpers.keyboardArrowDown
            if (cached != null) {
                icon = cached
            } else {
                val builder = ImageVectorBuilder("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidBrush(Colors.iconFill)
                val path = ArrayList<Any>(32)
                path.add(PathMoveTo(7.41f, 8.59f))
                path.add(PathLineTo(12.0f, 13.17f))
                path.add(PathRelativeLineTo(4.59f, -4.58f))
                path.add(PathLineTo(18.0f, 10.0f))
                path.add(PathRelativeLineTo(-6.0f, 6.0f))
                path.add(PathRelativeLineTo(-6.0f, -6.0f))
                path.add(PathRelativeLineTo(1.41f, -1.41f))
                path.add(PathClose.instance)
                ImageVectorBuilder.addPath(builder, path, fill)
                icon = builder.build()
                GraphicsHelpers.keyboardArrowDown = icon
            }
        }
        androidx.compose.material3.q.a(icon, null, null, (composerImpl.consume(colorsLocal) as AppColors).iconTint(), composerImpl, 48, 4)
        composerImpl.end(true)
        // The rows sit in their own replace group, so switching isListOpen adds or drops that
        // content as one group.
        composerImpl.startReplaceGroup(692936938)
        if (isListOpen) {
            val listModifier = PaddingModifiers.symmetric(SizeModifiers.fillMaxWidth(modifier, 1f), 2f, 4f)
            val listPolicy = ColumnPolicies.measurePolicy(top, start, composerImpl, 0)
            val listHash = composerImpl.compoundKeyHash.hashCode()
            val listLocals = composerImpl.currentLocalMap()
            val listMaterialized = androidx.compose.ui.b.c(composerImpl, listModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposeHelpers.set(composerImpl, listPolicy, setPolicy)
            ComposeHelpers.set(composerImpl, listLocals, setLocals)
            ComposeHelpers.setKeyHash(composerImpl, listHash, setHash)
            ComposeHelpers.initNode(composerImpl, initNode)
            ComposeHelpers.set(composerImpl, listMaterialized, setModifier)
            composerImpl.startReplaceGroup(1266393031)
            // Inside the loop every row gets its own replace group and its own remembered
            // favourite action.
            freeServers.forEachIndexed { index, freeServer ->
                val isFav = freeServer.isFavourite() == 1
                // A server with no entry in pingMap under its ipId gets an empty ping string.
                val ping = pingMap[freeServer.ipId] ?: ""
                composerImpl.startReplaceGroup(-1746271574)
                // The action is rebuilt when onFavClick's "different" bit (1048576) is set, when
                // isFav changed, or when this row's server instance changed.
                val favChanged = ((dirty and 0x380000) == 1048576) or composerImpl.changedBoolean(isFav) or
                        composerImpl.changedInstance(freeServer)
                var favAction = composerImpl.rememberedValue()
                if (favChanged || favAction === empty) {
                    favAction = FavouriteClick(onFavClick, isFav, freeServer, 1)
                    composerImpl.updateRememberedValue(favAction)
                }
                val onFav = favAction as () -> Unit
                composerImpl.end(false)
                // The flags move parent slots into ServerRow's parameter positions: onServerClick
                // (0x1C00) shr 3 lands in slot 0x380, server (0x380) shl 6 in 0xE000, and
                // connectionStatus (0x70) shl 12 in 0x70000.
                ServerRow.content(
                    freeServers, index, onServerClick, freeServer, server, connectionStatus, null, isFav, onFav, ping,
                    composerImpl, ((dirty shr 3) and 0x380) or ((dirty shl 6) and 0xe000) or ((dirty shl 12) and 0x70000), 64
                )
                composerImpl.startReplaceGroup(1266412605)
                // Dividers go between rows, not after the last one. For three servers, dividers
                // follow indexes 0 and 1.
                if (index != freeServers.size - 1) {
                    androidx.compose.material3.f.c(null, 0.0f, (composerImpl.consume(ThemeLocals.colors) as AppColors).divider(), composerImpl, 0, 3)
                }
                composerImpl.end(false)
            }
            // These close the loop's replace group and then the list column node.
            composerImpl.end(false)
            composerImpl.end(true)
        }
        // These close the isListOpen replace group and then the outer column node.
        composerImpl.end(false)
        composerImpl.end(true)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ServerListRestart(
            servers, connectionStatus, server, onServerClick, isListOpen, onToggleExpand, onFavClick, pingMap,
            changed, 1
        )
    }
}

/**
 * Hosts a PopupBody built from properties, modifier, content and the value h.k returns for
 * onClick, wrapped by ViewHelpers.composableLambda and passed to DialogHelpers.host.
 */
fun CardContainer(
    onClick: () -> Unit,
    modifier: UiModifier,
    properties: PopupConfig,
    content: PopupContent,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1055276397)
    // Slots: onClick 4/2, modifier 32/16, properties 256/128, content 2048/1024. 1170 is 2 + 16 +
    // 128 + 1024, the all-equal pattern under mask 0x493.
    val dirty = (if (composerImpl.changedInstance(onClick)) 4 else 2) or changed or
            (if (composerImpl.changed(modifier)) 32 else 16) or
            (if (composerImpl.changed(properties)) 256 else 128) or
            (if (composerImpl.changed(content)) 2048 else 1024)
    // shouldExecute receives bit 0 of dirty and whether any parameter differs. When it returns
    // false, the group is skipped.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val currentOnClick = androidx.compose.runtime.h.k(onClick, composerImpl)
        DialogHelpers.host(
            ViewHelpers.composableLambda(-933153643, PopupBody(properties, modifier, content, currentOnClick), composerImpl),
            composerImpl, 6
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block captures the original changed value, so a restarted call recomputes
        // its own comparisons.
        scope.updateBlock = QuadRestart(onClick, modifier, properties, content, changed, 8)
    }
}

/**
 * Renders a bottom sheet: a circular close button at the top end, then a rounded sheet with a drag
 * handle, a header with back arrow and title, a divider, and two device options that each report
 * their DeviceOption through onOptionSelected. Only scope and sheetState enter the dirty mask.
 */
fun ManageDeviceSheet(
    changed: Int,
    composer: UiComposer,
    scope: SheetScope,
    sheetState: androidx.compose.material3.J,
    onClose: () -> Unit,
    onOptionSelected: (DeviceOption) -> Unit
) {
    val centerVertically = Alignments.centerVertically
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(-1366595689)
    val dirty = changed or (if (composerImpl.changedInstance(scope)) 4 else 2) or
            (if (composerImpl.changed(sheetState)) 32 else 16)
    if ((dirty and 0x493) == 1170 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val modifier = EmptyModifier.instance
        val columnModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
        val top = Arrangements.top
        val columnPolicy = ColumnPolicies.measurePolicy(top, Alignments.start, composerImpl, 0)
        val columnHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentLocalMap()
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = androidx.compose.ui.node.d.f
        ComposeHelpers.set(composerImpl, columnPolicy, setPolicy)
        val setLocals = androidx.compose.ui.node.d.e
        ComposeHelpers.set(composerImpl, columnLocals, setLocals)
        val setHash = androidx.compose.ui.node.d.g
        ComposeHelpers.setKeyHash(composerImpl, columnHash, setHash)
        val initNode = androidx.compose.ui.node.d.h
        ComposeHelpers.initNode(composerImpl, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeHelpers.set(composerImpl, columnMaterialized, setModifier)
        composerImpl.startReplaceGroup(-1746271574)
        // The close action captures scope, onClose and sheetState, so it is rebuilt when scope is
        // a new instance or sheetState's "different" bit (32) is set.
        val scopeChanged = composerImpl.changedInstance(scope)
        val sheetStateBits = dirty and 0x70
        val closeChanged = scopeChanged or (sheetStateBits == 32)
        var closeAction = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        if (closeChanged || closeAction === empty) {
            closeAction = SheetCloseAction(scope, onClose, sheetState, 1)
            composerImpl.updateRememberedValue(closeAction)
        }
        val onCloseClick = closeAction as () -> Unit
        composerImpl.end(false)
        val rowPaddingHorizontal = 20f
        val iconSpacing = 8f
        // The close button is 40 units square, padded 20 at the end and 8 at the bottom, clipped
        // to a circle, filled with the sheet background and given a shadow.
        val closeSize = SizeModifiers.size(PaddingModifiers.paddingWithMask(modifier, 0f, 0f, rowPaddingHorizontal, iconSpacing, 3), 40f)
        val circle = Shapes.circle
        val closeClipped = ClipModifiers.clip(closeSize, circle)
        val sheetBackground = Colors.sheetBackground
        val shape = backgroundShape
        val closeModifier = MiscUtils.shadow(ComposeHelpers.background(closeClipped, sheetBackground, shape), 1f, circle, false, 0L, 0L, 28)
        androidx.compose.material3.f.f(
            onCloseClick, BoxHelpers.align(Alignments.topEnd, closeModifier), false, null, null,
            DeviceSheetSingletons.closeIcon, composerImpl, 196608, 28
        )
        val sheetWidth = SizeModifiers.fillMaxWidth(modifier, 1f)
        val topRadius = 10f
        // Only the two top corners are rounded by 10, so the sheet meets the bottom edge square.
        val sheetModifier = ComposeHelpers.background(
            ClipModifiers.clip(sheetWidth, Shapes.roundedCorners(topRadius, topRadius, 0f, 0f, 12)), sheetBackground, shape
        )
        val sheetPolicy = ColumnPolicies.measurePolicy(top, Alignments.centerHorizontally, composerImpl, 48)
        val sheetHash = composerImpl.compoundKeyHash.hashCode()
        val sheetLocals = composerImpl.currentLocalMap()
        val sheetMaterialized = androidx.compose.ui.b.c(composerImpl, sheetModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, sheetPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, sheetLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, sheetHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, sheetMaterialized, setModifier)
        // The drag handle is drawn first inside the sheet column, above the header.
        SheetHandle.dragHandle(composerImpl, 6)
        // Header with back button
        val headerVertical = 11f
        val headerHorizontal = 16f
        val headerModifier = SizeModifiers.fillMaxWidth(
            PaddingModifiers.padding(modifier, headerHorizontal, headerVertical, headerHorizontal, headerVertical), 1f
        )
        val headerPolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
        val headerHash = composerImpl.compoundKeyHash.hashCode()
        val headerLocals = composerImpl.currentLocalMap()
        val headerMaterialized = androidx.compose.ui.b.c(composerImpl, headerModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, headerPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, headerLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, headerHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, headerMaterialized, setModifier)
        val backIcon = DialogHelpers.backArrow()
        val backSize = SizeModifiers.size(modifier, 24f)
        composerImpl.startReplaceGroup(-1746271574)
        // The back arrow uses the same inputs as the close button but a separate remembered
        // SheetCloseAction with variant 2.
        val backChanged = composerImpl.changedInstance(scope) or (sheetStateBits == 32)
        var backAction = composerImpl.rememberedValue()
        if (backChanged || backAction === empty) {
            backAction = SheetCloseAction(scope, onClose, sheetState, 2)
            composerImpl.updateRememberedValue(backAction)
        }
        val onBack = backAction as () -> Unit
        composerImpl.end(false)
        val backModifier = PaddingModifiers.paddingWithMask(
            ClickableModifiers.clickable(backSize, false, null, null, onBack, 15), 0f, 0f, iconSpacing, 0f, 11
        )
        androidx.compose.material3.q.a(backIcon, "Back", backModifier, 0L, composerImpl, 48, 8)
        val title = ResourceHelpers.stringResource(composerImpl, AppStrings.manage_device)
        val titleStyle = Typography.sheet.medium
        val colorsLocal = ThemeLocals.colors
        androidx.compose.material3.U.b(
            title, null, (composerImpl.consume(colorsLocal) as AppColors).textPrimary(), 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0, 65530
        )
        composerImpl.end(true)
        androidx.compose.material3.f.e(null, 4f, (composerImpl.consume(colorsLocal) as AppColors).outline(), composerImpl, 48, 1)
        // The options list is rebuilt on every composition from string resources, so the labels
        // follow the current locale.
        val deviceActions = listOf(
            DeviceOption(ResourceHelpers.stringResource(composerImpl, AppStrings.set_as_primary_device), AppDrawables.ic_set_primary_device),
            DeviceOption(ResourceHelpers.stringResource(composerImpl, AppStrings.remove), AppDrawables.ic_remove_primary)
        )
        composerImpl.startReplaceGroup(-820541275)
        for (action in deviceActions) {
            val itemWidth = SizeModifiers.fillMaxWidth(modifier, 1f)
            val indication = composerImpl.consume(IndicationLocals.indication) as IndicationSpec
            composerImpl.startReplaceGroup(1849434622)
            var source = composerImpl.rememberedValue()
            // The interaction source is created only while the remembered slot is still empty.
            if (source === empty) {
                source = BoxHelpers.interactionSource(composerImpl)
            }
            val interactionSource = source as InteractionSource
            composerImpl.end(false)
            composerImpl.startReplaceGroup(-1633490746)
            // changed(action) compares the DeviceOption with the previous one, so a new
            // OptionClick is remembered only when the option or the first composition requires it.
            val actionChanged = composerImpl.changed(action)
            var selectAction = composerImpl.rememberedValue()
            if (actionChanged || selectAction === empty) {
                selectAction = OptionClick(23, onOptionSelected, action)
                composerImpl.updateRememberedValue(selectAction)
            }
            val onSelect = selectAction as () -> Unit
            composerImpl.end(false)
            // The indication comes from IndicationLocals, and the row is padded 20 horizontally
            // and 14 vertically.
            val itemModifier = PaddingModifiers.symmetric(
                ClickableModifiers.clickableWithIndication(itemWidth, interactionSource, indication, false, null, onSelect, 28),
                rowPaddingHorizontal, 14f
            )
            val itemPolicy = RowPolicies.measurePolicy(Arrangements.start, centerVertically, composerImpl, 48)
            val itemHash = composerImpl.compoundKeyHash.hashCode()
            val itemLocals = composerImpl.currentLocalMap()
            val itemMaterialized = androidx.compose.ui.b.c(composerImpl, itemModifier)
            val itemConstructor = androidx.compose.ui.node.d.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(itemConstructor)
            } else {
                composerImpl.useNode()
            }
            ComposeHelpers.set(composerImpl, itemPolicy, androidx.compose.ui.node.d.f)
            ComposeHelpers.set(composerImpl, itemLocals, androidx.compose.ui.node.d.e)
            ComposeHelpers.setKeyHash(composerImpl, itemHash, androidx.compose.ui.node.d.g)
            ComposeHelpers.initNode(composerImpl, androidx.compose.ui.node.d.h)
            ComposeHelpers.set(composerImpl, itemMaterialized, androidx.compose.ui.node.d.d)
            ImageComposables.image(
                PainterResources.painterResource(action.icon, composerImpl, 0), "", null, null, null, 0f, composerImpl,
                Painter.`$stable` or 0x30, 124
            )
            LayoutComposables.spacer(composerImpl, SizeModifiers.width(modifier, iconSpacing))
            val actionText = action.text
            val actionStyle = Typography.body.medium
            val itemColors = ThemeLocals.colors
            val actionColor = (composerImpl.consume(itemColors) as AppColors).textPrimary()
            androidx.compose.material3.U.b(
                actionText, ComposeHelpers.background(SizeModifiers.fillMaxWidth(modifier, 1f), Colors.sheetBackground, shape),
                actionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, actionStyle, composerImpl,
                48, 0, 65528
            )
            composerImpl.end(true)
            composerImpl.startReplaceGroup(-820507158)
            // Comparing with deviceActions.last() leaves out a divider after the final option.
            if (action != deviceActions.last()) {
                androidx.compose.material3.f.e(null, 2f, (composerImpl.consume(itemColors) as AppColors).outline(), composerImpl, 48, 1)
            }
            composerImpl.end(false)
        }
        // This closes the loop's replace group, then the sheet column node, then the outer column
        // node.
        ComposerSteps.endGroups(composerImpl, false, true, true)
    }
    val restartScope = composerImpl.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = QuadRestart(scope, sheetState, onClose, onOptionSelected, changed, 9)
    }
}

/**
 * Draws a header row with a "skip" text on one side and a restore text on the other. The restore
 * text switches to a restoring label and stops accepting clicks while isRestoring is true.
 */
fun RestoreHeader(
    changed: Int,
    composer: UiComposer,
    onNavigateBack: () -> Unit,
    onRestoreClicked: () -> Unit,
    isRestoring: Boolean
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(611100518)
    // Slots: onNavigateBack 4/2, onRestoreClicked 32/16, isRestoring 256/128. As in ImageTextCard,
    // a slot already set in changed is kept.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.changedInstance(onNavigateBack)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onRestoreClicked)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedBoolean(isRestoring)) 256 else 128)
    }
    // 146 is 2 + 16 + 128: all three parameters equal and bit 0 clear.
    if ((dirty and 0x93) == 146 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        // This logs on every composition that reaches the body, not only when isRestoring changes.
        Log.d("PayWallHeader", "isRestoring: $isRestoring")
        val modifier = EmptyModifier.instance
        val rowModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
        val rowPolicy = RowPolicies.measurePolicy(Arrangements.spaceBetween, Alignments.centerVertically, composerImpl, 54)
        val rowHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocals = composerImpl.currentLocalMap()
        val rowMaterialized = androidx.compose.ui.b.c(composerImpl, rowModifier)
        val constructor = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, rowPolicy, androidx.compose.ui.node.d.f)
        ComposeHelpers.set(composerImpl, rowLocals, androidx.compose.ui.node.d.e)
        ComposeHelpers.setKeyHash(composerImpl, rowHash, androidx.compose.ui.node.d.g)
        ComposeHelpers.initNode(composerImpl, androidx.compose.ui.node.d.h)
        ComposeHelpers.set(composerImpl, rowMaterialized, androidx.compose.ui.node.d.d)
        composerImpl.startReplaceGroup(5004770)
        // 4 is onNavigateBack's "different" bit, so the skip action is rebuilt only for a new
        // callback.
        val backChanged = (dirty and 0xe) == 4
        var backAction = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        if (backChanged || backAction === empty) {
            backAction = ClickAction(onNavigateBack, 10)
            composerImpl.updateRememberedValue(backAction)
        }
        val onSkip = backAction as () -> Unit
        composerImpl.end(false)
        val skipModifier = ClickableModifiers.clickable(modifier, false, null, null, onSkip, 15)
        val skipText = ResourceHelpers.stringResource(composerImpl, AppStrings.skip)
        val header = Typography.header
        val skipStyle = header.label
        val colorsLocal = ThemeLocals.colors
        androidx.compose.material3.U.b(
            skipText, skipModifier, (composerImpl.consume(colorsLocal) as AppColors).textMuted(), 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, skipStyle, composerImpl, 0, 0, 65528
        )
        // clickableWithIndication receives restoreEnabled, so taps are ignored while a restore is
        // running.
        val restoreEnabled = !isRestoring
        composerImpl.startReplaceGroup(5004770)
        val restoreChanged = (dirty and 0x70) == 32
        var restoreAction = composerImpl.rememberedValue()
        if (restoreChanged || restoreAction === empty) {
            restoreAction = ClickAction(onRestoreClicked, 11)
            composerImpl.updateRememberedValue(restoreAction)
        }
        val onRestore = restoreAction as () -> Unit
        composerImpl.end(false)
        val restoreModifier = ClickableModifiers.clickableWithIndication(modifier, null, null, restoreEnabled, null, onRestore, 24)
        val restoring: Int
        // Each branch opens a replace group with its own key, so the composer treats the two
        // labels as different groups.
        if (isRestoring) {
            composerImpl.startReplaceGroup(-1994741396)
            restoring = AppStrings.restoring
        } else {
            composerImpl.startReplaceGroup(-1994740118)
            restoring = AppStrings.restore
        }
        val restoreText = ResourceHelpers.stringResource(composerImpl, restoring)
        composerImpl.end(false)
        val restoreStyle = header.label
        androidx.compose.material3.U.b(
            restoreText, restoreModifier, (composerImpl.consume(colorsLocal) as AppColors).textTitle(), 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, restoreStyle, composerImpl, 0, 0, 65528
        )
        composerImpl.end(true)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = HeaderRestart(onNavigateBack, onRestoreClicked, isRestoring, changed)
    }
}

/**
 * Puts f1's bits in the high word and f2's in the low word. For example, packFloatPair(1f, 2f)
 * gives 0x3F80000040000000. The mask keeps a negative f2 from sign-extending into f1's word.
 */
fun packFloatPair(f1: Float, f2: Float): Long {
    val i1 = f1.toRawBits().toLong()
    val i2 = f2.toRawBits().toLong()
    return (i1 shl 32) or (i2 and 4294967295L)
}

fun createDefault(): ScopeJob = ScopeJob(null)

/**
 * Shows an upgrade prompt: a circular close button, then a card with an image, title, description,
 * a features heading, a card of features and a full-width trial button. Sizes and weights depend
 * on ComposeHelpers.isLargeScreen.
 */
fun TrialUpgradeDialog(
    onStartTrial: () -> Unit,
    onDismiss: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1678200292)
    // Slots: onStartTrial 4/2 and onDismiss 32/16. 18 is 2 + 16, the all-equal pattern under mask
    // 0x13.
    var dirty = if ((changed and 6) == 0) {
        changed or (if (composerImpl.changedInstance(onStartTrial)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onDismiss)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composerImpl.isSkipping()) {
        composerImpl.skipToGroupEnd()
    } else {
        val isTablet = ComposeHelpers.isLargeScreen(composerImpl)
        val modifier = EmptyModifier.instance
        val columnModifier = SizeModifiers.fillMaxWidth(modifier, 1f)
        val top = Arrangements.top
        val start = Alignments.start
        val columnPolicy = ColumnPolicies.measurePolicy(top, start, composerImpl, 0)
        val columnHash = composerImpl.compoundKeyHash.hashCode()
        val columnLocals = composerImpl.currentLocalMap()
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setPolicy = androidx.compose.ui.node.d.f
        ComposeHelpers.set(composerImpl, columnPolicy, setPolicy)
        val setLocals = androidx.compose.ui.node.d.e
        ComposeHelpers.set(composerImpl, columnLocals, setLocals)
        val setHash = androidx.compose.ui.node.d.g
        ComposeHelpers.setKeyHash(composerImpl, columnHash, setHash)
        val initNode = androidx.compose.ui.node.d.h
        ComposeHelpers.initNode(composerImpl, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeHelpers.set(composerImpl, columnMaterialized, setModifier)
        composerImpl.startReplaceGroup(5004770)
        // dismissBits is kept because the trial action below also depends on onDismiss.
        val dismissBits = dirty and 0x70
        val dismissChanged = dismissBits == 32
        var dismissAction = composerImpl.rememberedValue()
        val empty = ComposerConstants.empty
        if (dismissChanged || dismissAction === empty) {
            dismissAction = DismissClick(onDismiss, 16)
            composerImpl.updateRememberedValue(dismissAction)
        }
        val onDismissClick = dismissAction as () -> Unit
        composerImpl.end(false)
        val small = 8f
        val large = 20f
        // The close button uses the same layout as in ManageDeviceSheet: 40 square, padded 20 at
        // the end and 8 at the bottom, clipped to a circle.
        val closeSize = SizeModifiers.size(PaddingModifiers.paddingWithMask(modifier, 0f, 0f, large, small, 3), 40f)
        val circle = Shapes.circle
        val closeClipped = ClipModifiers.clip(closeSize, circle)
        val sheetBackground = Colors.sheetBackground
        val shape = backgroundShape
        val closeModifier = MiscUtils.shadow(ComposeHelpers.background(closeClipped, sheetBackground, shape), 1f, circle, false, 0L, 0L, 28)
        androidx.compose.material3.f.f(
            onDismissClick, BoxHelpers.align(Alignments.topEnd, closeModifier), false, null, null,
            TrialDialogSingletons.closeIcon, composerImpl, 196608, 28
        )
        val medium = 12f
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, medium))
        val cardWidth = SizeModifiers.fillMaxWidth(modifier, 1f)
        val topRadius = 10f
        val cardClipped = ClipModifiers.clip(cardWidth, Shapes.roundedCorners(topRadius, topRadius, 0f, 0f, 12))
        val colorsLocal = ThemeLocals.colors
        // The card background uses the theme's card colour read through the colors local, not a
        // fixed colour.
        val cardBackground = ComposeHelpers.background(cardClipped, (composerImpl.consume(colorsLocal) as AppColors).card(), shape)
        val cardPadding = 16f
        val cardModifier = PaddingModifiers.symmetric(cardBackground, cardPadding, cardPadding)
        val cardPolicy = ColumnPolicies.measurePolicy(top, start, composerImpl, 0)
        val cardHash = composerImpl.compoundKeyHash.hashCode()
        val cardLocals = composerImpl.currentLocalMap()
        val cardMaterialized = androidx.compose.ui.b.c(composerImpl, cardModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, cardPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, cardLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, cardHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, cardMaterialized, setModifier)
        val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.centerVertically, composerImpl, 48)
        val rowHash = composerImpl.compoundKeyHash.hashCode()
        val rowLocals = composerImpl.currentLocalMap()
        val rowMaterialized = androidx.compose.ui.b.c(composerImpl, modifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, rowPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, rowLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, rowHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, rowMaterialized, setModifier)
        // The image is 80 units on a large screen and 56 otherwise. The gap after it is 12 or 8
        // units.
        ImageComposables.image(
            PainterResources.painterResource(AppDrawables.ic_upgrade_access, composerImpl, 0), null,
            SizeModifiers.size(modifier, if (isTablet) 80f else 56f), null, null, 0f, composerImpl,
            Painter.`$stable` or 0x30, 120
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.width(modifier, if (isTablet) medium else small))
        val textPolicy = ColumnPolicies.measurePolicy(top, start, composerImpl, 0)
        val textHash = composerImpl.compoundKeyHash.hashCode()
        val textLocals = composerImpl.currentLocalMap()
        val textMaterialized = androidx.compose.ui.b.c(composerImpl, modifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeHelpers.set(composerImpl, textPolicy, setPolicy)
        ComposeHelpers.set(composerImpl, textLocals, setLocals)
        ComposeHelpers.setKeyHash(composerImpl, textHash, setHash)
        ComposeHelpers.initNode(composerImpl, initNode)
        ComposeHelpers.set(composerImpl, textMaterialized, setModifier)
        val title = ResourceHelpers.stringResource(composerImpl, AppStrings.upgrade_to_get_access)
        // The title line height stays 21 on any screen, while the size switches between 24 and 16.
        val titleSize = if (isTablet) 24.packIntFloat() else 16.packIntFloat()
        val titleLineHeight = 21.packIntFloat()
        val fontFamily = Typography.fontFamily
        val titleWeight = if (isTablet) FontWeightSpec.bold else FontWeightSpec.semiBold
        androidx.compose.material3.U.b(
            title, null, (composerImpl.consume(colorsLocal) as AppColors).textPrimary(), titleSize, null, titleWeight,
            fontFamily, 0L, null, null, titleLineHeight, 0, false, 0, 0, null, null, composerImpl, 1572864, 6, 129938
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, if (isTablet) small else 4f))
        val description = ResourceHelpers.stringResource(composerImpl, AppStrings.this_advanced_setting_is_available_with_a_premium_subscription)
        val descriptionColor = (composerImpl.consume(colorsLocal) as AppColors).textBody()
        val descriptionSize = if (isTablet) 15.packIntFloat() else 12.packIntFloat()
        val descriptionLineHeight = if (isTablet) 22.packIntFloat() else 16.packIntFloat()
        androidx.compose.material3.U.b(
            description, null, descriptionColor, descriptionSize, null, FontWeightSpec.regular, fontFamily, 0L, null,
            null, descriptionLineHeight, 0, false, 0, 0, null, null, composerImpl, 1769472, 0, 129938
        )
        // The two end(true) calls close the text column and the image row. The features heading
        // and what follows stay inside the card column.
        composerImpl.end(true)
        composerImpl.end(true)
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, large))
        val featuresTitle = ResourceHelpers.stringResource(composerImpl, AppStrings.premium_features_include)
        val featuresColor = (composerImpl.consume(colorsLocal) as AppColors).textPrimary()
        val featuresSize = 13.packIntFloat()
        val featuresLineHeight = 18.packIntFloat()
        androidx.compose.material3.U.b(
            featuresTitle, null, featuresColor, featuresSize, null, FontWeightSpec.semiBold, fontFamily, 0L, null,
            null, featuresLineHeight, 0, false, 0, 0, null, null, composerImpl, 1772544, 6, 129938
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, medium))
        androidx.compose.material3.f.b(
            null, Shapes.rounded(medium),
            UiUtils.cardColors((composerImpl.consume(colorsLocal) as AppColors).card(), composerImpl, 0), null,
            Strokes.stroke((composerImpl.consume(colorsLocal) as AppColors).border(), 0.5f),
            TrialDialogSingletons.featuresContent, composerImpl, 196608, 9
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, large))
        composerImpl.startReplaceGroup(-1633490746)
        // StartTrialClick captures both callbacks, so it is rebuilt when either onDismiss (32) or
        // onStartTrial (4) is a new instance.
        val trialChanged = (dismissBits == 32) or ((dirty and 0xe) == 4)
        var trialAction = composerImpl.rememberedValue()
        if (trialChanged || trialAction === empty) {
            trialAction = StartTrialClick(onStartTrial, onDismiss, 18)
            composerImpl.updateRememberedValue(trialAction)
        }
        val onTrialClick = trialAction as () -> Unit
        composerImpl.end(false)
        // The button fills the width at a height of 50 with 8-unit corners and the theme accent
        // colour.
        val buttonModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1f), 50f)
        val buttonShape = Shapes.rounded(small)
        androidx.compose.material3.f.a(
            onTrialClick, buttonModifier, false, buttonShape,
            ButtonColorHelper.colors((composerImpl.consume(colorsLocal) as AppColors).accent(), 0L, 0L, composerImpl, 14),
            null, null, null, null, TrialDialogSingletons.buttonContent, composerImpl, 805306416, 484
        )
        LayoutComposables.spacer(composerImpl, SizeModifiers.height(modifier, cardPadding))
        // These close the card column and then the outer column, balancing the two opened at the
        // start.
        composerImpl.end(true)
        composerImpl.end(true)
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = DialogRestart(changed, 3, onStartTrial, onDismiss)
    }
}

/**
 * Builds a SelectionSpec whose start and end anchors both come from handleAnchor, and records
 * whether the handles are crossed.
 */
fun createHandles(manager: SelectionLayout, adjuster: BoundaryAdjuster): SelectionSpec {
    val status = manager.crossStatus()
    val state = manager.info as SelectableInfo
    // Only CROSSED counts as crossed. NOT_CROSSED and COLLAPSED both give false.
    val isCrossed = status == CrossStatus.CROSSED
    val startOffset = handleAnchor(state, isCrossed, true, adjuster)
    val endOffset = handleAnchor(state, isCrossed, false, adjuster)
    return SelectionSpec(startOffset, endOffset, isCrossed)
}

/**
 * Chooses the anchor for the handle being dragged. Within the same line it uses character-level
 * anchors while the handle shrinks the selection, and falls back to the snapped anchor from
 * SnapAnchorProvider otherwise.
 */
fun adjustSelection(layout: SelectionLayout, state: SelectableInfo, previous: SelectionAnchor): SelectionAnchor {
    val rawEnd = state.rawEndOffset
    val rawStart = state.rawStartOffset
    val isStartHandle = layout.startHandle
    val currentOffset = if (isStartHandle) rawStart else rawEnd
    val textLayout = state.textLayout as TextLayoutInfo
    val previousOffset = state.rawPreviousOffset
    // Both lazies use NONE, so neither is computed on paths that return before reading it. snapped
    // depends on currentLine, which is evaluated only when needed.
    val mode = LazyThreadSafetyMode.NONE
    val currentLine = lazy(mode, LineProvider(state, currentOffset))
    val otherOffset = if (isStartHandle) rawEnd else rawStart
    val snapped = lazy(mode, SnapAnchorProvider(state, currentOffset, otherOffset, layout, currentLine))
    // An anchor whose selectableId is not 1 always gets the snapped result.
    if (1L != previous.selectableId) {
        return snapped.value as SelectionAnchor
    }
    // An unchanged offset returns the previous anchor as is.
    if (currentOffset == previousOffset) {
        return previous
    }
    val previousLine = textLayout.paragraphs.lineOf(previousOffset)
    // Moving to a different line also returns the snapped anchor.
    if ((currentLine.value as Number).toInt() != previousLine) {
        return snapped.value as SelectionAnchor
    }
    val anchorOffset = previous.offset
    val wordBoundary = textLayout.wordBoundary(anchorOffset)
    // Recomputed from the raw offsets: start 3 and end 7 is NOT_CROSSED, 7 and 3 is CROSSED, and
    // equal offsets are COLLAPSED.
    val crossStatus = if (rawStart < rawEnd) {
        CrossStatus.NOT_CROSSED
    } else if (rawStart > rawEnd) {
        CrossStatus.CROSSED
    } else {
        CrossStatus.COLLAPSED
    }
    // The second clause checks that the handle moves outward: an uncrossed start handle must move
    // left and an uncrossed end handle right. Crossing reverses both.
    if (previousOffset == -1 || currentOffset != previousOffset &&
        (if ((crossStatus == CrossStatus.CROSSED) xor isStartHandle) currentOffset < previousOffset else currentOffset > previousOffset)
    ) {
        // Keep snapping while the anchor sits on a word edge.
        if (anchorOffset != (wordBoundary shr 32).toInt() && anchorOffset != (wordBoundary and 0xFFFFFFFFL).toInt()) {
            return state.anchorForOffset(currentOffset)
        }
        return snapped.value as SelectionAnchor
    }
    // A handle moving inward keeps a character-level anchor at its current offset.
    return state.anchorForOffset(currentOffset)
}

/**
 * Adds a menu entry for each text-processing activity returned by ResourceHelpers.textProcessors,
 * between two separator items.
 */
fun addProcessTextItems(menu: MenuBuilder, context: Context, editable: Boolean, text: String, selection: Long) {
    // Nothing is added for a collapsed selection or empty text.
    if (!TextRanges.isCollapsed(selection) && text.length != 0) {
        val packageManager = context.packageManager
        val activities = ResourceHelpers.textProcessors.invoke(context) as List<*>
        if (!activities.isEmpty()) {
            val items = menu.items
            val separator = MenuSeparator.instance
            // The same separator instance is added before and after the entries. With two
            // activities the menu gains four items: separator, entry 0, entry 1, separator.
            items.add(separator)
            val size = activities.size
            for (i in 0 until size) {
                val info = activities[i] as ResolveInfo
                // Each entry is keyed by its index in the activity list.
                val key = MenuKey(i)
                val label = info.loadLabel(packageManager).toString()
                // Each entry's action carries the context, the activity's ResolveInfo, the
                // editable flag, the text and the packed selection.
                val action = ProcessTextAction(context, info, editable, text, selection)
                items.add(MenuEntry(key, label, 0, action))
            }
            items.add(separator)
        }
    }
}

/**
 * Maps value into an offset relative to start, with reversed changing which bound is checked.
 */
fun clampOffset(value: Int, start: Int, end: Int, reversed: Boolean): Int {
    // For an empty or inverted range, reversed gives 0 and otherwise end - start, which is zero or
    // negative.
    if (start >= end) {
        if (reversed) {
            return 0
        }
        return end - start
    }
    // For example, start 10, end 20, value 15 and not reversed passes start <= value and returns
    // 5.
    if (if (!reversed) start <= value else end - start > value) {
        if (!reversed) {
            return value - start
        }
    } else {
        if (if (reversed) start > value else end - start <= value) {
            if (!reversed) {
                return 0
            }
            return end - start
        }
        if (reversed) {
            return value - start
        }
    }
    return value
}

fun alphaModifier(modifier: UiModifier, alpha: Float): UiModifier {
    // Exact equality with 1.0f returns the input unchanged, so a fully opaque call adds nothing to
    // the chain.
    if (alpha == 1.0f) {
        return modifier
    }
    return androidx.compose.ui.graphics.d.c(modifier, alpha, null, 520187)
}

/**
 * Looks up the boundary around the handle's raw offset and picks one side. With packed (s, e), an
 * uncrossed start handle takes s and an uncrossed end handle takes e. Crossing swaps the choice.
 */
fun handleAnchor(state: SelectableInfo, isCrossed: Boolean, isStartHandle: Boolean, adjuster: BoundaryAdjuster): SelectionAnchor {
    val boundary = adjuster.boundary(state, if (isStartHandle) state.rawStartOffset else state.rawEndOffset)
    val offset = if (isCrossed xor isStartHandle) {
        boundary shr 32
    } else {
        0xFFFFFFFFL and boundary
    }
    return state.anchorForOffset(offset.toInt())
}

fun border(modifier: UiModifier, width: Float, color: Long, shape: ShapeSpec): UiModifier {
    // then appends, so the border element follows every modifier already in the chain.
    val brush = SolidBrush(color)
    return modifier.then(BorderElement(width, brush, shape))
}

fun ByteSink.bufferedSink(): BufferedByteSink = BufferedByteSink(this)

fun ByteSource.bufferedSource(): BufferedByteSource = BufferedByteSource(this)

fun withOffset(anchor: SelectionAnchor, state: SelectableInfo, offset: Int): SelectionAnchor {
    // The new anchor keeps selectableId from the old one and takes the text direction at the new
    // offset.
    val direction = (state.textLayout as TextLayoutInfo).directionAt(offset)
    val selectableId = anchor.selectableId
    return SelectionAnchor(direction, offset, selectableId)
}

/**
 * Only the axis matching orientation is checked. Int.MAX_VALUE there is the unbounded constraint,
 * which makes ErrorHelpers.throwIllegalState raise the error.
 */
fun checkScrollableConstraints(constraints: Long, orientation: Orientation) {
    if (orientation == Orientation.Vertical) {
        if (ConstraintUtils.maxHeight(constraints) == Int.MAX_VALUE) {
            ErrorHelpers.throwIllegalState("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
            return
        }
    } else if (ConstraintUtils.maxWidth(constraints) == Int.MAX_VALUE) {
        ErrorHelpers.throwIllegalState("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
        return
    }
}

/**
 * Builds a coil.a from the builder's context, defaults and options. The two BuilderLazyFactory
 * lazies differ only in their index, and all are created lazily.
 */
fun buildImageLoader(context: Context): coil.a {
    val builder = ImageLoaderBuilder(context)
    val cacheLazy = lazy(BuilderLazyFactory(builder, 0))
    val storeLazy = lazy(BuilderLazyFactory(builder, 1))
    val factoryLazy = lazy(LazyInitializer(27))
    val empty = emptyList<Any?>()
    // The same empty list is passed for all five slots of the registry.
    val registry = ComponentRegistryImpl(empty, empty, empty, empty, empty)
    val options = builder.options
    val appContext = builder.context
    val defaults = builder.defaults
    return coil.a(appContext, defaults, cacheLazy, storeLazy, factoryLazy, registry, options)
}

fun Method.returnsKotlinType(type: KClass<*>): Boolean = returnsType(type.java)

/**
 * This compares the exact class by equality, so a method returning String checked against
 * CharSequence gives false.
 */
fun Method.returnsType(type: java.lang.Class<*>): Boolean {
    return returnType == type
}

/**
 * Encodes value with serializer into writer, starting in WriteMode.OBJ.
 */
fun encodeToWriter(json: JsonFormat, writer: JsonWriter, serializer: SerialStrategy, value: Any?) {
    val mode = WriteMode.OBJ
    // The array has one slot per WriteMode entry and starts all null.
    val modeReuseCache = arrayOfNulls<StreamingEncoder>(WriteMode.entries.size)
    val output = JsonOutput(writer)
    StreamingEncoder(output, json, mode, modeReuseCache).encodeSerializable(serializer, value)
}

/**
 * Returns a selection that is not empty, or null when none exists. A non-empty existing selection
 * is returned as is. Otherwise, when a previous selection and text exist, the dragged handle is
 * moved one character boundary away from rawStartOffset.
 */
fun updateSelectionHandles(selection: SelectionSpec?, layout: SelectionLayout): SelectionSpec? {
    var result = selection
    val state = layout.info as SelectableInfo
    if (result != null) {
        val start = result.start
        val end = result.end
        // Within one selectable, any pair of distinct offsets is kept.
        if (start.selectableId == end.selectableId) {
            if (start.offset != end.offset) {
                return result
            }
        } else {
            // Across selectables, the selection is kept unless the first side sits at offset 0 and
            // the other side sits at the end of the text.
            val crossed = result.handlesCrossed
            if ((if (crossed) start else end).offset != 0) {
                return result
            }
            val anchor = if (crossed) end else start
            if ((state.textLayout as TextLayoutInfo).input.text.value.length != anchor.offset) {
                return result
            }
        }
    }
    val text = (state.textLayout as TextLayoutInfo).input.text.value
    val previous = layout.previousSelection as SelectionSpec?
    val isStartHandle = layout.startHandle
    if (previous != null && text.length != 0) {
        val currentText = (state.textLayout as TextLayoutInfo).input.text.value
        val rawStart = state.rawStartOffset
        val length = currentText.length
        var crossed = false
        // At offset 0 the only step is forward. For text "abc" with the start handle dragged,
        // start moves to 1 while end stays at 0, so the copy is marked crossed.
        if (rawStart == 0) {
            val next = UiUtils.nextCharBoundary(0, currentText)
            if (isStartHandle) {
                return SelectionSpec.copy(result, withOffset(result!!.start, state, next), null, true, 2)
            }
            return SelectionSpec.copy(result, null, withOffset(result!!.end, state, next), false, 1)
        }
        // At the end of the text the only step is backward. For the start handle the copy is not
        // crossed, while for the end handle it is.
        if (rawStart == length) {
            val previousBoundary = UiUtils.previousCharBoundary(length, currentText)
            if (isStartHandle) {
                return SelectionSpec.copy(result, withOffset(result!!.start, state, previousBoundary), null, false, 2)
            }
            return SelectionSpec.copy(result, null, withOffset(result!!.end, state, previousBoundary), true, 1)
        }
        if (previous.handlesCrossed) {
            crossed = true
        }
        // Otherwise the step direction comes from the handle and the previous selection's crossed
        // flag: an uncrossed start handle steps back, and an uncrossed end handle steps forward.
        val boundary = if (isStartHandle xor crossed) {
            UiUtils.previousCharBoundary(rawStart, currentText)
        } else {
            UiUtils.nextCharBoundary(rawStart, currentText)
        }
        if (isStartHandle) {
            return SelectionSpec.copy(result, withOffset(result!!.start, state, boundary), null, crossed, 2)
        }
        // The end-handle copy becomes the result returned below.
        result = SelectionSpec.copy(result, null, withOffset(result!!.end, state, boundary), crossed, 1)
    }
    return result
}

/**
 * Scans each stack frame of the exception for a class name under one of the listed package
 * prefixes. For every match it writes a preference entry under the feature's key and, when data
 * collection is allowed, saves one report naming all features found.
 */
fun logFeatureFromStack(exception: Throwable?) {
    // Only runs when enabled and an exception is given
    if (!debugMode || exception == null) {
        return
    }

    // Names of the features found in this stack trace
    val detectedFeatures = HashSet<String>()

    for (element in exception.stackTrace) {
        val className = element.className
        val featureModules: ConcurrentHashMap<Feature, Array<String>>

        // The prefix map is shared, so filling it is done under the FeaturePrefixes.instance lock
        // and only while it is empty. Later calls reuse the filled map.
        synchronized(FeaturePrefixes.instance) {
            featureModules = FeaturePrefixes.prefixes
            if (featureModules.isEmpty()) {
                // Initialize with Enum keys
                featureModules[Feature.AAM] = arrayOf("com.facebook.appevents.aam." )
                featureModules[Feature.CodelessEvents] = arrayOf("com.facebook.appevents.codeless.")
                featureModules[Feature.CloudBridge] = arrayOf("com.facebook.appevents.cloudbridge.")
                featureModules[Feature.ErrorReport] = arrayOf("com.facebook.internal.instrument.errorreport.")
                featureModules[Feature.AnrReport] = arrayOf("com.facebook.internal.instrument.anrreport.")
                featureModules[Feature.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                featureModules[Feature.SuggestedEvents] = arrayOf("com.facebook.appevents.suggestedevents." )
                featureModules[Feature.RestrictiveDataFiltering] = arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                featureModules[Feature.IntelligentIntegrity] = arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                featureModules[Feature.ProtectedMode] = arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                featureModules[Feature.MACARuleMatching] = arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                featureModules[Feature.BlocklistEvents] = arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                featureModules[Feature.FilterRedactedEvents] = arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                featureModules[Feature.FilterSensitiveParams] = arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                featureModules[Feature.EventDeactivation] = arrayOf("com.facebook.appevents.eventdeactivation.")
                featureModules[Feature.OnDeviceEventProcessing] = arrayOf("com.facebook.appevents.ondeviceprocessing.")
                featureModules[Feature.IapLogging] = arrayOf("com.facebook.appevents.iap." )
                featureModules[Feature.Monitoring] = arrayOf("com.facebook.internal.logging.monitor" )
                featureModules[Feature.GPSARATriggers] = arrayOf("com.facebook.appevents.gps.ara.GpsARAManager")
                featureModules[Feature.GPSPACAProcessing] = arrayOf("com.facebook.appevents.gps.pa.PACustomAudienceClient")
                featureModules[Feature.GPSTopicsObservation] = arrayOf("com.facebook.appevents.gps.topics.GpsTopicsManager")
                featureModules[Feature.VVP] = arrayOf("com.facebook.appevents.integrity.VVPManager")
                featureModules[Feature.MetadataBasic] = arrayOf("com.facebook.appevents.internal.AppLinkManager")
            }
        }

        // Find the Feature enum key that corresponds to the class name's module
        var foundFeature = Feature.Unknown

        for ((key, modules) in featureModules) {
            var containsFeature = false
            for (module in modules) {
                // The match is a case-sensitive prefix test. The first feature found in the map's
                // iteration order wins.
                if (className.startsWith(module, false)) {
                    containsFeature = true
                    break
                }
            }

            if (containsFeature) {
                foundFeature = key
                break
            }
        }

        // The preference is written once per matching frame, so a trace with several frames in one
        // feature writes the same key several times. apply makes the write asynchronous.
        if (foundFeature != Feature.Unknown) {
            FacebookContext.applicationContext()
                .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE)
                .edit()
                .putString(foundFeature.toKey(), "19.0.0")
                .apply()
            // detectedFeatures is a set, so each feature name appears only once in the report.
            detectedFeatures.add(foundFeature.toString()) // Add the Feature's string key
        }
    }

    // If any features were found and collection is allowed, save an analysis report
    if (DataCollection.isAllowed() && detectedFeatures.isNotEmpty()) {
        val features = JSONArray(detectedFeatures)
        val report = AnalysisReport()
        report.type = Type.Analysis
        // The timestamp is in whole seconds, since it is divided by 1000.
        val timestamp = System.currentTimeMillis() / 1000
        report.timestamp = timestamp
        report.features = features
        // For a timestamp of 12345 the file name is analysis_log_12345.json.
        val fileName = StringBuffer("analysis_log_").append(timestamp.toString()).append(".json").toString()
        report.fileName = fileName
        report.save()
    }
}

/**
 * Returns the anonymous id, loading it from preferences or creating and storing a new one on first
 * use. The id is cached in AnonymousIdStore for later calls.
 */
fun getAnonymousDeviceId(context: Context): String {
    if (AnonymousIdStore.currentId() == null) {
        // Double-checked locking: the unsynchronized check avoids the lock on later calls, and the
        // check inside it stops two threads from both creating an id.
        synchronized(AnonymousIdStore.lock()) {
            if (AnonymousIdStore.currentId() == null) {
                // A stored id is loaded into the cache first, so an existing id survives across
                // process restarts.
                val id = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .getString("anonymousAppDeviceGUID", null)
                if (!CrashShield.isObjectCrashing(AnonymousIdStore::class.java)) {
                    try {
                        AnonymousIdStore.anonymousId = id
                    } catch (th: Throwable) {
                        CrashShield.handleThrowable(AnonymousIdStore::class.java, th)
                    }
                }
                if (AnonymousIdStore.currentId() == null) {
                    // A new id is a fixed prefix followed by a random UUID string.
                    val newId = "XZ" + UUID.randomUUID().toString()
                    if (!CrashShield.isObjectCrashing(AnonymousIdStore::class.java)) {
                        try {
                            AnonymousIdStore.anonymousId = newId
                        } catch (th: Throwable) {
                            CrashShield.handleThrowable(AnonymousIdStore::class.java, th)
                        }
                    }
                    // The id is written back with apply, so the disk write is asynchronous while
                    // the cached value is usable at once.
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                        .putString("anonymousAppDeviceGUID", AnonymousIdStore.currentId()).apply()
                }
            }
        }
    }

    // If CrashShield blocked the setter, the id stays null and checkNotNull throws
    // IllegalStateException.
    return checkNotNull(AnonymousIdStore.currentId())
}
