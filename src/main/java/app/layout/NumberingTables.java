/*
 * Static tables pairing codes with names. Three level formats and three suffix kinds sit at codes
 * 0 to 2. Five justification names are held in a NameIndex.
 */
package app.layout;

import app.crypto.FontNameMatcher;
import app.crypto.NameIndex;

public abstract class NumberingTables {
    public static final FontNameMatcher levelFormats = new FontNameMatcher(true);
    public static final FontNameMatcher suffixKinds = new FontNameMatcher(true);
    public static final NameIndex justifications;

    static {
        levelFormats.put(0, "singleLevel");
        levelFormats.put(1, "multilevel");
        levelFormats.put(2, "hybridMultilevel");
        suffixKinds.put(0, "tab");
        suffixKinds.put(1, "space");
        suffixKinds.put(2, "nothing");
        // The index NameIndex reports for each justification name may depend on its position in
        // this array.
        justifications = new NameIndex(new String[]{"left", "start", "center", "right", "end"});
    }
}
