/*
 * Holds static character tables for math text. There are sorted operator arrays tested by binary
 * search, fixed eight-entry maps for three operator groups, and two tables keyed by packKey pairs.
 * One of those tables holds five-int rows and the other holds per-character replacement maps. The
 * static initializer fills every table once, so all are complete before any method runs.
 * isOperatorChar combines three arrays through containsChar, while shiftCodePoints and copyMap
 * adjust or merge CharMaps such as those the create methods return.
 */
package app.layout;

import common.CharMap;
import common.CharTable;
import common.MapCursor;

public abstract class MathSymbols {
    /**
     * Key packKey(a, b) maps to a row of five ints; many rows contain zeros, and several values
     * exceed the char range, so rows are int arrays.
     */
    public static final CharTable alphanumericMap;
    /**
     * Kept in ascending order, as containsChar requires.
     */
    public static final char[] addSubOperators;
    /**
     * Key packKey(a, b) maps to a CharMap from character codes to replacement code points; only
     * the keys stored in the static block are present.
     */
    public static final CharTable letterlikeMap;
    public static final Object lock = new Object();
    public static final char[] multiplyOperators;
    /**
     * Kept in ascending order; isOperatorChar also uses its first and last elements as a range
     * bound before searching.
     */
    public static final char[] setOperators;
    /**
     * Empty table; the static block adds nothing to it.
     */
    public static final CharTable plainTable = new CharTable(0);

    // Additional symbol tables
    public static final char[] delimiters = new char[]{'(', ')', ',', '.', ':', ';', '?', '[', '\\', ']', '{', '}'};
    public static final char[] relationOperators = new char[]{'<', '=', '>', '\u2020', '\u2021', '\u25b3', '\u2236', '\u2219'};

    /**
     * A null source leaves target unchanged. Otherwise each entry is put into target with the flag
     * false, so target must be non-null.
     */
    public static void copyMap(CharMap source, CharMap target) {
        if (source != null) {
            MapCursor cursor = source.cursor();
            while (cursor.hasNext()) {
                cursor.next();
                target.put(cursor.key(), cursor.value(), false);
            }
        }
    }

    // Binary search; the array must be sorted.
    public static boolean containsChar(char[] chars, char c) {
        // i and length bound the search window. On a miss, mid becomes ~i, which is negative
        // because i never drops below 0, so the result is false. Example on addSubOperators
        // looking for '*': mid 1 holds '-', which is greater, so length becomes 0. Then mid 0
        // holds '+', also greater, so length becomes -1, i exceeds length and the method returns
        // false. An empty array fails at once because length starts at -1.
        int length = chars.length - 1;
        int i = 0;
        int mid;
        while (true) {
            if (i > length) {
                mid = ~i;
                break;
            }
            mid = (i + length) >> 1;
            char current = chars[mid];
            if (current == c) {
                break;
            } else if (current < c) {
                i = mid + 1;
            } else {
                length = mid - 1;
            }
        }
        return mid >= 0;
    }

    /**
     * Returns a new map on each call with keys 0 to 7. Even keys hold values above 4000 and odd
     * keys values below it, which decides how shiftCodePoints adjusts each entry.
     */
    public static CharMap createAddSubMap() {
        CharMap charMap = new CharMap(0);
        charMap.put(0, 4668, false);
        charMap.put(1, 3419, false);
        charMap.put(2, 4676, false);
        charMap.put(3, 3420, false);
        charMap.put(4, 4682, false);
        charMap.put(5, 3421, false);
        charMap.put(6, 4688, false);
        charMap.put(7, 3422, false);
        return charMap;
    }

    /**
     * Same key layout as createAddSubMap with its own values, for example key 0 to 4666 and key 1
     * to 3435.
     */
    public static CharMap createMultiplyMap() {
        CharMap charMap = new CharMap(0);
        charMap.put(0, 4666, false);
        charMap.put(1, 3435, false);
        charMap.put(2, 4672, false);
        charMap.put(3, 3436, false);
        charMap.put(4, 4678, false);
        charMap.put(5, 3437, false);
        charMap.put(6, 4684, false);
        charMap.put(7, 3438, false);
        return charMap;
    }

    /**
     * Same key layout again, for example key 0 to 4670 and key 1 to 3427.
     */
    public static CharMap createRelationMap() {
        CharMap charMap = new CharMap(0);
        charMap.put(0, 4670, false);
        charMap.put(1, 3427, false);
        charMap.put(2, 4674, false);
        charMap.put(3, 3428, false);
        charMap.put(4, 4680, false);
        charMap.put(5, 3429, false);
        charMap.put(6, 4686, false);
        charMap.put(7, 3430, false);
        return charMap;
    }

    /**
     * The add/sub and multiply arrays are searched first. For set operators, a range test against
     * the first and last elements (U+2208 to U+22DF) rejects anything outside before the binary
     * search runs. Example: '=' is found in multiplyOperators and returns true, while 'x' misses
     * both searches and fails the range test.
     */
    public static boolean isOperatorChar(char c) {
        if (containsChar(addSubOperators, c)) {
            return true;
        }
        if (containsChar(multiplyOperators, c)) {
            return true;
        }
        if (c < setOperators[0] || c > setOperators[setOperators.length - 1]) {
            return false;
        }
        return containsChar(setOperators, c);
    }

