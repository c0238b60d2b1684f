/*
 * Supplies a span task's pieces: a Surface(0) set to Defaults.DEFAULT, geometry and style fetched
 * from resolver at index, and a cursor over context. resolver must be assigned before createLayout
 * or createSpan is called.
 */
package app.layout;

public final class SpanBuilder extends AbstractSpanTask
{
    @Override
    public final Surface createInitialState()
    {
        Surface surface = new Surface(0);
        surface.state = Defaults.DEFAULT;
        return surface;
    }

    public SpanBuilder(DiagramContext diagramContext)
    {
        super(diagramContext);
    }

    @Override
    public final ShapeGeometry createLayout(Surface surface)
    {
        return resolver.createGeometry(index);
    }

    @Override
    public final SpanResult createSpan()
    {
        return new SpanResult(this, new SpanCursor(context), resolver.createStyle(index));
    }

    public LayoutResolver resolver;
}
