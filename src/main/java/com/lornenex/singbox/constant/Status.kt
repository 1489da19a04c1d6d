/*
 * Read by position: code 0 is Stopped and code 3 is Stopping.
 */
package com.lornenex.singbox.constant

/**
 * State of the sing-box service, in the order of its numeric codes.
 */
enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping,
}
