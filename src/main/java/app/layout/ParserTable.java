/*
 * Reads one record from a ByteInput. It skips two shorts, reads two 32-bit flag masks, then reads
 * optional fields whose presence each mask bit decides, storing them in properties under numeric
 * ids. The two wrapper constructors also set variant, which getKind maps to a kind code.
 */
package app.layout;

import app.crypto.ByteInput;
import app.crypto.PartContainer;
import app.fields.FlagFieldReader;

public final class ParserTable
extends RecordBase {
    public int variant;

    public ParserTable(ByteInput byteInput, int n) {
        this(byteInput);
        this.variant = n;
    }

    /**
     * Variant 0 gives 6, 1 gives 3, 2 gives 4 and 3 gives 2. Variant 4 falls through to return 0,
     * and any other value gives 14.
     */
    @Override
    public final int getKind() {
        switch (this.variant) {
            default: {
                return 14;
            }
            case 0: {
                return 6;
            }
            case 1: {
                return 3;
            }
            case 2: {
                return 4;
            }
            case 3: {
                return 2;
            }
            case 4: 
        }
        return 0;
    }

    public ParserTable(int n, PartContainer partContainer) {
        // Parses the part named contents from the container, then records the variant.
        this(new ByteInput(partContainer.getPart("contents"), 1));
        this.variant = n;
    }

    public ParserTable(ByteInput byteInput) {
        // The two leading shorts are consumed and discarded so the reader is positioned at the
        // masks.
        byteInput.readShort();
        byteInput.readShort();
        // Masking then casting keeps all 32 bits. A mask above Integer.MAX_VALUE becomes negative
        // but loses no bits.
        int n = (int)(byteInput.readUInt32() & 0xFFFFFFFFL);
        int n2 = (int)(byteInput.readUInt32() & 0xFFFFFFFFL);
        FlagFieldReader reader = new FlagFieldReader(byteInput, this.properties);
        // Each readIfSet reads its field only when its bit is set in flags, so these calls must
        // stay in stream order. For example, flags 0x5 reads fields 31010 and 31000 and skips
        // 31005.
        reader.flags = n;
        reader.readIfSet(1, 4, 31010);
        reader.readIfSet(2, 4, 31005);
        reader.readIfSet(4, 4, 31000);
        reader.readIfSet(8, 4, 31075);
        reader.readIfSet(16, 1, 31020);
        reader.readIfSet(32, 1, 31080);
        reader.readIfSet(64, 1, 31085);
        reader.readIfSet(128, 1, 31045);
        reader.readIfSet(512, 2, 31090);
        reader.readIfSet(1024, 4, 31095);
        reader.readIfSet(2048, 2, 31100);
        reader.readIfSet(4096, 2, 31105);
        reader.readIfSet(8192, 2, 31110);
        reader.readIfSet(16384, 2, 31115);
        reader.readIfSet(32768, 2, 31120);
        reader.readIfSet(65536, 1, 31125);
        reader.readIfSet(131072, 1, 31130);
        reader.readIfSet(262144, 1, 31135);
        reader.readIfSet(1048576, 1, 31140);
        reader.readIfSet(2097152, 1, 31145);
        // The values returned for bits 0x400000 and 0x800000 are kept for the readDependent calls
        // below.
        int n3 = reader.readIfSet(4194304, 4, 31999);
        int n4 = reader.readIfSet(8388608, 4, 31999);
        reader.readIfSet(16777216, 4, 31040);
        reader.readIfSet(33554432, 4, 31050);
        reader.readIfSet(67108864, 4, 31055);
        reader.readIfSet(134217728, 2, 31070);
        reader.readIfSet(268435456, 2, 31060);
        reader.readIfSet(536870912, 2, 31065);
        // Switches to the second mask for its one field, then back to the first mask for the
        // bit-256 flag and the two dependent reads.
        reader.flags = n2;
        int n5 = reader.readIfSet(1, 4, 31999);
        reader.flags = n;
        reader.readFlag(256, 31025);
        // These reads come after every fixed field, pairing each bit with the value read for it
        // earlier.
        reader.readDependent(4194304, n3, 31030);
        reader.readDependent(8388608, n4, 31015);
        // The last dependent read tests the second mask again, using the value read for its bit 1.
        reader.flags = n2;
        reader.readDependent(1, n5, 31155);
    }
}
