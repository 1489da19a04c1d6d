package alnolia

/**
 * Handler of a sing-box status command client.
 */
interface StatusHandler : CommandClientHandler
