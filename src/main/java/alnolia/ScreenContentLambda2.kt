/*
 * Builds three Compose bodies behind one Function3 whose invoke branches on switchId. Values 0 and
 * 1 build a centered card column around the email string held in content, and any other value
 * builds a padded box that shows purchase history from the state holder in content. Every branch
 * takes the composer and the boxed changed mask from the second and third arguments, and only the
 * history branch reads the first argument, as PaddingValues. The two booleans do different jobs in
 * each branch: one picks the image size, gates the loader or picks the horizontal padding,
 * depending on switchId. Layout nodes are emitted by hand with startReusableNode, a
 * create-or-reuse step and property updates in a fixed order. Each node and replace group opened
 * in a pass must be closed by the matching end call in that same pass.
 */
package alnolia

import android.util.Log
import app.obrevik.vpn.presentation.screens.auth.AuthScreenDesigns
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreenKt
import com.melmeza.vpnsdk.model.Purchase

/**
 * Compose content lambda selected by [switchId]: the card body of the "verification mail"
 * screen (0), the card body of the "verification link" screen (1) and the purchase history
 * screen body (any other value).
 */
class ScreenContentLambda2(
    @JvmField val isExpanded: Boolean,
    @JvmField val isVisible: Boolean,
    @JvmField val content: Any?,
    @JvmField val switchId: Int,
) : Function3<Any, Any, Any, Unit> {

    /**
     * Builds a switchId 1 instance. The email string comes second here but third in the primary
     * constructor, so callers passing arguments by position must follow this order.
     */
    constructor(isExpanded: Boolean, content: String?, isVisible: Boolean) : this(isExpanded, isVisible, content, 1)

    /**
     * Invoked with the receiver, the Composer and the changed mask, each typed as Any. Each branch
     * casts them itself, so an argument of the wrong type fails with ClassCastException at run
     * time. Branches 0 and 1 never read the receiver.
     */
    override fun invoke(
        receiver: Any,
        composerValue: Any,
        changedValue: Any,
    ) {
        // Any switchId other than 0 or 1, including negative values, falls through to the purchase
        // history body.
        when (switchId) {
            0 -> {
                val composer = composerValue as Composer
                // The mask arrives boxed, and converting it through Number accepts any boxed
                // integral type. The skip check below needs bit 0x10 set and bit 0x01 clear: a
                // mask of 16 allows skipping, while 17 or 0 always recomposes.
                val changed = (changedValue as Number).toInt()
                // Nothing changed and the composer may skip: jump over the group
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    // On this path no field is read and no node is emitted, so the card from the
                    // earlier composition stays as it was.
                    composer.skipToGroupEnd()
                } else {
                    val modifier = ComposeModifier
                    // Full width is applied first and 16 of padding on all sides second, so the
                    // padding lies inside the full-width bounds.
                    val cardModifier =
                        ModifierUtils.paddingAll(
                            SizeModifiers.fillMaxWidth(modifier, 1.0f),
                            16f,
                        )
                    val horizontalAlignment = Alignment.centerHorizontally
                    // The cast happens before any node is opened, so a null or non-String content
                    // throws before the composer holds an open group from this branch.
                    val email = content as String
                    // Measure policy for the card column: children stack from the top and are each
                    // centered horizontally.
                    val columnPolicy =
                        RowLayout.measurePolicy(
                            Arrangement.top,
                            horizontalAlignment,
                            composer,
                            0x30,
                        )
                    val composerImpl = composer as ComposerImpl
                    // The key hash and the current local map are read before the node is opened,
                    // so they describe the slot where the card node is about to be placed.
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, cardModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    // Opens the card node. On the first composition of this slot inserting is true
                    // and a node is created from the factory. On later passes the existing node is
                    // reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // Node properties are applied in this order: measure policy, composition
                    // locals, key hash, the init step, and last the modifier prepared before the
                    // node was opened. The nested nodes below keep the same order.
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeSupport.updateNode(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeSupport.updateNode(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeSupport.updateKeyHash(composer, keyHash, setKeyHash)
                    val initNode = androidx.compose.ui.node.d.h_2
                    ComposeSupport.initNode(composer, initNode)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeSupport.updateNode(composer, materialized, setModifier)
                    // Both card variants use the check_your_email heading. Only the message
                    // resource, the footer and the use of the two booleans differ between switchId
                    // 0 and 1.
                    val headingText =
                        StringResources.stringResource(
                            composer,
                            StringKeys.check_your_email,
                        )
                    val typography = AppTheme.typography
                    val headingStyle = typography.headingStyle
                    val colorsLocal = LocalColors.local
                    // The color comes from the LocalColors composition local at this point in the
                    // tree, so the nearest provider above decides it. The same local is consumed
                    // again for each text that follows.
                    val headingColor = (composerImpl.consume(colorsLocal) as ThemeColors).titleTextColor()
                    // Passes the heading text, a modifier with 4 of padding below it, the title
                    // color and headingStyle. The remaining arguments are zero, null or false.
                    androidx.compose.material3.U.b(
                        headingText,
                        ModifierUtils.paddingWithDefaults(modifier, 0.0f, 0.0f, 0.0f, 4f, 7),
                        headingColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        headingStyle,
                        composer,
                        0x30,
                        0,
                        65528,
                    )
                    // The same gap of 24 separates the heading, the image, the message block and
                    // the footer. Only the message and the email are set 2 apart.
                    val spacing = 24f
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    val emailPainter = PainterResourcesKt.painterResource(
                        DrawableIds.ic_post_email,
                        composer,
                        0,
                    )
                    val imageDescription = "Email Verification"
                    // In this branch isVisible picks the image size: 132 when true, 80 when false.
                    val imageModifier = SizeModifiers.size(
                        modifier,
                        if (isVisible) 132f else 80f,
                    )
                    // The content description is the literal Email Verification rather than a
                    // string resource, so it reads the same in every locale.
                    AsyncImageComposable.image(
                        emailPainter,
                        imageDescription,
                        imageModifier,
                        null,
                        null,
                        0.0f,
                        composer,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0x30,
                        120,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    // switchId 0 uses the verification mail message, while branch 1 puts the
                    // verification link message in the same spot.
                    val messageText = StringResources.stringResource(
                        composer,
                        StringKeys.we_ve_sent_a_verification_mail_to,
                    )
                    val messageStyle = typography.messageStyle
                    val messageColor = (composerImpl.consume(colorsLocal) as ThemeColors).secondaryTextColor()
                    androidx.compose.material3.U.b(
                        messageText,
                        null,
                        messageColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        messageStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            2f,
                        ),
                    )
                    val emailStyle = typography.highlightStyle
                    val emailColor = (composerImpl.consume(colorsLocal) as ThemeColors).accentColor()
                    // The email from content is shown as given, in the accent color and highlight
                    // style, directly under the message.
                    androidx.compose.material3.U.b(
                        email,
                        null,
                        emailColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        emailStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    // Footer for the mail variant. It sits inside the card column because the
                    // column closes on the next line.
                    AuthScreenDesigns.verificationMailFooter(composer, 0)
                    // Closes the card node before the loader group opens. In this branch the
                    // loader box is therefore a sibling placed after the card, not a child of the
                    // column as it is in branch 1.
                    composerImpl.end(true)
                    val loadingAnimation = ComposeResources.loading_animation
                    // The animation result is requested on every pass, whether or not isExpanded
                    // lets the loader below appear.
                    val compositionResult = com.airbnb.lottie.compose.a.g(RawResId(loadingAnimation), composer)
                    // This replace group wraps the optional loader, so showing or hiding the
                    // loader only changes the contents of this group. Branch 1 uses the same key.
                    composerImpl.startReplaceGroup(-674762323)
                    // Loading animation shown below the card
                    if (isExpanded) {
                        // Loader container: full width, with 76 passed as the top padding.
                        val loaderModifier = ModifierUtils.paddingWithDefaults(
                            SizeModifiers.fillMaxWidth(modifier, 1.0f),
                            0.0f,
                            76f,
                            0.0f,
                            0.0f,
                            13,
                        )
                        // Box policy that centers the single animation child inside the full-width
                        // container.
                        val boxPolicy = BoxLayout.measurePolicy(Alignment.center, false)
                        val loaderKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val loaderLocalMap = composerImpl.currentLocalMap()
                        val loaderMaterialized = androidx.compose.ui.b.c(composer, loaderModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeSupport.updateNode(composer, boxPolicy, setMeasurePolicy)
                        ComposeSupport.updateNode(composer, loaderLocalMap, setLocalMap)
                        // In this nested node a single helper call does both the key hash update
                        // and the init step, in the same order used for the card.
                        LayoutNodeHelpers.updateKeyHashAndInit(loaderKeyHash, composer, setKeyHash, composer, initNode)
                        ComposeSupport.updateNode(composer, loaderMaterialized, setModifier)
                        // The composition value is read only when the loader is shown. It is
                        // passed to the call below together with a modifier sized to 40.
                        val composition = compositionResult.value as AnimationComposition
                        val animationModifier = SizeModifiers.size(modifier, 40f)
                        composerImpl.startReplaceGroup(1849434622)
                        // The block is created once for this slot and stored with
                        // updateRememberedValue. Later passes find a value that is not EMPTY and
                        // reuse that same instance, so the modifier chain receives an identical
                        // block each time.
                        var layerBlock = composerImpl.rememberedValue()
                        if (layerBlock === ComposerConstants.EMPTY) {
                            layerBlock = GraphicsLayerBlock(2)
                            composerImpl.updateRememberedValue(layerBlock)
                        }
                        val layer = layerBlock as Function1<*, *>
                        composerImpl.end(false)
                        // Receives the composition and the sized modifier combined with the
                        // remembered block. The remaining arguments are constants and are the same
                        // in both card branches.
                        com.airbnb.lottie.compose.a.a(
                            composition,
                            androidx.compose.ui.graphics.d.a(animationModifier, layer),
                            false,
                            false,
                            null,
                            0.0f,
                            Int.MAX_VALUE,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            null,
                            null,
                            false,
                            false,
                            null,
                            false,
                            null,
                            composer,
                            1572912,
                            0,
                            0,
                            4194236,
                        )
                        // Closes the loader box node, which is opened only when isExpanded is
                        // true.
                        composerImpl.end(true)
                    }
                    // Closes the optional-loader replace group. It runs on both paths of
                    // isExpanded, so the group is balanced whether or not the loader was emitted.
                    composerImpl.end(false)
                }
            }
            // Same card as branch 0, but with the link message and the link footer. Here the
            // booleans swap jobs: isExpanded sizes the image and isVisible gates the loader. The
            // card column also stays open around the loader.
            1 -> {
                val composer = composerValue as Composer
                val changed = (changedValue as Number).toInt()
                // Nothing changed and the composer may skip: jump over the group
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Local copy of isExpanded, read only for the image size below.
                    val isExpanded = this.isExpanded
                    val modifier = ComposeModifier
                    val cardModifier = ModifierUtils.paddingAll(
                        SizeModifiers.fillMaxWidth(modifier, 1.0f),
                        16f,
                    )
                    val horizontalAlignment = Alignment.centerHorizontally
                    val email = content as String
                    val columnPolicy = RowLayout.measurePolicy(
                        Arrangement.top,
                        horizontalAlignment,
                        composer,
                        0x30,
                    )
                    val composerImpl = composer as ComposerImpl
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, cardModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    // This card node stays open past the footer and the loader, and is closed only
                    // by the last end(true) of this branch.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeSupport.updateNode(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeSupport.updateNode(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeSupport.updateKeyHash(composer, keyHash, setKeyHash)
                    val initNode = androidx.compose.ui.node.d.h_2
                    ComposeSupport.initNode(composer, initNode)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeSupport.updateNode(composer, materialized, setModifier)
                    val headingText = StringResources.stringResource(
                        composer,
                        StringKeys.check_your_email,
                    )
                    val typography = AppTheme.typography
                    val headingStyle = typography.headingStyle
                    val colorsLocal = LocalColors.local
                    val headingColor = (composerImpl.consume(colorsLocal) as ThemeColors).titleTextColor()
                    androidx.compose.material3.U.b(
                        headingText,
                        ModifierUtils.paddingWithDefaults(modifier, 0.0f, 0.0f, 0.0f, 4f, 7),
                        headingColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        headingStyle,
                        composer,
                        0x30,
                        0,
                        65528,
                    )
                    val spacing = 24f
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    val emailPainter = PainterResourcesKt.painterResource(
                        DrawableIds.ic_post_email,
                        composer,
                        0,
                    )
                    val imageDescription = "Email Verification"
                    // isExpanded picks 132 or 80 here, where branch 0 uses isVisible for the same
                    // choice.
                    val imageModifier = SizeModifiers.size(
                        modifier,
                        if (isExpanded) 132f else 80f,
                    )
                    AsyncImageComposable.image(
                        emailPainter,
                        imageDescription,
                        imageModifier,
                        null,
                        null,
                        0.0f,
                        composer,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0x30,
                        120,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    // Uses the verification link resource instead of the mail one.
                    val messageText = StringResources.stringResource(
                        composer,
                        StringKeys.we_ve_send_a_verification_link_to,
                    )
                    val messageStyle = typography.messageStyle
                    val messageColor = (composerImpl.consume(colorsLocal) as ThemeColors).secondaryTextColor()
                    androidx.compose.material3.U.b(
                        messageText,
                        null,
                        messageColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        messageStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            2f,
                        ),
                    )
                    val emailStyle = typography.highlightStyle
                    val emailColor = (composerImpl.consume(colorsLocal) as ThemeColors).accentColor()
                    androidx.compose.material3.U.b(
                        email,
                        null,
                        emailColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        emailStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    FeatureFlags.spacer(
                        composer,
                        SizeModifiers.height(
                            modifier,
                            spacing,
                        ),
                    )
                    // Link footer inside the card. Unlike branch 0, the card is not closed after
                    // the footer.
                    AuthScreenDesigns.verificationLinkFooter(composer, 0)
                    val loadingAnimation = ComposeResources.loading_animation
                    // Requested on every pass, whether or not isVisible shows the loader.
                    val compositionResult = com.airbnb.lottie.compose.a.g(RawResId(loadingAnimation), composer)
                    composerImpl.startReplaceGroup(-674762323)
                    // Loading animation shown below the card
                    if (isVisible) {
                        // Same container, policy and sizes as in branch 0. Because the card column
                        // is still open, this box is laid out as the last child of the column.
                        val loaderModifier = ModifierUtils.paddingWithDefaults(
                            SizeModifiers.fillMaxWidth(modifier, 1.0f),
                            0.0f,
                            76f,
                            0.0f,
                            0.0f,
                            13,
                        )
                        val boxPolicy = BoxLayout.measurePolicy(Alignment.center, false)
                        val loaderKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val loaderLocalMap = composerImpl.currentLocalMap()
                        val loaderMaterialized = androidx.compose.ui.b.c(composer, loaderModifier)
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposeSupport.updateNode(composer, boxPolicy, setMeasurePolicy)
                        ComposeSupport.updateNode(composer, loaderLocalMap, setLocalMap)
                        LayoutNodeHelpers.updateKeyHashAndInit(loaderKeyHash, composer, setKeyHash, composer, initNode)
                        ComposeSupport.updateNode(composer, loaderMaterialized, setModifier)
                        val composition = compositionResult.value as AnimationComposition
                        val animationModifier = SizeModifiers.size(modifier, 40f)
                        composerImpl.startReplaceGroup(1849434622)
                        var layerBlock = composerImpl.rememberedValue()
                        if (layerBlock === ComposerConstants.EMPTY) {
                            // Built with 3 here, where branch 0 builds it with 2. Each block is
                            // stored once for its own slot and reused after that.
                            layerBlock = GraphicsLayerBlock(3)
                            composerImpl.updateRememberedValue(layerBlock)
                        }
                        val layer = layerBlock as Function1<*, *>
                        composerImpl.end(false)
                        com.airbnb.lottie.compose.a.a(
                            composition,
                            androidx.compose.ui.graphics.d.a(animationModifier, layer),
                            false,
                            false,
                            null,
                            0.0f,
                            Int.MAX_VALUE,
                            false,
                            false,
                            false,
                            false,
                            null,
                            false,
                            false,
                            null,
                            null,
                            false,
                            false,
                            null,
                            false,
                            null,
                            composer,
                            1572912,
                            0,
                            0,
                            4194236,
                        )
                        composerImpl.end(true)
                    }
                    // Closes the loader replace group first and then the card node, the reverse of
                    // the order in which they were opened.
                    composerImpl.end(false)
                    composerImpl.end(true)
                }
            }
            else -> {
                // History body. The receiver carries the PaddingValues applied to the whole
                // screen, and a non-PaddingValues receiver throws here.
                val innerPadding = receiver as PaddingValues
                val composer = composerValue as Composer
                val changed = (changedValue as Number).toInt()
                // When bits 1 and 2 of changed are both clear, the composer is asked whether
                // innerPadding differs from the last pass. The answer is ORed in as 4 (changed) or
                // 2 (same). Otherwise the caller's bits are kept as they are.
                val dirty =
                    if ((changed and 6) == 0) {
                        changed or (if ((composer as ComposerImpl).changed(innerPadding)) 4 else 2)
                    } else {
                        changed
                    }
                // Nothing changed and the composer may skip: jump over the group
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    // Reached only when dirty masked with 0x13 equals 18. For example, changed=16
                    // with the same padding gives dirty=18, so skipping is allowed. New padding
                    // gives dirty=20, and 20 and 0x13 is 16, so the body recomposes.
                    composer.skipToGroupEnd()
                } else {
                    // isExpanded picks the horizontal screen padding: 32 when true, 16 when false.
                    val isExpanded = this.isExpanded
                    val fillMaxSize = SizeModifiers.fillMaxSizeModifier
                    val colorsLocal = LocalColors.local
                    val composerImpl = composer as ComposerImpl
                    // Modifier chain order: fill size, themed background with a rectangle shape,
                    // the incoming innerPadding, the horizontal padding, then vertical padding of
                    // 16. The background comes before every padding, so it covers the padded edges
                    // too.
                    val background = ComposeSupport.background(
                        fillMaxSize,
                        (composerImpl.consume(colorsLocal) as ThemeColors).backgroundColor(),
                        ComposeDefaults.rectangleShape,
                    )
                    val paddedContent = ModifierUtils.paddingValues(background, innerPadding)
                    val horizontalPadding = if (isExpanded) 32.0f else 16.0f
                    val horizontallyPadded = ModifierUtils.paddingSymmetric(paddedContent, horizontalPadding, 0.0f, 2)
                    val screenModifier = ModifierUtils.paddingSymmetric(horizontallyPadded, 0.0f, 16f, 1)
                    // content must be a MutableStateHolder whose value is a PurchaseHistoryState.
                    // Each check below reads value again, so each check sees the holder's current
                    // value.
                    val historyState = content as MutableStateHolder
                    // Top-start box that holds exactly one of the following: the loader, the
                    // loading placeholder, the purchase list, the empty text, or nothing.
                    val boxPolicy = BoxLayout.measurePolicy(Alignment.topStart, false)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = androidx.compose.ui.b.c(composer, screenModifier)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeSupport.updateNode(composer, boxPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeSupport.updateNode(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeSupport.updateKeyHash(composer, keyHash, setKeyHash)
                    val initNode = androidx.compose.ui.node.d.h_2
                    ComposeSupport.initNode(composer, initNode)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeSupport.updateNode(composer, materialized, setModifier)
                    // isVisible false comes before the history state. The generic loader is shown
                    // and the holder's value is not read at all.
                    if (!isVisible) {
                        composerImpl.startReplaceGroup(-1198983350)
                        LoadingViews.loader(0, 1, composer, null)
                        composerImpl.end(false)
                    } else if ((historyState.value as PurchaseHistoryState).isLoading) {
                        // While the state reports isLoading, a loading placeholder takes the place
                        // of the list.
                        composerImpl.startReplaceGroup(-1198886940)
                        ProfileScreenKt.purchaseHistoryLoading(0, composer, 0)
                        composerImpl.end(false)
                    } else {
                        // Emptiness is checked on the current purchases list, and the list is read
                        // again for the loop below.
                        val isEmpty = (historyState.value as PurchaseHistoryState).purchases.isEmpty()
                        val modifier = ComposeModifier
                        if (!isEmpty) {
                            // A non-empty list gets a column with the purchased_plan title, a gap
                            // of 12 and the mapped items.
                            composerImpl.startReplaceGroup(-1198760956)
                            val columnPolicy = RowLayout.measurePolicy(Arrangement.top, Alignment.start, composer, 0)
                            val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                            val columnLocalMap = composerImpl.currentLocalMap()
                            // The column reuses fillMaxSize as its modifier, so it fills the
                            // padded box.
                            val columnMaterialized = androidx.compose.ui.b.c(composer, fillMaxSize)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(nodeFactory)
                            } else {
                                composerImpl.useNode()
                            }
                            ComposeSupport.updateNode(composer, columnPolicy, setMeasurePolicy)
                            ComposeSupport.updateNode(composer, columnLocalMap, setLocalMap)
                            LayoutNodeHelpers.updateKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, initNode)
                            ComposeSupport.updateNode(composer, columnMaterialized, setModifier)
                            ModifierUtils.sectionTitle(
                                StringResources.stringResource(composer, StringKeys.purchased_plan),
                                composer,
                                0,
                            )
                            FeatureFlags.spacer(composer, SizeModifiers.height(modifier, 12f))
                            // Group around the mapping loop. Each purchase opens and closes its
                            // own group with the same key inside this group.
                            composerImpl.startReplaceGroup(-69946621)
                            val inputList = (historyState.value as PurchaseHistoryState).purchases
                            // Sized to the input list. One PurchaseItem is added per purchase, in
                            // input order, so the result has the same length and order as the
                            // input.
                            val destination = ArrayList<PurchaseItem>(inputList.size)
                            for (purchase in inputList as Iterable<Purchase>) {
                                composerImpl.startReplaceGroup(423521653)
                                // The description falls back from title to paymentType, and to an
                                // empty string when both are null. An empty description matches
                                // none of the rules below and gets the crown icon.
                                val descriptionText = purchase.title ?: purchase.paymentType ?: ""
                                // Normalize the title for the plan checks
                                var raw = descriptionText.trim().lowercase()
                                // Logs the normalized description under the Purchase tag, for
                                // every purchase on every pass.
                                Log.d("Purchase", "amount: $raw")
                                // Lifetime plans and plans longer than 12 months get the ribbon
                                var isLifetimePlan = false
                                // Matches only the lowercase phrase with spaces, after trimming.
                                // Life Time Plan matches, while Lifetime plan does not and falls
                                // through to the number rules.
                                if (raw.contains("life time plan")) {
                                    isLifetimePlan = true
                                } else {
                                    // Try to extract months/years if description contains numbers like "12 months" or "1 year"
                                    val yearRegex = Regex("(\\d+)\\s*year")
                                    // Uses the first run of digits followed by optional spaces and
                                    // year. Digits too long for an Int give null, and the month
                                    // rule is tried instead. For example, 1 year gives 12 months,
                                    // not over 12, so no ribbon; 2 years gives 24 and gets the
                                    // ribbon.
                                    val years = yearRegex.find(raw)?.groupValues?.get(1)?.toIntOrNull()
                                    // A year match decides the result alone. For 1 year 18 months
                                    // the result is 12 months and no ribbon, and the month part is
                                    // never read.
                                    if (years != null) {
                                        val months = years * 12
                                        isLifetimePlan = months > 12
                                    } else {
                                        // Tried only when there is no usable year. For example, 18
                                        // months gives 18 and the ribbon, while 12 months gives
                                        // 12, not over 12, so the crown.
                                        val monthRegex = Regex("(\\d+)\\s*month")
                                        val monthMatch = monthRegex.find(raw)
                                        if (monthMatch != null) {
                                            val months = monthMatch.groupValues[1].toIntOrNull()
                                            if (months != null) {
                                                isLifetimePlan = months > 12
                                            }
                                        }
                                    }
                                }
                                // Logs each purchase's amount on every pass.
                                Log.d("Purchase", "amount: ${purchase.amount}")

                                // dateText takes transactionDate, amountText takes transactionId
                                // and originalAmountText takes amount. They are passed to
                                // PurchaseItem in that order.
                                val dateText = purchase.transactionDate
                                val amountText = purchase.transactionId
                                val originalAmountText = purchase.amount
                                // The tint is read inside its own replace group, with a different
                                // key for each case. A purchase switching between ribbon and crown
                                // therefore replaces only that small group.
                                val iconTint = if (isLifetimePlan) {
                                    composerImpl.startReplaceGroup(-1017571835)
                                    val tint = (composerImpl.consume(LocalColors.local) as ThemeColors).highlightColor()
                                    composerImpl.end(false)
                                    tint
                                } else {
                                    composerImpl.startReplaceGroup(-1017570140)
                                    val tint = (composerImpl.consume(LocalColors.local) as ThemeColors).accentColor()
                                    composerImpl.end(false)
                                    tint
                                }
                                // The icon follows the same flag: the ribbon for life time plans
                                // or plans over 12 months, the crown otherwise.
                                val iconRes = if (isLifetimePlan) DrawableIds.ic_ribbon else DrawableIds.ic_crown_purchase
                                val item = PurchaseItem(iconRes, descriptionText, dateText, iconTint, amountText, originalAmountText)
                                composerImpl.end(false)
                                destination.add(item)
                            }
                            // Closes the loop group before the finished list is handed to
                            // purchaseHistoryList.
                            composerImpl.end(false)
                            val combined = destination
                            ProfileScreenKt.purchaseHistoryList(combined, composer, 0)
                            // Closes the column node and then the replace group for the non-empty
                            // case.
                            composerImpl.end(true)
                            composerImpl.end(false)
                        } else if ((historyState.value as PurchaseHistoryState).error == null &&
                            !(historyState.value as PurchaseHistoryState).isLoading
                        ) {
                            // Empty list and no error: the no_purchase_history text is centered in
                            // the outer box through align.
                            composerImpl.startReplaceGroup(-1198315362)
                            val emptyText = StringResources.stringResource(composer, StringKeys.no_purchase_history)
                            val emptyAlignment = Alignment.center
                            val emptyModifier = WrapperModifier.align(modifier, emptyAlignment)
                            val emptyColor = (composerImpl.consume(colorsLocal) as ThemeColors).secondaryTextColor()
                            // The font size of 14 sp is given directly and the style argument is
                            // null, so this text does not use the typography styles used
                            // elsewhere.
                            val emptyFontSize = ComposeDefaults.sp(14)
                            androidx.compose.material3.U.b(
                                emptyText,
                                emptyModifier,
                                emptyColor,
                                emptyFontSize,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                null,
                                composer,
                                0x0C00,
                                0,
                                131056,
                            )
                            composerImpl.end(false)
                        } else {
                            // Empty list with a non-null error: an empty replace group is opened
                            // and closed, so nothing is shown while the group structure stays the
                            // same across passes.
                            composerImpl.startReplaceGroup(-1197956475)
                            composerImpl.end(false)
                        }
                    }
                    // Closes the outer box node on every path that was not skipped.
                    composerImpl.end(true)
                }
            }
        }
    }
}
