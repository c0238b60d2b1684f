/*
 * Keeps a list of child elements next to a Revision element built from a given one, and exposes a
 * filtered, cached view of those children plus typed accessors for the element. The constructor
 * builds a new Revision from the given revision's resolved properties, name and data, while the
 * children list is stored by reference.
 */
package app.layout;

import app.crypto.RevisionData;
import app.crypto.XmlSupport;
import core.Stage;
import java.util.ArrayList;

/**
 * Holds child elements together with the element they belong to.
 */
public final class ChildNodeWrapper {

    public static final int[] SIZES = new int[] {230, 270,
                                                  235, 240
                                                };

    public ChildNodeWrapper(ArrayList children, Revision revision) {
        this.element = new Revision((TypeRef)revision.revisionProperties.resolve(), (String)revision.name, (RevisionData)revision.data);
        this.children = children;
    }

    public ArrayList children;

    /**
     * Cached result of getChildren().
     */
    public ArrayList childCache;

    /**
     * Returns children collection. Skips elements of kind 28 and everything from the terminator on.
     */
    public final ArrayList getChildren() {
        // The filtered list is built only on the first call; later calls return the same list, so
        // children added or removed afterwards are not reflected.
        if (this.childCache == null) {
            this.childCache = new ArrayList();

            for (Object item : this.children) {
                ChildElement child = (ChildElement) item;
                // A kind-8 terminator ends the scan, so nothing after it is returned; for example
                // [T, a] yields [T] while [a, T, b] yields [a].
                if (child.getKind() == 8 && ((ContentBuilder)child).isTerminator()) {
                    // Add the terminator only if it is the first element
                    if (this.children.get(0) == child) {
                        XmlSupport.addAndGetIndex(this.childCache, child);
                    }

                    break;
                }

                if (child.getKind() == 28) {
                    continue;
                }

                XmlSupport.addAndGetIndex(this.childCache, child);
            }
        }

        return this.childCache;
    }

    public Stage element;

    public String label;

    public final Revision asRevision() {
        // Each as... accessor returns the element cast to that type, or null when the element is
        // null or of another type.
        return (Revision)(((this.element instanceof Revision)) ? this.element : ((Revision)null));
    }

    public final Drawing asDrawing() {
        return (Drawing)(((this.element instanceof Drawing)) ? this.element : ((Drawing)null));
    }

    public final Marker asMarker() {
        return (Marker)(((this.element instanceof Marker)) ? this.element : ((Marker)null));
    }

    public ChildNodeWrapper() {
    }
}
