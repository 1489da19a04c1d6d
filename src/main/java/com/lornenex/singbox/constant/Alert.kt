/*
 * Read by position: code 0 is RequestVPNPermission and code 5 is StartService, so the order
 * matters.
 */
package com.lornenex.singbox.constant

/**
 * Alerts the sing-box service raises, in the order of their numeric codes.
 */
enum class Alert {
    RequestVPNPermission,
    RequestNotificationPermission,
    EmptyConfiguration,
    StartCommandServer,
    CreateService,
    StartService,
}
