/*
 * CSS value node whose text form is always a single slash, whatever tag and value it holds.
 */
package app.layout;

public final class SlashSymbol extends CssValues {

  public SlashSymbol(int tag, Object value) {
    super(tag, value);
  }

  @Override
  public final void appendTo(StringBuilder sb) {
    sb.append("/");
  }
}
