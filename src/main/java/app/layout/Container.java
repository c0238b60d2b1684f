/*
 * A tree of markup nodes in which each container owns an ordered child list and sets each child's
 * parent when the child is added. findLast and findByTypes walk the children from the end. They
 * check a nested container's subtree before the container itself, so the latest, deepest active
 * match wins. process hands an incoming node to that match again and again, deactivating or
 * detaching each target that declines it, until one accepts or none is left. markUnmatched, toText
 * and accept walk the whole subtree in child order.
 */
package app.layout;

import app.crypto.TextWriter;
import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class Container extends MarkupNode implements Iterable
{
    /**
     * Insertion order sets search priority: the last child is the first candidate in every
     * backward search.
     */
    public final ArrayList children;
    
    public Container() {
        this.children = new ArrayList();
    }
    
    // Searches from the end, nested containers first; type 0 matches any active node
    public final MarkupNode findLast(final byte b) {
        // Example: children [A, B] where B is a container holding C. B's subtree is searched
        // first, so C is returned if it is active and matches, then B itself, and only then A.
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final ArrayList children = this.children;
            final MarkupNode node = (MarkupNode)children.get(i);
            Object o;
            if (Container.class.isInstance(node)) {
                o = node;
            }
            else {
                o = null;
            }
            final Container container = (Container)o;
            if (container != null) {
                final MarkupNode lastNode = container.findLast(b);
                if (lastNode != null) {
                    return lastNode;
                }
            }
            // An inactive node is skipped even when its type matches, so deactivating a node hides
            // it from later searches by process.
            if ((node.type() == b || b == 0) && node.active) {
                return node;
            }
        }
        return null;
    }
    
    public final MarkupNode childAt(final int index) {
        return (MarkupNode)this.children.get(index);
    }
    
    /**
     * Appending puts the new node last, so it becomes the first candidate for findLast and
     * findByTypes.
     */
    public final void addChild(final MarkupNode node) {
        XmlSupport.addAndGetIndex(this.children, node);
        node.parent = this;
    }
    
    public final boolean isEmpty() {
        return this.children.size() == 0;
    }
    
    public final MarkupNode findByTypes(final byte... types) {
        for (int i = this.children.size() - 1; i >= 0; --i) {
            final ArrayList children = this.children;
            final MarkupNode node = (MarkupNode)children.get(i);
            Object o;
            if (Container.class.isInstance(node)) {
                o = node;
            }
            else {
                o = null;
            }
            final Container container = (Container)o;
            if (container != null) {
                final MarkupNode byTypes = container.findByTypes(types);
                if (byTypes != null) {
                    return byTypes;
                }
            }
            if (node.hasType(types) && node.active) {
                return node;
            }
        }
        return null;
    }
    
    /**
     * Recurses before testing the node itself and covers every depth; matching nodes keep whatever
     * active flag they already had and are not reactivated.
     */
    public final void markUnmatched(final byte... types) {
        for (final Object element : this.children) {
            final MarkupNode node = (MarkupNode)element;
            Object o;
            if (Container.class.isInstance(node)) {
                o = node;
            }
            else {
                o = null;
            }
            final Container container = (Container)o;
            if (container != null) {
                container.markUnmatched(types);
            }
            if (!node.hasType(types)) {
                node.active = false;
            }
        }
    }
    
    @Override
    public boolean process(final MarkupNode node) {
        // findLast runs again on each pass because the previous target is now inactive or
        // detached, so the next latest active node is tried; when none is left the method returns
        // false.
        for (MarkupNode lastNode = this.findLast((byte) 0); lastNode != null; lastNode = this.findLast((byte) 0)) {
            final boolean handled = lastNode.process(node);
            // closeMode 1 on the target detaches it from its parent after it processes the node,
            // whether or not it handled it.
            if (lastNode.closeMode == 1) {
                final Container parent = lastNode.parent;
                if (parent != null) {
                    parent.children.remove(lastNode);
                    lastNode.parent = null;
                }
            }
            // closeMode 2 on the incoming node ends the search after the first attempt and returns
            // that attempt's result.
            if (node.closeMode == 2) {
                return handled;
            }
            if (handled) {
                return true;
            }
            // A target that declines is deactivated so the next findLast moves past it; a target
            // of type 12 is also detached from its parent.
            lastNode.active = false;
            if (lastNode.type() != 12) {
                continue;
            }
            final Container parent2 = lastNode.parent;
            if (parent2 == null) {
                continue;
            }
            parent2.children.remove(lastNode);
            lastNode.parent = null;
        }
        return false;
    }
    
    @Override
    public String toText() {
        final StringBuilder sb = new StringBuilder();
        final Iterator<MarkupNode> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            TextWriter.append(iterator.next().toText(), sb);
        }
        return sb.toString();
    }
    
    public final Iterator iterator() {
        return this.children.iterator();
    }
    
    @Override
    public void accept(final NodeVisitor visitor) {
        // The visitor sees enter before any child and exit after all of them, which brackets the
        // subtree.
        visitor.enter(this);
        final Iterator<MarkupNode> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            iterator.next().accept(visitor);
        }
        visitor.exit(this);
    }
}
