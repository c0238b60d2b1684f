/*
 * Base for length values that report a unit; none are fixed by default.
 */
package app.layout;

public abstract class LengthValue {
    public abstract int getUnit();

    public boolean isFixed() {
        return false;
    }
}
