package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * 확인 흐름의 첫 결과를 돌려준다. 흐름이 실패하면 false 가 된다.
 */
internal suspend fun CoroutineScope.checkOrFalse(check: Flow<Boolean>): Boolean =
    check.catch { e -> boundedCheckFailed(e) }.first()
