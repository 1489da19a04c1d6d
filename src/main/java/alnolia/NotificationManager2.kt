package alnolia

/**
 * Held by PushNotificationController next to the settings store; nothing in the tree calls a
 * member of it.
 */
class NotificationManager2
