/*
 * Draws an email verification screen as a function object called with padding, a composer and
 * change flags. invoke builds a full-screen gradient column holding a box. The box contains a card
 * of EmailCardContent and a bottom-aligned action column with an open-email button and a bold
 * resend link. It then shows a no-internet dialog while retryState is false and an error dialog
 * while errorMessage is non-null. The two constructors differ only in the order of emailAddress
 * and enableResend, and each fixes variant, which picks one of two nearly identical branches.
 * Every composer group and node opened is closed again in reverse order.
 */
package alnolia

import android.content.Context
import android.content.Intent

class EmailVerificationContent : (PaddingInsets, UiComposer, Int) -> Unit {
    /**
     * Set to 1 by the constructor taking emailAddress before enableResend and to 0 by the other
     * one; invoke runs one branch for 0 and the second branch for every other value.
     */
    val variant: Int
    /**
     * A non-null value shows an error dialog with this text on each composition; because the field
     * is read-only, hiding the dialog takes a new instance built with null.
     */
    val errorMessage: String?
    val showExtraSpace: Boolean
    /**
     * Passed only into the card content.
     */
    val emailAddress: String
    /**
     * Read inverted in invoke: when true, the resend link's click is disabled, and in variant 0
     * the same inverted value is the last argument to primaryButton; it is also handed to the card
     * content.
     */
    val enableResend: Boolean
    /**
     * Together with intent, the key of the remembered open-email action: a different instance of
     * either builds a new ContextIntentAction, otherwise the stored one is reused.
     */
    val context: Context
    val intent: Intent
    /**
     * Wrapped with context and retryState into the remembered resend action; a change to it,
     * checked with changed rather than changedInstance, rebuilds that action.
     */
    val onRetry: () -> Unit
    /**
     * Its value is cast to Boolean on each composition, and false shows the no-internet dialog;
     * the same state object is captured by the resend, dismiss and confirm actions.
     */
    val retryState: BooleanState
    /**
     * Used as both the dismiss and the confirm callback of the error dialog.
     */
    val onErrorDismiss: () -> Unit

    /**
     * Because emailAddress is a String and enableResend a Boolean, argument order alone decides
     * which constructor, and so which variant, a call gets; this one yields variant 1.
     */
    constructor(
        errorMessage: String?,
        showExtraSpace: Boolean,
        emailAddress: String,
        enableResend: Boolean,
        context: Context,
        intent: Intent,
        onRetry: () -> Unit,
        retryState: BooleanState,
        onErrorDismiss: () -> Unit
    ) {
        variant = 1
        this.errorMessage = errorMessage
        this.showExtraSpace = showExtraSpace
        this.emailAddress = emailAddress
        this.enableResend = enableResend
        this.context = context
        this.intent = intent
        this.onRetry = onRetry
        this.retryState = retryState
        this.onErrorDismiss = onErrorDismiss
    }

    /**
     * Same fields with enableResend before emailAddress; this order yields variant 0.
     */
    constructor(
        errorMessage: String?,
        showExtraSpace: Boolean,
        enableResend: Boolean,
        emailAddress: String,
        context: Context,
        intent: Intent,
        onRetry: () -> Unit,
        retryState: BooleanState,
        onErrorDismiss: () -> Unit
    ) {
        variant = 0
        this.errorMessage = errorMessage
        this.showExtraSpace = showExtraSpace
        this.enableResend = enableResend
        this.emailAddress = emailAddress
        this.context = context
        this.intent = intent
        this.onRetry = onRetry
        this.retryState = retryState
        this.onErrorDismiss = onErrorDismiss
    }

