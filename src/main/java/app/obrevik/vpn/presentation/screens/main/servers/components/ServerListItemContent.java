/*
 * Renders one row of a server list as item content: invoke gets the item scope, the row index, the
 * composer and change flags, takes the VpnServer at that index from serverItems and draws it
 * through ServerItem, then a divider for every index but the last. The click, country and
 * favourite callbacks are wrapped in remembered objects that are rebuilt only when their inputs
 * change. A block tied to onServerClick is passed to RememberHelper.launchedEffect with the
 * server's ipId. The constructor only captures state and callbacks, and invoke never reassigns
 * them.
 */
package app.obrevik.vpn.presentation.screens.main.servers.components;

import alnolia.AppThemeKt;
import alnolia.CityGroup;
import alnolia.ComposeModifier;
import alnolia.ComposerEmpty;
import alnolia.ComposerEmptyKey;
import alnolia.FavouriteToggle;
import alnolia.ItemIndex;
import alnolia.ListItemScope;
import alnolia.MappingFunction;
import alnolia.ModifierUtils;
import alnolia.RememberHelper;
import alnolia.ServerItemKt;
import alnolia.ServerListUiState;
import alnolia.ThemeColors;
import alnolia.UiComposer;
import alnolia.UiComposerImpl;

import androidx.compose.material3.f;

