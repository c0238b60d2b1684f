/*
 * A Range that is never fixed, whose count is the upper value given at construction rather than
 * derived.
 */
package app.layout;

public final class Interval extends Range {
    public final int count;

    public Interval(int lower, int upper) {
        super(lower);
        this.count = upper;
    }

    @Override
    public final boolean isFixed() {
        return false;
    }

    @Override
    public final int getCount() {
        return this.count;
    }
}
