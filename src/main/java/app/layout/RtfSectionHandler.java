/*
 * Applies RTF section control words to a section property set keyed by integer property ids.
 * applyLayoutKeyword resolves keywords through lookup tables, while applySectionControl switches
 * on a word's position in SECTION_KEYWORDS. Both return true when they consumed the word and false
 * so other handlers can try it. Properties go to the handler's own sink when it is set, otherwise
 * to the last section of the context's document. Per-column entries live in a list under property
 * 2380, and the section field points at the column being filled.
 */
package app.layout;

import app.crypto.FloatFormatter;
import app.crypto.NameIndex;
import app.crypto.XmlSupport;
import app.format.FormatSettings;
import com.tencent.mm.opensdk.channel.a_2;

public final class RtfSectionHandler extends Handler2 {
    /**
     * A word's position in this array is its case number in applySectionControl, so inserting or
     * reordering entries shifts every case after it.
     */
    public static final NameIndex SECTION_KEYWORDS = new NameIndex(new String[]{"\\sectd", "\\ltrsect", "\\rtlsect", "\\binfsxn", "\\binsxn", "\\sectunlocked", "\\cols", "\\colsx", "\\linebetcol", "\\linemod", "\\linex", "\\linestarts", "\\pgwsxn", "\\pghsxn", "\\marglsxn", "\\margrsxn", "\\margtsxn", "\\margbsxn", "\\guttersxn", "\\headery", "\\footery", "\\pgnstarts", "\\pgnrestart", "\\titlepg", "\\pgnhn", "\\stextflow", "\\rtlgutter", "\\pgbrdrl", "\\pgbrdrr", "\\pgbrdrt", "\\pgbrdrb", "\\psz", "\\endnhere", "\\colno", "\\colw", "\\colsr", "\\lndscpsxn", "\\pgbrdropt", "\\sftnstart", "\\saftnstart", "\\sectlinegrid", "\\sectexpand", "\\srauth", "\\srdate", "\\pgncont", "\\sectrsid"});
    /**
     * When this is null, getSink falls back to the document's last section.
     */
    public PropertySet sink;
    /**
     * Column entry filled by \colw and \colsr; \colno sets it and \sectd clears it.
     */
    public IndexPair section;

    public RtfSectionHandler(Context3 rtfReaderContext, int i) {
        super(rtfReaderContext, i);
    }

    @Override
    public final boolean applyLayoutKeyword(Writer writer) {
        String name = writer.getName();
        // Each table is tried in turn and the first hit wins. Integer.MIN_VALUE from a lookup
        // means the name is unknown, and it is the miss marker throughout this method.
        int value = SectionKeywordTables.VALUES_2030.lookup(name);
        if (value != Integer.MIN_VALUE) {
            getSink().set(2030, Integer.valueOf(value));
            return true;
        }
        String name2 = writer.getName();
        int value2 = SectionKeywordTables.VALUES_2110.lookup(name2);
        if (value2 != Integer.MIN_VALUE) {
            getSink().set(2110, Integer.valueOf(value2));
            return true;
        }
        String name3 = writer.getName();
        int value3 = SectionKeywordTables.VALUES_2010.lookup(name3);
        if (value3 != Integer.MIN_VALUE) {
            getSink().set(2010, Integer.valueOf(value3));
            return true;
        }
        String name4 = writer.getName();
        int i;
        // This list maps by position instead of through a value table. Index 0 gives 0, 1 and 2
        // give 3, 3 gives 1, 4 gives 2, and any other result becomes the MIN_VALUE miss.
        int g = SectionKeywordTables.KEYWORDS_2340.indexOf(name4);
        if (g != 0) {
            i = 3;
            if (g != 1 && g != 2) {
                i = g != 3 ? g != 4 ? Integer.MIN_VALUE : 2 : 1;
            }
        } else {
            i = 0;
        }
        if (i != Integer.MIN_VALUE) {
            getSink().set(2340, Integer.valueOf(i));
            return true;
        }
        String name5 = writer.getName();
        int value4 = SectionKeywordTables.VALUES_2020.lookup(name5);
        if (value4 != Integer.MIN_VALUE) {
            getSink().set(2020, Integer.valueOf(value4));
            return true;
        }
        String name6 = writer.getName();
        int value5 = SectionKeywordTables.VALUES_2500.lookup(name6);
        if (value5 != Integer.MIN_VALUE) {
            getSink().set(2500, Integer.valueOf(value5));
            return true;
        }
        String name7 = writer.getName();
        int value6 = SectionKeywordTables.VALUES_2510.lookup(name7);
        if (value6 != Integer.MIN_VALUE) {
            getSink().set(2510, Integer.valueOf(value6));
            return true;
        }
        String name8 = writer.getName();
        int value7 = SectionKeywordTables.VALUES_2610.lookup(name8);
        if (value7 != Integer.MIN_VALUE) {
            getSink().set(2610, Integer.valueOf(value7));
            return true;
        }
        String name9 = writer.getName();
        int value8 = SectionKeywordTables.VALUES_2530.lookup(name9);
        if (value8 != Integer.MIN_VALUE) {
            getSink().set(2530, Integer.valueOf(value8));
            return true;
        }
        String name10 = writer.getName();
        int value9 = SectionKeywordTables.VALUES_2630.lookup(name10);
        if (value9 != Integer.MIN_VALUE) {
            getSink().set(2630, Integer.valueOf(value9));
            return true;
        }
        String name11 = writer.getName();
        int value10 = SectionKeywordTables.VALUES_2430.lookup(name11);
        if (value10 != Integer.MIN_VALUE) {
            getSink().set(2430, Integer.valueOf(value10));
            return true;
        }
        // No table knew the name, so the word is left for another handler.
        return false;
    }

