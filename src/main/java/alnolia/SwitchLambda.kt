/*
 * Packs fourteen small actions into one no-argument function: classId picks a branch, which casts
 * the three stored arguments to the types it needs and runs. The branches decrement a packed
 * counter, move a rect for bring-into-view, drain a scroll request queue, and choose a server.
 * Others run a nested composition, filter servers by city, build lazy list content and providers,
 * save login data, and open a deep link. The rest collect frame info, copy text to the clipboard,
 * and exit search mode or run a callback. A classId that does not match the stored argument types
 * makes invoke throw ClassCastException.
 */
package alnolia

import android.content.Context
import android.widget.Toast
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.presentation.screens.auth.viewmodels.LoginViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.SpecialServerViewModel
import com.melmeza.vpnsdk.model.VpnServer
import kotlin.jvm.internal.Ref

/**
 * arg0, arg1 and arg2 mean different things per classId; each branch fixes their types, and any
 * classId outside 0..12 reaches the last branch.
 */
class SwitchLambda(
    @JvmField val arg0: Any?,
    @JvmField val classId: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : Function0<Any?> {

    /**
     * Always builds a branch-4 instance; locals is accepted but not stored.
     */
    constructor(composer: ComposerCore, state: ComposeState, anchor: ComposeAnchor, locals: ComposeLocals) :
        this(composer, 4, state, anchor)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val action = arg0 as PendingAction
                val counter = arg1 as PackedCounter
                val ref = arg2 as Ref.IntRef
                // The action runs first, so the counter changes only after it returns without
                // throwing.
                action.execute()
                val packedState = counter.packedState
                val element = ref.element
                var current: Int
                // Decrements the counter only while bits 27..30 still hold the expected value.
                do {
                    // compareAndSet retries on a concurrent change; when the bits differ it stores
                    // current unchanged, so the loop still ends. Example: element 3 and current (3
                    // shl 27) + 5 becomes (3 shl 27) + 4.
                    current = packedState.get()
                } while (!packedState.compareAndSet(current, if ((current ushr 27 and 0xf) == element) current - 1 else current))
                Unit
            }
            1 -> {
                val responder = arg0 as androidx.compose.foundation.relocation.b
                val rect = androidx.compose.foundation.relocation.b.Q0(
                    responder,
                    arg1 as androidx.compose.ui.node.m,
                    arg2 as Function0<*>
                )
                // The result stays null when Q0 returns no rect; otherwise the rect is moved by
                // the negation of what T0 returns.
                var result: Any? = null
                if (rect != null) {
                    val scrollable = responder.x
                    // A packed L equal to zero aborts through StateErrors.fail before any
                    // translation happens.
                    if (PackedValues.equal(scrollable.L, 0L)) {
                        StateErrors.fail("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bits negates both packed float coordinates.
                    result = rect.translate(scrollable.T0(rect, scrollable.L, 0L) xor -0x7fffffff80000000L)
                }
                result
            }
            2 -> {
                val scrollable = arg0 as androidx.compose.foundation.gestures.a
                val scrollState = arg1 as androidx.compose.foundation.gestures.s
                val target = arg2 as ScrollTarget
                val queue = scrollable.C
                // Pops requests from the end while their bounds are null or pass R0, resuming each
                // popped continuation with Unit; it stops at an empty queue or at the first
                // request whose bounds fail.
                while (true) {
                    val requests = queue.requests as ObjectVector
                    var size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (requests.content[size] as BoundsRequest).currentBounds.invoke() as BoundsRect?
                    if (if (bounds == null) false else !androidx.compose.foundation.gestures.a.R0(scrollable, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val pending = queue.requests as ObjectVector
                    val continuation = (pending.removeAt(pending.size - 1) as BoundsRequest).continuation
                    continuation.resumeWith(Result.success(Unit))
                }
                // With H set, the flag is cleared only when B yields non-null bounds that pass R0.
                if (scrollable.H) {
                    val bounds = scrollable.B.invoke() as BoundsRect?
                    if (bounds != null && androidx.compose.foundation.gestures.a.R0(scrollable, bounds, 0L, 0L, 3)) {
                        scrollable.H = false
                    }
                }
                // The queue is drained before Q0 runs for the target, and Q0's result is stored in
                // scrollState.e.
                scrollState.e = androidx.compose.foundation.gestures.a.Q0(scrollable, target, 0L)
                Unit
            }
            3 -> {
                val cityGroup = arg0 as CityGroup
                @Suppress("UNCHECKED_CAST")
                val function2 = arg1 as Function2<Any?, Any?, Any?>
                val vpnServer = arg2 as VpnServer
                val servers = cityGroup.servers
                val name = cityGroup.name
                // A single-server city passes the stored vpnServer, not the list element, to the
                // callback.
                if (servers.size == 1) {
                    function2.invoke(name, vpnServer)
                } else {
                    val list = ArrayList<Any?>()
                    val iterator = servers.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val ip = (item as VpnServer).ip
                        // Servers whose ip matches the literal address are skipped; servers with a
                        // null ip are kept.
                        if (ip != null && StringHelpers.matchesText(ip, "8.8.8.8", false)) {
                            continue
                        }
                        list.add(item)
                    }
                    val comparator = ComparatorBuilder.of(SortKeyExtractor(4), SortKeyExtractor(5))
                    var best: Any? = null
                    val candidates = list.iterator()
                    // Picks the smallest remaining server by the combined sort keys.
                    if (candidates.hasNext()) {
                        var candidate = candidates.next()
                        outer@ while (true) {
                            // A candidate replaces best only when strictly smaller, so ties keep
                            // the earlier server: keys 5, 3, 3 pick the second.
                            best = candidate
                            while (candidates.hasNext()) {
                                candidate = candidates.next()
                                if (comparator.compare(best, candidate) > 0) {
                                    continue@outer
                                }
                            }
                            break
                        }
                    }
                    // If every server was filtered out, best stays null and kotlin.collections.d.C
                    // of the unfiltered servers is passed instead.
                    val chosen = best as VpnServer?
                    function2.invoke(name, chosen ?: kotlin.collections.d.C(servers) as VpnServer)
                }
                Unit
            }
            4 -> {
                val composer = arg0 as ComposerCore
                val composeState = arg1 as ComposeState
                val composeAnchor = arg2 as ComposeAnchor
                val writer = composer.changeWriter
                // Writer state, anchor, indexArray and pendingValues are saved first and restored
                // in nested finally blocks, so an exception from compose still puts them back.
                val previousState = writer.currentState
                try {
                    writer.currentState = composeState
                    val previousAnchor = composer.anchor
                    val previousIndexArray = composer.indexArray
                    val previousPendingValues = composer.pendingValues
                    // indexArray and pendingValues are cleared for the nested pass rather than
                    // carried over into it.
                    composer.indexArray = null
                    composer.pendingValues = null
                    try {
                        composer.anchor = composeAnchor
                        val previousEnabled = writer.enabled
                        try {
                            // The writer is disabled only around the compose call, then its
                            // previous flag comes back.
                            writer.enabled = false
                            composer.compose(null, null)
                        } finally {
                            writer.enabled = previousEnabled
                        }
                    } finally {
                        composer.anchor = previousAnchor
                        composer.indexArray = previousIndexArray
                        composer.pendingValues = previousPendingValues
                    }
                } finally {
                    writer.currentState = previousState
                }
                Unit
            }
            5 -> {
                val serversHolder: ValueHolder = arg0 as MutableValueHolder
                val cityHolder: ValueHolder = arg1 as MutableValueHolder
                val countryCodeHolder: ValueHolder = arg2 as MutableValueHolder
                val result: Any
                // An empty city yields an empty list without reading the servers at all.
                if ((cityHolder.value as String).length == 0) {
                    result = emptyList<Any?>()
                } else {
                    val iterable = serversHolder.value as Iterable<*>
                    val list = ArrayList<Any?>()
                    for (item in iterable) {
                        val server = item as VpnServer
                        val serverCity = server.serverCity
                        var cityName: String?
                        if (serverCity != null) {
                            cityName = StringHelpers.trimmed(serverCity).toString()
                            if (StringHelpers.isBlankText(cityName)) {
                                cityName = null
                            }
                            if (cityName == null) {
                                cityName = server.countryName
                            }
                        } else {
                            cityName = server.countryName
                        }
                        // Both city and country code must match, each compared by equalsText with
                        // its true flag.
                        if (StringCompare.equalsText(cityName, cityHolder.value as String, true)
                            && StringCompare.equalsText(server.countryCode, countryCodeHolder.value as String, true)
                        ) {
                            list.add(item)
                        }
                    }
                    result = list
                }
                result
            }
            6 -> {
                val contentHolder: ValueHolder = arg0 as MutableValueHolder
                val keyHolder: ValueHolder = arg1 as MutableValueHolder
                // The count provider is invoked once, when this branch builds the LazyItemContent.
                val countProvider = arg2 as Function0<*>
                @Suppress("UNCHECKED_CAST")
                LazyItemContent(
                    contentHolder.value as Function4<Any?, Any?, Any?, Any?, Any?>,
                    keyHolder.value as Function1<Any?, Any?>,
                    (countProvider.invoke() as Number).toInt()
                )
            }
            7 -> {
                val derivedValue = arg0 as DerivedValue
                val lazyState = arg1 as androidx.compose.foundation.lazy.c
                val prefetchScope = arg2 as ItemPrefetchScope
                val value = derivedValue.value as LazyRowScope
                // The range read from lazyState and the derived value build the index that is
                // handed to ListItemProvider with the prefetch scope.
                val rangeIndex = NearestRangeIndex((lazyState.e.e as RangeState).value as IntRange, value)
                ListItemProvider(lazyState, value, prefetchScope, rangeIndex)
            }
            8 -> {
                val loginViewModel = arg0 as LoginViewModel
                val onNavigateToServer = arg1 as Function0<*>
                val stateHolder: ValueHolder = arg2 as MutableValueHolder
                // Username and password come from two separate reads of stateHolder.value and are
                // saved before the UI state changes.
                val username: String = (stateHolder.value as LoginUiState).username
                val password: String = (stateHolder.value as LoginUiState).password
                val preferences = loginViewModel.preferences
                preferences.saveUsername(username)
                preferences.savePassword(password)
                val uiState = loginViewModel.uiState
                // Clears the last flag of the login state, keeping every other field.
                while (true) {
                    // Repeats until uiState.i returns true for the value read and its copy, so a
                    // concurrent change leads to another read and copy.
                    val value = uiState.value
                    if (uiState.i(
                            value,
                            LoginUiState.copyWith(
                                value as LoginUiState, null, null, false, null, false, false, false, null, null,
                                false, false, null, null, false, null, false, 229375
                            )
                        )
                    ) {
                        break
                    }
                }
                // Navigation runs only after the state update has gone through.
                onNavigateToServer.invoke()
                Unit
            }
            9 -> {
                val function0 = arg0 as Function0<*>
                val context = arg1 as Context
                val offerContent = arg2 as OfferContent
                // The callback runs before the deep link opens from the offer's Android popup
                // action.
                function0.invoke()
                CommonUtils.openDeepLink(context, offerContent.popup_button_action_android)
                Unit
            }
            10 -> {
                val groupAnchor = arg0 as GroupAnchor?
                val cursor = arg1 as SlotCursor
                val tracker = arg2 as FrameTracker
                // A non-null anchor moves the cursor by the index gap: anchor index 7 from current
                // index 3 advances by 4.
                if (groupAnchor != null) {
                    cursor.advanceBy(cursor.indexOf(groupAnchor) - cursor.currentIndex)
                }
                // The scan starts at the cursor's current index, so it reflects the move above.
                val list = SlotScanner.scan(cursor, null, cursor.currentIndex, null)
                val frameInfo = kotlin.collections.d.K(list) as ComposeFrameInfo?
                var groupIndex: Int? = null
                if (frameInfo != null) {
                    groupIndex = frameInfo.groupIndex
                }
                var frames = tracker.framesFor(groupIndex)
                // With a group index and frames present, a new frame with first's key and source
                // but with groupIndex is put ahead of rest.
                if (groupIndex != null && !frames.isEmpty()) {
                    val first = kotlin.collections.d.C(frames) as ComposeFrameInfo
                    val rest = kotlin.collections.d.z(1, frames)
                    frames = kotlin.collections.d.M(
                        SingletonLists.of(ComposeFrameInfo(first.key, first.source, groupIndex)),
                        rest
                    )
                }
                // The scanned list and the adjusted frames are joined with M and returned
                // alongside tracker.details().
                ComposeResult(kotlin.collections.d.M(list, frames), tracker.details())
            }
            11 -> {
                val clipboard = arg0 as ClipboardAccess
                val formatArgs = arrayOfNulls<Any>(1)
                val composeHandle = arg1 as ComposeHandle
                val context = arg2 as Context
                val textEvent = TextEvent(composeHandle.text)
                (clipboard as PlatformClipboard).setText(textEvent)
                val copiedId = StringResources.copied_id
                // copied_id is formatted with the copied text as its single argument.
                formatArgs[0] = composeHandle.text
                Toast.makeText(context, context.getString(copiedId, *formatArgs), 0).show()
                Unit
            }
            12 -> {
                val serverViewModel = arg0 as ServerViewModel
                val function0 = arg1 as Function0<*>
                // In search mode the view model exits search and the callback is skipped.
                if (((arg2 as MutableValueHolder).value as ServerListUiState).isSearchMode) {
                    serverViewModel.exitSearch()
                } else {
                    function0.invoke()
                }
                Unit
            }
            else -> {
                // Handles classId 13 and every other value not matched above, mirroring branch 12
                // for SpecialServerViewModel.
                val specialServerViewModel = arg0 as SpecialServerViewModel
                val function0 = arg1 as Function0<*>
                if (((arg2 as MutableValueHolder).value as ServerSelectionState).isSearchMode) {
                    specialServerViewModel.exitSearch()
                } else {
                    function0.invoke()
                }
                Unit
            }
        }
    }
}
