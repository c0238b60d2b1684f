/*
 * A background holder whose getBackground returns null on every call.
 */
package app.layout;

public final class NullSource implements BackgroundHolder {
    @Override
    public final Transform getBackground() {
        return null;
    }
}
