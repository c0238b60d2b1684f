/*
 * Turns parsed SVG element nodes into Decoration objects that carry path geometry, stroke, fill
 * and clip. buildShape first copies the node's geometry, transform, clip and marker references
 * into a ShapeAttributes stored on the node. It then builds curves for path, rect, circle,
 * ellipse, line, polyline or polygon, and passes the result to applyStrokeAndFill.
 * applyStrokeAndFill resolves stroke caps, joins and dashes, then a fill that is either a colour
 * or a referenced element. Referenced fills come from lookupFill, which rasterizes pattern-like
 * content or builds gradient fills and stores them in the context's fillCache. Gradient fills are
 * copied per shape and refitted to that shape's measured bounds.
 */
package app.layout;

import app.crypto.ArcSegment;
import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.BoundsAccumulator;
import app.crypto.BufferStream;
import app.crypto.Color2;
import app.crypto.Compression;
import app.crypto.CubicCurve;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.FillSource;
import app.crypto.FloatConverter;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import app.crypto.FontUtil;
import app.crypto.GradientFill;
import app.crypto.GradientStop;
import app.crypto.ImageFill;
import app.crypto.LinearGradientFill;
import app.crypto.MathUtil;
import app.crypto.Metadata;
import app.crypto.MoveSegment;
import app.crypto.NameIndex;
import app.crypto.Paint;
import app.crypto.Path;
import app.crypto.PathBounds;
import app.crypto.PathGradientFill;
import app.crypto.RenderCache;
import app.crypto.RenderNode;
import app.crypto.SolidFill;
import app.crypto.TwoColorFill;
import app.crypto.XmlSupport;
import app.util.FloatRef;
import deviceid.OpenIdProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

/**
 * Builds {@link Decoration}s from SVG element nodes
 */
public abstract class SvgElements {
    /**
     * The order of this table matters: buildShape switches on the indices 0 to 6 for tag names,
     * and applyStrokeAndFill reuses indices 7 to 11 for the join and cap keywords. Inserting or
     * reordering an entry silently remaps both switches.
     */
    public static final NameIndex keywords = new NameIndex(new String[]{"path", "rect", "circle", "ellipse", "line", "polyline", "polygon", "miter", "round", "bevel", "butt", "square"});

