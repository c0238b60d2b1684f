/*
 * Measures drawing commands instead of painting them. Each draw method turns its shape into packed
 * points, passes them to the pen metadata through addPoints, and widens the minX..maxY box around
 * them. A point is a long whose low 32 bits hold the float bits of x, with y read through
 * BitConverter.unpackY. Lines, boxes and points are widened by half the current pen width. Arcs,
 * chords and pies add their end points plus the ellipse extremes their sweep passes, chosen by
 * quadrant. Text and glyph runs add the four corners of their layout size with no widening.
 */
package app.crypto;

import app.layout.TextLayout;
import app.layout.ValueHolder;

/**
 * Renderer that draws nothing and only tracks the bounding box of the drawn shapes,
 * widened by half the pen width.
 */
public final class PathStroker extends BaseRenderer {
    /**
     * Box of everything measured so far. expandBounds only moves these values outward with
     * Math.min and Math.max, and nothing here resets them.
     */
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    /**
     * Returns the quadrant of the given vector.
     * @param vec the vector
     * @return the quadrant number, 1 <= result <= 4
     */
    public static int quadrant(long vec) {
        // A vector on an axis goes to the quadrant on its counterclockwise side: (1,0) gives 1,
        // (0,1) gives 2, (-1,0) gives 3, and (0,-1) gives 4. The zero vector falls through to 4.
        return Float.intBitsToFloat((int)vec) > 0.0f && BitConverter.unpackY(vec) >= 0.0f
                ? 1 : (Float.intBitsToFloat((int)vec) <= 0.0 && BitConverter.unpackY(vec) > 0.0f) ? 2
                : (Float.intBitsToFloat((int)vec) < 0.0f && BitConverter.unpackY(vec) <= 0.0f) ? 3
                : 4;
    }

    /**
     * Line and polygon point lists are measured the same way, as polylines widened by half the pen
     * width; closing a polygon adds no extra point.
     */
    @Override public final void drawLines(long[] data) { addPolyline(data, halfWidth()); }
    @Override public final void drawPolygon(long[] data) { addPolyline(data, halfWidth()); }
    /**
     * Arc, chord and pie are all measured from the bounding rectangle and the two end points.
     */
    @Override public final void drawArc(FontUtil rect, long start, long end) { addCurve(rect, start, end); }
    @Override public final void drawChord(FontUtil rect, long start, long end) { addCurve(rect, start, end); }
    @Override public final void drawBoxAt(long data, FontUtil bounds) { addBox(bounds); }
    @Override public final void drawPie(FontUtil rect, long start, long end) { addCurve(rect, start, end); }
    /**
     * The half width is read once and shared by every polyline in the batch.
     */
    @Override public final void drawPolylines(long[][] data) { var hw = halfWidth(); for (var i = 0; i < data.length; i++) addPolyline(data[i], hw); }
    @Override public final void drawText(long data, String text, boolean vertical,
                                        FloatList chars, int start, float algn, float bgr, Path path) {
        // Text is laid out through TextLayout and measured as a quad placed with the start,
        // alignment and offset values.
        addQuad(data, TextLayout.forText(text, vertical, chars, context), start, algn, bgr); }
    @Override public final void drawPoint(long data, Color2 clr) { addPoint(data, halfWidth()); }
    @Override public final void drawGlyphs(long data, int[] glyphs, FloatList chars, int start, float algn, float bgr, Path path) {
        addQuad(data, TextLayout.forGlyphs(glyphs, chars, context), start, algn, bgr); }
    @Override public final void drawOutline(Outline outline, Paint path, FillStyle img) {
        addBox(outline.bounds); }
    /**
     * Images are measured by the pt rectangle, not by rect.
     */
    @Override public final void drawImage(FontUtil rect, FontUtil pt, byte[] mask) { addBox(pt); }
    @Override public final void drawImageAt(FontUtil rect, FontUtil pt, byte[] data, int mask) { addBox(pt); }

