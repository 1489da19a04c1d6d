package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.flow.FlowCollector

import com.melmeza.vpnsdk.util.HostChecker

suspend fun FlowCollector<Boolean>.collectGoogleReachable() {
    emit(HostChecker.checkHost("www.google.com"))
}
