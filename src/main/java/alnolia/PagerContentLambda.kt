/*
 * Serves as a four-argument composable body whose behaviour depends on which constructor built it.
 * The first constructor gives case 0, a navigation route body that wraps a nested composable
 * lambda in a screen container. The second gives case 1, one page of an image pager. The six
 * fields are shared slots whose stored type depends on caseIndex, and invoke casts them back per
 * branch. Case 1 emits a box holding a clickable image loaded with memory and disk caching, an
 * optional title overlay, and, on the page matching the pager state, a row of indicator dots.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.domain.model.OfferImage
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.components.TitleOverlay
import app.obrevik.vpn.presentation.navigation.NavHostCallbacks
import coil.request.CachePolicy

class PagerContentLambda : Function4<Any?, Any?, Any?, Any?, Any> {
    val caseIndex: Int
    /**
     * The fields are shared slots: in case 0, state holds the PaddingValues, context the
     * ConnectionViewModel, subtitle the NavHostState and pagerState the BooleanState; in case 1
     * each holds the value its name suggests, with state holding the page list.
     */
    val state: Any?
    val title: String?
    val context: Any?
    val onAction: Function<*>
    val subtitle: Any?
    val pagerState: Any?

    constructor(
        paddingValues: PaddingValues,
        title: String?,
        viewModel: ConnectionViewModel,
        onAction: Function1<*, *>,
        navState: NavHostState,
        booleanState: BooleanState
    ) {
        // caseIndex 0 is set only by this constructor and 1 only by the other, so the else branch
        // in invoke is reached only through the pager constructor.
        this.caseIndex = 0
        this.state = paddingValues
        this.title = title
        this.context = viewModel
        this.onAction = onAction
        this.subtitle = navState
        this.pagerState = booleanState
    }

    constructor(
        list: List<*>,
        context: Context,
        onClick: Function0<*>,
        title: String?,
        subtitle: String?,
        pagerState: androidx.compose.foundation.pager.e
    ) {
        this.caseIndex = 1
        this.state = list
        this.context = context
        this.onAction = onClick
        this.title = title
        this.subtitle = subtitle
        this.pagerState = pagerState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val pagerState = this.pagerState
        val subtitle = this.subtitle
        val onAction = this.onAction
        val context = this.context
        val state = this.state
        when (caseIndex) {
            0 -> {
                val routeScope = p1 as RouteContentScope
                val entry = p2 as RouteEntry
                val composer = p3 as ComposeContext
                (p4 as Number).toInt()
                val padding = state as PaddingValues
                // The route body is marked as the favorite screen only when title equals
                // "favorite_screen" exactly; null or any other string gives false.
                val isFavoriteScreen = this.title == "favorite_screen"
                // The nested lambda receives the four case-0 slots cast back to their real types,
                // plus case value 1.
                val lam = ComposableLambdas.composableLambda(-25115442, RouteContentLambda(context as ConnectionViewModel, onAction as Function1<*, *>, subtitle as NavHostState, pagerState as BooleanState, 1), composer)
                NavHostCallbacks.screenContainer(padding, isFavoriteScreen, lam, composer, 384)
                return Unit
            }
            else -> {
                val pagerScope = p1 as PagerScope
                val intIndex = (p2 as Number).toInt()
                val composer = p3 as ComposeContext
                (p4 as Number).toInt()
                val items = state as List<*>
                // p2 is the page index; items must hold a Pair of OfferImage and String? at that
                // index, or the cast or the list access throws.
                val pair = items[intIndex] as Pair<*, *>
                val offerImage = pair.first as OfferImage
                val caption = pair.second as String?
                val modifier3 = SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f)
                val ctx = context as Context
                val onClick = onAction as Function0<*>
                val st = subtitle as String?
                val ps = pagerState as androidx.compose.foundation.pager.e
                val boxPolicy = BoxMeasurePolicy.measurePolicy(Alignments.imageBoxAlignment, false)
                val impl = composer as ComposeContextImpl
                val keyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
                val locals = impl.currentLocals()
                val modifier2 = androidx.compose.ui.b.c(composer, modifier3)
                val nodeFactory = androidx.compose.ui.node.d.b
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeFactory)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.d.f
                ComposeNodeHelper.set(composer, boxPolicy, setMeasurePolicy)
                val setLocals = androidx.compose.ui.node.d.e
                ComposeNodeHelper.set(composer, locals, setLocals)
                val setKeyHash = androidx.compose.ui.node.d.g
                ComposeNodeHelper.setCompositeKeyHash(composer, keyHash, setKeyHash)
                val reconcile = androidx.compose.ui.node.d.h_2
                ComposeNodeHelper.reconcile(composer, reconcile)
                val setModifier = androidx.compose.ui.node.d.d
                ComposeNodeHelper.set(composer, modifier2, setModifier)
                // The request loads offerImage.img with memory and disk caching enabled and a
                // transition set, and it clears the cached lifecycle, size resolver and scale
                // before build.
                val requestBuilder = ImageRequestBuilder(ctx)
                requestBuilder.data = offerImage.img
                requestBuilder.memoryCachePolicy = CachePolicy.ENABLED
                requestBuilder.diskCachePolicy = CachePolicy.ENABLED
                requestBuilder.transition = ImageTransition()
                requestBuilder.cachedLifecycle = null
                requestBuilder.cachedSizeResolver = null
                requestBuilder.cachedScale = null
                val request = requestBuilder.build()
                val modifier4 = SizeModifiers.fillMaxWidth(ModifierCompanion, 1.0f)
                impl.startReplaceGroup(-1224400529)
                // `or` evaluates all four changed checks every time, so each comparison runs even
                // after an earlier one has reported a change; the click lambda is rebuilt when any
                // of them changed or when the slot is still EMPTY.
                val z = impl.changed(offerImage) or impl.changedInstance(ctx) or impl.changed(caption) or impl.changed(onClick)
                var remembered = impl.rememberedValue()
                if (z || remembered == ComposerEmptyKey.EMPTY) {
                    remembered = OfferImageClickLambda(offerImage, ctx, caption, onClick)
                    impl.updateRememberedValue(remembered)
                }
                val function0 = remembered as Function0<*>
                impl.endGroup(false)
                val modifier5 = ModifierChain.clickable(modifier4, false, null, null, function0, 15)
                ImageComposables.requestImage(request, null, modifier5, ImageContentScale.crop, composer, 1572912, 4024)
                impl.startReplaceGroup(-1392184672)
                val ti = title
                // The overlay appears if either text is non-blank: a null title with subtitle
                // "Sale" shows it, while both null or whitespace skip it.
                if (!ti.isNullOrBlank() || !st.isNullOrBlank()) {
                    val titleAlignment = BoxAlignScope.align(ModifierCompanion, Alignments.captionAlignment)
                    val modifier6 = ModifierUtils.paddingDefault(titleAlignment, 24f, 0.0f, 0.0f, 19f, 6)
                    TitleOverlay.show(ti, st, modifier6, 0L, 0L, 0L, composer, 0)
                }
                impl.endGroup(false)
                impl.startReplaceGroup(-1392171506)
                // Indicators are emitted only when there is more than one page and the int read
                // from the pager state equals this page's index, so only the page matching that
                // value draws them.
                if (items.size > 1 && (ps.d_2.c as IntStateValue).intValue() == intIndex) {
                    val modifier7 = ModifierUtils.paddingDefault(BoxAlignScope.align(ModifierCompanion, Alignments.indicatorAlignment), 0.0f, 0.0f, 12f, 16f, 3)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(4f), Alignments.indicatorRowAlignment, composer, 54)
                    val rowKeyHash = java.lang.Long.hashCode(impl.compoundKeyHash)
                    val rowLocals = impl.currentLocals()
                    val modifier8 = androidx.compose.ui.b.c(composer, modifier7)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(nodeFactory)
                    } else {
                        impl.useNode()
                    }
                    ComposeNodeHelper.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeNodeHelper.set(composer, rowLocals, setLocals)
                    StringFormat.setKeyHashAndReconcile(rowKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeNodeHelper.set(composer, modifier8, setModifier)
                    impl.startReplaceGroup(1924401323)
                    val size = items.size
                    // One dot per page: with 3 items and intIndex 1 the widths are 6, 20 and 6,
                    // all 6 high, and the two unselected dots use Color.indicator at alpha 0.5.
                    for (position in 0 until size) {
                        val isSelected = position == intIndex
                        val selectedDimension = if (isSelected) 20f else 6f
                        val dotSize = SizeModifiers.size(ModifierCompanion, selectedDimension, 6f)
                        val selectedOrUnselected = if (isSelected) {
                            Color.indicator
                        } else {
                            Color.withAlpha(Color.indicator, 0.5f)
                        }
                        val dotModifier = ComposeNodeHelper.background(UtilityModifiers.clip(dotSize, ShapeDefaults.circle), selectedOrUnselected, DrawingDefaults.rectangle)
                        BoxMeasurePolicy.emptyBox(dotModifier, composer, 0)
                    }
                    // Closes, in order, the replace group around the dots loop and the row node.
                    impl.endGroup(false)
                    impl.endGroup(true)
                }
                // These close the replace group opened before the indicator check, which runs
                // whether or not the indicators were emitted, and then the outer box node.
                impl.endGroup(false)
                impl.endGroup(true)
                return Unit
            }
        }
    }
}
