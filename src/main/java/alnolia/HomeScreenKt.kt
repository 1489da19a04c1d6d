/*
 * Builds the home screen as one restartable composable that first records, per parameter, whether
 * its value changed, then either skips all work or lays out a full-height column. The column holds
 * a weighted box with a top status strip, a centred header, connect button and stats, followed by
 * the recent-server list and an optional banner ad. Remembered holders, created once and reused,
 * carry sheet visibility, the server picked for the sheet, banner fields and a cached favourites
 * copy; the pick callback and the sheet content read and write them. Two bottom sheets are
 * composed after the column, and the restart scope reruns the function with the resolved
 * arguments.
 */
package alnolia

import android.content.Context

import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.obrevik.vpn.presentation.screens.main.home.ServerDisplayMode
import app.obrevik.vpn.presentation.screens.main.home.components.RecentServerKt

import coil.request.CachePolicy

import com.melmeza.vpnsdk.model.VPNStatus
import com.melmeza.vpnsdk.model.VpnServer
import com.melmeza.vpnsdk.model.VpnState

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Home screen body: connection header, connect button, connection stats, recent servers,
 * an optional banner ad and the server and favourites bottom sheets.
 */
fun HomeContent(
    servers: Map<*, *>?,
    onServerSelect: Function2<*, *, *>?,
    onFavouriteClick: Function1<*, *>?,
    connectionStatus: VPNStatus,
    recentServers: List<*>,
    vpnState: VpnState?,
    snackbarHostState: SnackbarHostState,
    onConnectClick: Function0<*>,
    onMoreServersClick: Function0<*>,
    onRecentServerClick: Function1<*, *>,
    connectedServerPing: String,
    selectedServerIp: String,
    isFullAdShow: Boolean,
    adUnitId: String,
    countryDistance: Double,
    selectedServer: VpnServer?,
    favourites: List<*>?,
    serverDisplayMode: ServerDisplayMode?,
    onConnectToCity: Function2<*, *, *>,
    composer: Composer?,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // Every group started below is paired with an end on each branch, so the group structure
    // matches from one composition to the next.
    val composerImpl = composer as ComposerImpl
    composerImpl.startRestartGroup(-1411393106)

    // Change flags: per parameter, whether it is static, changed or unchanged since the last composition.
    val defaultServers = defaults and 1
    var servers1 = servers
    // Each parameter owns a slot of bits in dirty; for servers it is bits 1 and 2. A defaulted
    // argument is marked 6, a state the caller already supplied in changed is kept, and otherwise
    // changedInstance picks 4 (changed) or 2 (same). Example: servers is not defaulted, changed
    // holds 0 under mask 6, and a new map instance arrives, so dirty becomes changed or 4.
    var dirty = if (defaultServers != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        changed or (if (composerImpl.changedInstance(servers)) 4 else 2)
    } else {
        changed
    }
    // Only five arguments can be defaulted: defaults bit 1 is servers, 2 onServerSelect, 4
    // onFavouriteClick, 0x10000 favourites and 0x20000 serverDisplayMode.
    val defaultServerSelect = defaults and 2
    if (defaultServerSelect != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onServerSelect)) 32 else 16)
    }
    val defaultFavouriteClick = defaults and 4
    if (defaultFavouriteClick != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onFavouriteClick)) 256 else 128)
    }
    // Slots sit three bits apart. The slot at 0x180000 is never filled and is not in the skip
    // mask, so snackbarHostState takes no part in skipping.
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(connectionStatus)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(recentServers)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(vpnState)) 131072 else 65536)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onConnectClick)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onMoreServersClick)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onRecentServerClick)) 536870912 else 268435456)
    }
    // Later parameters use a second word, dirty1, with the same layout: connectedServerPing in 6,
    // selectedServerIp in 0x30, adUnitId in 0xc00, countryDistance in 0x6000 and selectedServer in
    // 0x30000. Strings and the Double go through changed (equality); objects and lambdas go
    // through changedInstance (identity).
    var dirty1 = if ((changed1 and 6) == 0) {
        changed1 or (if (composerImpl.changed(connectedServerPing)) 4 else 2)
    } else {
        changed1
    }
    if ((changed1 and 0x30) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(selectedServerIp)) 32 else 16)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(adUnitId)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changed(countryDistance)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changedInstance(selectedServer)) 131072 else 65536)
    }
    // favourites and serverDisplayMode are compared on every call, without first checking whether
    // the caller already supplied their state in changed1.
    val defaultFavourites = defaults and 0x10000
    dirty1 = if (defaultFavourites != 0) {
        dirty1 or 0x180000
    } else {
        dirty1 or (if (composerImpl.changedInstance(favourites)) 1048576 else 524288)
    }
    val defaultDisplayMode = defaults and 0x20000
    dirty1 = if (defaultDisplayMode != 0) {
        dirty1 or 0xc00000
    } else {
        // The mode is compared by ordinal, with -1 standing for null, so switching between null
        // and any enum value always counts as a change.
        dirty1 or (if (composerImpl.changed(serverDisplayMode?.ordinal ?: -1)) 8388608 else 4194304)
    }
    if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.changedInstance(onConnectToCity)) 67108864 else 33554432)
    }

    // These four hold the values actually used, argument or default, and are what the restart
    // scope captures.
    val serverSelect1: Function2<*, *, *>?
    val favouriteClick1: Function1<*, *>?
    val favourites1: List<*>?
    val displayMode1: ServerDisplayMode?
    // Nothing changed: skip the whole group.
    if ((dirty and 0x12412493) == 306259090 && (dirty1 and 0x2492493) == 38347922 && composerImpl.isSkipping()) {
        // On the skip path no defaults are resolved; the raw arguments are carried to the restart
        // scope and defaults still has its bits, so a rerun resolves them again.
        composerImpl.skipToGroupEnd()
        serverSelect1 = onServerSelect
        favouriteClick1 = onFavouriteClick
        favourites1 = favourites
        displayMode1 = serverDisplayMode
    } else {
        // Defaults are applied only here, on the path that actually composes.
        if (defaultServers != 0) {
            servers1 = emptyMap<Any?, Any?>()
        }
        val empty = ComposerDefaults.Empty
        // Default callbacks are built once and stored, so the same lambda instance survives
        // recompositions and does not report a change to children.
        if (defaultServerSelect != 0) {
            composerImpl.startReplaceGroup(1849434622)
            var slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = Function2Lambdas(17)
                composerImpl.updateRememberedValue(slot)
            }
            serverSelect1 = slot as Function2<*, *, *>
            composerImpl.end(false)
        } else {
            serverSelect1 = onServerSelect
        }
        if (defaultFavouriteClick != 0) {
            composerImpl.startReplaceGroup(1849434622)
            var slot = composerImpl.rememberedValue()
            if (slot === empty) {
                slot = Function1Lambdas(9)
                composerImpl.updateRememberedValue(slot)
            }
            favouriteClick1 = slot as Function1<*, *>
            composerImpl.end(false)
        } else {
            favouriteClick1 = onFavouriteClick
        }
        favourites1 = if (defaultFavourites != 0) emptyList<Any?>() else favourites
        // A null serverDisplayMode is kept as null unless the argument was defaulted; only a
        // defaulted one becomes DEFAULT.
        displayMode1 = if (defaultDisplayMode != 0) ServerDisplayMode.DEFAULT else serverDisplayMode

        // Each holder is created only while its slot is still empty and reused afterwards, so
        // sheet and banner values survive recomposition; these remembered reads are matched by
        // position, so their order must stay fixed.
        composerImpl.startReplaceGroup(1849434622)
        var showServerSheetSlot = composerImpl.rememberedValue()
        if (showServerSheetSlot === empty) {
            showServerSheetSlot = androidx.compose.runtime.h.f(false)
            composerImpl.updateRememberedValue(showServerSheetSlot)
        }
        val showServerSheet = showServerSheetSlot as BooleanState
        var sheetServerSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (sheetServerSlot === empty) {
            sheetServerSlot = androidx.compose.runtime.h.f(null)
            composerImpl.updateRememberedValue(sheetServerSlot)
        }
        val sheetServer = sheetServerSlot as BooleanState
        var showFavouritesSheetSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (showFavouritesSheetSlot === empty) {
            showFavouritesSheetSlot = androidx.compose.runtime.h.f(false)
            composerImpl.updateRememberedValue(showFavouritesSheetSlot)
        }
        val showFavouritesSheet = showFavouritesSheetSlot as BooleanState
        var bannerCountryCodeSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (bannerCountryCodeSlot === empty) {
            bannerCountryCodeSlot = androidx.compose.runtime.h.f("")
            composerImpl.updateRememberedValue(bannerCountryCodeSlot)
        }
        val bannerCountryCode = bannerCountryCodeSlot as BooleanState
        var bannerDistanceSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (bannerDistanceSlot === empty) {
            bannerDistanceSlot = androidx.compose.runtime.h.f("")
            composerImpl.updateRememberedValue(bannerDistanceSlot)
        }
        val bannerDistance = bannerDistanceSlot as BooleanState
        var bannerTitleSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (bannerTitleSlot === empty) {
            bannerTitleSlot = androidx.compose.runtime.h.f("")
            composerImpl.updateRememberedValue(bannerTitleSlot)
        }
        val bannerTitle = bannerTitleSlot as BooleanState
        var bannerPingMsSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (bannerPingMsSlot === empty) {
            bannerPingMsSlot = androidx.compose.runtime.h.f(0)
            composerImpl.updateRememberedValue(bannerPingMsSlot)
        }
        val bannerPingMs = bannerPingMsSlot as BooleanState
        // cachedFavorites is seeded with the list seen on the first composition only; later lists
        // reach it only through the effect below.
        var cachedFavoritesSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (cachedFavoritesSlot === empty) {
            cachedFavoritesSlot = androidx.compose.runtime.h.f(favourites1)
            composerImpl.updateRememberedValue(cachedFavoritesSlot)
        }
        val cachedFavorites = cachedFavoritesSlot as BooleanState
        composerImpl.end(false)
        // isTablet picks the spacer heights further down: 40 or 22 above the connect button, 43 or
        // 22 below it.
        val isTablet = ComposeUtils.isWideLayout(composerImpl)

        // Keep the cached favourites in sync with the latest list.
        composerImpl.startReplaceGroup(-1633490746)
        // The sync lambda is rebuilt only when favourites1 is a different instance; with the same
        // instance the stored lambda is reused and handed to sideEffect again.
        val favouritesChanged = composerImpl.changedInstance(favourites1)
        var syncSlot = composerImpl.rememberedValue()
        if (favouritesChanged || syncSlot === empty) {
            syncSlot = StateSyncLambda(18, cachedFavorites, favourites1)
            composerImpl.updateRememberedValue(syncSlot)
        }
        val syncFavourites = syncSlot as Function0<*>
        composerImpl.end(false)
        EffectUtils.sideEffect(syncFavourites, composerImpl)

        composerImpl.startReplaceGroup(1849434622)
        var derivedSheetServerSlot = composerImpl.rememberedValue()
        if (derivedSheetServerSlot === empty) {
            // Both computed values receive only the holders as inputs, so they are created once
            // and follow the holders' contents rather than the arguments; filteredFavourites later
            // decides whether the favourites sheet appears.
            derivedSheetServerSlot = androidx.compose.runtime.h.e(DerivedServerLambda(cachedFavorites, sheetServer, 1))
            composerImpl.updateRememberedValue(derivedSheetServerSlot)
        }
        val derivedSheetServer = derivedSheetServerSlot as ValueState
        var filteredFavouritesSlot = ComposerHelpers.restartReplaceGroup(composerImpl, false, 1849434622)
        if (filteredFavouritesSlot === empty) {
            filteredFavouritesSlot = androidx.compose.runtime.h.e(
                FilteredServersLambda(cachedFavorites, 5, bannerCountryCode, bannerDistance)
            )
            composerImpl.updateRememberedValue(filteredFavouritesSlot)
        }
        val filteredFavourites = filteredFavouritesSlot as ValueState
        composerImpl.end(false)
        var homeScopeSlot = composerImpl.rememberedValue()
        if (homeScopeSlot === empty) {
            // The scope is created once from EmptyCoroutineContext and shared by both sheets'
            // content.
            homeScopeSlot = EffectUtils.createCompositionScope(EmptyCoroutineContext, composerImpl)
            composerImpl.updateRememberedValue(homeScopeSlot)
        }
        val homeScope = homeScopeSlot as CoroutineScopeHandle

        val localContext = AndroidCompositionLocals_androidKt.b
        val context = composerImpl.consume(localContext) as Context
        val fillMaxSize = SizeModifiers.FillMaxSize
        val localColors = ThemeLocals.LocalColorPalette
        // The outer column fills the screen, is painted with the palette background in a rectangle
        // and centres its children horizontally from the top.
        val backgroundColor = (composerImpl.consume(localColors) as ColorPalette).backgroundColor()
        val rectangle = Shapes.Rectangle
        val columnModifier = ComposeUtils.background(fillMaxSize, backgroundColor, rectangle)
        val centerHorizontally = Alignments.CenterHorizontally
        val top = Arrangements.Top
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48)
        val columnKeyHash = composerImpl.compositeKeyHash.hashCode()
        val columnLocals = composerImpl.currentCompositionLocalMap()
        val columnMaterialized = androidx.compose.ui.b.c(composerImpl, columnModifier)
        val constructor = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        // On first composition a new node is created; afterwards the existing node is reused and
        // the setters below refresh its measure policy, locals, key hash and modifier.
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.d.f
        ComposeUtils.setNodeValue(composerImpl, columnPolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.d.e
        ComposeUtils.setNodeValue(composerImpl, columnLocals, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.d.g
        ComposeUtils.setNodeKeyHash(composerImpl, columnKeyHash, setKeyHash)
        val initNode = androidx.compose.ui.node.d.h_2
        ComposeUtils.initNode(composerImpl, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeUtils.setNodeValue(composerImpl, columnMaterialized, setModifier)

        if (!(1.0f > 0.0)) {
            ErrorReporter.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        // The weight is 1.0 with fill set to true, which passes the positive-weight check just
        // above.
        val weightModifier = LayoutWeightModifier(1.0f, true)
        val topStart = Alignments.TopStart
        val weightBoxPolicy = BoxUtils.boxMeasurePolicy(topStart, false)
        val weightBoxKeyHash = composerImpl.compositeKeyHash.hashCode()
        val weightBoxLocals = composerImpl.currentCompositionLocalMap()
        val weightBoxMaterialized = androidx.compose.ui.b.c(composerImpl, weightModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.setNodeValue(composerImpl, weightBoxPolicy, setMeasurePolicy)
        ComposeUtils.setNodeValue(composerImpl, weightBoxLocals, setLocalMap)
        NodeUpdaters.setKeyHashAndInit(weightBoxKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUtils.setNodeValue(composerImpl, weightBoxMaterialized, setModifier)

        val connecting = VPNStatus.Connecting
        val isStatusConnecting = connectionStatus == connecting
        val emptyModifier = EmptyModifier.INSTANCE
        val boxScope = BoxScopeInstance.INSTANCE
        // Only the Connecting status composes ConnectingIndicator, inside a full-width box 4 high
        // aligned top centre; every other status draws a plain strip of the same size in the
        // palette divider colour.
        if (isStatusConnecting) {
            // Progress bar at the top while connecting.
            composerImpl.startReplaceGroup(1025100999)
            val indicatorModifier = boxScope.align(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), 4f),
                Alignments.TopCenter
            )
            val indicatorPolicy = BoxUtils.boxMeasurePolicy(topStart, false)
            val indicatorKeyHash = composerImpl.compositeKeyHash.hashCode()
            val indicatorLocals = composerImpl.currentCompositionLocalMap()
            val indicatorMaterialized = androidx.compose.ui.b.c(composerImpl, indicatorModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            ComposeUtils.setNodeValue(composerImpl, indicatorPolicy, setMeasurePolicy)
            ComposeUtils.setNodeValue(composerImpl, indicatorLocals, setLocalMap)
            NodeUpdaters.setKeyHashAndInit(indicatorKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
            ComposeUtils.setNodeValue(composerImpl, indicatorMaterialized, setModifier)
            ConnectingIndicator.render(null, true, composerImpl, 48, 1)
            composerImpl.end(true)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(1025110885)
            BoxUtils.box(
                ComposeUtils.background(
                    SizeModifiers.height(SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), 4f),
                    (composerImpl.consume(localColors) as ColorPalette).dividerColor(),
                    rectangle
                ),
                composerImpl,
                0
            )
            composerImpl.end(false)
        }

        val center = Alignments.Center
        val centerBoxModifier = boxScope.align(emptyModifier, center)
        val centerBoxPolicy = BoxUtils.boxMeasurePolicy(center, false)
        val centerBoxKeyHash = composerImpl.compositeKeyHash.hashCode()
        val centerBoxLocals = composerImpl.currentCompositionLocalMap()
        val centerBoxMaterialized = androidx.compose.ui.b.c(composerImpl, centerBoxModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.setNodeValue(composerImpl, centerBoxPolicy, setMeasurePolicy)
        ComposeUtils.setNodeValue(composerImpl, centerBoxLocals, setLocalMap)
        NodeUpdaters.setKeyHashAndInit(centerBoxKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUtils.setNodeValue(composerImpl, centerBoxMaterialized, setModifier)

        // Blurred background image while connected.
        composerImpl.startReplaceGroup(1478386157)
        // The image is requested with memory and disk caching enabled and scaled to fill; it is
        // composed only while Connected, so leaving that status removes it.
        val connected = VPNStatus.Connected
        if (connectionStatus == connected) {
            val request = ImageRequestBuilder(composerImpl.consume(localContext) as Context)
            request.data = DrawableIds.connected_back_blurr
            request.applyDefaults()
            request.memoryCachePolicy = CachePolicy.ENABLED
            request.diskCachePolicy = CachePolicy.ENABLED
            AsyncImages.asyncImage(request.build(), "Connect", null, ImageScaling.Fill, composerImpl, 1572912, 4028)
        }
        composerImpl.end(false)

        val innerColumnModifier = boxScope.align(emptyModifier, center)
        val innerColumnPolicy = ColumnPolicies.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48)
        val innerColumnKeyHash = composerImpl.compositeKeyHash.hashCode()
        val innerColumnLocals = composerImpl.currentCompositionLocalMap()
        val innerColumnMaterialized = androidx.compose.ui.b.c(composerImpl, innerColumnModifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.setNodeValue(composerImpl, innerColumnPolicy, setMeasurePolicy)
        ComposeUtils.setNodeValue(composerImpl, innerColumnLocals, setLocalMap)
        NodeUpdaters.setKeyHashAndInit(innerColumnKeyHash, composerImpl, setKeyHash, composerImpl, initNode)
        ComposeUtils.setNodeValue(composerImpl, innerColumnMaterialized, setModifier)

        val isConnected = connectionStatus == connected
        val ipText: String
        // Connected and Disconnected show selectedServerIp; Connecting and any Error show an empty
        // string; any other status throws NoWhenBranchMatchedException.
        if (connectionStatus != connected && connectionStatus != VPNStatus.Disconnected) {
            if (connectionStatus != connecting && connectionStatus !is VPNStatus.Error) {
                throw NoWhenBranchMatchedException()
            }
            ipText = ""
        } else {
            ipText = selectedServerIp
        }
        val statusText: String
        // Connected joins the selected server's city and country name with ", "; Connecting shows
        // the connecting string; Disconnected and any Error show not_protected. The Connected
        // branch opens and closes an empty group so each branch keeps its own group.
        if (connectionStatus == connected) {
            composerImpl.startReplaceGroup(1872555957)
            composerImpl.end(false)
            statusText = ComposerHelpers.joinWithSeparator(
                selectedServer?.serverCity, ", ", selectedServer?.countryName
            )
        } else if (connectionStatus == connecting) {
            composerImpl.startReplaceGroup(1872559513)
            statusText = StringResources.stringResource(composerImpl, StringIds.connecting)
            composerImpl.end(false)
        } else if (connectionStatus == VPNStatus.Disconnected) {
            composerImpl.startReplaceGroup(1872562268)
            statusText = StringResources.stringResource(composerImpl, StringIds.not_protected)
            composerImpl.end(false)
        } else {
            if (connectionStatus !is VPNStatus.Error) {
                composerImpl.startReplaceGroup(1872554036)
                composerImpl.end(false)
                throw NoWhenBranchMatchedException()
            }
            composerImpl.startReplaceGroup(1872564988)
            statusText = StringResources.stringResource(composerImpl, StringIds.not_protected)
            composerImpl.end(false)
        }

        // The favourite flag comes from the matching favourites entry, else from the selected server.
        composerImpl.startReplaceGroup(-1633490746)
        // The flag is recomputed only when favourites1 or selectedServer changed. favourites1 must
        // not be null here because of the !! call. With no selected server the predicate never
        // matches and the result is false. Example: a favourites entry with the same ipId and
        // isFavourite 1 gives true even if selectedServer.isFavourite is 0; no match and
        // isFavourite 0 gives false.
        val favouriteInputsChanged = composerImpl.changed(favourites1) or composerImpl.changed(selectedServer)
        var isFavouriteSlot = composerImpl.rememberedValue()
        if (favouriteInputsChanged || isFavouriteSlot === empty) {
            val match = favourites1!!.firstOrNull {
                val candidate = it as VpnServer
                selectedServer != null && candidate.ipId == selectedServer.ipId
            } as VpnServer?
            val favouriteFlag: Int? = if (match != null) {
                match.isFavourite
            } else if (selectedServer == null) {
                null
            } else {
                selectedServer.isFavourite
            }
            isFavouriteSlot = favouriteFlag != null && favouriteFlag == 1
            composerImpl.updateRememberedValue(isFavouriteSlot)
        }
        val isFavourite = isFavouriteSlot as Boolean
        composerImpl.end(false)

        val isConnectingNow = connectionStatus == VPNStatus.Connecting
        composerImpl.startReplaceGroup(-1746271574)
        // (dirty and 0x70) == 32 means the onServerSelect slot recorded a new instance; that, a
        // new selectedServer or a flipped isFavourite rebuilds the toggle lambda.
        val toggleInputsChanged = composerImpl.changedInstance(selectedServer) or
            ((dirty and 0x70) == 32) or
            composerImpl.changed(isFavourite)
        var favouriteToggleSlot = composerImpl.rememberedValue()
        if (toggleInputsChanged || favouriteToggleSlot === empty) {
            favouriteToggleSlot = FavouriteToggleLambda(selectedServer, serverSelect1, isFavourite)
            composerImpl.updateRememberedValue(favouriteToggleSlot)
        }
        val onFavouriteToggle = favouriteToggleSlot as Function0<*>
        composerImpl.end(false)
        // The final 0 forwards no change flags, so the header compares all of its arguments
        // itself.
        ConnectionHeader.render(ipText, statusText, isConnected, isConnectingNow, isFavourite, onFavouriteToggle, composerImpl, 0)
        Spacers.spacer(composerImpl, SizeModifiers.height(emptyModifier, if (isTablet) 40f else 22f))
        // statusFlags moves the connectionStatus slot from bits 10 and 11 down to bits 1 and 2,
        // the callee's first slot; (dirtyShr18 and 0x70) moves onConnectClick from 0xc00000 to
        // 0x30, the second slot. Example: a new status instance set 2048, which reaches
        // ConnectButton as 4.
        val statusFlags = (dirty shr 9) and 0xe
        val dirtyShr18 = dirty shr 18
        ConnectButton.render(connectionStatus, onConnectClick, composerImpl, (dirtyShr18 and 0x70) or statusFlags)
        Spacers.spacer(composerImpl, SizeModifiers.height(emptyModifier, if (isTablet) 43f else 22f))
        val dirtyShr12 = dirty shr 12
        // The flags place connectionStatus in slot 0, vpnState (0x30000 shifted right 12) in slot
        // 1, connectedServerPing (dirty1 bits 1 and 2 shifted left 6) in slot 2 and
        // countryDistance (0x6000 shifted right 3) in slot 3.
        ConnectionStats.render(
            connectionStatus, vpnState, connectedServerPing, countryDistance, composerImpl,
            ((dirty1 shr 3) and 0x1c00) or ((dirtyShr12 and 0x70) or statusFlags or ((dirty1 shl 6) and 0x380))
        )
        // These three ends close the inner column, the centred box and the weighted box in that
        // order, so the recent list and ad below sit directly in the outer column.
        composerImpl.end(true)
        composerImpl.end(true)
        composerImpl.end(true)

        composerImpl.startReplaceGroup(-1633490746)
        var serverPickSlot = composerImpl.rememberedValue()
        if (serverPickSlot === empty) {
            // The pick callback captures only the sheetServer and showServerSheet holders, so it
            // is created once and never rebuilt.
            serverPickSlot = ServerSelectionLambda(sheetServer, showServerSheet, 2)
            composerImpl.updateRememberedValue(serverPickSlot)
        }
        val onServerPick = serverPickSlot as Function1<*, *>
        composerImpl.end(false)
        // Flags forwarded: recentServers slot 0, displayMode slot 1, onMoreServersClick slot 2,
        // onRecentServerClick slot 3, connectionStatus slot 4, selectedServer slot 5; 0x180000
        // puts 6 in slot 6 for onServerPick, the same value used above for defaulted arguments.
        RecentServerKt.RecentServerList(
            recentServers, displayMode1, onMoreServersClick, onRecentServerClick, connectionStatus,
            selectedServer, onServerPick, composerImpl,
            (dirtyShr12 and 0xe) or 0x180000 or ((dirty1 shr 18) and 0x70) or (dirtyShr18 and 0x380) or
                (dirtyShr18 and 0x1c00) or (0xe000 and (dirty shl 3)) or (dirty1 and 0x70000)
        )
        composerImpl.startReplaceGroup(669717121)
        // The banner is composed only when isFullAdShow is true; adUnitId's flags move from 0xc00
        // down to slot 0.
        if (isFullAdShow) {
            BannerAd.render(adUnitId, composerImpl, (dirty1 shr 9) and 0xe)
        }
        composerImpl.end(false)
        // This end closes the outer column; both sheets below are composed after it.
        composerImpl.end(true)

        // Server details sheet.
        composerImpl.startReplaceGroup(861153528)
        // The server sheet needs both the visibility flag and a non-null picked server; with the
        // flag set but no server nothing is drawn. favouritesSheetMaxWidth starts as NaN and is
        // only replaced for narrow layouts further down.
        val serverSheetVisible = showServerSheet.value as Boolean
        var favouritesSheetMaxWidth = Float.NaN
        val pickedServer = if (serverSheetVisible) sheetServer.value as VpnServer? else null
        if (pickedServer != null) {
            val sheetState = androidx.compose.material3.z.f(null, composerImpl, 6, 2)
            val containerColor = (composerImpl.consume(ThemeLocals.LocalColorPalette) as ColorPalette).sheetContainerColor()
            val corner = 16f
            // Top corners are rounded by 16 and bottom corners are square.
            val sheetShape = RoundedShapes.roundedCorners(corner, corner, 0.0f, 0.0f, 12)
            // Wide layouts pass NaN as the maximum width; other layouts take the value stored in
            // material3.e.c.
            val sheetMaxWidth = if (ComposeUtils.isWideLayout(composerImpl)) {
                Float.NaN
            } else {
                androidx.compose.material3.e.c
            }
            val sheetModifier = InsetModifiers.windowInsetsPadding(emptyModifier)
            composerImpl.startReplaceGroup(5004770)
            var dismissSlot = composerImpl.rememberedValue()
            if (dismissSlot === empty) {
                // The dismiss lambda captures only the showServerSheet holder, so it is remembered
                // once.
                dismissSlot = StateResetLambda(showServerSheet, 20)
                composerImpl.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as Function0<*>
            composerImpl.end(false)
            // The content receives the raw onRecentServerClick and onConnectToCity but the
            // resolved servers1, favouriteClick1 and serverSelect1, so defaulted callbacks reach
            // the sheet as the remembered lambdas; it also gets every banner holder and
            // showFavouritesSheet.
            val sheetContent = ComposableLambdas.rememberComposableLambda(
                1790660219,
                ServerSheetContent(
                    connectionStatus, selectedServer, homeScope, sheetState, onRecentServerClick, onConnectToCity,
                    servers1, favouriteClick1, serverSelect1, showServerSheet, derivedSheetServer, pickedServer,
                    bannerCountryCode, bannerDistance, bannerTitle, bannerPingMs, showFavouritesSheet
                ),
                composerImpl
            )
            androidx.compose.material3.z.a(
                onDismiss, sheetModifier, sheetState, sheetMaxWidth, sheetShape, containerColor, 0L, 0.0f, 0L,
                null, null, null, sheetContent, composerImpl, 805306374, 384, 3520
            )
        }
        composerImpl.end(false)

        // Favourites sheet, shown only when there is something to list.
        if ((showFavouritesSheet.value as Boolean) && !(filteredFavourites.value as List<*>).isEmpty()) {
            val sheetState = androidx.compose.material3.z.f(null, composerImpl, 6, 2)
            val containerColor = (composerImpl.consume(ThemeLocals.LocalColorPalette) as ColorPalette).sheetContainerColor()
            val corner = 16f
            val sheetShape = RoundedShapes.roundedCorners(corner, corner, 0.0f, 0.0f, 12)
            if (!ComposeUtils.isWideLayout(composerImpl)) {
                favouritesSheetMaxWidth = androidx.compose.material3.e.c
            }
            val sheetModifier = InsetModifiers.windowInsetsPadding(emptyModifier)
            composerImpl.startReplaceGroup(5004770)
            var dismissSlot = composerImpl.rememberedValue()
            if (dismissSlot === empty) {
                // As with the server sheet, this dismiss lambda captures only its own visibility
                // holder.
                dismissSlot = StateResetLambda(showFavouritesSheet, 21)
                composerImpl.updateRememberedValue(dismissSlot)
            }
            val onDismiss = dismissSlot as Function0<*>
            composerImpl.end(false)
            // This content gets filteredFavourites rather than the raw list, shares the banner
            // holders with the server sheet and is not given onConnectToCity.
            val favouritesContent = FavouritesSheetContent(
                connectionStatus, selectedServer, homeScope, sheetState, onRecentServerClick, servers1,
                favouriteClick1, serverSelect1, showFavouritesSheet, bannerTitle, bannerPingMs, bannerCountryCode,
                filteredFavourites
            )
            androidx.compose.material3.z.a(
                onDismiss, sheetModifier, sheetState, favouritesSheetMaxWidth, sheetShape, containerColor, 0L, 0.0f,
                0L, null, null, null,
                ComposableLambdas.rememberComposableLambda(1975090463, favouritesContent, composerImpl),
                composerImpl, 805306374, 384, 3520
            )
        }
    }
    // When a scope is returned, its update block reruns the function through HomeContentRestart
    // with the resolved values and the original flag words; since defaults still marks the
    // defaulted arguments, those are replaced again on rerun.
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = HomeContentRestart(
            servers1, serverSelect1, favouriteClick1, connectionStatus, recentServers, vpnState, snackbarHostState,
            onConnectClick, onMoreServersClick, onRecentServerClick, connectedServerPing, selectedServerIp,
            isFullAdShow, adUnitId, countryDistance, selectedServer, favourites1, displayMode1, onConnectToCity,
            changed, changed1, defaults
        )
    }
}

fun setVisible(state: BooleanState, visible: Boolean) {
    // The sheet checks above read value, so a write here is seen the next time HomeContent
    // composes.
    state.value = visible
}

fun setEnabled(state: BooleanState, enabled: Boolean) {
    state.value = enabled
}
