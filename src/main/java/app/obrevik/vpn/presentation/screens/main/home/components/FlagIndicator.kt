/*
 * Four fixed indicator states, compared by identity and ordered as declared.
 */
package app.obrevik.vpn.presentation.screens.main.home.components

enum class FlagIndicator {
    None, Connecting, Connected, LastConnected
}
