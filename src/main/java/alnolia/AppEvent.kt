package alnolia

/**
 * An event published through EventHub.
 */
abstract class AppEvent

/**
 * An event that asks the UI to show a screen.
 */
abstract class ScreenEvent : AppEvent()
