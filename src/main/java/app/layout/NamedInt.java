/*
 * Name paired with an int value, stored through NamedBase.
 */
package app.layout;

public final class NamedInt extends NamedBase {
  public NamedInt(String name, int value) {
    super(name, value);
  }
}
