/*
 * Carries one login attempt's credentials together with device, app and platform details as a
 * single immutable value.
 */
package com.melmeza.vpnsdk.model

/**
 * Every field is required and non-null, and isRooted is the only one that is not a string.
 */
data class LoginRequest(
    val username: String,
    val password: String,
    val udid: String,
    val crc: String,
    val keyword: String,
    val pkgName: String,
    val isRooted: Boolean,
    val countryCode: String,
    val vpnAppVersion: String,
    val buildVersion: String,
    val brand: String,
    val model: String,
    val osName: String,
    val bundle2: String,
    val deviceType: String,
    val appId: String,
    val osVersion: String,
    val osPlatform: String,
    val playerID: String,
    val crct: String
)
