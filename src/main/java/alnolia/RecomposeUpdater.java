/*
 * Holds every argument of one ModifierUtils.serverListContent call so the call can be replayed as
 * a two-argument function. invoke takes a ComposerHandle as its first argument, recomputes the two
 * changed-flag words through AppContext.updateChangedFlags, and calls serverListContent with the
 * stored values in their original order plus that composer. The fields are final, so every replay
 * passes the same captured references.
 */
package alnolia;

import com.melmeza.vpnsdk.model.VPNStatus;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecomposeUpdater implements Function2 {
   public final ServerListUiState uiState;
   /**
    * Lists and the map below are held by reference, not copied, so changes made to them after
    * construction show up in later replays.
    */
   public final List servers;
   public final List filteredServers;
   public final List recentServers;
   public final List favoriteServers;
   public final androidx.compose.foundation.lazy.c listState;
   /**
    * Event callbacks passed through unchanged to serverListContent.
    */
   public final Function0 onClose;
   public final Function2 onItemClick;
   public final Function1 onQueryChange;
   public final Function2 onFavoriteClick;
   public final Function1 onTabSelected;
   public final Function0 onRefresh;
   public final Function1 onExpand;
   public final Function0 onDismiss;
   public final Function1 onLocationSelected;
   public final VPNStatus vpnStatus;
   public final Map serverStats;
   public final Function1 onConnect;
   public final int index;
   /**
    * changed and changed1 are reprocessed on every invoke; the stored values themselves never
    * change.
    */
   public final int changed;
   public final int changed1;
   /**
    * Passed to serverListContent exactly as stored.
    */
   public final int defaults;

   public RecomposeUpdater(ServerListUiState uiState, List servers, List filteredServers, List recentServers, List favoriteServers, androidx.compose.foundation.lazy.c listState,
                           Function0 onClose, Function2 onItemClick,
                           Function1 onQueryChange, Function2 onFavoriteClick,
                           Function1 onTabSelected, Function0 onRefresh, Function1 onExpand,
                           Function0 onDismiss, Function1 onLocationSelected,
                           VPNStatus vpnStatus, Map serverStats, Function1 onConnect, int index, int changed, int changed1, int defaults) {
      this.uiState = uiState;
      this.servers = servers;
      this.filteredServers = filteredServers;
      this.recentServers = recentServers;
      this.favoriteServers = favoriteServers;
      this.listState = listState;
      this.onClose = onClose;
      this.onItemClick = onItemClick;
      this.onQueryChange = onQueryChange;
      this.onFavoriteClick = onFavoriteClick;
      this.onTabSelected = onTabSelected;
      this.onRefresh = onRefresh;
      this.onExpand = onExpand;
      this.onDismiss = onDismiss;
      this.onLocationSelected = onLocationSelected;
      this.vpnStatus = vpnStatus;
      this.serverStats = serverStats;
      this.onConnect = onConnect;
      this.index = index;
      this.changed = changed;
      this.changed1 = changed1;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The second argument is not read; only the composer is forwarded.
      ComposerHandle composer = (ComposerHandle) composerArg;

      // Bit 0 is set in the first word before processing, e.g. a stored 0x6 goes in as 0x7;
      // changed1 goes in as stored.
      final int updatedChanged = AppContext.updateChangedFlags(this.changed | 1);
      final int updatedChanged1 = AppContext.updateChangedFlags(this.changed1);
      ModifierUtils.serverListContent(
            this.uiState,
            this.servers,
            this.filteredServers,
            this.recentServers,
            this.favoriteServers,
            this.listState,
            this.onClose,
            this.onItemClick,
            this.onQueryChange,
            this.onFavoriteClick,
            this.onTabSelected,
            this.onRefresh,
            this.onExpand,
            this.onDismiss,
            this.onLocationSelected,
            this.vpnStatus,
            this.serverStats,
            this.onConnect,
            this.index,
            composer,
            updatedChanged,
            updatedChanged1,
            this.defaults);
      // Returns Unit since the call is made only for its effect.
      return Unit.INSTANCE;
   }
}
