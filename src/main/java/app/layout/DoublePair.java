/*
 * Mutable pair of doubles that defaults to zeros and can report whether both values are finite.
 */
package app.layout;

import app.crypto.Compression;

public final class DoublePair {
  public double first, second;

  public DoublePair() {
    this(0, 0);
  }

  public DoublePair(double a, double b) {
    first = a;
    second = b;
  }

  public boolean isFinite() {
    return Compression.isFinite(first) && Compression.isFinite(second);
  }
}
