/*
 * Builds the app's root navigation UI: a Scaffold with a top bar, a bottom bar shown only inside
 * the main graph, and a NavHost for the main routes, with two full-screen overlays layered above
 * it. The profile overlay slides in from the left and the server list from the right, and each has
 * its own remembered NavHostController and back handling. Boolean states held in AppNavigation
 * open and close both overlays, and any change of the main back stack or any AppViewModel
 * navigation event closes them. Routes reach the main controller from event hub pushes and from
 * AppViewModel events, where a null route means back. A separate flag makes the view model start
 * an activity for a result, and an expiry event shows a modal sheet whose upgrade action opens the
 * premium route.
 */
package app.obrevik.vpn.presentation.navigation

import android.content.Context
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.obrevik.vpn.presentation.AppViewModel
import app.obrevik.vpn.presentation.ConnectionViewModel
import app.obrevik.vpn.presentation.screens.main.notification.NotificationViewModel
import app.obrevik.vpn.presentation.screens.main.offer.OfferUrlType
import app.obrevik.vpn.presentation.screens.main.profile.viewmodels.DevicesViewModel
import app.obrevik.vpn.presentation.ui.MainActivity
import alnolia.AppTopBar
import alnolia.BottomNavItem
import alnolia.BottomNavigationBar
import alnolia.EventHub
import alnolia.GlobalFlows
import alnolia.GoToOffers
import alnolia.SessionExpired
import alnolia.premiumLoyalRoute
import app.obrevik.vpn.presentation.screens.main.servers.ExpiredUserSheet
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import alnolia.MmkvStore
import alnolia.NotificationViewModelFactory
import alnolia.ScreenLauncher
import alnolia.ViewModelFactory
import alnolia.appNavGraph
import alnolia.profileNavGraph
import alnolia.serverListNavGraph

