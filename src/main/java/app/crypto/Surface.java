/*
 * Declares a getter and setter pair for a Metadata value called surface.
 */
package app.crypto;

public interface Surface {
   Metadata getSurface();

   void setSurface(Metadata surface);
}
