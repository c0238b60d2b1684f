/*
 * Draws a line-end marker at the start or end of a stroked path, chosen by isStart, and shortens
 * that end by the line-end length. As a PathVisitor it is given one end segment, a cubic through
 * trimSegment or a polyline through reshapeEndSegment. Each finds the direction at the end point,
 * converts it to degrees and passes it with the point to addDecoration. addDecoration builds the
 * marker, rotates it and moves it to the point, then appends it to outline.path.figures, or to
 * drawOps for custom marks. endPair, lineWidth, fillStyle, outline and drawOps are read while
 * visiting, so they must be set beforehand.
 */
package app.crypto;

import java.util.ArrayList;

import app.style.LineEndPair;

public final class LineEndDecorator implements PathVisitor {
	/**
	 * True decorates the first point of the path and false the last; it also selects endPair.start
	 * or endPair.end.
	 */
	public boolean isStart;
	public LineEndPair endPair;
	/**
	 * Receives the closed marker curves that addDecoration builds for the built-in types.
	 */
	public Decoration outline;
	/**
	 * Receives Decoration objects for custom marks (type 6), which bypass outline.
	 */
	public ArrayList drawOps;
	/**
	 * Its brush fills filled custom marks, and a copy of it becomes the stroke of outlined ones.
	 */
	public Paint fillStyle;
	/**
	 * Scales every marker; built-in shapes use it as their scale, but never less than 2.
	 */
	public float lineWidth;
	
	/**
	 * A type of 0 means no marker at that end; a pair counts as decorated when its mode is not 1
	 * or either end has another type.
	 */
	public static boolean hasLineEnds(LineEndPair pair) {
		if(pair == null)
			return false;
		return pair.mode != 1 ||
				((LineEnd)pair.start).getType() != 0 ||
				((LineEnd)pair.end).getType() != 0;
	}
	
	/**
	 * The vector's x is the float in the low 32 bits and y comes from Bits.getY. The angle is
	 * measured in degrees from (0, -1) and becomes 360 minus the angle when x is negative: (0, -1)
	 * gives 0, (1, 0) gives 90, (0, 1) gives 180 and (-1, 0) gives 270. A zero vector yields NaN,
	 * so callers check for it first.
	 */
	public static float computeAngle(long v) {
		float negY = -Bits.getY(v);
		float x = Float.intBitsToFloat((int)v);
		float len = (float)Math.sqrt(Bits.getY(v) * Bits.getY(v) + x * x);
		float angle = (float)(Math.acos(negY / len) * (180.0 / Math.PI));
		if(Float.intBitsToFloat((int)v) < 0)
			angle = (float)360.0 - angle;
		return angle;
	}
	
	public final int getLineEndType() {
		return isStart ? ((LineEnd)endPair.start).getType() : ((LineEnd)endPair.end).getType();
	}
	
	/**
	 * Scans segments outward from the decorated end and visits the first whose bounding box
	 * reaches maxLengthHint in width or height. found counts from that end, so with 4 segments and
	 * isStart false, a found of 1 selects index 2.
	 */
	public final void applyEndDecoration(Curve curve, float maxLengthHint) {
		int len = curve.segments.size();
		// falls back to the first segment when none reaches the given size
		int found = 0;
		for(int seg = 0; seg < len; seg++) {
			int segment = isStart ? seg : (len - seg - 1);
			Segment line = (Segment)curve.segments.get(segment);
			BoundsAccumulator acc = new BoundsAccumulator();
			line.accept(acc);
			Rect2 bounds = (Rect2)acc.value;
			if(bounds.width >= maxLengthHint || bounds.height >= maxLengthHint) {
				found = seg;
				break;
			}
		}
		Segment segment;
		if(isStart)
			segment = (Segment)curve.segments.get(found);
		else {
			segment = (Segment)curve.segments.get(len - found - 1);
		}
		segment.accept(this);
	}
	
