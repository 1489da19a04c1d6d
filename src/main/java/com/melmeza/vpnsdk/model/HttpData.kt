/*
 * Mutable holder for a curl code, curl message and response string.
 */
package com.melmeza.vpnsdk.model

data class HttpData(
    var curlCode : Int,
    var curlMessage : String,
    var response : String)