@Composable
fun AppNavigation(
    startDestination: String,
    viewModel: AppViewModel = viewModel(factory = ViewModelFactory()),
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
) {
    val navController = rememberNavController()
    val context = LocalContext.current

    // Starts false and is set to true by the effect below, so ScreenLauncher appears only after
    // the first composition. Its callback clears the flag, and the Unit-keyed effect does not
    // rerun. Because the flag uses remember rather than saved state, recreating the activity
    // resets it and shows the launcher again.
    val showDialog = remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        showDialog.value = true
    }

    if (showDialog.value) {
        ScreenLauncher {
            showDialog.value = false
        }
    }

    // The same list goes to both AppTopBar and the bottom bar, so both see these five items in
    // this order.
    val appNavigationList = listOf(
        BottomNavItem.FirstTab,
        BottomNavItem.SecondTab,
        BottomNavItem.ThirdTab,
        BottomNavItem.FourthTab,
        BottomNavItem.FifthTab,
    )

    // The factory receives the application context, not the activity, so it does not keep a
    // reference to the activity.
    val notificationViewModel: NotificationViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        factory = NotificationViewModelFactory(LocalContext.current.applicationContext)
    )

    // These four values are collected only while the lifecycle is at least STARTED, and each new
    // value recomposes the top bar that reads it.
    val notificationUiState by notificationViewModel.uiState.collectAsStateWithLifecycle()
    val connectionUiState by connectionViewModel.vpnStatus.collectAsStateWithLifecycle()
    val primaryGlobalState by GlobalFlows.primaryState.collectAsStateWithLifecycle()
    val secondaryGlobalState by GlobalFlows.secondaryState.collectAsStateWithLifecycle()

    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    val currentRoute = currentDestination?.route
    // This is true when the current destination or any graph above it has the route main_graph.
    // With an empty back stack, the left side is null, so the comparison with true yields false
    // and the bottom bar stays hidden.
    val isInEngineRoutes = currentDestination?.hierarchy?.any { it.route == "main_graph" } == true

    // One store is created per composition of AppNavigation and handed to the profile overlay as
    // userDefaults.
    val mmkvStore = remember { MmkvStore() }

    // Configura una velocidad de animación más rápida
    val fastAnimationSpec = tween<IntOffset>(
        durationMillis = 350,
        easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
    )

    // --- Side drawer state ---
    val sideDrawerState = remember { mutableStateOf(false) }
    // The controller is remembered here, outside the AnimatedVisibility, so the profile back stack
    // outlives the overlay being hidden. That is why the effect below resets it.
    val sideNavController = rememberNavController()

    val sideDrawerOpen = sideDrawerState.value

    // Return the profile stack to its start once the drawer is closed
    LaunchedEffect(sideDrawerOpen) {
        // The effect runs on every change of the open flag, including the first composition, but
        // only the closed case acts. Popping non-inclusively removes everything above
        // profile_overview, so the next opening starts at the overview.
        if (!sideDrawerState.value) {
            sideNavController.popBackStack("profile_overview", inclusive = false)
        }
    }

    // --- Snack navigation state ---
    val snackDrawerState = remember { mutableStateOf(false) }
    // Like the profile controller, this one is remembered outside the overlay, and nothing here
    // resets it. The server list therefore reopens on whatever screen it was left at.
    val snackNavController = rememberNavController()

    TrackScreenViews(navController)
    TrackScreenViews(sideNavController)
    TrackScreenViews(snackNavController)

    // Close both overlays whenever the main destination changes
    LaunchedEffect(Unit) {
        // The collection never completes, so this coroutine closes both overlays for every emitted
        // entry until AppNavigation leaves composition.
        navController.currentBackStackEntryFlow.collect {
            sideDrawerState.value = false
            snackDrawerState.value = false
        }
    }

    LaunchedEffect(Unit) {
        // This lets the main controller handle system back presses through the activity's back
        // dispatcher.
        navController.enableOnBackPressed(true)
    }

    // MainActivity.onResume publishes SessionExpired for a subscription found expired.
    val showExpiredSheet = remember { mutableStateOf(false) }

    // One collector handles both event types. Events are received only while this effect is
    // active, and a single event can match at most one branch.
    LaunchedEffect(Unit) {
        // A push opened with a link (MainActivity.handleIntent publishes GoToOffers) shows the
        // offers, with the link opened over them.
        EventHub.eventCollector.collect { event ->
            if (event is GoToOffers) {
                // Uri.encode escapes the link so that its own ? and & characters stay inside the
                // url argument. For example, a link ending in ?a=1&b=2 arrives as one value
                // instead of splitting the route's query.
                navController.navigate("offer_screen?url=${Uri.encode(event.url)}&urlType=${OfferUrlType.CUSTOM_TAB.name}")
            }
            if (event is SessionExpired) showExpiredSheet.value = true
        }
    }

    LaunchedEffect(Unit) {
        // Both overlays are closed before any navigation, so the target is not hidden behind an
        // overlay. A null route is treated as back and goes to handleBackPress instead of
        // navigate.
        viewModel.navigationEvents.collect { route ->
            sideDrawerState.value = false
            snackDrawerState.value = false
            if (route != null) {
                navController.navigate(route)
            } else {
                handleBackPress(navController, context)
            }
        }
    }

    // This uses plain collectAsState, so the flag is read even while the activity is stopped.
    val isLaunchRequested by viewModel.launchRequested.collectAsState()
    // The launcher must be registered during composition, so it is created on every pass
    // regardless of the flag. The activity result returns to the view model together with the
    // current context.
    val activityLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onActivityResult(result, context)
    }

    LaunchedEffect(isLaunchRequested) {
        // Keyed on the flag, this launches only on a change to true. If the flag stays true, no
        // second launch happens until it turns false and back. A null intent from launchIntent
        // launches nothing.
        if (isLaunchRequested) {
            viewModel.launchIntent()?.let { activityLauncher.launch(it) }
        }
    }

    val snackDrawerOpen = snackDrawerState.value

    // Children are stacked in order: the Scaffold, then the profile overlay, then the server list,
    // then the sheet. If both overlays are open, the server list covers the profile.
    Box(modifier = Modifier.fillMaxSize()) {
        // --- Scofold ---

        Scaffold(
            topBar = {
                AppTopBar(
                    currentRoute = currentRoute,
                    navController = navController,
                    notificationViewModel = notificationViewModel,
                    isInMainGraph = isInEngineRoutes,
                    items = appNavigationList,
                    notificationUiState = notificationUiState,
                    onOpenProfile = { sideDrawerState.value = true },
                    connectionUiState = connectionUiState,
                    primaryGlobalState = primaryGlobalState,
                    secondaryGlobalState = secondaryGlobalState,
                )
            },
            bottomBar = {
                if (isInEngineRoutes) {
                    // Font scaling is capped for the bottom bar only; the rest of the UI keeps the
                    // system scale.
                    ProvideLimitedFontScale(navController, appNavigationList)
                }
            },
            containerColor = MaterialTheme.colorScheme.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) {
            innerPadding ->

            BoxWithContent(
                modifier = innerPadding,
                visible = currentRoute != null,
            ) {
                // Forward navigation slides content toward the left and pops slide it toward the
                // right, both with the 350 ms spec.
                NavHost(
                    navController = navController,
                    startDestination = startDestination,
                    enterTransition = {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = fastAnimationSpec
                        )
                    },
                    exitTransition = {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = fastAnimationSpec
                        )
                    },
                    popEnterTransition = {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = fastAnimationSpec
                        )
                    },
                    popExitTransition = {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = fastAnimationSpec
                        )
                    }
                ) {
                    appNavGraph(
                        navController = navController,
                        context = context,
                        currentRoute = currentRoute,
                        connectionViewModel = connectionViewModel,
                        onShowAd = onShowAd,
                        onOpenServerList = { snackDrawerState.value = true },
                        isServerListVisible = snackDrawerOpen,
                        onOpenProfile = { sideDrawerState.value = true },
                    )
                }
            }
        }

        // An offset of -it is the full width to the left, so the profile panel enters from the
        // left edge and leaves the same way. Its content, including its BackHandler, leaves
        // composition once the exit ends.
        AnimatedVisibility(
            visible = sideDrawerOpen,
            modifier = Modifier.fillMaxSize(),
            enter = slideInHorizontally(animationSpec = fastAnimationSpec) { -it },
            exit = slideOutHorizontally(animationSpec = fastAnimationSpec) { -it }
        ) {
            ProfileNavHost(
                profileNavController = sideNavController,
                onClose = { sideDrawerState.value = false },
                userDefaults = mmkvStore,
                navController = navController,
            )
        }

        // A positive full-width offset makes the server list enter from and leave toward the right
        // edge.
        AnimatedVisibility(
            visible = snackDrawerOpen,
            modifier = Modifier.fillMaxSize(),
            enter = slideInHorizontally(animationSpec = fastAnimationSpec) { it },
            exit = slideOutHorizontally(animationSpec = fastAnimationSpec) { it }
        ) {
            ServerListNavHost(
                serverListNavController = snackNavController,
                onClose = { snackDrawerState.value = false },
                connectionViewModel = connectionViewModel,
                onShowAd = onShowAd,
                navController = navController,
            )
        }

        // The sheet state is remembered only while the flag is true, so each showing starts with a
        // fresh state. Both dismiss paths clear the flag.
        if (showExpiredSheet.value) {
            val sheetState = rememberModalBottomSheetState()
            ModalBottomSheet(onDismissRequest = { showExpiredSheet.value = false }, sheetState = sheetState) {
                ExpiredUserSheet(
                    onDismiss = { showExpiredSheet.value = false },
                    onUpgradeToPremium = { tab -> navController.navigate(premiumLoyalRoute(tab)) },
                    coroutineScope = rememberCoroutineScope(),
                    sheetState = sheetState,
                )
            }
        }
    }
}

