/*
 * Bundles several Compose content bodies into one three-argument function object, where caseIndex
 * picks which body runs and five untyped captures carry that body's inputs. Each constructor
 * stores captures and an index, and invoke casts p1 to the branch's scope, p2 to the composer and
 * p3 to the changed-bit mask before reading the captures with branch-specific casts. The bodies
 * draw a connection mode sheet, a VPN info sheet host, a two-action sheet, a referral card, a
 * reset-password form, a selection sheet and constraint-driven image content. Most bodies keep
 * their callbacks in remembered slots and rebuild them only when their keys change. Most also skip
 * their work when the changed bits and the composer show nothing new.
 */
package alnolia

import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.ReferralInfo
import app.obrevik.vpn.presentation.PresentationController
import app.obrevik.vpn.presentation.components.SheetDismissAction
import app.obrevik.vpn.presentation.navigation.NavigationGraph
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemComponents
import app.obrevik.vpn.presentation.screens.main.settings.ConnectionModeDismissAction
import app.obrevik.vpn.presentation.screens.main.settings.ConnectionModeSelectAction
import app.obrevik.vpn.presentation.screens.main.settings.SettingsViewModel

/**
 * Captures are typed Any? and cast inside invoke, so a capture of the wrong type for its caseIndex
 * fails with ClassCastException only when that branch runs, not when the object is built.
 */
class ComposeContentLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * invoke reads this to pick a branch: values 0 to 5 have their own branches, while the image
     * constructor sets 6, and 6 or any other value falls through to the else branch.
     */
    @JvmField val caseIndex: Int
    /**
     * What each capture holds depends on caseIndex: in branch 0 this is the SettingsViewModel, in
     * branch 3 the redeem-code callback, in branch 4 the email text and in the else branch the
     * size source.
     */
    @JvmField val firstCapture: Any?
    @JvmField val secondCapture: Any?
    @JvmField val thirdCapture: Any?
    @JvmField val fourthCapture: Any?
    @JvmField val fifthCapture: Any?

    constructor(
        settingsUiState: SheetScope?,
        scope: androidx.compose.material3.J?,
        function: Function<*>?,
        fourth: Any?,
        fifth: Any?,
        caseIndex: Int,
    ) {
        // Slots are filled out of parameter order: the function goes to the first slot and the
        // sheet scope to the second. Branches 2 and 5 rely on this layout when they read
        // firstCapture as a callback and secondCapture as SheetScope.
        this.caseIndex = caseIndex
        secondCapture = settingsUiState
        thirdCapture = scope
        firstCapture = function
        fourthCapture = fourth
        fifthCapture = fifth
    }

    /**
     * The image constructor always sets caseIndex to 6, which sends invoke to the else branch,
     * where an image content scope is rebuilt from these five captures.
     */
    constructor(
        sizeSource: SizeSource?,
        painter: coil.compose.b?,
        contentDescription: String?,
        alignment: ContentAlignment?,
        contentScale: ContentScaling?,
    ) {
        caseIndex = 6
        val defaultContent: androidx.compose.runtime.internal.a = ImageContentLambdas.defaultContent
        firstCapture = sizeSource
        secondCapture = painter
        thirdCapture = contentDescription
        fourthCapture = alignment
        fifthCapture = contentScale
    }

    /**
     * Copies its arguments into the slots in order. The last two are typed as mutable states,
     * matching branches 0 and 4, which read fourthCapture and fifthCapture as MutableValueState.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: MutableValueState?, fifth: MutableValueState?, caseIndex: Int) {
        this.caseIndex = caseIndex
        firstCapture = first
        secondCapture = second
        thirdCapture = third
        fourthCapture = fourth
        fifthCapture = fifth
    }

    /**
     * The parameter list takes fifth before fourth, but each value is stored in its named slot, so
     * callers pass the mutable state last. Branches 1 and 3 read fourthCapture as that state.
     */
    constructor(first: Any?, second: Any?, third: Function<*>?, fifth: Any?, fourth: MutableValueState?, caseIndex: Int) {
        this.caseIndex = caseIndex
        firstCapture = first
        secondCapture = second
        thirdCapture = third
        fifthCapture = fifth
        fourthCapture = fourth
    }

    /**
     * Always returns Unit. p3 arrives as a Number and is narrowed to Int, and the composer is cast
     * to ComposeComposerImpl for every slot and group call.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Sentinel returned by rememberedValue() when nothing was remembered yet
        val empty = ComposerDefaults.empty
        when (caseIndex) {
            0 -> {
        val instruction = p1 as ColumnContentScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        val showVpnSheet = fifthCapture as MutableValueState
        val settingsViewModel = firstCapture as SettingsViewModel
        val scope = thirdCapture as androidx.compose.material3.J
        val settingsUiState = secondCapture as SheetScope
        // Skip test: changed masked with 0x11 is compared with 0x10. For example, changed 0x10
        // gives 0x10 and jumps to the group end if the composer is skipping, while 0x11 or 0x00
        // give other values and the body runs.
        if ((changed and 0x11) != 0x10 || !(composer as ComposeComposerImpl).skipping) {
            // The connection mode is read from the app control state on every pass, so the
            // selector always gets the current mode.
            val connectionMode = ((fourthCapture as MutableValueState).value as AppControlUiState).connectionMode
            val composerImpl = composer as ComposeComposerImpl
            composerImpl.startReplaceGroup(-1224400529)
            // The non-short-circuit or runs every changed check on every pass, so the checks
            // happen in the same order each time. The action is rebuilt when the view model, sheet
            // scope or scope changes, or when the slot is still empty on first composition.
            val selectChanged = composerImpl.changedInstance(settingsViewModel) or
                composerImpl.changedInstance(settingsUiState) or composerImpl.changed(scope)
            var selectValue = composerImpl.rememberedValue()
            if (selectChanged || selectValue === empty) {
                selectValue = ConnectionModeSelectAction(settingsViewModel, settingsUiState, scope, showVpnSheet)
                composerImpl.updateRememberedValue(selectValue)
            }
            val onModeSelected = selectValue as Function1<*, *>
            // end(false) closes the replace group opened above. Each remember block sits in its
            // own group so its slot stays apart from the next one.
            composerImpl.end(false)
            composerImpl.startReplaceGroup(-1746271574)
            val dismissChanged = composerImpl.changedInstance(settingsUiState) or composerImpl.changed(scope)
            var dismissValue = composerImpl.rememberedValue()
            if (dismissChanged || dismissValue === empty) {
                // The dismiss action is keyed only on the sheet scope and the scope. A new view
                // model alone keeps the old dismiss action.
                dismissValue = ConnectionModeDismissAction(settingsUiState, showVpnSheet, scope)
                composerImpl.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as Function0<*>
            composerImpl.end(false)
            ConnectionModeSheet.ConnectionModeSelector(connectionMode, onModeSelected, onDismiss, composer, 0)
        } else {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        }
        return Unit
            }
            // This body has no skip check. The changed bits are read and discarded, so the body
            // runs in full each time it is invoked.
            1 -> {
        val animatedScope = p1 as AnimatedVisibilityContentScope
        val composer = p2 as ComposeComposer
        (p3 as Number).toInt()
        val navigatorState = firstCapture as NavigatorState
        val composerImpl = composer as ComposeComposerImpl
        composerImpl.startReplaceGroup(5004770)
        val showVpnSheet = fourthCapture as MutableValueState
        var dismissValue = composerImpl.rememberedValue()
        // With no keys, the dismiss action is built on first composition only and then reused,
        // even if a later pass captures a different showVpnSheet state.
        if (dismissValue === empty) {
            dismissValue = StateAction(showVpnSheet, 7)
            composerImpl.updateRememberedValue(dismissValue)
        }
        val onDismiss = dismissValue as Function0<*>
        composerImpl.end(false)
        // Receives navigator states from the first and fifth slots, the presentation controller
        // from the second, and a one-argument callback from the third.
        NavigationGraph.VpnInfoSheetHost(
            navigatorState,
            onDismiss,
            secondCapture as PresentationController,
            thirdCapture as Function1<*, *>,
            fifthCapture as NavigatorState,
            composer,
            48,
        )
        return Unit
            }
            // Two-action sheet: each button callback is wrapped in a SheetDismissAction together
            // with the sheet scope and the scope, tagged 0 for retry and 1 for auto-connect.
            2 -> {
        val instruction = p1 as ColumnContentScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        val onAutoConnect = fourthCapture as Function0<*>
        val onRetry = firstCapture as Function0<*>
        val scope = thirdCapture as androidx.compose.material3.J
        val settingsUiState = secondCapture as SheetScope
        if ((changed and 0x11) != 0x10 || !(composer as ComposeComposerImpl).skipping) {
            val composerImpl = composer as ComposeComposerImpl
            composerImpl.startReplaceGroup(-1746271574)
            // The keys include the wrapped callback itself, so a new onRetry lambda from the
            // caller replaces the remembered action on the next pass.
            val retryChanged = composerImpl.changedInstance(settingsUiState) or composerImpl.changed(scope) or
                composerImpl.changed(onRetry)
            var retryValue = composerImpl.rememberedValue()
            if (retryChanged || retryValue === empty) {
                retryValue = SheetDismissAction(onRetry, settingsUiState, scope, 0)
                composerImpl.updateRememberedValue(retryValue)
            }
            val retryAction = retryValue as Function0<*>
            composerImpl.end(false)
            composerImpl.startReplaceGroup(-1746271574)
            val autoConnectChanged = composerImpl.changedInstance(settingsUiState) or composerImpl.changed(scope) or
                composerImpl.changed(onAutoConnect)
            var autoConnectValue = composerImpl.rememberedValue()
            if (autoConnectChanged || autoConnectValue === empty) {
                autoConnectValue = SheetDismissAction(onAutoConnect, settingsUiState, scope, 1)
                composerImpl.updateRememberedValue(autoConnectValue)
            }
            val autoConnectAction = autoConnectValue as Function0<*>
            composerImpl.end(false)
            // The fifth capture is cast to Int?, so it may be null here.
            ComposeResources.TwoActionSheet(retryAction, autoConnectAction, fifthCapture as Int?, composer, 0)
        } else {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        }
        return Unit
            }
            // Referral card: a padded column holds a header, a bordered rewards column, a row with
            // the code and its copy and share icons, and a redeem link.
            3 -> {
        val instruction = p1 as ColumnContentScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) != 0x10 || !(composer as ComposeComposerImpl).skipping) {
            val cardPadding = 16f
            val modifier = ModifierCompanion.instance
            // Padding of 16 is applied on all sides of the outer column.
            val paddedModifier = PaddingModifiers.paddingAll(modifier, cardPadding)
            val onRedeemCode = firstCapture as Function0<*>
            val tier = secondCapture as ReferralInfo
            val onCopy = thirdCapture as Function0<*>
            val onShare = fifthCapture as Function0<*>
            val copied = fourthCapture as MutableValueState
            val topArrangement = Arrangements.top
            val startAlignment = Alignments.start
            val columnPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val composerImpl = composer as ComposeComposerImpl
            val applier = composerImpl.applier
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = androidx.compose.ui.b.c(composer, paddedModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            // Outer column layout node
            composerImpl.startReusableNode()
            // inserting is true on first composition, so a node is created from the factory. On
            // later passes the existing node is reused. The create or reuse step must come between
            // startReusableNode and the updaters.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.d.f
            // The updaters set the measure policy, composition locals, key hash and materialized
            // modifier on the current node. The nested column, row and box below reuse the same
            // updater objects.
            NodeUpdaters.set(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = androidx.compose.ui.node.d.e
            NodeUpdaters.set(composer, localMap, setLocalMap)
            val setKeyHash = androidx.compose.ui.node.d.g
            NodeUpdaters.setCompositeKeyHash(composer, keyHash, setKeyHash)
            val applyNode = androidx.compose.ui.node.d.h_2
            NodeUpdaters.applyNodeCallback(composer, applyNode)
            val setModifier = androidx.compose.ui.node.d.d
            NodeUpdaters.set(composer, materialized, setModifier)
            // The header takes the gift icon, a title string and the styled description built
            // below.
            val giftIcon = DrawableResources.ic_gift
            val title = ComposeResources.stringResource(composer, StringResources.refer_enjoy)
            composerImpl.startReplaceGroup(1759507758)
            // Styled description text built from a single plain string
            val builder = StringBuilder(16)
            ArrayList<Any?>()
            val spans = ArrayList<Any?>()
            ArrayList<Any?>()
            builder.append(
                ComposeResources.stringResource(
                    composer,
                    StringResources.share_your_code_with_friends_when_they_redeem_it_you_ll_both_receive_free_melmeza_vpn_premium_access,
                ),
            )
            val text = builder.toString()
            // Nothing is ever added to spans, so the loop adds no ranges and description carries
            // only the plain text.
            val ranges = ArrayList<Any?>(spans.size)
            val size = spans.size
            for (i in 0 until size) {
                ranges.add((spans[i] as MutableSpanRange).toRange(builder.length))
            }
            val description = StyledString(text, ranges)
            composerImpl.end(false)
            RedeemComponents.RedeemHeader(giftIcon, title, description, composer, 0)
            // The same spacing of 24 separates the header from the rewards block and the rewards
            // block from the code row.
            val sectionSpacing = 24f
            Spacers.spacer(composer, SizeModifiers.height(modifier, sectionSpacing))
            val fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
            // One corner radius of 6 feeds both the clip and the 0.5-wide border shape, so the
            // outline follows the clipped corners. The border color comes from the theme palette.
            val cornerRadius = 6f
            val clipped = ClipModifiers.clip(fullWidth, CornerShapes.rounded(cornerRadius))
            val colorsKey = ThemeLocals.localColors
            val bordered = BorderModifiers.border(
                clipped,
                0.5f,
                (composerImpl.consume(colorsKey) as ColorPalette).borderColor(),
                CornerShapes.rounded(cornerRadius),
            )
            // Rewards column
            val rewardsPolicy = ColumnLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            // The rewards column repeats the node sequence, but it uses updateCompositeKeyHash
            // instead of the separate setCompositeKeyHash and applyNodeCallback calls made for the
            // outer node.
            val rewardsKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rewardsLocalMap = composerImpl.currentCompositionLocalMap()
            val rewardsModifier = androidx.compose.ui.b.c(composer, bordered)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdaters.set(composer, rewardsPolicy, setMeasurePolicy)
            NodeUpdaters.set(composer, rewardsLocalMap, setLocalMap)
            CompositeKeyHelpers.updateCompositeKeyHash(rewardsKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdaters.set(composer, rewardsModifier, setModifier)
            // The first row shows the user's reward from tier.forYouDays with flag true. The
            // second shows the friend's reward from tier.forFriendDays with flag false. Both use
            // the same formatted string.
            RedeemComponents.RewardRow(
                ComposeResources.stringResource(composer, StringResources.you_get),
                ComposeResources.formattedStringResource(
                    StringResources.days_access_to_our_all_premium_features,
                    arrayOf<Any?>(tier.forYouDays),
                    composer,
                ),
                true,
                composer,
                384,
            )
            RedeemComponents.RewardRow(
                ComposeResources.stringResource(composer, StringResources.your_friend_gets),
                ComposeResources.formattedStringResource(
                    StringResources.days_access_to_our_all_premium_features,
                    arrayOf<Any?>(tier.forFriendDays),
                    composer,
                ),
                false,
                composer,
                384,
            )
            // end(true) closes the rewards column node, so the next spacer becomes a child of the
            // outer column again.
            composerImpl.end(true)
            Spacers.spacer(composer, SizeModifiers.height(modifier, sectionSpacing))
            // Row holding the code box and the copy / share icons
            val codeRowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
            val centerVertically = Alignments.centerVertically
            // The row packs its children from the start and centers them vertically. It holds the
            // code box, two spacers and two icons.
            val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
            val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
            val rowLocalMap = composerImpl.currentCompositionLocalMap()
            val rowModifier = androidx.compose.ui.b.c(composer, codeRowModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdaters.set(composer, rowPolicy, setMeasurePolicy)
            NodeUpdaters.set(composer, rowLocalMap, setLocalMap)
            CompositeKeyHelpers.updateCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdaters.set(composer, rowModifier, setModifier)
            if (!(1.0f > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
            }
            // The code box gets weight 1 with fill true, so it takes the width left after the
            // spacers and icons. Its height is 40, it is clipped to the same rounded corners and
            // filled with the field background color.
            val codeBoxModifier = NodeUpdaters.background(
                ClipModifiers.clip(SizeModifiers.height(LayoutWeight(1.0f, true), 40f), CornerShapes.rounded(cornerRadius)),
                (composerImpl.consume(colorsKey) as ColorPalette).fieldBackground(),
                BorderModifiers.rectangleShape,
            )
            val boxPolicy = BoxLayout.boxMeasurePolicy(Alignments.contentAlignment, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocalMap = composerImpl.currentCompositionLocalMap()
            val boxModifier = androidx.compose.ui.b.c(composer, codeBoxModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdaters.set(composer, boxPolicy, setMeasurePolicy)
            NodeUpdaters.set(composer, boxLocalMap, setLocalMap)
            CompositeKeyHelpers.updateCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyNode)
            NodeUpdaters.set(composer, boxModifier, setModifier)
            // Shows tier.code with a start padding of 12 in the medium code style.
            val code = tier.code
            val codeStyles = AppTypography.codeStyles
            val codeStyle = codeStyles.medium
            androidx.compose.material3.U.b(
                code, PaddingModifiers.paddingWithDefaults(modifier, 12f, 0.0f, 0.0f, 0.0f, 14), 0L, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, codeStyle, composer, 48, 0, 65532,
            )
            // Closing the box node here makes the spacer and icons that follow siblings of the box
            // inside the row.
            composerImpl.end(true)
            val iconSpacing = 8f
            Spacers.spacer(composer, SizeModifiers.width(modifier, iconSpacing))
            // The icon depends on the copied state: true shows copy_redeem and false shows
            // ic_copy. Each branch has its own replace group key, so flipping the state swaps the
            // whole group, with its own remembered action.
            if (copied.value as Boolean) {
                composerImpl.startReplaceGroup(308978711)
                val copyIcon = PainterResources.painterResource(DrawableResources.copy_redeem, composer, 0)
                composerImpl.startReplaceGroup(-1633490746)
                // Only onCopy is a key. The copied state is captured in the action, and the
                // branches tell their actions apart by tag, 4 when copied and 5 when not.
                val copyChanged = composerImpl.changed(onCopy)
                var copyValue = composerImpl.rememberedValue()
                if (copyChanged || copyValue === empty) {
                    copyValue = StateCallbackAction(onCopy, copied, 4)
                    composerImpl.updateRememberedValue(copyValue)
                }
                val copyAction = copyValue as Function0<*>
                composerImpl.end(false)
                CommonComposables.IconImage(
                    copyIcon, "Copy", ClickableModifiers.clickable(modifier, false, null, null, copyAction, 15), null,
                    null, 0.0f, composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120,
                )
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(309260315)
                val copyIcon = PainterResources.painterResource(DrawableResources.ic_copy, composer, 0)
                composerImpl.startReplaceGroup(-1633490746)
                val copyChanged = composerImpl.changed(onCopy)
                var copyValue = composerImpl.rememberedValue()
                if (copyChanged || copyValue === empty) {
                    copyValue = StateCallbackAction(onCopy, copied, 5)
                    composerImpl.updateRememberedValue(copyValue)
                }
                val copyAction = copyValue as Function0<*>
                composerImpl.end(false)
                CommonComposables.IconImage(
                    copyIcon, "Copy", ClickableModifiers.clickable(modifier, false, null, null, copyAction, 15), null,
                    null, 0.0f, composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120,
                )
                composerImpl.end(false)
            }
            Spacers.spacer(composer, SizeModifiers.width(modifier, iconSpacing))
            // The share icon takes onShare directly, without a remembered wrapper.
            CommonComposables.IconImage(
                PainterResources.painterResource(DrawableResources.ic_share, composer, 0), "Share",
                ClickableModifiers.clickable(modifier, false, null, null, onShare, 15), null, null, 0.0f, composer,
                androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120,
            )
            // Closes the row node, so the next spacer of 20 and the link belong to the outer
            // column.
            composerImpl.end(true)
            Spacers.spacer(composer, SizeModifiers.height(modifier, 20f))
            val linkStyle = codeStyles.medium
            val linkColor = (composerImpl.consume(colorsKey) as ColorPalette).linkColor()
            // The clickable link text calls onRedeemCode, drawn in the palette's link color.
            androidx.compose.material3.U.b(
                "Redeem a code \u2192",
                ClickableModifiers.clickableWithInteraction(modifier, null, null, false, null, onRedeemCode, 28),
                linkColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, linkStyle, composer, 6, 0,
                65528,
            )
            // Closes the outer column. This branch opens four nodes (outer, rewards, row, box) and
            // closes each with end(true), at the rewards, box, row and outer steps in that order.
            composerImpl.end(true)
        } else {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        }
        return Unit
            }
            // Reset-password form: a column padded 16 horizontally and 20 vertically holds a
            // title, a subtitle and the email field.
            4 -> {
        val instruction = p1 as ColumnContentScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) != 0x10 || !(composer as ComposeComposerImpl).skipping) {
            val horizontalPadding = 16f
            val verticalPadding = 20f
            val modifier = ModifierCompanion.instance
            val paddedModifier = PaddingModifiers.paddingSymmetric(modifier, horizontalPadding, verticalPadding)
            val email = firstCapture as String
            val onEmailChange = secondCapture as Function1<*, *>
            val focusManager = thirdCapture as androidx.compose.ui.focus.b
            val isLoading = fourthCapture as MutableValueState
            val error: ValueState = fifthCapture as MutableValueState
            val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val composerImpl = composer as ComposeComposerImpl
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val materialized = androidx.compose.ui.b.c(composer, paddedModifier)
            val nodeFactory = androidx.compose.ui.node.d.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdaters.set(composer, columnPolicy, androidx.compose.ui.node.d.f)
            NodeUpdaters.set(composer, localMap, androidx.compose.ui.node.d.e)
            NodeUpdaters.setCompositeKeyHash(composer, keyHash, androidx.compose.ui.node.d.g)
            NodeUpdaters.applyNodeCallback(composer, androidx.compose.ui.node.d.h_2)
            NodeUpdaters.set(composer, materialized, androidx.compose.ui.node.d.d)
            val titleText = ComposeResources.stringResource(composer, StringResources.reset_password)
            val titleStyle = AppTypography.headingStyles.large
            val colorsKey = ThemeLocals.localColors
            val titleColor = (composerImpl.consume(colorsKey) as ColorPalette).titleColor()
            // The title has a bottom padding of 4 and the subtitle below has 28, which spaces the
            // subtitle from the text field.
            androidx.compose.material3.U.b(
                titleText, PaddingModifiers.paddingWithDefaults(modifier, 0.0f, 0.0f, 0.0f, 4f, 7), titleColor, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65528,
            )
            val subtitleText = ComposeResources.stringResource(composer, StringResources.we_ll_email_you_a_link_to_reset_your_password)
            val subtitleStyle = AppTypography.captionStyles.small
            val subtitleColor = (composerImpl.consume(colorsKey) as ColorPalette).subtitleColor()
            androidx.compose.material3.U.b(
                subtitleText, PaddingModifiers.paddingWithDefaults(modifier, 0.0f, 0.0f, 0.0f, 28f, 7), subtitleColor,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 48, 0, 65528,
            )
            composerImpl.startReplaceGroup(-1633490746)
            val emailChanged = composerImpl.changed(onEmailChange)
            var emailValue = composerImpl.rememberedValue()
            if (emailChanged || emailValue === empty) {
                // The change action captures both isLoading and onEmailChange but is keyed only on
                // onEmailChange.
                emailValue = EmailChangedAction(isLoading, onEmailChange)
                composerImpl.updateRememberedValue(emailValue)
            }
            val onValueChange = emailValue as Function1<*, *>
            composerImpl.end(false)
            val label = ComposeResources.stringResource(composer, StringResources.your_email)
            // Both flags read isLoading. The fourth argument is the loading value, and the fifth
            // is true only when not loading and the email is non-empty: for example, email "a"
            // while not loading gives true.
            val loading = isLoading.value as Boolean
            val emailInvalid = !(isLoading.value as Boolean) && email.isNotEmpty()
            // A null error value passes null as the error text.
            val errorText = error.value as String?
            val keyboardOptions = KeyboardOptionsSpec(6, 7, 115)
            composerImpl.startReplaceGroup(5004770)
            val focusChanged = composerImpl.changedInstance(focusManager)
            var focusValue = composerImpl.rememberedValue()
            if (focusChanged || focusValue === empty) {
                // The focus action is keyed on the focus manager instance and goes into the second
                // argument of KeyboardActionsSpec.
                focusValue = FocusMoveAction(focusManager, 6)
                composerImpl.updateRememberedValue(focusValue)
            }
            val focusAction = focusValue as Function1<*, *>
            composerImpl.end(false)
            InputFields.LabeledTextField(
                email, onValueChange, label, loading, emailInvalid, errorText, keyboardOptions,
                KeyboardActionsSpec(null, focusAction, null, 59), null, null, false, false, null, composer, 1572864, 0,
                7936,
            )
            // Closes the form's column node.
            composerImpl.end(true)
        } else {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        }
        return Unit
            }
            // Selection sheet: a select action and a dismiss action are remembered, then handed to
            // SelectionBottomSheet with the sheet scope and the scope.
            5 -> {
        val instruction = p1 as ColumnContentScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        val selectedState = fifthCapture as MutableValueState
        val onSubmit = firstCapture as Function1<*, *>
        if ((changed and 0x11) != 0x10 || !(composer as ComposeComposerImpl).skipping) {
            val settingsUiState = secondCapture as SheetScope
            val scope = thirdCapture as androidx.compose.material3.J
            val composerImpl = composer as ComposeComposerImpl
            composerImpl.startReplaceGroup(-1746271574)
            // The select action is keyed only on onSubmit. It also captures the visible and
            // selected states from the fourth and fifth slots.
            val submitChanged = composerImpl.changed(onSubmit)
            val visibleState = fourthCapture as MutableValueState
            var submitValue = composerImpl.rememberedValue()
            if (submitChanged || submitValue === empty) {
                submitValue = SelectionChangedAction(onSubmit, visibleState, selectedState, 1)
                composerImpl.updateRememberedValue(submitValue)
            }
            val onSelect = submitValue as Function1<*, *>
            // Closes the select group and opens the dismiss group in one call. Its result is
            // compared with empty in the same way as rememberedValue.
            var dismissValue = ComposerGroups.endAndStartReplaceGroup(composerImpl, false, 5004770)
            if (dismissValue === empty) {
                // With no keys, the dismiss action over the selected state is built on first
                // composition only.
                dismissValue = StateDismissAction(selectedState, 27)
                composerImpl.updateRememberedValue(dismissValue)
            }
            val onDismiss = dismissValue as Function0<*>
            composerImpl.end(false)
            // In this call the changed flags and the composer come before the sheet arguments.
            CommonComposables.SelectionBottomSheet(3072, composer, settingsUiState, scope, onDismiss, onSelect)
        } else {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        }
        return Unit
            }
            else -> {
        // Image content body, reached by caseIndex 6 from the image constructor and by any index
        // above 5.
        val initialState = p1 as ConstraintsScope
        val composer = p2 as ComposeComposer
        val changed = (p3 as Number).toInt()
        // Add the "changed" bits for the scope when the caller did not supply them
        if (((if ((changed and 0xe) == 0) {
                // Example: for changed 0x10, the low bits are zero. If the composer reports
                // initialState unchanged, the mask becomes 0x12, which ANDs with 0x5b to 0x12 and
                // skips while skipping. If it reports a change, the mask becomes 0x14, which ANDs
                // to 0x10, and the body runs.
                changed or (if ((composer as ComposeComposerImpl).changed(initialState)) 4 else 2)
            } else {
                changed
            }) and 0x5b) == 0x12 && (composer as ComposeComposerImpl).skipping
        ) {
            (composer as ComposeComposerImpl).skipToGroupEnd()
        } else {
            // The first capture must be a ConstraintsSizeSource. Any other SizeSource throws
            // ClassCastException here.
            val visitorConsent = (firstCapture as SizeSource) as ConstraintsSizeSource
            val constraints = initialState.constraints
            val constraintsFlow = visitorConsent.constraintsFlow
            // The incoming constraints are wrapped and passed to the size source's flow on every
            // pass, before the content is drawn.
            val constraintsBox = ConstraintsBox(constraints)
            constraintsFlow.k(null, constraintsBox)
            // Builds an ImageContentScope from the constraints scope and captures two to five,
            // then invokes the shared default content with 0 as its changed flags.
            ImageContentLambdas.defaultContent.invoke(
                ImageContentScope(
                    initialState,
                    secondCapture as coil.compose.b,
                    thirdCapture as String?,
                    fourthCapture as ContentAlignment,
                    fifthCapture as ContentScaling,
                ),
                composer,
                0,
            )
        }
        return Unit
            }
        }
    }
}
