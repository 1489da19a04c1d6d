package com.melmeza.vpnsdk.storage

import alnolia.hC

import com.melmeza.vpnsdk.util.HostChecker

suspend fun hC<Boolean>.collectGoogleReachable() {
    emit(HostChecker.checkHost("www.google.com"))
}