import com.melmeza.vpnsdk.model.CountryServerGroup;
import com.melmeza.vpnsdk.model.VPNStatus;
import com.melmeza.vpnsdk.model.VpnServer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ServerListItemContent implements Function4 {
   public final List serverItems;
   public final Function1 onServerClick;
   /**
    * Only selectedServer is read from it; when set, it becomes the first argument to ServerItem
    * for this row.
    */
   public final ServerListUiState itemState;
   public final VPNStatus vpnStatus;
   /**
    * Its name, country code and servers are copied into a new CountryServerGroup on each body run.
    */
   public final CityGroup countryGroup;
   public final Function1 onCountryClick;
   public final Function2 onFavouriteChange;
   /**
    * Keyed by a server's ipId; a missing key gives an empty label.
    */
   public final Map ipLabels;
   /**
    * Read only to find the last index, which decides whether the divider is drawn.
    */
   public final List allServers;

   public ServerListItemContent(List serverItems, Function1 onServerClick, ServerListUiState itemState, VPNStatus vpnStatus, CityGroup countryGroup, Function1 onCountryClick, Function2 onFavouriteChange, Map ipLabels, List allServers) {
      this.serverItems = serverItems;
      this.onServerClick = onServerClick;
      this.itemState = itemState;
      this.vpnStatus = vpnStatus;
      this.countryGroup = countryGroup;
      this.onCountryClick = onCountryClick;
      this.onFavouriteChange = onFavouriteChange;
      this.ipLabels = ipLabels;
      this.allServers = allServers;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      ListItemScope itemScope = (ListItemScope)scopeArg;
      int index = ((Number)indexArg).intValue();
      UiComposer composer = (UiComposer)composerArg;
      int changed = ((Number)changedArg).intValue();
      // Compose change flags for the item scope and the index
      int dirty;
      // When the caller sent no state for the scope (bits 2 and 4 both clear), the composer is
      // asked: 4 means changed, 2 unchanged.
      if ((changed & 6) == 0) {
         dirty = (((UiComposerImpl)composer).changed(itemScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // The same check for the index, using bits 32 (changed) and 16 (unchanged); for example,
      // index 3 seen as 3 last time adds 16.
      if ((changed & 48) == 0) {
         dirty |= ((UiComposerImpl)composer).changedInt(index) ? 32 : 16;
      }

      // Skipping is possible only when dirty & 147 equals exactly 146: scope unchanged (2), index
      // unchanged (16), bit 128 set and bit 1 clear. Any other mix makes the body run.
      boolean mayRun = (dirty & 147) != 146;
      UiComposerImpl composerImpl = (UiComposerImpl)composer;
      if (composerImpl.shouldExecute(dirty & 1, mayRun)) {
         VpnServer server = (VpnServer)this.serverItems.get(index);
         // Keeps bits 2 to 64, the scope and index slots, for the flags passed down to ServerItem.
         int indexFlags = dirty & 126;
         composerImpl.startReplaceGroup(-381433306);
         Integer ipId = server.getIpId();
         composerImpl.startReplaceGroup(-1633490746);
         Function1 onServerClick = this.onServerClick;
         // The non-short-circuit | makes both change checks run every time; with || the second
         // would be skipped whenever the first is true.
         boolean effectInvalid = composerImpl.changed(onServerClick) | composerImpl.changedInstance(server);
         Object effect = composerImpl.rememberedValue();
         ComposerEmptyKey empty = ComposerEmpty.EMPTY;
         // The effect block is rebuilt when the click callback or the server instance changed, or
         // when nothing is stored yet; otherwise the stored one is reused.
         if (effectInvalid || effect == empty) {
            effect = new ServerListBottomSheetsKt$ServerListBottomSheets$3$2$1$2$1$1$1$1(onServerClick, server, null);
            composerImpl.updateRememberedValue(effect);
         }

         Function2 effectBlock = (Function2)effect;
         composerImpl.end(false);
         RememberHelper.launchedEffect(composer, ipId, effectBlock);
         boolean favourite;
         // isFavourite is numeric, and only 1 counts as favourite, so 0 or any other value gives
         // false.
         if (server.isFavourite() == 1) {
            favourite = true;
         } else {
            favourite = false;
         }

         VpnServer selectedServer = this.itemState.selectedServer;
         // When the UI state holds a selected server, this row passes that server first and still
         // passes its own server as a later argument.
         VpnServer shownServer = selectedServer == null ? server : selectedServer;

         CityGroup group = this.countryGroup;
         // A new CountryServerGroup is built on each run from the group's fields, outside any
         // remembered value.
         CountryServerGroup countryServerGroup = new CountryServerGroup(group.name, group.countryCode, kotlin.collections.d.Y(group.servers));
         composerImpl.startReplaceGroup(5004770);
         Function1 onCountryClick = this.onCountryClick;
         boolean countryInvalid = composerImpl.changed(onCountryClick);
         Object countryHandler = composerImpl.rememberedValue();
         if (countryInvalid || countryHandler == empty) {
            countryHandler = new MappingFunction(2, onCountryClick);
            composerImpl.updateRememberedValue(countryHandler);
         }

         Function1 onCountrySelected = (Function1)countryHandler;
         composerImpl.end(false);
         composerImpl.startReplaceGroup(-1746271574);
         Function2 onFavouriteChange = this.onFavouriteChange;
         // favourite is part of the key because FavouriteToggle captures its current value when it
         // is constructed.
         boolean favouriteInvalid = composerImpl.changed(onFavouriteChange) | composerImpl.changedBoolean(favourite) | composerImpl.changedInstance(server);
         Object favouriteHandler = composerImpl.rememberedValue();
         if (favouriteInvalid || favouriteHandler == empty) {
            favouriteHandler = new FavouriteToggle(onFavouriteChange, favourite, server, 1);
            composerImpl.updateRememberedValue(favouriteHandler);
         }

         Function0 onFavouriteToggle = (Function0)favouriteHandler;
         composerImpl.end(false);
         String label = (String)this.ipLabels.get(server.getIpId());
         String ipLabel = label;
         if (label == null) {
            ipLabel = "";
         }

         // indexFlags << 6 & 7168 moves the index bits 16, 32 and 64 to 1024, 2048 and 4096. That
         // is the slot of ServerItem's fourth argument, index. The scope bits shift to 128–512,
         // outside the mask.
         ServerItemKt.ServerItem(shownServer, this.vpnStatus, countryServerGroup, index, server, onCountrySelected, favourite, onFavouriteToggle, ipLabel, composer, indexFlags << 6 & 7168);
         composerImpl.startReplaceGroup(1373208360);
         // No divider after the last server
         if (index != ItemIndex.lastIndex(this.allServers)) {
            f.e(ModifierUtils.padding(ComposeModifier.INSTANCE, 6, 0.0F, 2), 0.5F, ((ThemeColors)composerImpl.consume(AppThemeKt.LocalColors)).divider(), composer, 54, 0);
         }

         // Closes the divider group and then the outer row group. Both calls run whether or not
         // the divider was drawn, so the starts and ends stay balanced.
         composerImpl.end(false);
         composerImpl.end(false);
      } else {
         // Nothing relevant changed, so the previous output of this row is kept.
         composerImpl.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
