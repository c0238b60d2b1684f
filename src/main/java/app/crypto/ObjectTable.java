package app.crypto;

/**
 * Table of WMF objects indexed by handle.
 */
public final class ObjectTable
{
    public int nextIndex;
    public LayoutResult table;
    public boolean extended;

    /**
     * Loads an objects to the object table at the next free index or most suitable slot.
     */
    public final void addObject(WmfObject obj)
    {
        int handle;
        if (this.extended)
        {
            if (this.table.size() <= 19)
            {
                // The high bit marks handles generated here, for example nextIndex 3 gives
                // 0x80000003; delete skips such handles.
                handle = this.nextIndex++ | 0x80000000;
                obj.setHandle(handle);
            }
            else
                handle = obj.getHandle();
        }
        else if (obj != null)
        {
            var e = false;
            var i = 0;
            // In non-extended mode the first null slot is reused; otherwise the object is appended
            // at index size().
            for (var c = this.table.size(); i < c; i++)
            {
                if (!this.table.hasSlot(i))
                    throw new IllegalStateException("WMF Objects find slot error");

                if (this.table.get(i) == null)
                {
                    this.table.put(i, obj, e);
                    return;
                }
            }

            handle = this.table.size();
        }
        else
            handle = this.nextIndex++;

        table.put(handle, obj, false);
    }

    /**
     * Deletes the associated WMF object.
     */
    public final void delete(int index)
    {
        if (this.extended)
        {
            if ((index & 0x80000000) == 0x80000000)
                return;

            this.table.remove(index);
        }
        else
            this.table.put(index, null, false);
    }

    /**
     * Gets the specified WMF object.
     */
    public final WmfObject getObject(int index)
    {
        return (WmfObject)this.table.get(index);
    }

    /**
     * Adds the font info to table.
     */
    public final void addFontName(String name)
    {
        var font = new WmfFont(this.extended);
        font.faceName = name;
        addObject(font);
    }

    /**
     * Adds the pen color.
     */
    public final void addPenColor(Color2 color)
    {
        var pen = new WmfPen();
        // An empty color gives a pen with style 5 instead of a colored pen.
        if (Color2.areEqual(color, Color2.EMPTY))
        {
            pen.style = 5;
            pen.update();
        }
        else
            pen.color = color;
        addObject(pen);
    }

    /**
     * Adds the brush color.
     */
    public final void addBrushColor(Color2 color)
    {
        // An empty color gives a hollow brush.
        addObject(color.isEmpty() ? new WmfHollowBrush() : new WmfSolidBrush(color));
    }
}
