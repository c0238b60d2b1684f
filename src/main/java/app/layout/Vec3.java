/*
 * Holds three coordinates and an anchor; copy returns a shallow Object.clone, so the copy shares
 * the anchor.
 */
package app.layout;

public final class Vec3 implements Cloneable {

   public double xValue;

   public double yValue;

   public double zValue;

   public Anchor anchor;

   public final Vec3 copy() {
      try {
         return (Vec3)this.clone();
      } catch( CloneNotSupportedException e ) {
         throw new IllegalStateException(e);
      }
   }
}
