/*
 * Base for tree nodes that keep an ordered child list, a text string joined from string children,
 * and a DocumentState whose modification count rises on each setAt. deepCopy clones the node,
 * gives it its own child list refilled from this node's children, and detaches it from any state.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.Bits;
import app.crypto.XmlSupport;

public abstract class ElementNode
extends AbstractNode {
    public ArrayList children;
    public String text;
    public DocumentState parent;

    public ElementNode(int n, int n2) {
        super(n, n2);
        this.children = new ArrayList();
    }

    @Override
    public final Object cloneNode() {
        try {
            // Object.clone is shallow, so the result still shares this node's children list until
            // deepCopy replaces it.
            return this.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    @Override
    public final int childCount() {
        return this.children.size();
    }

    @Override
    public final AbstractNode deepCopy() {
        ElementNode element = (ElementNode)this.cloneNode();
        // Without a fresh list, the copy and the original would share one ArrayList, and an edit
        // to either would show in both.
        element.children = new ArrayList();
        ArrayList arrayList = this.children;
        int n = arrayList.size();
        int n2 = 0;
        while (n2 < n) {
            Object t = arrayList.get(n2);
            XmlSupport.addAndGetIndex(element.children, t);
            ++n2;
        }
        // The copy starts detached, so its setAt calls do not raise the original document's
        // modification count.
        element.parent = null;
        return element;
    }

    @Override
    public String getText() {
        return this.text;
    }

    /**
     * A non-negative n sets slot n, padding with nulls first. For example, with 2 children and n =
     * 4, slots 2 and 3 become null and slot 4 receives object. A negative n appends instead.
     */
    public final void setAt(int n, Object object) {
        if (n >= 0) {
            while (this.children.size() <= n) {
                XmlSupport.addAndGetIndex(this.children, null);
            }
            this.children.set(n, object);
        } else {
            XmlSupport.addAndGetIndex(this.children, object);
        }
        // Only String objects that are not empty feed text. Other objects and null leave text
        // unchanged.
        String string = String.class.isInstance(object) ? (String)object : null;
        if (!Bits.isNullOrEmpty(string)) {
            this.text = Bits.append(string, TextConstants.separator, this.text);
        }
        // A null parent means the node is detached, and no modification is counted.
        DocumentState documentState = this.parent;
        if (documentState != null) {
            ++documentState.modificationCount;
        }
    }
}
