/*
 * Plain mutable holder pairing a name with a byte array.
 */
package app.layout;

public final class NamedBlob
{
  public byte[] data;
  public String name;
}