    /**
     * Reads a list of numbers and pairs them into packed points. The count is halved with integer
     * division, so an odd trailing number is dropped: "1,2 3,4 5" gives five numbers and two
     * points, (1,2) and (3,4).
     */
    public static long[] parsePoints(String value) {
        float[] pts = PathDataParser.parseNumbers(value, null, true);
        long[] result = new long[pts.length / 2];
        for (int p = 0; p < result.length; p++)
            result[p] = BitConverter.pack(pts[p * 2], pts[(p * 2) + 1]);
        return result;
    }

    
    /**
     * Works in two phases. It reads the attributes into a fresh ShapeAttributes that is stored on
     * node.shape, then builds curves from that object according to the tag name. Stroke and fill
     * are applied after the geometry because gradient fills measure the finished shape. It returns
     * null only for a rect with zero width or height. An unknown tag still gets stroke, fill and
     * clip, but no geometry.
     */
    public static Decoration buildShape(SvgContext svg, SvgNode node) {
        ShapeAttributes shape = new ShapeAttributes();
        // Empty or missing "points" and "d" attributes leave the ShapeAttributes defaults in place
        // rather than storing empty text.
        String points = node.attribute("points", null);
        shape.points = Bits.hasText(points) ? points : shape.points;
        String pathData = node.attribute("d", null);
        shape.pathData = Bits.hasText(pathData) ? pathData : shape.pathData;
        shape.x2 = AttributeReader.readLength(svg, node, "x2", shape.x2);
        shape.y2 = AttributeReader.readLength(svg, node, "y2", shape.y2);
        // The nested calls read "x", then "cx", then "x1", each using the previous result as its
        // default. If several are present, x1 wins over cx and cx wins over x, so one field serves
        // rect, circle and line.
        shape.x = AttributeReader.readLength(svg, node, "x1", shape.x = AttributeReader.readLength(svg, node, "cx", shape.x = AttributeReader.readLength(svg, node, "x", shape.x)));
        shape.y = AttributeReader.readLength(svg, node, "y1", shape.y = AttributeReader.readLength(svg, node, "cy", shape.y = AttributeReader.readLength(svg, node, "y", shape.y)));
        // The radii default to 0 instead of to the ShapeAttributes values. An absent rx or ry
        // therefore reads as zero, which the rect branch later treats as "copy the other radius".
        shape.rx = AttributeReader.readLength(svg, node, "rx", 0.0F);
        shape.ry = AttributeReader.readLength(svg, node, "ry", 0.0F);
        // Only when both rx and ry are written out and either one is near zero are both forced to
        // zero. For example, rx="5" with ry="0" gives square corners. rx="5" alone leaves ry at 0,
        // and the rect branch then copies 5 into ry.
        if (node.attributes.containsKey("rx") && node.attributes.containsKey("ry") && (Compression.nearZero(shape.rx) || Compression.nearZero(shape.ry))) {
            shape.ry = 0.0F;
            shape.rx = 0.0F;
        }
        // A non-empty r overrides any rx and ry, so a circle always ends up with equal radii.
        if (Bits.hasText(node.attribute("r", null))) {
            shape.ry = shape.rx = AttributeReader.readLength(svg, node, "r", shape.rx);
        }
        shape.transform = AttributeReader.readTransform(svg, node, "transform", shape.transform);
        // Width and height are read as sizes with a default of 0. The rect branch relies on that
        // zero to reject boxes that give no size.
        shape.width = (float) AttributeReader.readSize(svg, node, "width", 0.0);
        shape.height = (float) AttributeReader.readSize(svg, node, "height", 0.0);
        // Clip and marker references are read from the computed style, not the attributes. Each
        // one is resolved through the context only when its raw text is non-empty, so an absent
        // reference leaves the field at its default.
        String clipRef = node.style.getRaw("clip-path");
        if (Bits.hasText(clipRef)) {
            shape.clipPath = svg.findClip(clipRef);
        }
        String markerStartRef = node.style.getRaw("marker-start");
        if (Bits.hasText(markerStartRef)) {
            shape.markerStart = svg.findMarker(markerStartRef);
        }
        String markerEndRef = node.style.getRaw("marker-end");
        if (Bits.hasText(markerEndRef)) {
            shape.markerEnd = svg.findMarker(markerEndRef);
        }
        node.shape = shape;

        Decoration ui = new Decoration();
        Path path = ui.path;

        // attr is the same object just stored on node.shape, so everything below reads the values
        // gathered above.
        ShapeAttributes attr = node.shape;
        if (attr.transform != null)
            ui.transform = attr.transform;

        // indexOf gives -1 for a tag that is not in the table, and that falls through to the
        // warning in the default branch.
        switch (keywords.indexOf(node.tagName)) {
            case 0: //path
                if (Bits.hasText(attr.pathData)) {
                    // Every coordinate and control point starts at the packed value 0L. Relative
                    // commands before any moveto are therefore measured from that starting point,
                    // and an 's' or 't' with no preceding curve gets 0L as its control point.
                    PathBuilder builder = new PathBuilder();
                    builder.cubicControl = 0L;
                    builder.quadControl = 0L;
                    builder.current = 0L;
                    builder.subpathStart = 0L;
                    builder.path = path;

                    // Splits the path data into one match per command. Group 1 holds the command
                    // letter and group 2 holds the raw number text that follows it.
                    ArrayList<FontMatch> segs = ((ArrayList<FontMatch>) FontNameMatcher.matchAll(PathBuilder.segmentMatcher, attr.pathData, 0).matches);
                    int len = segs.size();

                    // Records whether the last accepted command was a moveto, so that consecutive
                    // movetos can replace a moveto segment that drew nothing.
                    boolean prevIsMove = false;
                    for (int i=0; i<len; i++) {
                        FontMatch seg = segs.get(i);
                        char cmdCharOrig = ((String) seg.groups().get(1).value).charAt(0);
                        char cmd = Bits.toLower(cmdCharOrig);
                        // upper case commands use absolute co-ordinates
                        boolean absolute = cmd != cmdCharOrig;

                        // A 'z' sets the current curve to null, so any command after a close
                        // starts a fresh curve here.
                        if (builder.curve == null)
                            builder.curve = new Curve(0);

                        // Arc arguments are parsed with a per-position int array that marks
                        // positions 3 and 4, the two values later read as the large-arc and sweep
                        // flags. All other commands use plain number parsing.
                        float[] nums = (cmd == 'a') ? PathDataParser.parseNumbers((String) seg.groups().get(2).value, new int[] {0, 0, 0, 1, 1, 0, 0}, false) : PathDataParser.parseNumbers((String) seg.groups().get(2).value, null, true);
                        // Reset the control points that the reflecting commands cannot reuse
                        switch (cmd) {
                            case 'c':
                            case 's':
                                builder.quadControl = 0L;
                                break;
                            case 'q':
                            case 't':
                                builder.cubicControl = 0L;
                                break;
                            default:
                                builder.cubicControl = 0L;
                                builder.quadControl = 0L;
                                break;
                        }

                        // Re-group some of the nums to match command parameter count
                        if (nums != null) switch (cmd) {
                            case 'm':
                                if (nums.length < 2)
                                    nums = null;
                                break;

                            case 'l':
                                nums = PathBuilder.regroup(nums, 2);
                                break;

                            case 'h':
                            case 'v':
                                if (nums.length <= 0)
                                    nums = null;
                                break;

                            case 'c':
                                nums = PathBuilder.regroup(nums, 6);
                                break;

                            case 's':
                                nums = PathBuilder.regroup(nums, 4);
                                break;

                            case 'q':
                                nums = PathBuilder.regroup(nums, 4);
                                break;

                            case 't':
                                nums = PathBuilder.regroup(nums, 2);
                                break;

                            case 'a':
                                nums = PathBuilder.regroup(nums, 7);
                                break;
                        }

                        // After regrouping, each command needs a whole number of parameter groups.
                        // That is pairs for l and t, fours for s and q, sixes for c, sevens for a,
                        // and at least two for m or one for h and v. For example, 'c' with 8
                        // numbers fails (8 % 6 != 0), while 12 numbers form two curves.
                        boolean numsOK;
                        if (nums == null) {
                            numsOK = false;
                        } else {
                            switch (cmd) {
                                case 't':
                                case 'l':
                                    numsOK = nums.length > 0 && (nums.length % 2 == 0);
                                    break;
                                case 'm':
                                    numsOK = nums.length >= 2;  // extra points interpreted as implicit 'l'
                                    break;
                                case 'h':
                                case 'v':
                                    numsOK = nums.length > 0;    // extra points interpreted as implicit 'h'/'v' so just need one param
                                    break;
                                case 's':
                                case 'q':
                                    numsOK = nums.length > 0 && (nums.length % 4 == 0);
                                    break;
                                case 'c':
                                    numsOK = nums.length > 0 && (nums.length % 6 == 0);
                                    break;
                                case 'a':
                                    numsOK = nums.length > 0 && (nums.length % 7 == 0);
                                    break;
                                default:
                                    numsOK = true;
                                    break;
                            }
                        }

                        // A rejected command is skipped with continue. prevIsMove, the current
                        // point and the control points are left untouched, as if the command were
                        // absent.
                        if (!numsOK) {
                            Bits.warn("Path command '{0}' has incorrect number of parameters and has been ignored.", cmdCharOrig);
                            continue;
                        }

                        switch (cmd) {
                            case 'm':
                                // This applies only when the previous accepted command was also a
                                // moveto. If the curve's first segment is a MoveSegment holding at
                                // most one point, the earlier moveto drew nothing, and its
                                // segments are cleared so that no empty shape is finished below.
                                if (prevIsMove && builder.curve.segments.size() > 0) {
                                    MoveSegment move;
                                    Object obj = builder.curve.segments.get(0);
                                    if (!MoveSegment.class.isInstance(obj))
                                        obj = null;
                                    move = (MoveSegment) obj;
                                    if (move != null && move.points.count <= 1) {
                                        // Last 'm' segment did not contain any drawn segments (straight lines or curves) so
                                        // it can be discarded/replaced.
                                        builder.curve.segments.clear();
                                    }
                                }

                                // The point is taken before the curve is replaced. For a relative
                                // moveto it is then offset from the current point, so "m 5,5"
                                // after ending at (10,10) starts the subpath at (15,15).
                                float[] initialPt = {nums[0], nums[1]};
                                // A 'moveto' always starts a new shape
                                if (builder.curve.segments.size() > 0) {
                                    builder.finishCurve(builder.curve);
                                }
                                builder.curve = new Curve(0);
                                if (!absolute) {
                                    initialPt = PathBuilder.toAbsolute(builder.current, 2, initialPt);
                                }
                                // Both the current point and the subpath start are set, so that a
                                // later 'z' can return the current point to where this moveto
                                // began.
                                builder.subpathStart = builder.current = BitConverter.pack(initialPt[0], initialPt[1]);
                                // Numbers after the first pair are implicit lineto points and use
                                // the same absolute or relative mode as the moveto. For example,
                                // "M 0,0 10,0 10,10" draws two lines from (0,0).
                                if (nums.length > 2) {
                                    float[] trailing = new float[nums.length - 2];
                                    BitConverter.copyRange(nums, 2, 0, nums.length - 2, trailing);
                                    builder.lineTo(trailing, absolute);
                                }
                                break;

                            case 'z':
                                // Closing moves the current point back to the subpath start before
                                // the curve is finished. A following relative command is therefore
                                // measured from the start, not from the last drawn point.
                                builder.current = builder.subpathStart;
                                {
                                    // A 'close' always finishes a shape
                                    Curve closing = builder.curve;
                                    closing.closed = true;
                                    builder.finishCurve(closing);
                                }
                                // Clearing the curve makes the next command create a new Curve at
                                // the top of the loop.
                                builder.curve = null;
                                break;

                            case 'l':
                                builder.lineTo(nums, absolute);
                                break;

                            case 'h':
                            case 'v':
                                // Hands the single-axis values and a flag for vertical lines to
                                // expandAxis. Its result is then drawn through lineTo with the
                                // same absolute flag, in the same way as an 'l' list.
                                nums = builder.expandAxis(nums, absolute, (cmd == 'v'));
                                builder.lineTo(nums, absolute);
                                break;

                            case 'c':
                                // A relative 'c' is converted once for the whole number list,
                                // measured from the current point before the loop. The loop then
                                // treats every group as absolute.
                                if (!absolute) {
                                    nums = PathBuilder.toAbsolute(builder.current, 6, nums);
                                }
                                // Each group of six builds one cubic from the current point. The
                                // end point becomes the next start, and the second control point
                                // is kept in cubicControl so a following 's' can reflect it.
                                for (int p=0; p< nums.length; p = p+6) {
                                    long pt1 = builder.current;
                                    long pt2 = BitConverter.pack(nums[p+0], nums[p+1]);
                                    long pt3 = BitConverter.pack(nums[p+2], nums[p+3]);
                                    long pt4 = BitConverter.pack(nums[p+4], nums[p+5]);
                                    XmlSupport.addAndGetIndex(builder.curve.segments, new CubicCurve(pt1, pt2, pt3, pt4));
                                    builder.current = pt4;
                                    builder.cubicControl = pt3;
                                }
                                break;

                            case 's':
                                if (!absolute) {
                                    nums = PathBuilder.toAbsolute(builder.current, 4, nums);
                                }
                                // For 's' the first control point is not given: it is the
                                // reflection of the previous cubic control point through the
                                // current point. Only the second control point and the end point
                                // come from each group of four.
                                for (int p=0; p< nums.length; p = p+4) {
                                    long pt1 = builder.current;
                                    long pt2 = PathBuilder.reflect(builder.cubicControl, pt1);
                                    long pt3 = BitConverter.pack(nums[p+0], nums[p+1]);
                                    long pt4 = BitConverter.pack(nums[p+2], nums[p+3]);
                                    XmlSupport.addAndGetIndex(builder.curve.segments, new CubicCurve(pt1, pt2, pt3, pt4));
                                    builder.current = pt4;
                                    builder.cubicControl = pt3;
                                }
                                break;

                            case 'q':
                                if (!absolute) {
                                    nums = PathBuilder.toAbsolute(builder.current, 4, nums);
                                }
                                // A quadratic is stored through the three-point CubicCurve
                                // constructor. The single control point is kept in quadControl for
                                // a following 't'.
                                for (int p=0; p< nums.length; p = p+4) {
                                    long pt1 = builder.current;
                                    long pt2 = BitConverter.pack(nums[p+0], nums[p+1]);
                                    long pt3 = BitConverter.pack(nums[p+2], nums[p+3]);
                                    XmlSupport.addAndGetIndex(builder.curve.segments, new CubicCurve(pt1, pt2, pt3));
                                    builder.current = pt3;
                                    builder.quadControl = pt2;
                                }
                                break;

                            case 't':
                                if (!absolute) {
                                    nums = PathBuilder.toAbsolute(builder.current, 2, nums);
                                }
                                // A 't' reflects the stored quadratic control point. The reflected
                                // point becomes the new quadControl, so a run of 't' commands
                                // keeps reflecting the control point derived from the one before
                                // it.
                                for (int p=0; p< nums.length; p = p+2) {
                                    long pt1 = builder.current;
                                    long pt2 = PathBuilder.reflect(builder.quadControl, pt1);
                                    long pt3 = BitConverter.pack(nums[p+0], nums[p+1]);
                                    XmlSupport.addAndGetIndex(builder.curve.segments, new CubicCurve(pt1, pt2, pt3));
                                    builder.current = pt3;
                                    builder.quadControl = pt2;
                                }
                                break;

                            case 'a':
                                // Each group of seven is turned from SVG's endpoint form (radii,
                                // rotation, flags, end point) into the centre-and-angles form that
                                // ArcSegment takes, using the standard SVG endpoint-to-centre
                                // conversion.
                                for (int p=0; p<nums.length; p = p+7) {

                                    // The current point is unpacked directly: the low 32 bits of
                                    // the packed long hold x as float bits and getY reads y.
                                    double curX = Float.intBitsToFloat((int) builder.current);
                                    double curY = BitConverter.getY(builder.current);

                                    double radiusX = FloatConverter.toPoints(nums[p+0]);
                                    double radiusY = FloatConverter.toPoints(nums[p+1]);

                                    double rotation = nums[p+2];
                                    // A rotation of magnitude 180 or more is reduced by whole
                                    // multiples of 180. An ellipse rotated by 180 degrees has the
                                    // same shape, so for example 450 with a quotient truncated to
                                    // 2 becomes 90.
                                    if (Math.abs(rotation) >= 180.0) {
                                        rotation = rotation - (180.0 * MathUtil.truncate(rotation / 180.0));
                                    }
                                    // degrees to radians
                                    rotation = rotation * 0.017453292519943295;

                                    // The flags count as set only when they equal 1. Any other
                                    // value, including 2, is read as false.
                                    boolean largeArc = Compression.same(nums[p + 3], 1f);
                                    boolean sweep = Compression.same(nums[p + 4], 1f);

                                    double endX = FloatConverter.toPoints(nums[p + 5]);
                                    double endY = FloatConverter.toPoints(nums[p + 6]);
                                    // A relative arc offsets only the end point by the current
                                    // point. The radii and rotation are never relative.
                                    if (!absolute)
                                        endX += Float.intBitsToFloat((int) builder.current);
                                    if (!absolute)
                                        endY += BitConverter.getY(builder.current);

                                    if (Compression.isZero(radiusX) || Compression.isZero(radiusY)) {
                                        // A zero radius stops the remaining arcs of this command
                                        break;
                                    }

                                    // Half the vector from the end to the start. The transformed
                                    // coordinates x1p and y1p below describe the start point
                                    // relative to the chord midpoint, in the ellipse's unrotated
                                    // frame.
                                    double midPtX = (curX - endX) / 2d;
                                    double midPtY = (curY - endY) / 2d;

                                    double x1p = androidx.activity.result.a_2.a(rotation, midPtY, Math.cos(rotation) * midPtX);
                                    double y1p = -Math.sin(rotation) * (midPtX) + Math.cos(rotation) * (midPtY);

                                    // From here the radii are used as magnitudes, so negative
                                    // radius values act like positive ones.
                                    radiusX = Math.abs(radiusX);
                                    radiusY = Math.abs(radiusY);
                                    double radiusX2 = radiusX * radiusX;
                                    double radiusY2 = radiusY * radiusY;
                                    double x1p2 = x1p * x1p;
                                    double y1p2 = y1p * y1p;

                                    // Correct for radii size
                                    double lhs = (y1p2 / radiusY2) + (x1p2 / radiusX2);
                                    // If the radii are too small for an ellipse to pass through
                                    // both points, both radii are scaled up by the same factor.
                                    // For example, with x1p = 2, y1p = 0 and rx = ry = 1, lhs is 4
                                    // and both radii become 2, just wide enough to span the two
                                    // points.
                                    if (lhs > 1d) {
                                        radiusX *= Math.sqrt(lhs);
                                        radiusY *= Math.sqrt(lhs);
                                        radiusX2 = radiusX * radiusX;
                                        radiusY2 = radiusY * radiusY;
                                    }

                                    // The sign selects which of the two possible centres is used:
                                    // equal large-arc and sweep flags take the negative root, and
                                    // different flags take the positive one.
                                    double m = (largeArc == sweep) ? -1 : 1;
                                    double termX = radiusX2 * y1p2;
                                    double termY = radiusY2 * x1p2;
                                    double radicand = (radiusX2 * radiusY2 - termX - termY) / (termX + termY);
                                    if (radicand < 0d || Double.isNaN(radicand) || Double.isInfinite(radicand)) {
                                        // Due to rounding errors the value might end up slightly negative, yielding NaNs.
                                        // If it's negative, NaN, +Inf or -Inf, just set it to 0.
                                        radicand = 0d;
                                    }
                                    double c_xdash_ydash = Math.sqrt(radicand) * m;

                                    // The centre is first found in the unrotated frame, as a
                                    // scaled perpendicular to the start vector. The next two lines
                                    // rotate it back and add the chord midpoint.
                                    double xdash = radiusX * y1p / radiusY * c_xdash_ydash;
                                    double ydash = c_xdash_ydash * (-(radiusY * x1p / radiusX));

                                    double cenX = Math.cos(rotation) * (xdash) - Math.sin(rotation) * (ydash) + (curX + endX) / 2d;
                                    double cenY = Math.cos(rotation) * (ydash) + Math.sin(rotation) * (xdash) + (curY + endY) / 2d;

                                    // u is the unit-circle vector from the centre to the start and
                                    // v the vector to the end. The start angle is u's angle from
                                    // the x axis, and the delta is the signed angle from u to v.
                                    // Both are converted from radians to degrees.
                                    double ux = (x1p - xdash) / (radiusX);
                                    double uy = (y1p - ydash) / (radiusY);
                                    double vx = (-x1p - xdash) / (radiusX);
                                    double vy = (-y1p - ydash) / (radiusY);
                                    double uLengthSquared = (uy * uy) + (ux * ux);
                                    double mag1 = Math.sqrt(uLengthSquared);
                                    double sign = uy < 0 ? -1 : 1;
                                    double angleOffset = ((mag1 > 0) ? Math.acos(ux / mag1) * sign : 0) * 57.29577951308232;

                                    double magX = Math.sqrt(((vy * vy) + (vx * vx)) * uLengthSquared);
                                    double dot = (uy * vy) + (ux * vx);
                                    sign = ux * vy - uy * vx < 0 ? -1 : 1;
                                    double angleDelta = ((magX > 0) ? Math.acos(dot / magX) * sign : 0) * 57.29577951308232;

                                    // The delta is forced to match the sweep flag: a cleared flag
                                    // needs a negative sweep and a set flag a positive one. For
                                    // example, a computed delta of 90 with the flag cleared
                                    // becomes -270.
                                    if (!sweep && angleDelta > 0)
                                        angleDelta -= 360d;
                                    else if (sweep && angleDelta < 0)
                                        angleDelta += 360d;

                                    angleDelta %= 360d;
                                    angleOffset %= 360d;

                                    // The arc is described by the axis-aligned box of centre plus
                                    // or minus the radii, along with the two angles. The current
                                    // point then jumps to the exact requested end point and not to
                                    // a point computed from the arc.
                                    FontUtil rect = new FontUtil((float) (cenX - radiusX), (float) (cenY - radiusY), (float) (radiusX * 2), (float) (radiusY * 2));
                                    ArcSegment arc = new ArcSegment(rect, angleOffset, angleDelta);
                                    builder.curve.add(arc);
                                    builder.current = BitConverter.pack((float) endX, (float) endY);
                                }
                                break;

                            default:
                                Bits.warn("Path command '{0}' is unsupported and has been ignored.", cmdCharOrig);
                                break;
                        }
                        // Updated only for commands that were accepted. A rejected command between
                        // two movetos does not break the empty-moveto replacement.
                        prevIsMove = (cmd == 'm');
                    } // for segments

                    // Whatever curve is still open after the last command is finished here, so
                    // that a path without a final 'z' still adds its curve.
                    builder.finishCurve(builder.curve);
                }
                break;

            case 1: //rect
                // Returning here skips stroke, fill and clip entirely, and the caller receives
                // null instead of a Decoration.
                if (Compression.nearZero(attr.height) || Compression.nearZero(attr.width))
                    return null;  // Cannot have zero width or height

                FontUtil rect = new FontUtil(attr.x, attr.y, attr.width, attr.height);

                float rx = attr.rx;
                float ry = attr.ry;

                Curve curve;
                // With no rounding the rect becomes a plain box curve. Otherwise a missing radius
                // takes the other's value, so rx="4" alone gives 4 by 4 corners.
                if (Compression.nearZero(rx) && Compression.nearZero(ry)) {
                    curve = Curve.fromRect(rect);
                } else {
                    if (Compression.nearZero(rx)) rx = ry;
                    if (Compression.nearZero(ry)) ry = rx;

                    // The four corner arcs sweep 90 degrees each, starting at 180, 270, 0 and 90
                    // degrees. That traces top-left, top-right, bottom-right, bottom-left in
                    // order. For a 100 by 50 rect at the origin with rx = ry = 10, the top-right
                    // box starts at x = 80 and is 20 by 20.
                    ArcSegment tl = new ArcSegment(new FontUtil(rect.x, rect.y, rx*2, ry*2), 180, 90);
                    ArcSegment tr = new ArcSegment(new FontUtil(rect.right() - (rx*2), rect.y, rx*2, ry*2), 270, 90);
                    ArcSegment br = new ArcSegment(new FontUtil(rect.right() - (rx*2), rect.bottom() - (ry*2), rx*2, ry*2), 0, 90);
                    ArcSegment bl = new ArcSegment(new FontUtil(rect.x, rect.bottom() - (ry*2), rx*2, ry*2), 90, 90);

                    curve = new Curve(0);
                    curve.add(tl);
                    curve.add(tr);
                    curve.add(br);
                    curve.add(bl);
                    // Only the corner arcs are added. Closing the curve makes the straight edges
                    // run between the ends of consecutive arcs.
                    curve.closed = true;
                }
                XmlSupport.addAndGetIndex(path.curves, curve);
                break;

            case 2: //circle
            case 3: //ellipse
                // Circles and ellipses share one full-ellipse arc in the box centre minus radius,
                // twice the radius in size. For example, cx = 50 and r = 10 give a box from 40 to
                // 60.
                ArcSegment arc = new ArcSegment( new FontUtil((attr.x-attr.rx), attr.y-attr.ry, attr.rx*2, attr.ry*2));
                Curve ellipse = new Curve(0);
                ellipse.add(arc);
                XmlSupport.addAndGetIndex(path.curves, ellipse);
                break;

            case 4: //line
                // A line joins (x, y) to (x2, y2). x and y were filled from x1 and y1 by the reads
                // at the top.
                XmlSupport.addAndGetIndex(path.curves, Curve.line(BitConverter.pack(attr.x, attr.y), BitConverter.pack(attr.x2, attr.y2)));
                break;

            case 5: //polyline
                // Polyline and polygon share the point parser and differ only in the last flag
                // passed to Curve.polyline, which is true for polygon.
                XmlSupport.addAndGetIndex(path.curves, Curve.polyline(parsePoints(attr.points), false, false));
                break;

            case 6: //polygon
                XmlSupport.addAndGetIndex(path.curves, Curve.polyline(parsePoints(attr.points), false, true));
                break;

            default:
                Bits.warn("'{0}' shape is unexpected and will be ignored", node.tagName);
                break;
        }

        // Stroke and fill come after the geometry and transform are in place, because gradient
        // fitting measures this Decoration's bounds.
        applyStrokeAndFill(ui, node, svg);

        ui.clip = attr.clipPath;
        return ui;
    }

