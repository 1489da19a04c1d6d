/*
 * Replaces a failed flow's output with the string "404", ignoring the exception.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<String>.countriesFirebaseFallback(@Suppress("UNUSED_PARAMETER") cause: Throwable) {
    emit("404")
}
