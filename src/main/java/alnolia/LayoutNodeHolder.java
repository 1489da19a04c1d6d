/*
 * Interface constant, implicitly public static final, holding the value of
 * androidx.compose.ui.node.d.a for shared use.
 */
package alnolia;

public interface LayoutNodeHolder {
    androidx.compose.ui.node.d layoutNode = androidx.compose.ui.node.d.a;
}
