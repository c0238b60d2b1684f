/*
 * Diagram rule whose applyShape stores, as result points, the edge-store matches of its PointQuery
 * taken from the tree's current point.
 */
package app.layout;

import app.rules.OpenIdClient;

public final class ShapeRenderer extends DiagramRule {
    public PointQuery shape;

    @Override
    public final void applyShape(OpenIdClient tree) {
        EvalResult output = (EvalResult) tree.result;
        output.points = ((DiagramContext) tree.context).edgeStore.query(this.shape, (DiagramPoint) tree.point);
    }

    @Override
    public final int shapeKind() {
        return 8;
    }
}
