/*
 * Value wrapper around a Style whose copy, equality and hash all include the style; getType
 * reports 3.
 */
package app.layout;

import app.crypto.XmlSupport;

public final class TableRef
extends ValueBase {
    public Style tableRef;

    @Override
    public final Object cloneValue() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    @Override
    public final ValueBase copyValue() {
        // cloneValue shares the Style reference, so the copy replaces it with copyStyle's result
        // when a style is set.
        TableRef tableRef = (TableRef)this.cloneValue();
        if (this.tableRef != null) {
            tableRef.tableRef = this.tableRef.copyStyle();
        }
        return tableRef;
    }

    @Override
    public final boolean equals(Object object) {
        // The cast below relies on super.equals returning false for any object that is not a
        // TableRef.
        if (!super.equals(object)) {
            return false;
        }
        TableRef tableRef = (TableRef)object;
        return XmlSupport.equalsNullSafe(tableRef.tableRef, this.tableRef);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final int hashCode() {
        // Combines type 3 with the style's hash by XOR, so a null style hashes to 3.
        return this.getType() ^ (this.tableRef == null ? 0 : this.tableRef.hashCode());
    }
}
