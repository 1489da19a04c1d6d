/*
 * Pairs a replaceable element with a fixed node. The scope counts as valid exactly when the node's
 * B0().f() returns true.
 */
package alnolia;

public final class NodeWrapper implements ScopeOwner {
    public NodeElement element;
    public final androidx.compose.ui.node.j node;

    public NodeWrapper(NodeElement element, androidx.compose.ui.node.j node) {
        this.element = element;
        this.node = node;
    }

    @Override
    public final boolean isValidScope() {
        return this.node.B0().f();
    }
}