    /**
     * A single line runs from the renderer's current origin to pt.
     */
    @Override public final void drawLine(long pt) { var hw = halfWidth(); addPolyline(new long[] { context.renderer.origin, pt }, hw); }
    @Override public final void drawRect(FontUtil bounds) { addBox(bounds); }
    @Override public final void fillRect(FontUtil bounds) { addBox(bounds); }
    @Override public final void strokeRect(FontUtil bounds) { addBox(bounds); }
    @Override public final void clipRect(FontUtil clip) { addBox(clip); }

    /**
     * Half of the current paint width, or 0 when there is no paint; a width of 3 gives 1.5.
     */
    public final float halfWidth() { var p = context.renderer.paint(); return p == null ? 0f : p.width / 2f; }
    // widens the bounds by the end points and by the ellipse quarters the curve passes through
    public final void addCurve(FontUtil box, long start, long end) {
        var hw = halfWidth();
        addPolyline(new long[] { start, end }, hw);
        // Ellipse box corners and centre: x 0, y 0, width 4 and height 2 give topLeft (0,0),
        // bottomRight (4,2) and centre (2,1).
        var topLeft = BitConverter.pack(box.x, box.y);
        var bottomRight = BitConverter.pack(box.x + box.width, box.y + box.height);
        var center = BitConverter.pack(
                (Float.intBitsToFloat((int)topLeft) + Float.intBitsToFloat((int)bottomRight)) / 2f,
                (BitConverter.unpackY(topLeft) + BitConverter.unpackY(bottomRight)) / 2f);
        // End points become vectors from the centre, so their quadrants show which side of the
        // ellipse they lie on. With centre (2,1), a start of (4,1) becomes (2,0), which is
        // quadrant 1.
        var vStart = BitConverter.pack(
                Float.intBitsToFloat((int)start) - Float.intBitsToFloat((int)center),
                BitConverter.unpackY(start) - BitConverter.unpackY(center));
        var vEnd = BitConverter.pack(
                Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)center),
                BitConverter.unpackY(end) - BitConverter.unpackY(center));
        var startQ = quadrant(vStart);
        var endQ = quadrant(vEnd);
        // Each axis crossing from startQ up through the quadrants to endQ gets one addQuarter
        // call: (topLeft, centre x) for 1 into 2, (centre, topLeft x) for 2 into 3, (bottomRight,
        // centre x) for 3 into 4, and (centre, bottomRight x) for 4 into 1. Starting in 3 and
        // ending in 1 gives the two calls for 3 into 4 and 4 into 1.
        switch(startQ) {
            case 1:
                switch(endQ) {
                    case 1:
                        // When start and end share quadrant 1, nothing is added if end has both a
                        // smaller x and a smaller y than start; otherwise all four crossings are
                        // added.
                        if(Float.intBitsToFloat((int)vEnd) < Float.intBitsToFloat((int)vStart)
                                && BitConverter.unpackY(vEnd) < BitConverter.unpackY(vStart)) {
                            break;
                        }
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        break;
                    case 2:
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        break;
                    case 3: MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw); break;
                    case 4: MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw); break;
                    default: throw new IllegalStateException("Unknown quarter.");
                }
                break;
            case 2:
                switch(endQ) {
                    case 1: MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw); break;
                    case 2:
                        // Same-quadrant test for quadrant 2: no crossings when end has a smaller x
                        // and a larger y than start, otherwise all four.
                        if(Float.intBitsToFloat((int)vEnd) < Float.intBitsToFloat((int)vStart)
                                && BitConverter.unpackY(vEnd) > BitConverter.unpackY(vStart)) {
                            break;
                        }
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw); break;
                    case 3: MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw); break;
                    case 4: MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw); break;
                    default: throw new IllegalStateException("Unknown quarter.");
                }
                break;
            case 3:
                switch(endQ) {
                    case 1: MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw); break;
                    case 2: MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw); break;
                    case 3:
                        // Same-quadrant test for quadrant 3: no crossings when end has both a
                        // larger x and a larger y than start, otherwise all four.
                        if(Float.intBitsToFloat((int)vEnd) > Float.intBitsToFloat((int)vStart)
                                && BitConverter.unpackY(vEnd) > BitConverter.unpackY(vStart)) {
                            break;
                        }
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        break;
                    case 4: MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        break;
                    default: throw new IllegalStateException("Unknown quarter.");
                }
                break;
            case 4:
                switch(endQ) {
                    case 1: MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw); break;
                    case 2: MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        break;
                    case 3: MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw);
                        break;
                    case 4:
                        // Same-quadrant test for quadrant 4: no crossings when end has a larger x
                        // and a smaller y than start, otherwise all four.
                        if(Float.intBitsToFloat((int)vEnd) > Float.intBitsToFloat((int)vStart)
                                && BitConverter.unpackY(vEnd) < BitConverter.unpackY(vStart)) {
                            break;
                        }
                        MathOps.addQuarter(bottomRight, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)topLeft), this, hw);
                        MathOps.addQuarter(topLeft, Float.intBitsToFloat((int) center), this, hw);
                        MathOps.addQuarter(center, Float.intBitsToFloat((int)bottomRight), this, hw); break;
                    default: throw new IllegalStateException("Unknown quarter.");
                }
                break;
            default: throw new IllegalStateException("Unknown quarter.");
        }
    }
    /**
     * Widens by halfWdth on each side. A point (10,5) with 1.5 pulls minX to at most 8.5 and maxX
     * to at least 11.5, and y moves the same way.
     */
    public final void expandBounds(long p, float halfWdth) {
        minX = Math.min(minX, Float.intBitsToFloat((int)p) - halfWdth);
        minY = Math.min(minY, BitConverter.unpackY(p) - halfWdth);
        maxX = Math.max(maxX, Float.intBitsToFloat((int)p) + halfWdth);
        maxY = Math.max(maxY, BitConverter.unpackY(p) + halfWdth);
    }
    /**
     * The point is wrapped in a one-element array so it goes through the same addPoints call as
     * polylines before widening.
     */
    public final void addPoint(long p, float halfWdth) {
        var pList = new long[] { p };
        context.renderer.pen.metadata().addPoints(pList, 1);
        expandBounds(pList[0], halfWdth);
    }
    /**
     * Every point is both recorded in the pen metadata and widened into the bounds; for an empty
     * array expandBounds is never called.
     */
    public final void addPolyline(long[] p, float halfWdth) {
        context.renderer.pen.metadata().addPoints(p, p.length);
        for (var i = 0; i < p.length; i++) expandBounds(p[i], halfWdth);
    }
    /**
     * newTransform returns the metadata for this text placement. The quad is the layout box from
     * (0,0) to its size, with width taken from the low float of tl.size and height from
     * Span.heightOf. These corners are added to the metadata and, with no pen widening, to the
     * bounds.
     */
    public final void addQuad(long pos, TextLayout tl, int i, float x, float y) {
        var metadata = context.renderer.newTransform(i, pos, x, y, tl.size);
        var bounds = new long[] {
                BitConverter.pack(0f, 0f),
                BitConverter.pack(Float.intBitsToFloat((int)tl.size), 0f),
                BitConverter.pack(0f, Span.heightOf(tl.size)),
                BitConverter.pack(Float.intBitsToFloat((int)tl.size), Span.heightOf(tl.size))
        };
        metadata.addPoints(bounds, 4);
        for (var k = 0; k < 4; k++) expandBounds(bounds[k], 0f);
    }
    /**
     * A rectangle is measured as the polyline of its two opposite corners, (x,y) and (x+width,
     * y+height), both widened by half the pen width.
     */
    public final void addBox(FontUtil bounds) {
        var hw = halfWidth();
        addPolyline(new long[] {
                BitConverter.pack(bounds.x, bounds.y),
                BitConverter.pack(bounds.x + bounds.width, bounds.y + bounds.height)
        }, hw);
    }
    public PathStroker(FontSource source, boolean commandType, ValueHolder glbl) {
        super(source, commandType, glbl);
    }
}
