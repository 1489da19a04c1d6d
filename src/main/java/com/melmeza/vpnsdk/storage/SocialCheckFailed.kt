/*
 * Emits false in place of a failed social check, ignoring the exception.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.socialCheckFailed(@Suppress("UNUSED_PARAMETER") cause: Throwable) {
    emit(false)
}
