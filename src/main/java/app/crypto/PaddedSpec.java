/*
 * Concrete spec that forwards its label, enum and padding mode to SpecBase.
 */
package app.crypto;

public final class PaddedSpec extends SpecBase implements Spec {

  public PaddedSpec (String label, Enum temp, PaddingMode d) {
    super(label, temp, d);
  }
}
