package app.layout;

import app.crypto.NameIndex;
import app.util.ValueSnapshot;

public final class ControlWordHandler extends ComplexField implements NameLookup
{
    public static final IndexTable levelTable = new IndexTable(10);
    public static final NameIndex SPACE_KEYWORDS = new NameIndex(new String[]{"\\h", "\\s", "\\u"});

    @Override
    public final int lookup(String name)
    {
        int index = SPACE_KEYWORDS.indexOf(name);

        switch (index)
        {
            default:
                return 0;

            case 0:
            case 1:
            case 2:
                return 1;
        }
    }

    @Override
    public final InlineDisplay createInlineDisplay()
    {
        // fieldInfo.node is cast to FieldBegin, so a node of another type throws
        // ClassCastException here.
        DocumentContext d = ((FieldBegin) this.fieldInfo.node).getDocument();
        // The display value gets the result of copy() on the snapshot, not the snapshot object
        // itself.
        ValueSnapshot snapshot = d.environment.snapshot().copy();
        DisplayValue value = new DisplayValue(0, snapshot);
        return new FieldInlineDisplay(this, value);
    }
}
