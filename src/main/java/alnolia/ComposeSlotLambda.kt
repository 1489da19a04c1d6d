/*
 * Supplies composable slot content as a Function2 over a composer and its change flags, choosing
 * what to emit by the integer kind fixed at construction. Each invoke first asks skipsGroup
 * whether the group can be skipped, and emits content only when it cannot. The content is an icon
 * with a close, back, search or options description, a text label from string resources, or, for
 * kind 29 and any unlisted kind, a row holding a warning icon and a description text. Two vector
 * icons are built on first use and kept in static holders (ModifierUtils.cancelIcon and
 * MoreVertIconHolder.moreVertIcon), so later invocations reuse them. Theme colors come from
 * ThemeLocals.localColors, which is read through the composer and cast to AppColors.
 */
package alnolia

import androidx.compose.material3.U
import androidx.compose.material3.q
import kotlin.jvm.functions.Function2

/**
 * kind is the only state and never changes, so one instance always renders the same slot however
 * often it is invoked.
 */
class ComposeSlotLambda(@JvmField val kind: Int) : Function2<UiComposer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: UiComposer, changed: Int) {
        // The local named Modifier holds the companion instance that the size, width and padding
        // helpers below extend.
        val Modifier = ModifierCompanion.INSTANCE
        // Branches are not in numeric order. Kinds 8, 12 and 20 only run the skip check and emit
        // nothing, and 29 or any other value reaches the else branch.
        when (kind) {
            // The skip check comes first in every branch. When it returns true the composer has
            // already jumped to the group end, and the branch emits nothing.
            0 -> if (!skipsGroup(composer, changed)) {
                val imageVector = run {
                    // Reuses the vector from an earlier call. On the first call it is null, so the
                    // vector is built below and then stored.
                    val cached = ModifierUtils.cancelIcon
                    if (cached != null) cached else {
                        // Builder for the vector named Filled.Cancel, with four 24 size values;
                        // the remaining arguments are passed as they stand.
                        val k = VectorBuilder(
                            "Filled.Cancel", 24f, 24f, 24f, 24f, 0L, 0, false, 96
                        )
                        val m = VectorDefaults.emptyPath
                        val m2 = SolidBrush(ColorValues.black)
                        // Path builder whose collected nodes are read through value and handed to
                        // addPath after all segments are added.
                        val Z = PathNodeBuilder(21, 0.toByte())
                        // list is read from value before the path is drawn and is later passed to
                        // addPath. One node below is appended to it directly, between the builder
                        // calls.
                        val list = Z.value as ArrayList<ReflectiveCurveNode>
                        Z.addPairCurve(12.0f, 2.0f)
                        Z.addCurve(6.47f, 2.0f, 2.0f, 6.47f, 2.0f, 12.0f)
                        Z.addQuadKeyframe(4.47f, 10.0f, 10.0f, 10.0f)
                        Z.addQuadKeyframe(10.0f, -4.47f, 10.0f, -10.0f)
                        // Appended straight to list rather than through a builder method, so its
                        // position follows the preceding addQuadKeyframe calls.
                        list.add(ReflectiveCurveNode(17.53f, 2.0f, 12.0f, 2.0f))
                        Z.addNoopKeyframe()
                        Z.addPairCurve(17.0f, 15.59f)
                        Z.addPairKeyframe(15.59f, 17.0f)
                        Z.addPairKeyframe(12.0f, 13.41f)
                        Z.addPairKeyframe(8.41f, 17.0f)
                        Z.addPairKeyframe(7.0f, 15.59f)
                        Z.addPairKeyframe(10.59f, 12.0f)
                        Z.addPairKeyframe(7.0f, 8.41f)
                        Z.addPairKeyframe(8.41f, 7.0f)
                        Z.addPairKeyframe(12.0f, 10.59f)
                        Z.addPairKeyframe(15.59f, 7.0f)
                        Z.addPairKeyframe(17.0f, 8.41f)
                        Z.addPairKeyframe(13.41f, 12.0f)
                        Z.addPairKeyframe(17.0f, 15.59f)
                        Z.addNoopKeyframe()
                        // Adds the collected nodes as one path filled with the solid brush m2. The
                        // icon is then built, cached in ModifierUtils.cancelIcon and returned.
                        VectorBuilder.addPath(k, list, m2)
                        val built = k.build()
                        ModifierUtils.cancelIcon = built
                        built
                    }
                }
                // Draws the cancel icon at size 20, tinted with the theme's clear icon color.
                q.a(
                    imageVector,
                    "Clear Search",
                    SizeModifiers.size(Modifier, 20f),
                    ((composer as UiComposerImpl).consume(ThemeLocals.localColors) as AppColors).clearIconColor(),
                    composer, 432, 0
                )
            }
            2 -> if (!skipsGroup(composer, changed)) {
                // Only the text, the 13 sp font size and the font family are set here; the other
                // arguments keep their empty values.
                U.b(StringResources.stringResource(composer, StringKeys.search_dot), null, 0L, ComposeUtils.sp(13), null, null, AppTextStyles.defaultFontFamily, 0L, null, null, 0L, 2,
                    false, 1, 0, null, null, composer, 1575936, 3120, 120758)
            }
            4 -> if (!skipsGroup(composer, changed)) {
                // Title text colored from the theme and styled with the heading title style.
                U.b(StringResources.stringResource(composer, StringKeys.app_control), null, ((composer as UiComposerImpl).consume(ThemeLocals.localColors) as AppColors).titleColor(), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, AppTextStyles.headingStyles.title, composer, 0, 0, 65530)
            }
            11 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            12 -> skipsGroup(composer, changed)
            3 -> if (!skipsGroup(composer, changed)) {
                // Search icon loaded as a painter from a drawable, sized 24 and tinted with the
                // theme icon color.
                q.b(
                    ButtonBar.loadPainter(DrawableIds.ic_server_search, composer, 0),
                    "Search Apps",
                    SizeModifiers.size(Modifier, 24f),
                    ((composer as UiComposerImpl).consume(ThemeLocals.localColors) as AppColors).iconColor(),
                    composer,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x1b0, 0
                )
            }
            6 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            8 -> skipsGroup(composer, changed)
            7 -> if (!skipsGroup(composer, changed)) {
                // Back icon from a drawable, drawn through BottomBarKt.IconImage with its optional
                // arguments left null.
                BottomBarKt.IconImage(
                    ButtonBar.loadPainter(DrawableIds.ic_back, composer, 0),
                    "Back",
                    null,
                    null,
                    null,
                    0.0f,
                    composer,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 124
                )
            }
            10 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            1 -> if (!skipsGroup(composer, changed)) {
                // Back arrow drawn with tint 0L, unlike the close variants, which pass
                // ColorValues.black.
                q.a(AppUtils2.getBackArrowIcon(), "Back", null, 0L, composer, 48, 12)
            }
            5 -> if (!skipsGroup(composer, changed)) {
                q.a(MirroredIcons.getBackArrow(), "Back", null, 0L, composer, 48, 12)
            }
            9 -> if (!skipsGroup(composer, changed)) {
                q.a(MirroredIcons.getBackArrow(), "Back", null, 0L, composer, 48, 12)
            }
            19 -> if (!skipsGroup(composer, changed)) {
                q.a(MirroredIcons.getBackArrow(), "Back", null, 0L, composer, 48, 12)
            }
            17 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            18 -> if (!skipsGroup(composer, changed)) {
                q.a(MirroredIcons.getBackArrow(), "Back", null, 0L, composer, 48, 12)
            }
            15 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            14 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            13 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            22 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            25 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            24 -> if (!skipsGroup(composer, changed)) {
                // Hint text for code entry, colored with the theme hint color and styled with the
                // input body style.
                U.b(StringResources.stringResource(composer, StringKeys.enter_code_hint), null, ((composer as UiComposerImpl).consume(ThemeLocals.localColors) as AppColors).hintColor(), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, AppTextStyles.inputStyles.body, composer, 0, 0, 65530)
            }
            21 -> if (!skipsGroup(composer, changed)) {
                // Same close icon as the other close kinds, but the description comes from the
                // close string resource instead of the literal Close, and the flag argument is
                // 3072 rather than 3120.
                q.a(AppUtils2.getCloseIconInstance(), StringResources.stringResource(composer, StringKeys.close), null, ColorValues.black, composer, 3072, 4)
            }
            16 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), "Close", null, ColorValues.black, composer, 3120, 4)
            }
            23 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), StringResources.stringResource(composer, StringKeys.close), null, ColorValues.black, composer, 3072, 4)
            }
            27 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), StringResources.stringResource(composer, StringKeys.close), null, ColorValues.black, composer, 3072, 4)
            }
            28 -> if (!skipsGroup(composer, changed)) {
                q.a(AppUtils2.getCloseIconInstance(), StringResources.stringResource(composer, StringKeys.close), null, ColorValues.black, composer, 3072, 4)
            }
            20 -> skipsGroup(composer, changed)
            26 -> if (!skipsGroup(composer, changed)) {
                // Same lazy caching as the cancel icon, here stored in
                // MoreVertIconHolder.moreVertIcon.
                val imageVector = run {
                    val cached = MoreVertIconHolder.moreVertIcon
                    if (cached != null) cached else {
                        val k = VectorBuilder(
                            "Filled.MoreVert", 24f, 24f, 24f, 24f, 0L, 0, false, 96
                        )
                        val m = VectorDefaults.emptyPath
                        val m2 = SolidBrush(ColorValues.black)
                        val Z = PathNodeBuilder(21, 0.toByte())
                        // Three contours follow. Each is begun by addPairCurve at x 12 (y 8, 10,
                        // then 16) and ended by addNoopKeyframe.
                        Z.addPairCurve(12.0f, 8.0f)
                        Z.addRelativeCurve(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        Z.addQuadKeyframe(-0.9f, -2.0f, -2.0f, -2.0f)
                        Z.addQuadKeyframe(-2.0f, 0.9f, -2.0f, 2.0f)
                        Z.addQuadKeyframe(0.9f, 2.0f, 2.0f, 2.0f)
                        Z.addNoopKeyframe()
                        Z.addPairCurve(12.0f, 10.0f)
                        Z.addRelativeCurve(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        Z.addQuadKeyframe(0.9f, 2.0f, 2.0f, 2.0f)
                        Z.addQuadKeyframe(2.0f, -0.9f, 2.0f, -2.0f)
                        Z.addQuadKeyframe(-0.9f, -2.0f, -2.0f, -2.0f)
                        Z.addNoopKeyframe()
                        Z.addPairCurve(12.0f, 16.0f)
                        Z.addRelativeCurve(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        Z.addQuadKeyframe(0.9f, 2.0f, 2.0f, 2.0f)
                        Z.addQuadKeyframe(2.0f, -0.9f, 2.0f, -2.0f)
                        Z.addQuadKeyframe(-0.9f, -2.0f, -2.0f, -2.0f)
                        Z.addNoopKeyframe()
                        // Unlike the cancel icon, the node list is read from Z.value only here,
                        // after all segments have been added.
                        VectorBuilder.addPath(k, Z.value as ArrayList<ReflectiveCurveNode>, m2)
                        val built = k.build()
                        MoreVertIconHolder.moreVertIcon = built
                        built
                    }
                }
                // Drawn without a size modifier and tinted with the theme icon color.
                q.a(
                    imageVector,
                    "More options",
                    null,
                    ((composer as UiComposerImpl).consume(ThemeLocals.localColors) as AppColors).iconColor(),
                    composer, 48, 4
                )
            }
            else -> if (!skipsGroup(composer, changed)) {
                // Row with the warning icon and the notification removal description
                val Column = AlignmentValues.rowAlignment
                // Row measure policy built from the default horizontal arrangement and the
                // alignment held in the local named Column.
                val Row = RowLayouts.rowMeasurePolicy(HorizontalArrangements.defaultArrangement, Column, composer, 48)

                val f = composer as UiComposerImpl
                // The compound key hash is folded from Long to Int by XORing its high and low 32
                // bits; for example 0x100000002 gives 1 xor 2 = 3.
                val JV = java.lang.Long.hashCode(f.compoundKeyHash)
                val t = f.currentLocals()
                val c = androidx.compose.ui.b.c(composer, Modifier)
                val factory = androidx.compose.ui.node.d.b
                // The node is opened here and closed by end(true) after the spacer, icon and text,
                // so those emits must stay between the two calls.
                f.startReusableNode()
                // A new node is created only while inserting. Otherwise the existing node is
                // reused through useNode.
                if (f.inserting) {
                    f.createNode(factory)
                } else {
                    f.useNode()
                }
                // Node properties are applied in a fixed order: measure policy, locals, key hash,
                // then the modifier. The key hash goes through updateIfInserting, while the others
                // go through updateValue.
                AppUiUtils.updateValue(composer, Row, androidx.compose.ui.node.d.f)
                AppUiUtils.updateValue(composer, t, androidx.compose.ui.node.d.e)
                AppUiUtils.updateIfInserting(composer, JV, androidx.compose.ui.node.d.g)
                AppUiUtils.applyCompositeKeyHash(composer, androidx.compose.ui.node.d.h_2)
                AppUiUtils.updateValue(composer, c, androidx.compose.ui.node.d.d)
                // gap (12) is used both as the leading spacer width and as the padding around the
                // description text.
                val gap = 12f
                Spacers.spacer(composer, SizeModifiers.width(Modifier, gap))
                BottomBarKt.IconImage(
                    ButtonBar.loadPainter(DrawableIds.ic_danger_orange, composer, 0),
                    StringResources.stringResource(composer, StringKeys.notification_icon),
                    SizeModifiers.size(Modifier, 20f),
                    null,
                    null,
                    0.0f,
                    composer,
                    androidx.compose.ui.graphics.painter.a.`$stable` or 0x180, 120
                )
                // A dark theme switches the description to the emphasis style; otherwise the body
                // style is used.
                val style = if (AppUiUtils.isDarkTheme(composer)) AppTextStyles.noticeStyles.emphasis else AppTextStyles.noticeStyles.body
                U.b(StringResources.stringResource(composer, StringKeys.remove_notifications_desc), ModifierUtils.padding(Modifier, gap), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, style, composer, 48, 0, 65532)
                // Closes the node opened by startReusableNode above.
                f.end(true)
            }
        }
    }

    // When nothing changed and the composer may skip, jumps to the end of the group and reports it.
    private fun skipsGroup(composer: UiComposer, changed: Int): Boolean {
        // Only the low two bits of changed are tested. For example, 6 gives 6 and 3 = 2, so
        // skipping is considered, while 0, 1 or 3 always fall through to false.
        if ((changed and 3) == 2) {
            val impl = composer as UiComposerImpl
            // Even when the bits match, the group is skipped only if the composer reports it is
            // skipping. Otherwise the caller emits its content.
            if (impl.isSkipping()) {
                impl.skipToGroupEnd()
                return true
            }
        }
        return false
    }

    /**
     * One shared instance per kind. What each instance renders is decided solely by its kind value
     * in invoke, not by the field name.
     */
    companion object {
        @JvmField val clearSearchIcon: ComposeSlotLambda = ComposeSlotLambda(0)
        @JvmField val backButtonIcon: ComposeSlotLambda = ComposeSlotLambda(1)
        @JvmField val searchLabel: ComposeSlotLambda = ComposeSlotLambda(2)
        @JvmField val searchAppsIcon: ComposeSlotLambda = ComposeSlotLambda(3)
        @JvmField val appControlLabel: ComposeSlotLambda = ComposeSlotLambda(4)
        @JvmField val backNavIcon: ComposeSlotLambda = ComposeSlotLambda(5)
        @JvmField val closeButtonIcon: ComposeSlotLambda = ComposeSlotLambda(6)
        @JvmField val backLabelIcon: ComposeSlotLambda = ComposeSlotLambda(7)
        @JvmField val emptyContentOne: ComposeSlotLambda = ComposeSlotLambda(8)
        @JvmField val backNavButton: ComposeSlotLambda = ComposeSlotLambda(9)
        @JvmField val closeButton: ComposeSlotLambda = ComposeSlotLambda(10)
        @JvmField val closeIconPlain: ComposeSlotLambda = ComposeSlotLambda(11)
        @JvmField val emptyContentTwo: ComposeSlotLambda = ComposeSlotLambda(12)
        @JvmField val closeNavIcon: ComposeSlotLambda = ComposeSlotLambda(13)
        @JvmField val closeIconAlt: ComposeSlotLambda = ComposeSlotLambda(14)
        @JvmField val closeIconLabel: ComposeSlotLambda = ComposeSlotLambda(15)
        @JvmField val closeIconTwo: ComposeSlotLambda = ComposeSlotLambda(16)
        @JvmField val backTextNav: ComposeSlotLambda = ComposeSlotLambda(17)
        @JvmField val backNavLabel: ComposeSlotLambda = ComposeSlotLambda(18)
        @JvmField val emptyContentThree: ComposeSlotLambda = ComposeSlotLambda(19)
        @JvmField val emptyContentFour: ComposeSlotLambda = ComposeSlotLambda(20)
        @JvmField val closeSearchDesc: ComposeSlotLambda = ComposeSlotLambda(21)
        @JvmField val closeIconThree: ComposeSlotLambda = ComposeSlotLambda(22)
        @JvmField val closeIconFour: ComposeSlotLambda = ComposeSlotLambda(23)
        @JvmField val closeDescIcon: ComposeSlotLambda = ComposeSlotLambda(24)
        @JvmField val enterCodeHintLabel: ComposeSlotLambda = ComposeSlotLambda(25)
        @JvmField val closeIconFive: ComposeSlotLambda = ComposeSlotLambda(26)
        @JvmField val moreOptionsIcon: ComposeSlotLambda = ComposeSlotLambda(27)
        @JvmField val closeIconSix: ComposeSlotLambda = ComposeSlotLambda(28)
        /**
         * Kind 29 has no branch of its own, so this instance renders the warning row from the else
         * branch.
         */
        @JvmField val closeIconSeven: ComposeSlotLambda = ComposeSlotLambda(29)
    }

}
