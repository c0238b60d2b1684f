/*
 * SHA-384 built on the shared 64-bit digest engine. It supplies the SHA-384 starting state and
 * emits a truncated result. copyFrom accepts only another Sha384Digest; any other type fails the
 * cast.
 */
package app.crypto;

public final class Sha384Digest extends LongDigestBase {
    public Sha384Digest() {
        super();
    }

    public Sha384Digest(LongDigestBase other) {
        super(other);
    }

    @Override
    public final void copyFrom(CopyableState h) {
        copyIn((Sha384Digest) h);
    }

    @Override
    public final CopyableState copy() {
        return new Sha384Digest(this);
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public final int getDigestLength() {
        return 48;
    }

    /**
     * Writes the first six of the eight 64-bit chaining words big-endian from offset n, 48 bytes
     * in all. It then resets, so the object can hash a new message.
     */
    @Override
    public final int doFinal(int n, byte[] array) {
        finish();
        FloatConverter.longToBigEndian(h1, n, array);
        FloatConverter.longToBigEndian(h2, n + 8, array);
        FloatConverter.longToBigEndian(h3, n + 16, array);
        FloatConverter.longToBigEndian(h4, n + 24, array);
        FloatConverter.longToBigEndian(h5, n + 32, array);
        FloatConverter.longToBigEndian(h6, n + 40, array);
        reset();
        return 48;
    }

    @Override
    public final void reset() {
        // The base reset runs first, then all eight words are loaded with the SHA-384 initial
        // values.
        super.reset();

        this.h1 = -3766243637369397544L;
        this.h2 = 7105036623409894663L;
        this.h3 = -7973340178411365097L;
        this.h4 = 1526699215303891257L;
        this.h5 = 7436329637833083697L;
        this.h6 = -8163818279084223215L;
        this.h7 = -2662702644619276377L;
        this.h8 = 5167115440072839076L;
    }
}
