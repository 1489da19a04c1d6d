/*
 * Implements one two-argument function type whose invoke picks one of 30 branches by switchId.
 * Each branch casts the captured value, the receiver and the argument to the types it expects, so
 * a wrong pairing fails with ClassCastException. Many branches re-enter a composable with the
 * captured value, a Composer and changed flags from AppContext.updateChangedFlags. Others forward
 * two values to a view model, filter or merge sets of changed objects under a lock, fold coroutine
 * context elements for SafeCollector, or pack alignment results into an OffsetValue. Branches that
 * act only for effect return Unit, and the rest return the computed value or null.
 */
package alnolia

import android.app.RemoteAction
import android.graphics.RectF
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.unit.LayoutDirection
import app.obrevik.vpn.domain.model.OfferScreenData
import app.obrevik.vpn.domain.model.PayWallReview
import app.obrevik.vpn.presentation.navigation.AppNavigationKt
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferScreenKt
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreenKt
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestScreenKt
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.SafeCollector

/**
 * Holds one captured value and a fixed branch selector; these two fields are the only state, so
 * calls with the same inputs take the same branch.
 */
class DispatchingFunction2(
    @JvmField val captured: Any?,
    @JvmField val switchId: Int,
) : (Any?, Any?) -> Any? {

    /**
     * The arity value is dropped and only captured and switchId are stored, so two instances that
     * differ only in arity behave the same.
     */
    constructor(arity: Int, switchId: Int, captured: Any?) : this(captured, switchId)

    /**
     * Every branch returns from inside the when; any switchId outside 0 to 28, negatives included,
     * falls to the final else branch.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? {
        when (switchId) {
            0 -> {
                val kind = captured as ComparisonKind
                val startRect = receiver as RectF
                val endRect = argument as RectF
                val start = AppHelpers.fromRectF(startRect)
                val end = AppHelpers.fromRectF(endRect)
                // Mode 22 asks whether the two converted rects overlap; any other mode asks
                // whether the end rect contains the start rect's center, so the result is a
                // Boolean either way.
                val matches = when (kind.mode) {
                    22 -> start.overlaps(end)
                    else -> end.contains(start.center())
                }
                return matches
            }
            1 -> {
                val controller = captured as NavController
                val composer = receiver as Composer
                // The incoming Int only passes a type check; the changed flags handed to
                // AppNavigation come from AppContext.updateChangedFlags(1), the same pattern the
                // other composable branches follow.
                argument as Int
                AppNavigationKt.AppNavigation(controller, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val sheetState = captured as androidx.compose.material3.K
                val composer = receiver as Composer
                argument as Int
                // Unlike most composable branches, this one passes 7 to updateChangedFlags; branch
                // 9 does the same.
                TaskSheetKt.TaskSheet(sheetState, composer, AppContext.updateChangedFlags(7))
                return Unit
            }
            3 -> {
                val placement = captured as InsertPlacement
                // The three type tests below are separate ifs rather than a when, so an argument
                // matching more than one type runs through each matching block in order.
                receiver as Int
                if (argument is InsertEvent) {
                    var events = placement.trackedEvents
                    // The tracked event list is created on the first InsertEvent and stored back
                    // on the placement, so later events append to that same list.
                    if (events == null) {
                        val emptyEvents = EventLists.empty
                        events = EventList()
                        placement.trackedEvents = events
                    }
                    events.insert(argument)
                    // The event is recorded in the local list before it is sent to eventSink.
                    placement.eventSink.send(argument)
                }
                if (argument is InsertRequest) {
                    placement.process(argument)
                }
                if (argument is RecomposeScope) {
                    argument.invalidate()
                }
                return Unit
            }
            4 -> {
                val selection = captured as androidx.compose.foundation.text.selection.f
                val composer = receiver as Composer
                argument as Int
                androidx.compose.foundation.text.c.d(selection, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val source = captured as LabelSource
                val composer = receiver as Composer
                argument as Int
                val composerImpl = composer as ComposerImpl
                // The label is read between startGroup and endGroup on the same ComposerImpl;
                // removing either call on its own leaves the group calls unbalanced.
                composerImpl.startGroup(666084174)
                val label = source.label
                composerImpl.endGroup(false)
                return label
            }
            6 -> {
                val route = captured as NavRoute
                val composer = receiver as Composer
                argument as Int
                androidx.navigation.compose.a.a(route, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                val composer = receiver as Composer
                val mask = argument as Int
                val isComposable = (mask and 3) != 2
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(mask and 1, isComposable)) {
                    throw NullPointerException()
                }
                composerImpl.skipToGroupEnd()
                return Unit
            }
            8 -> {
                val holder = captured as androidx.compose.animation.core.c
                val composer = receiver as Composer
                argument as Int
                holder.a(composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            9 -> {
                val lambda = captured as androidx.compose.runtime.internal.a
                val composer = receiver as Composer
                argument as Int
                BuildersKt.invokeComposable(lambda, composer, AppContext.updateChangedFlags(7))
                return Unit
            }
            10 -> {
                val viewModel = captured as LoginViewModel
                val username = receiver as String
                val password = argument as String
                // The receiver is passed as the username and the argument as the password, so
                // callers must supply them in that order.
                viewModel.login(username, password)
                return Unit
            }
            11 -> {
                val selectionListener = captured as SelectionGestureListener
                val clock = receiver as Clock
                selectionListener.onDrag((argument as TimeSample).value)
                return Unit
            }
            12 -> {
                val stateSet = captured as SnapshotStateSet
                val added = receiver as Set<*>
                val snap = argument as SnapshotBase
                // The whole pass runs under stateSet.lock. First the DispatchingFunction1(27,
                // added, stateSet) action runs on each element found in readObserver's set. Then
                // each pending releasable is released, and pendingReleasables.e() is called only
                // after both loops.
                synchronized(stateSet.lock) {
                    val observer = stateSet.readObserver
                    val action = DispatchingFunction1(27, added, stateSet) as (Any) -> Unit
                    // Visit every occupied slot of the scatter set's control bytes
                    val elements = observer.elements
                    val metadata = observer.metadata
                    // Each metadata Long packs eight one-byte slot markers, and lastIndex is the
                    // last group to scan. With three Longs, groups 0 and 1 are visited, and an
                    // array shorter than 2 skips the scan.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // When this group-wide mask test fails, all eight bytes of the group
                            // are skipped together without entering the per-byte loop.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // count is 8 for every group before lastIndex and 7 for the last
                                // one. With lastIndex=1 and i=0, (0-1).inv() is 0, and 0 ushr 31
                                // gives 0. At i=1 the difference 0 inverts to -1, and -1 ushr 31
                                // gives 1.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A low byte under 128 marks a slot whose element is visited.
                                    // The element index is the group times 8 plus the byte
                                    // position, so byte 2 of group 1 is element 10.
                                    if ((slot and 0xffL) < 128L) {
                                        action(elements[(i shl 3) + j])
                                    }
                                    // Shifting by 8 moves the next slot marker into the low byte
                                    // for the following test.
                                    slot = slot shr 8
                                }
                                // A count below 8 means the last group was just scanned, so the
                                // scan ends here.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    val releasables = stateSet.pendingReleasables
                    val releasableElements = releasables.b
                    val releasableMetadata = releasables.a
                    // The releasables are walked with the same group-and-byte scan, and each
                    // occupied element is released as a Releasable.
                    val releasableLastIndex = releasableMetadata.size - 2
                    if (releasableLastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = releasableMetadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - releasableLastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (releasableElements[(i shl 3) + j] as Releasable).release(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == releasableLastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    // This runs only after every pending releasable has been released, still
                    // inside the lock.
                    stateSet.pendingReleasables.e()
                }
                return Unit
            }
            13 -> {
                val screenData = captured as OfferScreenData
                val composer = receiver as Composer
                argument as Int
                OfferScreenKt.OfferScreen(screenData, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            14 -> {
                val servers = captured as ArrayList<*>
                val composer = receiver as Composer
                argument as Int
                ProfileScreenKt.ProfileList(servers, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            15 -> {
                val recomposer = captured as androidx.compose.runtime.e
                val changed = receiver as Set<*>
                val snap = argument as SnapshotBase
                var continuation: Any? = null
                synchronized(recomposer.c) {
                    // Changes are recorded only while the recomposer's state compares at or above
                    // Idle; otherwise nothing is added and no continuation is fetched.
                    if ((recomposer.u.value as Recomposer.State) >= Recomposer.State.Idle) {
                        val invalidations = recomposer.h
                        // A changed set of the androidx.compose.runtime.collection.a type is
                        // scanned through its backing scatter set with the group-and-byte walk.
                        // Any other Set is iterated normally, and both paths apply the same
                        // filter.
                        if (changed is androidx.compose.runtime.collection.a) {
                            // Visit every occupied slot of the scatter set's control bytes
                            val scatterSet = changed.a
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                val item = elements[(i shl 3) + j]
                                                // Items that are not InvalidatableItem are always
                                                // added; an InvalidatableItem is added only when
                                                // isReadIn(1) returns true.
                                                if (item !is InvalidatableItem || item.isReadIn(1)) {
                                                    invalidations.add(item)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (item in changed) {
                                if (item is InvalidatableItem && !item.isReadIn(1)) {
                                    continue
                                }
                                invalidations.add(item)
                            }
                        }
                        // The result of recomposer.y() is taken while the lock is held and kept
                        // for resumption afterwards.
                        continuation = recomposer.y()
                    }
                }
                // The continuation is resumed only after the synchronized block has exited, so
                // resumption never runs while recomposer.c is held.
                if (continuation != null) {
                    (continuation as ResumableContinuation).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            16 -> {
                val safeCollector = captured as SafeCollector<*>
                // Folds over the emitting context: accumulator counts elements that match
                // collectContext, and Int.MIN_VALUE marks a mismatch. For example, a count of 2
                // becomes Int.MIN_VALUE when an element differs from the collector's.
                var accumulator = receiver as Int
                val element = argument as CoroutineContext.Element
                val key = element.key
                val contextElement = safeCollector.collectContext[key]
                // The Job element is not compared by identity; instead its parent chain must lead
                // to the job in the collector's own context.
                if (key === JobKey.instance) {
                    val expectedJob = contextElement as CoroutineJob?
                    var job: CoroutineJob? = element as CoroutineJob
                    var emittingParent: CoroutineJob? = null
                    // Walk up the parent chain until the expected job or a non-child job is reached
                    while (job != null) {
                        // The walk stops at the expected job or at the first job that is not a
                        // ChildJob. A ChildJob with no parent handle ends the walk with
                        // emittingParent left null.
                        if (job === expectedJob || job !is ChildJob) {
                            emittingParent = job
                            break
                        }
                        val handle = kotlinx.coroutines.e.b.get(job) as ParentHandle?
                        if (handle != null) {
                            job = handle.parent
                            continue
                        }
                        job = null
                    }
                    // An emission whose job chain does not reach expectedJob throws, because the
                    // message states that concurrent emissions into one collector are prohibited.
                    if (emittingParent !== expectedJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emittingParent + ", expected child of " + expectedJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // A Job element adds to the count only when the collector's context also holds
                    // a job.
                    if (expectedJob != null) {
                        accumulator++
                    }
                } else if (element !== contextElement) {
                    accumulator = Int.MIN_VALUE
                } else {
                    accumulator++
                }
                return accumulator
            }
            17 -> {
                val lastSignal = captured as Ref.LongRef
                val clock = receiver as Clock
                val sample = argument as TimeSample
                // The clock is consumed before the sample's value is stored, and the stored value
                // lands in the captured Ref that the creator of this function holds.
                clock.consume()
                lastSignal.element = sample.value
                return Unit
            }
            18 -> {
                val viewModel = captured as ServerViewModel
                val isEnabled = receiver as Boolean
                val server = argument as VpnServer
                viewModel.updateServer(isEnabled, server)
                return Unit
            }
            19 -> {
                val countedSet = captured as CountedSet
                val queryKeys = receiver as Set<*>
                val snap = argument as SnapshotBase
                var result: Releasable? = null
                // At most one releasable is chosen under countedSet.lock, and its release runs
                // after the lock is dropped.
                synchronized(countedSet.lock) {
                    val trackedSet = countedSet.trackedSet
                    // With no trackedSet, the choice rests on kotlin.collections.d.y applied to
                    // the query keys and countedSet.keys.
                    if (trackedSet == null) {
                        if (kotlin.collections.d.y(queryKeys, countedSet.keys)) {
                            result = countedSet.releasable
                        }
                    } else {
                        // Visit every occupied slot of the scatter set's control bytes
                        val elements = trackedSet.b
                        val metadata = trackedSet.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            outer@ while (true) {
                                var slot = metadata[i]
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // The first tracked element found in queryKeys selects the
                                        // releasable, and break@outer leaves both loops, so later
                                        // elements are not checked.
                                        if ((slot and 0xffL) < 128L && queryKeys.contains(elements[(i shl 3) + j])) {
                                            result = countedSet.releasable
                                            break@outer
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                // release is called at most once per invocation, and not at all when nothing
                // matched.
                result?.release(Unit)
                return Unit
            }
            20 -> {
                val holder = captured as NotificationHolder
                val batch = receiver as Set<*>
                val snap = argument as SnapshotBase
                val pending = holder.pending
                // Merges batch into pending without a lock. The value read as old decides the
                // merged shape, and if another thread changes pending before compareAndSet
                // succeeds, the outer loop reads again and rebuilds merged.
                while (true) {
                    val old = pending.get()
                    // Null becomes the batch itself, a single Set becomes a list of the old set
                    // and the batch, and an existing List gets the batch added through
                    // kotlin.collections.d.M. For example, batches A then B leave pending holding
                    // a list of A and B.
                    val merged: Any? = when (old) {
                        null -> batch
                        is Set<*> -> ArrayOps.listOf(arrayOf(old, batch))
                        is List<*> -> kotlin.collections.d.M(old, MapperHelpers.listOf(batch))
                        else -> DebugLog.fail("Unexpected notification")
                    }
                    do {
                        if (pending.compareAndSet(old, merged)) {
                            // The scheduler is invoked only after a successful swap, and only when
                            // shouldNotify returns true.
                            if (holder.shouldNotify()) {
                                holder.scheduler.invoke(DispatchingFunction0(holder, 17))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            21 -> {
                val speedTestState = captured as SpeedTestUiState
                val composer = receiver as Composer
                argument as Int
                SpeedTestScreenKt.SpeedTestScreen(speedTestState, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            22 -> {
                val delimiters = captured as CharArray
                val text = receiver as CharSequence
                val startIndex = argument as Int
                // A non-negative index becomes Pair(idx, 1); a negative index returns null.
                val idx = Substring.indexOfAny(text, delimiters, startIndex, false)
                return if (idx >= 0) Pair(idx, 1) else null
            }
            23 -> {
                val payWallReview = captured as PayWallReview
                val composer = receiver as Composer
                argument as Int
                FeatureFlags.PayWallReviewCard(payWallReview, composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            24 -> {
                val model = captured as TextClassification
                val composer = receiver as Composer
                argument as Int
                // Unlike the composable branches that return Unit, this one returns whatever
                // classificationContent produces, as branch 25 does with actionContent.
                return PlatformTextTools.classificationContent(
                    model,
                    composer)
            }
            25 -> {
                val action = captured as RemoteAction
                val composer = receiver as Composer
                argument as Int
                return PlatformTextTools.actionContent(
                    action,
                    composer)
            }
            26 -> {
                val clickHandler = captured as androidx.compose.foundation.text.h
                val composer = receiver as Composer
                argument as Int
                clickHandler.a(composer, AppContext.updateChangedFlags(1))
                return Unit
            }
            27 -> {
                val horizontalAlignment = captured as HorizontalAlignment
                val containerBounds = receiver as BoundsValue
                val layoutDirection = argument as LayoutDirection
                // The low 32 bits are zero and the high 32 bits hold the aligned result. The size
                // given to align is the high half of containerBounds.packedValue, so if align
                // returns 40 the packed value is 40L shl 32.
                val packed = (0L and 0xffffffffL) or (horizontalAlignment
                    .align(0, (containerBounds.packedValue shr 32).toInt(), layoutDirection).toLong() shl 32)
                return OffsetValue(packed)
            }
            28 -> {
                val verticalAlignment = captured as VerticalAlignment
                val containerBounds = receiver as BoundsValue
                val layoutDirection = argument as LayoutDirection
                // The high half is zero and the low half holds the aligned result, computed from
                // the low half of packedValue. Masking with 0xffffffffL stops a negative result
                // such as -5 from sign-extending into the high half.
                val packed = (0L shl 32) or (
                    verticalAlignment.align(
                        0,
                        (containerBounds.packedValue and 0xffffffffL).toInt()
                    ).toLong() and 0xffffffffL
                )
                return OffsetValue(packed)
            }
            else -> {
                val verticalArrangement = captured as VerticalArrangement
                val containerBounds = receiver as BoundsValue
                val layoutDirection = argument as LayoutDirection
                // The arrangement's align result is already a packed Long, so it is wrapped in
                // OffsetValue as is.
                val packed = verticalArrangement.align(
                    0L,
                    containerBounds.packedValue,
                    layoutDirection)
                return OffsetValue(packed)
            }
        }
    }
}
