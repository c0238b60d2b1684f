/*
 * ColorBase subtype that adds nothing and forwards its three constructor values unchanged.
 */
package app.layout;

public final class ScaledColorBase extends ColorBase {
    public ScaledColorBase(int n, int n2, int n3) {
        super(n, n2, n3);
    }
}
