/*
 * Draws the main server screen as a composable lambda that takes content padding, a composer and a
 * changed mask. It places a full-size box with the theme background and the padding, and puts a
 * column inside holding an optional connecting indicator and the server list content. A
 * scroll-to-top button is overlaid on the box when a derived scroll state is true. Callbacks
 * passed down are kept in the composer's remembered slots and rebuilt only when their inputs
 * change, so recomposition hands the list stable instances.
 */
package alnolia

import app.obrevik.vpn.presentation.screens.main.servers.LazyListScrollAction
import com.melmeza.vpnsdk.model.VPNStatus

class MainScreenContent(
    @JvmField val viewModel: CoroutineScope,
    @JvmField val listState: androidx.compose.foundation.lazy.c,
    @JvmField val status: VPNStatus,
    @JvmField val loading: Boolean,
    @JvmField val screenData: ServerListUiState,
    @JvmField val items: List<*>,
    @JvmField val groups: List<*>,
    @JvmField val pinned: List<*>,
    @JvmField val footers: List<*>,
    @JvmField val onBack: Function0<*>,
    @JvmField val onSelect: Function2<*, *, *>,
    @JvmField val onAction: Function1<*, *>,
    @JvmField val onSearch: Function2<*, *, *>,
    @JvmField val onQueryChange: Function1<*, *>,
    @JvmField val onRefresh: Function0<*>,
    @JvmField val onToggle: Function1<*, *>,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val onRetry: Function1<*, *>,
    @JvmField val extras: Map<*, *>,
    @JvmField val onLayout: Function1<*, *>,
    @JvmField val flags: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val contentPadding = o as ContentPadding
        val composer = o1 as UiComposer
        val changedMask = (o2 as Number).toInt()
        // When neither bit 2 nor bit 4 of the incoming mask is set, the composer is asked whether
        // the padding changed. For example, mask 16 with unchanged padding becomes 18, and with
        // changed padding becomes 20.
        val dirty =
            if ((changedMask and 6) == 0) {
                changedMask or (if ((composer as UiComposerImpl).changed(contentPadding)) 4 else 2)
            } else {
                changedMask
            }
        // Skipping needs the masked value to equal exactly 18 while the composer is skipping. A
        // mask of 18 qualifies, but 20 gives 16 and recomposes.
        if ((dirty and 0x13) == 18 && (composer as UiComposerImpl).isSkipping()) {
            (composer as UiComposerImpl).skipToGroupEnd()
        } else {
            val fillModifier = SizeModifiers.fillMaxSize
            val colorsLocal = ThemeLocals.localColors
            val impl = composer as UiComposerImpl
            val applier = impl.applier
            // The background is applied on the full-size modifier first, and the padding is added
            // on top of that.
            val boxModifier =
                ScreenLayouts.padding(
                    ComposeHelpers.background(
                        fillModifier,
                        (impl.consume(colorsLocal) as ThemeColors).screenBackground(),
                        BasicShapes.rectangle,
                    ),
                    contentPadding,
                )
            val boxPolicy = BoxPolicies.boxMeasurePolicy(AlignmentValues.boxAlignment, false)
            val hashCode = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentLocalMap()
            val boxMaterialized = androidx.compose.ui.b.c(composer, boxModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            // The box node is created when the composer is inserting and reused otherwise. The
            // updaters then set its measure policy, locals, key hash and modifier in that order,
            // and the column repeats the same sequence.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            val setPolicy = androidx.compose.ui.node.d.f
            ComposeHelpers.update(composer, boxPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            ComposeHelpers.update(composer, localMap, setLocals)
            val setKeyHash = androidx.compose.ui.node.d.g
            ComposeHelpers.updateKeyHash(composer, hashCode, setKeyHash)
            val applyNode = androidx.compose.ui.node.d.h_2
            ComposeHelpers.reconcile(composer, applyNode)
            val setModifier = androidx.compose.ui.node.d.d
            ComposeHelpers.update(composer, boxMaterialized, setModifier)
            val columnPolicy =
                ColumnPolicies.columnMeasurePolicy(
                    ArrangementValues.columnArrangement,
                    AlignmentValues.columnAlignment,
                    composer,
                    0,
                )
            val columnHash = impl.compoundKeyHash.hashCode()
            val columnLocals = impl.currentLocalMap()
            val baseModifier = BaseModifier.instance
            val columnMaterialized = androidx.compose.ui.b.c(composer, baseModifier)
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            ComposeHelpers.update(composer, columnPolicy, setPolicy)
            ComposeHelpers.update(composer, columnLocals, setLocals)
            NodeUpdates.applyKeyHash(columnHash, composer, setKeyHash, composer, applyNode)
            ComposeHelpers.update(composer, columnMaterialized, setModifier)
            impl.startReplaceGroup(736556157)
            val connecting = VPNStatus.Connecting
            val currentStatus = status
            // The indicator shows only while status is Connecting and loading is false.
            if (currentStatus == connecting && !loading) {
                ConnectingIndicator.draw(null, false, composer, 0, 3)
            }
            impl.endGroup(false)
            impl.startReplaceGroup(5004770)
            val selectHandler = onSelect
            val selectChanged = impl.changed(selectHandler)
            var remembered = impl.rememberedValue()
            val empty = ComposerConstants.empty
            // The WrappedCallback around onSelect is rebuilt only when onSelect changes or the
            // slot is still empty, otherwise the remembered instance is reused.
            if (selectChanged || remembered === empty) {
                remembered = WrappedCallback(2, selectHandler)
                impl.updateRememberedValue(remembered)
            }
            val selectCallback = remembered as Function2<*, *, *>
            impl.endGroup(false)
            ScreenLayouts.LazyListContent(
                screenData,
                items,
                groups,
                pinned,
                footers,
                listState,
                onBack,
                selectCallback,
                onAction,
                onSearch,
                onQueryChange,
                onRefresh,
                onToggle,
                onDismiss,
                onRetry,
                currentStatus,
                extras,
                onLayout,
                flags,
                composer,
                0,
                0,
                0,
            )
            var stateHolder = GroupSteps.closeAndRemember(impl, true, 1849434622)
            // The derived state over listState is created only when the slot is empty, and the
            // stored instance is kept on later recompositions.
            if (stateHolder === empty) {
                stateHolder = androidx.compose.runtime.h.e(ScrollStateCheck(listState, 1))
                impl.updateRememberedValue(stateHolder)
            }
            val showButton = stateHolder as DerivedValue
            impl.endGroup(false)
            impl.startReplaceGroup(1565297740)
            // The button is composed only while the derived value reads true, and reading it here
            // ties recomposition to its changes.
            if (showButton.value as Boolean) {
                val buttonAlignment = AlignmentValues.buttonAlignment
                val buttonModifier = BoxScopes.scope.align(baseModifier, buttonAlignment)
                impl.startReplaceGroup(-1633490746)
                val scope = viewModel
                // The scroll action is rebuilt when either the coroutine scope instance or
                // listState changes.
                val scrollChanged = impl.changedInstance(scope) or impl.changed(listState)
                var action = impl.rememberedValue()
                if (scrollChanged || action === empty) {
                    action = LazyListScrollAction(scope, listState, 0)
                    impl.updateRememberedValue(action)
                }
                val onScrollClick = action as Function0<*>
                impl.endGroup(false)
                ScrollButtons.ScrollToTopButton(buttonModifier, onScrollClick, composer, 0)
            }
            impl.endGroup(false)
            impl.endGroup(true)
        }
        return Unit
    }
}
