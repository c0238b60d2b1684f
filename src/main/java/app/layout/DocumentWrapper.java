/*
 * Wraps a property container and exposes its property set, returning null when no container is
 * set. copy makes a shallow clone and then replaces the container with a deep clone.
 */
package app.layout;

public final class DocumentWrapper implements PropertyProvider, Cloneable {
    public PropertyContainer content;

    public DocumentWrapper(PropertyContainer content) {
        this.content = content;
    }

    @Override
    public final PropertySet getProperties() {
        return content != null ? content.properties : null;
    }

    @Override
    public final PropertyProvider copy() {
        DocumentWrapper copy;
        try {
            copy = (DocumentWrapper)clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        // A plain clone would share the container with the original. The deep clone keeps the copy
        // independent, and a null content stays null.
        if (content != null)
            copy.content = content.deepClone();
        return copy;
    }
}
