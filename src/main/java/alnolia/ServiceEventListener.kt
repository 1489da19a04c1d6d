/*
 * Callbacks a sing-box service client implements: status changes, alerts with an optional message,
 * single log lines, and a full replacement of the log list.
 */
package alnolia

import com.lornenex.singbox.constant.Alert
import com.lornenex.singbox.constant.Status

/**
 * Events of the bound sing-box service.
 */
interface ServiceEventListener {
    fun onServiceStatusChanged(status: Status)

    fun onServiceAlert(type: Alert, message: String?)

    fun onServiceWriteLog(message: String?)

    fun onServiceResetLogs(messages: MutableList<String>)
}
