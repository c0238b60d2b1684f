/*
 * Point rule that counts a point's position among related points. countPoints finds a start point
 * using the inherited store, origin and filter. It then runs a second query from that point and
 * returns the point's 1-based place in the result list. countByMode turns that place into a count
 * from the end, an odd or even flag, or the plain position.
 */
package app.layout;

import java.util.ArrayList;

public final class PointCounter extends PointRule {

    public final int mode;

    public PointCounter(StyleMap inner, DiagramPoint outer, PointQuery pred,
            int mode) {
        super(inner, outer, pred);
        this.mode = mode;
    }

    @Override
    public final int countByMode() {
        switch (this.mode) {
        // Mode 0 counts from the end: with five results and the point at index 1 it gives 4, where
        // counting forward gives 2.
        case 0:
            return this.countPoints(true);

        case 1: {
            // Modes 1 and 2 give 1 for an odd or an even position respectively and 0 otherwise; a
            // position of 0 always gives 0.
            int total = this.countPoints(false);
            return total == 0 ? 0 : total % 2 == 1 ? 1 : 0;
        }

        case 2: {
            int total = this.countPoints(false);
            return total == 0 ? 0 : (total % 2 == 0 ? 1 : 0);
        }

        default:
            return this.countPoints(false);
        }
    }

    public final int countPoints(boolean reverse) {
        StyleMap segment = super.store;
        DiagramPoint origin = super.origin;
        PointQuery pred = super.filter;
        ArrayList neighbors = segment.query(pred, origin);
        if (neighbors.size() == 0) {
            return 0;
        } else {
            // Only the first match of the inherited query is used as the new origin.
            origin = (DiagramPoint) neighbors.get(0);
            pred = new PointQuery(1);
            pred.axes = new int[] { 8, 2 };
            pred.inclusive = new boolean[] { false, true };
            int ptype = origin.getType();
            byte ptype2;
            // Types 0 to 5 each pick the second point type code for the query; any other type
            // throws IllegalStateException.
            switch (ptype) {
            case 0:
                ptype2 = 1;
                break;
            case 1:
                ptype2 = 2;
                break;
            case 2:
                ptype2 = 3;
                break;
            case 3:
                ptype2 = 7;
                break;
            case 4:
                ptype2 = 8;
                break;
            case 5:
                ptype2 = 9;
                break;
            default:
                throw new IllegalStateException("Unexpected point type.");
            }

            pred.pointTypes = new int[] { 0, ptype2 };
            pred.depths = new int[] { 1, 1 };
            pred.steps = new int[] { 1, 1 };
            pred.offsets = new int[] { 0, 0 };
            neighbors = segment.query(pred, origin);
            if (neighbors.size() == 0) {
                return 0;
            } else {
                // The origin is matched by identity; if it is absent from the second list the
                // method returns 0.
                for (int index = 0; index < neighbors.size(); ++index) {
                    if (neighbors.get(index) == origin) {
                        if (reverse) {
                            return neighbors.size() - index;
                        } else {
                            return index + 1;
                        }
                    }
                }

                return 0;
            }
        }
    }
}
