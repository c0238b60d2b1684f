/*
 * Property that holds an integer shape id.
 */
package app.layout;

public final class ShapeIdProperty extends PropertyBase {
	public int shapeId;
}
