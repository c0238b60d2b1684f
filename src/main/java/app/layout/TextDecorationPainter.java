/*
 * Draws a text decoration as horizontal line segments between two x positions at one y, adding
 * each as a Decoration to the render context. paint picks the extra segments from the style,
 * either one offset segment or a light and dark pair around the line, and always ends with the
 * main segment in defaultColor. Every segment goes through drawSegment, which builds either a
 * zigzag polyline for alignment styles 11, 27 and 43 or a straight line whose pen takes a dash
 * pattern from the shared static table, phased by the start x. Both paths read style, context line
 * metrics and the renderer effect, so those must be set before painting.
 */
package app.layout;

import app.crypto.Color2;
import app.crypto.Compression;
import app.crypto.Curve;
import app.crypto.Decoration;
import app.crypto.ElementContainer;
import app.crypto.IntObjectMap;
import app.crypto.PathSegment;
import app.crypto.Pen;
import app.crypto.PointMath;
import app.crypto.Points;
import app.crypto.XmlSupport;
import render.Context2;
import core.DocumentWrapper;

/**
 * Paints underline and other text decoration lines.
 */
public final class TextDecorationPainter {
	/**
	 * Shared table keyed by style code; drawSegment copies an entry before scaling it, so the
	 * stored arrays stay unchanged across calls.
	 */
	public static final IntObjectMap dashPatterns = new IntObjectMap(0);

	public LayoutContext context;
	/**
	 * offsetX and offsetY are the start and end x coordinates of the line; paint pairs both with
	 * the same y.
	 */
	public float offsetX;
	public float offsetY;
	public Color2 fallbackColor;
	public Color2 strokeColor;
	public Color2 defaultColor;
	public DocumentWrapper style;

	// dash patterns by line style; each pattern is registered under two style keys
	static {
		dashPatterns.put(4, dashLength(1.5f, 1.5f), true);
		dashPatterns.put(20, dashLength(1.5f, 1.5f), true);

		dashPatterns.put(7, dashLength(6f, 3f), true);
		dashPatterns.put(23, dashLength(6f, 3f), true);

		dashPatterns.put(9, dashLength(6f, 1.5f, 1.5f, 1.5f), true);
		dashPatterns.put(25, dashLength(6f, 1.5f, 1.5f, 1.5f), true);

		dashPatterns.put(10, dashLength(4.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f), true);
		dashPatterns.put(26, dashLength(4.5f, 1.5f, 1.5f, 1.5f, 1.5f, 1.5f), true);

		dashPatterns.put(39, dashLength(12f, 6f), true);
		dashPatterns.put(55, dashLength(12f, 6f), true);
	}

	public void paint(final float mm, final Context2 proc)
	{
		// points are packed into a long, x in the low 32 bits
		long loc = Points.pack(offsetX, mm);
		// Both points share the y passed in, so the main segment is horizontal before
		// transformation.
		long endPoint = Points.pack(offsetY, mm);

		if(EnumFlags.hasFlag(this.style.underline, 100))
		{
			float offset = (float)this.style.getTopMargin() * 0.042f;

			drawSegment(
					PointMath.offset(loc, offset, Float.intBitsToFloat((int)loc) + offset),
					PointMath.offset(endPoint, offset, Float.intBitsToFloat((int)endPoint) + offset),
					strokeColor, proc);
		}
		else if(this.style.isNoWrap() || this.style.isAutoFit())
		{
			// An empty fallback color is replaced by Color2.DEFAULT and stored back in the field,
			// so later calls start from the default too.
			if(fallbackColor.isEmpty()) fallbackColor = Color2.DEFAULT;

			Color2 tgt = ColorShades.light(fallbackColor);
			Color2 str = ColorShades.dark(fallbackColor);

			// Positive for no-wrap and negative otherwise, so the light and dark segments swap
			// sides between the two modes.
			float bottomOffset = this.style.isNoWrap() ? 4f * 0.2f : -4f * 0.2f;

			long loc1 = Points.pack(Float.intBitsToFloat((int)loc) - bottomOffset,
				Points.getY(loc) - bottomOffset);
			long endPoint1 = Points.pack(Float.intBitsToFloat((int)endPoint) - bottomOffset,
				Points.getY(endPoint) - bottomOffset);

			drawSegment(loc1, endPoint1, tgt, proc);

			loc1 = PointMath.offset(loc, bottomOffset,
				Float.intBitsToFloat((int)loc) + bottomOffset);
			endPoint1 = PointMath.offset(endPoint, bottomOffset,
				Float.intBitsToFloat((int)endPoint) + bottomOffset);

			drawSegment(loc1, endPoint1, str, proc);
		}

		// Drawn last in every branch, so the main line is added after any extra segments.
		drawSegment(loc, endPoint, defaultColor, proc);
	}

