/*
 * Passes a NodeVisitor to each child node in list order, so the node acts as a composite in a
 * visitor traversal.
 */
package app.crypto;

import java.util.ArrayList;

public final class CompositeNode extends NodeElement {

    @Override
    public final void accept(NodeVisitor visitor) {
        ArrayList list = this.children;
        // Size is read once, so children appended during a visit are not visited.
        int size = list.size();
        int i = 0;
        while (i < size) {
            NodeElement node = (NodeElement) list.get(i);
            i++;
            node.accept(visitor);
        }
    }

    public ArrayList children;
}
