/*
 * Draws the content of a server-group sheet: a handle, a header row with a close button plus the
 * group's title and server count, an indicator while connecting or a divider otherwise, and a lazy
 * list of the group's servers. It emits three nested layout nodes, outer column, header row and a
 * weighted text column, which must close in reverse order. The list item builder is cached in the
 * composer and rebuilt only when one of its eight checked inputs changes.
 */
package alnolia

import com.melmeza.vpnsdk.model.VPNStatus
import kotlin.Unit

class ServerSelectionContent(
    val status: VPNStatus,
    val servers: List<*>,
    val onServerSelected: Function1<*, *>,
    val serverFilter: ServerListUiState,
    val serverInfo: CityGroup,
    val onConnect: Function1<*, *>,
    val onRetry: Function2<*, *, *>,
    val extras: Map<*, *>,
    val onDismiss: Function0<*>,
    val premium: Boolean,
) : Function3<CardScope, Composer?, Int, Unit> {

    override fun invoke(scope: CardScope, composer: Composer?, changed: Int) {
        // Mask 17 keeps bits 16 and 1: flags 16 skip when the composer allows it, flags 17 always
        // recompose.
        if ((changed and 17) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Outer column of the sheet
        val top = Arrangements.top
        val start = Alignments.start
        val columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0)
        // Outer column node: opened here and closed by the last end(true) at the bottom of invoke.
        val composerImpl = composer as ComposerImpl
        val applier = composerImpl.applier
        val keyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val modifier = EmptyModifier.instance
        val materialized = androidx.compose.ui.b.c(composer, modifier)
        val factory = androidx.compose.ui.node.d.b
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = androidx.compose.ui.node.d.f
        ComposeUtils.update(composer, columnPolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.d.e
        ComposeUtils.update(composer, localMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.d.g
        ComposeUtils.updateKey(composer, keyHash, setKeyHash)
        val initNode = androidx.compose.ui.node.d.h_2
        ComposeUtils.initNode(composer, initNode)
        val setModifier = androidx.compose.ui.node.d.d
        ComposeUtils.update(composer, materialized, setModifier)
        // The handle is the first child of the outer column.
        ServerComposables.sheetHandle(composer, 6)

        // Header row: close button and the group title with its server count
        val rowModifier = Paddings.padding(Sizes.fillMaxWidth(modifier, 1.0f), 10, 6)
        val centerVertically = Alignments.centerVertically
        val rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48)
        val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val rowLocalMap = composerImpl.currentCompositionLocalMap
        val rowMaterialized = androidx.compose.ui.b.c(composer, rowModifier)
        // Second node, the header row, nested in the column; closed by the second of the two
        // end(true) calls after the count text.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.update(composer, rowPolicy, setMeasurePolicy)
        ComposeUtils.update(composer, rowLocalMap, setLocalMap)
        // Sets the key hash and initializes the node through one helper, in place of the separate
        // updateKey and initNode calls used for the outer column.
        CompositeKeyHelper.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, initNode)
        ComposeUtils.update(composer, rowMaterialized, setModifier)
        // The icon lambda is remembered under a fixed key and receives the premium flag.
        val icon = ComposableLambdas.rememberLambda(1931022257, PremiumIconContent(premium, 6), composer)
        androidx.compose.material3.f.f(onDismiss, null, false, null, null, icon, composer, 196608, 30)
        // A weight must be positive or this throws; the literal 1.0 passes.
        if (!(1.0f > 0.0)) {
            InlineChecks.throwIllegalArgument("invalid weight; must be greater than zero")
        }
        val weight = WeightModifier(1.0f, true)
        val textColumnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composer, 0)
        val textKeyHash = composerImpl.compositeKeyHashCode.hashCode()
        val textLocalMap = composerImpl.currentCompositionLocalMap
        val textMaterialized = androidx.compose.ui.b.c(composer, weight)
        // Third node, the text column; the first end(true) after the count text closes it.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        ComposeUtils.update(composer, textColumnPolicy, setMeasurePolicy)
        ComposeUtils.update(composer, textLocalMap, setLocalMap)
        CompositeKeyHelper.setCompositeKeyHash(textKeyHash, composer, setKeyHash, composer, initNode)
        ComposeUtils.update(composer, textMaterialized, setModifier)
        val group = serverInfo
        val title = group.title
        val typography = ThemeTypography.typography
        val titleStyle = typography.titleStyle
        val fontSize = UiValues.sp(16)
        val colors = LocalColors.colorScheme
        androidx.compose.material3.U.b(
            title, null, (composerImpl.consume(colors) as ColorPalette).textColor(), 0L, null, null, null, 0L,
            null, null, fontSize, 0, false, 0, 0, null, titleStyle, composer, 0, 6, 64506
        )
        val label: String
        // Plural only for more than one server, so empty and single-server groups both read
        // singular; each branch has its own group key so switching branches replaces the slot.
        if (group.servers.size > 1) {
            composerImpl.startReplaceGroup(-1303193558)
            label = StringResolver.getString(composer, StringResources.servers)
        } else {
            composerImpl.startReplaceGroup(-1303192281)
            label = StringResolver.getString(composer, StringResources.server)
        }
        composerImpl.end(false)
        // The number shown is serverCount while the plural choice counts the servers list; with
        // serverCount 3 and three servers the text reads "3 servers".
        val countText = StringConcat.concat(group.serverCount, " ", label)
        val countStyle = typography.labelStyle
        androidx.compose.material3.U.b(
            countText, null, (composerImpl.consume(colors) as ColorPalette).textColor(), 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530
        )
        composerImpl.end(true)
        composerImpl.end(true)

        // Progress indicator while connecting, otherwise a plain divider line
        val connecting = VPNStatus.Connecting
        val currentStatus = status
        // Connecting shows the indicator; any other status gets a 4-unit line filled with the
        // divider color, each in its own replace group.
        if (currentStatus == connecting) {
            composerImpl.startReplaceGroup(2000328551)
            NotificationHost.display(null, false, composer, 0, 3)
            composerImpl.end(false)
        } else {
            composerImpl.startReplaceGroup(2000416033)
            BoxLayouts.spacer(
                ComposeUtils.background(
                    Sizes.height(Sizes.fillMaxWidth(modifier, 1.0f), 4),
                    (composerImpl.consume(colors) as ColorPalette).dividerColor(),
                    UiValues.defaultShape
                ),
                composer,
                0
            )
            composerImpl.end(false)
        }

        // Server list
        val listModifier = Paddings.paddingHorizontal(modifier, 16, 0.0f, 2)
        composerImpl.startReplaceGroup(-1224400529)
        // Eight inputs are checked with non-short-circuit or, so each check runs and keeps its
        // slot position on every pass.
        val invalid = composerImpl.changedInstance(servers) or composerImpl.changed(onServerSelected) or
            composerImpl.changedInstance(serverFilter) or composerImpl.changedInstance(currentStatus) or
            composerImpl.changedInstance(group) or composerImpl.changed(onConnect) or
            composerImpl.changed(onRetry) or composerImpl.changedInstance(extras)
        var items = composerImpl.rememberedValue()
        if (invalid || items === RememberSentinel.empty) {
            // The builder captures the list, callbacks, filter state, status, group and extras, so
            // the lazy column sees new items only after this rebuild.
            val content = ServerListItems(
                servers, onServerSelected, serverFilter, currentStatus, group, onConnect, onRetry, extras
            )
            composerImpl.updateRememberedValue(content)
            items = content
        }
        val itemsBuilder = items as Function1<*, *>
        composerImpl.end(false)
        StringResolver.lazyColumn(listModifier, null, null, null, null, null, false, null, itemsBuilder, composer, 6, 510)
        // Closes the outer column opened at the top.
        composerImpl.end(true)
    }
}
