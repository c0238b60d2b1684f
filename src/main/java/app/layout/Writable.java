/*
 * Contract for objects that serialize themselves into a ByteInput.
 */
package app.layout;

import app.crypto.ByteInput;

public interface Writable {
    void write(ByteInput byteInput);
}
