/*
 * Open subclass that passes the layout component and callback adapter straight to
 * ExtensionsLayoutAdapter and adds nothing of its own.
 */
package alnolia

import androidx.window.extensions.layout.WindowLayoutComponent

open class WindowLayoutAdapter(
    component: WindowLayoutComponent,
    adapter: LayoutCallbackAdapter,
) : ExtensionsLayoutAdapter(component, adapter)