	public final void addDecoration(int widthType, int lengthType, float angle, long pos) {
		int type = getLineEndType();
		Curve curve = new Curve(0);
		ArrayList path = new ArrayList();
		// Built-in shapes are scaled by sizeScales for the width and length sizes, times lineWidth
		// clamped to at least 2; a lineWidth of 1 scales by 2 and a lineWidth of 3 by 3.
		float x = LineEndShapes.sizeScales[widthType];
		float y = LineEndShapes.sizeScales[lengthType];
		float innerScale = lineWidth;
		if(innerScale <= 2.0f)
			innerScale = 2.0f;
		curve.closed = true;
		switch(type) {
		case 0:
			// Type 0 has no marker, so nothing is added.
			return;
		case 1:
			CXmlSupport.addAndGetIndex(path, new PathSegment(LineEndShapes.triangle));
			break;
		case 2:
			CXmlSupport.addAndGetIndex(path, new PathSegment(LineEndShapes.stealth));
			break;
		case 3:
			CXmlSupport.addAndGetIndex(path, new PathSegment(LineEndShapes.diamond));
			break;
		case 4:
			// A full circle of diameter 3 centred on the origin, later scaled like the other
			// shapes.
			ArcBuilder ell = new ArcBuilder();
			ell.origin = Bits.pack(-1.5f, -1.5f);
			ell.size = Span.of(3.0f, 3.0f);
			ell.startAngle = 0;
			ell.sweepAngle = 360;
			ArcCurves circle = ell.build();
			for(int i = 0; i < circle.count(); i++)
				CXmlSupport.addAndGetIndex(path, new CubicCurve(circle, i));
			break;
		case 5:
			// The arrow is built at final size from lineWidth. With lineWidth 1 the outer radius
			// is 7 and the inner about 4.04. Two half circles at mirrored x positions and a stem
			// point form the shape. x, y and innerScale are reset to 1 so the later scaling leaves
			// the arrow's size unchanged.
			long len = LineEndShapes.arrowExtents[widthType][lengthType];
			float width = Float.intBitsToFloat((int)len);
			float length = Span.getHeight(len);
			innerScale = lineWidth < 2.0f ? 2.0f : lineWidth;
			float outerRadius = 3.5f * innerScale;
			float innerRadius = 0.577f * outerRadius;
			CXmlSupport.addAndGetIndex(path, new PathSegment(new float[] { 0, 0 }));
			long inner = Bits.pack((innerRadius - 0.25f * lineWidth) * width, (outerRadius + 0.433f * lineWidth) * length);
			addCircle(path, inner, 330);
			CXmlSupport.addAndGetIndex(path,
					new PathSegment(new float[] { 0, 2 * lineWidth * LineEndShapes.arrowStems[widthType][lengthType] }));
			addCircle(path, Bits.pack(-Float.intBitsToFloat((int)inner), Bits.getY(inner)), 30);
			x = y = innerScale = 1;
			break;
		case 6:
			LineMarker mark = isStart ? ((LineEnd)endPair.start).owner : ((LineEnd)endPair.end).owner;
			Path markPath = mark.path;
			if(markPath == null)
				throw new NullPointerException("path");
			Path icon = markPath.copy();
			Decoration decoration = new Decoration(icon, null);
			// The custom mark is rotated by the end angle minus 180, scaled by lineWidth times the
			// mark's scale and moved to pos; the method then stores it in drawOps instead of
			// outline and returns.
			float markAngle = (float)Compression.normalizeAngle(angle - 180);
			Metadata mat = new Metadata();
			mat.scale(lineWidth * mark.scale, lineWidth * mark.scale, 1);
			mat.rotate(markAngle, 1);
			mat.translate(Float.intBitsToFloat((int)pos), Bits.getY(pos), 1);
			decoration.transform(mat);
			if(mark.filled) {
				decoration.stroke = null;
				if(fillStyle != null)
					decoration.fill = fillStyle.brush;
			}
			else {
				// For an outlined mark, the copied style's width is multiplied by the mark's
				// scale, and its join and caps come from the mark.
				decoration.stroke = fillStyle.copy();
				decoration.stroke.width *= mark.scale;
				decoration.stroke.lineJoin = mark.lineJoin;
				decoration.stroke.startCap = mark.startCap;
				decoration.stroke.endCap = mark.endCap;
				decoration.stroke.dashCap = mark.dashCap;
				decoration.fill = null;
			}
			CXmlSupport.addAndGetIndex(drawOps, decoration);
			return;
		default:
			// Types other than 0 to 6 are rejected.
			throw new IllegalStateException("Unknown line end type.");
		}
		if(path.size() == 0)
			return;
		Metadata mat = new Metadata();
		// Scale first, then shift arrows along y by their offset, rotate to the end angle and
		// finally move to pos, so the scale acts along the marker's own axes.
		mat.scale(x * innerScale, y * innerScale, 0);
		mat.translate(0, type == 5 ? (lineWidth * LineEndShapes.arrowOffsets[widthType][lengthType]) : 0.0f, 1);
		mat.rotate(angle, 1);
		mat.translate(Float.intBitsToFloat((int)pos), Bits.getY(pos), 1);
		for(int i = 0; i < path.size(); i++) {
			Segment line = (Segment)path.get(i);
			line.transform(mat);
			CXmlSupport.addAndGetIndex(curve.segments, line);
		}
		CXmlSupport.addAndGetIndex(outline.path.figures, curve);
	}
	