// Keeps the last padding while hidden so the content does not jump
@Composable
private fun BoxWithContent(
    modifier: PaddingValues,
    visible: Boolean,
    content: @Composable () -> Unit,
) {
    // The parameter is named modifier but holds PaddingValues. The saved copy starts as the first
    // padding received.
    val lastPadding = remember { mutableStateOf(modifier) }
    // Suppose the padding is 56dp at the top while visible, and visible then turns false while the
    // Scaffold reports different padding. The box still uses 56dp, so the content does not shift.
    val effectivePadding = if (visible) modifier else lastPadding.value

    // SideEffect runs only after a composition is applied, so the stored value is updated only by
    // visible passes that actually commit.
    SideEffect {
        if (visible) {
            lastPadding.value = modifier
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(effectivePadding)) {
        content()
    }
}

/**
 * The opt-in is needed for LocalRippleConfiguration.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ProvideLimitedFontScale(navController: NavController, items: List<BottomNavItem>) {
    val density = LocalDensity.current
    val systemFontScale = density.fontScale
    // For example, a system scale of 1.3 becomes 1.15, while 1.0 or 1.15 pass through unchanged.
    // Only the font scale is capped; the pixel density is kept as is.
    val limitedFontScale = if (systemFontScale > 1.15f) 1.15f else systemFontScale
    // Providing null for the ripple configuration turns off ripples for the bar's items.
    CompositionLocalProvider(
        LocalDensity provides Density(
            density.density,
            limitedFontScale
        ),
        LocalRippleConfiguration provides null,
    ) {
        BottomNavigationBar(navController, items)
    }
}

@Composable
fun ProfileNavHost(
    profileNavController: NavHostController,
    onClose: () -> Unit,
    userDefaults: MmkvStore,
    navController: NavController,
) {

    // I-define ang fast animation dito o sa itaas
    val fastAnimationSpec = tween<IntOffset>(
        durationMillis = 350,
        easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
    )

    // No key is given, so this view model is scoped to the store owner that hosts AppNavigation
    // rather than to a profile entry. Every profile destination receiving it shares the same
    // instance.
    val devicesViewModel: DevicesViewModel = viewModel(factory = ViewModelFactory())

    // I-handle ang system back press
    BackHandler(
        enabled = true
    ) {
        // Back pops within the profile stack, and only at its root does it close the overlay. This
        // handler exists only while the overlay's content is composed.
        if (profileNavController.previousBackStackEntry != null) {
            profileNavController.popBackStack()
        } else {
            onClose()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The start destination must match the route that the reset effect in AppNavigation pops
        // back to.
        NavHost(
            navController = profileNavController,
            startDestination = "profile_overview",
            modifier = Modifier.fillMaxSize(),
            // Ang contentAlignment ay mas angkop sa isang Box/Layout. 
            // Sa NavHost, ang mga transition ang mas mahalaga.
            enterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, fastAnimationSpec)
            },
            exitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, fastAnimationSpec)
            },
            popEnterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, fastAnimationSpec)
            },
            popExitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, fastAnimationSpec)
            },
            sizeTransform = { SizeTransform(clip = false) }
        ) {
            profileNavGraph(
                devicesViewModel = devicesViewModel,
                profileNavController = profileNavController,
                onClose = onClose,
                navController = navController,
            )
        }
    }
}


@Composable
fun ServerListNavHost(
    serverListNavController: NavHostController,
    onClose: () -> Unit,
    connectionViewModel: ConnectionViewModel,
    onShowAd: (() -> Unit) -> Unit,
    navController: NavController,
) {

    // I-define ang fast animation dito o sa itaas
    val fastAnimationSpec = tween<IntOffset>(
        durationMillis = 350,
        easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1.0f)
    )


    // I-handle ang system back press
    BackHandler(
        enabled = true
    ) {
        // This follows the same rule as the profile overlay: pop inside the server list stack if
        // an earlier entry exists, otherwise close the overlay.
        if (serverListNavController.previousBackStackEntry != null) {
            serverListNavController.popBackStack()
        } else {
            onClose()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The server list graph starts at server_list_screen. Screens can navigate the main
        // controller directly through navController.
        NavHost(
            navController = serverListNavController,
            startDestination = "server_list_screen",
            modifier = Modifier.fillMaxSize(),
            // Ang contentAlignment ay mas angkop sa isang Box/Layout. 
            // Sa NavHost, ang mga transition ang mas mahalaga.
            enterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, fastAnimationSpec)
            },
            exitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, fastAnimationSpec)
            },
            popEnterTransition = {
                slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, fastAnimationSpec)
            },
            popExitTransition = {
                slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, fastAnimationSpec)
            },
            sizeTransform = { SizeTransform(clip = false) }
        ) {
            serverListNavGraph(
                onClose = onClose,
                serverListNavController = serverListNavController,
                connectionViewModel = connectionViewModel,
                onShowAd = onShowAd,
                navController = navController,
            )
        }
    }

}


@Composable
private fun TrackScreenViews(navController: NavController) {
    // Observe navigation changes
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    val activity = LocalActivity.current
    val currentScreenName = activity?.javaClass?.simpleName ?: "MainActivity"


    // Track changes in navigation
    LaunchedEffect(currentRoute) {
        val screenName = if (currentRoute == null || currentRoute == "main_graph") {
            currentScreenName
        } else {
            "$currentScreenName-$currentRoute"
        }

    }
}

/**
 * In the code shown, this is called only for a null route from AppViewModel's navigation events.
 */
private fun handleBackPress(navController: NavController, context: Context) {
    // With a previous entry present, back pops the stack. Otherwise the app finishes only when the
    // context is a MainActivity. Any other context makes this a no-op.
    if (navController.previousBackStackEntry != null) {
        // Kung may laman ang back stack, bumalik nang normal
        navController.popBackStack()
    } else {
        // Kung walang laman (meaning nasa root screen tayo), isara ang app
        // Kailangan nating i-safe cast ang context sa MainActivity
        (context as? MainActivity)?.finish()
    }
}
