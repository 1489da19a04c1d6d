/*
 * Stores Node entries under single type bits from 1 to 512 and replays them to subclass hooks.
 * dispatch merges the first two entries into one addLast call, then passes the entries for bits
 * 16, 32 and 64 to onTop, onStart and onBottom.
 */
package alnolia;

public abstract class LayoutNode {
    public final NodeRoot root;
    public Node[] slots;

    public abstract void addFirst(Node node);

    public abstract void addLast(Node node);

    public abstract NodeRoot createRoot();

    public LayoutNode(NodeRoot nodeRoot) {
        this.root = nodeRoot;
    }

    public void onStart(Node element) {}

    public void onTop(Node element) {}

    public void onBottom(Node element) {}

    /**
     * Returns at once if setSlot never ran, since slots is created only there.
     */
    public final void dispatch() {
        Node[] current = this.slots;
        if (current != null) {
            Node first = current[0];
            Node second = current[1];
            NodeRoot nodeRoot = this.root;
            // Missing entries fall back to the root's own values
            Node secondOrDefault = second == null ? nodeRoot.profile.getNode(2) : second;
            addLast(Node.combine(first == null ? nodeRoot.profile.getNode(1) : first, secondOrDefault));
            Node topNode = this.slots[NodeTypes.indexOf(16)];
            if (topNode != null) {
                onTop(topNode);
            }
            Node startNode = this.slots[NodeTypes.indexOf(32)];
            if (startNode != null) {
                onStart(startNode);
            }
            Node bottomNode = this.slots[NodeTypes.indexOf(64)];
            if (bottomNode != null) {
                onBottom(bottomNode);
            }
        }
    }

    /**
     * Tries the ten bits from 1 to 512, matching the array size, and ignores higher bits. With
     * mask 48 the element is stored under both indexOf(16) and indexOf(32), so dispatch then calls
     * onTop and onStart with it.
     */
    public void setSlot(int typeMask, Node element) {
        if (this.slots == null) {
            this.slots = new Node[10];
        }
        // Store the element under every type bit set in the mask
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((typeMask & bit) != 0) {
                this.slots[NodeTypes.indexOf(bit)] = element;
            }
        }
    }

    public LayoutNode() {
        this(new NodeRoot((NodeRoot) null));
    }
}
