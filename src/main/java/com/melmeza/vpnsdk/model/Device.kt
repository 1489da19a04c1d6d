/*
 * Mutable device record whose fields all default to empty strings or zero, so it can be built
 * without arguments.
 */
package com.melmeza.vpnsdk.model

data class Device(
    var id: String = "",
    var platform: String = "",
    var brand: String = "",
    var model: String = "",
    var osName: String = "",
    var osVersion: String = "",
    var appVersion: String = "",
    var type: String = "",
    var deviceType: Int = 0
)
