/*
 * Holds a referral lookup outcome: an error message or a referral code.
 */
package com.melmeza.vpnsdk.model

sealed class ReferInfoResult {
    class Error(val message: String) : ReferInfoResult()

    class Success(val referralCode: String) : ReferInfoResult()
}
