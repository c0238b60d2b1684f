/*
 * Holds a label's text, tooltip, hint, opacity, style and enabled flag as public fields behind
 * LabelSource accessors. The constructor passes (byte) 0 and 3 to Element and builds a Request
 * from the given FontSource.
 */
package app.crypto;

public abstract class BaseLabel extends Element implements LabelSource {

  public final FontSource context;

  public String label;
  public boolean required;
  /**
   * Starts at 95, inside the 0 to 100 range that setOpacity enforces.
   */
  public int opacity = 95;
  public Request request;
  public String hint;
  public String tooltip;
  public Style style = Brush.DEFAULT;

  @Override
  public final void setLabel (String data) {
    label = data;
  }

  @Override
  public final void setTooltip (String string) {
    tooltip = string;
  }

  @Override
  public final String getTooltip () {
    return tooltip;
  }

  @Override
  public final String getLabel () {
    return label;
  }

  public final void setOpacity (int value) {
    // Both bounds are inclusive; -1 or 101 throws and leaves the stored opacity as it was.
    if (value < 0 || value > 100) throw new IllegalArgumentException("value");
    opacity = value;
  }

  public BaseLabel (FontSource wall) {
    super((byte) 0, 3);
    context = wall;
    request = new Request(wall);
  }

  public boolean enabled = true;
}
