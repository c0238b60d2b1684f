/*
 * Walks a drawing record tree recursively and adds into one DrawingStats the number of counted
 * shapes and the highest shape id. Flags decide which shapes count: a shape with flags 1024 and id
 * 7 can raise maxShapeId to 7 without being counted. The count field and the 61442 passed to the
 * superclass play no part in this walk.
 */
package app.layout;

public final class ContainerStats extends DrawingContainer {
    public int count;

    public ContainerStats() {
        super(61442);
    }

    public static void collectStats(DrawingContainer container, DrawingStats stats) {
        for (int i = 0; i < container.records.items.size(); ++i) {
            DrawingRecord record = container.records.get(i);
            if (record instanceof ShapeRecord) {
                int flags = ((ShapeRecord) record).flags;
                // Flag 8 leaves a shape out entirely, flag 1024 only leaves it out of the count
                if ((flags & 8) == 0 && (flags & 1024) == 0) {
                    ++stats.shapeCount;
                }
                if ((flags & 8) == 0) {
                    stats.maxShapeId = Math.max(stats.maxShapeId, ((ShapeRecord) record).shapeId);
                }
            }
            // Nested containers feed the same stats object, so totals cover every depth.
            if (record instanceof DrawingContainer) {
                collectStats((DrawingContainer) record, stats);
            }
        }
    }
}
