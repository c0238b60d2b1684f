/*
 * Integer helpers for Koblitz curves. The class holds fixed tables of signed pairs and digits, a
 * scaled rounding step, and a two-term recurrence. computeTauConstants runs that recurrence to
 * derive two constants from the curve's field size, A coefficient and cofactor.
 */
package app.crypto;

import java.math.BigInteger;

public abstract class KoblitzUtil {
    public static final BigInteger MINUS_ONE = BigConstants.ONE.negate();
    public static final BigInteger MINUS_TWO = BigConstants.TWO.negate();
    /**
     * Filled only at odd indexes 1, 3, 5 and 7. V_TABLE differs from it only in the sign of each
     * second component.
     */
    public static final BigIntPair[] U_TABLE;
    public static final byte[][] U_SIGNS = {
        null,
        {1},
        null,
        {-1, 0, 1},
        null,
        {1, 0, 1},
        null,
        {-1, 0, 0, 1},
    };
    public static final BigIntPair[] V_TABLE;
    /**
     * Matches U_SIGNS except for the last digit at index 7.
     */
    public static final byte[][] V_SIGNS = {
        null,
        {1},
        null,
        {-1, 0, 1},
        null,
        {1, 0, 1},
        null,
        {-1, 0, 0, -1},
    };

    static {
        BigInteger minusThree = BigConstants.THREE.negate();
        U_TABLE = new BigIntPair[]{
            null,
            new BigIntPair(BigConstants.ONE, BigConstants.ZERO),
            null,
            new BigIntPair(minusThree, MINUS_ONE),
            null,
            new BigIntPair(MINUS_ONE, MINUS_ONE),
            null,
            new BigIntPair(BigConstants.ONE, MINUS_ONE),
            null,
        };
        V_TABLE = new BigIntPair[]{
            null,
            new BigIntPair(BigConstants.ONE, BigConstants.ZERO),
            null,
            new BigIntPair(minusThree, BigConstants.ONE),
            null,
            new BigIntPair(MINUS_ONE, BigConstants.ONE),
            null,
            new BigIntPair(BigConstants.ONE, BigConstants.ONE),
            null,
        };
    }

    public static TauElement roundOut(BigInteger p, BigInteger lambda0, BigInteger lambda1, byte mu, int c) {
        // Example for c = 20: i = 12, and the shift is 20 − 22 − 2 + mu. With mu = 1 that gives
        // −3, and BigInteger.shiftRight by a negative count shifts p left by 3.
        int i = (c + 5) / 2;
        BigInteger scaled = lambda0.multiply(p.shiftRight(c - (i + 10) - 2 + mu));
        BigInteger sum = scaled.add(lambda1.multiply(scaled.shiftRight(c)));
        // Dropping i bits and then adding back the top dropped bit rounds halves up. For sum 14
        // and i = 2, the shift gives 3, bit 1 is set, so the result is 4.
        BigInteger shifted = sum.shiftRight(i);
        // Round to nearest using the highest discarded bit
        BigInteger rounded = sum.testBit(i - 1) ? shifted.add(BigConstants.ONE) : shifted;
        return new TauElement(10, rounded);
    }

    /**
     * Starts from (2, n) or (0, 1) and applies v' = ±v − 2u, signed by n, k − 1 times; k ≤ 1
     * returns the start pair. Example with n = 1, start (0, 1) and k = 3: (1, 1), then (1, −1).
     */
    public static BigInteger[] lucasUV(byte n, int k, boolean useU1) {
        if (n != 1 && n != -1) {
            throw new IllegalArgumentException("mu must be 1 or -1");
        }
        BigInteger u, v;
        if (useU1) {
            u = BigConstants.TWO;
            v = BigInteger.valueOf(n);
        } else {
            u = BigConstants.ZERO;
            v = BigConstants.ONE;
        }
        for (int i = 1; i < k; i++) {
            BigInteger term = n == 1 ? v : v.negate();
            BigInteger vNew = term.subtract(u.shiftLeft(1));
            u = v;
            v = vNew;
        }
        return new BigInteger[]{u, v};
    }

    public static BigInteger[] computeTauConstants(Curve curve) {
        if (!curve.isKoblitz()) {
            throw new IllegalArgumentException("si is defined for Koblitz curves only");
        }
        int i = curve.getFieldSize();
        int a = curve.coefficientA.toBigInteger().intValue(); // Curve A coefficient
        // mu is −1 when A is 0 and 1 otherwise. Cofactor 2 gives h = 1 and cofactor 4 gives h = 2;
        // any other cofactor, or null, throws.
        byte n = (byte) (a == 0 ? -1 : 1);
        BigInteger p = curve.cofactor; // Cofactor
        if (p != null && (p.equals(BigConstants.TWO) || p.equals(BigConstants.FOUR))) {
            int h = p.equals(BigConstants.TWO) ? 1 : 2;
            i += 3;
            // k is the field size + 3 − A, and the recurrence runs one step fewer than k.
            int k = i - a;
            BigInteger[] lucas = lucasUV(n, k, false);
            if (n == 1) {
                lucas[0] = lucas[0].negate();
                lucas[1] = lucas[1].negate();
            }
            BigInteger[] result = new BigInteger[2];
            BigInteger base = BigConstants.ONE.add(lucas[1]);
            // shiftRight divides by 2^h and rounds toward negative infinity, so negative sums
            // round down. The second constant is negated only after its shift.
            result[0] = base.shiftRight(h);
            result[1] = BigConstants.ONE.add(lucas[0]).shiftRight(h).negate();
            return result;
        }
        throw new IllegalArgumentException("h (Cofactor) must be 2 or 4");
    }
}
