/*
 * Reads a byte stream one bit at a time, keeping the current byte and the bit position in the base
 * class; readBits builds multi-bit values from successive readBit calls.
 */
package app.crypto;

public final class BitReader extends BitReaderBase implements Closeable2
{
    public final ByteInput stream;

    public BitReader(BufferStream input, boolean mostSignificantBitFirst)
    {
        super(mostSignificantBitFirst);

        this.stream = new ByteInput(input, 1);
    }

    @Override
    public final void dispose()
    {
        this.stream.source.dispose();
    }

    public final boolean readBit()
    {
        // a new byte is fetched every eight bits
        if (this.bitIndex == 0)
        {
            this.currentByte = this.stream.readByte();
        }

        // Mask for the bit at bitIndex: with bitIndex 2, MSB-first gives 0b00100000 and LSB-first
        // gives 0b00000100.
        byte t = this.msbFirst ? (byte)(0b10000000 >> this.bitIndex) : (byte)(0b00000001 << this.bitIndex);

        boolean result = Util.hasFlag(this.currentByte, t);

        if (++this.bitIndex == 8)
        {
            this.bitIndex = 0;
        }

        return result;
    }

    public final long readBits(int num)
    {
        if (!this.msbFirst)
        {
            throw new UnsupportedOperationException(
                    "Reading LSB ordered values is not supported.");
        }

        // Capping at 63 keeps the top weight below the sign bit of a long.
        if (num < 0 || num > 63)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: length");
        if (num == 0) return 0;

        // Weight of the first bit read; for num 3, bits 1, 0, 1 add 4, 0 and 1, giving 5.
        long bitNumSample = 0x01;
        bitNumSample <<= (num - 1);

        long result = 0;
        for (int i = 0; i < num; i++)
        {
            result += this.readBit() ? bitNumSample : 0;
            bitNumSample >>= 1;
        }

        return result;
    }
}
