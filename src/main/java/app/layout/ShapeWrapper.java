/*
 * Styles entry that reports no wrap support and copies the shape's fill value onto a surface as a
 * new fill.
 */
package app.layout;

public final class ShapeWrapper extends Styles {
    public ShapeProps shape;

    @Override
    public final boolean supportsWrap() {
        return false;
    }

    @Override
    public final void applyShape(Surface surface) {
        ShapeProps shape = this.shape;
        ShapeFill shapeFill;
        // A missing fill value sets the surface fill to null, which clears any fill set earlier.
        if (shape.fillValue == null) {
            shapeFill = null;
        } else {
            shapeFill = new ShapeFill();
            shapeFill.data = new FillData();
            shapeFill.getData().value = shape.fillValue;
        }
        surface.shapeFill = shapeFill;
    }
}
