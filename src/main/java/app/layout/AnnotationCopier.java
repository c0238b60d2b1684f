/*
 * Renders the first child node of the secondary shape into a shape, then attaches to it a
 * transform sized from the primary annotation's own shape. Rendering happens inside a renderer
 * group opened with the annotation's bounds. The finally block closes that group even when
 * rendering or one of the casts throws. The rendered shape is returned, carrying the combined
 * matrix.
 */
package app.layout;

import app.crypto.ElementContainer;
import app.crypto.Metadata;
import app.crypto.ObjectEntry;
import app.crypto.Shape;
import app.crypto.Span;
import app.drawing.OpenIdClient;
import app.render.DrawContext;

public final class AnnotationCopier extends Layout {
    public AnnotationCopier(final ShapeObject parent) {
        super(parent);
    }

    @Override
    public final Shape applyAnnotation(final DrawContext action) {
        final RenderContext renderer = (RenderContext) action.renderer;
        final ShapeAnnotation field = (ShapeAnnotation) this.primary;
        ElementContainer shape;
        renderer.beginGroup(field.getBounds());
        try {
            // The child context keeps the same target and sets the secondary shape's first child
            // node as its parent, so render draws only that child.
            final DrawContext childAction = new DrawContext((OpenIdClient) action.target);
            childAction.parent = ((ShapeObject) this.secondary).getChildNodes().first();
            final ElementContainer childShape = this.render(childAction);
            shape = childShape;
            ObjectEntry shape1 = (ObjectEntry) shape;
            final long dimension = OutputWriter.getShapeSize((ShapeObject) field.shape);
            // The packed size holds the width as float bits in its low 32 bits; Span.unpackHeight
            // takes the height from the same long.
            final float width = Float.intBitsToFloat((int) dimension),
                    height = Span.unpackHeight(dimension);
            final Layout bin = renderer.createTransform(width, height, true);
            // The combined matrix comes from the transform's secondary matrix via copy() and is
            // then multiplied with its primary matrix.
            final Metadata mat1 = ((Metadata) bin.secondary).copy();
            mat1.multiply(1, (Metadata) bin.primary);
            final Metadata mat2 = shape1.matrix;
            // A shape with no matrix takes the combined matrix as its own; otherwise the combined
            // matrix is concatenated onto the existing one.
            if (mat2 == null) {
                shape1.matrix = mat1;
            } else {
                mat2.concat(mat1);
            }
        } finally {
            renderer.endGroup();
        }
        return shape;
    }
}
