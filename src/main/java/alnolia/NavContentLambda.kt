/*
 * One function object serves two content blocks, and variant decides which one runs. Each
 * secondary constructor fixes the variant and packs its arguments into the generic slots; invoke
 * then casts them back in the same order. Variant 0 receives a navigation builder and registers
 * nested graphs and composable routes. Variant 1 receives a lazy list scope and adds one item per
 * server. The callback always goes into its own field. Because slot order differs from parameter
 * order, any change to a constructor must be mirrored in the casts in invoke.
 */
package alnolia

import android.content.Context
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.servers.components.ServerListItemContent
import com.melmeza.vpnsdk.model.VPNStatus

// Shared lambda body: variant 0 builds the NavHost graph, variant 1 fills the server LazyColumn.
class NavContentLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val callback: Function1<*, *>,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?
) : (Any?) -> Any? {

    constructor(
        navHostState: NavHostState,
        context: Context,
        contentPadding: ContentPadding,
        text: String,
        connectionViewModel: ConnectionViewModel,
        callback: Function1<*, *>,
        firstFlag: BooleanState,
        secondFlag: BooleanState
    ) : this(0, navHostState, context, contentPadding, text, connectionViewModel, callback, firstFlag, secondFlag)

    /**
     * callback is the second parameter here, but it still goes to the dedicated callback field;
     * servers through selection fill first to seventh in order.
     */
    constructor(
        servers: List<*>,
        callback: Function1<*, *>,
        serverListState: ServerListState,
        status: VPNStatus,
        cityGroup: CityGroup,
        onSelect: Function1<*, *>,
        onAction: Function2<*, *, *>,
        selection: Map<*, *>
    ) : this(1, servers, serverListState, status, cityGroup, onSelect, callback, onAction, selection)

    /**
     * Any variant other than 0 takes the list path. The receiver must match the variant, or the
     * cast throws ClassCastException.
     */
    override fun invoke(receiver: Any?): Any? {
        return when (variant) {
            0 -> {
                val navHostState = first as NavHostState
                val context = second as Context
                val contentPadding = third as ContentPadding
                val text = fourth as String
                val connectionViewModel = fifth as ConnectionViewModel
                val firstFlag = sixth as BooleanState
                val secondFlag = seventh as BooleanState
                val navHostBuilder = receiver as NavHostBuilder
                // Each nestedGraph call registers a named graph with a screen route and a builder
                // lambda that shares navHostState. Only the auth and paywall builders also get
                // context.
                ScreenLauncher.nestedGraph(navHostBuilder, "privacy_policy_screen", "onboarding_flow", NavigationLambda(navHostState, 4))
                ScreenLauncher.nestedGraph(navHostBuilder, "login_screen", "auth_graph", NavGraphBuilder2(navHostState, context, 1))
                val routeDefaults = RouteDefaults.DEFAULT
                ScreenLauncher.nestedGraph(navHostBuilder, "home_screen", "main_graph", NavGraphLambda(contentPadding, text, connectionViewModel, callback, navHostState, firstFlag, secondFlag, 0))
                // These url and urlType arguments match the {url} and {urlType} placeholders in
                // the notification route pattern. The check_mail_screen route declares email the
                // same way for its path placeholder.
                val list = ListBuilders.listOfAll(ServerMapper.argument("url", NavActionLambda(19)), ServerMapper.argument("urlType", NavActionLambda(20)))
                ScreenLauncher.composableRoute(navHostBuilder, "notification_screen?url={url}&urlType={urlType}", list, androidx.compose.runtime.internal.a(-1926510408, ComposableRouteLambda(navHostState, 7), true), 252)
                ScreenLauncher.nestedGraph(navHostBuilder, "paywall_screen_fullview", "paywall_graph", NavGraphBuilder2(navHostState, context, 0))
                ScreenLauncher.composableRoute(navHostBuilder, "faq_screen", null, androidx.compose.runtime.internal.a(1575942433, ComposableRouteLambda(navHostState, 9), true), 254)
                ScreenLauncher.composableRoute(navHostBuilder, "contact_support_screen", null, androidx.compose.runtime.internal.a(-68006336, ComposableRouteLambda(navHostState, 10), true), 254)
                // Apart from the main graph, only the speed test route receives the connection
                // view model.
                ScreenLauncher.composableRoute(navHostBuilder, "speed_test_screen", null, androidx.compose.runtime.internal.a(-1711955105, NavHostContent(0, navHostState, connectionViewModel), true), 254)
                ScreenLauncher.composableRoute(navHostBuilder, "app_control_screen", null, androidx.compose.runtime.internal.a(939063422, ComposableRouteLambda(navHostState, 2), true), 254)
                ScreenLauncher.composableRoute(navHostBuilder, "dark_web_monitor_screen", null, androidx.compose.runtime.internal.a(-704885347, ComposableRouteLambda(navHostState, 3), true), 254)
                ScreenLauncher.composableRoute(navHostBuilder, "check_mail_screen/{email}", ListSingletons.listOfOne(ServerMapper.argument("email", NavActionLambda(9))), androidx.compose.runtime.internal.a(1946133180, ComposableRouteLambda(navHostState, 4), true), 252)
                Unit
            }
            else -> {
                val list = first as List<*>
                val serverListState = second as ServerListState
                val status = third as VPNStatus
                val cityGroup = fourth as CityGroup
                val onSelect = fifth as Function1<*, *>
                val onAction = sixth as Function2<*, *, *>
                val selection = seventh as Map<*, *>
                val lazyRow = receiver as LazyRowScope
                // The item count is list.size, so 12 servers give 12 items. Each item is keyed by
                // ListItemLambda over the same list and drawn by ServerListItemContent, which gets
                // every slot plus the list a second time.
                val n = list.size
                val keyLambda = ListItemLambda(list, 13)
                val content = ServerListItemContent(list, callback, serverListState, status, cityGroup, onSelect, onAction, selection, list)
                lazyRow.addItems(n, null, keyLambda, androidx.compose.runtime.internal.a(2039820996, content, true))
                Unit
            }
        }
    }
}
