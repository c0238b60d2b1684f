/*
 * Parses one list level element from a structured XML reader into a level object. Attribute names
 * and child element names are matched against one shared keyword table, and the index it returns
 * picks the case, so each case number is a position in that table. The level's attributes are read
 * first, then each child element until the level closes. Paragraph and run properties are handed
 * to the styleApplier and textReader fields, which must be set before reading a level that
 * contains those elements.
 */
package app.layout;

import app.crypto.NameIndex;
import app.crypto.XmlTokenReader;

/**
 * Reads a single list level definition.
 */
public final class ListLevelReader {
    /**
     * Positions matter: tentative is 13, start 14, lvlText 20, legacy 22, val 26 and null 27,
     * matching the case labels below. Inserting or reordering a name shifts every later case.
     */
    public static final NameIndex KEYWORDS = new NameIndex(new String[]{
            "listPicBullet",
            "listDef", "list", "pict", "listDefId", "lsid", "plt", "tmpl", "name", "styleLink", "listStyleLink",
            "lvl", "tplc", "tentative", "start", "nfc", "lvlRestart", "pStyle", "isLgl", "suff", "lvlText",
            "lvlPicBulletId", "legacy", "lvlJc", "pPr", "rPr", "val", "null",
            "legacySpace", "legacyIndent", "ilst", "lvlOverride", "startOverride"
    });

    public TextReader textReader;
    public PropertyReader propertyReader;

    public StyleApplier styleApplier;

    /**
     * Reads a list level definition.
     */
    public final void readLevel(ValueUtil valueUtil, ParseContext parseContext) {
        StructuredReader structuredReader = parseContext.reader;
        boolean isTentative = false;
        // Attributes of the level
        while (structuredReader.nextAttribute(true)) {
            // Among the level's attributes only tplc and tentative are handled; any other name
            // passes without effect.
            int fid = KEYWORDS.indexOf(((XmlTokenReader) structuredReader.token).getLocalName());
            switch (fid) {
                case 12:
                    Charset.parseHex(((XmlTokenReader) structuredReader.token).getValue());
                    break;
                case 13:
                    isTentative = structuredReader.getBoolean();
                    break;
            }
        }
        // Tentative stays false when the attribute is absent, and the level is reset to 0 before
        // the child elements are applied.
        valueUtil.tentative = isTentative;
        valueUtil.setLevel(0);

        // Read the level elements
        while (structuredReader.nextChild(0, "lvl")) {
            int fid = KEYWORDS.indexOf(((XmlTokenReader) structuredReader.token).getLocalName());
            switch (fid) {
                case 14:
                    valueUtil.setStart(structuredReader.readInteger());
                    break;
                case 15:
                    valueUtil.setNumberFormat(structuredReader.readInteger());
                    break;
                case 16:
                    // Restart levels are stored zero-based, so lvlRestart 1 becomes 0 and 0
                    // becomes -1.
                    valueUtil.setRestartLevel(structuredReader.readInteger() - 1);
                    break;
                case 17:
                    // The paragraph style name is not applied here. It is recorded in the parse
                    // context, keyed by this level object, and the value is null when val is
                    // missing.
                    parseContext.levelStyles.put(valueUtil, structuredReader.getAttribute("val", null));
                    break;
                case 18:
                    valueUtil.setLegal(structuredReader.readBoolean());
                    break;
                case 19:
                    // The suffix is looked up by name from the val attribute in the tab leaders
                    // table rather than read as a number.
                    valueUtil.setSuffix(StyleNameTables.TAB_LEADERS.parse(0, structuredReader.getAttribute("val", null)));
                    break;
                case 20:
                    while (structuredReader.nextAttribute(true)) {
                        fid = KEYWORDS.indexOf(((XmlTokenReader) structuredReader.token).getLocalName());
                        switch (fid) {
                            case 26:
                                String bullet = ((XmlTokenReader) structuredReader.token).getValue();
                                // Replace the %1..%10 placeholders with the level index as a character
                                for (int i = 0; i < 10; i++) {
                                    // Placeholders are replaced in ascending order, so "%1."
                                    // becomes the character with code 0 followed by a period, and
                                    // "%2" becomes code 1.
                                    bullet = bullet.replace("%" + (i + 1), Character.toString((char) i));
                                }
                                valueUtil.setText(bullet);
                                break;
                            case 27:
                                // A true null attribute clears the text to an empty string; false
                                // leaves any text already set from val.
                                if (structuredReader.getBoolean()) {
                                    valueUtil.setText("");
                                }
                                break;
                            default:
                                ((XmlTokenReader) structuredReader.token).getLocalName();
                        }
                    }
                    break;
                case 21:
                    valueUtil.setPictureBulletId(structuredReader.readInteger());
                    break;
                case 22:
                    // The legacy child carries its settings as attributes, including its own
                    // legacy flag, which reuses keyword index 22.
                    while (structuredReader.nextAttribute(true)) {
                        fid = KEYWORDS.indexOf(((XmlTokenReader) structuredReader.token).getLocalName());
                        switch (fid) {
                            case 28:
                                valueUtil.setLegacySpace(structuredReader.readLength());
                                break;
                            case 29:
                                valueUtil.setLegacyIndent(structuredReader.readLength());
                                break;
                            case 22:
                                valueUtil.setLegacy(structuredReader.getBoolean());
                                break;
                            default:
                                ((XmlTokenReader) structuredReader.token).getLocalName();
                        }
                    }
                    break;
                case 23:
                    valueUtil.setAlignment(StyleNameTables.ALIGNMENTS.parse(0, structuredReader.getAttribute("val", null)));
                    break;
                case 24:
                    // For pPr, both the level's paragraph and run property holders go to the style
                    // applier.
                    final ModeTable fmtProperties = valueUtil.getParagraphProperties();
                    NodeRef properties = valueUtil.getRunProperties();
                    this.styleApplier.applyParagraphProperties(parseContext, fmtProperties, properties);
                    break;
                case 25:
                    // rPr fills the same run property holder that pPr passes along.
                    this.textReader.readRunProperties(parseContext, valueUtil.getRunProperties());
                    break;
                default:
                    // Unknown child elements are skipped whole.
                    structuredReader.skip();
            }
        }
    }
}
