/*
 * Window style that passes cutout layout mode 3 to window attributes.
 */
package alnolia

import android.view.Window

class FullscreenWindowStyle : WindowStyleBase() {
    override fun applyWindowParams(window: Window) {
        CompatDispatcher.setLayoutInDisplayCutoutMode(window.attributes, 3)
    }
}
