/*
 * Path segment that writes an a:moveTo element around its point, and on resolve sets the
 * resolver's current position to the resolved point without using the curve argument.
 */
package app.layout;

import app.crypto.Curve;

public final class MoveToSegment implements CopyableSegment, Cloneable
{
    public PathPoint point;

    @Override
    public final void writeTo(DocumentXmlWriter writer)
    {
        writer.startElement("a:moveTo");
        writer.writePoint(point);
        writer.endElement(false);
    }

    @Override
    public final CopyableSegment copy()
    {
        MoveToSegment copy;
        try
        {
            copy = (MoveToSegment)clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }

        if (point != null)
        {
            // Object.clone copies fields shallowly, so the point is copied separately to keep the
            // two segments from sharing one PathPoint; a null point stays null in the copy.
            copy.point = point.copy();
        }

        return copy;
    }

    @Override
    public final void resolve(PathResolver resolver, Curve curve)
    {
        resolver.current = resolver.resolvePoint(point);
    }

    public MoveToSegment(PathPoint point)
    {
        this.point = point;
    }

    public MoveToSegment()
    {
    }
}
