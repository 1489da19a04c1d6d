package com.melmeza.vpnsdk.storage

private const val CONFIG_FETCH_TIMEOUT_MS = 12_000L
private const val HOST_CHECK_TIMEOUT_MS = 8_000L
