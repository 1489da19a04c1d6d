/*
 * Two snackbar styles, one for success and one for error.
 */
package app.obrevik.vpn.presentation.screens.auth

enum class SnackbarType { SUCCESS, ERROR }
