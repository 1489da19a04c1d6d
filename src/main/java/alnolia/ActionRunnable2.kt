/*
 * Provides one Runnable that carries out one of many small deferred UI or callback actions, chosen
 * by the integer kind and applied to target. run casts target to the type that belongs to its
 * kind, so a caller must pair each kind with the matching target or the cast throws
 * ClassCastException. Kind 1 reposts itself with postOnAnimation on every frame until its fling
 * ends, while every other branch does its work once per post. Any kind outside 0 to 18 falls
 * through to the final branch and is handled as a FutureHolder.
 */
package alnolia

import android.os.Messenger
import android.os.SystemClock
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.internal.play_billing.zzjs

import java.util.ArrayList

/**
 * kind is fixed at construction and selects both the branch that run takes and the type target is
 * cast to.
 */
class ActionRunnable2(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val view = target as AndroidComposeView
                // Drops any other pending post of this same runnable first, so the move replay
                // below runs once per post.
                view.removeCallbacks(this)
                val lastMoveEvent = view.R0
                if (lastMoveEvent != null) {
                    val isMouse = lastMoveEvent.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val action = lastMoveEvent.actionMasked
                    // A mouse pointer skips the replay after a hover exit or an up; any other tool
                    // skips it only after an up.
                    val dontProcessMove = if (isMouse) action == MotionEvent.ACTION_HOVER_EXIT || action == MotionEvent.ACTION_UP else action == MotionEvent.ACTION_UP
                    if (!dontProcessMove) {
                        // Hover move and hover enter are replayed as a hover move, and every other
                        // action as a plain move.
                        val eventType = if (action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_ENTER) {
                            MotionEvent.ACTION_HOVER_MOVE
                        } else {
                            MotionEvent.ACTION_MOVE
                        }
                        val view = target as AndroidComposeView
                        view.M(lastMoveEvent, eventType, view.S0, false)
                    }
                }
            }
            1 -> {
                val flingState = target as FlingState
                val view = flingState.view
                val mOverScroller = flingState.scroller
                if (flingState.running) {
                    // On the first frame the scroller's timing is reset: stopTime becomes -1, so
                    // the time test below passes until stopTime is set to a positive value.
                    if (flingState.firstFrame) {
                        flingState.firstFrame = false
                        var time = AnimationUtils.currentAnimationTimeMillis()
                        mOverScroller.startTime = time
                        mOverScroller.stopTime = -1L
                        mOverScroller.lastTime = time
                        mOverScroller.ratio = 0.5f
                    }
                    if (mOverScroller.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= mOverScroller.stopTime + mOverScroller.duration) {
                        if (flingState.canScroll()) {
                            // needsCancel is cleared before the synthetic event is sent, so the
                            // event goes to the view at most once per fling.
                            if (flingState.needsCancel) {
                                flingState.needsCancel = false
                                var uptime = SystemClock.uptimeMillis()
                                val event = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0)
                                view.onTouchEvent(event)
                                event.recycle()
                            }
                            // lastTime of 0 means the timing was never set up, so a delta cannot
                            // be computed and the branch throws.
                            if (mOverScroller.lastTime == 0L) {
                                throw RuntimeException("Cannot compute scroll delta before calling start()")
                            }
                            val time2 = AnimationUtils.currentAnimationTimeMillis()
                            val timeProgress = mOverScroller.interpolate(time2)
                            // The factor is 4t - 4t², which rises from 0 at t = 0 to 1 at t = 0.5
                            // and falls back to 0 at t = 1; for example t = 0.25 gives 0.75.
                            val velocityProgress = timeProgress * 4.0f + (-4.0f) * timeProgress * timeProgress
                            // The pixel delta is elapsed milliseconds times that factor times
                            // scale; for example 16 ms at factor 1.0 and scale 2 gives 32.0, which
                            // truncates to 32 pixels.
                            val delta = (time2 - mOverScroller.lastTime) * velocityProgress * mOverScroller.scale
                            val pixels = delta.toInt()
                            // lastTime is advanced before scrolling, so the next frame measures
                            // only the time since this one.
                            mOverScroller.lastTime = time2
                            flingState.list.scrollListBy(pixels)
                            val weakHashMap = ViewCompatUtil.animatorMap
                            // Reposting on the next animation frame continues the fling; it stops
                            // only when canScroll turns false or the time window ends, and either
                            // case clears running.
                            view.postOnAnimation(this)
                        } else {
                            flingState.running = false
                        }
                    } else {
                        flingState.running = false
                    }
                }
            }
            2 -> {
                val holder = target as ViewTransitionHolder

                // The view transition is ended before the callback is told, so the callback runs
                // with the view already released by its parent.
                holder.parent.endViewTransition(holder.view)
                holder.callback.onComplete()
            }
            3 -> {
                val message = target as ArrayList<*>

                ListHelper.trim(4, message)
            }
            4 -> {
                val dialogFragment = target as androidx.fragment.app.j

                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog)
            }
            5 -> {
                val helper = target as androidx.drawerlayout.widget.a
                val drawerLayout = helper.d
                val currentOffset = helper.b.o
                val edgeGravity = helper.a
                // With edgeGravity 3 the drawer is looked up with 3 and offset is currentOffset
                // minus the drawer width; for example width 300 and currentOffset 40 give -260.
                // With any other value it is looked up with 5 and offset is the layout width minus
                // currentOffset.
                var hasLeftDrawer = edgeGravity == 3
                var offset: Int
                var drawer: View?
                if (hasLeftDrawer) {
                    drawer = drawerLayout.d(3)
                    offset = (if (drawer != null) -drawer.width else 0) + currentOffset
                } else {
                    drawer = drawerLayout.d(5)
                    offset = drawerLayout.width - currentOffset
                }
                // The drawer is moved only when its left edge is short of the target offset in the
                // direction of its edge: below it for gravity 3, above it otherwise.
                if (drawer != null && (hasLeftDrawer && drawer.left < offset || !hasLeftDrawer && drawer.left > offset)) {
                    if (drawerLayout.f(drawer) == 0) {
                        val lp = drawer.layoutParams as DrawerLayout.LayoutParams
                        helper.b.v(drawer, offset, drawer.top)
                        lp.c = true
                        drawerLayout.invalidate()
                        drawer = drawerLayout.d(if (edgeGravity == 3) 5 else 3)
                        if (drawer != null) {
                            drawerLayout.b(drawer, true)
                        }
                        // The synthetic event goes to every child only while A is false, and A is
                        // set true right after, so this happens once until A is reset.
                        if (!drawerLayout.A) {
                            val uptime = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0)
                            for (i in 0 until drawerLayout.childCount) {
                                drawerLayout.getChildAt(i).dispatchTouchEvent(event)
                            }
                            event.recycle()
                            drawerLayout.A = true
                        }
                    }
                }
            }
            6 -> {
                val valueHolderView: ValueHolderView = target as ValueHolderView

                valueHolderView.pressedItem = null
                // pressedItem is cleared first, so the drawable state recomputed here no longer
                // reflects the pressed item.
                valueHolderView.drawableStateChanged()
            }
            7 -> {
                val animationHolder: AnimationHolder = target as AnimationHolder

                val animator = animationHolder.animator
                val state = animationHolder.state
                // State 1 cancels the running animator before the fade-out, state 2 fades out
                // without cancelling, and any other state leaves the animator untouched.
                if (state != 1) {
                    if (state != 2) {
                        return
                    }
                } else {
                    animator.cancel()
                }
                animationHolder.state = 3
                val value = animator.animatedValue
                val currentValue = value as Float
                // The animator restarts from its current value down to 0 over 500 ms; for example
                // a value of 0.7 animates from 0.7 to 0.
                animator.setFloatValues(currentValue, 0.0f)
                animator.setDuration(500)
                animator.start()
            }
            8 -> {
                val fragmentOp = target as androidx.fragment.app.i

                fragmentOp.d()
            }
            9 -> {
                val fragmentTarget = target as androidx.fragment.app.v

                fragmentTarget.x(true)
            }
            10 -> {
                // Dispatch is skipped when PrivacyUtil reports this runnable as suppressed, and
                // any Throwable from it is handed to recordFailure instead of propagating.
                if (!PrivacyUtil.isSuppressed(this)) {
                    try {
                        if (!PrivacyUtil.isSuppressed(this)) {
                            try {
                                EventDispatcher.dispatch(target as KeyInput)
                            } catch (e: Throwable) {
                                PrivacyUtil.recordFailure(this, e)
                            }

                        }
                    } catch (e: Throwable) {
                        PrivacyUtil.recordFailure(this, e)
                    }

                }
            }
            11 -> {
                val pendingValue = target as PendingValue

                val lock = pendingValue.lock

                // The pending value is taken and replaced by NOT_SET under the lock, so each
                // stored value is handed out once; a later run with nothing new stored passes
                // NOT_SET.
                val result = synchronized(lock) {
                    val newValue = pendingValue.pending
                    pendingValue.pending = PendingValue.NOT_SET
                    newValue
                }
                // complete is called after the lock is released, so it never runs while the lock
                // is held.
                pendingValue.complete(result)
            }
            12 -> {
                val entry = target as MessengerRegistry
                val registry = entry.registry
                val clients = registry.clients
                // The key removed from clients is the binder of the connector's Messenger; a
                // context that is not a Messenger makes the cast throw.
                val binder = (entry.connector.context as Messenger).getBinder()

                clients.remove(binder)
            }
            13 -> {
                val viewGroup: ViewGroup = target as ViewGroup
                viewGroup.setNestedScrollingEnabled(true)
            }
            14 -> {
                val staggeredGridLayoutManager: StaggeredGridLayoutManager = target as StaggeredGridLayoutManager
                staggeredGridLayoutManager.d()
            }
            15 -> {
                val toolbar: Toolbar = target as Toolbar
                toolbar.showOverflowMenu()
            }
            16 -> {
                val menuHolder = target as MenuHolder
                val callback = menuHolder.callback
                val menu: Menu = menuHolder.createMenu()
                var menuBuilder = if (menu is MenuBuilder) menu else null
                // Item-change dispatch is paused while the menu is rebuilt, and the finally block
                // resumes it even when a callback throws.
                menuBuilder?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // onPreparePanel runs only when onCreatePanelMenu returns true; a false from
                    // either leaves the menu cleared.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null as View?, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.startDispatchingItemsChanged()
                }
            }
            17 -> {
                val staggeredLayoutHolder: StaggeredLayoutHolder = target as StaggeredLayoutHolder


                staggeredLayoutHolder.resetSpans(0)
            }
            18 -> {
                val viewPager = target as ViewPager

                viewPager.setScrollState(0)
                viewPager.j()
            }
            else -> {
                val futureHolder = target as FutureHolder
                val connector = futureHolder.connector
                // The connector's state is set to 0 before the request is sent with the default
                // code and the timeout reason, and the holder is then completed with that same
                // code.
                connector.setState(0)
                val timeoutReason = zzjs.EXECUTE_ASYNC_TIMEOUT
                val code = RequestCodes.defaultCode

                connector.sendRequest(futureHolder.request, code, timeoutReason)
                futureHolder.complete(code)
            }
        }
    }

    /**
     * Builds the runnable for kind 10, which dispatches the given KeyInput.
     */
    constructor(key: KeyInput) : this(key, 10)
}