    @Override
    public final boolean applySectionControl(Writer writer) {
        // While skipping, this handler consumes no words.
        if (skipping) {
            return false;
        }
        String name = writer.getName();
        Context3 rtfReaderContext = this.context;
        switch (SECTION_KEYWORDS.indexOf(name)) {
            case 0:
                // \sectd resets the section: it clears all properties, reapplies the builder's
                // defaults and forgets the current column entry. The defaults must come after the
                // clear, or clear would wipe them.
                getSink().clear();
                rtfReaderContext.builder.applyDefaults(getSink(), null);
                this.section = null;
                return true;
            case 1:
                // \ltrsect and \rtlsect share property 2450 with opposite values, so the later
                // word wins.
                getSink().set(2450, false);
                return true;
            case 2:
                getSink().set(2450, true);
                return true;
            case 3:
                // Words with a numeric parameter pass the writer, the sink and the target property
                // id to a_2.r.
                a_2.r(writer, getSink(), 2070);
                return true;
            case 4:
                a_2.r(writer, getSink(), 2080);
                return true;
            case 5:
                // Flag words take no parameter and store a fixed value.
                getSink().set(2390, true);
                return true;
            case 6:
                a_2.r(writer, getSink(), 2350);
                return true;
            case 7:
                a_2.r(writer, getSink(), 2370);
                return true;
            case 8:
                getSink().set(2060, true);
                return true;
            case 9:
                a_2.r(writer, getSink(), 2120);
                return true;
            case 10:
                a_2.r(writer, getSink(), 2400);
                return true;
            case 11:
                a_2.r(writer, getSink(), 2180);
                return true;
            case 12:
                a_2.r(writer, getSink(), 2260);
                return true;
            case 13:
                a_2.r(writer, getSink(), 2270);
                return true;
            case 14:
                a_2.r(writer, getSink(), 2280);
                return true;
            case 15:
                a_2.r(writer, getSink(), 2290);
                return true;
            case 16:
                a_2.r(writer, getSink(), 2300);
                return true;
            case 17:
                a_2.r(writer, getSink(), 2310);
                return true;
            case 18:
                a_2.r(writer, getSink(), 2312);
                return true;
            case 19:
                a_2.r(writer, getSink(), 2320);
                return true;
            case 20:
                a_2.r(writer, getSink(), 2330);
                return true;
            case 21:
                a_2.r(writer, getSink(), 2200);
                return true;
            case 22:
                getSink().set(2050, true);
                return true;
            case 23:
                getSink().set(2040, true);
                return true;
            case 24:
                a_2.r(writer, getSink(), 2190);
                return true;
            case 25:
                a_2.r(writer, getSink(), 2440);
                return true;
            case 26:
                getSink().set(2410, true);
                return true;
            case 27:
                // Page border sides are read through the context, each into its own property id.
                rtfReaderContext.readBorder(getSink(), 2140);
                return true;
            case 28:
                rtfReaderContext.readBorder(getSink(), 2160);
                return true;
            case 29:
                rtfReaderContext.readBorder(getSink(), 2130);
                return true;
            case 30:
                rtfReaderContext.readBorder(getSink(), 2150);
                return true;
            case 31:
                a_2.r(writer, getSink(), 2090);
                return true;
            case 32:
                getSink().set(2100, false);
                return true;
            case 33:
                getSink().set(2360, false);
                // \colno is one-based in the parameter but zero-based in the list, so \colno3
                // selects entry 2 and grows the list to three entries if needed.
                this.section = getSection(writer.getParameter() - 1);
                return true;
            case 34:
                // Without an earlier \colno, width and spacing go to the first column entry.
                if (this.section == null) {
                    this.section = getSection(0);
                }
                this.section.first = writer.getParameter();
                return true;
            case 35:
                if (this.section == null) {
                    this.section = getSection(0);
                }
                this.section.second = writer.getParameter();
                return true;
            case 36:
                // \lndscpsxn carries no parameter and stores the fixed value 2.
                getSink().set(2210, 2);
                return true;
            case 37:
                // The parameter is a bit set; each bit sets its own property.
                int d = writer.getParameter();
                // Bits 1 and 2 both write 2220, so when both are set the later write leaves 2.
                // Parameter 41 (32 + 8 + 1) sets 2220 to 1, 2230 to false and 2240 to 1.
                if ((d & 1) != 0) {
                    getSink().set(2220, 1);
                }
                if ((d & 2) != 0) {
                    getSink().set(2220, 2);
                }
                if ((d & 8) != 0) {
                    getSink().set(2230, false);
                }
                if ((d & 32) != 0) {
                    getSink().set(2240, 1);
                }
                return true;
            case 38:
                a_2.r(writer, getSink(), 2520);
                return true;
            case 39:
                a_2.r(writer, getSink(), 2620);
                return true;
            case 40:
                a_2.r(writer, getSink(), 2170);
                return true;
            case 41:
                a_2.r(writer, getSink(), 2420);
                return true;
            case 42:
                int author = writer.getParameter();
                FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
                // The author parameter is kept as decimal text on the shared context rather than
                // in the sink.
                rtfReaderContext.revisionAuthor = Integer.toString(author);
                return true;
            case 43:
                // The revision date is also kept on the context, converted from the integer
                // parameter by DateConverter.fromInt.
                rtfReaderContext.revisionDate = DateConverter.fromInt(writer.getParameter());
                return true;
            case 44:
                // \pgncont undoes \pgnrestart by removing 2050 rather than setting it false.
                getSink().remove(2050);
                return true;
            case 45:
                a_2.r(writer, getSink(), 2250);
                return true;
            default:
                // Unknown words are left for other handlers.
                return false;
        }
    }

    public final PropertySet getSink() {
        PropertySet current = this.sink;
        // The fallback is looked up again on each call, so it follows whichever section is last at
        // that moment.
        return current != null ? current : context.document.lastSection().getProperties();
    }

    // Returns the entry at the index from the list kept under property 2380, adding entries as needed.
    public final IndexPair getSection(int i) {
        // The list is created on first use and stored back under 2380, so later calls share it.
        Object value = getSink().get(2380);
        if (value == null) {
            value = new PairList();
            getSink().set(2380, value);
        }
        PairList list = null;
        if (PairList.class.isInstance(value)) {
            list = (PairList) value;
        }
        // Adds new entries until index i exists: getSection(2) on an empty list adds three entries
        // and returns the last.
        while (list.items.size() <= i) {
            XmlSupport.addAndGetIndex(list.items, new IndexPair());
        }
        return list.get(i);
    }
}
