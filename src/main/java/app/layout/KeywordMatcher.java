/*
 * Complex field that parses numeric indexes from text and ranks two escape names for lookup.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.NameIndex;

public final class KeywordMatcher extends ComplexField implements NameLookup {
    public static final NameIndex escapes = new NameIndex(new String[] { "\\l", "\\s" });

    public static int parseIndex(String s) {
        // Only text whose first character is a digit is parsed: "12" gives 12, while " 12" gives
        // -1 because the space fails this check before trimming.
        if (!Bits.isNullOrEmpty(s) && Character.isDigit(s.charAt(0))) {
            int index = FloatFormatter.parseInt(Bits.trim(s));
            // 0x80000000 is Integer.MIN_VALUE; that result counts as a failed parse and also ends
            // in -1.
            if (index != 0x80000000) {
                return index;
            }
        }

        return -1;
    }

    @Override
    public final int lookup(String name) {
        // Either escape, index 0 or 1, yields 2; any other result yields 0.
        int n = escapes.indexOf(name);
        if (n == 0) {
            return 2;
        } else {
            if (n == 1) {
                return 2;
            }

            return 0;
        }
    }

    @Override
    public final ShapeParent getPreviousRange() {
        return DocumentHelper.previousRange(this);
    }
}
