/*
 * Three-coordinate shape that passes itself to GlyfCodec.writePoint when visited and copies itself
 * through Object.clone.
 */
package app.crypto;

public final class Point3D extends Shape implements Cloneable {
   public double x = 0.0D;
   public double y = 0.0D;
   public double z = 0.0D;

   public Point3D() {
   }

   public Point3D(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   @Override
   public final void visit(GlyfCodec codec) {
      codec.writePoint(this);
   }

   public final Shape copy() {
      Object copy;

      // A CloneNotSupportedException is rewrapped as the unchecked IllegalStateException, so
      // callers need not declare it.
      try {
         copy = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      return (Shape)copy;
   }
}
