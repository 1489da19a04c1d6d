package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

/**
 * 도메인 확인 흐름이 예외로 끝나면 그 결과를 false 로 낸다.
 */
internal suspend fun FlowCollector<Boolean>.domainCheckFailed(@Suppress("UNUSED_PARAMETER") cause: Throwable) {
    // Any error in the domain check becomes false instead of ending the collection.
    emit(false)
}
