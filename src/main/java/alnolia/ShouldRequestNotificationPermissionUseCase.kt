package alnolia

/**
 * What AppViewModel reads to decide whether to ask for the notification permission: the settings
 * store (its "notification_permission_requested" flag) and the permission checker.
 */
class ShouldRequestNotificationPermissionUseCase(
    val userPrefs: MmkvStore2,
    val permissions: NotificationPermissionChecker,
)