	/**
	 * Adds a half circle of diameter lineWidth centred on center, sweeping 180 degrees from
	 * startAngle; its origin is the centre minus half the width on each axis.
	 */
	public final void addCircle(ArrayList path, long center, double startAngle) {
		ArcBuilder ell = new ArcBuilder();
		ell.origin = Bits.pack(Float.intBitsToFloat((int)center) - lineWidth * 0.5f, Bits.getY(center) -
				lineWidth * 0.5f);
		ell.size = Span.of(lineWidth, lineWidth);
		ell.startAngle = startAngle;
		ell.sweepAngle = 180;
		ArcCurves circle = ell.build();
		for(int i = 0; i < circle.count(); i++)
			CXmlSupport.addAndGetIndex(path, new CubicCurve(circle, i));
	}
	
	@Override
	public final boolean trimSegment(CubicCurve v) {
		int type = getLineEndType();
		if(type == 0)
			return true;
		int widthType;
		int lengthType;
		int i = 0;
		int d = 1;
		// The walk starts at p0 moving forward for the start, or at p3 moving backward for the
		// end, and skips control points equal to the end point. It stops with b at p3 or p0 at the
		// latest, so a cubic with p0 equal to p1 takes its direction from p2.
		long[] points = new long[] { v.p0, v.p1, v.p2, v.p3 };
		if(!isStart) {
			i = 3;
			d = -1;
			widthType = ((LineEnd)endPair.end).widthSize;
			lengthType = ((LineEnd)endPair.end).lengthSize;
		}
		else {
			widthType = ((LineEnd)endPair.start).widthSize;
			lengthType = ((LineEnd)endPair.start).lengthSize;
		}
		long a = points[i];
		long b = points[i + d];
		while(Bits.same(a, b) && i + d > 0 && i + d < 3) {
			i += d;
			b = points[i + d];
		}
		long c = Bits.pack(Float.intBitsToFloat((int)a) - Float.intBitsToFloat((int)b), Bits.getY(a) -
				Bits.getY(b));
		// When the tangent has no y component but the chord between the end points is vertical or
		// steeper than slope 30, the direction is taken instead from the curve point at t 0.075 or
		// 0.925, near the decorated end.
		if(Bits.getY(c) == 0) {
			long va = isStart ? v.p0 : v.p3;
			long vb = isStart ? v.p3 : v.p0;
			Line lc = new TwoPointLine(va, vb);
			if(lc.vertical || Math.abs(lc.slope) > 30) {
				float t = isStart ? 0.075f : 0.925f;
				long p = Compression.bezierPoint(v.p0, v.p1, v.p2, v.p3, t);
				c = Bits.pack(Float.intBitsToFloat((int)a) - Float.intBitsToFloat((int)p),
						Bits.getY(a) - Bits.getY(p));
			}
		}
		// A zero direction has no angle, so the curve is left alone.
		if(Bits.isDegenerate(c))
			return true;
		float angle = computeAngle(c);
		addDecoration(widthType, lengthType, angle, a);
		// The marker is drawn even when this length is not positive, and only the trimming is
		// skipped then. Otherwise the end point is replaced by Utils.pointAlong, from that point
		// toward its neighbouring control point, by the length.
		float lineEndLength = Utils.lineEndLength(lineWidth, LineEndShapes.lengthFactor(isStart, endPair), type, widthType,
				lengthType);
		if(lineEndLength <= 0)
			return true;
		long vs = isStart ? v.p0 : v.p3;
		long ve = isStart ? v.p1 : v.p2;
		v.p0 = isStart ? Utils.pointAlong(vs, ve, lineEndLength) : v.p0;
		v.p3 = isStart ? v.p3 : Utils.pointAlong(vs, ve, lineEndLength);
		return true;
	}
	
