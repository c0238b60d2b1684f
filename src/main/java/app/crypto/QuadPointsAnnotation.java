/*
 * Writes the dictionary entries of a quad-point annotation: points, title, contents, a zero
 * border, a color, the popup object, an optional reply reference and an optional structure parent
 * index. Drawing uses the base default appearance.
 */
package app.crypto;

import app.hyperlink.WriteContext;
import app.layout.OutputWriter;
import app.layout.PageNode;

public final class QuadPointsAnnotation extends AnnotationBase {

    @Override
    public final void writeExtras(PdfWriter2 writer) {
        // owner must be a PageNode whose context is a WriteContext holding an OutputWriter, or the
        // casts below fail.
        PageNode node = (PageNode) this.owner;

        writer.writeArray(this.quadPoints, "/QuadPoints");
        writer.writeString("/T", this.title);
        writer.writeString("/Contents", this.contents2);
        // Under PDF, a border array of three zeros draws no border.
        writer.writeRaw("/Border", "[0 0 0]");

        Color2 color = this.color;
        // Gray colors use the gray format and all others the color format. For example, a
        // formatted string 1 0 0 is written as [1 0 0].
        boolean grayMode = color.isGray();
        ColorFormat cs = grayMode ? ColorFormat.GRAY : ColorFormat.COLOR;
        String values = cs.format(color);
        writer.writeRaw("/C", Util.format("[{0}]", values));

        writer.writeObject("/M", this.popup);

        WriteContext gcx = (WriteContext) node.context;
        OutputWriter writer2 = (OutputWriter) gcx.writer;
        String inReplyTo = this.inReplyTo;

        // The reply target is resolved to the reference written for it earlier.
        String mappedRef = null;
        // An empty reply target, or one with no mapped reference, leaves /IRT out entirely.
        if (!Util.isEmpty(inReplyTo)) {
            ColorMap cmap = (ColorMap) writer2.referenceMap;
            mappedRef = (String) cmap.lookup(inReplyTo);
        }
        if (mappedRef != null) {
            writer.writeRaw("/IRT", mappedRef);
        }

        int structParent = this.index;
        // An index of 0 or less leaves /StructParent out.
        if (structParent > 0) {
            writer.writeInt(structParent, "/StructParent");
        }
    }

    @Override
    public final void applyAppearance(Canvas2 canvas2, ColorMap colorMap) {
        drawDefaultAppearance(canvas2);
    }

    public QuadPointsAnnotation(PageNode parent, Rect2 rect, String subtype, int index) {
        super(parent, rect, subtype, index);
    }

    public float[] quadPoints;
    public String title;
    public String contents2;
    public Color2 color;
    public DateStamp popup;
    public String inReplyTo;
}
