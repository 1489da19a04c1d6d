/*
 * Renders one row of a server list: invoke takes a row index, looks up that server, wraps it in a
 * CityGroup and hands it to ServerListComposables.CityGroupItem together with handlers that are
 * kept between calls. The constructor captures the list, status, selection, callbacks and state
 * holders in final fields, and every invoke reads from them. After each row except the last, a
 * thin line in the theme's divider color is added, with the last index taken from serverListState.
 */
package alnolia;

import com.melmeza.vpnsdk.model.VPNStatus;
import com.melmeza.vpnsdk.model.VpnServer;

import java.util.List;
import java.util.Map;

import app.obrevik.vpn.presentation.screens.main.home.components.HomeServerSelectHandler;
import app.obrevik.vpn.presentation.screens.main.home.components.ServerSelectHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Called with four arguments (item scope, index, composer and change flags), always returning
 * Unit.INSTANCE.
 */
public final class CityGroupItemsContent implements Function4 {
    /**
     * Indexed directly by the index argument, so the index must lie within this list.
     */
    public final List servers;
    public final VPNStatus vpnStatus;
    public final VpnServer selectedServer;
    public final Yo scope;
    public final androidx.compose.material3.J materialState;
    public final Function1 onServerSelect;
    public final Map serverData;
    public final Function1 onAction;
    public final Function2 onServerChange;
    public final BooleanState booleanState;
    /**
     * Read only to find the last index when deciding whether to add the divider; it is a separate
     * source from servers.
     */
    public final MutableStateHolder serverListState;

    public CityGroupItemsContent(List servers, VPNStatus vpnStatus, VpnServer selectedServer, Yo scope, androidx.compose.material3.J materialState, Function1 onServerSelect, Map serverData, Function1 onAction, Function2 onServerChange, BooleanState booleanState, MutableStateHolder serverListState) {
        this.servers = servers;
        this.vpnStatus = vpnStatus;
        this.selectedServer = selectedServer;
        this.scope = scope;
        this.materialState = materialState;
        this.onServerSelect = onServerSelect;
        this.serverData = serverData;
        this.onAction = onAction;
        this.onServerChange = onServerChange;
        this.booleanState = booleanState;
        this.serverListState = serverListState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        bT items = (bT) scopeArg;
        int index = ((Number) indexArg).intValue();
        Il composer = (Il) composerArg;
        int changed = ((Number) changedArg).intValue();
        pF composerImpl = (pF) composer;
        // Record which parameters changed since the last composition
        if ((changed & 6) == 0) {
            changed |= composerImpl.g(items) ? 4 : 2;
        }
        // Bits 4/2 describe items and bits 32/16 describe index; each pair is filled only when the
        // caller left it empty.
        if ((changed & 48) == 0) {
            changed |= composerImpl.e(index) ? 32 : 16;
        }
        // Mask 147 keeps bits 1, 2, 16 and 128. With an input of 128, the steps above give
        // 128|2|16 = 146, so false is passed; with an input of 0 the result is 18, so true is
        // passed.
        if (composerImpl.R(changed & 1, (changed & 147) != 146)) {
            final VpnServer vpnServer = (VpnServer) this.servers.get(index);
            composerImpl.a0(717833754);
            String serverCity = vpnServer.getServerCity();
            // A missing city becomes an empty string so CityGroup always gets a non-null name.
            if (serverCity == null) {
                serverCity = "";
            }
            final CityGroup cityGroup = new CityGroup(serverCity, vpnServer.getCountryCode(), vpnServer.getCountryName(), ServerMapper.map(vpnServer));
            composerImpl.a0(-1224400529);
            // Non-short-circuit | runs all three checks every time, so none is skipped when an
            // earlier one is true.
            boolean selectChanged = composerImpl.i(this.scope) | composerImpl.g(this.materialState) | composerImpl.g(this.onServerSelect);
            final Yo coroutineScope = this.scope;
            final BooleanState state = this.booleanState;
            final androidx.compose.material3.J sheet = this.materialState;
            final Function1 selectCallback = this.onServerSelect;
            Object rememberedSelect = composerImpl.O();
            ComposerEmptyKey composerEmptyKey = ComposerEmpty.EMPTY;
            if (selectChanged || rememberedSelect == composerEmptyKey) {
                rememberedSelect = new HomeServerSelectHandler(1, coroutineScope, state, sheet, selectCallback);
                composerImpl.l0(rememberedSelect);
            }
            Function1 onSelect = (Function1) rememberedSelect;
            composerImpl.q(false);
            composerImpl.a0(-1224400529);
            // Same three inputs as the single-argument handler, so both handlers are rebuilt under
            // the same conditions.
            boolean ipSelectChanged = composerImpl.i(this.scope) | composerImpl.g(this.materialState) | composerImpl.g(this.onServerSelect);
            Object rememberedIpSelect = composerImpl.O();
            if (ipSelectChanged || rememberedIpSelect == composerEmptyKey) {
                rememberedIpSelect = new ServerSelectHandler(coroutineScope, state, sheet, selectCallback);
                composerImpl.l0(rememberedIpSelect);
            }
            Function2 onIpSelect = (Function2) rememberedIpSelect;
            // No input is compared here, so the stored consumer is replaced only when the value
            // read back equals ComposerEmpty.EMPTY.
            Object rememberedConsumer = ComposerUtils.nextGroupValue(composerImpl, false, 1849434622);
            if (rememberedConsumer == composerEmptyKey) {
                rememberedConsumer = LambdaFunction.UNIT_CONSUMER;
                composerImpl.l0(rememberedConsumer);
            }
            Function1 consumer = (Function1) rememberedConsumer;
            composerImpl.q(false);
            composerImpl.a0(5004770);
            final Function2 serverChange = this.onServerChange;
            boolean changeChanged = composerImpl.g(serverChange);
            Object rememberedChange = composerImpl.O();
            // The wrapper is rebuilt only when onServerChange differs from the one it was built
            // with.
            if (changeChanged || rememberedChange == composerEmptyKey) {
                rememberedChange = new ServerCallback(1, serverChange);
                composerImpl.l0(rememberedChange);
            }
            Function2 onChange = (Function2) rememberedChange;
            composerImpl.q(false);
            ServerListComposables.CityGroupItem(cityGroup, this.vpnStatus, this.selectedServer, onSelect, onIpSelect, consumer, this.serverData, this.onAction, onChange, null, vpnServer.getIpName(), composer, 196608, 512);
            composerImpl.a0(1685767344);
            // Draw a divider below every item except the last one
            if (index != ArrayOps.lastIndex((List) this.serverListState.getValue())) {
                long color = ((ThemeColors) composerImpl.k(AppThemeKt.LocalThemeColors)).dividerColor();
                androidx.compose.material3.f.e(ModifierUtils.padding(ComposeModifier.INSTANCE, 6, 0.0f, 2), (float) 0.5, color, composer, 54, 0);
            }
            composerImpl.q(false);
            // Each a0 call above is paired with a q(false) call; these last two pair with the
            // calls made before the divider check and before reading the server.
            composerImpl.q(false);
        } else {
            // Reached when R returns false; no row content is built on this call.
            composerImpl.U();
        }
        return Unit.INSTANCE;
    }
}
