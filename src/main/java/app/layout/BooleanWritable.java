/*
 * Serializes one boolean as a two-byte short, 1 for true and 0 for false, through the Writable
 * contract.
 */
package app.layout;

import app.crypto.ByteInput;

public final class BooleanWritable implements Writable {
    public boolean value;

    @Override
    public final void write(ByteInput byteInput) {
        byteInput.putShort((short)(this.value ? 1 : 0));
    }
}
