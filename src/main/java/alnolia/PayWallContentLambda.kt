/*
 * Composes the paywall screen: a root column padded by the inner padding, holding a header box
 * with the close button, a scrolling body and a bottom bar with the action button. Every layout
 * node goes through the same steps: read the key hash, locals and materialized modifier, open a
 * reusable node, create it when inserting or reuse it otherwise, push the measure policy, locals,
 * hash and modifier through the node setters, and later close it with end(true). The close action,
 * the page key function and the click action are stored with the composer and rebuilt only when
 * their inputs change. The loading flag in uiState decides between a single element and the pager.
 */
package alnolia

import app.obrevik.vpn.domain.model.PayWallContent
import app.obrevik.vpn.domain.model.PayWallLogos

/**
 * Content of the paywall screen, invoked with the inner padding, the composer and the change flags.
 */
class PayWallContentLambda(
    val isCompact: Boolean,
    val onDismiss: Function0<*>,
    val viewModel: BillingHelper,
    val showClose: Boolean,
    val planState: MutableValue,
    val actionState: MutableValue,
    val items: List<*>,
    val pagerState: PageState,
    val features: List<*>,
    val content: PayWallContent?,
    val uiState: MutableValue,
    val onGetStarted: Function0<*>,
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val innerPadding = paddingArg as ContentPadding
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        // When neither bit 2 nor bit 4 of changed is set, the composer is asked about
        // innerPadding, and 4 (changed) or 2 (unchanged) is ORed in. For example, changed = 0 with
        // the same padding gives dirty = 2.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as SlotComposer).changed(innerPadding)) 4 else 2)
        } else {
            changed
        }
        // Mask 0x13 keeps bits 1, 2 and 16, and skipping needs 2 and 16 set with 1 clear plus a
        // skipping composer. Dirty 18 skips, while dirty 20 (padding changed) composes again.
        if ((dirty and 0x13) == 18 && (composer as SlotComposer).skipping()) {
            composer.skipToGroupEnd()
        } else {
            ScreenSetup.run(composer, 0)
            val rootModifier = ModifierUtils.padding(SizeModifiers.fullSize, innerPadding)
            val top = Arrangements.top
            val start = Alignments.start
            val rootPolicy = ColumnLayout.measurePolicy(top, start, composer, 0)
            val slots = composer as SlotComposer
            // Key hash, locals and materialized modifier are read before the node opens; the
            // header, body, column and bar nodes below repeat this pattern.
            val rootHash = slots.compoundKeyHash.hashCode()
            val rootLocals = slots.currentLocals()
            val rootMaterialized = androidx.compose.ui.b.c(composer, rootModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            // Root column
            slots.startReusableNode()
            // inserting is true the first time this position is composed; only then is a node
            // built from nodeFactory.
            if (slots.inserting) {
                slots.createNode(nodeFactory)
            } else {
                slots.useNode()
            }
            // The setters read here are reused by every later node instead of being fetched again.
            val setPolicy = androidx.compose.ui.node.d.f
            ComposeCalls.update(composer, rootPolicy, setPolicy)
            val setLocals = androidx.compose.ui.node.d.e
            ComposeCalls.update(composer, rootLocals, setLocals)
            val setHash = androidx.compose.ui.node.d.g
            ComposeCalls.updateHash(composer, rootHash, setHash)
            val applyNode = androidx.compose.ui.node.d.h_2
            ComposeCalls.runApply(composer, applyNode)
            val setModifier = androidx.compose.ui.node.d.d
            ComposeCalls.update(composer, rootMaterialized, setModifier)

            val padding16 = 16f
            val base = BaseModifier.instance
            // Header box with the close button
            val headerModifier = ModifierUtils.paddingSymmetric(ModifierUtils.paddingSymmetric(base, padding16, 0f, 2), 0f, padding16, 1)
            val topStart = Alignments.topStart
            val headerPolicy = BoxLayout.measurePolicy(topStart, false)
            val headerHash = slots.compoundKeyHash.hashCode()
            val headerLocals = slots.currentLocals()
            val headerMaterialized = androidx.compose.ui.b.c(composer, headerModifier)
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(nodeFactory)
            } else {
                slots.useNode()
            }
            ComposeCalls.update(composer, headerPolicy, setPolicy)
            ComposeCalls.update(composer, headerLocals, setLocals)
            SharedHelpers.updateCompositeKeyHash(headerHash, composer, setHash, composer, applyNode)
            ComposeCalls.update(composer, headerMaterialized, setModifier)
            // Only the viewModel instance is checked, so planState and actionState are the ones
            // captured when the close action was last rebuilt.
            slots.startReplaceGroup(-1746271574)
            val helper = this.viewModel
            val helperChanged = slots.changedInstance(helper)
            var closeValue = slots.rememberedValue()
            val empty = ComposerValues.empty
            if (helperChanged || closeValue === empty) {
                closeValue = CloseAction(helper, this.planState, this.actionState, 0)
                slots.updateRememberedValue(closeValue)
            }
            val closeAction = closeValue as Function0<*>
            slots.end(false)
            PaywallParts.closeButton(0, composer, onDismiss, closeAction, showClose)
            // end(false) closes groups opened by startReplaceGroup and end(true) closes nodes
            // opened by startReusableNode; the counts must pair up or the slot table falls out of
            // step.
            slots.end(true)

            // Scrolling body
            val bodyModifier = ScrollModifiers.verticalScroll(
                ModifierUtils.paddingSymmetric(WeightModifiers.fillRemaining(), padding16, 0f, 2),
                ScrollModifiers.rememberScrollState(composer),
                true
            )
            // The body modifier joins fillRemaining, padding 16 and verticalScroll, with a scroll
            // state that the composer keeps across passes.
            val bodyPolicy = BoxLayout.measurePolicy(topStart, false)
            val bodyHash = slots.compoundKeyHash.hashCode()
            val bodyLocals = slots.currentLocals()
            val bodyMaterialized = androidx.compose.ui.b.c(composer, bodyModifier)
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(nodeFactory)
            } else {
                slots.useNode()
            }
            ComposeCalls.update(composer, bodyPolicy, setPolicy)
            ComposeCalls.update(composer, bodyLocals, setLocals)
            SharedHelpers.updateCompositeKeyHash(bodyHash, composer, setHash, composer, applyNode)
            ComposeCalls.update(composer, bodyMaterialized, setModifier)
            PaywallVisuals.heroImage(ModifierUtils.paddingSides(SizeModifiers.fillWidth(base, 1.0f), 0f, 30f, 0f, 0f, 13), composer, 6)
            // The hero image and this column are both children of the body box; the column has 210
            // where the image has 30 in the same padding argument.
            val columnModifier = ModifierUtils.paddingSides(SizeModifiers.fillWidth(base, 1.0f), 0f, 210f, 0f, 0f, 13)
            val columnPolicy = ColumnLayout.measurePolicy(top, Alignments.centerHorizontally, composer, 48)
            val columnHash = slots.compoundKeyHash.hashCode()
            val columnLocals = slots.currentLocals()
            val columnMaterialized = androidx.compose.ui.b.c(composer, columnModifier)
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(nodeFactory)
            } else {
                slots.useNode()
            }
            ComposeCalls.update(composer, columnPolicy, setPolicy)
            ComposeCalls.update(composer, columnLocals, setLocals)
            SharedHelpers.updateCompositeKeyHash(columnHash, composer, setHash, composer, applyNode)
            ComposeCalls.update(composer, columnMaterialized, setModifier)
            // Each branch opens its own replace group key, so switching between loading and
            // content replaces slots instead of reusing them.
            if ((uiState.value as PaywallUiState).isLoading) {
                slots.startReplaceGroup(382715858)
                // While loading, only this size-24 element is shown and the pager is left out.
                androidx.compose.material3.F.a(ModifierUtils.size(base, 24f), 0L, 0.0f, 0L, 0, composer, 6, 30)
                slots.end(false)
            } else {
                val pages = this.items
                if (!pages.isEmpty()) {
                    slots.startReplaceGroup(382884312)
                    val pagerModifier = SizeModifiers.fillWidth(base, 1.0f)
                    // A single page gives scrollable = false; two or more give true.
                    val scrollable = pages.size > 1
                    slots.startReplaceGroup(5004770)
                    val pagesChanged = slots.changedInstance(pages)
                    var keyValue = slots.rememberedValue()
                    // The page key function is rebuilt only when a different items list instance
                    // arrives.
                    if (pagesChanged || keyValue === empty) {
                        keyValue = ListFunction(pages, 18)
                        slots.updateRememberedValue(keyValue)
                    }
                    val pageKey = keyValue as Function1<*, *>
                    slots.end(false)
                    // The page content lambda is remembered under a fixed key and captures the
                    // current pages.
                    val pageContent = ComposableLambdas.rememberLambda(-633116384, ListComposable(pages, 19), composer)
                    val pager = this.pagerState
                    Pagers.horizontalPager(pager, pagerModifier, null, null, 0.0f, null, null, scrollable, pageKey, null, null, null, pageContent, composer, 24624, 15084)
                    PageIndicators.indicator(pager, ModifierUtils.paddingSides(base, 0f, 12f, 0f, 0f, 13), 0L, 0L, composer, 48)
                    slots.end(false)
                } else {
                    // An empty items list still opens and closes a group, so the slot layout stays
                    // consistent and no pager or indicator is drawn.
                    slots.startReplaceGroup(383636775)
                    slots.end(false)
                }
            }
            // Title
            val title = ResourceText.stringResource(composer, StringResources.get_premium_for_free_no_payment_required)
            val typography = TypographyStyle.typography
            val titleStyle = typography.titleStyle
            val colorLocal = ColorLocals.current
            val titleColor = (slots.consume(colorLocal) as AppColors).headlineColor()
            val alignedStart = AlignElement(start)
            // Compact mode adds 44 to the title's symmetric padding and uses 32 instead of 24 in
            // the second side padding.
            val compact = this.isCompact
            val titleModifier = ModifierUtils.paddingSides(
                ModifierUtils.paddingSymmetric(alignedStart, if (compact) 44f else 0f, 0f, 2),
                0f, if (compact) 32f else 24f, 0f, 0f, 13
            )
            val padding24 = 24f
            androidx.compose.material3.U.b(title, ModifierUtils.paddingSides(titleModifier, 0f, 0f, 0f, padding24, 7), titleColor, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65528)
            PaywallSections.features(this.features, composer, 0)
            Spacers.spacer(composer, SizeModifiers.height(base, padding24))
            val paywall = this.content
            // When content is null, stats and moneyBackGuarantee are both passed as null.
            PaywallSections.stats(paywall?.stats, paywall?.moneyBackGuarantee, null, composer, 0)
            Spacers.spacer(composer, SizeModifiers.height(base, padding24))
            val mediaTitle = ResourceText.stringResource(composer, StringResources.featured_in_leading_media_worldwide)
            val labelStyle = typography.labelStyle
            androidx.compose.material3.U.b(mediaTitle, null, (slots.consume(colorLocal) as AppColors).subtitleColor(), 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, labelStyle, composer, 0, 0, 65530)
            Spacers.spacer(composer, SizeModifiers.height(base, padding16))
            val reviewerLogos: PayWallLogos? = paywall?.reviewerLogos
            slots.startReplaceGroup(-818850659)
            // The group is opened whether or not logos exist, so only its contents change between
            // passes.
            if (reviewerLogos != null) {
                PaywallVisuals.reviewerLogos(reviewerLogos, composer, 0)
            }
            slots.end(false)
            // These two calls close the inner column node and then the scrolling body node.
            slots.end(true)
            slots.end(true)

            // Bottom bar with the action button
            val barModifier = ModifierUtils.paddingSymmetric(
                ModifierUtils.paddingSides(
                    ComposeCalls.background(base, (slots.consume(colorLocal) as AppColors).barColor(), PaywallParts.buttonAreaShape),
                    0f, 8f, 0f, padding16, 5
                ),
                if (compact) 60f else padding16, 0f, 2
            )
            // The bar is painted in barColor clipped to buttonAreaShape, with horizontal padding
            // of 60 in compact mode and 16 otherwise.
            val barPolicy = BoxLayout.measurePolicy(topStart, false)
            val barHash = slots.compoundKeyHash.hashCode()
            val barLocals = slots.currentLocals()
            val barMaterialized = androidx.compose.ui.b.c(composer, barModifier)
            slots.startReusableNode()
            if (slots.inserting) {
                slots.createNode(nodeFactory)
            } else {
                slots.useNode()
            }
            ComposeCalls.update(composer, barPolicy, setPolicy)
            ComposeCalls.update(composer, barLocals, setLocals)
            SharedHelpers.updateCompositeKeyHash(barHash, composer, setHash, composer, applyNode)
            ComposeCalls.update(composer, barMaterialized, setModifier)
            val buttonText = ResourceText.stringResource(composer, StringResources.get_started)
            slots.startReplaceGroup(5004770)
            val startAction = this.onGetStarted
            // changed compares by equality here, while the close action and page key above use
            // changedInstance, which compares by identity.
            val startChanged = slots.changed(startAction)
            var clickValue = slots.rememberedValue()
            if (startChanged || clickValue === empty) {
                clickValue = ClickAction(startAction, 12)
                slots.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as Function0<*>
            slots.end(false)
            ActionButtons.filled(0.0f, 0, 124, composer, null, null, buttonText, onClick, false)
            // The first call closes the bar node and the second closes the root column opened at
            // the top.
            slots.end(true)
            slots.end(true)
        }
        return Unit
    }
}
