/*
 * Single-method contract that turns an ObjectSource into an ObjectBase.
 */
package app.layout;

public interface Converter {
  ObjectBase convert(ObjectSource source);
}
