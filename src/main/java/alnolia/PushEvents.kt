/*
 * Defines the app events that push-notification opens publish for the screens to react to.
 */
package alnolia

/**
 * Published when a "Refer" push is opened: its title, message and image for the refer screen.
 */
data class ReferEvent(val title: String?, val message: String?, val imageUrl: String?) : AppEvent()

/**
 * Published when a "Notification" push is opened by a signed-in user.
 */
object NotificationEvent : AppEvent() {
    /**
     * The event objects carry no data, so a readable toString is what identifies them in logs.
     */
    override fun toString(): String = "NotificationEvent"
}

/**
 * Published when a "Buy Now" push is opened by a signed-in user.
 */
object BuyNowEvent : AppEvent() {
    override fun toString(): String = "BuyNowEvent"
}