    /**
     * Puts i2 above the low eight bits and i in the low eight, so packKey(3, 1) is 256 | 3 = 259.
     * An i of 256 or more would overlap i2's bits, but every call shown passes i from 0 to 3.
     */
    public static int packKey(int i, int i2) {
        return (i2 << 8) | i;
    }

    /**
     * Rewrites positions 0 to end - start - 1 in place: values above 4000 gain 1, others gain 4.
     * On createAddSubMap, key 0 goes from 4668 to 4669 and key 1 from 3419 to 3423. A second call
     * shifts the values again.
     */
    public static void shiftCodePoints(CharMap charMap) {
        for (int i = 0; i < charMap.end - charMap.start; i++) {
            charMap.put(i, charMap.valueAt(i) > 4000 ? charMap.valueAt(i) + 1 : charMap.valueAt(i) + 4, false);
        }
    }

    static {
        // multiplyOperators also contains '<', '=' and '>', so isOperatorChar reports those as
        // operators.
        multiplyOperators = new char[]{'*', '<', '=', '>', '\u00b1', '\u00d7', '\u00f7', '\u2020', '\u2021', '\u25b3'};
        setOperators = new char[]{'\u2208', '\u2209', '\u220b', '\u2213', '\u2214', '\u2215', '\u2216', '\u2217', '\u2218', '\u2219', '\u221d', '\u2225', '\u2227', '\u2228', '\u2229', '\u222a', '\u2234', '\u2235', '\u2236', '\u2238', '\u223c', '\u223d', '\u2240', '\u2243', '\u2244', '\u2247', '\u2248', '\u2249', '\u224a', '\u224d', '\u224e', '\u224f', '\u2250', '\u2251', '\u2252', '\u2253', '\u2256', '\u2257', '\u225c', '\u225d', '\u2260', '\u2261', '\u2262', '\u2264', '\u2265', '\u2266', '\u2267', '\u226a', '\u226b', '\u226c', '\u226e', '\u226f', '\u2270', '\u2271', '\u2272', '\u2273', '\u2276', '\u2277', '\u227a', '\u227b', '\u227c', '\u227c', '\u227d', '\u227d', '\u227e', '\u227f', '\u2282', '\u2283', '\u2286', '\u2286', '\u2287', '\u2287', '\u228e', '\u228f', '\u2290', '\u2291', '\u2292', '\u2293', '\u2294', '\u2295', '\u2296', '\u2297', '\u2298', '\u2299', '\u229a', '\u229b', '\u229d', '\u229e', '\u229f', '\u22a0', '\u22a1', '\u22a2', '\u22a3', '\u22a5', '\u22a8', '\u22a9', '\u22aa', '\u22b2', '\u22b3', '\u22b4', '\u22b5', '\u22ba', '\u22c4', '\u22c5', '\u22c6', '\u22c7', '\u22c8', '\u22c8', '\u22c9', '\u22ca', '\u22cb', '\u22cc', '\u22cd', '\u22ce', '\u22cf', '\u22d0', '\u22d1', '\u22d2', '\u22d3', '\u22d4', '\u22d6', '\u22d7', '\u22d8', '\u22d9', '\u22da', '\u22db', '\u22dc', '\u22dd', '\u22de', '\u22df'};
        addSubOperators = new char[]{'+', '-', '\u2012', '\u2015'};
        letterlikeMap = new CharTable(0);

        alphanumericMap = new CharTable(0);
        // Rows are stored under packKey pairs with a from 0 to 3 and b from 0 to 5, giving 24 rows
        // in all.
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 0), new int[]{0, 0, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 0), new int[]{119841, 119847, 119685, 119691, 120734}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 0), new int[]{119789, 119795, 119627, 119633, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 0), new int[]{119737, 119743, 119569, 119575, 120734}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 1), new int[]{119945, 119951, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 1), new int[]{119893, 119899, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 1), new int[]{119945, 119951, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 2), new int[]{120101, 120107, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 2), new int[]{119997, 120003, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 2), new int[]{120101, 120107, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 3), new int[]{120049, 120055, 0, 0, 120744}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 3), new int[]{120049, 120055, 0, 0, 120744}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 3), new int[]{120049, 120055, 0, 0, 120744}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 4), new int[]{120309, 120315, 119801, 119807, 120764}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 4), new int[]{120257, 120263, 0, 0, 120754}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 4), new int[]{120205, 120211, 119743, 119749, 120764}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(3, 5), new int[]{120361, 120367, 0, 0, 120774}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(2, 5), new int[]{120361, 120367, 0, 0, 120774}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(1, 5), new int[]{120361, 120367, 0, 0, 120774}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 1), new int[]{119893, 119899, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 2), new int[]{119997, 120003, 0, 0, 0}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 3), new int[]{120049, 120055, 0, 0, 120744}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 4), new int[]{120153, 120159, 0, 0, 120754}, false);
        MathSymbols.alphanumericMap.put(MathSymbols.packKey(0, 5), new int[]{120361, 120367, 0, 0, 120774}, false);

        // Each group reuses packKey and charMap: a fresh CharMap is filled, then stored under the
        // current key. Some keys receive equal contents built separately, for example packKey(0,
        // 3), packKey(3, 3), packKey(1, 3) and packKey(2, 3) each get the same seven entries.
        int packKey = MathSymbols.packKey(0, 1);
        CharMap charMap = new CharMap(0);
        charMap.put(101, 8495, false);
        charMap.put(103, 8458, false);
        charMap.put(111, 8500, false);
        charMap.put(66, 8492, false);
        charMap.put(69, 8496, false);
        charMap.put(70, 8497, false);
        charMap.put(72, 8459, false);
        charMap.put(73, 8464, false);
        charMap.put(76, 8466, false);
        charMap.put(77, 8499, false);
        charMap.put(82, 8475, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(0, 2);
        charMap = new CharMap(0);
        charMap.put(67, 8493, false);
        charMap.put(72, 8460, false);
        charMap.put(73, 8465, false);
        charMap.put(82, 8476, false);
        charMap.put(90, 8488, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(0, 3);
        charMap = new CharMap(0);
        charMap.put(67, 8450, false);
        charMap.put(72, 8461, false);
        charMap.put(78, 8469, false);
        charMap.put(80, 8473, false);
        charMap.put(81, 8474, false);
        charMap.put(82, 8477, false);
        charMap.put(90, 8484, false);
        letterlikeMap.put(packKey, charMap, false);
        // Groups for packKey(1, 0), (1, 4), (2, 0), (3, 0) and (3, 4) map six codes between 977
        // and 1013. packKey(2, 0) adds a seventh entry for 104.
        packKey = MathSymbols.packKey(1, 0);
        charMap = new CharMap(0);
        charMap.put(977, 120541, false);
        charMap.put(981, 120543, false);
        charMap.put(982, 120545, false);
        charMap.put(1008, 120542, false);
        charMap.put(1009, 120544, false);
        charMap.put(1013, 120540, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(1, 4);
        charMap = new CharMap(0);
        charMap.put(977, 120715, false);
        charMap.put(981, 120717, false);
        charMap.put(982, 120719, false);
        charMap.put(1008, 120716, false);
        charMap.put(1009, 120718, false);
        charMap.put(1013, 120714, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(2, 0);
        charMap = new CharMap(0);
        charMap.put(104, 8462, false);
        charMap.put(977, 120599, false);
        charMap.put(981, 120601, false);
        charMap.put(982, 120603, false);
        charMap.put(1008, 120600, false);
        charMap.put(1009, 120602, false);
        charMap.put(1013, 120598, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(3, 0);
        charMap = new CharMap(0);
        charMap.put(977, 120657, false);
        charMap.put(981, 120659, false);
        charMap.put(982, 120661, false);
        charMap.put(1008, 120658, false);
        charMap.put(1009, 120660, false);
        charMap.put(1013, 120656, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(3, 3);
        charMap = new CharMap(0);
        charMap.put(67, 8450, false);
        charMap.put(72, 8461, false);
        charMap.put(78, 8469, false);
        charMap.put(80, 8473, false);
        charMap.put(81, 8474, false);
        charMap.put(82, 8477, false);
        charMap.put(90, 8484, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(3, 4);
        charMap = new CharMap(0);
        charMap.put(977, 120773, false);
        charMap.put(981, 120775, false);
        charMap.put(982, 120777, false);
        charMap.put(1008, 120774, false);
        charMap.put(1009, 120776, false);
        charMap.put(1013, 120772, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(2, 2);
        charMap = new CharMap(0);
        charMap.put(67, 8493, false);
        charMap.put(72, 8460, false);
        charMap.put(73, 8465, false);
        charMap.put(82, 8476, false);
        charMap.put(90, 8488, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(1, 3);
        charMap = new CharMap(0);
        charMap.put(67, 8450, false);
        charMap.put(72, 8461, false);
        charMap.put(78, 8469, false);
        charMap.put(80, 8473, false);
        charMap.put(81, 8474, false);
        charMap.put(82, 8477, false);
        charMap.put(90, 8484, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(2, 1);
        charMap = new CharMap(0);
        charMap.put(101, 8495, false);
        charMap.put(103, 8458, false);
        charMap.put(111, 8500, false);
        charMap.put(66, 8492, false);
        charMap.put(69, 8496, false);
        charMap.put(70, 8497, false);
        charMap.put(72, 8459, false);
        charMap.put(73, 8464, false);
        charMap.put(76, 8466, false);
        charMap.put(77, 8499, false);
        charMap.put(82, 8475, false);
        letterlikeMap.put(packKey, charMap, false);
        packKey = MathSymbols.packKey(2, 3);
        charMap = new CharMap(0);
        charMap.put(67, 8450, false);
        charMap.put(72, 8461, false);
        charMap.put(78, 8469, false);
        charMap.put(80, 8473, false);
        charMap.put(81, 8474, false);
        charMap.put(82, 8477, false);
        charMap.put(90, 8484, false);
        letterlikeMap.put(packKey, charMap, false);
    }
}
