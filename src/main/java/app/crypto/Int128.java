/*
 * Holds a signed 128-bit value as high and low longs and builds it from the exact product of two
 * longs.
 */
package app.crypto;

public final class Int128 {
    public final long low;

    public final long high;

    public Int128(long high, long low) {
        this.low = low;
        this.high = high;
    }

    public static Int128 multiply(long a, long b) {
        boolean isAnegative = a < 0L;
        boolean isBnegative = b < 0L;
        boolean isResultNegative = (isAnegative != isBnegative);
        if (isAnegative) a = -a;
        if (isBnegative) b = -b;

        // Splits the magnitudes into 32-bit halves; the unsigned shift also covers Long.MIN_VALUE,
        // whose negation stays negative but reads here as 2^63.
        long aHi = a >>> 32;
        long aLow = a & 0xFFFFFFFFL;
        long bHi = b >>> 32;
        long bLow = b & 0xFFFFFFFFL;

        long part1 = aLow * bLow;
        long part2 = aLow * bHi + aHi * bLow;
        long high = aHi * bHi + (part2 >>> 32);

        long part2shifted = part2 << 32;
        long low = part1 + part2shifted;

        // unsigned comparison detects the carry out of the low word
        if ((low ^ 0x8000000000000000L) < (part1 ^ 0x8000000000000000L)) {
            high++;
        }

        Int128 result = new Int128(high, low);

        if (isResultNegative) {
            // Two's-complement negation: a zero low word carries the +1 into high, otherwise only
            // low gets it. Magnitude 1 (high 0, low 1) becomes high -1, low -1.
            return (low == 0)
                    ? new Int128(~high + 1, 0)
                    : new Int128(~high, (~low) + 1);
        }

        return result;
    }

    public static boolean sameValue(Int128 x, Int128 y) {
        // Identity is checked before comparing both words.
        return x == y || x.high == y.high && x.low == y.low;
    }

    @Override
    public final boolean equals(Object o) {
        return o != null && o instanceof Int128 && sameValue(this, (Int128) o);
    }

    @Override
            public final int hashCode() {
        return Hashes.hashLong(high) ^ Hashes.hashLong(low);
    }
}
