/*
 * Waits for a SplashScreenView to be added, computes system window insets on its root view with
 * empty insets and a rectangle spanning the whole Int range, then clears the hierarchy listener of
 * the activity's decor view.
 */
package alnolia

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView
import app.obrevik.vpn.presentation.ui.MainActivity

class SplashHierarchyListener(
    parent: SplashHost,
    private val activity: MainActivity,
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parentView: View, child: View) {
        // Other child views return early, so the decor view's listener stays in place until a
        // splash view arrives.
        if (child !is SplashScreenView) return

        // recompute the system insets of the splash view's root with empty insets
        val emptyInsets = WindowInsets.Builder().build()
        val rect = Rect(
            Int.MIN_VALUE,
            Int.MIN_VALUE,
            Int.MAX_VALUE,
            Int.MAX_VALUE,
        )
        if (emptyInsets === child.rootView.computeSystemWindowInsets(emptyInsets, rect)) {
            rect.isEmpty
        }

        // clear the listener
        val content = activity.window.decorView as ViewGroup
        content.setOnHierarchyChangeListener(null)
    }

    /**
     * Removals need no handling.
     */
    override fun onChildViewRemoved(parent: View, child: View) {}
}
