/*
 * Plain mutable holder for border color, line style, width, spacing and visibility flags.
 */
package app.layout;

public final class BorderSettings {
  public byte colorIndex, lineStyle, lineKind;
  public boolean hasShadow, isHidden;
  public int width, spacing, top, bottom;
}
