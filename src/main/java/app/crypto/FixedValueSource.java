/*
 * Compression variant whose every index yields the public value, with zero count and no visiting.
 */
package app.crypto;

public final class FixedValueSource extends Compression {
    public int value;

    @Override
    public int getValue(int index) {
        return this.value;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void applyTo(Visitor visitor) {
    }
}
