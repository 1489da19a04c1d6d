/*
 * Runs one of four composable bodies, chosen by variant. Each body reads its three untyped
 * arguments as a value or scope, the composer and the changed bit flags, and casts captured to the
 * type it needs. Variant 0 shows a color item from a ColorRowState. Variant 1 emits a column node
 * and runs the captured content inside it. Variant 2 builds a paywall review card from a
 * PayWallReview. Any other variant shows a Drawable. Each body either ends the restart group or
 * emits nodes whose starts and ends nest strictly in reverse order.
 */
package alnolia

import android.graphics.drawable.Drawable
import app.obrevik.vpn.domain.model.PayWallReview

// One class serves several composable bodies; the variant selects which one runs.
class ScopedContentLambda(
    @JvmField val captured: Any,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The casts throw ClassCastException if an argument or captured does not match the type its
     * variant expects. A variant outside 0 to 2 does not fail: it falls into the Drawable branch.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val variant = this.variant
        val captured = this.captured
        when (variant) {
            0 -> {
                val color = (o as ColorValue).value
                val composer = o1 as Composer
                var changed = (o2 as Number).toInt()
                // When bits 0x6 are clear, the flags hold nothing about color yet, so the composer
                // is asked. An unchanged color adds 2 and a changed one adds 4. Example: changed =
                // 0 with a new color becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or if (!(composer as ComposerImpl).changedLong(color)) 2 else 4
                }
                // parametersChanged is false only when the masked bits are exactly 18 (16 + 2).
                // Example: changed = 16 with an unchanged color becomes 18, so it is false. For
                // changed = 20, 20 and 0x13 is 16, so it is true.
                val parametersChanged = (changed and 0x13) != 18
                // forceFlag is bit 1 alone. For example, changed = 17 gives 1 and changed = 16
                // gives 0.
                val forceFlag = changed and 1
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(forceFlag, parametersChanged)) {
                    // The color's flag bits are shifted up three places and masked to 0x70 before
                    // they are passed to colorItem. Example: changed = 4 gives 32, and changed =
                    // 18 gives 144 and 0x70 = 16.
                    ColorItems.colorItem((captured as ColorRowState).item, color, composer, (changed shl 3) and 0x70)
                } else {
                    // When shouldExecute returns false, the restart group is ended and no item is
                    // emitted.
                    impl.endRestartGroup()
                }
            }
            1 -> {
                val scope = o as CardScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                // The body is skipped only when (changed and 0x11) is exactly 16 and the composer
                // reports skipping. Example: changed = 17 has bit 1 set, so the column is always
                // emitted.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
                    (composer as ComposerImpl).endRestartGroup()
                } else {
                    // captured must be the content lambda for this variant. It is invoked with
                    // CardScope.Instance, not with the incoming scope.
                    val content = captured as androidx.compose.runtime.internal.a
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val impl = composer as ComposerImpl
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val columnModifier = androidx.compose.ui.b.c(composer, ModifierCompanion.Instance)
                    val factory = androidx.compose.ui.node.d.b
                    // Every node follows the same steps. Start a reusable node, create it while
                    // inserting or reuse the existing one otherwise, then set the policy, local
                    // map, key hash, reconcile and modifier. Children are emitted next, and
                    // end(true) closes the node.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, columnPolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setNodeValue(composer, localMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setKeyHash(composer, keyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.reconcile(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setNodeValue(composer, columnModifier, androidx.compose.ui.node.d.d)
                    // The content runs between the node setup and end(true), so whatever it emits
                    // becomes children of this column.
                    content.invoke(CardScope.Instance, composer, 6)
                    impl.end(true)
                }
            }
            2 -> {
                val scope = o as CardScope
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                val centerVertically = Alignments.centerVertically
                // Same skip rule as variant 1: (changed and 0x11) must equal 16 and the composer
                // must be skipping.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping()) {
                    (composer as ComposerImpl).endRestartGroup()
                } else {
                    // Only the outer card column gets cardPadding. The header, stars and footer
                    // rows below build their modifiers from the unpadded base.
                    val cardPadding = 16f
                    val base = ModifierCompanion.Instance
                    val paddedModifier = PaddingModifiers.padding(base, cardPadding)
                    // captured must be a PayWallReview. Its sourceIconUrl, source, review and
                    // author are the only card parts that vary between reviews.
                    val review = captured as PayWallReview
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
                    val impl = composer as ComposerImpl
                    val applier = impl.applier
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentLocalMap()
                    val columnModifier = androidx.compose.ui.b.c(composer, paddedModifier)
                    // The same factory and setter values are reused for every nested row below, so
                    // each row node goes through the same setup steps as this column.
                    val factory = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    ComposeHelpers.setNodeValue(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = androidx.compose.ui.node.d.e
                    ComposeHelpers.setNodeValue(composer, localMap, setLocalMap)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    ComposeHelpers.setKeyHash(composer, keyHash, setKeyHash)
                    val reconcile = androidx.compose.ui.node.d.h_2
                    ComposeHelpers.reconcile(composer, reconcile)
                    val setModifier = androidx.compose.ui.node.d.d
                    ComposeHelpers.setNodeValue(composer, columnModifier, setModifier)

                    // Header row: quotation icon and review source
                    val headerArrangement = Arrangements.spaceBetween
                    val headerModifier = SizeModifiers.fillMaxWidth(base, 1.0f)
                    // The header row fills the width and spreads its two children with
                    // spaceBetween. The children are the quotation icon row and the source row.
                    val headerPolicy = RowLayout.measurePolicy(headerArrangement, centerVertically, composer, 54)
                    val headerKeyHash = impl.compoundKeyHash.hashCode()
                    val headerLocalMap = impl.currentLocalMap()
                    val headerNodeModifier = androidx.compose.ui.b.c(composer, headerModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, headerPolicy, setMeasurePolicy)
                    ComposeHelpers.setNodeValue(composer, headerLocalMap, setLocalMap)
                    // setKeyHashAndReconcile receives both the key-hash setter and reconcile. It
                    // takes the place of the two separate calls the column made, between the local
                    // map and the modifier.
                    InlineHelpers.setKeyHashAndReconcile(headerKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeHelpers.setNodeValue(composer, headerNodeModifier, setModifier)
                    val start = Arrangements.start
                    val quotePolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48)
                    val quoteKeyHash = impl.compoundKeyHash.hashCode()
                    val quoteLocalMap = impl.currentLocalMap()
                    val quoteModifier = androidx.compose.ui.b.c(composer, base)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, quotePolicy, setMeasurePolicy)
                    ComposeHelpers.setNodeValue(composer, quoteLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(quoteKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeHelpers.setNodeValue(composer, quoteModifier, setModifier)
                    // The quotation icon has an empty content description, and the five stars
                    // below use the same call.
                    Images.image(
                        Painters.painterResource(Drawables.ic_paywall_quotation, composer, 0), "", null, null, null, 0.0f,
                        composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 124
                    )
                    // This closes the quotation row. The source row that follows becomes the
                    // header's second child.
                    impl.end(true)
                    val sourcePolicy = RowLayout.measurePolicy(start, centerVertically, composer, 48)
                    val sourceKeyHash = impl.compoundKeyHash.hashCode()
                    val sourceLocalMap = impl.currentLocalMap()
                    val sourceModifier = androidx.compose.ui.b.c(composer, base)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, sourcePolicy, setMeasurePolicy)
                    ComposeHelpers.setNodeValue(composer, sourceLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(sourceKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeHelpers.setNodeValue(composer, sourceModifier, setModifier)
                    val sourceIconUrl = review.sourceIconUrl
                    val source = review.source
                    val defaultLambda = ComposableLambdas.defaultLambda
                    // Two replaceable groups wrap the async image. The two end(false) calls after
                    // it close them before the source row's end(true).
                    impl.startReplaceableGroup(1004188389)
                    val imageAlignment = Alignments.center
                    val sizing = ImageSizings.original
                    val loader = ComposeHelpers.rememberLoader(ImageLoaderLocals.LocalLoader, impl)
                    impl.startReplaceableGroup(-105413282)
                    // The icon is requested from sourceIconUrl with original sizing and the loader
                    // remembered from LocalLoader. It is centered and scaled with fit.
                    Images.asyncImage(
                        ImageRequestModel(sourceIconUrl, sizing, loader), source, base, coil.compose.b.y, imageAlignment,
                        ScaleModes.fit, impl, 0, 48
                    )
                    impl.end(false)
                    impl.end(false)
                    val smallGap = 4f
                    // A 4-wide gap separates the source icon from the source name.
                    Spacers.spacer(composer, SizeModifiers.width(base, smallGap))
                    val sourceName = review.source
                    val captionStyle = AppTypography.review.captionStyle
                    androidx.compose.material3.U.b(
                        sourceName, null, (impl.consume(ThemeLocals.LocalColors) as AppColors).textPrimary(), 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle, composer, 0, 0, 65530
                    )
                    // The first end(true) closes the source row and the second closes the header
                    // row. Both must run before the stars row starts at column level.
                    impl.end(true)
                    impl.end(true)
                    // The 8 spacing separates header, stars, review text and author line
                    // vertically, and it is also passed to the divider padding.
                    val spacing = 8f
                    Spacers.spacer(composer, SizeModifiers.height(base, spacing))

                    // Star rating row
                    val starsPolicy = RowLayout.measurePolicy(start, Alignments.top, composer, 0)
                    val starsKeyHash = impl.compoundKeyHash.hashCode()
                    val starsLocalMap = impl.currentLocalMap()
                    val starsModifier = androidx.compose.ui.b.c(composer, base)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, starsPolicy, setMeasurePolicy)
                    ComposeHelpers.setNodeValue(composer, starsLocalMap, setLocalMap)
                    InlineHelpers.setKeyHashAndReconcile(starsKeyHash, composer, setKeyHash, composer, reconcile)
                    ComposeHelpers.setNodeValue(composer, starsModifier, setModifier)
                    impl.startReplaceGroup(-128363197)
                    // There are always five stars, each followed by a 1-wide spacer. The count is
                    // fixed and is not read from review.
                    for (index in 0 until 5) {
                        Images.image(
                            Painters.painterResource(Drawables.ic_paywall_star, composer, 0), "", null, null, null, 0.0f,
                            composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 124
                        )
                        Spacers.spacer(composer, SizeModifiers.width(base, 1f))
                    }
                    // end(false) closes the replace group around the loop, then end(true) closes
                    // the stars row.
                    impl.end(false)
                    impl.end(true)
                    Spacers.spacer(composer, SizeModifiers.height(base, spacing))
                    val reviewText = review.review
                    val reviewTypography = AppTypography.review
                    val bodyStyle = reviewTypography.bodyStyle
                    val colorsLocal = ThemeLocals.LocalColors
                    androidx.compose.material3.U.b(
                        reviewText, null, (impl.consume(colorsLocal) as AppColors).textSecondary(), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 0, 0, 65530
                    )
                    Spacers.spacer(composer, SizeModifiers.height(base, spacing))
                    // The author line is review.author with a dash put in front by concat.
                    val authorLine = InlineHelpers.concat("-", review.author)
                    val authorStyle = reviewTypography.bodyStyle
                    androidx.compose.material3.U.b(
                        authorLine, null, (impl.consume(colorsLocal) as AppColors).textPrimary(), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, authorStyle, composer, 0, 0, 65530
                    )
                    androidx.compose.material3.f.e(
                        PaddingModifiers.paddingDefault(SizeModifiers.fillMaxWidth(base, 1.0f), 0.0f, spacing, 0.0f, 10f, 5),
                        0.5f, (impl.consume(colorsLocal) as AppColors).divider(), composer, 54, 0
                    )

                    // Footer row: review count and rating
                    val footerArrangement = Arrangements.center
                    val footerModifier = SizeModifiers.fillMaxWidth(base, 1.0f)
                    val footerPolicy = RowLayout.measurePolicy(footerArrangement, centerVertically, composer, 54)
                    val footerKeyHash = impl.compoundKeyHash.hashCode()
                    val footerLocalMap = impl.currentLocalMap()
                    val footerNodeModifier = androidx.compose.ui.b.c(composer, footerModifier)
                    val footerFactory = androidx.compose.ui.node.d.b
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(footerFactory)
                    } else {
                        impl.useNode()
                    }
                    ComposeHelpers.setNodeValue(composer, footerPolicy, androidx.compose.ui.node.d.f)
                    ComposeHelpers.setNodeValue(composer, footerLocalMap, androidx.compose.ui.node.d.e)
                    ComposeHelpers.setKeyHash(composer, footerKeyHash, androidx.compose.ui.node.d.g)
                    ComposeHelpers.reconcile(composer, androidx.compose.ui.node.d.h_2)
                    ComposeHelpers.setNodeValue(composer, footerNodeModifier, androidx.compose.ui.node.d.d)
                    // The review count comes from a string resource and the rating is the literal
                    // "4.4". Neither is read from review, so every card shows the same footer.
                    val reviewCount = StringResources.stringResource(composer, Strings._25k_reviews)
                    val countStyle = reviewTypography.bodyStyle
                    androidx.compose.material3.U.b(
                        reviewCount, null, (impl.consume(colorsLocal) as AppColors).textSecondary(), 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530
                    )
                    Spacers.spacer(composer, SizeModifiers.width(base, smallGap))
                    val ratingStyle = reviewTypography.bodyStyle
                    androidx.compose.material3.U.b(
                        "4.4", null, (impl.consume(colorsLocal) as AppColors).accent(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, ratingStyle, composer, 6, 0, 65530
                    )
                    // This closes the footer row, then the card column opened at the start of this
                    // branch.
                    impl.end(true)
                    impl.end(true)
                }
            }
            else -> {
                val color = (o as ColorValue).value
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                // This uses the 0x11 mask against 16, while variant 0 uses 0x13 against 18.
                // Example: changed = 16 gives parametersChanged false and forceFlag 0, while
                // changed = 17 gives parametersChanged true and forceFlag 1.
                val parametersChanged = (changed and 0x11) != 16
                val forceFlag = changed and 1
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(forceFlag, parametersChanged)) {
                    // captured must be a Drawable. It is shown through drawableImage with the
                    // fixed flag 48.
                    DrawableImages.Instance.drawableImage(captured as Drawable, composer, 48)
                } else {
                    impl.endRestartGroup()
                }
            }
        }
        // Every branch ends here and returns Unit, as the Function3 result type allows.
        return Unit
    }
}