    /**
     * The composer must be a UiComposerImpl, since it is cast to that type throughout; all output
     * goes to the composer and nothing is returned.
     */
    override fun invoke(paddingValues: PaddingInsets, composer: UiComposer, changed: Int) {
        val variant = this.variant
        val enableResend = this.enableResend
        val emailAddress = this.emailAddress
        val showExtraSpace = this.showExtraSpace
        val modifier = ModifierRoot.INSTANCE
        val retryState = this.retryState
        // Sentinel that rememberedValue yields for an empty slot; every remember step below
        // compares against it by identity to decide whether to build and store a fresh action.
        val empty = ComposerConstants.EMPTY
        when (variant) {
            0 -> {
                // Skips the content when the padding did not change and the composer allows skipping
                val dirty =
                    if ((changed and 6) == 0) changed or (if ((composer as UiComposerImpl).changed(paddingValues)) 4 else 2) else changed
                // dirty keeps changed unless both of its bits under mask 6 are clear, in which
                // case it adds 4 when the composer reports paddingValues changed and 2 when not.
                // Skipping needs dirty masked with 0x13 to equal 18. Changed 16 with unchanged
                // padding gives 16 or 2 = 18 and may skip; changed 0 gives 2 and never skips.
                if ((dirty and 0x13) == 18 && (composer as UiComposerImpl).shouldSkip()) {
                    (composer as UiComposerImpl).skipToGroupEnd()
                } else {
                    // Full-screen column with a vertical gradient background
                    val fillModifier = SizeModifiers.fillMaxSize
                    // Two colour stops for the vertical gradient, at fractions 0.0 and 0.21 of the
                    // height; below the 0.21 mark the gradient keeps the second colour.
                    val pairs = arrayOfNulls<Pair<*, *>>(2)
                    val topStop = 0.0f
                    val topColor = ColorFactory.color(4293785599L)
                    pairs[0] = Pair(topStop, ColorBox(topColor))
                    val bottomStop = 0.21f
                    val bottomColor = ColorFactory.color(4294967295L)
                    pairs[1] = Pair(bottomStop, ColorBox(bottomColor))
                    // Background is applied before padding, so the gradient covers the whole
                    // screen while the children are inset by paddingValues.
                    val columnModifier = PaddingModifiers.padding(
                        ComposeUtils.background(fillModifier, BrushFactory.verticalGradient(pairs, 14), null, 6),
                        paddingValues
                    )
                    val topArrangement = Arrangements.top
                    val columnPolicy = ColumnLayout.measurePolicy(topArrangement, Alignments.start, composer, 0)
                    val composerImpl = composer as UiComposerImpl
                    val applier = composerImpl.applier
                    // The compound key hash and current composition locals are captured before the
                    // node starts, then written into it once it has been created or reused.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, columnModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    // Node emission pattern used for each of the four layout nodes here. It starts
                    // a reusable node, creates it on first insertion or reuses the existing one,
                    // then sets measure policy, locals, key hash with reconcile, and modifier in
                    // that order. Each start is later closed by an end(true), innermost first.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeUtils.set(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeUtils.setKeyHash(composer, keyHash, setKeyHash)
                    val reconcile = androidx.compose.ui.node.d.h_2
                    ComposeUtils.reconcile(composer, reconcile)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeUtils.set(composer, materialized, setModifier)
                    // 16 is both the top spacer height and the box's horizontal padding when
                    // showExtraSpace is false; with it true, each side gets 60 instead.
                    val spacing = 16f
                    Spacers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    // Box holding the card, with wider side padding when extra space is shown
                    val boxModifier = PaddingModifiers.paddingSymmetric(fillModifier, if (showExtraSpace) 60f else spacing, 0.0f, 2)
                    // The box's own default alignment is top-start; the card and the action column
                    // each align themselves through boxScope instead.
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val boxLocalMap = composerImpl.currentLocalMap()
                    val boxMaterialized = androidx.compose.ui.b.c(composer, boxModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, boxPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, boxLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(boxKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, boxMaterialized, setModifier)
                    val themeKey = ThemeLocals.themeValues
                    // Card colours come from the theme's card background read through the
                    // ThemeLocals composition local; themeKey is reused later for the caption and
                    // link colours.
                    val cardColors = CardColorDefaults.colors((composerImpl.consume(themeKey) as AppThemeValues).cardBackground(), composer, 0)
                    val cardModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                    val cardAlignment = Alignments.topCenter
                    val boxScope = BoxScopeImpl.INSTANCE
                    // Card stretched to full width and pinned to the top centre of the box, shaped
                    // with the medium entry of the consumed shape set. Its content lambda is
                    // remembered under a fixed key, and this variant builds the four-argument
                    // EmailCardContent ending in 0.
                    androidx.compose.material3.f.b(
                        boxScope.align(cardModifier, cardAlignment),
                        (composerImpl.consume(androidx.compose.material3.I.a) as ShapeSet).medium,
                        cardColors,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(-1629382809, EmailCardContent(enableResend, showExtraSpace, emailAddress, 0), composer),
                        composer,
                        196608,
                        24
                    )
                    // Action column aligned to the bottom of the box
                    val actionsModifier = boxScope.align(modifier, Alignments.bottomCenter)
                    // Action column pinned to the box's bottom centre, with its children centred
                    // horizontally and stacked from the top.
                    val actionsPolicy = ColumnLayout.measurePolicy(topArrangement, Alignments.centerHorizontally, composer, 48)
                    val actionsKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val actionsLocalMap = composerImpl.currentLocalMap()
                    val actionsMaterialized = androidx.compose.ui.b.c(composer, actionsModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, actionsPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, actionsLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(actionsKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, actionsMaterialized, setModifier)
                    val openEmailText = StringLookup.stringResource(composer, StringResources.open_email)
                    // Remember block for the open-email action, keyed on context and intent. The
                    // first composition finds the slot empty and stores
                    // ContextIntentAction(context, intent, 1). Later compositions with the same
                    // two instances get the stored object back, so the button receives the same
                    // lambda.
                    composerImpl.startReplaceGroup(-1633490746)
                    val context = this.context
                    val contextChanged = composerImpl.changedInstance(context)
                    val intent = this.intent
                    // The non-short-circuit or makes both changedInstance calls run every time;
                    // each reads a composer slot, so skipping the second would misalign the slots
                    // read after it.
                    val openEmailInvalid = contextChanged or composerImpl.changedInstance(intent)
                    var openEmailAction = composerImpl.rememberedValue()
                    if (openEmailInvalid || openEmailAction === empty) {
                        openEmailAction = ContextIntentAction(context, intent, 1)
                        composerImpl.updateRememberedValue(openEmailAction)
                    }
                    val onOpenEmail = openEmailAction as Function0<Unit>
                    composerImpl.end(false)
                    // The button's last argument and the resend link's enabled flag are both the
                    // inverse of enableResend.
                    val actionsEnabled = !enableResend
                    AppButtons.primaryButton(0.0f, 0, 116, composer, null, null, openEmailText, onOpenEmail, actionsEnabled)
                    Spacers.spacer(composer, SizeModifiers.height(modifier, 12f))
                    val rowAlignment = Alignments.centerVertically
                    // Row centring its two texts along both axes; it is the fourth node emitted
                    // and the first one closed.
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.center, rowAlignment, composer, 54)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocalMap = composerImpl.currentLocalMap()
                    val rowMaterialized = androidx.compose.ui.b.c(composer, modifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, rowLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(rowKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, rowMaterialized, setModifier)
                    val noLinkText = StringLookup.stringResource(composer, StringResources.didn_t_get_the_link)
                    val typography = AppTypography.typography
                    val captionStyle = typography.caption
                    // Plain caption-style prompt in the theme's secondary text colour.
                    androidx.compose.material3.U.b(
                        noLinkText, null, (composerImpl.consume(themeKey) as AppThemeValues).secondaryTextColor(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                    )
                    // Bold "resend" link text
                    composerImpl.startReplaceGroup(210095555)
                    // Builds the link text as one bold span: the style is pushed, the resend
                    // string appended, and the style popped in finally, so the builder's style
                    // stack stays balanced even if the lookup throws. Both replace groups around
                    // it are closed before the result is read.
                    val builder = StyledTextBuilder()
                    composerImpl.startReplaceGroup(210097230)
                    val styleIndex = builder.pushStyle(
                        SpanStyleSpec(0L, 0L, FontWeights.bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                    )
                    try {
                        builder.append(StringLookup.stringResource(composer, StringResources.resend_text))
                    } finally {
                        builder.pop(styleIndex)
                    }
                    composerImpl.end(false)
                    val resendText = builder.toStyledText()
                    composerImpl.end(false)
                    val linkStyle = typography.caption
                    val linkColor = (composerImpl.consume(themeKey) as AppThemeValues).accentColor()
                    // The link gets 2 units of padding on every side before the clickable modifier
                    // is added.
                    val linkModifier = PaddingModifiers.paddingAll(modifier, 2f)
                    composerImpl.startReplaceGroup(-1746271574)
                    val resendContextChanged = composerImpl.changedInstance(context)
                    val onRetry = this.onRetry
                    // Resend action keyed on context by instance and on onRetry through changed;
                    // retryState is captured in the action but is not a key.
                    val resendInvalid = resendContextChanged or composerImpl.changed(onRetry)
                    var resendAction = composerImpl.rememberedValue()
                    if (resendInvalid || resendAction === empty) {
                        // Built with final argument 4; the other variant builds the same action
                        // type with 5.
                        resendAction = ContextCallbackAction(context, onRetry, retryState, 4)
                        composerImpl.updateRememberedValue(resendAction)
                    }
                    val onResend = resendAction as Function0<Unit>
                    composerImpl.end(false)
                    // Click handling on the link is on only while enableResend is false.
                    androidx.compose.material3.U.c(
                        resendText, ClickableModifiers.clickable(linkModifier, actionsEnabled, null, null, onResend, 14), linkColor, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, linkStyle, composer, 0, 0, 131064
                    )
                    // Closes the row node; the three later end(true) calls close the action
                    // column, the box and the outer column.
                    composerImpl.end(true)
                    composerImpl.startReplaceGroup(-254266518)
                    // The optional 24-unit bottom spacer sits in its own replace group, so the
                    // surrounding group structure is the same whether or not it is emitted.
                    if (showExtraSpace) {
                        Spacers.spacer(composer, SizeModifiers.height(modifier, 24f))
                    }
                    composerImpl.end(false)
                    composerImpl.end(true)
                    composerImpl.end(true)
                    composerImpl.end(true)
                    composerImpl.startReplaceGroup(463450648)
                    // The no-internet dialog is emitted after every layout node is closed, and it
                    // can appear together with the error dialog when errorMessage is also
                    // non-null.
                    if (!(retryState.value as Boolean)) {
                        val noInternetText = StringLookup.stringResource(composer, StringResources.no_internet_connection)
                        val okText = StringLookup.stringResource(composer, StringResources.ok)
                        composerImpl.startReplaceGroup(5004770)
                        var dismissAction = composerImpl.rememberedValue()
                        // Remembered with no keys, so StateAction(retryState, 29) is built once
                        // and reused afterwards.
                        if (dismissAction === empty) {
                            dismissAction = StateAction(retryState, 29)
                            composerImpl.updateRememberedValue(dismissAction)
                        }
                        val onDismiss = dismissAction as Function0<Unit>
                        // The confirm action is read through
                        // GroupHelpers.restartGroupAndRemembered with the same group key 5004770,
                        // and StateToggleAction(retryState, 0) is stored only when that slot is
                        // empty.
                        var confirmAction = GroupHelpers.restartGroupAndRemembered(composerImpl, false, 5004770)
                        if (confirmAction === empty) {
                            confirmAction = StateToggleAction(retryState, 0)
                            composerImpl.updateRememberedValue(confirmAction)
                        }
                        val onConfirm = confirmAction as Function0<Unit>
                        composerImpl.end(false)
                        // Compared with the error dialog below, the third and fifth arguments are
                        // null here, and the no-internet text takes the fourth place.
                        AppDialogs.messageDialog(onDismiss, onConfirm, null, noInternetText, null, okText, null, null, composer, 54, 468)
                    }
                    composerImpl.end(false)
                    val errorMessage = this.errorMessage
                    // Error dialog with the error icon, title, message and OK text; onErrorDismiss
                    // is given as both callbacks.
                    if (errorMessage != null) {
                        val errorTitle = StringLookup.stringResource(composer, StringResources.error)
                        val iconRes = DrawableResources.ic_errror
                        val okText = StringLookup.stringResource(composer, StringResources.ok)
                        val onDismissError = this.onErrorDismiss
                        AppDialogs.messageDialog(onDismissError, onDismissError, iconRes, errorTitle, errorMessage, okText, null, null, composer, 0, 448)
                    }
                }
            }
            else -> {
                // Skips the content when the padding did not change and the composer allows skipping
                val dirty =
                    if ((changed and 6) == 0) changed or (if ((composer as UiComposerImpl).changed(paddingValues)) 4 else 2) else changed
                // Variant 1 repeats variant 0's skip test and layout. The differences are the card
                // lambda's key and EmailCardContent form, final arguments 2 and 5 on the
                // open-email and resend actions, and a fixed false as the button's last argument.
                // The no-internet dialog's dismiss and confirm actions also differ, as do several
                // replace-group keys.
                if ((dirty and 0x13) == 18 && (composer as UiComposerImpl).shouldSkip()) {
                    (composer as UiComposerImpl).skipToGroupEnd()
                } else {
                    // Full-screen column with a vertical gradient background
                    val fillModifier = SizeModifiers.fillMaxSize
                    val pairs = arrayOfNulls<Pair<*, *>>(2)
                    val topStop = 0.0f
                    val topColor = ColorFactory.color(4293785599L)
                    pairs[0] = Pair(topStop, ColorBox(topColor))
                    val bottomStop = 0.21f
                    val bottomColor = ColorFactory.color(4294967295L)
                    pairs[1] = Pair(bottomStop, ColorBox(bottomColor))
                    val columnModifier = PaddingModifiers.padding(
                        ComposeUtils.background(fillModifier, BrushFactory.verticalGradient(pairs, 14), null, 6),
                        paddingValues
                    )
                    val topArrangement = Arrangements.top
                    val columnPolicy = ColumnLayout.measurePolicy(topArrangement, Alignments.start, composer, 0)
                    val composerImpl = composer as UiComposerImpl
                    val applier = composerImpl.applier
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, columnModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeUtils.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeUtils.set(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeUtils.setKeyHash(composer, keyHash, setKeyHash)
                    val reconcile = androidx.compose.ui.node.d.h_2
                    ComposeUtils.reconcile(composer, reconcile)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeUtils.set(composer, materialized, setModifier)
                    val spacing = 16f
                    Spacers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    // Box holding the card, with wider side padding when extra space is shown
                    val boxModifier = PaddingModifiers.paddingSymmetric(fillModifier, if (showExtraSpace) 60f else spacing, 0.0f, 2)
                    val boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false)
                    val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val boxLocalMap = composerImpl.currentLocalMap()
                    val boxMaterialized = androidx.compose.ui.b.c(composer, boxModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, boxPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, boxLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(boxKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, boxMaterialized, setModifier)
                    val themeKey = ThemeLocals.themeValues
                    val cardColors = CardColorDefaults.colors((composerImpl.consume(themeKey) as AppThemeValues).cardBackground(), composer, 0)
                    val cardModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                    val cardAlignment = Alignments.topCenter
                    val boxScope = BoxScopeImpl.INSTANCE
                    // Card content uses the three-argument EmailCardContent(showExtraSpace,
                    // emailAddress, enableResend) under its own lambda key.
                    androidx.compose.material3.f.b(
                        boxScope.align(cardModifier, cardAlignment),
                        (composerImpl.consume(androidx.compose.material3.I.a) as ShapeSet).medium,
                        cardColors,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(-618277931, EmailCardContent(showExtraSpace, emailAddress, enableResend), composer),
                        composer,
                        196608,
                        24
                    )
                    // Action column aligned to the bottom of the box
                    val actionsModifier = boxScope.align(modifier, Alignments.bottomCenter)
                    val actionsPolicy = ColumnLayout.measurePolicy(topArrangement, Alignments.centerHorizontally, composer, 48)
                    val actionsKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val actionsLocalMap = composerImpl.currentLocalMap()
                    val actionsMaterialized = androidx.compose.ui.b.c(composer, actionsModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, actionsPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, actionsLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(actionsKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, actionsMaterialized, setModifier)
                    val openEmailText = StringLookup.stringResource(composer, StringResources.open_email)
                    composerImpl.startReplaceGroup(-1633490746)
                    val context = this.context
                    val contextChanged = composerImpl.changedInstance(context)
                    val intent = this.intent
                    val openEmailInvalid = contextChanged or composerImpl.changedInstance(intent)
                    var openEmailAction = composerImpl.rememberedValue()
                    if (openEmailInvalid || openEmailAction === empty) {
                        // Same keys and reuse rule as variant 0, but the action is built with
                        // final argument 2.
                        openEmailAction = ContextIntentAction(context, intent, 2)
                        composerImpl.updateRememberedValue(openEmailAction)
                    }
                    val onOpenEmail = openEmailAction as Function0<Unit>
                    composerImpl.end(false)
                    // Here the last argument is always false, whatever enableResend holds.
                    AppButtons.primaryButton(0.0f, 0, 124, composer, null, null, openEmailText, onOpenEmail, false)
                    Spacers.spacer(composer, SizeModifiers.height(modifier, 12f))
                    val rowAlignment = Alignments.centerVertically
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.center, rowAlignment, composer, 54)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocalMap = composerImpl.currentLocalMap()
                    val rowMaterialized = androidx.compose.ui.b.c(composer, modifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposeUtils.set(composer, rowPolicy, setMeasurePolicy)
                    ComposeUtils.set(composer, rowLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(rowKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeUtils.set(composer, rowMaterialized, setModifier)
                    val noLinkText = StringLookup.stringResource(composer, StringResources.didn_t_get_the_link)
                    val typography = AppTypography.typography
                    val captionStyle = typography.caption
                    androidx.compose.material3.U.b(
                        noLinkText, null, (composerImpl.consume(themeKey) as AppThemeValues).secondaryTextColor(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                    )
                    // Bold "resend" link text
                    composerImpl.startReplaceGroup(225387441)
                    val builder = StyledTextBuilder()
                    composerImpl.startReplaceGroup(225389116)
                    val styleIndex = builder.pushStyle(
                        SpanStyleSpec(0L, 0L, FontWeights.bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65531)
                    )
                    try {
                        builder.append(StringLookup.stringResource(composer, StringResources.resend_text))
                    } finally {
                        builder.pop(styleIndex)
                    }
                    composerImpl.end(false)
                    val resendText = builder.toStyledText()
                    composerImpl.end(false)
                    val linkStyle = typography.caption
                    val linkColor = (composerImpl.consume(themeKey) as AppThemeValues).accentColor()
                    val linkModifier = PaddingModifiers.paddingAll(modifier, 2f)
                    // In this variant the inverted enableResend governs only the resend link.
                    val resendEnabled = !enableResend
                    composerImpl.startReplaceGroup(-1746271574)
                    val resendContextChanged = composerImpl.changedInstance(context)
                    val onRetry = this.onRetry
                    val resendInvalid = resendContextChanged or composerImpl.changed(onRetry)
                    var resendAction = composerImpl.rememberedValue()
                    if (resendInvalid || resendAction === empty) {
                        // Final argument 5 separates this action from variant 0's, which uses 4.
                        resendAction = ContextCallbackAction(context, onRetry, retryState, 5)
                        composerImpl.updateRememberedValue(resendAction)
                    }
                    val onResend = resendAction as Function0<Unit>
                    composerImpl.end(false)
                    androidx.compose.material3.U.c(
                        resendText, ClickableModifiers.clickable(linkModifier, resendEnabled, null, null, onResend, 14), linkColor, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, linkStyle, composer, 0, 0, 131064
                    )
                    composerImpl.end(true)
                    composerImpl.startReplaceGroup(249228184)
                    if (showExtraSpace) {
                        Spacers.spacer(composer, SizeModifiers.height(modifier, 24f))
                    }
                    composerImpl.end(false)
                    composerImpl.end(true)
                    composerImpl.end(true)
                    composerImpl.end(true)
                    composerImpl.startReplaceGroup(1755560838)
                    if (!(retryState.value as Boolean)) {
                        val noInternetText = StringLookup.stringResource(composer, StringResources.no_internet_connection)
                        val okText = StringLookup.stringResource(composer, StringResources.ok)
                        composerImpl.startReplaceGroup(5004770)
                        var dismissAction = composerImpl.rememberedValue()
                        if (dismissAction === empty) {
                            // Dismiss here is a StateToggleAction with argument 1 rather than
                            // variant 0's StateAction, and confirm below uses argument 2.
                            dismissAction = StateToggleAction(retryState, 1)
                            composerImpl.updateRememberedValue(dismissAction)
                        }
                        val onDismiss = dismissAction as Function0<Unit>
                        var confirmAction = GroupHelpers.restartGroupAndRemembered(composerImpl, false, 5004770)
                        if (confirmAction === empty) {
                            confirmAction = StateToggleAction(retryState, 2)
                            composerImpl.updateRememberedValue(confirmAction)
                        }
                        val onConfirm = confirmAction as Function0<Unit>
                        composerImpl.end(false)
                        AppDialogs.messageDialog(onDismiss, onConfirm, null, noInternetText, null, okText, null, null, composer, 54, 468)
                    }
                    composerImpl.end(false)
                    val errorMessage = this.errorMessage
                    if (errorMessage != null) {
                        val errorTitle = StringLookup.stringResource(composer, StringResources.error)
                        val iconRes = DrawableResources.ic_errror
                        val okText = StringLookup.stringResource(composer, StringResources.ok)
                        val onDismissError = this.onErrorDismiss
                        AppDialogs.messageDialog(onDismissError, onDismissError, iconRes, errorTitle, errorMessage, okText, null, null, composer, 0, 448)
                    }
                }
            }
        }
    }
}
