/*
 * Carries a password change request, including whether other devices get logged out.
 */
package app.obrevik.vpn.domain.model

data class ChangePasswordParams(
    val currentPassword: String,
    val newPassword: String,
    val logoutOtherDevices: Boolean,
)
