/*
 * Classifies CJK punctuation by locale and tests characters against script ranges. Three static
 * maps, filled once in the static initializer, map punctuation characters to a class number of 1,
 * 2 or 3. getPunctuationWidth picks one map from the locale and looks the character up, returning
 * 0 when no map is picked or the character is absent. isHalfWidth checks two fixed code point
 * bands, and containsChar scans (start, length) pairs found by script name in ScriptRanges. The
 * methods here only read the maps, so they need no particular call order.
 */
package app.layout;

import app.crypto.BitConverter;
import java.util.HashMap;

/**
 * Only static members are declared, so callers use it without an instance.
 */
public abstract class PunctuationWidthTable
{
    /**
     * Both bands are inclusive: U+FF61 to U+FFDC and U+FFE8 to U+FFEF. For example U+FF64 lies in
     * the first band and gives true, while U+FF0C lies below it and gives false.
     */
    public static boolean isHalfWidth(char ch)
    {
        return (ch >= '\uff61' && ch <= '\uffdc') || (ch >= '\uffe8' && ch <= '\uffef');
    }

    /**
     * The Chinese check runs before the Korean one, so a locale passing both uses
     * openingPunctWidths. Example: U+2022 gives 2 when isChineseLocale accepts the locale, 3 when
     * only isKoreanLocale does, and 0 for locale 17 because middlePunctWidths has no entry for it.
     */
    public static int getPunctuationWidth(char ch, int locale)
    {
        int effectiveLocale = locale;

        // An invalid locale is replaced by 2052, which then goes through the same table checks as
        // any other value; the locale argument itself is left unchanged.
        if (!CharClassifier.isValidLocale(locale))
        {
            effectiveLocale = 2052;
        }

        // Stays null for a locale that none of the three checks accept, and then every character
        // returns 0.
        HashMap<Character, Integer> widths = null;

        if (CharClassifier.isChineseLocale(effectiveLocale))
        {
            widths = openingPunctWidths;
        }
        else
        {
            if (CharClassifier.isKoreanLocale(effectiveLocale))
            {
                widths = closingPunctWidths;
            }
            else if (effectiveLocale == 17 || effectiveLocale == 1041)
            {
                widths = middlePunctWidths;
            }
        }

        // containsKey is tested first because get on a missing key returns null, and unboxing null
        // to int would throw NullPointerException. The raw static maps are read through a typed
        // local, so entries are taken to be Character keys with Integer values.
        return widths != null && widths.containsKey(ch) ? widths.get(ch) : 0;
    }

    /**
     * A script name missing from rangesByScript falls back to ScriptRanges.defaultRanges rather
     * than failing.
     */
    public static boolean containsChar(char ch, String script)
    {
        HashMap rangesByScript = ScriptRanges.rangesByScript;
        int[] ranges;

        if (rangesByScript.containsKey(script))
        {
            // The map is raw, so the stored value is cast to int[]; a value of any other type
            // fails here with ClassCastException.
            ranges = (int[]) rangesByScript.get(script);
        }
        else
        {
            ranges = ScriptRanges.defaultRanges;
        }

        // Ranges are stored as (start, length) pairs.
        for (int index = 0; index < ranges.length; index += 2)
        {
            // Each pair is a start and then a length, so the inclusive end is start + length - 1.
            // A pair (0x3000, 16) covers 0x3000 through 0x300F, and a length of 0 matches nothing.
            // The array needs an even length, or the last start would read past its end.
            int start = ranges[index];

            if (ch >= start && ch <= start + ranges[index + 1] - 1)
            {
                // Returns at the first matching pair, so overlapping or repeated ranges do not
                // change the result.
                return true;
            }
        }

        return false;
    }

    /**
     * Read when CharClassifier.isChineseLocale accepts the effective locale; it holds only classes
     * 1 and 2.
     */
    public static final HashMap openingPunctWidths = new HashMap<>();
    /**
     * Read when isKoreanLocale accepts the locale and isChineseLocale does not; unlike the other
     * two tables it has no curly quote entries.
     */
    public static final HashMap closingPunctWidths = new HashMap<>();
    /**
     * Read only for locale values 17 and 1041, after both the Chinese and the Korean checks fail.
     */
    public static final HashMap middlePunctWidths = new HashMap<>();

    /**
     * Fills all three tables when the class is initialized, so they are populated before any
     * static method reads them. The boxed values one, two and three are each created once and
     * reused for every entry.
     */
    static
    {
        // First table: opening brackets and quotes get 1 and their closing partners get 2, so
        // U+300C is 1 and U+300D is 2. Standalone marks such as U+3001, U+FF01 and U+FF0C get 2.
        HashMap table = openingPunctWidths;
        Character key = Character.valueOf('\u2018');
        Integer one = Integer.valueOf(1);
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u2019');
        Integer two = Integer.valueOf(2);
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u201c');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u201d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u2022');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3001');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3002');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3008');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3009');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300a');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300b');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300c');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300e');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300f');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3010');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3011');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3014');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3015');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3016');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3017');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff01');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff07');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff08');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff09');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff0c');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff0e');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff1a');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff1b');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff3b');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff3d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff5b');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff5d');
        BitConverter.put(table, key, two);
        // Second table: bracket pairs keep the 1 and 2 pattern, but several commas, stops and dots
        // such as U+3001, U+FF0C and U+FE52 get 3. The same character can therefore fall in a
        // different class here than in the first table.
        table = closingPunctWidths;
        key = Character.valueOf('\u00b8');
        BitConverter.put(table, key, two);
        // three is created only at this point, so the first table holds no class 3 entries.
        Integer three = Integer.valueOf(3);
        key = Character.valueOf('\u2022');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\u2027');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\u3001');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\u3002');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\u3008');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3009');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300a');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300b');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300c');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300e');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300f');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3010');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3011');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3014');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3015');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u301d');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u301e');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\ufe50');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\ufe51');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\ufe52');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\ufe59');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\ufe5a');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff08');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff09');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff0c');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff0e');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff1a');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff1b');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff5b');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff5d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff64');
        BitConverter.put(table, key, two);
        // Third table: brackets and quotes follow the 1 and 2 pattern again. The middle dots
        // U+00B7 and U+30FB and the colon and semicolon U+FF1A and U+FF1B get 3, while commas and
        // stops such as U+3001 and U+FF0C stay at 2.
        table = middlePunctWidths;
        key = Character.valueOf('\u00b7');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\u00b8');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u2018');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u2019');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u201c');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u201d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3001');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3002');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3008');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3009');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300a');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300b');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300c');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u300e');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u300f');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3010');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3011');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u3014');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\u3015');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\u30fb');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff08');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff09');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff0c');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff0e');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff1a');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff1b');
        BitConverter.put(table, key, three);
        key = Character.valueOf('\uff3b');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff3d');
        BitConverter.put(table, key, two);
        key = Character.valueOf('\uff5b');
        BitConverter.put(table, key, one);
        key = Character.valueOf('\uff5d');
        BitConverter.put(table, key, two);
    }
}
