/*
 * A box given by x, y, width and height, with a flip mode and a rotation, from which affine
 * transforms are built as Metadata. Points travel as longs that pack two floats through
 * BitConverter. getTransform combines the box's translation with buildTransform, which flips and
 * rotates the box about its centre. scale resizes the box about its centre through a similar
 * transform.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.FontUtil;
import app.crypto.Metadata;

public class ShapeGeometry {
    public double x;
    public double y;
    public double width;
    public double height;
    /**
     * A packed point. When BitConverter reports it as unspecified, getOrigin returns half the
     * width and height instead.
     */
    public long pivot = 0;
    /**
     * Mode 1 negates the x scale, mode 2 the y scale, and mode 3 both. Any other value leaves the
     * shape unflipped.
     */
    public int flipMode = 0;
    public ClockTime rotation = new ClockTime();

    static { new Bootstrap(); }

    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    /**
     * The centre is in absolute coordinates; for example, x=10, width=20, y=0, height=8 packs (20,
     * 4).
     */
    public final long getCenter() {
        float cx = (float)(x + width / 2.0);
        float cy = (float)(y + height / 2.0);
        return BitConverter.pack(cx, cy);
    }

    /**
     * pivot is not copied, so copy() returns the default pivot. The rotation object is shared, not
     * duplicated, so changing its state affects both geometries.
     */
    public final void copyTo(ShapeGeometry other) {
        other.flipMode = flipMode;
        other.height = height;
        other.rotation = rotation;
        other.width = width;
        other.x = x;
        other.y = y;
    }

    /**
     * Every value except flipMode is compared within 1e-10, and pivot is not compared.
     */
    public final boolean isSameAs(ShapeGeometry other) {
        return other.flipMode == flipMode
                && Compression.approxEquals(other.height, height, 1.0E-10)
                && Compression.approxEquals(other.rotation.millis, rotation.millis, 1.0E-10)
                && Compression.approxEquals(other.width, width, 1.0E-10)
                && Compression.approxEquals(other.x, x, 1.0E-10)
                && Compression.approxEquals(other.y, y, 1.0E-10);
    }

    /**
     * Both scale factors are fixed at 1 here. These methods are not final, so subclasses can
     * change them.
     */
    public float getScaleX() { return 1; }
    public float getScaleY() { return 1; }

    public ShapeGeometry copy() {
        ShapeGeometry r = new ShapeGeometry();
        copyTo(r);
        return r;
    }

    public Metadata getBaseTransform() {
        return new Metadata(1f, 0f, 0f, 1f, (float)x, (float)y);
    }

    public Metadata getTransform() {
        Metadata r = getBaseTransform();
        r.multiply(1, buildTransform());
        return r;
    }

    public final long getOrigin() {
        if (BitConverter.isUnspecified(pivot))
            return BitConverter.pack((float)(width / 2.0), (float)(height / 2.0));
        return pivot;
    }

    public final Metadata buildTransform() {
        Metadata r = new Metadata();
        long center = getCenter();
        // The low 32 bits of the packed centre hold x, which is decoded with intBitsToFloat, and
        // unpackY reads y.
        float centerX = Float.intBitsToFloat((int)center);
        float centerY = BitConverter.unpackY(center);
        // The centre is moved to the origin, flipped, rotated by rotation.toMinutes() and moved
        // back, so the box turns about its own centre and not about the coordinate origin.
        r.translate(-centerX, -centerY, 1);
        r.scale(flipMode == 1 || flipMode == 3 ? -1 : 1, flipMode == 2 || flipMode == 3 ? -1 : 1, 1);
        r.rotate((float)rotation.toMinutes(), 1);
        r.translate(centerX, centerY, 1);
        return r;
    }

    public final FontUtil getBounds() {
        return new FontUtil((float)x, (float)y, (float)width, (float)height);
    }

    public void scale(double scaleX, double scaleY) {
        Metadata transform = new Metadata();
        long center = getCenter();
        float cx = Float.intBitsToFloat((int)center);
        float cy = BitConverter.unpackY(center);
        transform.translate(-cx, -cy, 1);
        transform.scale((float)scaleX, (float)scaleY, 1);
        transform.translate(cx, cy, 1);

        // The corner at x and y is mapped through the centre-based scale, so the box is resized
        // around its centre.
        long centerPoint = transform.transformPoint(BitConverter.pack((float)x, (float)y));
        x = Float.intBitsToFloat((int)centerPoint);
        y = BitConverter.unpackY(centerPoint);

        // The size is scaled directly; for example, width 10 with scaleX 2 becomes 20.
        width *= scaleX;
        height *= scaleY;
    }
}