    /**
     * Only opacity in the range [0, 1) changes anything. A value of 1, anything above 1, a
     * negative value or NaN leaves the fill as it is. Colours get alpha (int)(opacity * 255), so
     * 0.5 gives 127 and 0 gives 0.
     */
    public static void applyOpacity(FillSource b, float opacity) {
        if (b == null || !(opacity >= 0f && opacity < 1f))
            return;

        // The casts tie each kind code to a fill class: 0 is solid, 1 two-colour, 2 image, and 3
        // linear gradient. Other kinds, such as the path gradient, are left unchanged.
        switch (b.kind) {
            case 0:
                SolidFill s = ((SolidFill) b);
                // Builds a new colour from the alpha and the old colour instead of editing the
                // existing colour.
                s.color = new Color2((int) (opacity * 255), s.color);
                break;
            case 1:
                TwoColorFill l = ((TwoColorFill) b);
                l.foreColor = new Color2((int) (opacity * 255), l.foreColor);
                l.backColor = new Color2((int) (opacity * 255), l.backColor);
                break;
            case 2:
                ((ImageFill) b).opacity = opacity;
                break;
            case 3:
                LinearGradientFill lg = ((LinearGradientFill) b);
                lg.startColor = new Color2((int) (opacity * 255), lg.startColor);
                lg.endColor = new Color2((int) (opacity * 255), lg.endColor);
                break;
        }
    }

