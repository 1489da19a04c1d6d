package alnolia

/**
 * Handler of a sing-box clash-mode command client.
 */
interface ClashModeHandler : CommandClientHandler
