/*
 * A revision that extends Stage with an author and a DateTimeValue, and requires non-null revision
 * properties and a non-null author. copy clones the object and then deep-copies the properties.
 * isDeleted is false for every instance.
 */
package app.layout;

import app.crypto.DateTimeValue;
import core.Stage;

public final class Revision extends Stage implements RevisionData, Cloneable {
    public RevisionProperties revisionProperties;

    public Revision(RevisionProperties revisionProperties, String author, DateTimeValue id) {
        super(author, id);
        // Java requires the super call to run first, so Stage has already received the author
        // before the null checks here throw.
        if (revisionProperties == null) throw new NullPointerException("revPr");
        if (author == null) throw new NullPointerException("author");

        this.revisionProperties = revisionProperties;
    }

    @Override
    public final RevisionData copy() {
        Revision copy;
        try {
            copy = (Revision)clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        // A plain clone would share the properties object. The deep copy keeps changes to the copy
        // out of the original.
        copy.revisionProperties = (RevisionProperties)revisionProperties.deepCopy();
        return copy;
    }

    @Override
    public final boolean isDeleted() {
        return false;
    }
}
