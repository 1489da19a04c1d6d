/*
 * Supplies the content of one indexed lazy list item for a country server group. invoke reads
 * items[index] and works out three values: whether that country is expanded in
 * state.expandedCountries, how many servers its matching entry in groups holds, and the size of
 * the whole servers list. It hands these, with status, flags, mode, search text and the callbacks,
 * to ServerListComposables.CountryGroupItem inside a replace group.
 */
package alnolia

import com.melmeza.vpnsdk.model.VPNStatus
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

class ServerRowContent(
    val items: List<CountryServerGroup>,
    val servers: List<*>,
    val state: ServerListUiState,
    val groups: List<CountryServerGroup>,
    val status: VPNStatus,
    val onConnect: Function2<*, *, *>,
    val onSelect: (CountryServerGroup) -> Unit,
    val onItemAction: (CountryServerGroup) -> Unit,
    val onDisconnect: Function2<*, *, *>,
    val flags: Map<*, *>,
    val onDismiss: (CountryServerGroup) -> Unit,
    val mode: Int
) :
    Function4<LazyListScope, Int, Composer, Int, Unit> {
    override fun invoke(LazyColumn: LazyListScope, index: Int, composer: Composer, changed: Int) {
        // When bits 6 of changed are both clear, dirty gets 4 if the composer reports the scope
        // changed and 2 if not; the index check below does the same with 32 and 16.
        var dirty = if ((changed and 6) == 0) {
            (if ((composer as ComposerImpl).changed(LazyColumn)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
        }
        val impl = composer as ComposerImpl
        if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val countryGroup = items.get(index)
            impl.startReplaceGroup(1181238809)
            val serverTotal = servers.size
            val expanded = this.state.expandedCountries.get(countryGroup.countryName) ?: false
            // Uses the first group with the same countryName; if none matches or its servers is
            // null, the count falls back to 1.
            val serverCount =
                groups.find({ group: CountryServerGroup -> group.countryName == countryGroup.countryName })?.servers?.size
                    ?: 1
            val selectedServer = this.state.selectedServer
            impl.startReplaceGroup(-1633490746)
            val onSelect = this.onSelect
            val selectChanged = impl.changed(onSelect) or impl.changedInstance(countryGroup)
            var remembered = impl.rememberedValue()
            // The select lambda is rebuilt only when onSelect or the group instance changed or
            // nothing is stored yet; otherwise CountryGroupItem gets the same lambda object.
            if (selectChanged || remembered === ComposerEmpty.value) {
                remembered = { onSelect(countryGroup) }
                impl.updateRememberedValue(remembered)
            }
            val onToggleExpand = remembered as () -> Unit
            impl.end(false)
            ServerListComposables.CountryGroupItem(
                countryGroup, index, serverTotal, expanded,
                serverCount, status, selectedServer, onConnect,
                onToggleExpand, onItemAction, onDisconnect, this.state.searchText, flags,
                onDismiss, mode, composer, dirty and 0x70
            )
            impl.end(false)
        } else {
            impl.skipToGroupEnd()
        }
    }
}
