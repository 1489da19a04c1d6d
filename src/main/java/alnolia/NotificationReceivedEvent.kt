/*
 * Event passed to notification handlers; handlers call preventDefault to record that default
 * handling is suppressed and whether the notification should be discarded.
 */
package alnolia

import android.content.Context
import com.onesignal.debug.internal.logging.Logging

class NotificationReceivedEvent(
    override val context: Context,
    override val notification: ReceivedNotification,
) : NotificationHost2 {

    var isPreventDefault = false

    var discard = false

    /**
     * Because discard is false here, this form never wakes the display waiter.
     */
    override fun preventDefault() = preventDefault(false)

    override fun preventDefault(discard: Boolean) {
        Logging.debug("NotificationReceivedEvent.preventDefault($discard)")
        // A repeated call that asks to discard releases the display waiter with false
        if (isPreventDefault && discard) {
            notification.displayWaiter.wake(false)
        }

        isPreventDefault = true
        this.discard = discard
    }
}
