package alnolia

/**
 * A menu that is opened or closed.
 */
open class MenuModel
