/*
 * A two-method callback interface; implementers receive the MenuModel involved in each event.
 */
package alnolia

/**
 * Told when a menu closes or a sub-menu opens.
 */
interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuModel): Boolean
}
