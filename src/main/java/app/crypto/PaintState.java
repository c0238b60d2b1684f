/*
 * Plain mutable holder that pairs a Paint with antialias and dither switches.
 */
package app.crypto;

public final class PaintState {
   public Paint brush;
   public boolean antialias;
   public boolean dither;
}
