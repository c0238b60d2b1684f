/*
 * Writable that writes a value between two zero shorts, either as given or flagged as relative.
 * The constructor builds a header from its first two arguments, but write uses only value and
 * absolute.
 */
package app.layout;

import app.crypto.ByteInput;

public final class RunPropsEncoder implements Writable {
    public static final int[] symbolCodes = new int[]{0, 0, 0, 0, 9730, 9219, 9220, 9221, 9222, 9223, 9224, 9225, 9738, 0, 9228, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9238, 9239, 0, 0, 0, 9755, 0, 0, 0, 0, 0, 0, 0, 9251, 0, 0, 0, 0, 0, 0, 9258, 0, 0, 0, 0, 0, 9264, 9265, 0, 9267, 9268, 9269, 9270, 9271, 9272, 0, 0, 9275, 0, 0, 0, 2103, 2049, 2050, 0, 0, 0, 2054, 0, 0, 0, 2058, 0, 10764, 2136, 10329, 0, 0, 0, 10803, 0, 2101, 2102, 2103, 2104, 2105, 2106, 2107, 2108, 0, 10814, 0, 0, 0, 10818, 0, 10820, 0, 10822, 0, 10824, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10835, 2132, 2133, 2134, 11776, 9792, 0, 0, 0, 0, 0, 0};
    public ColorBase header;
    public int value;
    public boolean absolute;
    public PropertyList properties;

    public RunPropsEncoder(int n, int n2, int n3, boolean bl) {
        this.header = new ColorBase(n, n2, 8);
        this.value = n3;
        this.absolute = bl;
        this.properties = new PropertyList();
    }

    @Override
    public final void write(ByteInput byteInput) {
        byteInput.writeShort((short) 0);
        if (this.absolute) {
            byteInput.writeInt(this.value);
        } else {
            // A relative value is doubled and tagged with bit 0x40000000, so value 5 is written as
            // 0x4000000A.
            byteInput.writeInt(0x40000000 | this.value * 2);
        }
        byteInput.writeShort((short) 0);
    }

    /**
     * The no-argument form leaves header and properties null.
     */
    public RunPropsEncoder() {}
}
