/*
 * Holds a table style's paragraph, character and table attribute maps plus conditional override
 * entries of types 1 to 12, and resolves attribute values along the parent style chain. Lookups
 * fall back from a style to its TableStyleAttrs parent and finally to the ParamMap or LayoutProps
 * default tables. An override applies to a cell only when isOverrideApplicable matches the cell's
 * row, column and band position against the table look flags. The apply methods write parent
 * values first and overrides in reverse priority, so corner overrides land last; findAttr searches
 * in priority order and returns the first hit.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.ImagingTypeDescriptor;
import app.crypto.IntObjectMap;
import java.util.ArrayList;

public final class TableStyleAttrs extends StyleRef implements AttributeSource, AttributeTarget, AttributeDefaults {

    public ParamMap paragraphAttrs;
    public ParamMap characterAttrs;
    public LayoutProps tableAttrs;
    /**
     * Created lazily by getOverrideStore; hasOverrides treats null as having no overrides.
     */
    public AttrOverrideStore overrideStore;

    public TableStyleAttrs(int id) {
        super(id);
    }

    @Override
    public final void clear() {
        // Clears only the table attribute map; paragraph, character and override data stay.
        this.tableAttrs.clear();
    }

    @Override
    public final ImagingTypeDescriptor getTypeInfo() {
        return ParamMap.DESCRIPTOR;
    }

    @Override
    public final boolean hasContent() {
        // Empty override entries do not count, because hasOverrides checks each entry's property
        // sets.
        return super.hasContent() || this.paragraphAttrs.getCount() > 0 || this.characterAttrs.getCount() > 0 || this.tableAttrs.getCount() > 0 || this.hasOverrides();
    }

    /**
     * Despite the name, this fills the given map: ancestors copy into it first, so this style's
     * own values overwrite theirs. A level whose map is null adds nothing.
     */
    public final void setCharacterAttrs(ParamMap attrs) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        if (parent != null)
            parent.setCharacterAttrs(attrs);

        if (this.characterAttrs != null)
            this.characterAttrs.copyTo(attrs, null);
    }

    public final void setParagraphAttrs(ParamMap attrs) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        if (parent != null)
            parent.setParagraphAttrs(attrs);

        if (this.paragraphAttrs != null)
            this.paragraphAttrs.copyTo(attrs, null);
    }

    /**
     * Same parent-first merge as the two methods above, for table-level properties.
     */
    public final void setTableAttrs(LayoutProps attrs) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        if (parent != null)
            parent.setTableAttrs(attrs);

        if (this.tableAttrs != null)
            this.tableAttrs.copyTo(attrs, null);
    }

    @Override
    public final Object getAttribute(int key) {
        StyleRef base = this.getParent();
        TableStyleAttrs parent = base instanceof TableStyleAttrs ? (TableStyleAttrs) base : null;
        if (parent != null) {
            Object result = parent.tableAttrs.get(key);
            if (result != null)
                return result;

            return parent.getAttribute(key);
        }

        return LayoutProps.DEFAULTS.resolve(key);
    }

    @Override
    public final Object getOwnAttribute(int key) {
        return this.paragraphAttrs.get(key);
    }

    @Override
    public final Object findDefault(int key) {
        StyleRef base = this.getParent();
        TableStyleAttrs parent = base instanceof TableStyleAttrs ? (TableStyleAttrs) base : null;
        if (parent != null) {
            Object result = parent.tableAttrs.get(key);
            if (result != null)
                return result;

            return parent.findDefault(key);
        }

        return LayoutProps.DEFAULTS.resolve(key);
    }

    @Override
    public final Object getCharacterAttr(int key) {
        StyleRef base = this.getParent();
        TableStyleAttrs parent = base instanceof TableStyleAttrs ? (TableStyleAttrs) base : null;
        if (parent != null) {
            Object result = parent.paragraphAttrs.get(key);
            if (result != null)
                return result;

            return parent.getCharacterAttr(key);
        }

        return ParamMap.DEFAULTS.resolve(key);
    }

    @Override
    public final void setAttribute(int key, Object value) {
        tableAttrs.set(key, value);
    }

    @Override
    public final void setBorder(int border, BorderStyle style) {
        // The border style is stored in paragraphAttrs under the border key itself.
        paragraphAttrs.set(border, style);
    }

    /**
     * Checks only this style: characterAttrs first, then paragraphAttrs.
     */
    public final Object getOverrideOrChar(int id) {
        Object result = this.characterAttrs.get(id);
        if (result != null)
            return result;

        return this.paragraphAttrs.get(id);
    }

    /**
     * Tries this style's two maps, then the same lookup on each ancestor, ending in
     * ParamMap.DEFAULTS.
     */
    public final Object getTableOrChar(int id) {
        Object result = this.getOverrideOrChar(id);
        if (result != null)
            return result;

        StyleRef base = this.getParent();
        TableStyleAttrs parent = base instanceof TableStyleAttrs ? (TableStyleAttrs) base : null;
        return parent != null ? parent.getTableOrChar(id) : ParamMap.DEFAULTS.resolve(id);
    }

    @Override
    public final Object getExplicitAttr(int key) {
        ImagingTypeDescriptor descriptor = LayoutProps.DESCRIPTOR;
        if (BitConverter.binarySearch(descriptor.keys, descriptor.size, key) >= 0) {
            return null;
        }

        return tableAttrs.get(key);
    }

    public final AttrOverrideStore getOverrideStore() {
        if (this.overrideStore == null) {
            this.overrideStore = new AttrOverrideStore(this);
        }

        return this.overrideStore;
    }

    /**
     * Builds a merged entry from the root down: each level copies its own entry's property sets
     * into the accumulated entry, so deeper styles overwrite ancestors. Paragraph props are also
     * linked to the accumulated set through inheritFrom. The result is never null and is not added
     * to any store.
     */
    public final OverrideEntry getOrCreateOverride(int id) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        OverrideEntry parentEntry = parent != null ? parent.getOrCreateOverride(id) : null;
        if (parentEntry == null) {
            parentEntry = new OverrideEntry(id, null);
        }

        if (((IntObjectMap) this.getOverrideStore().entries).contains(id)) {
            OverrideEntry entry = this.getOverrideStore().get(id);
            if (entry.hasParagraphProps()) {
                entry.getParagraphProps().copyTo(parentEntry.getParagraphProps(), null);
                entry.getParagraphProps().inheritFrom(parentEntry.getParagraphProps());
            }
            if (entry.hasTableProps()) {
                entry.getTableProps().copyTo(parentEntry.getTableProps(), null);
            }
            if (entry.hasTextProps()) {
                entry.getTextProps().copyTo(parentEntry.getTextProps(), null);
            }
            if (entry.hasRowProps()) {
                entry.getRowProps().copyTo(parentEntry.getRowProps(), null);
            }
            if (entry.hasCellProps()) {
                entry.getCellProps().copyTo(parentEntry.getCellProps(), null);
            }
        }

        return parentEntry;
    }

    /**
     * Search order for findAttr: types 9 to 12, the four combined row-and-column cases in
     * isOverrideApplicable, come first. They are followed by the single row and column cases and
     * then the bands.
     */
    public static final int[] PRIORITY_ORDER = {12, 11, 10, 9, 3, 1, 4, 2, 5, 7, 6, 8};

    public final OverrideEntry nextPriorityOverride(OverrideEntry entry) {
        int startIndex;
        if (entry == null) {
            startIndex = 0;
        } else {
            // The scan resumes just after the given entry's type, so repeated calls visit each
            // present type once.
            startIndex = BitConverter.indexOf(entry.type, 12, PRIORITY_ORDER) + 1;
        }

        for (int i = startIndex; i < 12; i++) {
            if (((IntObjectMap) getOverrideStore().entries).contains(PRIORITY_ORDER[i])) {
                return this.getOverrideStore().get(PRIORITY_ORDER[i]);
            }
        }

        return null;
    }

    /**
     * Exact reverse of PRIORITY_ORDER; the apply methods copy in this order, so higher-priority
     * overrides are written later and win.
     */
    public static final int[] REVERSE_PRIORITY_ORDER = {8, 6, 7, 5, 2, 4, 1, 3, 9, 10, 11, 12};

    public final OverrideEntry nextReverseOverride(OverrideEntry entry) {
        int startIndex;
        if (entry == null) {
            startIndex = 0;
        } else {
            startIndex = BitConverter.indexOf(entry.type, 12, REVERSE_PRIORITY_ORDER) + 1;
        }

        for (int i = startIndex; i < 12; i++) {
            if (((IntObjectMap) getOverrideStore().entries).contains(REVERSE_PRIORITY_ORDER[i])) {
                return this.getOverrideStore().get(REVERSE_PRIORITY_ORDER[i]);
            }
        }

        return null;
    }

    /**
     * A second entry of an existing type is ignored; an added entry gets its style set to the
     * store's owner.
     */
    public final void addOverride(OverrideEntry other) {
        if (!((IntObjectMap) this.getOverrideStore().entries).contains(other.type)) {
            AttrOverrideStore store = this.getOverrideStore();
            ((IntObjectMap) store.entries).put(other.type, other, true);
            other.style = (TableStyleAttrs) store.owner;
        }
    }

    /**
     * True only when some entry actually has row, cell, table, text or paragraph props.
     */
    public final boolean hasOverrides() {
        if (this.overrideStore != null) {
            ArrayList list = this.overrideStore.values();
            for (Object item : list) {
                OverrideEntry entry = (OverrideEntry) item;
                if (entry.hasRowProps() || entry.hasCellProps() || entry.hasTableProps() || entry.hasTextProps() || entry.hasParagraphProps())
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns false when the container has no cell or the cell has no look. Otherwise the look
     * bits select which override types are switched on, and the cell's position decides whether
     * this entry's type matches. Types outside 1 to 12 throw.
     */
    public final boolean isOverrideApplicable(ContainerElement container, OverrideEntry entry) {
        TableCell cell = (TableCell) container.getContainer();
        if (cell != null && cell.look != null) {
            boolean isFirstRow = cell.isFirstRow() || cell.isHeader();
            boolean isLastRow = cell.isLastRow();
            boolean isFirstColumn = container.isFirstColumn();
            boolean isLastColumn = container.isLastColumn();
            boolean isHeaderFirst = ((TableCell) ((TableRow) cell.getContainer()).getFirstChild()).isHeader();
            int mask = cell.look.getFlags();
            boolean hasFirstRow = (mask & 0x20) != 0;
            boolean hasLastRow = (mask & 0x40) != 0;
            boolean hasFirstColumn = (mask & 0x80) != 0;
            boolean hasLastColumn = (mask & 0x100) != 0;
            boolean hasBandedRows = (mask & 0x200) != 0;
            boolean hasBandedColumns = (mask & 0x400) != 0;
            // Band sizes come from paragraphAttrs keys 4500 and 4510; values of zero or below are
            // treated as 1, which also keeps the divisions below safe.
            int rowBandSize = ((Integer) this.paragraphAttrs.resolve(4500)).intValue() > 0 ? ((Integer) this.paragraphAttrs.resolve(4500)).intValue() : 1;
            int columnBandSize = ((Integer) this.paragraphAttrs.resolve(4510)).intValue() > 0 ? ((Integer) this.paragraphAttrs.resolve(4510)).intValue() : 1;
            // First row and first column are active only when enabled and an override of type 1 or
            // 2 exists; only then do bands start counting at that row or column.
            boolean hasActiveFirstRow = (hasFirstRow || isHeaderFirst) && ((IntObjectMap) this.getOverrideStore().entries).contains(1);
            boolean hasActiveFirstColumn = hasFirstColumn && ((IntObjectMap) this.getOverrideStore().entries).contains(2);
            int type = entry.type;
            boolean bandedRow = false;
            boolean bandedColumn = false;
            // Band parity counts from the first non-header row or column.
            if (type == 5 || type == 7) {
                TableRow row = (TableRow) cell.getContainer();
                int cellIndex = row != null ? row.indexOf(cell) : -1;
                // With band size 1 and an active first row, index 0 gives 0/1 = 0, which is even,
                // so type 5 matches; index 1 matches type 7. Without an active first row the
                // offset shifts index 0 to 1, which is odd, so it matches type 7. With band size 2
                // the pairs 0-1 and 2-3 alternate.
                bandedRow = Compression.isEven((cellIndex + (hasActiveFirstRow ? 0 : 1)) / rowBandSize);
            } else if (type == 6 || type == 8) {
                bandedColumn = Compression.isEven((container.getIndex() + (hasActiveFirstColumn ? 0 : 1)) / columnBandSize);
            }
            switch (type) {
                case 1:
                    if (hasFirstRow && isFirstRow) {
                        break;
                    }
                    return false;
                case 2:
                    if (hasFirstColumn && isFirstColumn) {
                        break;
                    }
                    return false;
                case 3:
                    if (hasLastRow && isLastRow) {
                        break;
                    }
                    return false;
                case 4:
                    if (hasLastColumn && isLastColumn) {
                        break;
                    }
                    return false;
                case 5:
                    // Banded rows skip the last row whenever last-row formatting is on.
                    if (hasBandedRows && bandedRow && (!isLastRow || !hasLastRow)) {
                        break;
                    }
                    return false;
                case 6:
                    if (hasBandedColumns && bandedColumn) {
                        break;
                    }
                    return false;
                case 7:
                    if (hasBandedRows && !bandedRow && (!isLastRow || !hasLastRow)) {
                        break;
                    }
                    return false;
                case 8:
                    if (hasBandedColumns && !bandedColumn) {
                        break;
                    }
                    return false;
                case 9:
                    if (hasFirstRow && hasFirstColumn && isFirstRow && isFirstColumn) {
                        break;
                    }
                    return false;
                case 10:
                    if (hasFirstRow && hasLastColumn && isFirstRow && isLastColumn) {
                        break;
                    }
                    return false;
                case 11:
                    if (hasLastRow && hasFirstColumn && isLastRow && isFirstColumn) {
                        break;
                    }
                    return false;
                case 12:
                    if (hasLastRow && hasLastColumn && isLastRow && isLastColumn) {
                        break;
                    }
                    return false;
                default:
                    throw new IllegalStateException("Unexpected TableStyleOverrideType value.");
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes into props parent first, then this style's characterBase, then each applicable
     * override's text props in reverse priority, so the most specific values win.
     */
    public final void applyParagraphProps(ContainerElement container, TextProps props) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        if (parent != null) {
            parent.applyParagraphProps(container, props);
        }

        this.characterBase.copyTo(props, null);

        OverrideEntry entry = this.nextReverseOverride(null);
        while (entry != null) {
            if (entry.getTextProps() != null && this.isOverrideApplicable(container, entry)) {
                entry.getTextProps().copyTo(props, null);
            }

            entry = this.nextReverseOverride(entry);
        }
    }

    /**
     * Same layering as applyParagraphProps, using paragraphBase and each override's paragraph
     * props.
     */
    public final void applyCharacterProps(ContainerElement container, PropertySet props) {
        TableStyleAttrs parent = (TableStyleAttrs) this.getParent();
        if (parent != null) {
            parent.applyCharacterProps(container, props);
        }

        this.paragraphBase.copyTo(props, null);

        OverrideEntry entry = this.nextReverseOverride(null);
        while (entry != null) {
            if (entry.getParagraphProps() != null && this.isOverrideApplicable(container, entry)) {
                entry.getParagraphProps().copyTo(props, null);
            }

            entry = this.nextReverseOverride(entry);
        }
    }

    /**
     * At each style level, applicable overrides are searched in priority order, then the base
     * collection chosen by attrType (1 character, 0 paragraph, 2 table). The search then moves to
     * the parent. The first non-null value wins, and null means no level had it.
     */
    public final Object findAttr(int key, ContainerElement container, int attrType) {
        TableStyleAttrs style = this;
        do {
            Object result = null;
            if (style.hasOverrides()) {
                for (OverrideEntry entry = style.nextPriorityOverride(null); entry != null; entry = style.nextPriorityOverride(entry)) {
                    AttrCollection parent = null;
                    switch (attrType) {
                        case 1:
                            parent = entry.characterAttrs;
                            break;
                        case 0:
                            parent = entry.paragraphAttrs;
                            break;
                        case 2:
                            parent = entry.tableAttrs;
                            break;
                        default:
                            throw new IllegalStateException("Unexpected AttrCollectionType value.");
                    }

                    if (parent != null && style.isOverrideApplicable(container, entry)) {
                        // Row-type overrides (1, 3, 5, 7) replace key 3140 on a non-last column
                        // and key 3120 on a non-first column with 3200. Column-type overrides (2,
                        // 4, 6, 8) replace 3130 and 3110 the same way with 3210, and types 9 to 12
                        // keep the key. Example: a type 1 override asked for 3120 in a
                        // second-column cell reads 3200.
                        int fixedKey = key;
                        switch (entry.type) {
                            case 7:
                            case 5:
                            case 3:
                            case 1:
                                fixedKey = (key != 3140 || container.isLastColumn()) && (key != 3120 || container.isFirstColumn()) ? key : 3200;
                                break;
                            case 8:
                            case 6:
                            case 4:
                            case 2:
                                fixedKey = (key != 3130 || ((TableCell) container.getContainer()).isLastRow()) && (key != 3110 || ((TableCell) container.getContainer()).isFirstRow()) ? key : 3210;
                        }

                        result = parent.get(fixedKey);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }

            AttrCollection base = null;
            switch (attrType) {
                case 1:
                    base = style.characterBase;
                    break;
                case 0:
                    base = style.paragraphBase;
                    break;
                case 2:
                    base = style.tableAttrs;
                    break;
                default:
                    throw new IllegalStateException("Unexpected AttrCollectionType value.");
            }

            if (base != null) {
                result = base.get(key);
            }

            if (result != null) {
                return result;
            }

            StyleRef next = style.getParent();
            style = next instanceof TableStyleAttrs ? (TableStyleAttrs) next : null;
        } while (style != null);

        return null;
    }

    @Override
    public final StyleRef copy() {
        TableStyleAttrs copy = (TableStyleAttrs) super.copy();

        if (this.paragraphAttrs != null) {
            copy.paragraphAttrs = (ParamMap)this.paragraphAttrs.deepClone();
        }

        if (this.characterAttrs != null) {
            copy.characterAttrs = (ParamMap)this.characterAttrs.deepClone();
        }

        if (this.tableAttrs != null) {
            copy.tableAttrs = (LayoutProps)this.tableAttrs.deepClone();
        }

        if (this.overrideStore != null) {
            copy.overrideStore = new AttrOverrideStore(copy);

            ArrayList list = this.overrideStore.values();
            for (Object item : list) {
                OverrideEntry entry = (OverrideEntry) item;
                AttrOverrideStore store = copy.getOverrideStore();
                OverrideEntry entryCopy = entry.copy();
                ((IntObjectMap) store.entries).put(entryCopy.type, entryCopy, true);
                entryCopy.style = (TableStyleAttrs) store.owner;
            }
        }

        return copy;
    }
}
