package com.melmeza.vpnsdk.storage

import alnolia.hC

import com.melmeza.vpnsdk.util.HostChecker

suspend fun hC<Boolean>.collectHostEligible(host: String) {
    emit(HostChecker.isServerReachable(host))
}
