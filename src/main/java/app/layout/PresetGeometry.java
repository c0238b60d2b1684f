/*
 * Builds preset geometry. A static table maps shape-type numbers to default guide lists of "val N"
 * entries. computeGuides copies those entries into a shape's guides and then rewrites, clears or
 * keeps them according to the shape's properties 327 to 336. The instance methods turn a stream of
 * packed points into path segments. nextPoint reads pathValues at index, and cursor holds the last
 * point read. appendQuadrantArcs, appendBoxArcs and appendAngleArcs take points one, four and
 * three at a time and emit segments through appendCurves. A packed point's x is its low 32 bits
 * read as a float, and its y is BitConverter.high of it. Callers set shape, pathValues, pathData,
 * index and cursor before using the append methods.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.ArcSegment;
import app.crypto.BitConverter;
import app.crypto.Bits;
import app.crypto.Compression;
import app.crypto.Dimensions;
import app.crypto.IndexMap;
import app.crypto.IntLookup;
import app.crypto.IntTable;
import app.crypto.MathUtil;
import app.crypto.Numbers;
import app.crypto.Rects;
import app.crypto.XmlSupport;
import app.formula.GuideWriter;

public final class PresetGeometry
{
    /**
     * Shared by all instances and filled once by the static block. Keys are shape-type numbers and
     * values are GuideList objects, and one instance is often stored under several keys.
     */
    public static final IntTable guideTable = new IntTable(0);
    public ShapeElement shape;
    /**
     * Last point taken from pathValues, packed with x as float bits in the low word. Each append
     * method starts from it and leaves it at the last point it read.
     */
    public long cursor;
    /**
     * The point stream read in order by nextPoint; it must hold at least one value.
     */
    public long[] pathValues;
    /**
     * Position of the next value nextPoint reads; nextPoint clamps it into the array before
     * reading and then increments it.
     */
    public int index;
    /**
     * Only its count field is read here. It is the number of points for quadrant arcs, or the
     * point total that the box and angle methods divide by four and by three.
     */
    public PathData pathData;

    /**
     * Converts each side with Compression.toFixed into a ScaledValue built with false as its flag.
     * The parameter order is top, left, bottom, right, unlike the order of the field assignments.
     */
    public static Insets makeInsets(double top, double left, double bottom, double right)
    {
        Insets insets = new Insets();
        insets.left = new ScaledValue(Compression.toFixed(left), false);
        insets.top = new ScaledValue(Compression.toFixed(top), false);
        insets.bottom = new ScaledValue(Compression.toFixed(bottom), false);
        insets.right = new ScaledValue(Compression.toFixed(right), false);
        return insets;
    }

    /**
     * Pairs names[i] with patterns[i] as visible entries, in array order. When the arrays differ
     * in length nothing is added and an empty list comes back; both arrays must be non-null.
     */
    public static GuideList buildGuides(String[] names, String[] patterns)
    {
        GuideList guideList = new GuideList();
        if(names.length == patterns.length)
        {
            int index = 0;
            for(String name : names)
            {
                guideList.add(name, patterns[index], false);
                ++index;
            }
        }
        return guideList;
    }

    /**
     * Only a non-group ShapeElement whose geometry has a visible settings entry at index 1 gets
     * its node offset changed; every other shape goes to shiftInsets with zero shifts.
     */
    public static void nudgeShape(ShapeObject shape)
    {
        if(!shape.isGroup())
        {
            ShapeElement shapeElement = (ShapeElement)shape;
            if(shapeElement.hasGeometry() && shapeElement.getGeometry().getSettings().get(1).isVisible())
            {
                // The width is truncated to an int before dividing, so a width of 25400.9 gives an
                // offset of 25400 / 12700 = 2.0 on the second axis and 0 on the first.
                double width = (int)((StyledShape)shape.styled).getNode().getWidth();
                ((StyledShape)shape.styled).getNode().setOffset(0.0d, width / 12700.0d);
                return;
            }
        }
        // With all shifts zero, the four inset attributes are read and written back unchanged.
        shiftInsets(shape, 0, 0, 0, 0);
    }

    /**
     * The static block passes one GuideList instance for several types, so a list in the table
     * must not be edited in place.
     */
    public static void registerGuides(int type, GuideList guides)
    {
        guideTable.put(type, guides, true);
    }

    /**
     * First resets guides to a copy of the type's registered defaults, when there are any. Then,
     * if the shape has any attribute among ids 327 to 336, it reformats, clears or keeps them by
     * shape type.
     */
    public static void computeGuides(ShapeElement shapeElement, GuideList guides)
    {
        // With no registered list for the type, or an empty one, the incoming guides are left as
        // they are and carry into the second step.
        if (guideTable.contains(shapeElement.getShapeType()))
        {
            GuideList table = (GuideList)guideTable.get(shapeElement.getShapeType());
            if (table.entries.size() > 0)
            {
                // Entries are copied one by one (name, expression, hidden flag) instead of sharing
                // the registered list, because formatGuides and the clear below change guides in
                // place.
                guides.entries.clear();
                for (Object entry : table.entries)
                {
                    GuideEntry next = (GuideEntry)entry;
                    guides.add(next.name, next.formula.expression, next.hidden);
                }
            }
        }
        int shapeType = shapeElement.getShapeType();
        // Every branch inside the check returns, so only the first id found among 327 to 336
        // matters; with none present, the copied defaults stand. For example, type 44 with
        // attribute 329 goes to reversed formatting.
        for (int i = 0; i <= 9; i++)
        {
            if (shapeElement.attributes.contains(i + 327))
            {
                switch(shapeType)
                {
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                        formatGuides(shapeElement, guides, true);
                        return;
                    default:
                        switch (shapeType)
                        {
                            case 178:
                            case 179:
                            case 180:
                            case 181:
                                formatGuides(shapeElement, guides, true);
                                return;
                            default:
                                // This test comes after the two reversed ranges, so types 41 to 52
                                // and 178 to 181 are reversed even when locked. Other listed or
                                // locked shapes keep forward order.
                                if (isArcShape(shapeType) || shapeElement.isLocked())
                                {
                                    formatGuides(shapeElement, guides, false);
                                    return;
                                }
                                switch(shapeType)
                                {
                                    case 189:
                                    case 190:
                                    case 191:
                                    case 192:
                                    case 193:
                                    case 194:
                                    case 195:
                                    case 196:
                                    case 197:
                                    case 198:
                                    case 199:
                                    case 200:
                                        // For types 189 to 200 all guides are dropped; any other
                                        // type keeps its guides unchanged.
                                        guides.entries.clear();
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            }
        }
    }

    /**
     * Rebuilds guideList from its visible entries, each getting a new "val N" formula shifted by
     * the shape's own value at property 327 plus a slot. With reverse set, the first visible entry
     * maps to the last slot.
     */
    public static void formatGuides(ShapeElement shapeElement, GuideList guideList, boolean reverse)
    {
        int slot;
        ArrayList visible = new ArrayList();
        for (Object entry : guideList.entries)
        {
            GuideEntry guideEntry = (GuideEntry)entry;
            if (!guideEntry.hidden)
            {
                XmlSupport.addAndGetIndex(visible, guideEntry);
            }
        }
        // Hidden entries were not collected above, so clearing here removes them for good; the
        // rebuilt list holds only visible entries, in their original order.
        guideList.entries.clear();
        for (int i = 0; i < visible.size(); i++)
        {
            GuideEntry entry = (GuideEntry)visible.get(i);
            if (reverse)
            {
                // With three visible entries and reverse set, positions 0, 1, 2 read properties
                // 329, 328, 327.
                slot = visible.size() - (i + 1);
            }
            else
            {
                slot = i;
            }
            // The cast requires getProperty to return an Integer for this id.
            int adjustValue = ((Integer) shapeElement.getProperty(slot + 327)).intValue();
            AttributeMap shapeAttrs = AttributeStore.find(shapeElement.getShapeType());
            // The default comes from the type's AttributeStore map when it holds the same id,
            // scaled by the same 4.62962963 factor and truncated. With no map or no entry it is 0,
            // so the formula's number is then added in full.
            int defaultValue = shapeAttrs != null && shapeAttrs.contains(slot + 327) ? (int) (((Integer)shapeAttrs.value(slot + 327)).intValue() * 4.62962963d) : 0;
            // The expression needs at least two space-separated tokens, as in "val 25000";
            // parts[1] is the number that gets shifted.
            String[] parts = Bits.split(' ', entry.formula.expression);
            // Worked example: a property value of 10800 gives 10800 * 4.62962963 ≈ 50000, and a
            // stored default of 5400 gives 25000. With formula "val 25000" the result is 50000 +
            // (25000 - 25000) = 50000, so the entry becomes "val 50000". When the shape's value
            // equals the stored default, the formula's own number comes back after rounding.
            guideList.add(entry.name, Bits.format("val {0}", (int) MathUtil.round(((adjustValue * 4.62962963d) + (Numbers.parse(parts[1]) - defaultValue)))), entry.hidden);
        }
    }

    /**
     * Adds each shift to the Integer attribute for its side: left is 4143, top 4145, right 4144
     * and bottom 4146. All four must already be present as Integers.
     */
    public static void shiftInsets(ShapeObject shapeObject, int shiftLeft, int shiftTop, int shiftRight, int shiftBottom)
    {
        AttributeMap attributeMap = shapeObject.attributes;
        int left = ((Integer)attributeMap.get(4143)).intValue();
        int top = ((Integer)attributeMap.get(4145)).intValue();
        int right = ((Integer)attributeMap.get(4144)).intValue();
        int bottom = ((Integer)attributeMap.get(4146)).intValue();
        attributeMap.put(4143, Integer.valueOf(left + shiftLeft));
        attributeMap.put(4145, Integer.valueOf(top + shiftTop));
        attributeMap.put(4144, Integer.valueOf(right + shiftRight));
        attributeMap.put(4146, Integer.valueOf(bottom + shiftBottom));
    }

    /**
     * Emits a MoveTo to the arc's start only when that start differs from origin in x or y, so
     * arcs that join end to start add no extra move.
     */
    public static void moveIfChanged(PathList pathList, ArcSegment arcSegment, long origin)
    {
        long start = arcSegment.getStart();
        // x is compared as floats, so 0.0 and -0.0 count as equal even though their bit patterns
        // differ.
        if (Float.intBitsToFloat((int) start) == Float.intBitsToFloat((int) origin) && BitConverter.high(start) == BitConverter.high(origin))
        {
            return;
        }
        MoveTo to = new MoveTo();
        // Coordinates are truncated to ints for the PathPoint, so a start at x 10.7 moves to 10.
        to.point = new PathPoint((int)Float.intBitsToFloat((int)start), (int) BitConverter.high(start));
        pathList.add(to);
    }

    /**
     * Turns each of the counter's entries into one cubic segment, reading values 0 to 3 of entry i
     * as start, first control, second control and end.
     */
    public static void appendCurves(ArcSegment src, PathList dest)
    {
        CounterBase counter = src.getCounter();
        for (int i = 0; i < counter.count(); i++)
        {
            long start = counter.value(i, 0);
            long control1 = counter.value(i, 1);
            long control2 = counter.value(i, 2);
            long end = counter.value(i, 3);
            // Only an empty list gets a move-to here. Later gaps between arcs are handled by
            // moveIfChanged, which appendBoxArcs and appendAngleArcs call before this.
            if (dest.segments.size() == 0)
            {
                MoveToSegment moveToSegment = new MoveToSegment();
                moveToSegment.point = new PathPoint((int)Float.intBitsToFloat((int)start), (int) BitConverter.high(start));
                dest.add(moveToSegment);
            }
            // Each point's x is the low word read as a float and truncated to int; y is the high
            // word, also cast to int.
            PathPoint[] points = new PathPoint[]{new PathPoint((int)Float.intBitsToFloat((int)control1), (int) BitConverter.high(control1)), new PathPoint((int)Float.intBitsToFloat((int)control2), (int) BitConverter.high(control2)), new PathPoint((int)Float.intBitsToFloat((int)end), (int) BitConverter.high(end))};
            dest.add(new CubicSegment(points));
        }
    }

    /**
     * Membership test over a fixed set of type numbers; computeGuides uses it to send these types,
     * along with locked shapes, to formatGuides without reversal.
     */
    public static boolean isArcShape(int type)
    {
        switch (type)
        {
            case 2:
            case 5:
            case 7:
            case 16:
            case 21:
            case 22:
            case 57:
            case 106:
            case 188:
            case 9:
            case 10:
            case 11:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 61:
            case 62:
            case 63:
            case 64:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 96:
            case 97:
            case 98:
            case 183:
            case 184:
            case 185:
            case 186:
                return true;
            default:
                return false;
        }
    }

    // Adds a quarter arc between each pair of consecutive points, alternating direction.
    public final void appendQuadrantArcs(PathList pathList, boolean clockwise)
    {
        // Runs pathData.count times and reads one new point per pass, each pass joining the
        // previous point to the new one.
        for (int i = 0; i < pathData.count; i++)
        {
            // Start is the current cursor and end is the next point, each rebuilt with x truncated
            // to an int. cursor takes the raw next point so the following pass starts from it.
            long start = BitConverter.pack((int) Float.intBitsToFloat((int) cursor), (int) BitConverter.high(cursor));
            long end = BitConverter.pack((int) Float.intBitsToFloat((int) (cursor = nextPoint())), (int) BitConverter.high(cursor));
            int endBits = (int) end;
            float endValue = Float.intBitsToFloat(endBits);
            int startBits = (int) start;
            float width = Math.abs(endValue - Float.intBitsToFloat(startBits));
            float height = Math.abs(BitConverter.high(end) - BitConverter.high(start));
            // The arc's box is twice the point deltas. For example, from (0, 0) to (100, 50)
            // clockwise: width 100 and height 50 give origin (0 - 100, 50 - 50) = (-100, 0) and
            // size 200 x 100, and the first case below picks start 270 with sweep 90.
            long origin = clockwise ? BitConverter.pack(Float.intBitsToFloat(startBits) - width, BitConverter.high(end) - height)
                    : BitConverter.pack(Float.intBitsToFloat(endBits) - width, BitConverter.high(start) - height);
            long size = Dimensions.pack(width * 2.0F, height * 2.0F);
            float startX = Float.intBitsToFloat(startBits);
            float endX = Float.intBitsToFloat(endBits);
            float startAngle = 180.0F;
            quadrant:
            {
                float sweepAngle;
                // The direction of travel picks the angles, given as clockwise, then otherwise. x
                // and y both rising: 270/90, then 180/-90. x rising, y falling: 90/-90, then
                // 180/90. Both falling: 90/90, then 0/-90. x falling, y rising: 270/-90, then
                // 0/90.
                if (startX < endX && BitConverter.high(start) < BitConverter.high(end))
                {
                    if (clockwise)
                    {
                        startAngle = 270.0F;
                        sweepAngle = 90.0F;
                    }
                    else
                    {
                        sweepAngle = -90.0F;
                    }
                }
                else if (startX < endX && BitConverter.high(start) > BitConverter.high(end))
                {
                    if (clockwise)
                    {
                        sweepAngle = -90.0F;
                        startAngle = 90.0F;
                    }
                    else
                    {
                        sweepAngle = 90.0F;
                    }
                }
                else
                {
                    startAngle = 0.0F;
                    if (startX > endX && BitConverter.high(start) > BitConverter.high(end))
                    {
                        if (clockwise)
                        {
                            sweepAngle = 90.0F;
                            startAngle = 90.0F;
                        }
                        else
                        {
                            sweepAngle = -90.0F;
                        }
                    }
                    else
                    {
                        // When the two points share an x or a y no quarter arc fits, so a plain
                        // MoveTo to the end point is added and the arc is skipped; the direction
                        // still flips below.
                        if (!(startX > endX) || !(BitConverter.high(start) < BitConverter.high(end)))
                        {
                            pathList.add(new MoveTo(new PathPoint(endX, BitConverter.high(end))));
                            break quadrant;
                        }
                        if (!clockwise)
                        {
                            sweepAngle = 90.0F;
                        }
                        else
                        {
                            startAngle = 270.0F;
                            sweepAngle = -90.0F;
                        }
                    }
                }
                ArcSegment arc = new ArcSegment();
                arc.origin = origin;
                arc.size = size;
                arc.startAngle = startAngle;
                arc.sweepAngle = sweepAngle;
                appendCurves(arc, pathList);
            }
            clockwise ^= true;
        }
    }

    // Returns the value at the current index, clamped into range, and advances the index.
    public final long nextPoint()
    {
        // Throws when pathValues is empty, since the index clamps to -1 and then 0 before the
        // read. Past the end it keeps returning the last value: with three values and index 3,
        // index clamps to 2, values[2] is returned and index becomes 3 again.
        long[] values = this.pathValues;
        if (this.index > values.length - 1)
        {
            this.index = values.length - 1;
        }
        if (this.index < 0)
        {
            this.index = 0;
        }
        int current = this.index;
        long value = values[current];
        if (current > values.length - 1)
        {
            this.index = values.length - 1;
        }
        if (this.index < 0)
        {
            this.index = 0;
        }
        this.index++;
        return value;
    }

    public final PathList createPathList()
    {
        // Type 5 list whose width and height come from the shape's properties 4127 and 4128, which
        // must be Integers; both are flagged as set.
        PathList pathList = new PathList();
        pathList.type = 5;
        ShapeObject owner = this.shape;
        pathList.width = ((Integer) owner.getProperty(4127)).intValue();
        pathList.widthSet = true;
        pathList.height = ((Integer) owner.getProperty(4128)).intValue();
        pathList.heightSet = true;
        return pathList;
    }

    public final String addScaleGuide(GuideWriter writer, GeometryOutput output, ScaledValue value, boolean useWidth)
    {
        // The shape's handles at property 342 decide whether the writer's guides are consulted at
        // all.
        AdjustHandle[] handles = (AdjustHandle[]) this.shape.getProperty(342);
        boolean guided = value.guided;
        int amount = value.value;
        String scaled;
        // A guided value on a shape without handles falls to the else branch and uses the constant
        // 21600 instead of its amount.
        if (guided && handles != null)
        {
            IndexMap indexMap = new IndexMap();
            AdjustHandle[] writerHandles = (AdjustHandle[]) writer.handles;
            // Guides are collected only when amount is a valid index into the writer's handles;
            // otherwise indexMap stays empty and nothing is copied.
            if (writerHandles != null && amount >= 0 && amount <= writerHandles.length - 1)
            {
                writer.collectGuides(null, indexMap, amount, 0);
            }
            for (int i = 0; i < indexMap.size; i++)
            {
                int key = indexMap.keyAt(i);
                // Each collected formula keeps its map key in its name, so key 3 becomes guide T3.
                GuideEntry entry = new GuideEntry(Bits.format("T{0}", key), (GuideFormula) indexMap.get(key, null), false);
                output.guides.formulas.add(entry);
            }
            IntLookup guideIndices = (IntLookup) writer.guideIndices;
            // When the writer has no guide index for amount, the literal 21600 is used instead of
            // a guide reference.
            scaled = guideIndices.contains(amount) ? Bits.format("T{0}", Integer.valueOf(guideIndices.get(amount))) : "21600";
        }
        else
        {
            // Unguided values use amount itself as the number in the formula.
            scaled = Numbers.toText(guided ? 21600 : amount, 0);
        }
        String dimension = useWidth ? "w" : "h";
        String name = Bits.format("T{0}", writer.nextIndex++);
        GuideList guides = output.guides;
        String formula = Bits.format("*/ {0} {1} 21600", scaled, dimension);
        GuideEntry scaledEntry = guides.entryFactory.create(formula, name, false);
        XmlSupport.addAndGetIndex(guides.formulas, scaledEntry);
        return name;
    }

    public final void appendBoxArcs(PathList pathList, int mode, boolean moveFirst)
    {
        // Each arc reads four points: two opposite corners of a rectangle, then start and end,
        // passed to Compression.arcFromBounds with mode. Integer division drops leftover points,
        // so a count of 10 gives 2 arcs and reads 8 points.
        int arcCount = pathData.count / 4;
        long last = this.cursor;
        for (int i = 0; i < arcCount; i++)
        {
            // Corner coordinates are truncated to ints on both axes.
            int x1 = (int) Float.intBitsToFloat((int) (this.cursor = nextPoint()));
            int y1 = (int) BitConverter.high(this.cursor);
            int x2 = (int) Float.intBitsToFloat((int) (this.cursor = nextPoint()));
            int y2 = (int) BitConverter.high(this.cursor);
            long start = BitConverter.pack((int) Float.intBitsToFloat((int) (this.cursor = nextPoint())), (int) BitConverter.high(this.cursor));
            long end = BitConverter.pack((int) Float.intBitsToFloat((int) (this.cursor = nextPoint())), (int) BitConverter.high(this.cursor));
            ArcSegment arc = Compression.arcFromBounds(Rects.create(x1, y1, x2, y2), start, end, mode);
            // The first arc is checked against the starting cursor only when moveFirst is set;
            // every later arc is checked against the previous arc's end.
            if (moveFirst || i > 0)
            {
                moveIfChanged(pathList, arc, last);
                moveFirst = false;
            }
            // Keeping each arc's end lets the next arc skip the move-to when it begins exactly
            // there.
            last = arc.getEnd();
            appendCurves(arc, pathList);
        }
    }

    public final void appendAngleArcs(PathList pathList, boolean moveFirst)
    {
        // Each arc reads three points: a centre, a pair of radii, and a packed start and sweep
        // angle. Leftover points beyond a multiple of three are not read.
        int arcCount = pathData.count / 3;
        long last = this.cursor;
        for (int i = 0; i < arcCount; i++)
        {
            long center = BitConverter.pack((int) Float.intBitsToFloat((int) (this.cursor = nextPoint())), (int) BitConverter.high(this.cursor));
            long radius = BitConverter.pack((int) Float.intBitsToFloat((int) (this.cursor = nextPoint())), (int) BitConverter.high(this.cursor));
            long angles = BitConverter.pack((int) Float.intBitsToFloat((int) (this.cursor = nextPoint())), (int) BitConverter.high(this.cursor));
            ArcSegment arc = new ArcSegment();
            // angles are stored in 1/65536 degree units
            arc.startAngle = 360.0F - Float.intBitsToFloat((int) angles) / 65536.0F;
            // Worked example: a stored start of 5898240 and sweep of 5898240 give 360 - 90 = 270
            // for the start and -90 for the sweep, so the start is mirrored about 360 and the
            // sweep negated.
            arc.sweepAngle = -BitConverter.high(angles) / 65536.0F;
            int radiusBits = (int) radius;
            arc.size = Dimensions.pack(Float.intBitsToFloat(radiusBits) * 2.0F, BitConverter.high(radius) * 2.0F);
            // The box spans centre minus radius to centre plus radius, so centre (100, 100) with
            // radii (40, 20) gives origin (60, 80) and size 80 x 40.
            arc.origin = BitConverter.pack(Float.intBitsToFloat((int) center) - Float.intBitsToFloat(radiusBits), BitConverter.high(center) - BitConverter.high(radius));
            if (moveFirst || i > 0)
            {
                moveIfChanged(pathList, arc, last);
                moveFirst = false;
            }
            last = arc.getEnd();
            appendCurves(arc, pathList);
        }
    }

    // Default adjust guides per preset shape type.
    static
    {
        // Each call binds a type to "val N" entries whose numbers formatGuides later shifts by the
        // shape's own property values.
        registerGuides(10, buildGuides(new String[]{"adj"}, new String[]{"val 29287"}));
        registerGuides(58, buildGuides(new String[]{"adj"}, new String[]{"val 38250"}));
        registerGuides(5, buildGuides(new String[]{"adj"}, new String[]{"val 50000"}));
        registerGuides(34, buildGuides(new String[]{"adj1"}, new String[]{"val 50000"}));
        registerGuides(184, buildGuides(new String[]{"adj"}, new String[]{"val 50000"}));
        registerGuides(38, buildGuides(new String[]{"adj1"}, new String[]{"val 0"}));
        registerGuides(92, buildGuides(new String[]{"adj"}, new String[]{"val 37500"}));
        registerGuides(96, buildGuides(new String[]{"adj"}, new String[]{"val 4653"}));
        registerGuides(185, buildGuides(new String[]{"adj"}, new String[]{"val 16667"}));
        registerGuides(9, buildGuides(new String[]{"adj", "vf"}, new String[]{"val 25000", "val 115470"}));
        registerGuides(35, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 50000"}));
        registerGuides(39, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 0"}));
        registerGuides(64, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"}));
        registerGuides(188, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"}));
        registerGuides(17, buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -41667", "val 66667", "val 16667"}));
        registerGuides(36, buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 50000", "val 50000", "val 50000"}));
        registerGuides(40, buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 0", "val 0", "val 0"}));
        registerGuides(62, buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -43750", "val 70000", "val 16667"}));
        // Types listed together share this one instance; computeGuides copies entries out of it
        // rather than editing it.
        GuideList adj8333 = buildGuides(new String[]{"adj"}, new String[]{"val 8333"});
        registerGuides(85, adj8333);
        registerGuides(86, adj8333);
        registerGuides(186, adj8333);
        GuideList adj12500 = buildGuides(new String[]{"adj"}, new String[]{"val 12500"});
        registerGuides(57, adj12500);
        registerGuides(65, adj12500);
        registerGuides(84, adj12500);
        registerGuides(97, adj12500);
        registerGuides(98, adj12500);
        registerGuides(187, adj12500);
        GuideList adj37500 = buildGuides(new String[]{"adj"}, new String[]{"val 37500"});
        registerGuides(60, adj37500);
        registerGuides(59, adj37500);
        registerGuides(18, adj37500);
        GuideList adj16667 = buildGuides(new String[]{"adj"}, new String[]{"val 16667"});
        registerGuides(2, adj16667);
        registerGuides(21, adj16667);
        GuideList adj25000 = buildGuides(new String[]{"adj"}, new String[]{"val 25000"});
        registerGuides(7, adj25000);
        registerGuides(11, adj25000);
        registerGuides(15, adj25000);
        registerGuides(16, adj25000);
        registerGuides(22, adj25000);
        registerGuides(23, adj25000);
        registerGuides(55, adj25000);
        registerGuides(183, adj25000);
        GuideList pairMinus43750 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val -43750", "val 70000"});
        registerGuides(61, pairMinus43750);
        registerGuides(63, pairMinus43750);
        registerGuides(106, pairMinus43750);
        GuideList pair8333 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 8333", "val 50000"});
        registerGuides(87, pair8333);
        registerGuides(88, pair8333);
        GuideList pair12500 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 12500", "val 50000"});
        registerGuides(53, pair12500);
        registerGuides(54, pair12500);
        GuideList pair50000And20000 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 20000"});
        registerGuides(69, pair50000And20000);
        registerGuides(70, pair50000And20000);
        GuideList pair50000And25000 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 25000"});
        registerGuides(13, pair50000And25000);
        registerGuides(66, pair50000And25000);
        registerGuides(67, pair50000And25000);
        registerGuides(68, pair50000And25000);
        registerGuides(93, pair50000And25000);
        registerGuides(94, pair50000And25000);
        registerGuides(14, pair50000And25000);
        GuideList triple25000 = buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 25000", "val 50000", "val 12500"});
        registerGuides(107, triple25000);
        registerGuides(108, triple25000);
        GuideList triple20000 = buildGuides(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 20000", "val 40000", "val 33333"});
        registerGuides(102, triple20000);
        registerGuides(103, triple20000);
        registerGuides(104, triple20000);
        registerGuides(105, triple20000);
        GuideList quad25000And12500 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 25000", "val 25000", "val 12500", "val 50000"});
        registerGuides(81, quad25000And12500);
        registerGuides(82, quad25000And12500);
        GuideList quadMinus38333 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 18750", "val -8333", "val 112500", "val -38333"});
        registerGuides(41, quadMinus38333);
        registerGuides(44, quadMinus38333);
        registerGuides(47, quadMinus38333);
        registerGuides(50, quadMinus38333);
        GuideList quadMinus8333 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 18750", "val -8333", "val 112500", "val -8333"});
        registerGuides(178, quadMinus8333);
        registerGuides(179, quadMinus8333);
        registerGuides(180, quadMinus8333);
        registerGuides(181, quadMinus8333);
        GuideList quad25000And16667 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 25000", "val 25000", "val 16667", "val 66667"});
        registerGuides(77, quad25000And16667);
        registerGuides(78, quad25000And16667);
        registerGuides(79, quad25000And16667);
        registerGuides(80, quad25000And16667);
        GuideList six18750 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6"}, new String[]{"val 18750", "val -8333", "val 18750", "val -16667", "val 112500", "val -46667"});
        registerGuides(42, six18750);
        registerGuides(45, six18750);
        registerGuides(48, six18750);
        registerGuides(51, six18750);
        GuideList eight18750 = buildGuides(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6", "adj7", "adj8"}, new String[]{"val 18750", "val 108333", "val 18750", "val 116667", "val 100000", "val 116667", "val 112963", "val 108333"});
        registerGuides(43, eight18750);
        registerGuides(46, eight18750);
        registerGuides(49, eight18750);
        registerGuides(52, eight18750);
        GuideList adj50000 = buildGuides(new String[]{"adj"}, new String[]{"val 50000"});
        registerGuides(24, adj50000);
        registerGuides(26, adj50000);
        registerGuides(136, adj50000);
        registerGuides(138, adj50000);
        registerGuides(139, adj50000);
        GuideList adj14287 = buildGuides(new String[]{"adj"}, new String[]{"val 14287"});
        registerGuides(27, adj14287);
        registerGuides(30, adj14287);
        GuideList adj22222 = buildGuides(new String[]{"adj"}, new String[]{"val 22222"});
        registerGuides(25, adj22222);
        registerGuides(137, adj22222);
        GuideList pair13005 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"});
        registerGuides(28, pair13005);
        registerGuides(156, pair13005);
        registerGuides(157, pair13005);
        GuideList pair10800000 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 10800000", "val 50000"});
        registerGuides(29, pair10800000);
        registerGuides(148, pair10800000);
        registerGuides(151, pair10800000);
        GuideList adj10800000 = buildGuides(new String[]{"adj"}, new String[]{"val 10800000"});
        registerGuides(31, adj10800000);
        registerGuides(144, adj10800000);
        registerGuides(147, adj10800000);
        registerGuides(140, buildGuides(new String[]{"adj"}, new String[]{"val 25000"}));
        registerGuides(141, buildGuides(new String[]{"adj"}, new String[]{"val 75000"}));
        GuideList adj62500 = buildGuides(new String[]{"adj"}, new String[]{"val 62500"});
        registerGuides(142, adj62500);
        registerGuides(143, adj62500);
        registerGuides(145, buildGuides(new String[]{"adj"}, new String[]{"val 0"}));
        registerGuides(150, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 10823886", "val 50000"}));
        registerGuides(152, buildGuides(new String[]{"adj"}, new String[]{"val 45977"}));
        registerGuides(153, buildGuides(new String[]{"adj"}, new String[]{"val 43477"}));
        GuideList adj44444 = buildGuides(new String[]{"adj"}, new String[]{"val 44444"});
        registerGuides(154, adj44444);
        registerGuides(155, adj44444);
        registerGuides(173, adj44444);
        GuideList pair6500 = buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"});
        registerGuides(158, pair6500);
        registerGuides(159, pair6500);
        registerGuides(160, buildGuides(new String[]{"adj"}, new String[]{"val 13634"}));
        registerGuides(161, buildGuides(new String[]{"adj"}, new String[]{"val 18750"}));
        registerGuides(162, buildGuides(new String[]{"adj"}, new String[]{"val 68083"}));
        registerGuides(163, buildGuides(new String[]{"adj"}, new String[]{"val 53125"}));
        registerGuides(164, buildGuides(new String[]{"adj"}, new String[]{"val 31917"}));
        registerGuides(165, buildGuides(new String[]{"adj"}, new String[]{"val 46875"}));
        GuideList adj28028 = buildGuides(new String[]{"adj"}, new String[]{"val 28028"});
        registerGuides(166, adj28028);
        registerGuides(167, adj28028);
        GuideList adj33333 = buildGuides(new String[]{"adj"}, new String[]{"val 33333"});
        registerGuides(168, adj33333);
        registerGuides(169, adj33333);
        registerGuides(170, adj33333);
        registerGuides(171, adj33333);
        registerGuides(172, buildGuides(new String[]{"adj"}, new String[]{"val 55556"}));
        registerGuides(174, buildGuides(new String[]{"adj"}, new String[]{"val 85713"}));
        registerGuides(175, buildGuides(new String[]{"adj"}, new String[]{"val 14287"}));
        registerGuides(146, buildGuides(new String[]{"adj"}, new String[]{"val 10823886"}));
        registerGuides(149, buildGuides(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 50000"}));
    }
}
