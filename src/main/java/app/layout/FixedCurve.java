/*
 * Quadratic curve whose points are stored as pairs of floats packed into longs; X comes from the
 * low 32 bits and Y is read through BitConverter.floatOf. The table constructor reads three
 * control points and precomputes the power-basis coefficients that evaluate and pointAt use. The
 * four-long constructor instead stores a given fourth value and uses the midpoint of first and
 * third as length, which scale then uses as the pivot.
 */
package app.layout;

import app.crypto.BitConverter;
import app.crypto.FontUtil;
import app.crypto.ValueTable;

public final class FixedCurve {
  public long first = 0L, second = 0L, third = 0L, fourth = 0L, length = 0L;

  public FixedCurve(ValueTable table, int index) {
    first = table.getValue(index, 0);
    second = table.getValue(index, 1);
    third = table.getValue(index, 2);
    // Here fourth holds the t squared coefficient and length the t coefficient, so evaluate
    // computes start plus t times length plus t squared times fourth.
    fourth = BitConverter.packFloats(curvature(true), curvature(false));
    length = BitConverter.packFloats(startTangent(true), startTangent(false));
  }

  public FixedCurve(long first, long second, long third, long fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    float midX = (Float.intBitsToFloat((int) this.first) + Float.intBitsToFloat((int) this.third)) / 2f;
    float midY = (BitConverter.floatOf(this.first) + BitConverter.floatOf(this.third)) / 2f;
    this.length = BitConverter.packFloats(midX, midY);
  }

  public void scale(float scale) {
      first = scaleValue(first, scale);
      second = scaleValue(second, scale);
      third = scaleValue(third, scale);
      fourth = scaleValue(fourth, scale);
  }

  public long scaleValue(long value, float scale) {
    float vX = Float.intBitsToFloat((int) value);
    // Moves each coordinate toward the pivot held in length: with v = 10, pivot = 4 and scale =
    // 0.5 the result is 10 - 6 * 0.5 = 7.
    float scaledX = vX - (vX - Float.intBitsToFloat((int) length)) * scale;
    float vY = BitConverter.floatOf(value);
    float scaledY = vY - (vY - BitConverter.floatOf(length)) * scale;
    long packed = BitConverter.packFloats(scaledX, scaledY);
    return packed;
  }

  public float evaluate(float t, boolean xAxis) {
    float scale = xAxis ? Float.intBitsToFloat((int) fourth) : BitConverter.floatOf(fourth);
    float coefficient = xAxis ? Float.intBitsToFloat((int) length) : BitConverter.floatOf(length);
    float start = xAxis ? Float.intBitsToFloat((int) first) : BitConverter.floatOf(first);
    // With first (0,0), second (1,2) and third (2,0), the coefficients are length (2,4) and fourth
    // (0,-4), so t = 0.5 gives x = 1 and y = 2 - 1 = 1.
    return t * coefficient + t * t * scale + start;
  }

  public float startTangent(boolean xAxis) {
    float start = xAxis ? Float.intBitsToFloat((int) first) : BitConverter.floatOf(first);
    float one = xAxis ? Float.intBitsToFloat((int) second) : BitConverter.floatOf(second);
    return -2f * start + 2f * one;
  }

  public float curvature(boolean xAxis) {
    float start = xAxis ? Float.intBitsToFloat((int) first) : BitConverter.floatOf(first);
    float two = xAxis ? Float.intBitsToFloat((int) second) : BitConverter.floatOf(second);
    float end = xAxis ? Float.intBitsToFloat((int) third) : BitConverter.floatOf(third);
    return start - 2f * two + end;
  }

  public FontUtil toBounds() {
    float minX = ((Float.intBitsToFloat((int) first) + Float.intBitsToFloat((int) second)) / 2f);
    float minY = ((BitConverter.floatOf(first) + BitConverter.floatOf(fourth)) / 2f);
    float maxX = ((Float.intBitsToFloat((int) fourth) + Float.intBitsToFloat((int) third)) / 2f);
    float maxY = ((BitConverter.floatOf(second) + BitConverter.floatOf(third)) / 2f);
    return FontUtil.of(minX, minY, maxX, maxY);
  }

  public long pointAt(float t) {
    // Parameters outside [0, 1] yield 0L rather than an extrapolated point, and the two endpoints
    // return the stored points exactly, with no float rounding.
    if (t < 0f || t > 1f) {
      return 0L;
    } else {
      if (t == 0f) return first;
      if (t == 1f) return third;
      float x = evaluate(t, true);
      float y = evaluate(t, false);
      long point = BitConverter.packFloats(x, y);
      return point;
    }
  }
}