	@Override
	public final boolean reshapeEndSegment(PathSegment fdata) {
		// Polylines with fewer than two points and ends without a marker are left unchanged; pe
		// keeps the original end point because the list is edited below.
		if(fdata.points.count < 2)
			return true;
		int type = getLineEndType();
		if(type == 0)
			return true;
		int ei = isStart ? 0 : (fdata.points.count - 1);
		FloatList pf = fdata.points;
		long pe = pf.get(ei);
		int widthType = isStart ? ((LineEnd)endPair.start).widthSize : ((LineEnd)endPair.end).widthSize;
		int lengthType = isStart ? ((LineEnd)endPair.start).lengthSize : ((LineEnd)endPair.end).lengthSize;
		float lineEndLength = Utils.lineEndLength(lineWidth, LineEndShapes.lengthFactor(isStart, endPair), type, widthType,
				lengthType);
		int index = isStart ? 0 : (fdata.points.count - 1);
		long p1 = pf.get(index);
		// A positive length trims the polyline; a negative length extends it with a new end point,
		// but only for custom marks (type 6).
		if(!Compression.isNearZero(lineEndLength) && (!(lineEndLength < 0) || type == 6)) {
			int i = (isStart) ? 1 : -1;
			index += i;
			long p2 = pf.get(index);
			if(lineEndLength < 0) {
				p2 = Utils.pointAlong(p1, p2, lineEndLength);
				pf.insert(isStart ? 0 : pf.count, p2);
			}
			else {
				long pb = p1;
				// Distances are measured straight from the end point p1, not along the path, and
				// points closer than l are dropped until one lies at least l away. For points at
				// distances 4 and 12 with l of 10, the end and the first point are removed, and
				// the point at distance 10 on the segment between them becomes the new end.
				float best = 0;
				float l = lineEndLength;
				for(;;) {
					float d = Compression.distance(p1, p2);
					if(d < l) {
						if(d > best)
							best = d;
						index += i;
						if(index < 0 || index >= pf.count) {
							// out of points: retry with half of the longest distance found
							if(Compression.isNearZero(best))
								return true;
							index -= i;
							// With l of 10 and a last point only 7 away, the retry uses 3.5.
							l = best * 0.5f;
							continue;
						}
						pb = p2;
						p2 = pf.get(index);
					}
					else {
						if(isStart) {
							for(; index > 0; index--)
								pf.removeAt(0);
						}
						else {
							for(int j = pf.count - 1; j > index; j--)
								pf.removeAt(j);
						}
						if(d > l) {
							// intersect the segment pb-p2 with the circle of radius l around p1
							float p1x = Float.intBitsToFloat((int)(p1));
							float p1y = Bits.getY(p1);
							float pbx = Float.intBitsToFloat((int)(pb));
							float pby = Bits.getY(pb);
							float p2x = Float.intBitsToFloat((int)(p2));
							float p2y = Bits.getY(p2);
							double cx, cy, px, py, qx, dx, dy;
							cx = p1x;
							cy = p1y;
							px = pbx;
							py = pby;
							qx = p2x;
							dx = qx - px;
							dy = p2y - py;
							boolean swapped = Math.abs(dx) < Math.abs(dy);
							if(swapped) {
								// exchange x and y so the slope stays finite
								cx = p1y;
								cy = p1x;
								px = pby;
								py = pbx;
								qx = p2y;
								dx = qx - px;
								dy = p2x - py;
							}
							// Substituting the line y = m x + py - m px into the circle of radius
							// l around (cx, cy) gives a x^2 + lin x + (cx^2 + b^2 - l^2) = 0 with
							// a = m^2 + 1; the root inside the segment's x range is kept,
							// otherwise the other root is used.
							double m = dy / dx;
							double mpx = m * px;
							double b = py - cy - mpx;
							double a = m * m + 1;
							double lin = (m * b - cx) * 2;
							double root = Math.sqrt(lin * lin - 4 * a * (cx * cx + b * b - l * l));
							double xp = (-lin + root) / (a * 2);
							if(px < qx ? !(xp <= qx) || !(xp >= px) : !(xp <= px) || !(xp >= qx))
								xp = (-lin - root) / (a * 2);
							double yp = m * xp - mpx + py;
							p2 = swapped ? Bits.pack((float)yp, (float)xp) : Bits.pack((float)xp, (float)yp);
							// A negative discriminant makes the root NaN, and then no point is
							// inserted.
							if(!Float.isNaN(Float.intBitsToFloat((int)(p2))) &&
									!Float.isNaN(Bits.getY(p2)))
								pf.insert(isStart ? 0 : pf.count, p2);
						}
						break;
					}
				}
			}
		}
		// Picks the neighbour that sets the marker direction; if it coincides with the original
		// end, the point next to pe's original index is used instead.
		p1 = pf.get((lineEndLength < 0) ? (isStart ? 2 : pf.count - 3) : (isStart ? 0 : pf.count - 1));
		if(Bits.same(p1, pe))
			p1 = pf.get(ei + (isStart ? 1 : -1));
		long dir = Bits.pack(Float.intBitsToFloat((int)pe) - Float.intBitsToFloat((int)p1),
				Bits.getY(pe) - Bits.getY(p1));
		// A zero direction would give NaN from computeAngle, so the angle falls back to 0.
		float angle =
				(Float.intBitsToFloat((int)dir) != 0 || Bits.getY(dir) != 0) ? computeAngle(dir) : 0;
		addDecoration(widthType, lengthType, angle, pe);
		return true;
	}
	
	/**
	 * Nothing happens once the path is finished.
	 */
	@Override
	public final void finishPath(Curve path) {
	}
	
	/**
	 * Every curve is accepted.
	 */
	@Override
	public final boolean isValid(Curve curve) {
		return true;
	}
}
