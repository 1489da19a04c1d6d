/*
 * Forwards lifecycle events from a host to one target object, with `kind` choosing the reaction.
 * Depending on kind, it reloads favorites or refreshes servers on resume, resumes and pauses an ad
 * view, or tracks started and stopped. It can also pause a speed test, or push each event's target
 * state into a navigation router and its back-stack entries. Events a kind does not handle are
 * ignored.
 */
package alnolia

import androidx.lifecycle.Lifecycle
import app.obrevik.vpn.presentation.screens.main.favorite.FavoriteScreenState
import app.obrevik.vpn.presentation.screens.main.servers.viewmodels.ServerViewModel
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestViewModel
import com.google.android.gms.ads.AdView

/**
 * `target` must have the type its kind expects, otherwise the cast in onStateChanged throws.
 */
class LifecycleEventHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val screen = target as FavoriteScreenState
                if (event == Lifecycle.Event.ON_RESUME) {
                    screen.favorites.update(screen.source.load())
                }
            }
            1 -> {
                val view = target as AdView
                when (event) {
                    Lifecycle.Event.ON_RESUME -> view.resume()
                    Lifecycle.Event.ON_PAUSE -> view.pause()
                    else -> {}
                }
            }
            2 -> {
                val router = target as NavComposeRouter
                // The host state is stored on every event, but back-stack entries are updated only
                // when the router has a lifecycle owner.
                router.hostLifecycleState = event.targetState
                if (router.lifecycleOwner != null) {
                    for (entry in kotlin.collections.d.Y(router.backStack)) {
                        val args = entry.arguments
                        // Each entry gets both its host state and its max state set to the event's
                        // target state before updateState runs.
                        args.entry.hostState = event.targetState
                        args.maxState = event.targetState
                        args.updateState()
                    }
                }
            }
            3 -> {
                val environment = target as StartStopTracker
                when (event) {
                    Lifecycle.Event.ON_START -> environment.isStarted = true
                    Lifecycle.Event.ON_STOP -> environment.isStarted = false
                    else -> {}
                }
            }
            4 -> {
                val viewModel = target as ServerViewModel
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.refresh()
                }
            }
            else -> {
                val viewModel = target as SpeedTestViewModel
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> viewModel.pause()
                    else -> {}
                }
            }
        }
    }
}
