/*
 * Watches core.status until the first Started value, then connects the status client so traffic
 * rates begin to flow.
 */
package com.lornenex.singbox

import androidx.lifecycle.Observer
import com.lornenex.singbox.constant.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartedObserver(private val core: SingBoxCore) : Observer<Status> {

    override fun onChanged(status: Status) {
        when(status) {
            Status.Started -> {
                core.statusClient.connect()
                // reload the system proxy status
                CoroutineScope(Dispatchers.Default).launch {
                }
                // Removing itself inside onChanged makes the observer one-shot, so each later
                // start needs a newly registered observer.
                core.status.removeObserver(this)
            }
            else -> {}
        }
    }
}
