package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * 확인 흐름이 예외로 끝나면 그 결과를 false 로 낸다.
 */
internal suspend fun FlowCollector<Boolean>.boundedCheckFailed(@Suppress("UNUSED_PARAMETER") cause: Throwable) {
    // The cause is ignored, so any failure reads as a negative check rather than reaching the
    // collector.
    emit(false)
}
