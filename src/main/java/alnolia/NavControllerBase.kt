/*
 * Base navigation controller wrapping a NavComposeRouter built from this controller. It finds the
 * hosting Activity, if any, by searching a sequence that starts from the given context.
 * Construction registers two callbacks on the router. Navigation and popping both go through the
 * router.
 */
package alnolia

import android.app.Activity
import android.content.Context

abstract class NavControllerBase(val context: Context) {
    var enabled: Boolean = false

    val navigator = NavComposeRouter(this, NavigatorAction(this, 0))

    val deepLinkHandler = DeepLinkHandler(context, 0)

    /**
     * The first element of the sequence seeded with the context that is an Activity; null if no
     * element is.
     */
    val activity: Activity? = generateSequence(context, ContextLambda(1)).firstOrNull { it is Activity } as Activity?

    val backStackHolder = BackStackHolder(this, 1)

    val restored = true



    /**
     * Property initializers and init blocks run in declaration order, so the navigator already
     * exists when its callbacks are appended here.
     */
    init {
        navigator.callbacks += GraphCallback(navigator.callbacks)
        navigator.callbacks += ActivityCallback(context)
    }

    /**
     * The value is created on first access of graph.value, not during construction.
     */
    val graph = lazy(NavigatorAction(this, 1))

    // First entry below the top of the back stack that is not a graph
    val currentEntry: NavBackStackEntry?
        get() = navigator.backStack.reversed().drop(1).firstOrNull { entry ->
            entry.destination !is NavGraph
        }

    fun addDestination(route: String, builder: NavGraphBuilder.() -> Unit) {
        navigator.navigate(route, NavOptionsFactory.create(builder))
    }

    /**
     * Short-circuit evaluation means an empty back stack returns false before currentDestination()
     * is reached. Its !! throws if that destination is null.
     */
    fun popBackStack(): Boolean {
        return if (navigator.backStack.isNotEmpty() &&
            navigator.popBackStackInternal(navigator.currentDestination()!!.navigator.kind, true, false) &&
            navigator.attemptPop()
        ) true else {
            false
        }
    }

    companion object {
        @JvmStatic
        fun NavControllerBase.navigateTo(route: String) {
            this.navigator.navigate(route, null)
        }
    }
}
