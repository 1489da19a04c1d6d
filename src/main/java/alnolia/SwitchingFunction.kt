/*
 * Implements a single (Any?) -> Any? function whose behaviour is chosen by an integer tag, so one
 * class can serve as many small callbacks across navigation, serialization, Compose state, Room,
 * streams and service status delivery. Each instance holds a captured object and a tag. invoke
 * casts both the captured object and its argument to the types that tag expects, then runs the
 * matching branch. Branches 18 and 19 work together: 18 wraps a Status in a new instance tagged
 * 19, which passes that status to service callbacks. Instances keep no mutable state of their own;
 * every change lands in the captured object or the argument.
 */
package alnolia

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.state.ToggleableState
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import com.lornenex.singbox.bg.ServiceBinder
import com.lornenex.singbox.constant.Status
import com.melmeza.vpnsdk.model.VpnServer
import io.nekohasekai.sfa.aidl.IServiceCallback
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Callable
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * One function object shared by many small callbacks; [switchingField] picks the callback
 * and [captured] is the value it closes over.
 */
class SwitchingFunction(@JvmField val captured: Any?, @JvmField val switchingField: Int) : (Any?) -> Any? {

    /**
     * Alternate argument order with the tag first; the third argument is discarded, so
     * SwitchingFunction(3, x, y) equals SwitchingFunction(x, 3).
     */
    constructor(switchingField: Int, captured: Any?, ignored: Any?) : this(captured, switchingField)

