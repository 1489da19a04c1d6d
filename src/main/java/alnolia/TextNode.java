/*
 * A text leaf node that copies itself as a TextNode, reports its node name as "#text" and writes
 * its escaped value during serialization. It indents first when pretty printing calls for it, and
 * it writes nothing when closing.
 */
package alnolia;

import java.io.IOException;

public class TextNode extends LeafNodeBase {
    public TextNode(String text) {
        this.value = text;
    }

    /**
     * An empty builder gives false. "ab " gives true, while "ab" gives false.
     */
    public static boolean endsWithSpace(StringBuilder stringBuilder) {
        return stringBuilder.length() != 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ' ';
    }

    /**
     * Casts the copy from the parent class, so clone and i_3 both return a TextNode.
     */
    public TextNode copyNode() {
        return (TextNode) super.i_3();
    }

    @Override
    public Object clone() {
        return copyNode();
    }

    @Override
    public org.jsoup.nodes.f i_3() {
        return copyNode();
    }

    @Override
    public String q() {
        return "#text";
    }

    @Override
    public void s(Appendable appendable, int depth, org.jsoup.nodes.a settings) throws IOException {
        boolean prettyPrint = settings.e;
        // Indenting is only considered when pretty printing is on and b_2 is 0. It then also needs
        // a parent of type b whose d.d flag is set, and text that is not blank.
        if (prettyPrint && this.b_2 == 0) {
            org.jsoup.nodes.f parent = this.a;
            if (parent instanceof org.jsoup.nodes.b && ((org.jsoup.nodes.b) parent).d.d && !StringHelper.isBlank(valueText())) {
                org.jsoup.nodes.f.o(appendable, depth, settings);
            }
        }
        // Whitespace is collapsed only when pretty printing and b.I reports false for the parent.
        boolean collapseWhitespace = prettyPrint && !org.jsoup.nodes.b.I(this.a);
        boolean inElementLike = prettyPrint && (this.a instanceof ElementLike);
        org.jsoup.nodes.d.b(appendable, valueText(), settings, false, collapseWhitespace, inElementLike);
    }

    @Override
    public void t(Appendable appendable, int depth, org.jsoup.nodes.a settings) {
    }

    @Override
    public final String toString() {
        return r();
    }
}