	public void drawSegment(long loc1, long endPoint1, Color2 color, final Context2 proc)
	{
		float lineThickness;
		Decoration line;
		Pen myPen;

		// Wavy styles; keepLines overrides them and falls through to the straight dotted line.
		if(!this.style.isKeepLines()
		   && (this.style.getAlignment() == 11
		       || this.style.getAlignment() == 27
		       || this.style.getAlignment() == 43))
		{
			long start = proc.transform(loc1);
			long end = proc.transform(endPoint1);

			lineThickness = (this.style.getAlignment() == 27 ? 1.0f : 0.25f);
			myPen = new Pen(color, lineThickness);

			line = new Decoration(myPen);

			Curve path = new Curve(0);
			path.closed = false;
			XmlSupport.addAndGetIndex(line.geometry.figures, path);

			// zigzag with a point every 2 units along the line
			int pointCount = (int)((Float.intBitsToFloat((int)end) - Float.intBitsToFloat((int)start)) / 2.0f);

			float[] data = new float[2 + pointCount * 2];
			data[0] = Float.intBitsToFloat((int)start);
			data[1] = Points.getY(start);

			for(int a = 0; a < pointCount; a++)
			{
				data[a * 2 + 2] = Float.intBitsToFloat((int)start) + (a * (1f * 2));
				// Even indices sit above and odd ones below by half of thickness / scale, so the
				// peak-to-peak height equals one line thickness.
				if(Compression.isEven(a))
					data[a * 2 + 2 + 1] = Points.getY(start) - (this.context.lineMetrics.thickness / this.context.lineMetrics.scale) / 2.0f;
				else
					data[a * 2 + 2 + 1] = Points.getY(start) + (this.context.lineMetrics.thickness / this.context.lineMetrics.scale) / 2.0f;
			}

			PathSegment seg1 = new PathSegment(data);
			XmlSupport.addAndGetIndex(path.segments, seg1);

			// With no renderer effect the decoration is added straight to the target, which must
			// then be an ElementContainer; otherwise the effect's result is appended.
			if(this.context.view.getRenderer().getEffect() == null)
				((ElementContainer)proc.target).addChild(line);
			else
				proc.append(this.context.view.getRenderer().getEffect().apply(line));

			return;
		}
		else
		{
			if(this.style.isKeepLines())
				lineThickness = 1.0f;
			else
				lineThickness = (this.context.lineMetrics.thickness) / (this.context.lineMetrics.scale);

			myPen = new Pen(color, lineThickness);

			float[] arr;

			if(this.style.isKeepLines())
				arr = new float[] { 1.0F, 2.0F };
			else
			{
				// Copied because the scaling below works in place; a style with no table entry
				// yields null, and the line is then drawn with no dashes set.
				arr = copyArray((float[]) dashPatterns.get(this.style.getAlignment()));

				// Only thicknesses above 1 scale the pattern, so thinner lines keep the table
				// lengths.
				if(arr != null && lineThickness > 1)
				{
					for(int a = 0; a < arr.length; a++)
						arr[a] /= lineThickness;
				}
			}

			if(arr != null)
			{
				myPen.setDashes(arr);

				float delta = 0;

				if(!this.style.isKeepLines())
				{
					// phase of the dash pattern: x modulo the pattern length
					switch(this.style.getAlignment())
					{
						case 4:
						case 20:
							delta = Float.intBitsToFloat((int)loc1) % (1.5f + 1.5f);
							break;

						case 7:
						case 23:
							delta = Float.intBitsToFloat((int)loc1) % (6f + 3f);
							break;

						case 9:
						case 25:
							delta = Float.intBitsToFloat((int)loc1) % (6f + 1.5f + 1.5f + 1.5f);
							break;

						case 10:
						case 26:
							delta = Float.intBitsToFloat((int)loc1) % (12f);
							break;

						case 39:
						case 55:
							delta = Float.intBitsToFloat((int)loc1) % (12f + 6f);
							break;

						default:
							throw new IllegalArgumentException(
								"Specified argument was out of the range of valid values.\r\nParameter name: underline");
					}
				}

				if(!this.style.isKeepLines() && lineThickness > 1)
					delta /= lineThickness;

				myPen.dashOffset = delta;
			}

			// Endpoints are transformed only here, while the dash phase above used the
			// untransformed start x.
			line = Decoration.line(proc.transform(loc1), proc.transform(endPoint1));

			line.pen = myPen;

			if(this.context.view.getRenderer().getEffect() == null)
				((ElementContainer)proc.target).addChild(line);
			else
				proc.append(this.context.view.getRenderer().getEffect().apply(line));
		}
	}

	/**
	 * Passes null through, so a missing table entry reaches drawSegment as null instead of failing
	 * here.
	 */
	static float[] copyArray(float[] ary1)
	{
		if(ary1 == null) return null;

		float[] ary = new float[ary1.length];
		System.arraycopy(ary1, 0, ary, 0, ary1.length);

		return ary;
	}

	/**
	 * Alternating dash and gap lengths; the sum of each pattern matches the divisor drawSegment
	 * uses for that style's phase.
	 */
	static float[] dashLength(float a, float b)
	{
		return new float[] { a, b };
	}

	static float[] dashLength(float a, float b, float c, float d)
	{
		return new float[] { a, b, c, d };
	}

	static float[] dashLength(float a, float b, float c, float d, float e, float f)
	{
		return new float[] { a, b, c, d, e, f };
	}

}
