/*
 * A request is valid only when username and password are both non-empty; spaces alone count as
 * content.
 */
package com.melmeza.vpnsdk.util

import com.melmeza.vpnsdk.model.LoginRequest

object DataValidator {

    fun validateLoginParams(request: LoginRequest): Boolean {
        return request.username.isNotEmpty() && request.password.isNotEmpty()
    }
}
