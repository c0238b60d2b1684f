/*
 * Serializes an annotation as a PDF dictionary. writeDictionary writes the fixed /Type, the
 * subtype name, the rectangle and the optional contents. It then passes the still-open dictionary
 * to the subclass's writeExtras before closing it, and subclasses also supply applyAppearance for
 * drawing.
 */
package app.crypto;

import app.layout.CounterBase;
import app.layout.Layout;

public abstract class AnnotationBase extends CounterBase
{
    public final FontUtil rect;
    public final String contents;
    public final int subtype;
    public int index = -1;

    public AnnotationBase(Layout layout, FontUtil rect, String contents, int subtype)
    {
        super(layout);
        this.rect = rect;
        this.subtype = subtype;
        this.contents = contents;
    }

    public abstract void writeExtras(PdfWriter2 writer);

    public abstract void applyAppearance(Canvas2 canvas, ColorMap context);

    @Override
	public final void writeDictionary(PdfWriter2 writer)
    {
        writer.write("<<");
        writer.writeName("/Type", "/Annot");
        String subtypevalue;
        // The int code is checked only here, not in the constructor: 0 to 3 map to Link,
        // Highlight, Underline and Widget, and any other value throws when the dictionary is
        // written.
        switch(subtype)
        {
            case 2: subtypevalue = "/Underline"; break;
            case 0: subtypevalue = "/Link"; break;
            case 1: subtypevalue = "/Highlight"; break;
            case 3: subtypevalue = "/Widget"; break;
            default: throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        writer.writeName("/Subtype", subtypevalue);
        writer.writeRect("/Rect", this.rect);
        String contents = this.contents;
        if (Util.hasText(contents))
        {
            writer.writeText("/Contents", contents);
        }
        writeExtras(writer);
        writer.write(">>");
    }
}
