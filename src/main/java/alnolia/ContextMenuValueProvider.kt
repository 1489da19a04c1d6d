/*
 * Provides context-menu values on demand, chosen by selector: 0 yields the menu data, 1 yields the
 * positioner, and any other selector computes an offset from the source position. Selector 1
 * passes a selector-2 provider as its inner callback, so building the positioner reuses the offset
 * branch below.
 */
package alnolia

import kotlin.jvm.internal.Ref

public class ContextMenuValueProvider(public val menu: androidx.compose.foundation.text.contextmenu.internal.a, public val source: ContextMenuPosition, public val selector: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (selector) {
            0 -> {
                val menu = this.menu
                val f = menu.f
                val callback = DataBuilderLambda(source, 0)
                // The call on the next line does not return the value; it is read from ref after
                // that call completes.
                val ref = Ref.ObjectRef<Any?>()
                menu.e.d("dataBuilder", f, ResultCapturingLambda(0, ref, callback))
                val element = ref.element
                return (element ?: Unit) as ContextMenuData
            }
            1 -> {
                val menu = this.menu
                val g = menu.g
                // A provider for the same menu and source with selector 2, so the else branch
                // supplies the position.
                val provider = ContextMenuValueProvider(menu, source, 2)
                val ref = Ref.ObjectRef<Any?>()
                menu.e.d("positioner", g, ResultCapturingLambda(0, ref, provider))
                val element = ref.element
                return (element ?: Unit) as ContextMenuPositioner
            }
            else -> {
                val coordinates = this.menu.c.invoke() as MenuCoordinates
                // The source is first made relative to the coordinates from c, then shifted by the
                // window offset those coordinates give for 0L.
                return source.relativeTo(coordinates).offsetBy(coordinates.toWindowOffset(0L))
            }
        }
    }
}
