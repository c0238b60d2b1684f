/*
 * Holds fixed lookup tables that map an ordered pair of small integer codes, wrapped in a RuleKey,
 * to a RuleValue pair, plus a set of pairs marked symmetric. All three collections are public
 * static and are filled once by the static initializer when the class loads. The class is abstract
 * and has no instance members, so it serves only as a holder for these tables.
 */
package app.layout;

import app.crypto.BitConverter;
import common.ObjectSet;
import java.util.HashMap;

/**
 * Contains the pair rules and their alternative forms.
 */

public abstract class ConversionRules {
    /**
     * Primary table with 48 entries, and no key pair is listed twice. The map is mutable and
     * shared, so any caller that puts or removes entries changes the rules for every later reader.
     */
    public static final HashMap pairRules = new HashMap();
    /**
     * Alternative table with 13 entries, each of whose key pairs also appears in pairRules, so it
     * gives a second value for a subset of the primary pairs. Some values match, such as (2,5)
     * mapping to (6,4) in both tables, while others differ, such as (2,1), which is (3,5) in
     * pairRules and (4,3) here.
     */
    public static final HashMap altPairRules = new HashMap();
    /**
     * Holds only the two orientations of one pair, (25,17) and (17,25), both of which also have
     * entries in pairRules and altPairRules.
     */
    public static final ObjectSet symmetricPairs = new ObjectSet();

    static {
        BitConverter.put(pairRules, new RuleKey(1, 30), new RuleValue(0, 1));
        // Rows led by 2, 6 and 7 mostly map to (3,5), and their pair with 30 maps to (5,2). Rows 6
        // and 7 are identical, and they use 14 and 24 where row 2 uses 5 and 7.
        BitConverter.put(pairRules, new RuleKey(2, 1), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(2, 5), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(2, 7), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(2, 15), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(2, 16), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(2, 17), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(2, 25), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(2, 30), new RuleValue(5, 2));
        BitConverter.put(pairRules, new RuleKey(6, 1), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 14), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 24), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 15), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 16), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 17), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 25), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(6, 30), new RuleValue(5, 2));
        BitConverter.put(pairRules, new RuleKey(7, 1), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 14), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 15), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 16), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 17), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 25), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(7, 30), new RuleValue(5, 2));
        BitConverter.put(pairRules, new RuleKey(17, 1), new RuleValue(3, 5));
        BitConverter.put(pairRules, new RuleKey(17, 25), new RuleValue(7, 6));
        BitConverter.put(pairRules, new RuleKey(25, 5), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(25, 15), new RuleValue(7, 6));
        BitConverter.put(pairRules, new RuleKey(25, 16), new RuleValue(7, 6));
        BitConverter.put(pairRules, new RuleKey(25, 17), new RuleValue(7, 6));
        // Every pair led by 29 maps to (0,1), as does (1,30).
        BitConverter.put(pairRules, new RuleKey(29, 2), new RuleValue(0, 1));
        BitConverter.put(pairRules, new RuleKey(29, 6), new RuleValue(0, 1));
        BitConverter.put(pairRules, new RuleKey(29, 7), new RuleValue(0, 1));
        BitConverter.put(pairRules, new RuleKey(29, 30), new RuleValue(0, 1));
        // Every listed pair with 5 as a member maps to (6,4), except (5,30), which maps to (5,3)
        // rather than the (5,2) used by (2,30), (6,30) and (7,30).
        BitConverter.put(pairRules, new RuleKey(1, 5), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 1), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 2), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 6), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 7), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 14), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 24), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 15), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 16), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 17), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 25), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(5, 30), new RuleValue(5, 3));
        BitConverter.put(pairRules, new RuleKey(14, 5), new RuleValue(6, 4));
        BitConverter.put(pairRules, new RuleKey(17, 5), new RuleValue(6, 4));

        symmetricPairs.add(new RuleKey(25, 17));
        symmetricPairs.add(new RuleKey(17, 25));

        // The first five alternatives cover the pairs containing 25 and send each one to (0,1).
        BitConverter.put(altPairRules, new RuleKey(17, 25), new RuleValue(0, 1));
        BitConverter.put(altPairRules, new RuleKey(25, 5), new RuleValue(0, 1));
        BitConverter.put(altPairRules, new RuleKey(25, 15), new RuleValue(0, 1));
        BitConverter.put(altPairRules, new RuleKey(25, 16), new RuleValue(0, 1));
        BitConverter.put(altPairRules, new RuleKey(25, 17), new RuleValue(0, 1));
        // Row 2 alternatives turn (3,5) into (4,3), keep (6,4) for (2,5) and (5,2) for (2,30), and
        // turn (2,7) into (6,3).
        BitConverter.put(altPairRules, new RuleKey(2, 1), new RuleValue(4, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 5), new RuleValue(6, 4));
        BitConverter.put(altPairRules, new RuleKey(2, 7), new RuleValue(6, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 15), new RuleValue(4, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 16), new RuleValue(4, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 17), new RuleValue(4, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 25), new RuleValue(4, 3));
        BitConverter.put(altPairRules, new RuleKey(2, 30), new RuleValue(5, 2));
    }
}
