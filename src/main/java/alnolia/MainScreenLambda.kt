/*
 * Acts as a single three-argument function object that builds one of four Compose UI bodies,
 * chosen by the variant number fixed at construction. Variant 0 lays out a box with a padded card
 * and a column holding an open-email button. Variant 1 returns a click-handling modifier. Variant
 * 2 lays out the split tunneling row and the connection mode row, and any other variant shows the
 * profile content or its placeholder. The untyped primary, secondary and tertiary slots hold
 * different objects per variant, and invoke casts them to the types its branch expects, so the
 * slot contents must match the variant or a cast fails. In every branch, each a0 call is closed by
 * a later q(false), and each e0 call is closed by a later q(true) before the branch returns.
 */
package alnolia

import android.content.Context
import android.content.Intent
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.ConnectionMode
import app.obrevik.vpn.presentation.screens.main.profile.ProfileScreenKt
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.ProfileViewModel

/**
 * The flag field plays a different part in each branch: it picks the wide layout values in variant
 * 0, is the enabled argument in variant 1, feeds the arrow's layer block in variant 2, and chooses
 * profile content over the placeholder otherwise.
 */
class MainScreenLambda(
    @JvmField val flag: Boolean,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds variant 1, and the argument order differs from the field order: primary receives the
     * TN, secondary the Bm0 and tertiary the click callback, which matches the casts in that
     * branch.
     */
    constructor(primary: TN?, flag: Boolean, secondary: Bm0?, tertiary: Function0<*>?) :
        this(flag, primary, secondary, tertiary, 1)

    /**
     * Builds variant 2 with the AppControlUiState in primary, the mode row's click callback in
     * secondary and the switch's Function1 in tertiary; a null state fails the non-null cast in
     * invoke.
     */
    constructor(primary: AppControlUiState?, secondary: Function0<*>?, tertiary: Function1<*, *>?, flag: Boolean) :
        this(flag, primary, secondary, tertiary, 2)

    /**
     * All three arguments arrive untyped and each branch casts them itself. The composer must
     * always be a pF, and variants 0 and the default also require scope to be a za0. Every branch
     * except variant 1 needs changed to be a Number.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (variant) {
            0 -> {
                // Scaffold content: gradient background, a card with the given text and an open-email button
                val paddingValues = scope as za0
                val current = composer as Il
                val flags = (changed as Number).toInt()
                // The g(paddingValues) result is folded in only when bits 2 and 4 (mask 6) of
                // changed are clear, adding 4 when g returns true and 2 otherwise. For example,
                // changed = 16 becomes 20 or 18.
                val dirty = if ((flags and 6) == 0) flags or (if ((current as pF).g(paddingValues)) 4 else 2) else flags
                // Mask 0x13 keeps bits 1, 2 and 16, and the test needs bits 16 and 2 set with bit
                // 1 clear. So dirty 18 takes the U path whenever D() returns true, while dirty 20
                // gives 20 and 19 = 16 and always builds the content.
                if ((dirty and 0x13) == 18 && (current as pF).D()) {
                    (current as pF).U()
                } else {
                    val baseModifier = SizeModifiers.c
                    // The two pairs have fractions 0.0 and 0.21, each holding a Qi around a B8.c
                    // value. mG0.v combines them with argument 14, and AppUiUtils.r applies the
                    // result to SizeModifiers.c.
                    val solidValue = arrayOf<Pair<*, *>>(
                        Pair(0.0f, Qi(B8.c(4293785599L))),
                        Pair(0.21f, Qi(B8.c(4294967295L)))
                    )

                    val modifier = AppUiUtils.r(baseModifier, mG0.v(solidValue, 14), null, 6)
                    val modifier14: T10 = Ld.J(modifier, paddingValues)

                    // The card text, context and intent come from the untyped slots and may each
                    // be null. They are passed on unchecked to the email card and to the button
                    // action below.
                    val partnerPackageName = primary as String?
                    val androidContext = secondary as Context?
                    val intent = tertiary as Intent?

                    val boxPolicy = Sd.d(Je.c, false)
                    val impl = current as pF
                    val applier = impl.a
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val materialized = androidx.compose.ui.b.c(current, modifier14)
                    val constructor = androidx.compose.ui.node.d.b
                    // Node emission keeps a fixed order: e0 first, then l(constructor) when S is
                    // true or o0 otherwise, then the five setters for policy, locals, key hash,
                    // callback and modifier. The setters act after whichever branch ran, so they
                    // cannot be moved ahead of it.
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    AppUiUtils.U(current, boxPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    AppUiUtils.U(current, localMap, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    AppUiUtils.H(current, keyHash, setKeyHash)
                    val nodeCallback = androidx.compose.ui.node.d.h_2
                    AppUiUtils.R(current, nodeCallback)
                    val setModifier = androidx.compose.ui.node.d.d
                    AppUiUtils.U(current, materialized, setModifier)

                    // The value 16 is shared by several spots: the size for the first hr.j call,
                    // the narrow horizontal padding, the second Ld.O value in the wide layout, and
                    // the narrow button padding.
                    val spacing = 16f
                    val modifierCompanion = Q10.a
                    hr.j(current, SizeModifiers.d(modifierCompanion, spacing))
                    // The card colours come from u70.i over the D() value of the I6 read through
                    // k(LB0.b). Variant 2 reads all of its colours from the same LB0.b value.
                    val cardColors = u70.i((impl.k(LB0.b) as I6).D(), current, 0)
                    val fullWidth = SizeModifiers.c(modifierCompanion, 1.0f)
                    val isWide = flag
                    // Worked values: with flag true, the horizontal padding is 32, the second Ld.O
                    // value is 16 and the button value is 60. With flag false, these are 16, 0 and
                    // 16.
                    val horizontal = if (isWide) 32f else spacing
                    val paddedWidth = Ld.O(Ld.M(fullWidth, horizontal, 0.0f, 2), 0.0f, if (isWide) spacing else 0f, 0.0f, 0.0f, 13)
                    val alignment = Je.d
                    val boxScope = Wd.a
                    val cardModifier = boxScope.a(paddedWidth, alignment)
                    val shapesLocal = androidx.compose.material3.I.a
                    // The card body is EmailCardContent, built with the same flag and the card
                    // text, and wrapped by z8.I under a fixed integer key.
                    androidx.compose.material3.f.b(
                        cardModifier, (impl.k(shapesLocal) as gs0).c, cardColors, null, null,
                        z8.I(-1452200836, EmailCardContent(isWide, partnerPackageName, 0), current), current, 196608, 24
                    )

                    // column holding the open-email button
                    val columnModifier = boxScope.a(modifierCompanion, Je.o)
                    val columnAlignment = Je.x
                    val columnPolicy = hj.a(U9.c, columnAlignment, current, 48)
                    val columnKeyHash = impl.T.hashCode()
                    val columnLocals = impl.m()
                    val columnMaterialized = androidx.compose.ui.b.c(current, columnModifier)
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    AppUiUtils.U(current, columnPolicy, setMeasurePolicy)
                    AppUiUtils.U(current, columnLocals, setLocals)
                    // Lm.x replaces the separate AppUiUtils.H and AppUiUtils.R calls used for the
                    // outer box, and receives the same setKeyHash and nodeCallback.
                    Lm.x(columnKeyHash, current, setKeyHash, current, nodeCallback)
                    AppUiUtils.U(current, columnMaterialized, setModifier)
                    val buttonModifier = Ld.M(modifierCompanion, if (isWide) 60f else spacing, 0.0f, 2)
                    val buttonText = wg0.N(current, Strings.open_email)
                    // The click action is cached between this a0 and the q(false) below. The
                    // stored value is reused unless i reports a change for the context or the
                    // intent, or the slot still holds the Composer_nullKt.a sentinel.
                    impl.a0(-1633490746)
                    // Kotlin's or, unlike ||, always evaluates both sides, so both i calls run on
                    // every pass no matter what the first one returns.
                    val invalid = impl.i(androidContext) or impl.i(intent)
                    var cached = impl.O()
                    if (invalid || cached === Composer_nullKt.a) {
                        // StartActivityAction receives the possibly null context and intent plus
                        // selector 0. l0 stores it so the next pass can reuse it.
                        cached = StartActivityAction(androidContext, intent, 0)
                        impl.l0(cached)
                    }
                    val onClick = cached as Function0<*>
                    impl.q(false)
                    ActionButtonKt.ActionButton(0.0f, 0, 120, current, buttonModifier, null, buttonText, onClick, false)
                    hr.j(current, SizeModifiers.d(modifierCompanion, 12f))
                    // These two q(true) calls close the column node first, then the outer box
                    // node, which is the reverse of the order the two e0 calls opened them.
                    impl.q(true)
                    impl.q(true)
                }
                return Unit
            }
            1 -> {
                // clickable modifier with a remembered interaction source
                val impl = composer as pF
                // When the slot at this key holds the sentinel, W.e(impl) supplies the interaction
                // source. VN.a and ci receive the same object, so both work with one source.
                impl.a0(-1525724089)
                val cached = impl.O()
                val interactionSource = (if (cached === Composer_nullKt.a) W.e(impl) else cached) as a30
                val indication = primary as TN?
                val indicated = VN.a(Q10.a, interactionSource, indication)
                val role = secondary as Bm0?
                val onClick = tertiary as Function0<*>?
                val enabled = flag
                // Unlike the other branches, this one returns the combined modifier instead of
                // Unit. It ignores scope and changed, and passes flag to ci as the enabled value
                // together with role and onClick.
                val result = indicated.i(ci(interactionSource, null, false, enabled, null, role, onClick))
                impl.q(false)
                return result
            }
            2 -> {
                // split tunneling card: switch row, divider and connection mode row
                val current = composer as Il
                // In this branch changed is used as given, with no bits folded in.
                val dirty = (changed as Number).toInt()
                val onModeClick = secondary as Function0<*>?
                val uiState = primary as AppControlUiState
                // Mask 0x11 keeps bits 1 and 16. Dirty 16 takes the U path whenever D() returns
                // true, while 17 or 0 always builds the rows.
                if ((dirty and 0x11) == 16 && (current as pF).D()) {
                    (current as pF).U()
                } else {
                    val modifierCompanion = Q10.a
                    val fullWidth = SizeModifiers.c(modifierCompanion, 1.0f)
                    val colorsLocal = LB0.b
                    val impl = current as pF
                    val applier = impl.a
                    val background = (impl.k(colorsLocal) as I6).D()
                    val rectangle = eD0.c
                    val rowBackground = AppUiUtils.s(fullWidth, background, rectangle)
                    // The 12 and 11 values are reused for the mode row below, so both rows receive
                    // the same Ld.L arguments.
                    val horizontalPadding = 12f
                    val verticalPadding = 11f
                    val rowModifier = Ld.L(rowBackground, horizontalPadding, verticalPadding)
                    val verticalAlignment = Je.v
                    val onToggle = tertiary as Function1<*, *>?
                    val rowArrangement = U9.a
                    val rowPolicy = an0.a(rowArrangement, verticalAlignment, current, 48)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val materialized = androidx.compose.ui.b.c(current, rowModifier)
                    val constructor = androidx.compose.ui.node.d.b
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    AppUiUtils.U(current, rowPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    AppUiUtils.U(current, localMap, setLocals)
                    val setKeyHash = androidx.compose.ui.node.d.g
                    AppUiUtils.H(current, keyHash, setKeyHash)
                    val nodeCallback = androidx.compose.ui.node.d.h_2
                    AppUiUtils.R(current, nodeCallback)
                    val setModifier = androidx.compose.ui.node.d.d
                    AppUiUtils.U(current, materialized, setModifier)
                    // With the literal 1.0, the check passes and the clamp keeps 1.0, giving
                    // WS(1.0, true) as the text column's modifier.
                    if (!(1.0f > 0.0f)) {
                        BO.a("invalid weight; must be greater than zero")
                    }
                    val weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                    val weightModifier = WS(weight, true)
                    val columnPolicy = hj.a(U9.c, Je.w, current, 0)
                    val columnKeyHash = impl.T.hashCode()
                    val columnLocals = impl.m()
                    val columnMaterialized = androidx.compose.ui.b.c(current, weightModifier)
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    AppUiUtils.U(current, columnPolicy, setMeasurePolicy)
                    AppUiUtils.U(current, columnLocals, setLocals)
                    Lm.x(columnKeyHash, current, setKeyHash, current, nodeCallback)
                    AppUiUtils.U(current, columnMaterialized, setModifier)
                    // The title and subtitle share fontFamily zE0.a but differ in other respects:
                    // size 13 against 12, line height 18 against 16, weight KD.i against KD.f, and
                    // colour c() against i(). The mode row reuses these same pairs.
                    val title = wg0.N(current, Strings.split_tunneling)
                    val titleSize = eD0.D(13)
                    val titleLineHeight = eD0.D(18)
                    val fontFamily = zE0.a
                    val titleWeight = KD.i
                    androidx.compose.material3.U.b(
                        title, null, (impl.k(colorsLocal) as I6).c(), titleSize, null, titleWeight, fontFamily, 0L, null, null,
                        titleLineHeight, 0, false, 0, 0, null, null, current, 1772544, 6, 129938
                    )
                    hr.j(current, SizeModifiers.d(modifierCompanion, 4f))
                    val subtitle = wg0.N(current, Strings.control_which_apps_use_vpn_when_you_connect)
                    val subtitleSize = eD0.D(12)
                    val subtitleLineHeight = eD0.D(16)
                    val subtitleWeight = KD.f
                    androidx.compose.material3.U.b(
                        subtitle, null, (impl.k(colorsLocal) as I6).i(), subtitleSize, null, subtitleWeight, fontFamily, 0L, null, null,
                        subtitleLineHeight, 0, false, 0, 0, null, null, current, 1772544, 6, 129938
                    )
                    // This call closes the text column. The switch then sits in the outer row
                    // beside it, and the following q(true) closes that row.
                    impl.q(true)
                    // The switch shows isSplitTunnelingEnabled and receives the tertiary Function1
                    // without change.
                    AppSwitchKt.AppSwitch(uiState.isSplitTunnelingEnabled, onToggle, current, 0)
                    impl.q(true)
                    androidx.compose.material3.f.e(modifierCompanion, 0.5f, (impl.k(colorsLocal) as I6).Q(), current, 54, 0)

                    // connection mode row
                    val modeBackground = AppUiUtils.s(SizeModifiers.c(modifierCompanion, 1.0f), (impl.k(colorsLocal) as I6).D(), rectangle)
                    impl.a0(-1633490746)
                    // Because or is used, both checks always run. The action is rebuilt as
                    // IndexedAction with selector 3 when i reports a new uiState or g reports a
                    // new callback.
                    val invalid = impl.i(uiState) or impl.g(onModeClick)
                    var cached = impl.O()
                    val empty = Composer_nullKt.a
                    if (invalid || cached === empty) {
                        cached = IndexedAction(3, uiState, onModeClick)
                        impl.l0(cached)
                    }
                    val onClick = cached as Function0<*>
                    impl.q(false)
                    // The cached action goes to ei.b with false and 15, and the same 12 and 11
                    // values as the first row are applied afterwards.
                    val modeModifier = Ld.L(ei.b(modeBackground, false, null, null, onClick, 15), horizontalPadding, verticalPadding)
                    val modeRowPolicy = an0.a(rowArrangement, verticalAlignment, current, 48)
                    val modeKeyHash = impl.T.hashCode()
                    val modeLocals = impl.m()
                    val modeMaterialized = androidx.compose.ui.b.c(current, modeModifier)
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    AppUiUtils.U(current, modeRowPolicy, setMeasurePolicy)
                    AppUiUtils.U(current, modeLocals, setLocals)
                    Lm.x(modeKeyHash, current, setKeyHash, current, nodeCallback)
                    AppUiUtils.U(current, modeMaterialized, setModifier)
                    val modeTitle = wg0.N(current, Strings.control_mode)
                    val weightValue = 1.0f
                    if (!(1.0f > 0.0f)) {
                        BO.a("invalid weight; must be greater than zero")
                    }
                    val modeWeight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue
                    val modeTitleModifier = WS(modeWeight, true)
                    val modeTitleSize = eD0.D(13)
                    val modeTitleLineHeight = eD0.D(18)
                    androidx.compose.material3.U.b(
                        modeTitle, modeTitleModifier, (impl.k(colorsLocal) as I6).c(), modeTitleSize, null, titleWeight, fontFamily, 0L, null, null,
                        modeTitleLineHeight, 0, false, 0, 0, null, null, current, 1772544, 6, 129936
                    )
                    // A nested row with no extra modifier keeps the mode label and the arrow
                    // together after the weighted title.
                    val valueRowPolicy = an0.a(rowArrangement, verticalAlignment, current, 48)
                    val valueKeyHash = impl.T.hashCode()
                    val valueLocals = impl.m()
                    val valueMaterialized = androidx.compose.ui.b.c(current, modifierCompanion)
                    impl.e0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.o0()
                    }
                    AppUiUtils.U(current, valueRowPolicy, setMeasurePolicy)
                    AppUiUtils.U(current, valueLocals, setLocals)
                    Lm.x(valueKeyHash, current, setKeyHash, current, nodeCallback)
                    AppUiUtils.U(current, valueMaterialized, setModifier)
                    val modeLabel: String?
                    if (uiState.connectionMode == ConnectionMode.NO_VPN) {
                        impl.a0(-1675211073)
                        modeLabel = wg0.N(current, Strings.exclude_vpn)
                        impl.q(false)
                    } else {
                        impl.a0(-1675208833)
                        modeLabel = wg0.N(current, Strings.include_vpn)
                        impl.q(false)
                    }
                    androidx.compose.material3.U.b(
                        modeLabel, null, (impl.k(colorsLocal) as I6).d(), eD0.D(12), null, subtitleWeight, fontFamily, 0L, null,
                        null, eD0.D(16), 0, false, 0, 0, null, null, current, 1772544, 6, 129938
                    )
                    val arrow = J90.Q(Drawables.ic_arrow_right, current, 0)
                    val arrowTint = (impl.k(colorsLocal) as I6).p()
                    // The layer block depends only on flag. It is rebuilt as GraphicsLayerBlock
                    // with selector 0, and then stored, when h(mirrored) reports a change or the
                    // sentinel is found.
                    impl.a0(5004770)
                    val mirrored = flag
                    val flagChanged = impl.h(mirrored)
                    var cachedBlock = impl.O()
                    if (flagChanged || cachedBlock === empty) {
                        cachedBlock = GraphicsLayerBlock(mirrored, 0)
                        impl.l0(cachedBlock)
                    }
                    val layerBlock = cachedBlock as Function1<*, *>
                    impl.q(false)
                    androidx.compose.material3.q.b(
                        arrow, null, androidx.compose.ui.graphics.d.a(modifierCompanion, layerBlock), arrowTint, current,
                        androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 0
                    )
                    // These calls close the label-and-arrow row first, then the mode row, matching
                    // the two e0 calls that opened them.
                    impl.q(true)
                    impl.q(true)
                }
                return Unit
            }
            else -> {
                // profile content, or the placeholder when the flag is off
                val paddingValues = scope as za0
                val current = composer as Il
                val flags = (changed as Number).toInt()
                val dirty = if ((flags and 6) == 0) flags or (if ((current as pF).g(paddingValues)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (current as pF).D()) {
                    (current as pF).U()
                } else {
                    val showProfile = flag
                    val modifierCompanion = Q10.a
                    // When flag is false, ProfilePlaceholder is shown; when it is true,
                    // ProfileContent receives primary and secondary as Function0 callbacks and
                    // tertiary as a ProfileViewModel. Both get the Ld.J result over paddingValues,
                    // and separate a0 keys keep the two paths apart.
                    if (!showProfile) {
                        val impl = current as pF
                        impl.a0(-374825085)
                        ProfilePlaceholderKt.ProfilePlaceholder(0, 0, current, Ld.J(modifierCompanion, paddingValues))
                        impl.q(false)
                    } else {
                        val impl = current as pF
                        impl.a0(-374741106)
                        ProfileScreenKt.ProfileContent(
                            Ld.J(modifierCompanion, paddingValues), primary as Function0<*>?,
                            secondary as Function0<*>?,
                            tertiary as ProfileViewModel?, current, 0
                        )
                        impl.q(false)
                    }
                }
                return Unit
            }
        }
    }
}
