package app.layout;

import app.crypto.Hashes;

public final class ClockTime implements Cloneable {
  public double millis;

  public ClockTime() {
    this(0);
  }

  public ClockTime(double millis) {
    this.millis = millis;
  }

  public static ClockTime fromMinutes(double minutes) {
    return new ClockTime(minutes * 60_000d);
  }

  /**
   * Wraps into [0, 2.16e7) ms, a six-hour cycle. For example, -1000 becomes 21,599,000. The
   * remainder keeps the input's sign, so the loop adds one period back. Exactly 2.16e7 takes the
   * remainder and wraps to zero.
   */
  public static ClockTime normalized(double millis) {
    ClockTime time = new ClockTime(millis);
    if (millis >= 2.16e7d || millis < -2.16e7d) time.millis %= 2.16e7d;
    while (time.millis < 0) {
      time.millis += 2.16e7d;
    }
    return time;
  }

  public final boolean equalsClock(ClockTime other) {
    if (other == null) return false;
    if (this == other) return true;
    return other.millis == millis;
  }

  public final double toMinutes() {
    return millis / 60_000d;
  }

  /**
   * The class implements Cloneable, so the catch is not expected to run. The copy holds the same
   * millis.
   */
  public final ClockTime copy() {
    try {
      return (ClockTime) clone();
    } catch (CloneNotSupportedException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) return false;
    if (this == obj) return true;
    if (obj.getClass() != ClockTime.class) return false;
    ClockTime cast = (ClockTime) obj;
    return equalsClock(cast);
  }

  @Override
  public final int hashCode() {
    return Hashes.hashDouble(millis);
  }
}
