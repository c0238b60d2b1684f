/*
 * Walks a path as a PathVisitor and grows one bounding rectangle over each rectangle, enabled
 * curve and cubic segment it visits, widening each box by width on both axes first. collect sets
 * up a fresh accumulator, lets the path drive the visit calls and returns the merged result; the
 * visit methods that return a value all return true. Points are packed longs: x is the float whose
 * bits are the low 32 bits, and y is read through BitConverter.getY.
 */
package app.crypto;

public final class BoundsAccumulator implements PathVisitor
{
    public Object value;
    public boolean hasValue;
    public float width;

    public BoundsAccumulator()
    {
        this.value = FontUtil.empty;
    }

    public BoundsAccumulator(BoundsValue value, float width, boolean hasValue)
    {
        this.value = value;
        this.width = width;
        this.hasValue = hasValue;
    }

    public static FontUtil collect(Path g, float width)
    {
        BoundsAccumulator acc = new BoundsAccumulator();
        acc.width = width;
        g.accept(acc);
        return (FontUtil)acc.value;
    }

    @Override
    public boolean visitRect(PathSegment g) {
        FontUtil rect = Geometry.boundingBox(g.points, null);

        include(rect);
        return true;
    }

    @Override
    public boolean visitPath(Curve p) {
        if (p.enabled && p.points.size() > 0) {
            // Only the curve's two end points are measured here.
            FontUtil pathRect = Geometry.boundingBox(null,
                     new long[] { p.endPoint(false), p.endPoint(true) });
            include(pathRect);
        }
        return true;
    }

    @Override
    public void visitEnd(Curve p) {
    }

    @Override
    public boolean visitCurve(CubicCurve f) {
        FontUtil bounds;
        if (f == null) {
            bounds = FontUtil.empty;
        }
        // all four points coincide
        else if (BitConverter.samePoint(f.start, f.control1)
                && BitConverter.samePoint(f.start, f.control2)
                && BitConverter.samePoint(f.start, f.end)) {
            // A curve whose four points coincide yields a zero-size rectangle at its start.
            bounds = new FontUtil(f.start, 0L);
        }
        else {
            {
                // the extremes lie at the roots of the derivative along each axis
                CurveUtil.CubicSolver s = new CurveUtil.CubicSolver((byte) 0, 9);
                // Room for up to two roots per axis.
                s.roots = new double[4];
                s.count = 0;
                // add X-roots
                double x1 = Float.intBitsToFloat((int) f.start);
                double x2 = Float.intBitsToFloat((int) f.control1);
                double x3 = Float.intBitsToFloat((int) f.control2);
                double x4 = Float.intBitsToFloat((int) f.end);
                // These are the coefficients of the cubic Bezier's derivative along x, a t^2 + b t
                // + c, with a = 3(x4-3x3+3x2-x1), b = 6(x1-2x2+x3) and c = 3(x2-x1); its roots are
                // where x turns. For x values 0, 3, 3, 0 they are 0, -18 and 9, giving t = 0.5,
                // where x reaches 2.25 although both end points sit at 0.
                s.addRoots(x4 * 3 - x3 * 9 + x2 * 9 - x1 * 3,
                             x1 * 6 + (x3 * 6 - x2 * 12), x2 * 3 - x1 * 3);

                // add Y-roots
                double y1 = BitConverter.getY(f.start);
                double y2 = BitConverter.getY(f.control1);
                double y3 = BitConverter.getY(f.control2);
                double y4 = BitConverter.getY(f.end);
                s.addRoots(y4 * 3 - y3 * 9 + y2 * 9 - y1 * 3,
                             y1 * 6 + (y3 * 6 - y2 * 12),
                             y2 * 3 - y1 * 3);

                // Candidate extremes are both end points plus the curve evaluated at every
                // collected root.
                PathData points = new PathData();
                points.add(f.start);
                points.add(f.end);
                for (int i = 0; i < s.count; i++)
                {
                    double t = ((double[]) s.roots)[i];
                    points.add(BitConverter.toPoint(
                        (float)CurveUtil.CubicSolver.calculate((float) x1, (float) x2, (float) x3, (float) x4, t),
                        (float)CurveUtil.CubicSolver.calculate((float) y1, (float) y2, (float) y3, (float) y4, t)));
                }

                // perform AABB
                float left = Float.MAX_VALUE;
                float right = -Float.MAX_VALUE;
                float top = -Float.MAX_VALUE;
                float bot = Float.MAX_VALUE;
                for (int i = 0; i < points.count; i++)
                {
                    long pt = points.get(i);
                    left = Math.min(Float.intBitsToFloat((int) pt), left);
                    bot = Math.min(BitConverter.getY(pt), bot);
                    right = Math.max(Float.intBitsToFloat((int) pt), right);
                    top = Math.max(BitConverter.getY(pt), top);
                }
                // The rectangle is built from left, bottom, width and height.
                bounds = new FontUtil(left, bot, right - left, top - bot);
            }
        }

        include(bounds);
        return true;
    }

    public void include(FontUtil bounds)
    {
        // Width is applied before merging, so every contribution, including the first, is widened.
        bounds = FontUtil.inflate(bounds, this.width, this.width);
        if (this.hasValue)
        {
            FontUtil val = (FontUtil)this.value;
            // A stored empty rectangle is replaced outright instead of being unioned with the new
            // one.
            if (FontUtil.areEqual(val, FontUtil.empty))
            {
                this.value = bounds;
                return;
            }
            // An empty incoming box leaves the current value untouched.
            if (!FontUtil.areEqual(bounds, FontUtil.empty))
            {
                this.value = FontUtil.union((FontUtil)this.value, bounds);
            }
        }
        else
        {
            this.value = bounds;
            this.hasValue = true;
        }
    }
}
