/*
 * A Compose content lambda, taking scope, composer and changed flags, that draws one of two card
 * bodies chosen by kind. Kind 0 draws an offer card: an optional circular image, a title, bulleted
 * features, a divider, and a footer row with a clock icon, an expiry or status label and an action
 * button. Kind 1 draws a subscription-code form: a header with a description, a row holding a text
 * field and a redeem button, and an optional error line. The two public constructors store their
 * arguments in the same eight fields but in a different order, so each branch re-casts a field to
 * its own meaning. Every layout node is emitted in the same order: measure policy, composition
 * locals, key hash, init, then modifier.
 */
package alnolia

import android.content.Context

import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage
import app.obrevik.vpn.presentation.screens.main.redeem.RedeemComponents

/**
 * Card body content: an offer card (kind 0) or the subscription code form (kind 1).
 */
class OfferCardContent private constructor(
    @JvmField val kind: Int,
    @JvmField val offer: Any?,
    @JvmField val title: String,
    @JvmField val features: Any?,
    @JvmField val content: Any?,
    @JvmField val context: Any?,
    @JvmField val expired: Boolean,
    @JvmField val statusText: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Kind-0 constructor. The arguments map one-to-one onto the fields of the same name.
     */
    constructor(
        offer: OfferImage?,
        title: String,
        features: ArrayList<*>?,
        content: OfferContent?,
        context: Context?,
        expired: Boolean,
        statusText: String?
    ) : this(0, offer, title, features, content, context, expired, statusText)

    /**
     * Kind-1 constructor mapping: errorRes goes to offer, code to title, inputController to
     * features, focusManager to content, onSubmit to context, enabled to expired, and onCodeChange
     * to statusText. The kind-1 branch reads them back through these fields.
     */
    constructor(
        errorRes: Int?,
        code: String,
        onCodeChange: Function1<*, *>?,
        enabled: Boolean,
        inputController: InputController?,
        focusManager: androidx.compose.ui.focus.b?,
        onSubmit: Function0<*>?
    ) : this(1, errorRes, code, inputController, focusManager, onSubmit, enabled, onCodeChange)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This sentinel is what rememberedValue returns before anything was stored, so comparing
        // against it detects the first composition of each remember group.
        val emptySlot = ComposerDefaults.empty
        val modifier = ModifierCompanion.instance
        when (kind) {
            0 -> {
                val composer = composerArg as UiComposer
                val changedFlags = (changedArg as Number).toInt()
                val centerVertically = Alignments.centerVertically
                // The body is skipped only when the masked flags equal exactly 16 and the composer
                // allows skipping. For example, flags 0x10 give 16 and may skip, while 0x11 give
                // 17 and always recompose.
                if ((changedFlags and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val cardPadding = PaddingModifiers.padding(modifier, 16f)
                    val image = offer as OfferImage?
                    val featureList = features as ArrayList<*>
                    val offerContent = content as OfferContent?
                    val appContext = context as Context?
                    val status = statusText as String
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val composerImpl = composer as UiComposerImpl
                    val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val columnLocals = composerImpl.currentLocals()
                    val columnModifier = androidx.compose.ui.b.c(composer, cardPadding)
                    val columnFactory = androidx.compose.ui.node.d.b
                    // If the composer is inserting, a new column node is created from the factory;
                    // otherwise the existing node is reused. Each startReusableNode is later
                    // closed by an end(true), and each startReplaceGroup by an end(false).
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(columnFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    LayoutOps.set(composer, columnPolicy, androidx.compose.ui.node.d.f)
                    LayoutOps.set(composer, columnLocals, androidx.compose.ui.node.d.e)
                    LayoutOps.updateKeyHash(composer, columnKeyHash, androidx.compose.ui.node.d.g)
                    LayoutOps.init(composer, androidx.compose.ui.node.d.h_2)
                    LayoutOps.set(composer, columnModifier, androidx.compose.ui.node.d.d)
                    // This replace group with a fixed key wraps the optional image, so the image
                    // appearing or disappearing swaps only this group's contents.
                    composerImpl.startReplaceGroup(-904237756)
                    // The 56-unit circular image is drawn only when the offer image is non-null.
                    if (image != null) {
                        ImageComposables.asyncImage(
                            image.img, null, UiUtils.clip(SizeModifiers.size(modifier, 56f), CornerShapes.circle),
                            ImageScales.defaultScale, composer, 1572912, 4024
                        )
                    }
                    composerImpl.end(false)
                    // This 8-unit value is reused for the vertical gaps, the gap between a
                    // feature's dot and its text, and the button's corner radius.
                    val spacing = 8f
                    Spacers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    val titleSize = TextUnits.sp(15)
                    val titleWeight = TextWeight.strong
                    val titleLineHeight = TextUnits.sp(20)
                    val titleFamily = AppFonts.family
                    val titleColor = (composerImpl.consume(ThemeLocals.colorScheme) as AppColors).headlineColor()
                    androidx.compose.material3.U.b(
                        title, null, titleColor, titleSize, null, titleWeight, titleFamily, 0L, null, null,
                        titleLineHeight, 0, false, 0, 0, null, null, composer, 1772544, 6, 129938
                    )
                    Spacers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    composerImpl.startReplaceGroup(-904212273)
                    val size = featureList.size
                    var index = 0
                    // Walks the features by index. Each element must be a String, or the cast
                    // throws. An empty list draws no rows but still opens and closes the group.
                    while (index < size) {
                        val feature = featureList[index] as String
                        index++
                        val rowPadding = PaddingModifiers.paddingSymmetric(modifier, 0.0f, 2f, 1)
                        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                        val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                        val rowLocals = composerImpl.currentLocals()
                        val rowModifier = androidx.compose.ui.b.c(composer, rowPadding)
                        val rowFactory = androidx.compose.ui.node.d.b
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(rowFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        LayoutOps.set(composer, rowPolicy, androidx.compose.ui.node.d.f)
                        LayoutOps.set(composer, rowLocals, androidx.compose.ui.node.d.e)
                        LayoutOps.updateKeyHash(composer, rowKeyHash, androidx.compose.ui.node.d.g)
                        LayoutOps.init(composer, androidx.compose.ui.node.d.h_2)
                        LayoutOps.set(composer, rowModifier, androidx.compose.ui.node.d.d)
                        // A 6-unit circle filled with the theme accent color serves as the bullet.
                        val dot = SizeModifiers.size(modifier, 6f)
                        val colorScheme = ThemeLocals.colorScheme
                        Boxes.box(
                            LayoutOps.background(dot, (composerImpl.consume(colorScheme) as AppColors).accentColor(), CornerShapes.circle),
                            composer, 0
                        )
                        Spacers.spacer(composer, SizeModifiers.width(modifier, spacing))
                        val featureSize = TextUnits.sp(12)
                        val featureFamily = AppFonts.family
                        val featureWeight = TextWeight.normal
                        androidx.compose.material3.U.b(
                            feature, null, (composerImpl.consume(colorScheme) as AppColors).bodyColor(), featureSize, null,
                            featureWeight, featureFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            1772544, 0, 130962
                        )
                        // Closes this feature's row node before the next iteration opens another.
                        composerImpl.end(true)
                    }
                    composerImpl.end(false)
                    val sectionSpacing = 12f
                    Spacers.spacer(composer, SizeModifiers.height(modifier, sectionSpacing))
                    val dividerModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 1f)
                    composerImpl.startReplaceGroup(1849434622)
                    // The divider's draw lambda is remembered with no keys, so it is created once
                    // on first composition and reused afterwards.
                    var drawSlot = composerImpl.rememberedValue()
                    if (drawSlot === emptySlot) {
                        drawSlot = DrawLambdas(3)
                        composerImpl.updateRememberedValue(drawSlot)
                    }
                    val onDraw = drawSlot as Function1<Any?, Unit>
                    composerImpl.end(false)
                    // A 1-unit-tall canvas spanning the full width draws the divider.
                    Canvases.canvas(dividerModifier, onDraw, composer, 54)
                    Spacers.spacer(composer, SizeModifiers.height(modifier, sectionSpacing))
                    val footerModifier = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                    val rowArrangement = Arrangements.start
                    val footerPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val footerKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val footerLocals = composerImpl.currentLocals()
                    val footerMaterialized = androidx.compose.ui.b.c(composer, footerModifier)
                    val footerFactory = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(footerFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    LayoutOps.set(composer, footerPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    LayoutOps.set(composer, footerLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    LayoutOps.updateKeyHash(composer, footerKeyHash, setKeyHash)
                    val initNode = androidx.compose.ui.node.d.h_2
                    LayoutOps.init(composer, initNode)
                    val setModifier = androidx.compose.ui.node.d.d
                    LayoutOps.set(composer, footerMaterialized, setModifier)
                    // A nested row inside the footer holds the clock icon and the label, so the
                    // pair stays together when the spacer pushes the button aside.
                    val statusPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48)
                    val statusKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val statusLocals = composerImpl.currentLocals()
                    val statusModifier = androidx.compose.ui.b.c(composer, modifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(footerFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    LayoutOps.set(composer, statusPolicy, setMeasurePolicy)
                    LayoutOps.set(composer, statusLocals, setLocals)
                    SharedHelpers.updateKeyHashAndInit(statusKeyHash, composer, setKeyHash, composer, initNode)
                    LayoutOps.set(composer, statusModifier, setModifier)
                    ImageComposables.image(
                        Painters.painterResource(DrawableIds.ic_flash_clock, composer, 0), "", null, null, null, 0.0f,
                        composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 124
                    )
                    Spacers.spacer(composer, SizeModifiers.width(modifier, 4f))
                    // Expired offers show the offer_expired string in a fixed color at 13 sp.
                    // Otherwise the status text is shown in the theme highlight color at 12 sp.
                    // The two cases use different group keys, so switching between them replaces
                    // the group's content.
                    if (expired) {
                        composerImpl.startReplaceGroup(-2098639330)
                        val expiredText = StringResources.stringResource(composer, StringIds.offer_expired)
                        val expiredSize = TextUnits.sp(13)
                        val expiredWeight = TextWeight.strong
                        androidx.compose.material3.U.b(
                            expiredText, null, ColorFactory.fromArgb(4288256409L), expiredSize, null, expiredWeight, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026
                        )
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(-2098305491)
                        val statusSize = TextUnits.sp(12)
                        val statusWeight = TextWeight.strong
                        val statusFamily = AppFonts.family
                        androidx.compose.material3.U.b(
                            status, null, (composerImpl.consume(ThemeLocals.colorScheme) as AppColors).highlightColor(),
                            statusSize, null, statusWeight, statusFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 1772544, 0, 130962
                        )
                        composerImpl.end(false)
                    }
                    // Closes the nested icon-and-label row. The footer row stays open.
                    composerImpl.end(true)
                    if (!(1.0f > 0.0)) {
                        Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // A weight-1 spacer takes the row's leftover width, which pushes the button to
                    // the far end of the footer.
                    Spacers.spacer(composer, WeightElement(1.0f, true))
                    composerImpl.startReplaceGroup(-1746271574)
                    // The click handler is rebuilt when the offer content, image or context
                    // changes, or on first composition. Otherwise the remembered instance is
                    // reused, so the button sees a stable lambda.
                    val actionChanged = composerImpl.changedInstance(offerContent) or composerImpl.changed(image) or
                        composerImpl.changedInstance(appContext)
                    var actionSlot = composerImpl.rememberedValue()
                    if (actionChanged || actionSlot === emptySlot) {
                        actionSlot = ContentActions(offerContent, appContext, image, 1)
                        composerImpl.updateRememberedValue(actionSlot)
                    }
                    val onClick = actionSlot as Function0<Unit>
                    composerImpl.end(false)
                    val buttonShape = CornerShapes.rounded(spacing)
                    // A button with rounded corners of the 8-unit spacing and a fixed container
                    // color. Its content lambda is remembered under a fixed key and built from the
                    // offer content.
                    androidx.compose.material3.f.a(
                        onClick, null, false, buttonShape,
                        ButtonStyles.colors(ColorFactory.fromArgb(4281742902L), 0L, 0L, composer, 14), null, null, null,
                        null, ComposableLambdas.rememberLambda(-510496377, OfferButtonContent(offerContent, 0), composer),
                        composer, 805306368, 486
                    )
                    // Closes the footer row and then the outer column, matching the two
                    // startReusableNode calls still open.
                    composerImpl.end(true)
                    composerImpl.end(true)
                }
                return Unit
            }
            else -> {
                val composer = composerArg as UiComposer
                val changedFlags = (changedArg as Number).toInt()
                // Uses the same skip rule as kind 0: flags masked with 0x11 must equal 16, and the
                // composer must allow skipping.
                if ((changedFlags and 0x11) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val cardPadding = PaddingModifiers.padding(modifier, 16f)
                    // Re-casts the fields using the kind-1 mapping. onCodeChange must be non-null;
                    // errorRes, inputController, focusManager and onSubmit may be null.
                    val errorRes = offer as Int?
                    val onCodeChange = statusText as Function1<Any?, Unit>
                    val inputController = features as InputController?
                    val focusManager = content as androidx.compose.ui.focus.b?
                    val onSubmit = context as Function0<Unit>?
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val composerImpl = composer as UiComposerImpl
                    val columnKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val columnLocals = composerImpl.currentLocals()
                    val columnModifier = androidx.compose.ui.b.c(composer, cardPadding)
                    val nodeFactory = androidx.compose.ui.node.d.b
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    LayoutOps.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    LayoutOps.set(composer, columnLocals, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    LayoutOps.updateKeyHash(composer, columnKeyHash, setKeyHash)
                    val initNode = androidx.compose.ui.node.d.h_2
                    LayoutOps.init(composer, initNode)
                    val setModifier = androidx.compose.ui.node.d.d
                    LayoutOps.set(composer, columnModifier, setModifier)
                    val crownIcon = DrawableIds.ic_subscription_crown
                    val heading = StringResources.stringResource(composer, StringIds.have_a_subscription_code)
                    composerImpl.startReplaceGroup(611826302)
                    // Builds the description as annotated text. The resource string is appended
                    // first, then every pending range is closed at the builder's final length, so
                    // each closed range ends at the end of the full text.
                    val builder = StringBuilder(16)
                    ArrayList<Any?>()
                    val ranges = ArrayList<Any?>()
                    ArrayList<Any?>()
                    builder.append(
                        StringResources.stringResource(
                            composer, StringIds.use_your_subscription_code_to_activate_melmeza_vpn_premium_features
                        )
                    )
                    val plainText = builder.toString()
                    val closedRanges = ArrayList<Any?>(ranges.size)
                    val rangeCount = ranges.size
                    for (rangeIndex in 0 until rangeCount) {
                        closedRanges.add((ranges[rangeIndex] as PendingRange).close(builder.length))
                    }
                    val description = AnnotatedText(plainText, closedRanges)
                    composerImpl.end(false)
                    // The header gets the crown icon, the heading string and the annotated
                    // description.
                    RedeemComponents.redeemHeader(crownIcon, heading, description, composer, 0)
                    Spacers.spacer(composer, SizeModifiers.height(modifier, 24f))
                    // The input row fills the width, with 7 units of padding on one side chosen by
                    // the mask argument.
                    val rowPadding = PaddingModifiers.paddingSides(SizeModifiers.fillMaxWidth(modifier, 1.0f), 0.0f, 0.0f, 7f, 0.0f, 11)
                    val centerVertically = Alignments.centerVertically
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
                    val rowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val rowLocals = composerImpl.currentLocals()
                    val rowModifier = androidx.compose.ui.b.c(composer, rowPadding)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    LayoutOps.set(composer, rowPolicy, setMeasurePolicy)
                    LayoutOps.set(composer, rowLocals, setLocals)
                    SharedHelpers.updateKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, initNode)
                    LayoutOps.set(composer, rowModifier, setModifier)
                    // The 6-unit radius is also reused as the gap above the error line.
                    val fieldRadius = 6f
                    val fieldShape = CornerShapes.rounded(fieldRadius)
                    if (!(1.0f > 0.0)) {
                        Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 gives the text field all the row width the button leaves, at a
                    // fixed height of 48.
                    val fieldModifier = SizeModifiers.height(WeightElement(1.0f, true), 48f)
                    val transparent = ColorValues.clear
                    val colorScheme = ThemeLocals.colorScheme
                    // The theme field color is passed for the first two color slots and
                    // transparent for the other three.
                    val fieldColors = androidx.compose.material3.C.d(
                        (composerImpl.consume(colorScheme) as AppColors).fieldColor(),
                        (composerImpl.consume(colorScheme) as AppColors).fieldColor(), transparent, transparent,
                        transparent, composer
                    )
                    val typography = AppFonts.typography
                    val inputStyle = typography.inputStyle
                    val placeholder = RedeemSingletons.placeholder
                    // The text field shows the current code held in title and reports each edit
                    // through onCodeChange. It uses the 6-unit rounded shape and the input
                    // typography.
                    androidx.compose.material3.D.a(
                        title, onCodeChange, fieldModifier, false, false, inputStyle, null, placeholder, null, null,
                        null, null, null, false, null, null, null, true, 0, 0, null, fieldShape, fieldColors, composer,
                        12582912, 12582912, 0, 1965912
                    )
                    Spacers.spacer(composer, SizeModifiers.width(modifier, 8f))
                    composerImpl.startReplaceGroup(-1746271574)
                    // The submit handler is rebuilt when the input controller, focus manager or
                    // onSubmit changes, or on first composition.
                    val submitChanged = composerImpl.changed(inputController) or composerImpl.changedInstance(focusManager) or
                        composerImpl.changed(onSubmit)
                    var submitSlot = composerImpl.rememberedValue()
                    if (submitChanged || submitSlot === emptySlot) {
                        submitSlot = SubmitAction(inputController, focusManager, onSubmit, 1)
                        composerImpl.updateRememberedValue(submitSlot)
                    }
                    val submit = submitSlot as Function0<Unit>
                    composerImpl.end(false)
                    // The expired field holds the kind-1 enabled flag here, so it sets whether the
                    // redeem button is enabled.
                    RedeemComponents.redeemButton(expired, submit, composer, 0)
                    composerImpl.end(true)
                    composerImpl.startReplaceGroup(611886549)
                    // The error line appears only when an error resource id is present. It sits 6
                    // units below the row, in the alert color and error style.
                    if (errorRes != null) {
                        Spacers.spacer(composer, SizeModifiers.height(modifier, fieldRadius))
                        androidx.compose.material3.U.b(
                            StringResources.stringResource(composer, errorRes), null, ColorValues.alert, 0L, null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.errorStyle, composer, 384, 0, 65530
                        )
                    }
                    composerImpl.end(false)
                    // Closes the outer column node opened at the start of this branch.
                    composerImpl.end(true)
                }
                return Unit
            }
        }
    }
}
