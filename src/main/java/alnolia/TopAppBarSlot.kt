/*
 * Draws one of two layouts, chosen by kind, when invoked as a three-argument composable. Kinds 0
 * and 1 emit a row node that holds a 20-wide spacer and a 22-size clickable image described as
 * "Help" that calls onClick, followed by a call to androidx.compose.material3.d.b with two
 * remembered composable lambdas built from argument and callback. Any other kind reads scope as
 * SnackbarData and emits a padded, full-width row containing a themed background, an image loaded
 * from argument as a resource id, the snackbar message and an optional clickable action label.
 * Each branch opens its node with startReusableNode and closes it with end(true).
 */
package alnolia

import androidx.compose.ui.graphics.painter.Painter
import kotlin.jvm.functions.Function3

/**
 * Kind 0 and 1 are top bar action rows, any other kind is the snackbar row.
 */
class TopAppBarSlot private constructor(
    val argument: Int,
    val kind: Int,
    val onClick: () -> Unit,
    val callback: Any
) :
    Function3<Any?, Composer, Int, Unit> {

    /**
     * Keeps the given kind and stores callback as a plain lambda; only kinds 0 and 1 read it back
     * as () -> Unit, while any other kind would cast it to androidx.compose.material3.K.
     */
    constructor(argument: Int, kind: Int, onClick: () -> Unit, callback: () -> Unit) :
        this(argument, kind, onClick, callback as Any)

    /**
     * Fixes kind to 2, so invoke always takes the snackbar branch, which reads callback back as
     * the K passed here.
     */
    constructor(argument: Int, onClick: () -> Unit, callback: androidx.compose.material3.K) :
        this(argument, 2, onClick, callback as Any)

    /**
     * scope is read only by the snackbar branch; changed carries the caller's flags that decide
     * whether a branch may skip its body.
     */
    override fun invoke(scope: Any?, composer: Composer, changed: Int): Unit {
        when (kind) {
            0 -> {
                // The body is skipped only if changed masked with 0x11 is exactly 16 and the
                // composer is skipping: changed = 16 gives 16 and may skip, while changed = 17
                // gives 17 and always runs.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val verticalAlignment = Alignments.centerVertically
                    val onThirdEvent = callback as () -> Unit
                    // The row measures with start arrangement and centred vertical alignment;
                    // callback was cast to () -> Unit just before, for the second lambda passed
                    // below.
                    val measurePolicy =
                        RowMeasurePolicies.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val impl = composer as ComposerImpl
                    // The key hash, the current composition locals and the materialized empty
                    // modifier are gathered here and are written onto the node by the setters
                    // after it is created or reused.
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val modifier = EmptyModifier.INSTANCE
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val factory = androidx.compose.ui.node.d.b
                    // A node is created with factory only while the composer is inserting; on
                    // recomposition useNode reuses the existing node, so the setters below update
                    // it in place.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    // Each setter pairs a value with a node setter from androidx.compose.ui.node.d
                    // and has to run after the node is started; runNodeUpdate receives only the
                    // setter.
                    ComposeHelpers.setNodeValue(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setNodeValue(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setNodeInt(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.runNodeUpdate(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setNodeValue(composer, materialized, androidx.compose.ui.node.d.d)
                    // A 20-wide spacer comes first, so the icon sits after a gap at the row's
                    // start.
                    Spacers.spacer(composer, SizeModifiers.width(modifier, 20f))
                    val painter: Painter =
                        PainterResources.painterResource(DrawableIds.ic_profile_support, composer, 0)
                    val iconModifier = SizeModifiers.size(modifier, 22f)
                    // The click lambda is stored in the composer and rebuilt only when onClick
                    // changed or the slot is still empty, so the clickable modifier keeps the same
                    // lambda across recompositions.
                    impl.startReplaceGroup(5004770)
                    val onClick = this.onClick
                    val clickChanged = impl.changed(onClick)
                    var remembered = impl.rememberedValue()
                    if (clickChanged || remembered === ComposerEmpty.value) {
                        remembered = { onClick() }
                        impl.updateRememberedValue(remembered)
                    }
                    val clickAction = remembered as () -> Unit
                    impl.end(false)
                    // The icon carries the content description "Help", and its clickable modifier
                    // runs the remembered click lambda.
                    Images.image(
                        painter,
                        "Help",
                        Clickables.clickable(iconModifier, false, null, null, clickAction, 15),
                        null,
                        null,
                        0.0f,
                        composer,
                        Painter.`$stable` or 0x30,
                        120
                    )
                    // argument goes to BadgeCountContent and callback to ActionButtonContent, each
                    // wrapped by rememberComposableLambda under its own fixed key; kind 0 passes
                    // second arguments 1 and 2, where kind 1 passes 3 and 4.
                    androidx.compose.material3.d.b(
                        ComposableLambdas.rememberComposableLambda(-1550560852, BadgeCountContent(argument, 1), composer),
                        null,
                        ComposableLambdas.rememberComposableLambda(537015086, ActionButtonContent(onThirdEvent, 2), composer),
                        composer,
                        390,
                        2
                    )
                    // Closes the row node opened by startReusableNode, after all of its children
                    // have been emitted.
                    impl.end(true)
                }
            }

            // Repeats the kind 0 layout step for step, differing only in the ic_help painter, the
            // two lambda keys and the second arguments 3 and 4.
            1 -> {
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val verticalAlignment = Alignments.centerVertically
                    val onSecondEvent = callback as () -> Unit
                    val measurePolicy =
                        RowMeasurePolicies.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val impl = composer as ComposerImpl
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val modifier = EmptyModifier.INSTANCE
                    val materialized = androidx.compose.ui.b.c(composer, modifier)
                    val factory = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setNodeValue(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setNodeInt(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.runNodeUpdate(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setNodeValue(composer, materialized, androidx.compose.ui.node.d.d)
                    Spacers.spacer(composer, SizeModifiers.width(modifier, 20f))
                    val painter: Painter = PainterResources.painterResource(DrawableIds.ic_help, composer, 0)
                    val iconModifier = SizeModifiers.size(modifier, 22f)
                    impl.startReplaceGroup(5004770)
                    val onClick = this.onClick
                    val clickChanged = impl.changed(onClick)
                    var remembered = impl.rememberedValue()
                    if (clickChanged || remembered === ComposerEmpty.value) {
                        remembered = { onClick() }
                        impl.updateRememberedValue(remembered)
                    }
                    val clickAction = remembered as () -> Unit
                    impl.end(false)
                    Images.image(
                        painter,
                        "Help",
                        Clickables.clickable(iconModifier, false, null, null, clickAction, 15),
                        null,
                        null,
                        0.0f,
                        composer,
                        Painter.`$stable` or 0x30,
                        120
                    )
                    androidx.compose.material3.d.b(
                        ComposableLambdas.rememberComposableLambda(404011019, BadgeCountContent(argument, 3), composer),
                        null,
                        ComposableLambdas.rememberComposableLambda(386723469, ActionButtonContent(onSecondEvent, 4), composer),
                        composer,
                        390,
                        2
                    )
                    // Closes this branch's row node.
                    impl.end(true)
                }
            }

            else -> {
                // In this branch scope has to be a SnackbarData; anything else makes the cast
                // throw ClassCastException.
                val data = scope as SnackbarData
                var dirty = changed
                // When bits 6 of changed are clear, the composer is asked whether data changed.
                // Trace: changed = 16 with unchanged data gives dirty = 16 or 2 = 18, and 18 and
                // 0x13 = 18, so a skipping composer skips; changed = 0 gives dirty = 2, and the
                // body runs.
                if ((changed and 6) == 0) {
                    dirty = changed or (if ((composer as ComposerImpl).changed(data)) 4 else 2)
                }
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val colorSchemeLocal = ThemeLocals.localColorScheme
                    val impl = composer as ComposerImpl
                    // The background colour comes from the ColorScheme supplied by
                    // localColorScheme, the same local consulted later for the message and action
                    // colours.
                    val background = (impl.consume(colorSchemeLocal) as ColorScheme).backgroundColor()
                    val shape = UiDefaults.rectangleShape
                    val modifier = EmptyModifier.INSTANCE
                    // The modifier is built from the inside out: background with a rectangle shape
                    // first, then symmetric padding 16 and 19, then full width with fraction 1.0.
                    val rowModifier = SizeModifiers.fillMaxWidth(
                        Paddings.symmetricPadding(ComposeHelpers.background(modifier, background, shape), 16f, 19f),
                        1.0f
                    )
                    val verticalAlignment = Alignments.centerVertically
                    // callback holds the K passed to the second constructor; it is used only as a
                    // remember key and as input to SnackbarActionHandler.
                    val host = callback as androidx.compose.material3.K
                    val measurePolicy =
                        RowMeasurePolicies.rowMeasurePolicy(Arrangements.start, verticalAlignment, composer, 48)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    // Unlike kinds 0 and 1, the node's materialized modifier comes from
                    // rowModifier, so the background, padding and width apply to this row.
                    val materialized = androidx.compose.ui.b.c(composer, rowModifier)
                    val factory = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, measurePolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setNodeValue(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setNodeInt(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.runNodeUpdate(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setNodeValue(composer, materialized, androidx.compose.ui.node.d.d)
                    // Here argument is a drawable resource id, whereas kinds 0 and 1 pass it to
                    // BadgeCountContent.
                    Images.image(
                        PainterResources.painterResource(argument, composer, 0),
                        "Image description",
                        null,
                        null,
                        null,
                        0.0f,
                        composer,
                        Painter.`$stable` or 0x30,
                        124
                    )
                    // A 4-wide spacer separates the image from the message.
                    Spacers.spacer(composer, SizeModifiers.width(modifier, 4f))
                    // Reading visuals needs SnackbarDataImpl; any other SnackbarData
                    // implementation fails this cast.
                    val dataImpl = data as SnackbarDataImpl
                    val message = dataImpl.visuals.message
                    val messageColor = (impl.consume(colorSchemeLocal) as ColorScheme).messageColor()
                    val messageStyle = AppTheme.typography.bodyStyle
                    // Weight must be positive
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    androidx.compose.material3.U.b(
                        message, LayoutWeight(1.0f, true), messageColor, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, messageStyle, composer, 0, 0, 65528
                    )
                    // The replace group always opens and closes, so the group layout stays the
                    // same whether or not an action label is shown.
                    impl.startReplaceGroup(-607839162)
                    val visuals = dataImpl.visuals
                    if (visuals.actionLabel != null) {
                        // actionLabel is read again from visuals; the non-null check above is what
                        // this !! depends on.
                        val actionLabel = visuals.actionLabel!!
                        val actionColor = (impl.consume(colorSchemeLocal) as ColorScheme).actionColor()
                        val fontFamily = AppTheme.fontFamily
                        val fontWeight = FontWeight.semiBold
                        // The action label uses a 13 sp font with 18 sp line height, semi-bold
                        // weight and the theme font family.
                        val fontSize = UiDefaults.sp(13)
                        val lineHeight = UiDefaults.sp(18)
                        impl.startReplaceGroup(-1633490746)
                        val onClick = this.onClick
                        // The action handler is rebuilt when either onClick or host changes, so
                        // SnackbarActionHandler always holds the current pair.
                        val actionChanged = impl.changed(onClick) or impl.changed(host)
                        var remembered = impl.rememberedValue()
                        if (actionChanged || remembered === ComposerEmpty.value) {
                            remembered = SnackbarActionHandler(onClick, host)
                            impl.updateRememberedValue(remembered)
                        }
                        val actionClick = remembered as () -> Unit
                        impl.end(false)
                        // The action label is made clickable through the remembered handler, with
                        // padding arguments 8 and 0 around it.
                        androidx.compose.material3.U.b(
                            actionLabel,
                            Paddings.symmetricPaddingDefault(
                                Clickables.clickable(modifier, false, null, null, actionClick, 15), 8f, 0.0f, 2
                            ),
                            actionColor, fontSize, null, fontWeight, fontFamily,
                            0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer, 1772544, 6, 129936
                        )
                    }
                    impl.end(false)
                    // Closes the snackbar row node after the optional action group has ended.
                    impl.end(true)
                }
            }
        }
    }
}
