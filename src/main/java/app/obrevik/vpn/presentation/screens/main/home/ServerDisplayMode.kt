/*
 * Enumerates three server display modes: favorites, recent and default.
 */
package app.obrevik.vpn.presentation.screens.main.home

enum class ServerDisplayMode { FAVORITES, RECENT, DEFAULT }
