/*
 * Maps a font name to a generic CSS family (serif, sans-serif, monospace, cursive or fantasy) that
 * can follow the name as a fallback. Resolution happens only when the constructor has taken the
 * document's font table, which it does when embedded fonts are enabled in the parser settings;
 * otherwise the name comes back alone. With a table, the entry's numeric family code is tried
 * first. Next comes an exact lookup of the lower-cased name in a static name-to-family map. Last
 * comes a looser match against a fixed list of name stems, whose matched key is looked up in the
 * same map. The static map and matcher are shared by all instances and are filled once, when the
 * class loads.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.CollectionUtils;
import app.crypto.FloatConverter;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import java.util.HashMap;

public final class FontFamilyResolver {
    /**
     * Each alternative in this pipe-separated list is also a key of fontFamilyByName, so a stem it
     * matches can be resolved by the second map lookup in resolveFamily. The matcher is consulted
     * only after the exact lookup misses. The 0 is passed to the matcher as given.
     */
    public static final FontNameMatcher genericFontNames = new FontNameMatcher(
        "arial|book|cambria|century gothic|copperplate gothic|courier|" +
        "franklin gothic|garamond|gill sans|helv|microsoft sans serif|" +
        "myriad|nimbus sans|palatino|script|tahoma|times|trebuchet|" +
        "verdana|wingdings", 0);

    /**
     * Maps a lower-case font name to its generic family, filled by the static block below and read
     * by resolveFamily.
     */
    public static final HashMap<String, String> fontFamilyByName = new HashMap<>();

    static {
        // Keys must be lower-case because resolveFamily lowers the name before the lookup and the
        // lookup is exact, so a key with capitals would never be found. Every value is one of the
        // same five family names that table codes 1 to 5 map to.
        CollectionUtils.put(fontFamilyByName, "adobe caslon pro", "serif");
        CollectionUtils.put(fontFamilyByName, "adobe minion cyrillic", "serif");
        CollectionUtils.put(fontFamilyByName, "adobe poetica", "cursive");
        CollectionUtils.put(fontFamilyByName, "adobecorpid minionpkg", "monospace");
        CollectionUtils.put(fontFamilyByName, "akzidenz grotesk", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "akzidenzgroteskbq-ligcnd", "monospace");
        CollectionUtils.put(fontFamilyByName, "akzidenzgroteskbq-reg", "monospace");
        CollectionUtils.put(fontFamilyByName, "albany", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "albany amt", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "albertus", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "albertus medium", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "algerian", "fantasy");
        CollectionUtils.put(fontFamilyByName, "alpha geometrique", "fantasy");
        CollectionUtils.put(fontFamilyByName, "arial", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "attika", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "avantgarde", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "avenir 45", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "avenir 55", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "bastion", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "batang", "serif");
        CollectionUtils.put(fontFamilyByName, "batangche", "monospace");
        CollectionUtils.put(fontFamilyByName, "bauhaus 93", "fantasy");
        CollectionUtils.put(fontFamilyByName, "bauhaus light", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "berlin sans fb", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "bernhardmod bt", "serif");
        CollectionUtils.put(fontFamilyByName, "bitstream charter", "serif");
        CollectionUtils.put(fontFamilyByName, "bitstream cyberbit", "serif");
        CollectionUtils.put(fontFamilyByName, "bitstream vera sans", "sans-serif");
        // Longer variants need their own keys because the exact lookup never finds a name that
        // only extends another key. Neighbouring variants may therefore map to different families.
        CollectionUtils.put(fontFamilyByName, "bitstream vera sans mono", "monospace");
        CollectionUtils.put(fontFamilyByName, "bitstream vera sans oblique", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "bitstream vera serif", "serif");
        CollectionUtils.put(fontFamilyByName, "blackadder itc", "fantasy");
        CollectionUtils.put(fontFamilyByName, "blackoak std", "monospace");
        CollectionUtils.put(fontFamilyByName, "bmo nesbitt burns pi", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "bodoni", "serif");
        CollectionUtils.put(fontFamilyByName, "book", "serif");
        CollectionUtils.put(fontFamilyByName, "broadway", "fantasy");
        CollectionUtils.put(fontFamilyByName, "calibri", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "calisto mt", "serif");
        CollectionUtils.put(fontFamilyByName, "cambria", "serif");
        CollectionUtils.put(fontFamilyByName, "castellar", "serif");
        CollectionUtils.put(fontFamilyByName, "century", "serif");
        CollectionUtils.put(fontFamilyByName, "century gothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "cg omega", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "charlesworth", "fantasy");
        CollectionUtils.put(fontFamilyByName, "charter bt", "serif");
        CollectionUtils.put(fontFamilyByName, "chicago", "serif");
        CollectionUtils.put(fontFamilyByName, "comic sans ms", "cursive");
        CollectionUtils.put(fontFamilyByName, "consolas", "monospace");
        CollectionUtils.put(fontFamilyByName, "cooper black", "serif");
        CollectionUtils.put(fontFamilyByName, "copperplate gothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "corsiva", "cursive");
        CollectionUtils.put(fontFamilyByName, "cottonwood", "fantasy");
        CollectionUtils.put(fontFamilyByName, "courier", "monospace");
        CollectionUtils.put(fontFamilyByName, "courier new", "monospace");
        CollectionUtils.put(fontFamilyByName, "critter", "fantasy");
        CollectionUtils.put(fontFamilyByName, "cumberland", "monospace");
        CollectionUtils.put(fontFamilyByName, "cumberland amt", "monospace");
        CollectionUtils.put(fontFamilyByName, "dauphin", "serif");
        CollectionUtils.put(fontFamilyByName, "dejavu sans mono", "monospace");
        CollectionUtils.put(fontFamilyByName, "din-light", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "din-medium", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "dinmittelschrift", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "din-regular", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "dotumche", "monospace");
        CollectionUtils.put(fontFamilyByName, "er bukinst", "serif");
        CollectionUtils.put(fontFamilyByName, "er kurier", "monospace");
        CollectionUtils.put(fontFamilyByName, "er univers", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "eras demi itc", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "estrangelo edessa", "cursive");
        CollectionUtils.put(fontFamilyByName, "everson mono", "monospace");
        CollectionUtils.put(fontFamilyByName, "ex ponto", "cursive");
        CollectionUtils.put(fontFamilyByName, "excelcior cyrillic upright", "serif");
        CollectionUtils.put(fontFamilyByName, "fb reactor", "fantasy");
        CollectionUtils.put(fontFamilyByName, "felix titling", "fantasy");
        CollectionUtils.put(fontFamilyByName, "footlight mt light", "serif");
        CollectionUtils.put(fontFamilyByName, "franklin gothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "freesans", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "friz quadrata", "serif");
        CollectionUtils.put(fontFamilyByName, "frutiger 55 roman", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "futura", "serif");
        CollectionUtils.put(fontFamilyByName, "galliard", "serif");
        CollectionUtils.put(fontFamilyByName, "garamond", "serif");
        CollectionUtils.put(fontFamilyByName, "ge inspira", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "geneva", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "georgia", "serif");
        CollectionUtils.put(fontFamilyByName, "gill sans", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "goudy old style", "serif");
        CollectionUtils.put(fontFamilyByName, "gulim", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "gulimche", "monospace");
        CollectionUtils.put(fontFamilyByName, "haettenschweiler", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "helv", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "helvetica", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "impact", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "imprint mt shadow", "fantasy");
        // This key is written with Unicode escapes, which Java resolves at compile time, so it is
        // stored and matched just like the literal keys at the end of the block.
        CollectionUtils.put(fontFamilyByName, "ipa p\u30B4\u30B7\u30C3\u30AF1", "monospace");
        CollectionUtils.put(fontFamilyByName, "iso-font", "serif");
        CollectionUtils.put(fontFamilyByName, "itc avant garde gothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "itc stone sans", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "itc stone serif", "serif");
        CollectionUtils.put(fontFamilyByName, "kix barcode", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "letter gothic", "monospace");
        CollectionUtils.put(fontFamilyByName, "letter gothic mt", "monospace");
        CollectionUtils.put(fontFamilyByName, "lucida bright", "serif");
        CollectionUtils.put(fontFamilyByName, "lucida calligraphy", "cursive");
        CollectionUtils.put(fontFamilyByName, "lucida console", "monospace");
        CollectionUtils.put(fontFamilyByName, "lucida sans typewriter", "monospace");
        CollectionUtils.put(fontFamilyByName, "lucida sans unicode", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "maiola-bolditalic", "monospace");
        CollectionUtils.put(fontFamilyByName, "map symbols", "serif");
        CollectionUtils.put(fontFamilyByName, "microsoft sans serif", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "microsoftlogo95", "serif");
        CollectionUtils.put(fontFamilyByName, "minion web", "serif");
        CollectionUtils.put(fontFamilyByName, "modern no. 20", "serif");
        CollectionUtils.put(fontFamilyByName, "monaco", "monospace");
        CollectionUtils.put(fontFamilyByName, "monotype albion 70", "serif");
        CollectionUtils.put(fontFamilyByName, "monotype corsiva", "cursive");
        CollectionUtils.put(fontFamilyByName, "ms georgia", "serif");
        CollectionUtils.put(fontFamilyByName, "ms gothic", "monospace");
        CollectionUtils.put(fontFamilyByName, "ms mincho", "serif");
        CollectionUtils.put(fontFamilyByName, "ms pgothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "ms shell dlg", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "myriad", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "new york", "serif");
        CollectionUtils.put(fontFamilyByName, "nimbus mono l", "monospace");
        CollectionUtils.put(fontFamilyByName, "nimbus sans", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "old english text mt", "cursive");
        CollectionUtils.put(fontFamilyByName, "optima", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "palatino", "serif");
        CollectionUtils.put(fontFamilyByName, "playbill", "fantasy");
        CollectionUtils.put(fontFamilyByName, "pmingliu", "serif");
        CollectionUtils.put(fontFamilyByName, "prestige", "monospace");
        CollectionUtils.put(fontFamilyByName, "rockwell", "serif");
        CollectionUtils.put(fontFamilyByName, "roman", "serif");
        CollectionUtils.put(fontFamilyByName, "sabon mt", "serif");
        CollectionUtils.put(fontFamilyByName, "sanvito", "cursive");
        CollectionUtils.put(fontFamilyByName, "sapdings", "monospace");
        CollectionUtils.put(fontFamilyByName, "scalasans-regular", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "script", "cursive");
        CollectionUtils.put(fontFamilyByName, "signet roundhand", "cursive");
        CollectionUtils.put(fontFamilyByName, "signs", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "simsun", "serif");
        CollectionUtils.put(fontFamilyByName, "snell roundhand", "cursive");
        CollectionUtils.put(fontFamilyByName, "studz", "fantasy");
        CollectionUtils.put(fontFamilyByName, "swis721 lt bt", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "swiss", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "sylfaen", "serif");
        CollectionUtils.put(fontFamilyByName, "symbol", "serif");
        CollectionUtils.put(fontFamilyByName, "tahoma", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "thorndale", "serif");
        CollectionUtils.put(fontFamilyByName, "thorndale amt", "serif");
        CollectionUtils.put(fontFamilyByName, "times", "serif");
        CollectionUtils.put(fontFamilyByName, "times new roman", "serif");
        CollectionUtils.put(fontFamilyByName, "tktypebold", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "tms rmn", "serif");
        CollectionUtils.put(fontFamilyByName, "tpg kpn pensioen", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "tradegothic", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "trebuchet", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "tw cen mt", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "tw cen mt condensed", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "typiko new era", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "univers", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "univers (w1)", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "univers ce", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "universalmath1 bt", "serif");
        CollectionUtils.put(fontFamilyByName, "utopia", "serif");
        CollectionUtils.put(fontFamilyByName, "verdana", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "wachovia celeste", "serif");
        CollectionUtils.put(fontFamilyByName, "water on the oil", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "webdings", "serif");
        CollectionUtils.put(fontFamilyByName, "wingdings", "serif");
        CollectionUtils.put(fontFamilyByName, "zapf-chancery", "cursive");
        CollectionUtils.put(fontFamilyByName, "zapfdingbats", "fantasy");
        CollectionUtils.put(fontFamilyByName, "zapfhumnst bt", "sans-serif");
        CollectionUtils.put(fontFamilyByName, "ヒラギノ角ゴ pro w3", "serif");
        CollectionUtils.put(fontFamilyByName, "ヒラギノ角ゴ pro w6", "serif");
        CollectionUtils.put(fontFamilyByName, "新細明體", "serif");
    }

    /**
     * Stays null unless embedded fonts are enabled. While it is null, resolveFamily does no family
     * resolution and returns just the name.
     */
    public FontTable fontTable;

    public FontFamilyResolver(DocumentContext context, ParserSettings settings) {
        if (settings.embeddedFonts) {
            this.fontTable = context.fontTable;
        }
        // Called on every construction whatever the settings; its result is discarded.
        context.getFontRegistry();
    }

    /**
     * Returns either one or two elements: the name itself, then a generic family only when a font
     * table is present. With a table the second element is never null, because an unresolved name
     * falls back to serif.
     */
    public final String[] resolveFamily(String fontName) {
        if (this.fontTable != null) {
            // The table lookup uses the name as given, while the map lookups below use the
            // lower-cased form.
            FontEntry entry = this.fontTable.find(fontName);
            String family = null;

            // The table's numeric family code takes precedence over anything inferred from the
            // name. For example, an entry with family 3 yields {name, monospace} without touching
            // the map. Codes outside 1 to 5, including 0, leave family null so the name lookups
            // run.
            if (entry != null) {
                int tableFamily = entry.family;
                if (tableFamily == 1) {
                    family = "serif";
                } else if (tableFamily == 2) {
                    family = "sans-serif";
                } else if (tableFamily == 3) {
                    family = "monospace";
                } else if (tableFamily == 4) {
                    family = "cursive";
                } else if (tableFamily == 5) {
                    family = "fantasy";
                }
            }

            // Reached when the name is missing from the table or its code is not one of the five
            // known ones.
            if (family == null) {
                String lowerName = Bits.toLowerCase(fontName);
                HashMap<String, String> families = fontFamilyByName;
                family = (String) FloatConverter.get(families, lowerName);
                if (family == null) {
                    // The matcher works on the already lowered name and runs only when the exact
                    // lookup missed.
                    FontMatch match = genericFontNames.match(lowerName);
                    if (match.found) {
                        // The matched key is looked up in the same map. Since each alternative of
                        // the matcher is also a key there, a key equal to one of them yields a
                        // family; any other key leaves family null.
                        family = (String) FloatConverter.get(families, match.matchedKey());
                    }
                }
            }

            // Worked case: a name that is absent from the table, is not a map key and is not
            // matched ends with family null, so the method returns {name, serif}.
            return new String[] { fontName, family != null ? family : "serif" };
        }

        // Without a table the caller gets only the name, so callers must not assume a second
        // element.
        return new String[] { fontName };
    }
}