    /**
     * Needed for the casts to generic function types in branches 23 and 25.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Each branch casts without checking, so a captured object or argument of the wrong type
        // throws ClassCastException instead of returning a value.
        return when (switchingField) {
            // Returns null when the entry has no destination or navigate returns null; otherwise
            // returns the original entry or a new one.
            0 -> {
                val navigator = captured as Navigator
                val backStackEntry = arg as BackStackEntry
                val destination = backStackEntry.destination
                val argumentsProvider = backStackEntry.argumentsProvider
                var handled: BackStackEntry? = null
                if (destination != null) {
                    argumentsProvider.arguments()
                    val navigated = navigator.navigate(destination)
                    if (navigated != null) {
                        // If navigate hands back the same destination, the existing entry is
                        // reused; a different destination gets a new entry whose arguments have
                        // its defaults merged in.
                        handled = if (navigated == destination) {
                            backStackEntry
                        } else {
                            navigator.state().createBackStackEntry(
                                navigated,
                                navigated.addDefaultArguments(argumentsProvider.arguments())
                            )
                        }
                    }
                }
                handled
            }
            1 -> {
                val serializer = captured as SingletonSerializer
                val builder = arg as DescriptorBuilder
                builder.annotations = serializer.annotationList
                Unit
            }
            // Keeps a running maximum of the low 32 bits of the packed value: packed
            // 0x0000000500000007 gives 7, which replaces a stored 3 but not a stored 9.
            2 -> {
                val holder = captured as IntValueHolder
                val packedPair = arg as PackedPair
                val next = (packedPair.packed and 0xffffffffL).toInt()
                val intState = holder as IntState
                if (next > intState.value()) {
                    intState.update((0xffffffffL and packedPair.packed).toInt())
                }
                Unit
            }
            3 -> {
                val pagerAction = captured as androidx.compose.foundation.pager.f
                val floatValue = arg as Float
                val pagerState = pagerAction.b
                // The delta is divided by o() and rounded to a whole page count; a zero o() yields
                // 0 and avoids division by zero.
                val pageDelta = Rounding.roundToInt(if (pagerState.o() != 0) floatValue / pagerState.o() else 0.0f)
                val page = pagerState.k((pagerState.d_2.c as IntState).value() + pageDelta)
                pagerState.s.i(page)
                Unit
            }
            4 -> {
                val descriptor = captured as GeneratedDescriptor
                val index = arg as Int
                // Builds "name: serialName" for one element, for example "id: kotlin.Int"; an
                // out-of-range index throws.
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).serialName()
            }
            5 -> {
                (captured as ValueCollector).collect(arg)
                Unit
            }
            // Turns the finishing cause into a cancellation and updates shutdown state while
            // holding the lock on the captured object's c field.
            6 -> {
                val recomposer = captured as androidx.compose.runtime.e
                val cause = arg as Throwable?
                val cancellation = Cancellations.cancellationException("Recomposer effect job completed", cause)
                synchronized(recomposer.c) {
                    val runnerJob = recomposer.d_2
                    // With a running job, the state goes to ShuttingDown and the job is cancelled,
                    // and IndexedCallback(9, ...) runs once it completes. With no job, the
                    // cancellation is stored and the state goes straight to ShutDown.
                    if (runnerJob != null) {
                        recomposer.u.j(Recomposer.State.ShuttingDown)
                        runnerJob.cancel(cancellation)
                        recomposer.r = null
                        runnerJob.invokeOnCompletion(IndexedCallback(9, recomposer, cause))
                    } else {
                        recomposer.e = cancellation
                        recomposer.u.j(Recomposer.State.ShutDown)
                    }
                }
                Unit
            }
            7 -> {
                (captured as EventHandler).handle(arg as Event)
                Unit
            }
            8 -> {
                val databaseHolder = captured as DatabaseHolder
                databaseHolder.database = arg as Database
                Unit
            }
            9 -> {
                val roomDatabase = captured as androidx.room.e
                roomDatabase.e(arg as DatabaseConfig)
            }
            // Returns whatever the callable returns; any exception it throws propagates to the
            // caller.
            10 -> ((captured as CallableHolder).callable as Callable<*>).call()
            11 -> {
                val file = captured as File
                val outputStream = arg as OutputStream
                // use closes only the file stream it opened; the output stream stays open for the
                // caller.
                FileInputStream(file).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
                Unit
            }
            12 -> {
                val inputStream = captured as InputStream
                val outputStream = arg as OutputStream
                // Neither stream is closed here, so both remain owned by the caller.
                inputStream.copyTo(outputStream)
                Unit
            }
            13 -> {
                val filter = (captured as FilterOwner).filter
                // A missing filter accepts every value.
                filter?.accepts(arg) ?: true
            }
            14 -> {
                val scrollPosition = captured as ScrollPosition
                val floatValue = arg as Float
                val offsetState = scrollPosition.offsetState
                // The fractional remainder from earlier calls is added back in, so sub-pixel
                // deltas build up instead of being lost.
                val target = offsetState.value() + floatValue + scrollPosition.remainder
                val clamped = target.coerceIn(0.0f, scrollPosition.maxState.value().toFloat())
                val withinBounds = target == clamped
                val consumed = clamped - offsetState.value()
                val rounded = Math.round(consumed)
                // Example with max 100: offset 10, delta 2.3 and remainder 0.4 give target 12.7
                // and consumed 2.7, so the offset becomes 13 and the remainder -0.3.
                offsetState.update(offsetState.value() + rounded)
                scrollPosition.remainder = consumed - rounded
                // Inside the bounds the full delta counts as used. At an edge only the clamped
                // amount is returned: offset 98, delta 5 and max 100 return 2.
                if (!withinBounds) consumed else floatValue
            }
            15 -> {
                val gesture = captured as androidx.compose.foundation.gestures.q
                val offset = arg as PackedOffset
                PackedOffset(gesture.c(gesture.k, offset.packed, gesture.j))
            }
            16 -> {
                val filter = captured as IdFilter
                val change = arg as InputChange
                // Only changes whose id matches are consumed; all others pass through untouched.
                if (filter.matches(change.id)) {
                    change.consume()
                }
                Unit
            }
            17 -> {
                val descriptor = captured as TypedDescriptor
                val index = arg as Int
                descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].serialName()
            }
            18 -> {
                val binder = captured as ServiceBinder
                val status = arg as Status
                // The new instance tagged 19 captures the status and is handed to broadcast, which
                // applies it to callbacks.
                binder.broadcast(SwitchingFunction(status, 19))
                Unit
            }
            19 -> {
                val status = captured as Status
                val callback = arg as IServiceCallback
                // The status is sent as its ordinal, so reordering Status constants changes the
                // integers callbacks receive.
                callback.onServiceStatusChanged(status.ordinal)
                Unit
            }
            20 -> {
                val manager = captured as SubscriptionFlowManager
                // Throws NullPointerException if no subscription is set.
                val subscription = manager.subscription!!
                if (manager.subscription != subscription) {
                    RuntimeChecks.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions")
                }
                val watchSet = manager.watchSet
                val soleWatchedObject = manager.soleWatchedObject
                // One watched object is held directly. A second object moves both into a
                // MutableObjectSet and clears the single slot, and later objects are added to that
                // set.
                if (watchSet == null) {
                    if (soleWatchedObject == null) {
                        manager.soleWatchedObject = arg
                    } else {
                        val newWatchSet = MutableObjectSet()
                        newWatchSet.add(soleWatchedObject)
                        newWatchSet.add(arg)
                        manager.watchSet = newWatchSet
                        manager.soleWatchedObject = null
                    }
                } else {
                    // The single slot and the set must never both be filled.
                    if (soleWatchedObject != null) {
                        RuntimeChecks.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null")
                    }
                    watchSet.add(arg)
                }
                Unit
            }
            21 -> {
                val observer = captured as StateObserver
                synchronized(observer.lock) {
                    // A read recorded with no current scope or token throws NullPointerException.
                    val scope = observer.currentScope!!
                    val token = scope.currentToken!!
                    val version = scope.currentVersion
                    var reads = scope.currentReads
                    // The read set is created on first use and registered under the current token,
                    // so later reads in the same scope share it.
                    if (reads == null) {
                        reads = ReadSet()
                        scope.currentReads = reads
                        scope.readsByToken.set(token, reads)
                    }
                    scope.recordRead(arg, version, token, reads)
                }
                Unit
            }
            22 -> {
                val viewModel = captured as SpecialServerViewModel
                val server = arg as VpnServer
                Unit
            }
            23 -> {
                val callback = captured as Function2<Any?, Any?, Any?>
                val converter = Converters.defaultConverter
                val values = arg as AnimationValues
                // The callback receives the current value and the velocity converted back from
                // vector form.
                callback.invoke(values.valueHolder.value, converter.fromVector.invoke(values.velocity))
                Unit
            }
            24 -> {
                val drawable = captured as Drawable
                val scope = arg as DrawingScope
                val canvas = scope.drawContext().canvas()
                // The high 32 bits of the packed size hold the width's float bits and the low 32
                // bits the height's. A 100.7 by 50.2 size gives bounds 0, 0, 100, 50, because the
                // float-to-int conversion truncates.
                drawable.setBounds(
                    0,
                    0,
                    Float.fromBits((scope.packedSize() shr 32).toInt()).toInt(),
                    Float.fromBits((0xffffffffL and scope.packedSize()).toInt()).toInt()
                )
                drawable.draw(CanvasInterop.nativeCanvas(canvas))
                Unit
            }
            25 -> {
                val target = captured as ScopeTarget
                (arg as (Any?) -> Any?).invoke(target)
                Unit
            }
            26 -> {
                val boundedOffset = captured as BoundedOffset
                var floatValue = arg as Float
                val offset = boundedOffset.offset
                // The delta is clamped so the offset stays within 0 and the limit. Offset 8, limit
                // 10 and delta 5 become delta 2, so the offset ends at 10 and 2 is returned.
                val next = offset.value() + floatValue
                val limit = boundedOffset.limit
                if (next > limit.value()) {
                    floatValue = limit.value() - offset.value()
                } else if (next < 0.0f) {
                    floatValue = -offset.value()
                }
                offset.update(offset.value() + floatValue)
                floatValue
            }
            27 -> {
                val receiver = captured as PropertyReceiver
                val checked = (arg as ToggleSource).checkedValue()
                var handled = false
                // A null checked value leaves the receiver untouched and returns false; otherwise
                // On or Off is set and true is returned.
                if (checked != null) {
                    val state = if (checked) ToggleableState.On else ToggleableState.Off
                    receiver.set(androidx.compose.ui.semantics.d.J, state)
                    handled = true
                }
                handled
            }
            else -> TypeReference.a(captured as TypeReference, arg as KTypeProjection)
        }
    }
}