    /**
     * Builds the stroke only when stroke-width is non-zero and a "stroke" property exists whose
     * value is neither none nor unresolvable. The fill is then handled for every tag except
     * "line", and the fill opacity is applied last to whatever fill was set.
     */
    public static void applyStrokeAndFill(Decoration ui, SvgNode cfg, SvgContext svg) {
        if (!Compression.isZero(cfg.style.getLength("stroke-width")) && cfg.style.properties.get("stroke") != null) {
            PaintValue value = cfg.style.properties.get("stroke").value;
            if (value != null && !value.matches(CssValues.NONE)) {
                // "transparent" maps to the default colour and still creates a stroke. Any other
                // value needs a colour to resolve, or no stroke is made.
                Color2 colour = value.matches(CssValues.TRANSPARENT) ? Color2.DEFAULT : cfg.style.getColor("stroke");
                if (colour != null || value.matches(CssValues.TRANSPARENT)) {
                    ui.stroke = new Paint(colour);
                    double width = cfg.style.getLength("stroke-width");
                    // A NaN width falls back to one unit converted with toPoints, so the stroke
                    // always ends up with a usable width.
                    if (Compression.isZero(width) || Compression.isNaN(width)) width = FloatConverter.toPoints(1.0);
                    ui.stroke.width = (float) width;

                    // A cap value other than round, butt or square matches none of the cases and
                    // leaves the Paint defaults in place. Square sets only the end cap to 1 and
                    // keeps the start and dash caps at 0.
                    String capStyle = cfg.style.getString("stroke-linecap");
                    if (!Bits.isEmpty(capStyle))
                        switch (keywords.indexOf(capStyle)) {
                            case 8: //round
                                ui.stroke.endCap = 2;
                                ui.stroke.dashCap = 2;
                                ui.stroke.startCap = 2;
                                break;

                            case 10: //butt
                                ui.stroke.endCap = 0;
                                ui.stroke.dashCap = 0;
                                ui.stroke.startCap = 0;
                                break;

                            case 11: //square
                                ui.stroke.endCap = 1;
                                ui.stroke.dashCap = 0;
                                ui.stroke.startCap = 0;
                                break;
                        }

                    String jointStyle = cfg.style.getString("stroke-linejoin");
                    if (!Bits.isEmpty(jointStyle))
                        switch (keywords.indexOf(jointStyle)) {
                            case 7: //miter
                                ui.stroke.lineJoin = 0;
                                break;

                            case 8: //round
                                ui.stroke.lineJoin = 2;
                                break;

                            case 9: //bevel
                                ui.stroke.lineJoin = 1;
                                break;
                        }

                    // Dash array
                    CssOperation tmp = cfg.style.properties.get("stroke-dasharray");
                    if (tmp != null) {
                        value = tmp.value;
                        // Both "none" and a lone 0 turn dashing off, so the array is built only
                        // for real dash lists.
                        if (!value.matches(CssValues.NONE) && !(value.matches(new DoubleConstant(0.0)))) {
                            float[] parts = new float[value.size()]; // i.e. [1] or [1.5,0.5]
                            for (int i = 0; i < value.size(); i++)
                                parts[i] = (float) LengthConverter.toDouble(value.items.item(i));

                            // Dash lengths and the dash offset are divided by the stroke width, so
                            // they are stored in multiples of the line width. With width 2, "4 2"
                            // becomes [2, 1] and an offset of 3 becomes 1.5.
                            if (parts.length > 0) {
                                float width2 = ui.stroke.width;
                                for (int p = 0; p < parts.length; p++)
                                    parts[p] /= width2;

                                ui.stroke.setDashes(parts);

                                double dashOffset = cfg.style.getLength("stroke-dashoffset");
                                if (!Compression.isNaN(dashOffset))
                                    ui.stroke.dashOffset = (float) dashOffset / ui.stroke.width;
                            }
                        }
                    }

                    // Runs only when the stroke's dash style is 5 after the dash setup above. A
                    // stroke whose style differs keeps its dashes as set.
                    if (ui.stroke.dashStyle == 5) {
                        float[] fa = ui.stroke.dashes;

                        // An odd-length list is doubled, so [3] becomes [3, 3] and [1, 2, 3]
                        // becomes [1, 2, 3, 1, 2, 3]. This keeps the dash and gap roles
                        // alternating on every repeat.
                        if (fa != null && Compression.isOdd(fa.length)) {
                            // An odd number of dash entries is repeated to make it even
                            float[] copy = new float[fa.length * 2];
                            for (int k = 0; k < fa.length; k++) {
                                copy[k] = fa[k];
                                copy[fa.length + k] = fa[k];
                            }
                            fa = copy;
                        }

                        // With round caps at both ends, or butt start and square end, even entries
                        // (dashes) grow by 1 and odd entries (gaps) shrink by 1 in stroke-width
                        // units. For example, [2, 1] becomes [3, 0].
                        if ((ui.stroke.startCap == 2 && ui.stroke.endCap == 2) || (ui.stroke.startCap == 0 && ui.stroke.endCap == 1)) { // compensate for the caps
                            float[] copy = fa.clone();
                            for (int k = 0; k < copy.length; k++)
                                if (Compression.isOdd(k))
                                    copy[k] = copy[k] - (1);
                                else
                                    copy[k] = copy[k] + (1);
                            fa = copy;
                        }
                        ui.stroke.setDashes(fa);
                    }
                    // The stroke opacity is applied after the brush exists. A missing or full
                    // opacity leaves the brush unchanged.
                    applyOpacity(ui.stroke.brush, AttributeReader.readOpacity(cfg, "stroke-opacity"));
                }
            }
        }

        // Lines never receive a fill, so their ui.fill stays unset and the opacity step at the end
        // skips it.
        if (!"line".equals(cfg.tagName)) {
            // "evenodd" maps to rule 0 and any other value, including none, maps to 1.
            ui.path.fillRule = (("evenodd".equals(cfg.style.getString("fill-rule"))) ? 0 : 1);

            // Without a fill property the shape still gets the fallback solid fill. With "none" or
            // "transparent" no fill is set at all.
            if (cfg.style.properties.get("fill") == null)
                ui.fill = new SolidFill(Color2.FALLBACK);
            else {
                PaintValue value = cfg.style.properties.get("fill").value;
                if (!value.matches(CssValues.NONE) && !value.matches(CssValues.TRANSPARENT)) {
                    String fillRef = cfg.style.getRaw("fill");
                    // Non-empty raw text is treated as an element reference. If the element is not
                    // found or yields no fill, ui.fill stays unset. Only empty raw text reaches
                    // the plain colour branch below.
                    if (Bits.hasText(fillRef)) {
                        SvgNode source = svg.findElement(fillRef);
                        if (source != null) {
                            FillSource fill = lookupFill(source, svg);
                            if (fill != null) {
                                int kind = fill.kind;
                                // Kind 3 is the linear gradient. The cached fill is copied before
                                // it is refitted, so each shape gets its own bounds and stops and
                                // the cache entry stays unchanged.
                                if (kind == 3) {
                                    // Fit the linear gradient to the bounds of this shape
                                    LinearGradientFill gradientFill = (LinearGradientFill) ((LinearGradientFill) fill).copy();
                                    GradientPaint metadata3 = source.paint;
                                    RenderNode measured;
                                    // A transformed shape is wrapped in a group before measuring,
                                    // so the bounds reflect the transform. The wrapping is
                                    // permanent: ui's parent now points at that group.
                                    if (ui.transform != null) {
                                        RenderCache group = new RenderCache();
                                        measured = group;
                                        ui.parent = group;
                                        XmlSupport.addAndGetIndex(group.children, ui);
                                    } else {
                                        measured = ui;
                                    }
                                    FontUtil bounds = new BoundsAccumulator(false, false).measure(measured);
                                    // With userSpaceOnUse the box takes the size of the root
                                    // element. Its origin is the shape's left and top, or 0 where
                                    // those are not negative. A shape at (-5, 20) gives origin
                                    // (-5, 0).
                                    if (metadata3.userSpaceOnUse) {
                                        // "userSpaceOnUse"
                                        float left = bounds.x;
                                        float boundsX = !(left < 0.0F) ? 0.0F : left;
                                        float top = bounds.y;
                                        float boundsY = !(top < 0.0F) ? 0.0F : top;
                                        SvgNode root = svg.root;
                                        bounds = new FontUtil(boundsX, boundsY, (float) root.width, (float) root.height);
                                    }

                                    // Account for objectBoundingBox gradient co-ordinates
                                    float _x1 = metadata3.x1Relative ? bounds.width * metadata3.x1 : metadata3.x1;
                                    float _y1 = metadata3.y1Relative ? bounds.height * metadata3.y1 : metadata3.y1;
                                    float _x2 = metadata3.x2Relative ? bounds.width * metadata3.x2 : metadata3.x2;
                                    float _y2 = metadata3.y2Relative ? bounds.height * metadata3.y2 : metadata3.y2;

                                    float diffx = _x2 - _x1;
                                    float diffy = _y2 - _y1;
                                    // d is the gradient line's length, cos and sin are its
                                    // direction, and a is the angle to the horizontal, from 0 to
                                    // 90 degrees. For example, a line from (0, 0) to (0, 50) gives
                                    // diffx = 0, diffy = 50, a = 90 and no flags, since none of
                                    // the branches below match.
                                    float d = (float) Math.sqrt(Math.pow(diffy, 2) + Math.pow(diffx, 2));
                                    float cos = diffx / d;
                                    float sin = diffy / d;
                                    float horz = Math.abs(cos);
                                    float a = (float) (Math.acos(horz) * (180.0 / Math.PI)); // angle offset
                                    boolean rev = false;
                                    boolean reverseY = false;

                                    // Work out angle from diffx, diffy.  Canvas angle is reversed
                                    if (diffx < 0f && diffy > 0f) {
                                        // +,- +90 to 180
                                        rev = reverseY = true;
                                        a = -a;
                                    } else if (diffx <= 0f && diffy <= 0f) {
                                        // -,- 180 to 270
                                        reverseY = true;
                                    } else if (diffx > 0f && diffy < 0f) {
                                        // +,+ 270 to 360/0
                                        rev = true;
                                        a = -a;
                                    }

                                    gradientFill.bounds = bounds;

                                    GradientStop[] oldStops = gradientFill.stops;
                                    GradientStop[] newStops;
                                    if (oldStops.length == 0) {
                                        newStops = new GradientStop[0];
                                    } else {
                                        // For box-relative gradients that run right to left, stop
                                        // distances are measured from the box's right edge at
                                        // (width, 0). Otherwise they are measured from the origin.
                                        long origin = !metadata3.userSpaceOnUse && rev ? BitConverter.pack(bounds.width, 0.0F) : 0L;
                                        ArrayList<Object> gs = new ArrayList<Object>();
                                        FontUtil rotatedBounds = Compression.rotateBounds(bounds, a);
                                        float rotatedWidth = rotatedBounds.width;
                                        float startDistance;
                                        if (!metadata3.userSpaceOnUse) {
                                            startDistance = 0.0F;
                                        } else {
                                            // Distance from the gradient start to the edge through two rotated corners
                                            long[] cors1 = Compression.rotatedCorners(rotatedBounds, a);
                                            long corner0 = cors1[0];
                                            long corner3 = cors1[3];
                                            long start = BitConverter.pack(_x1, _y1);
                                            float edgeDy = BitConverter.getY(corner0) - BitConverter.getY(corner3);
                                            float crossX = Float.intBitsToFloat((int) start) * edgeDy;
                                            float edgeDx = Float.intBitsToFloat((int) corner0) - Float.intBitsToFloat((int) corner3);
                                            float cross = crossX - BitConverter.getY(start) * edgeDx;
                                            float crossWithCorner3 = BitConverter.getY(corner3) * Float.intBitsToFloat((int) corner0) + cross;
                                            float numerator = crossWithCorner3 - Float.intBitsToFloat((int) corner3) * BitConverter.getY(corner0);
                                            double edgeDy2 = Math.pow(BitConverter.getY(corner0) - BitConverter.getY(corner3), 2.0);
                                            float edgeLength = (float) Math.sqrt(Math.pow(Float.intBitsToFloat((int) corner0)
                                                    - Float.intBitsToFloat((int) corner3), 2.0) + edgeDy2);
                                            startDistance = Math.abs(numerator) / edgeLength;
                                        }

                                        ArrayList<GradientStop> tuples = new ArrayList<GradientStop>(Arrays.asList(oldStops));

                                        // Reverse the colour list if the gradient was reversed.
                                        if (reverseY) Collections.reverse(tuples);

                                        for (GradientStop newStop : tuples) {
                                            GradientStop vstop;
                                            // A box-relative stop is placed along the gradient
                                            // line, reversed when rev is set. Its new offset is
                                            // the distance from origin to that point divided by
                                            // the rotated width. If rotateBounds leaves an
                                            // unrotated 100-wide box, offset 0.5 on a horizontal
                                            // line maps to (50, 0) and stays 0.5.
                                            if (!metadata3.userSpaceOnUse) {
                                                vstop = new GradientStop(newStop.color, newStop.offset);
                                                float pos = vstop.offset;
                                                if (rev)
                                                    pos = 1f - pos;
                                                pos *= d;
                                                vstop.offset = (Compression.distance(origin, BitConverter.pack((pos * cos) + _x1, (pos * sin) + _y1)) / rotatedWidth);
                                            } else {
                                                // Work out relative to startDistance;
                                                vstop = new GradientStop(newStop.color, newStop.offset);

                                                // A user-space stop is shifted by startDistance,
                                                // backwards when reverseY is set, and then divided
                                                // by the rotated width.
                                                float pos = vstop.offset * d;
                                                if (reverseY)
                                                    pos = startDistance - pos;
                                                else
                                                    pos = startDistance + pos;
                                                vstop.offset = pos / rotatedWidth;
                                            }
                                            // Negative offsets are clamped to 0. A first stop
                                            // still above 0 gets a copy of itself inserted at 0,
                                            // so the colour before it is solid.
                                            if (vstop.offset < 0)
                                                vstop.offset = 0;
                                            XmlSupport.addAndGetIndex(gs, vstop);
                                        }
                                        if (((GradientStop) gs.get(0)).offset > 0)
                                            gs.add(0, new GradientStop(((GradientStop) gs.get(0)).color, 0f));
                                        GradientStop stop = (GradientStop) androidx.activity.result.a_2.e(1, gs);
                                        // Offsets past 1 are clamped to 1, and a stop short of 1
                                        // gets an extra stop at 1 with the same colour. Together
                                        // with the step above, the stops always span 0 to 1.
                                        if (stop.offset < 1f)
                                            XmlSupport.addAndGetIndex(gs, new GradientStop(stop.color, 1f));
                                        else if (stop.offset > 1f) {
                                            stop.offset = 1f;
                                        }
                                        newStops = (GradientStop[]) gs.toArray(new GradientStop[0]);
                                    }
                                    gradientFill.stops = newStops;

                                    FontUtil gradientBounds = Compression.rotateBounds(bounds, a);
                                    // The fill's bounds are reset to the rotated size at the
                                    // origin. The position and angle come from the transform built
                                    // next.
                                    gradientFill.bounds = new FontUtil(0.0F, 0.0F, gradientBounds.width, gradientBounds.height);

                                    Metadata customTransform;
                                    if (metadata3.transform == null)
                                        customTransform = new Metadata();
                                    else
                                        customTransform = metadata3.transform.copy();

                                    // The transform moves the gradient to the box origin, or to
                                    // the right edge when a box-relative gradient is reversed, and
                                    // then rotates by a. A user-space reversed gradient starts at
                                    // rotated corner 0 instead.
                                    if (!metadata3.userSpaceOnUse) {
                                        if (rev) {
                                            customTransform.moveBy(bounds.x + bounds.width, bounds.y);
                                        } else {
                                            customTransform.moveBy(bounds.x, bounds.y);
                                        }
                                    } else if (!rev) {
                                        customTransform.moveBy(bounds.x, bounds.y);
                                    } else {
                                        long[] cors1 = Compression.rotatedCorners(Compression.rotateBounds(bounds, a), a);
                                        customTransform.moveBy(Float.intBitsToFloat((int) (cors1[0])), BitConverter.getY(cors1[0]));
                                    }
                                    customTransform.rotate(a);

                                    // An identity transform is stored as null, not as an object
                                    // that does nothing.
                                    gradientFill.transform = null;
                                    if (!customTransform.isIdentity())
                                        gradientFill.transform = customTransform;
                                    fill = gradientFill;
                                } else if (kind == 4) {
                                    // Fit the gradient path to the bounds of this shape
                                    fill = fill.copy();
                                    PathGradientFill pathFill = (PathGradientFill) fill;
                                    FontUtil shapeBounds = new BoundsAccumulator(false, false).measure(ui);
                                    Metadata fit = Metadata.mapRect(PathBounds.compute(pathFill.path, 0.0F), shapeBounds);
                                    pathFill.path.applyTransform(fit);
                                    pathFill.centerPoint = fit.transformPoint(pathFill.centerPoint);
                                    // An existing transform is copied and scaled by the fit's
                                    // factors and again by their reciprocals, with different third
                                    // arguments. No existing transform gives null.
                                    Metadata current = pathFill.getTransform();
                                    float scaleX = fit.scaleX;
                                    float scaleY = fit.scaleY;
                                    Metadata adjusted;
                                    if (current == null) {
                                        adjusted = null;
                                    } else {
                                        adjusted = current.copy();
                                        adjusted.scale(scaleX, scaleY, 1);
                                        adjusted.scale((float) (1.0 / scaleX), (float) (1.0 / scaleY), 0);
                                    }
                                    pathFill.transform = adjusted;
                                } else {
                                    // Any other fill kind is copied as it is, so later opacity
                                    // changes never reach the cached instance.
                                    fill = fill.copy();
                                }
                                ui.fill = fill;
                            }
                        }
                    } else {
                        Color2 colour = cfg.style.getColor("fill");
                        ui.fill = colour != null && !colour.isEmpty() ? new SolidFill(colour) : new SolidFill(Color2.FALLBACK);
                    }
                }
            }
        }
        FillSource appliedFill = ui.fill;
        if (appliedFill != null) {
            // Fill opacity applies to every fill set above, including the fallback solid fill.
            applyOpacity(appliedFill, AttributeReader.readOpacity(cfg, "fill-opacity"));
        }
    }

