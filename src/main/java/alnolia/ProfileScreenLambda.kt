/*
 * Renders one of five composable bodies, chosen by caseIndex each time invoke runs: a profile
 * customization card with avatar and save button, a wg0.d call with cached content for an
 * AppControlUiState, a showOfferBottomSheet call, an offer popup column, and a RedeemSheetTemplate
 * call. Each constructor fixes which object goes into primary, secondary and tertiary, and invoke
 * casts them back by case, so a constructor and its case must agree. Every body repeats the same
 * steps. A bit test on the third argument may skip the work. Handlers are cached through O and l0
 * against the Gl.a marker. Layout nodes open with e0 and close with q(true).
 */
package alnolia

import android.content.Context
import android.net.Uri
import app.obrevik.vpn.domain.model.AppControlUiState
import app.obrevik.vpn.domain.model.OfferContent
import app.obrevik.vpn.domain.model.OfferImage
import app.obrevik.vpn.presentation.screens.main.home.components.showOfferBottomSheet
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Composable content lambdas for the profile, app control and offer screens; caseIndex selects the content.
 */
class ProfileScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only the constructor with an explicit case can set a value other than 0, 1 or 2. Any value
     * other than 0 to 3 runs the else branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The meaning of primary, secondary and tertiary depends on caseIndex. In case 0, for example,
     * they are the avatar callback, the image URL string and the save callback. invoke casts them
     * on every call, so a wrong type fails with a ClassCastException when composing, not when
     * constructing.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(primary: AppControlUiState, secondary: Function1<*, *>, tertiary: Function1<*, *>) {
        // Case 1 keeps the AppControlUiState in primary. invoke reads secondary as the tab
        // selection callback and tertiary as the transaction history callback.
        this.caseIndex = 1
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Serves case 3 and the else branch, with primary as the callback in both. Case 3 needs an
     * OfferContent in secondary and a Context in tertiary. The else branch needs a value castable
     * to androidx.compose.material3.J in secondary and a w30 in tertiary. Note that secondary is
     * the first parameter here.
     */
    constructor(secondary: Any?, primary: Function0<*>, tertiary: Any?, case: Int) {
        this.caseIndex = case
        this.secondary = secondary
        this.primary = primary
        this.tertiary = tertiary
    }

    /**
     * For case 2, the offer list goes to secondary and the possibly null OfferContent to tertiary,
     * even though both parameters come before primary.
     */
    constructor(secondary: ArrayList<*>, tertiary: OfferContent?, primary: Function0<*>) {
        this.caseIndex = 2
        this.secondary = secondary
        this.tertiary = tertiary
        this.primary = primary
    }

    /**
     * For case 0, primary is the avatar callback, tertiary the string later handed to Uri.parse,
     * and secondary the save callback.
     */
    constructor(primary: Function0<*>, tertiary: String, secondary: Function0<*>) {
        this.caseIndex = 0
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Always returns Unit. Every branch casts p2 to Il and then pF, and needs p3 to be a Number
     * whose Int value drives the skip test.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Both values are read before the when, so every branch shares one modifier root and one
        // marker that O results are compared against.
        val modifierCompanion = Q10.a
        val emptyMarker = Gl.a
        when (caseIndex) {
            0 -> {
                val paddingValues = p1 as za0
                val composer = p2 as Il
                val intValue = (p3 as Number).toInt()
                val composerImpl = composer as pF
                // Bits are filled in only when (intValue and 6) is 0, choosing 4 or 2 from
                // g(paddingValues). Take intValue 0 with g true: changed is 4, and 4 and 0x13 is
                // 0, not 18, so the card is built. Take intValue 18: it stays 18, and 18 and 0x13
                // is 18, so skipping then depends on D alone.
                val changed = if ((intValue and 6) == 0) {
                    intValue or (if (composerImpl.g(paddingValues)) 4 else 2)
                } else {
                    intValue
                }
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x13) == 18 && composerImpl.D()) {
                    composerImpl.U()
                } else {
                    val fillModifier = Mt0.c
                    val localColors = LB0.b
                    val backgroundColor = (composerImpl.k(localColors) as I6).y()
                    val rectangleShape = eD0.c
                    // p1 reaches the layout only here, combined through Ld.J after the y() color
                    // from LB0.b and the eD0.c shape are applied.
                    val rootModifier = Ld.J(Zl0.s(fillModifier, backgroundColor, rectangleShape), paddingValues)
                    val onChangeAvatar = primary as Function0<*>
                    val profileImageUrl = tertiary as String
                    val onSaveChanges = secondary as Function0<*>
                    val topStart = Je.c
                    val rootPolicy = Sd.d(topStart, false)
                    // Each node in this file is emitted in this order. First capture the T hash,
                    // the m() locals and the materialized modifier. Then call e0, then l with the
                    // constructor when S is true or o0 when it is not. Finally set measure policy,
                    // locals, hash and modifier.
                    val rootHash = composerImpl.T.hashCode()
                    val rootLocals = composerImpl.m()
                    val rootMaterialized = androidx.compose.ui.b.c(composer, rootModifier)
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    Zl0.U(composer, rootPolicy, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    Zl0.U(composer, rootLocals, setLocals)
                    val setHash = androidx.compose.ui.node.d.g
                    Zl0.H(composer, rootHash, setHash)
                    val applyHash = androidx.compose.ui.node.d.h_2
                    Zl0.R(composer, applyHash)
                    val setModifier = androidx.compose.ui.node.d.d
                    Zl0.U(composer, rootMaterialized, setModifier)
                    val padding16 = 16f
                    val cardBase = Mt0.c(Ld.L(modifierCompanion, padding16, padding16), 1.0f)
                    val radius12 = 12f
                    // The three Sm0.a(radius12) calls pass the same 12 to Ut0.o, Zl0.s and eD0.o,
                    // so changing the radius means changing all three.
                    val cardModifier = Ld.O(
                        Ld.M(
                            eD0.o(
                                Zl0.s(
                                    Ut0.o(cardBase, Sm0.a(radius12)),
                                    (composerImpl.k(localColors) as I6).D(),
                                    Sm0.a(radius12)
                                ),
                                0.5f,
                                (composerImpl.k(localColors) as I6).Q(),
                                Sm0.a(radius12)
                            ),
                            padding16,
                            0.0f,
                            2
                        ),
                        0.0f,
                        padding16,
                        0.0f,
                        20f,
                        5
                    )
                    // The card column's children are the three texts, their spacers and the avatar
                    // box. It is closed by the second of the two q(true) calls after the camera
                    // icon.
                    val column = hj.a(U9.c, Je.w, composer, 6)
                    val columnHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = androidx.compose.ui.b.c(composer, cardModifier)
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    Zl0.U(composer, column, setMeasurePolicy)
                    Zl0.U(composer, columnLocals, setLocals)
                    // From this node on, Lm.x takes the hash and applyHash in one call, where the
                    // root used separate Zl0.H and Zl0.R calls.
                    Lm.x(columnHash, composer, setHash, composer, applyHash)
                    Zl0.U(composer, columnMaterialized, setModifier)
                    // Each of the three texts reads its string through wg0.N and its color from a
                    // fresh k(localColors) lookup. hr.j spacers of 8, 24 and 8 separate them.
                    val title = wg0.N(composer, Mi0.profile_customization)
                    val typography = zE0.o
                    val titleStyle = typography.m
                    androidx.compose.material3.U.b(
                        title, null, (composerImpl.k(localColors) as I6).c(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530
                    )
                    val spacing8 = 8f
                    hr.j(composer, Mt0.d(modifierCompanion, spacing8))
                    val description = wg0.N(
                        composer,
                        Mi0.it_s_optional_melmeza_can_t_access_or_store_your_avatar_maintaining_strict_no_logs_policy
                    )
                    val descriptionStyle = typography.n
                    androidx.compose.material3.U.b(
                        description, null, (composerImpl.k(localColors) as I6).z(), 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                    )
                    hr.j(composer, Mt0.d(modifierCompanion, 24f))
                    val changeAvatarLabel = wg0.N(composer, Mi0.change_avatar)
                    val labelStyle = zE0.d.n
                    androidx.compose.material3.U.b(
                        changeAvatarLabel, null, (composerImpl.k(localColors) as I6).d(), 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                    )
                    hr.j(composer, Mt0.d(modifierCompanion, spacing8))
                    val avatarBoxPolicy = Sd.d(topStart, false)
                    val avatarBoxHash = composerImpl.T.hashCode()
                    val avatarBoxLocals = composerImpl.m()
                    // The avatar box holds two children: the clickable image box, then the camera
                    // icon aligned with Je.p through Wd.a.
                    val avatarBoxMaterialized = androidx.compose.ui.b.c(composer, modifierCompanion)
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    Zl0.U(composer, avatarBoxPolicy, setMeasurePolicy)
                    Zl0.U(composer, avatarBoxLocals, setLocals)
                    Lm.x(avatarBoxHash, composer, setHash, composer, applyHash)
                    Zl0.U(composer, avatarBoxMaterialized, setModifier)
                    val avatarBase = Zl0.s(Ut0.o(Mt0.i(modifierCompanion, 80f), Sm0.a), Qi.d, rectangleShape)
                    composerImpl.a0(5004770)
                    val avatarClickChanged = composerImpl.g(onChangeAvatar)
                    // The value from O is replaced by a new Za, which is then passed to l0, only
                    // when g(onChangeAvatar) is true or the value is the Gl.a marker. Otherwise
                    // the earlier Za is reused.
                    var avatarClick = composerImpl.O()
                    if (avatarClickChanged || avatarClick === emptyMarker) {
                        avatarClick = Za(onChangeAvatar, 13)
                        composerImpl.l0(avatarClick)
                    }
                    val onAvatarClick = avatarClick as Function0<*>
                    composerImpl.q(false)
                    // ei.b receives the cached handler, which ties the image box modifier to
                    // onChangeAvatar through Za.
                    val avatarModifier = ei.b(avatarBase, false, null, null, onAvatarClick, 15)
                    val imageBoxPolicy = Sd.d(Je.g, false)
                    val imageBoxHash = composerImpl.T.hashCode()
                    val imageBoxLocals = composerImpl.m()
                    val imageBoxMaterialized = androidx.compose.ui.b.c(composer, avatarModifier)
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    Zl0.U(composer, imageBoxPolicy, setMeasurePolicy)
                    Zl0.U(composer, imageBoxLocals, setLocals)
                    Lm.x(imageBoxHash, composer, setHash, composer, applyHash)
                    Zl0.U(composer, imageBoxMaterialized, setModifier)
                    composerImpl.a0(642894555)
                    // Uri.parse runs on the tertiary string on each non-skipped pass. The result
                    // goes through Zl0.S, with "Profile Image" as the description and
                    // fillModifier. The a0(642894555) and q(false) pair wraps only this call.
                    rj0.f(
                        Zl0.S(Uri.parse(profileImageUrl), composer), "Profile Image", fillModifier, null, Rn.a,
                        0.0f, composer, 25008, 104
                    )
                    composerImpl.q(false)
                    // Closes the image box, so the camera icon below is its sibling inside the
                    // avatar box.
                    composerImpl.q(true)
                    val cameraIcon = J90.Q(Yh0.ic_camera, composer, 0)
                    val bottomEnd = Je.p
                    val boxScope = Wd.a
                    rj0.f(
                        cameraIcon, "Change Image", boxScope.a(modifierCompanion, bottomEnd), null, null, 0.0f,
                        composer, androidx.compose.ui.graphics.painter.a.`$stable` or 0x30, 120
                    )
                    // These two calls close the avatar box and then the card column, so the button
                    // box that follows is a direct child of the root.
                    composerImpl.q(true)
                    composerImpl.q(true)
                    // The save button gets its own box outside the card. It is aligned through
                    // boxScope.a with Je.o and padded with 16.
                    val buttonBoxModifier = Ld.K(boxScope.a(modifierCompanion, Je.o), padding16)
                    val buttonBoxPolicy = Sd.d(topStart, false)
                    val buttonBoxHash = composerImpl.T.hashCode()
                    val buttonBoxLocals = composerImpl.m()
                    val buttonBoxMaterialized = androidx.compose.ui.b.c(composer, buttonBoxModifier)
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    Zl0.U(composer, buttonBoxPolicy, setMeasurePolicy)
                    Zl0.U(composer, buttonBoxLocals, setLocals)
                    Lm.x(buttonBoxHash, composer, setHash, composer, applyHash)
                    Zl0.U(composer, buttonBoxMaterialized, setModifier)
                    val saveLabel = wg0.N(composer, Mi0.save_changes)
                    composerImpl.a0(5004770)
                    val saveClickChanged = composerImpl.g(onSaveChanges)
                    var saveClick = composerImpl.O()
                    // Same caching as the avatar handler, but keyed on onSaveChanges and built
                    // with Za's second argument 14.
                    if (saveClickChanged || saveClick === emptyMarker) {
                        saveClick = Za(onSaveChanges, 14)
                        composerImpl.l0(saveClick)
                    }
                    val onSaveClick = saveClick as Function0<*>
                    composerImpl.q(false)
                    // mj0.f receives saveLabel and the cached onSaveClick, so the button text
                    // follows the save_changes resource.
                    mj0.f(0.0f, 0, 124, composer, null, null, saveLabel, onSaveClick, false)
                    composerImpl.q(true)
                    // Closes the root box. Case 0 now has five e0 calls matched by five q(true)
                    // calls, and three a0 calls matched by three q(false) calls.
                    composerImpl.q(true)
                }
            }
            1 -> {
                val composer = p2 as Il
                val intValue = (p3 as Number).toInt()
                val showTransactionHistory = tertiary as Function1<*, *>
                val selectedTab = secondary as Function1<*, *>
                val uiState = primary as AppControlUiState
                val composerImpl = composer as pF
                // The mask here is 0x11 on the raw intValue, with no g step. 16 gives 16 and may
                // skip when D is true. 17 gives 17 and 0 gives 0, and both always compose.
                if ((intValue and 0x11) == 16 && composerImpl.D()) {
                    composerImpl.U()
                } else {
                    composerImpl.a0(-1746271574)
                    // Boolean or is not short-circuited in Kotlin, so i and both g calls run on
                    // every pass. a8 is rebuilt from the three inputs and the fixed 0 whenever any
                    // check is true or O returned the marker.
                    val changed = composerImpl.i(uiState) or composerImpl.g(selectedTab) or
                        composerImpl.g(showTransactionHistory)
                    var cached = composerImpl.O()
                    if (changed || cached === emptyMarker) {
                        cached = a8(uiState, 0, selectedTab, showTransactionHistory)
                        composerImpl.l0(cached)
                    }
                    val content = cached as Function1<*, *>
                    composerImpl.q(false)
                    // Only content varies between passes. Every other argument of wg0.d is a fixed
                    // null, false or literal.
                    wg0.d(null, null, null, null, null, null, false, null, content, composer, 0, 511)
                }
            }
            2 -> {
                val composer = p2 as Il
                val intValue = (p3 as Number).toInt()
                // The offer may be null. The safe calls below then pass null started_at and
                // ended_at, while the list and onDismiss are still passed.
                val offer = tertiary as OfferContent?
                val composerImpl = composer as pF
                if ((intValue and 0x11) == 16 && composerImpl.D()) {
                    composerImpl.U()
                } else {
                    val offers = secondary as ArrayList<*>
                    val onDismiss = primary as Function0<*>
                    // Nothing is cached in this case: showOfferBottomSheet is called on every
                    // non-skipped pass, with the ArrayList from secondary as it is.
                    showOfferBottomSheet(offers, offer?.started_at, offer?.ended_at, onDismiss, composer, 0)
                }
            }
            3 -> {
                val composer = p2 as Il
                val intValue = (p3 as Number).toInt()
                val composerImpl = composer as pF
                if ((intValue and 0x11) == 16 && composerImpl.D()) {
                    composerImpl.U()
                } else {
                    // The content column uses 20 through Ld.K and Je.x alignment. Each optional
                    // section below has its own a0 key and is closed by q(false), even when its
                    // content is not shown.
                    val contentModifier = Ld.K(modifierCompanion, 20f)
                    val centerHorizontally = Je.x
                    val offerContent = secondary as OfferContent
                    val onDismiss = primary as Function0<*>
                    val context = tertiary as Context
                    val column = hj.a(U9.c, centerHorizontally, composer, 48)
                    val columnHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val columnMaterialized = androidx.compose.ui.b.c(composer, contentModifier)
                    val constructor = androidx.compose.ui.node.d.b
                    composerImpl.e0()
                    if (composerImpl.S) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.o0()
                    }
                    val setMeasurePolicy = androidx.compose.ui.node.d.f
                    Zl0.U(composer, column, setMeasurePolicy)
                    val setLocals = androidx.compose.ui.node.d.e
                    Zl0.U(composer, columnLocals, setLocals)
                    val setHash = androidx.compose.ui.node.d.g
                    Zl0.H(composer, columnHash, setHash)
                    val applyHash = androidx.compose.ui.node.d.h_2
                    Zl0.R(composer, applyHash)
                    val setModifier = androidx.compose.ui.node.d.d
                    Zl0.U(composer, columnMaterialized, setModifier)
                    // d.D is applied to offerContent.images and the result is cast to a nullable
                    // OfferImage. A null result drops both the image and its 16 spacer.
                    val image = kotlin.collections.d.D(offerContent.images) as OfferImage?
                    composerImpl.a0(86791268)
                    if (image != null) {
                        rj0.a(
                            image.img, null,
                            Ut0.o(Mt0.d(Mt0.c(modifierCompanion, 1.0f), 160f), Sm0.a(12f)),
                            Rn.a, composer, 1572912, 4024
                        )
                        hr.j(composer, Mt0.d(modifierCompanion, 16f))
                    }
                    composerImpl.q(false)
                    composerImpl.a0(86808633)
                    if (!ox0.C(offerContent.popup_short_description)) {
                        val fullWidth = Mt0.c(modifierCompanion, 1.0f)
                        val localColorScheme = androidx.compose.material3.g.a
                        // The highlight passes the a color of the Zi from
                        // androidx.compose.material3.g.a, with 0.1, through Qi.b, and uses
                        // Sm0.a(16) as the shape argument.
                        val highlight = Zl0.s(
                            fullWidth,
                            Qi.b((composerImpl.k(localColorScheme) as Zi).a, 0.1f),
                            Sm0.a(16f)
                        )
                        val spacing8 = 8f
                        val highlightModifier = Ld.L(highlight, 12f, spacing8)
                        val boxPolicy = Sd.d(Je.g, false)
                        val boxHash = composerImpl.T.hashCode()
                        val boxLocals = composerImpl.m()
                        val boxMaterialized = androidx.compose.ui.b.c(composer, highlightModifier)
                        composerImpl.e0()
                        if (composerImpl.S) {
                            composerImpl.l(constructor)
                        } else {
                            composerImpl.o0()
                        }
                        Zl0.U(composer, boxPolicy, setMeasurePolicy)
                        Zl0.U(composer, boxLocals, setLocals)
                        Lm.x(boxHash, composer, setHash, composer, applyHash)
                        Zl0.U(composer, boxMaterialized, setModifier)
                        val shortDescription = offerContent.popup_short_description
                        val descriptionStyle = (composerImpl.k(androidx.compose.material3.X.a) as SE0).k
                        // The short description uses the same a color as its background, plus
                        // Rz0(3) and the k style of SE0.
                        androidx.compose.material3.U.b(
                            shortDescription, null, (composerImpl.k(localColorScheme) as Zi).a, 0L, null,
                            null, null, 0L, null, Rz0(3), 0L, 0, false, 0, 0, null, descriptionStyle, composer,
                            0, 0, 65018
                        )
                        composerImpl.q(true)
                        hr.j(composer, Mt0.d(modifierCompanion, spacing8))
                    }
                    composerImpl.q(false)
                    composerImpl.a0(86840723)
                    // The title is shown only when ox0.C returns false for popup_title. It uses
                    // color 0L and the g style, followed by an 8 spacer.
                    if (!ox0.C(offerContent.popup_title)) {
                        val title = offerContent.popup_title
                        val titleStyle = (composerImpl.k(androidx.compose.material3.X.a) as SE0).g
                        androidx.compose.material3.U.b(
                            title, null, 0L, 0L, null, null, null, 0L, null,
                            Rz0(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65022
                        )
                        hr.j(composer, Mt0.d(modifierCompanion, 8f))
                    }
                    composerImpl.q(false)
                    composerImpl.a0(86854805)
                    if (!ox0.C(offerContent.popup_features)) {
                        // Parts that ox0.N returns for the "~~" delimiter are dropped when ox0.C
                        // is true for them. This happens before any row is emitted, so
                        // featureList's size equals the number of rows.
                        val featureList = ArrayList<Any?>()
                        for (part in ox0.N(offerContent.popup_features, arrayOf("~~"), 0, 6)) {
                            if (!ox0.C(part as String)) {
                                featureList.add(part)
                            }
                        }
                        composerImpl.a0(86860626)
                        val size = featureList.size
                        var index = 0
                        // The loop walks the filtered list by index. With three parts kept, it
                        // opens three rows, each with its own e0 and the q(true) at the end of the
                        // body.
                        while (index < size) {
                            val feature = featureList[index] as String
                            index++
                            val rowModifier = Ld.M(Mt0.c(modifierCompanion, 1.0f), 0.0f, 4f, 1)
                            val centerVertically = Je.v
                            val row = an0.a(U9.a, centerVertically, composer, 48)
                            val rowHash = composerImpl.T.hashCode()
                            val rowLocals = composerImpl.m()
                            val rowMaterialized = androidx.compose.ui.b.c(composer, rowModifier)
                            val rowConstructor = androidx.compose.ui.node.d.b
                            composerImpl.e0()
                            if (composerImpl.S) {
                                composerImpl.l(rowConstructor)
                            } else {
                                composerImpl.o0()
                            }
                            Zl0.U(composer, row, androidx.compose.ui.node.d.f)
                            Zl0.U(composer, rowLocals, androidx.compose.ui.node.d.e)
                            Zl0.H(composer, rowHash, androidx.compose.ui.node.d.g)
                            Zl0.R(composer, androidx.compose.ui.node.d.h_2)
                            Zl0.U(composer, rowMaterialized, androidx.compose.ui.node.d.d)
                            val localTypography = androidx.compose.material3.X.a
                            val bulletStyle = (composerImpl.k(localTypography) as SE0).k
                            // Each row shows a bullet glyph in the scheme's a color, an 8 spacer
                            // built with Mt0.k, then the feature text after ox0.W is applied.
                            androidx.compose.material3.U.b(
                                "\u2022", null,
                                (composerImpl.k(androidx.compose.material3.g.a) as Zi).a, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, bulletStyle, composer, 6, 0, 65530
                            )
                            hr.j(composer, Mt0.k(modifierCompanion, 8f))
                            androidx.compose.material3.U.b(
                                ox0.W(feature).toString(), null, 0L, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, (composerImpl.k(localTypography) as SE0).k,
                                composer, 0, 0, 65534
                            )
                            composerImpl.q(true)
                        }
                        // Closes the a0(86860626) group around all rows. A 16 spacer then
                        // separates the features from the buttons.
                        composerImpl.q(false)
                        hr.j(composer, Mt0.d(modifierCompanion, 16f))
                    }
                    composerImpl.q(false)
                    composerImpl.a0(86892424)
                    if (!ox0.C(offerContent.popup_button_label)) {
                        composerImpl.a0(-1746271574)
                        // Cb(onDismiss, 9, context, offerContent) is rebuilt when g or either i
                        // check is true, or when O returned the marker. As in case 1, all three
                        // checks run.
                        val changed = composerImpl.g(onDismiss) or composerImpl.i(context) or
                            composerImpl.i(offerContent)
                        var cached = composerImpl.O()
                        if (changed || cached === emptyMarker) {
                            cached = Cb(onDismiss, 9, context, offerContent)
                            composerImpl.l0(cached)
                        }
                        val handleButtonClick = cached as Function0<*>
                        composerImpl.q(false)
                        val fullWidth = Mt0.c(modifierCompanion, 1.0f)
                        val localColors = LB0.b
                        // The label button gets its colors from Qe.a, using t() and D() of the
                        // LB0.b I6, and its content from z8.I wrapping MB(offerContent, 1).
                        androidx.compose.material3.f.a(
                            handleButtonClick, fullWidth, false, null,
                            Qe.a(
                                (composerImpl.k(localColors) as I6).t(),
                                (composerImpl.k(localColors) as I6).D(),
                                0L,
                                composer,
                                12
                            ),
                            null, null, null, null,
                            z8.I(1382771465, MB(offerContent, 1), composer), composer, 805306416, 492
                        )
                        hr.j(composer, Mt0.d(modifierCompanion, 8f))
                    }
                    composerImpl.q(false)
                    val fullWidth = Mt0.c(modifierCompanion, 1.0f)
                    // The dismiss button is emitted on every non-skipped pass, after any label
                    // button. It receives onDismiss directly rather than through a cached wrapper,
                    // with content Pk.a.
                    androidx.compose.material3.f.j(
                        onDismiss, fullWidth, false, null, Qe.f((composerImpl.k(LB0.b) as I6).t(), composer),
                        null, null, null, null, Pk.a, composer, 805306416, 492
                    )
                    // Closes the content column opened at the start of case 3.
                    composerImpl.q(true)
                }
            }
            else -> {
                // Handles caseIndex 4 and any other value outside 0 to 3. The values cast here
                // come in through the explicit-case constructor.
                val composer = p2 as Il
                val intValue = (p3 as Number).toInt()
                val content = tertiary as w30
                val onHide = primary as Function0<*>
                val composerImpl = composer as pF
                if ((intValue and 0x11) == 16 && composerImpl.D()) {
                    composerImpl.U()
                } else {
                    var cachedScope = composerImpl.O()
                    // The Yo from Nw.h with EmptyCoroutineContext is built only when O returns the
                    // marker. There is no change check, so later passes reuse the stored value.
                    if (cachedScope === emptyMarker) {
                        cachedScope = Nw.h(EmptyCoroutineContext, composer)
                        composerImpl.l0(cachedScope)
                    }
                    val scope = cachedScope as Yo
                    val sheetState = secondary as androidx.compose.material3.J
                    composerImpl.a0(-1633490746)
                    val hideChanged = composerImpl.g(onHide)
                    var cachedOpen = composerImpl.O()
                    // mX wraps onHide and content with 1. Only a change in onHide, not in content,
                    // triggers a rebuild.
                    if (hideChanged || cachedOpen === emptyMarker) {
                        cachedOpen = mX(onHide, content, 1)
                        composerImpl.l0(cachedOpen)
                    }
                    val onOpen = cachedOpen as Function0<*>
                    var cachedDismiss = W.j(composerImpl, false, 5004770)
                    // iX(content, 8) is built only when the result of W.j is the marker, so a
                    // change in content alone does not rebuild onDismiss.
                    if (cachedDismiss === emptyMarker) {
                        cachedDismiss = iX(content, 8)
                        composerImpl.l0(cachedDismiss)
                    }
                    val onDismiss = cachedDismiss as Function0<*>
                    composerImpl.q(false)
                    // RedeemSheetTemplate receives the scope, the J value and both cached
                    // handlers, with 3072 as the last argument.
                    J90.RedeemSheetTemplate(scope, sheetState, onOpen, onDismiss, composer, 3072)
                }
            }
        }
        // Every branch, skipped or not, falls through to this Unit.
        return Unit
    }
}
