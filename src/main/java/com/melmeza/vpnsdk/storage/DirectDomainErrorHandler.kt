/*
 * Emits the fixed string "404" whatever the error; the throwable is ignored.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

class DirectDomainErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<String>, ex: Throwable) {
        collector.emit("404")
    }
}
