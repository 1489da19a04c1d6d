/*
 * Login failure carrying optional error details and an optional status code.
 */
package app.obrevik.vpn.data.repository

class LoginFailedException(
    message: String,
    val errorDetails: String?,
    val statusCode: Int?,
) : Exception(message)
