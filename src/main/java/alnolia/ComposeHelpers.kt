package alnolia

/**
 * Shared helpers; VpnApplication only takes its class lock at start.
 */
object ComposeHelpers
