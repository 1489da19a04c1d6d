/*
 * A single event object; toString gives it a readable name in logs.
 */
package alnolia

/**
 * Published when a pending "expired" session action is handled on resume: the subscription has
 * ended.
 */
object SessionExpired : AppEvent() {
    override fun toString(): String = "SessionExpired"
}
