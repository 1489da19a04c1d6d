/*
 * Bundles many unrelated zero-argument actions behind one Function0. Each instance holds a target
 * and an integer kind, and invoke casts the target to the type that kind expects before running
 * the matching branch. The branches cover opening a database through a driver, resetting and
 * updating view-model state, building the service notification, flushing snapshot observers,
 * invalidating UI nodes and packing three ints into one BigInteger. A kind outside 0..23,
 * including a negative one, falls to that last branch.
 */
package alnolia

import android.app.RemoteAction
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.auth.viewmodels.AuthViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import com.lornenex.singbox.bg.ServiceNotification
import com.google.firebase.firestore.RealtimePipeline
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import io.nekohasekai.sfa.R
import java.math.BigInteger
import java.util.concurrent.Callable

// Runs the operation selected by [kind] on [target].
class DispatchingFunction0(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Builds a kind-12 dispatcher over the connection view model, so invoking it disconnects that
     * model.
     */
    constructor(serverViewModel: ServerViewModel, connectionViewModel: ConnectionViewModel) : this(connectionViewModel, 12)

    /**
     * The cast happens only when invoked, so a target whose type does not match its kind throws
     * ClassCastException at call time, not at construction.
     */
    override fun invoke(): Any? = when (this.kind) {
        // Opens the database writable only after checking that the requested file name fits the
        // name the driver's open helper was configured with.
        0  -> {
            val request = target as androidx.room.coroutines.b
            val driver = request.a
            val fileName = request.b
            val openHelper = driver.delegate as OpenHelper
            val databaseName = openHelper.databaseName
            // A null configured name means in-memory, and then only the file name ':memory:' is
            // accepted.
            if (databaseName == null) {
                if (fileName != ":memory:") {
                    throw IllegalArgumentException(StringConcat.concat("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested."))
                }
            } else if (databaseName != fileName
                && PathStrings.substringAfterLast('/', databaseName, databaseName) != PathStrings.substringAfterLast('/', fileName, fileName)) {
                // Reached only when the names differ and their parts after the last '/' from
                // PathStrings.substringAfterLast also differ, so a full path and a bare name that
                // end in the same segment are accepted.
                throw IllegalArgumentException("This driver is configured to open a database named '" + openHelper.databaseName + "' but '" + fileName + "' was requested.")
            }
            androidx.sqlite.driver.a(openHelper.openWritableDatabase())
        }
        1  -> ProcessDataManagerImpl.c(target as UuidGenerator)
        2  -> RealtimePipeline.c(target as RealtimePipeline)
        3  -> (target as Callable<*>).call()
        // A missing value throws before the handler runs, so the handler only ever receives a
        // non-null value.
        4  -> { val w = target as InitializedValue; val handler = w.handler; val value = w.value ?: throw IllegalArgumentException("Value should be initialized"); handler.handle(w, value) }
        // Yields null both when there is no provider and when saveState leaves the bundle empty,
        // so a bundle is returned only if it holds saved entries.
        5  -> { val inner = (target as SavedStateHolder).provider; if (inner == null) null else { val bundle = Bundles.bundleOf(*arrayOf<Pair<String, Any?>>()); inner.saveState(bundle); if (bundle.isEmpty) null else bundle } }
        6  -> NodeUtils.resolve(target as ResolvableNode)
        7  -> { val host = target as LifecycleHost; host.getLifecycle().a(HostLifecycleObserver(host)); Unit }
        // Both fields are overwritten on every call, so a missing style value clears the earlier
        // one.
        8  -> { val node = target as StyledNode; val values = CompositionLocals.currentValueOf(node, LocalStyleKey.key) as StyleValues?; node.localStyle = values; node.style = if (values != null) androidx.compose.foundation.c(values.first, values.second, values.third, values.fourth) else null; Unit }
        9  -> { val transition = target as androidx.compose.animation.core.e<Any?, *>; val timed = transition.e; transition.f = if (timed != null) (timed.time.value as Number).toLong() else 0L; Unit }
        // Returns the target itself, unchanged.
        10 -> target
        11 -> { val owner = target as KeyedNode; SemanticsUtils.resolve(owner, owner.key) }
        12 -> { val cvm = target as ConnectionViewModel; cvm.disconnect(); Unit }
        // Returns the builder, not a built notification. It has a content intent that opens
        // sn.activityClass and one stop action that broadcasts the service-close action to this
        // package only.
        13 -> { val sn = target as ServiceNotification; val ctx = sn.context; val builder = NotificationBuilder(ctx, "service"); builder.showWhen = false; builder.setFlag(2, true); builder.setFlag(8, true); builder.notification.icon = R.drawable.ic_stat_melmeza; builder.channelId = "service"; builder.contentIntent = android.app.PendingIntent.getActivity(ctx, 0, android.content.Intent(ctx, sn.activityClass).setFlags(131072), 67108864); builder.priority = -1; builder.actions.add(NotificationAction(null, NotificationBuilder.limitCharSequenceLength(ctx.getText(R.string.stop)), android.app.PendingIntent.getBroadcast(ctx, 0, android.content.Intent("com.lornenex.singbox.sfa.SERVICE_CLOSE").setPackage(ctx.getPackageName()), 67108864), android.os.Bundle(), null, null)); builder }
        // The sentinel value and empty sizes yield no result.
        14 -> { val f = target as SizedShader; val sizeState = f.sizeState; if ((sizeState.value as PackedSize).packed != 9205357640488583168L && !PackedSize.isEmpty((sizeState.value as PackedSize).packed)) f.factory.create((sizeState.value as PackedSize).packed) else null }
        15 -> (target as ValueSupplier).supply()
        16 -> {
            val state = (target as AuthViewModel).uiState
            // Repeats until state.i accepts the value just read together with its reset copy, so a
            // value replaced between the read and the call is read again.
            while (true) {
                val value = state.value
                if (state.i(value, AuthUiState.copyWithDefaults(value as AuthUiState, false, false, null, null, false, null, false, false, false, 383))) break
            }
            Unit
        }
        17 -> {
            val d = target as SnapshotObserver
            // Runs the whole pass again for as long as drainChanges returns true.
            do {
                synchronized(d.lock) {
                    // The pass holds d.lock throughout, so this flag only turns away a nested call
                    // on the same thread, for example from an onChanged callback, which then skips
                    // the pass.
                    if (!d.isNotifying) {
                        d.isNotifying = true
                        try {
                            val elements = d.scopes.content
                            val size = d.scopes.size
                            for (i in 0 until size) {
                                val rec = elements[i] as ObservedScope
                                val node = rec.changed
                                val obs = rec.onChanged
                                val keys = node.elements
                                val hashes = node.metadata
                                // Only words 0 through size-2 are scanned. With 3 words, len is 1,
                                // so words 0 and 1 are read, while an array of 0 or 1 words skips
                                // the scan.
                                val len = hashes.size - 2
                                if (len >= 0) {
                                    var i2 = 0
                                    var j: Int
                                    while (true) {
                                        // Each metadata byte below 0x80 marks a full slot.
                                        val inv = (hashes[i2].inv() shl 7) and hashes[i2] and -9187201950435737472L
                                        // A word containing any byte below 0x80 always fails this
                                        // test, because that byte's top bit is clear, so only such
                                        // words are walked byte by byte.
                                        if (inv != -9187201950435737472L) {
                                            // c is 8 for every word before len and 7 for the word
                                            // at len, because (i2 - len).inv() is negative only
                                            // when i2 equals len. After that shorter word the scan
                                            // stops.
                                            val c = 8 - ((i2 - len).inv() ushr 31)
                                            j = 0
                                            var p = hashes[i2]
                                            while (j < c) {
                                                // Tests the low byte, then shifts the next one down.
                                                // Slot j of word i2 is key i2*8 + j, so word 2, byte
                                                // 3 reads keys[19].
                                                if (255L and p < 128L) obs.invoke(keys[(i2 shl 3) + j])
                                                p = p shr 8
                                                j++
                                            }
                                            if (c != 8) break
                                        }
                                        if (i2 == len) break
                                        i2++
                                    }
                                }
                                // Cleared after its callbacks run, so the next pass sees only
                                // changes recorded later.
                                node.clear()
                            }
                        } finally {
                            // Reset in finally so that a callback that throws does not leave every
                            // later pass skipped.
                            d.isNotifying = false
                        }
                    }
                }
            } while (d.drainChanges())
            Unit
        }
        // Drops the cache, invalidates draw, layout and semantics in that order, and reports TRUE.
        // Kind 22 does the same for CacheDrawNode.
        18 -> { val xc = target as CacheNode; xc.cache = null; NodeUtils.invalidateDraw(xc); LayoutUtils.invalidateLayout(xc); SemanticsUtils.invalidateSemantics(xc); java.lang.Boolean.TRUE }
        // This is the click action that showTextActions attaches to a selected text-classification
        // action.
        19 -> PlatformTextTools.runAction(target as RemoteAction)
        // A disabled node yields ContextMenuItems.EMPTY instead of building items.
        20 -> { val menuNode = target as ContextMenuNode; if (menuNode.enabled) androidx.compose.foundation.text.contextmenu.modifier.b.a(menuNode) else ContextMenuItems.EMPTY }
        21 -> PackedValue((target as PackedValueSource).read())
        22 -> { val drawNode = target as CacheDrawNode; drawNode.cache = null; NodeUtils.invalidateDraw(drawNode); LayoutUtils.invalidateLayout(drawNode); SemanticsUtils.invalidateSemantics(drawNode); java.lang.Boolean.TRUE }
        // Only reports the flipped state and does not change checked here. With checked true,
        // onToggle receives false.
        23 -> { val rc = target as ToggleNode; rc.onToggle.invoke(!rc.checked); Unit }
        else -> { val le = target as IntTriple; BigInteger.valueOf(le.first.toLong()).shiftLeft(32).or(BigInteger.valueOf(le.second.toLong())).shiftLeft(32).or(BigInteger.valueOf(le.third.toLong())) }
    }
}
