/*
 * Base for shapes that subclasses draw and transform; translate applies the matrix (1, 0, 0, 1,
 * moveX, moveY), and combineWith joins two shapes into a CombinedGeometry.
 */
package app.crypto;

public abstract class Geometry {
	public abstract void drawTo(Visitor sink);
	public abstract Geometry transform(Metadata matrix);
	
	public boolean isPrimitive() {
		return this instanceof PrimitiveGeometry;
	}
	
	public Geometry translate(float moveX, float moveY) {
		return transform(new Metadata(1, 0, 0, 1, moveX, moveY));
	}
	
	public final CombinedGeometry combineWith(Geometry other) {
		return new CombinedGeometry(this, other,
				1);
	}
}
