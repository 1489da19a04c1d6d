/*
 * Subclass of org.jsoup.nodes.b that keeps its own Elements list. D_2, clone and i_3 all return
 * super.D_2() cast to CustomElement.
 */
package alnolia;

import org.jsoup.select.Elements;

public final class CustomElement extends org.jsoup.nodes.b {

    public final Elements childList = new Elements();

    public CustomElement(ElementTag tag, ElementAttributes attributes) {
        super(tag,null,attributes);
    }

    @Override
    public final void x(org.jsoup.nodes.f node) {
        // Runs the parent's handling first, then also removes the node from childList.
        super.x(node);
        this.childList.remove(node);
    }

    @Override
    public final org.jsoup.nodes.b D_2() {
        return (CustomElement)super.D_2();
    }

    @Override
    public final Object clone() {
        return (CustomElement)super.D_2();
    }

    @Override
    public final org.jsoup.nodes.f i_3() {
        return (CustomElement)super.D_2();
    }

}