    // Lookup a fill style for the referenced element, creating and caching it when needed
    private static FillSource lookupFill(SvgNode gradient, SvgContext svg) {
        // Returns the cached fill when the node already carries a paint and its key is cached. The
        // gradient branch below is what sets a node's paint. Otherwise the fill is built from the
        // element type, and a non-null result is cached under the node's key.
        FillSource fill = null;

        if (gradient.paint != null && svg.fillCache.containsKey(gradient.key())) {
            fill = (FillSource) svg.fillCache.get(gradient.key());
        } else {
            switch (ElementHandler.names.indexOf(gradient.tagName)) {
                case 0:
                    // The element's children are rendered into a separate group between beginGroup
                    // and endGroup. The group is measured and rasterized to image bytes, and the
                    // stream is closed even if rendering throws.
                    RenderCache state = svg.beginGroup(false);
                    for (Object child : gradient.elements())
                        ElementHandler.render(svg, (SvgNode) child);
                    svg.endGroup();
                    FontUtil box = new BoundsAccumulator(false, false).measure(state);

                    byte[] im;
                    BufferStream ms = new BufferStream(0);
                    try {
                        SvgRasterizer.render(state, box.size(), ms, new RenderBudget(101), svg.settings);
                        im = ms.toByteArray();
                    } finally {
                        ms.close();
                    }
                    FontUtil renderedBounds = new FontUtil(0L, box.size());

                    float x = AttributeReader.readLength(svg, gradient, "x", 0.0F);
                    float y = AttributeReader.readLength(svg, gradient, "y", 0.0F);
                    float objectWidth = (float) AttributeReader.readSize(svg, gradient, "width", 0.0);
                    float objectHeight = (float) AttributeReader.readSize(svg, gradient, "height", 0.0);
                    // resize image if necessary
                    float viewportWidth = (float) FloatConverter.toPoints(objectWidth);
                    float viewportHeight = (float) FloatConverter.toPoints(objectHeight);

                    ImageFill imageFill = new ImageFill(im, 0);
                    // With a positive width and height, the image transform moves the rendered
                    // content's centre to the origin and scales it to the viewport size. It then
                    // moves the result to the viewport centre offset by x and y. A zero or missing
                    // size leaves the image untransformed.
                    if (objectWidth > 0 && objectHeight > 0) {
                        Metadata imageTransform = new Metadata();
                        float renderedCenterX = renderedBounds.width / 2.0F + renderedBounds.x;
                        imageTransform.moveBy(-renderedCenterX, -(renderedBounds.height / 2.0F + renderedBounds.y));
                        imageTransform.scale(viewportWidth  / renderedBounds.width, viewportHeight / renderedBounds.height, 1);
                        imageTransform.translate(viewportWidth / 2.0F + x, viewportHeight / 2.0F + y, 1);
                        imageFill.transform = imageTransform;
                    }
                    fill = imageFill;
                    break;

                case 1:
                case 2:
                    SvgNode customGradient;
                    // A gradient with href takes its values from the referenced element. If that
                    // reference cannot be resolved, no fill results.
                    if (gradient.attributes.containsKey("href")) {
                        customGradient = svg.findElement(gradient.attribute("href", ""));
                        if (customGradient == null) {
                            fill = null;
                            break;
                        }
                        // copy the attributes of this node, other than href and id, onto the referenced one
                        for (String attrib : (Set<String>) gradient.attributes.keySet())
                            if (!"href".equals(attrib) && !"id".equals(attrib))
                                customGradient.setAttribute(attrib, gradient.attribute(attrib, null));
                    } else {
                        customGradient = gradient;
                    }

                    // The defaults are all relative. A linear gradient runs from (0, 0) to (1, 0),
                    // left to right across the box. A radial gradient has centre and focus at
                    // (0.5, 0.5) and radius 0.5.
                    GradientPaint metadata = new GradientPaint();
                    metadata.spreadMethod = 4;
                    metadata.radius = 0.5f;
                    boolean linear = "linearGradient".equals(customGradient.tagName);
                    metadata.linear = linear;

                    metadata.x1 = (linear) ? 0 : 0.5f;
                    metadata.x1Relative = true;

                    metadata.y1 = (linear) ? 0 : 0.5f;
                    metadata.y1Relative = true;

                    metadata.x2 = (linear) ? 1 : 0.5f;
                    metadata.x2Relative = true;

                    metadata.y2 = (linear) ? 0 : 0.5f;
                    metadata.y2Relative = true;

                    // One shared holder carries the relative flag into and out of each coordinate
                    // read. It is reset from the stored flag before each group, so one
                    // coordinate's unit does not leak into the next.
                    OpenIdProvider relative = new OpenIdProvider(true, 3);
                    metadata.x1 = GradientParser.readCoordinate(svg, customGradient, "x1", metadata.x1, relative);
                    metadata.x1Relative = relative.value;
                    // Each field is read twice, from the linear attribute and then from the radial
                    // one (x1 then cx, x2 then fx). A present radial attribute overrides the
                    // linear value.
                    metadata.x1 = GradientParser.readCoordinate(svg, customGradient, "cx", metadata.x1, relative);
                    metadata.x1Relative = relative.value;

                    relative.value = metadata.y1Relative;
                    metadata.y1 = GradientParser.readCoordinate(svg, customGradient, "y1", metadata.y1, relative);
                    metadata.y1Relative = relative.value;
                    metadata.y1 = GradientParser.readCoordinate(svg, customGradient, "cy", metadata.y1, relative);
                    metadata.y1Relative = relative.value;

                    relative.value = metadata.x2Relative;
                    metadata.x2 = GradientParser.readCoordinate(svg, customGradient, "x2", metadata.x2, relative);
                    metadata.x2Relative = relative.value;
                    metadata.x2 = GradientParser.readCoordinate(svg, customGradient, "fx", metadata.x2, relative);
                    metadata.x2Relative = relative.value;

                    relative.value = metadata.y2Relative;
                    metadata.y2 = GradientParser.readCoordinate(svg, customGradient, "y2", metadata.y2, relative);
                    metadata.y2Relative = relative.value;
                    metadata.y2 = GradientParser.readCoordinate(svg, customGradient, "fy", metadata.y2, relative);
                    metadata.y2Relative = relative.value;

                    relative.value = metadata.radiusRelative;
                    metadata.radius = GradientParser.readCoordinate(svg, customGradient, "r", metadata.radius, relative);
                    metadata.radiusRelative = relative.value;

                    String units = customGradient.attribute("gradientUnits", null);
                    // Only the exact text "userSpaceOnUse" switches to user space. Anything else,
                    // including a missing attribute, keeps box-relative units.
                    metadata.userSpaceOnUse =
                    "userSpaceOnUse".equals(!Bits.hasText(units) ? "" : units);
                    String spread = customGradient.attribute("spreadMethod", null);
                    // Only the spread name at index 1 in the parser's table gives spread code 3.
                    // Every other or missing value gives 0.
                    switch (GradientParser.names.indexOf(!Bits.hasText(spread) ? "" : spread)) {
                        case 1:
                            metadata.spreadMethod = 3;
                            break;
                        default:
                            metadata.spreadMethod = 0;
                    }
                    metadata.transform = AttributeReader.readTransform(svg, customGradient, "gradientTransform", metadata.transform);

                    customGradient.attribute("href", "");
                    customGradient.attribute("id", "");
                    // The same paint object goes on both the referencing and the referenced node.
                    // Later shapes read their fitting data from node.paint, and the cache check at
                    // the top requires it.
                    gradient.paint = metadata;
                    customGradient.paint = metadata;

                    // gradient stops
                    ArrayList<GradientStop> stops = new ArrayList<GradientStop>();
                    // Only children at index 0 of the parser's name table count as stops. Others
                    // are reported and skipped. An offset that cannot be parsed becomes 0.
                    for (Object child : customGradient.children) {
                        SvgNode stop = (SvgNode) child;
                        if (GradientParser.names.indexOf(stop.tagName) != 0) {
                            Bits.warn("Element '{0}' is unexpected at this location and will be ignored", stop.tagName);
                            continue;
                        }
                        String stopOffset = stop.attribute("offset", null);

                        float offset;
                        if (Bits.hasText(stopOffset)) {
                            FloatRef ref = new FloatRef();
                            boolean parsed = AttributeReader.parseOffset(stopOffset, ref);
                            offset = ref.value;
                            if (!parsed)
                                offset = 0;
                        } else {
                            offset = 0;
                        }

                        // colour and opacity...
                        Color2 stopColor = stop.style.getColor("stop-color");
                        if (stopColor == null)
                            stopColor = Color2.DEFAULT;

                        // A numeric stop-opacity becomes the colour's alpha as (int)(opacity *
                        // 255). A missing one (NaN) keeps the stop colour unchanged.
                        double opacity = stop.style.getNumber("stop-opacity");
                        if (!Compression.isNaN(opacity))
                            stopColor = new Color2((int) (opacity * 255), stopColor); // apply opacity
                        XmlSupport.addAndGetIndex(stops, new GradientStop(stopColor, offset));
                    }

                    int stopCount = stops.size();
                    GradientStop[] newStops = new GradientStop[stopCount];
                    if (stopCount < 0) {
                        throw new IllegalArgumentException("negative count");
                    }
                    for (int s = 0; s < stopCount; s++)
                        newStops[s] = stops.get(s);
                    // make sure the stops reach offsets 0.0 and 1.0
                    int lastStop = newStops.length - 1;
                    if (lastStop != -1) {
                        // Unlike the linear refit, the end stops are replaced rather than added.
                        // Offsets [0.2, 0.8] become [0, 1], keeping their colours.
                        if (newStops[0].offset > 0)
                            newStops[0] = new GradientStop(newStops[0].color, 0);

                        if (newStops[lastStop].offset < 1)
                            newStops[lastStop] = new GradientStop(newStops[lastStop].color, 1f);
                    }

                    boolean isSolid = false;
                    GradientPaint metadata3 = customGradient.paint;

                    // The gradient collapses to one colour when every stop has the same colour, or
                    // when a linear gradient's start and end points coincide. It then uses the
                    // last stop's colour. With no stops it stays a gradient with an empty stop
                    // array.
                    if (newStops.length != 0) {
                        Color2 color = newStops[0].color;
                        isSolid = true;
                        for(int q = 0; q < newStops.length; q++)
                            isSolid &= Color2.same(color, newStops[q].color);

                        if (metadata3.linear && Compression.approxEqual(metadata3.x1, metadata3.x2, 0.0000000001f) &&
                            Compression.approxEqual(metadata3.y1, metadata3.y2, 0.0000000001f))
                            isSolid = true;
                    }
                    if (isSolid) {
                        // this is a solid fill
                        fill = new SolidFill(newStops[newStops.length - 1].color);
                    } else {
                        // full gradient
                        GradientPaint p = customGradient.paint;
                        // Radial stops are reversed before they are stored in the path gradient
                        // fill.
                        if (!p.linear) {
                            newStops = DocumentHelper.reversed(newStops);
                        }
                        FontUtil bounds = GradientParser.defaultBounds;
                        GradientFill gradientFill;
                        if (p.linear) {
                            gradientFill = new LinearGradientFill(bounds);
                        } else {
                            // Absolute radial coordinates replace the default box with the
                            // circle's own square, centre plus or minus the radius. For example,
                            // centre (50, 50) and r = 10 give 40 to 60.
                            if (p.hasAbsoluteCoordinates()) {
                                float centerX = p.x1;
                                float r = p.radius;
                                float centerY = p.y1;
                                bounds = FontUtil.fromEdges(centerX - r, centerY - r, centerX + r, centerY + r);
                            }
                            long center = Compression.center(bounds);
                            long focus;
                            if (p.hasAbsoluteCoordinates()) {
                                focus = BitConverter.pack(p.x2, p.y2);
                            } else {
                                focus = BitConverter.pack(bounds.width * p.x2, bounds.height * p.y2);
                            }
                            long start;
                            if (p.hasAbsoluteCoordinates()) {
                                start = BitConverter.pack(p.x1, p.y1);
                            } else {
                                start = BitConverter.pack(bounds.width * p.x1, bounds.height * p.y1);
                            }
                            long offset;
                            long focusPoint;
                            // When the start and focus points coincide, the whole gradient is
                            // shifted by focus minus centre and the focus sits at the centre.
                            // Otherwise the shift is start minus centre and the focus is moved
                            // back by that shift.
                            if (BitConverter.equal(start, focus)) {
                                offset = BitConverter.pack(Float.intBitsToFloat((int) focus)
                                        - Float.intBitsToFloat((int) center),
                                        BitConverter.getY(focus) - BitConverter.getY(center));
                                focusPoint = center;
                            } else {
                                offset = BitConverter.pack(Float.intBitsToFloat((int) start)
                                        - Float.intBitsToFloat((int) center),
                                        BitConverter.getY(start) - BitConverter.getY(center));
                                focusPoint = BitConverter.pack(Float.intBitsToFloat((int) focus)
                                        - Float.intBitsToFloat((int) offset),
                                        BitConverter.getY(focus) - BitConverter.getY(offset));
                            }
                            float radius;
                            if (p.hasAbsoluteCoordinates()) {
                                radius = p.radius;
                            } else {
                                radius = p.radius * bounds.width;
                            }
                            // A focus farther from the centre than the radius is moved onto the
                            // circle, at the same angle from the centre. The angle comes from
                            // atan2 converted to degrees, and the point is the end of an arc on
                            // that circle.
                            if (!(Compression.distance(center, focusPoint) <= radius)) {
                                // keep the focus point on the edge of the circle
                                float angle = (float) (Math.atan2(BitConverter.getY(focusPoint) - BitConverter.getY(center),
                                        Float.intBitsToFloat((int) focusPoint) - Float.intBitsToFloat((int) center))
                                        * 57.29577951308232);
                                FontUtil circle = FontUtil.fromEdges(Float.intBitsToFloat((int) center) - radius,
                                        BitConverter.getY(center) - radius, Float.intBitsToFloat((int) center) + radius,
                                        BitConverter.getY(center) + radius);
                                focusPoint = new ArcSegment(circle, 0.0, angle).endPoint();
                            }
                            // Box-relative gradients are scaled by radius / 0.5, so r = 0.25
                            // halves the default outline. In user space the bounds already use the
                            // radius, so the scale stays 1.
                            float scale;
                            if (p.userSpaceOnUse) {
                                scale = 1.0F;
                            } else {
                                scale = p.radius / 0.5F;
                            }
                            Path outlinePath = new Path(0);
                            Curve outline = new Curve(0);
                            outline.add(new ArcSegment(bounds));
                            XmlSupport.addAndGetIndex(outlinePath.curves, outline);
                            PathGradientFill pathFill = new PathGradientFill(outlinePath, focusPoint);
                            pathFill.centerColor = Color2.DEFAULT;
                            Metadata customTransform;
                            if (p.transform == null) {
                                customTransform = new Metadata();
                            } else {
                                customTransform = p.transform.copy();
                            }
                            // The scale is applied about the centre (move to the origin, scale,
                            // move back), and then the start offset is added. An identity result
                            // leaves the path fill's transform unset.
                            customTransform.translate(-Float.intBitsToFloat((int) center), -BitConverter.getY(center), 1);
                            customTransform.scale(scale, scale, 1);
                            customTransform.translate(Float.intBitsToFloat((int) center), BitConverter.getY(center), 1);
                            customTransform.translate(Float.intBitsToFloat((int) offset), BitConverter.getY(offset), 1);
                            if (!customTransform.isIdentity()) {
                                pathFill.transform = customTransform;
                            }
                            gradientFill = pathFill;
                        }

                        gradientFill.spreadMethod = p.spreadMethod;
                        gradientFill.stops = newStops;
                        fill = gradientFill;
                    }
                    break;

                default:
                    fill = null;
                    break;
            }

            // The cache is written only for a non-null fill whose key is not yet present, so an
            // existing entry is never replaced.
            if (fill != null && !svg.fillCache.containsKey(gradient.key())) {
                BitConverter.put(svg.fillCache, gradient.key(), fill);
            }
        }

        return fill;
    }
}
