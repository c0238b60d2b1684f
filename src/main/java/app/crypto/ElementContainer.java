/*
 * Base for shapes that own an ordered list of child shapes. It adds children while setting their
 * parent link, removes or clears them, forwards a Layout to each child, and copies itself with or
 * without copies of its children.
 */
package app.crypto;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ElementContainer extends Shape {

    @Override
    public Object shallowCopy() {
        // Any CloneNotSupportedException surfaces as an IllegalStateException, so callers need not
        // handle a checked exception.
        try {
            return clone();
        } catch (CloneNotSupportedException err) {
            throw new IllegalStateException(err);
        }
    }

    @Override
    public Shape copy() {
        return deepCopy(true);
    }


    @Override
    public void accept(Layout layout) {
        ArrayList localList = this.children;
        // Size is captured once; if a child is removed during the loop, get fails past the new
        // end.
        int size = localList.size();
        int i = 0;
        while (i < size) {
            Shape child = (Shape) localList.get(i);
            i++;
            child.accept(layout);
        }
    }

    public final void clearChildren() {
        ArrayList list = this.children;
        list.clear();
    }

    public final void removeChildAt(int index) {
        ArrayList list = this.children;
        // Rejects indexes outside 0 to size-1 with IllegalArgumentException, whereas getChild
        // leaves that check to ArrayList.
        if (index < 0 || index >= list.size()) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }
        list.remove(index);
    }

    public final Shape getChild(int index) {
        ArrayList list = this.children;
        return (Shape) list.get(index);
    }

    public final ElementContainer deepCopy(boolean shouldCopyChildren) {
        ElementContainer copy = (ElementContainer) shallowCopy();

        ArrayList newChildren;
        // Each child is copied through copy() and reparented to the new container, keeping its
        // list position.
        if (shouldCopyChildren) {
            newChildren = new ArrayList();

            ArrayList currentChildren = this.children;
            for (int i = 0; i < currentChildren.size(); i++) {
                Shape child = (Shape) currentChildren.get(i);
                Shape copiedChild = child.copy();
                copiedChild.parent = copy;
                newChildren.add(i, copiedChild);
            }
        } else {
            newChildren = new ArrayList();
        }

        // A fresh list is assigned in both branches, so the copy never shares its child list with
        // this container.
        copy.children = newChildren;

        return copy;
    }

    public final void addChild(Shape child) {
        // The parent is set before the child is added, so the child already points at this
        // container once it is in the list.
        child.parent = this;
        XmlSupport.addAndGetIndex(this.children, child);
    }

    public final void addAllChildren(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Shape shape = (Shape) iterator.next();
            addChild(shape);
        }
    }

    public final void addChildArray(Shape[] arr) {
        for (Shape shape : arr) {
            addChild(shape);
        }
    }

    public ArrayList children = new ArrayList();
}
