/*
 * Decides, per touch on an anchor view, whether to start forwarding the gesture to a popup, and
 * while forwarding relays each event to the popup's list view. When not forwarding, ACTION_DOWN
 * posts two delayed runnables. A move that leaves the anchor by more than the touch slop cancels
 * them and lets the subclass decide through shouldForwardTouch. While forwarding, events are
 * translated from anchor coordinates to content-view coordinates until the list stops handling
 * them or the gesture ends. handlingTouch carries this state from one onTouch call to the next.
 */
package alnolia;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupTouchHandler implements View.OnTouchListener, View.OnAttachStateChangeListener {
    /**
     * Captured from pointer index 0 on ACTION_DOWN and passed to the popup list so it tracks the
     * same finger. Detaching resets it to -1.
     */
    public int activePointerId;
    public boolean handlingTouch;
    /**
     * Created on the first ACTION_DOWN with kind 0, reused afterwards, and posted after
     * tapTimeout.
     */
    public DelayedPressRunnable longPressRunnable;
    /**
     * Created on the first ACTION_DOWN with kind 1 and posted after the averaged longPressTimeout.
     */
    public DelayedPressRunnable tapRunnable;
    public final float touchSlop;
    public final int longPressTimeout;
    public final int tapTimeout;

    public final View view;
    /**
     * Scratch buffer shared by both getLocationOnScreen calls, so forwarding an event allocates no
     * array.
     */
    public final int[] location = new int[2];

    public PopupTouchHandler(final View anchorView) {
        this.view = anchorView;
        anchorView.setLongClickable(true);
        anchorView.addOnAttachStateChangeListener(this);
        touchSlop = ViewConfiguration.get(anchorView.getContext()).getScaledTouchSlop();
        int getLongPressTimeout = ViewConfiguration.getLongPressTimeout();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // The mean of the tap and system long-press timeouts, using integer division. For example,
        // 100 ms and 400 ms give 250 ms.
        this.longPressTimeout = (tapTimeout + getLongPressTimeout) / 2;
    }

    /**
     * A runnable that is still null has never been created, so it is skipped.
     */
    public final void cancelPendingCallbacks() {
        DelayedPressRunnable delayedPressRunnable = this.tapRunnable;
        final View anchor = this.view;
        if (delayedPressRunnable != null) {
            anchor.removeCallbacks(delayedPressRunnable);
        }
        DelayedPressRunnable runnable = this.longPressRunnable;
        if (runnable != null) {
            anchor.removeCallbacks(runnable);
        }
    }

    /**
     * Returns true on both paths, so the negation in onTouch always yields false.
     */
    public boolean dismissPopup() {
        PopupWindow2 popup = getPopup();

        boolean isShowing = popup != null && popup.isShowing();
        if (!isShowing) {
            return true;
        }
        popup.dismiss();
        return true;
    }

    public abstract PopupWindow2 getPopup();

    public abstract boolean shouldForwardTouch();

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Detaching ends forwarding. Only the runnable held in longPressRunnable is removed here.
        this.handlingTouch = false;
        this.activePointerId = -1;
        DelayedPressRunnable runnable = this.longPressRunnable;
        if (runnable != null) {
            this.view.removeCallbacks(runnable);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The previous state is kept and ORed into the return value, so the event that ends
        // forwarding is still consumed.
        final boolean handlingTouch = this.handlingTouch;
        final View anchor = this.view;
        boolean dismissPopup;
        if (handlingTouch) {
            final PopupWindow2 popup = this.getPopup();
            boolean handleTouch = false;
            if (popup != null && popup.isShowing()) {
                final PopupListView contentView = popup.getContentView();
                if (contentView != null && contentView.isShown()) {
                    // Uses a history-free copy so the original event is untouched. The copy is
                    // shifted by the anchor's screen position and back by the content view's:
                    // anchor at (10, 200), content at (0, 300) and touch (5, 5) give (15, -95).
                    final MotionEvent event = MotionEvent.obtainNoHistory(motionEvent);
                    anchor.getLocationOnScreen(this.location);
                    event.offsetLocation(this.location[0], this.location[1]);
                    contentView.getLocationOnScreen(this.location);
                    event.offsetLocation(-this.location[0], -this.location[1]);
                    handleTouch = contentView.handleTouch(event, this.activePointerId);
                    event.recycle();
                    final int actionMasked = motionEvent.getActionMasked();
                    // Forwarding continues only if the list handled the event and it is neither
                    // ACTION_UP (1) nor ACTION_CANCEL (3).
                    if (handleTouch && actionMasked != 1 && actionMasked != 3) {
                        return true;

                    }
                }
            }
            dismissPopup = !this.dismissPopup();
        } else {

            // A disabled anchor never starts forwarding.
            if (anchor.isEnabled()) {
                final int actionMasked = motionEvent.getActionMasked();
                // Masked actions are 0 for ACTION_DOWN, 1 for ACTION_UP, 2 for ACTION_MOVE and 3
                // for ACTION_CANCEL. Any other action leaves forwarding off.
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked != 2) {
                            if (actionMasked != 3) {
                                dismissPopup = false;
                            } else {
                                this.cancelPendingCallbacks();
                                dismissPopup = false;
                            }
                        } else {
                            final int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                            // A negative index means the tracked pointer is absent from this
                            // event, so the move is ignored.
                            if (pointerIndex >= 0) {
                                final float x = motionEvent.getX(pointerIndex);
                                final float y = motionEvent.getY(pointerIndex);
                                final float touchSlop = this.touchSlop;
                                final float n = -touchSlop;
                                // The bounds check uses view-local coordinates widened by the slop
                                // on every side. With width 100 and slop 8, x from -8 up to, but
                                // not including, 108 stays inside.
                                if (x >= n && y >= n && x < anchor.getRight() - anchor.getLeft() + touchSlop && y < anchor.getBottom() - anchor.getTop() + touchSlop) {
                                    dismissPopup = false;
                                } else {
                                    this.cancelPendingCallbacks();
                                    // Stops ancestors from intercepting the rest of the gesture
                                    // once the finger has left the anchor.
                                    anchor.getParent().requestDisallowInterceptTouchEvent(true);
                                    dismissPopup = this.shouldForwardTouch();
                                }
                            } else {
                                dismissPopup = false;
                            }
                        }
                    } else {
                        this.cancelPendingCallbacks();
                        dismissPopup = false;
                    }
                } else {
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.longPressRunnable == null) {
                        this.longPressRunnable = new DelayedPressRunnable(this, 0);
                    }
                    anchor.postDelayed(this.longPressRunnable, this.tapTimeout);
                    if (this.tapRunnable == null) {
                        this.tapRunnable = new DelayedPressRunnable(this, 1);
                    }
                    anchor.postDelayed(this.tapRunnable, this.longPressTimeout);
                    dismissPopup = false;
                }
            } else {
                dismissPopup = false;
            }
            if (dismissPopup) {
                // Cancel the anchor's own gesture once touches are forwarded.
                final long uptimeMillis = SystemClock.uptimeMillis();
                final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                anchor.onTouchEvent(obtain);
                obtain.recycle();
            }

        }
        // Stored for the next event; true only when forwarding has just started.
        this.handlingTouch = dismissPopup;
        return dismissPopup || handlingTouch;
    }
}
