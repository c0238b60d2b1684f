/*
 * Lazily finds and caches the largest point value across all series, using NaN in maxValue to mean
 * not yet computed. The bounds come from chart axes chosen by property values 1 and 0.
 */
package app.layout;

public final class RangeAxis extends AbstractValueNode implements ValueSource
{
    public float maxValue;
    
    public final float getMaxValue() {
        if (Float.isNaN(this.maxValue)) {
            // The scan starts at 0, so an empty data set or one with only negative values yields
            // 0; blank points are skipped. While maxValue holds anything other than NaN, it is
            // returned unchanged.
            this.maxValue = 0.0f;
            for (final Series series : (Iterable<Series>) this.series()) {
                for (int i = 0; i < series.pointCount(); ++i) {
                    final AbstractNode point = series.points().get(i);
                    if (!AbstractNode.isBlank(point)) {
                        this.maxValue = Math.max(this.maxValue, point.value());
                    }
                }
            }
        }
        return this.maxValue;
    }
    
    @Override
    public final int kind() {
        return 15;
    }
    
    @Override
    public final Axis lowerBound() {
        return chart.axisFor((Integer)this.properties().values.get(1));
    }
    
    @Override
    public final Axis upperBound() {
        return chart.crossAxisFor((Integer)this.properties().values.get(1), (Integer)this.properties().values.get(0));
    }
}
