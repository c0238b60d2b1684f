/*
 * Exposes a single getter that returns a label string.
 */
package app.crypto;

public interface Labeled {

  String getLabel ();
}
