/*
 * Writes XML elements and attributes for layout properties on top of XmlWriter, turning typed
 * values into attribute text. The types handled are strings, integers, doubles, booleans, colors,
 * numbers, border styles and widths. Most helpers write nothing when the value is null, empty or
 * equal to a given default. Element helpers open an element with startElement, add attributes
 * through writeAttrObject or writeAttribute, and close it with endElement(false), so attribute
 * calls must fall between those two. Boolean attribute text follows useOnOff, and several methods
 * throw UnsupportedOperationException here, so a subclass must override any that its callers
 * reach.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.CharSource;
import app.crypto.CodePage;
import app.crypto.Color2;
import app.crypto.FloatFormatter;
import app.crypto.FontNameMatcher;
import app.crypto.LookupTables;
import app.crypto.NumericValue;
import app.format.FormatSettings;

public class ElementWriter extends XmlWriter {
    public int level;
    /**
     * Chooses the boolean spelling for attributes: true gives "on"/"off" and false gives
     * "true"/"false". It does not affect writeOnOffVal or writeToggleElement, which always use
     * "off"/"on".
     */
    public final boolean useOnOff;

    public ElementWriter(CharSource charSource, CodePage codePage, boolean formatted, boolean useOnOff) {
        super(charSource, codePage, formatted);
        this.useOnOff = useOnOff;
    }

    public void writeBody(BodyNode body) {
    }

    public void writeFinish() {
        // Fails unless a subclass overrides it.
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public boolean hasContent() {
        // Reports no content by default.
        return false;
    }

    // Opens the element and writes the name/value pairs, unless every value is null or empty.
    public final boolean writeNonEmptyAttrs(String element, Object... pairs) {
        // Pairs alternate name then value. An odd trailing entry is ignored because length is half
        // the array size, rounded down.
        int length = pairs.length / 2;
        int i = 0;
        Object found = null;
        // Finds the first value that is neither null nor an empty String. Any other type counts as
        // present, including Integer 0 and Boolean false.
        for (int i2 = 0; i2 < length; i2++) {
            Object value = pairs[(i2 * 2) + 1];
            if (value != null && (!(value instanceof String) || !"".equals((String) value))) {
                found = value;
                break;
            }
        }
        // When every value is missing, nothing is opened and false tells the caller not to close
        // anything.
        if (found == null) {
            return false;
        }
        // The element is left open for the caller. writeAttrObject still drops each null or empty
        // value, so ("w:a", "", "w:b", 5) opens the element and writes only w:b="5".
        startElement(element);
        while (i < length) {
            writeAttrObject(pairs[(i * 2) + 1], (String) pairs[i * 2]);
            i++;
        }
        return true;
    }

    public final void writeElementAttrs(String element, Object... pairs) {
        // Closes only when writeNonEmptyAttrs actually opened the element, which keeps start and
        // end balanced.
        if (writeNonEmptyAttrs(element, pairs)) {
            endElement(false);
        }
    }

    public void writeOnOffVal(String name, boolean on) {
        // Always spelled "on"/"off" as a val element, whatever useOnOff says.
        writeNonEmptyVal(name, on ? "on" : "off");
    }

    public final void writeFlagElement(String name, boolean on) {
        // Only true produces output, an element with no attributes; false writes nothing.
        if (on) {
            writeElement(name, null);
        }
    }

    public void writeToggleElement(String name, boolean on) {
        // True is a bare element and false is the element with val="off", so both states appear in
        // the output.
        if (on) {
            writeElement(name, null);
            return;
        }
        writeNonEmptyVal(name, "off");
    }

    public final void writeCommaPairAttr(String name, String first, String second) {
        // Joins with a comma, then strips commas with Bits.trimChar before the text check. When
        // both parts are empty, only the separator is left to strip, and the attribute may be
        // skipped.
        writeAttrIfNotEmpty(name, Bits.trimChar(',', Bits.format("{0},{1}", first, second)));
    }

    public final void writeCommaTripleAttr(String name, String first, String second, String third) {
        // Same as the pair form with three parts and two separators.
        writeAttrIfNotEmpty(name, Bits.trimChar(',', Bits.format("{0},{1},{2}", first, second, third)));
    }

    public final void writeWidthAttrs(String name, int value, int type, boolean strict) {
        String width;
        // Non-strict output writes the integer unchanged (2500 stays "2500"); strict output
        // converts it to a string with a unit suffix.
        if (strict) {
            if (type == 2) {
                StringBuilder sb = new StringBuilder();
                double d = (double) value;
                // Percent widths are divided by 50 and rounded to three decimals, so 2500 gives 50
                // before the "%" is appended.
                sb.append(FloatFormatter.formatRounded(d / 50.0, 3));
                sb.append("%");
                width = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                double d2 = (double) value;
                // Other types are rescaled by the ratio of Charset.unitScale(2) to
                // Charset.unitScale(7) and given a "pt" suffix.
                double n = Charset.unitScale(7);
                double d3 = d2 / n;
                double n2 = Charset.unitScale(2);
                sb2.append(FloatFormatter.formatTrimmed(d3 * n2));
                sb2.append("pt");
                width = sb2.toString();
            }
        } else {
            FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
            width = Integer.toString(value);
        }
        FontNameMatcher fontNameMatcher = PitchTable.PATTERN;
        // Type 1 maps to "auto", 2 to "pct" and 3 to "dxa"; any other type gives "", which
        // writeAttrObject drops. The width text is never empty, so the element is always written.
        writeElementAttrs(name, "w:w", width, "w:type", type != 1 ? type != 2 ? type != 3 ? "" : "dxa" : "pct" : "auto");
    }

    public final void writeIntAttr(int value, String name) {
        FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
        // Writes zero and negative values too; writeIntIfNonZero is the filtered form.
        writeAttribute(name, Integer.toString(value));
    }

    public final void writeIntVal(int value, String name) {
        FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
        // Integer.toString never returns an empty string, so the val element is always written.
        writeNonEmptyVal(name, Integer.toString(value));
    }

    public final void writeAttrIfNotEmpty(String name, String value) {
        // Writes only when Bits.hasText accepts the value. writeAttrObject relies on this to drop
        // empty strings.
        if (Bits.hasText(value)) {
            writeAttribute(name, value);
        }
    }

    public final void writeNullableVal(String element, String value) {
        String prefix;
        // Unlike writeNonEmptyVal, only null is skipped, so an empty string still produces an
        // empty val attribute.
        if (value != null) {
            startElement(element);
            StringBuilder sb = new StringBuilder();
            // 58 is ':'. The val attribute reuses the element's namespace prefix, so "w:b" gives
            // "w:val", while a name with no colon, or one that starts with it, gives plain "val".
            int indexOf = element.indexOf(58);
            if (indexOf > 0) {
                prefix = element.substring(0, indexOf + 1);
            } else {
                prefix = "";
            }
            writeAttribute(sb.append(prefix).append("val").toString(), value);
            endElement(false);
        }
    }

    public final void writeNonEmptyVal(String element, String value) {
        String prefix;
        // Builds the same val element as writeNullableVal, but the gate is Bits.hasText instead of
        // a null check.
        if (Bits.hasText(value)) {
            startElement(element);
            StringBuilder sb = new StringBuilder();
            int indexOf = element.indexOf(58);
            if (indexOf > 0) {
                prefix = element.substring(0, indexOf + 1);
            } else {
                prefix = "";
            }
            writeAttribute(sb.append(prefix).append("val").toString(), value);
            endElement(false);
        }
    }

    public void writeOnOffAttr(String name, boolean on) {
        String text;
        // Always writes the attribute, false included; only the spelling depends on useOnOff.
        if (this.useOnOff) {
            if (on) {
                text = "on";
            } else {
                text = "off";
            }
            writeAttribute(name, text);
            return;
        }
        if (on) {
            text = "true";
        } else {
            text = "false";
        }
        writeAttribute(name, text);
    }

    public void writeOnOffIfTrue(String name, boolean on) {
        // False writes nothing; true uses the same spelling as writeOnOffAttr.
        if (on) {
            writeAttribute(name, this.useOnOff ? "on" : "true");
        }
    }

    public final void writeIntIfChanged(int value, int defaultValue, String name) {
        // Only a value that differs from the caller's default produces a val element.
        if (value != defaultValue) {
            writeIntVal(value, name);
        }
    }

    public final void writeIntIfNonZero(int value, String name) {
        // Zero is skipped and negatives are written, as an attribute rather than a val element.
        if (value != 0) {
            writeIntAttr(value, name);
        }
    }

    public final void writeIntIfPositive(int value, String name) {
        // Zero and negatives are skipped; positives become a val element, not an attribute.
        if (value > 0) {
            FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
            writeNonEmptyVal(name, Integer.toString(value));
        }
    }

    public final void writeUnsignedAttr(int value, String name) {
        FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
        // Masking to 32 bits prints negative ints as unsigned, so -1 becomes "4294967295".
        writeAttribute(name, Long.toString(((long) value) & 4294967295L));
    }

    public final void writeAttrObject(Object value, String name) {
        // Dispatches on runtime type. Null writes nothing and strings are written only when
        // non-empty. Integer, Long and Double are always written. Boolean and OnOffValue become
        // boolean text, Color2 goes through Charset.formatColor and NumericValue through
        // writeNumberAttr.
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            writeAttrIfNotEmpty(name, (String) value);
        } else if (value instanceof Integer) {
            writeIntAttr((Integer) value, name);
        } else if (value instanceof Long) {
            long longValue = (Long) value;
            FormatSettings settings = FloatFormatter.DEFAULT_SETTINGS;
            int[] tables = LookupTables.VALUES;
            writeAttribute(name, Long.toString(longValue));
        } else if (value instanceof Double) {
            writeDoubleAttr(((Double) value).doubleValue(), name);
        } else if (value instanceof Boolean) {
            writeOnOffAttr(name, ((Boolean) value).booleanValue());
        } else if (value instanceof OnOffValue) {
            writeOnOffAttr(name, ((OnOffValue) value).value);
        } else if (value instanceof Color2) {
            writeAttrIfNotEmpty(name, Charset.formatColor((Color2) value));
        } else if (value instanceof NumericValue) {
            writeNumberAttr(name, (NumericValue) value);
        } else {
            // Any other type stops the write, so a new value type needs its own branch above.
            throw new IllegalStateException("Unknown object type in WriteAttribute method.");
        }
    }

    public final void writeAttrOrDefault(String name, Object value, Object defaultValue) {
        // The default replaces only a null value, not an empty one; when both are null, nothing is
        // written.
        writeAttrObject(value == null ? defaultValue : value, name);
    }

    public final void writeDoubleAttr(double d, String name) {
        writeAttribute(name, FloatFormatter.formatDouble(d));
    }

    public final void writeValue(Object value, String name) {
        // Element counterpart of writeAttrObject with fewer types. Boolean goes to
        // writeToggleElement, String and Color2 to a val element skipped when empty, and Integer
        // always to a val element. Null writes nothing and other types throw
        // IllegalStateException.
        if (value == null) {
            return;
        }
        if (value instanceof Boolean) {
            writeToggleElement(name, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            writeNonEmptyVal(name, (String) value);
        } else if (value instanceof Integer) {
            writeIntVal((Integer) value, name);
        } else if (value instanceof Color2) {
            writeNonEmptyVal(name, Charset.formatColor((Color2) value));
        } else {
            throw new IllegalStateException("Unknown object type in the WriteVal method.");
        }
    }

    public final void writeNumberAttr(String name, NumericValue number) {
        // Numbers of kind 2 are normalized before formatting, and an empty formatted result writes
        // nothing.
        writeAttrIfNotEmpty(name, FloatFormatter.formatNumber(number.getKind() == 2L ? number.toNormalized() : number));
    }

    public final void writeAttrIfDifferent(String name, String value, String defaultValue) {
        // Skips the attribute when Bits.sameText treats value and default as equal, then still
        // requires non-empty text.
        if (!Bits.sameText(value, defaultValue)) {
            writeAttrIfNotEmpty(name, value);
        }
    }

    public void writeNumberingProperty(PropertyHolder holder, int i) {
        // This hook and the similar ones below fail here unless overridden.
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public void writeCellProperty(CellNode cell, int i) {
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public void writeSectionProperty(PropertyHolder holder, int i) {
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public void writeDrawingProperty(DrawingNode drawing, int i) {
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public void writePageProperty(PropertyHolder holder, int i) {
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    /**
     * Does nothing here, so non-nil border styles produce no output unless a subclass overrides
     * this method.
     */
    public void writeOptionalElement(String name, BorderStyle borderStyle) {
    }

    public void writeFieldCode(Revision revision, String name, int i) {
        throw new UnsupportedOperationException("Concrete classes should implement.");
    }

    public final void writeOptionalVal(String name, BorderStyle borderStyle) {
        // Null or empty styles are skipped. A nil style is always written as val="nil", and any
        // other style goes to writeOptionalElement.
        if (borderStyle != null && !borderStyle.isEmpty()) {
            if (borderStyle.nil) {
                writeElementAttrs(name, "w:val", "nil");
            } else {
                writeOptionalElement(name, borderStyle);
            }
        }
    }

    public final void writeChildIfPresent(String element, Object... pairs) {
        boolean found;
        int length = pairs.length / 2;
        int i = 0;
        // Checks whether any style is present before opening, so an all-empty set writes no
        // wrapper. Every odd entry must be a BorderStyle or null, or the cast fails.
        while (true) {
            if (i >= length) {
                found = false;
                break;
            }
            BorderStyle borderStyle = (BorderStyle) pairs[(i * 2) + 1];
            if (borderStyle != null && !borderStyle.isEmpty()) {
                found = true;
                break;
            }
            i++;
        }
        if (found) {
            startElement(element);
            // Each pair goes through writeOptionalVal, which drops the empty ones inside the
            // opened wrapper.
            for (int i2 = 0; i2 < length; i2++) {
                writeOptionalVal((String) pairs[i2 * 2], (BorderStyle) pairs[(i2 * 2) + 1]);
            }
            endElement(false);
        }
    }

    public final void writeBorders(String element, ObjectBase top, ObjectBase left, ObjectBase bottom, ObjectBase right, boolean strict) {
        // The wrapper appears when any side is non-null; writeBorder then skips the null sides.
        if (top != null || left != null || bottom != null || right != null) {
            startElement(element);
            writeBorder("w:top", top, strict);
            // Strict mode names the side elements start and end instead of left and right, and
            // keeps the order top, left, bottom, right.
            writeBorder(strict ? "w:start" : "w:left", left, strict);
            writeBorder("w:bottom", bottom, strict);
            writeBorder(strict ? "w:end" : "w:right", right, strict);
            endElement(false);
        }
    }

    public final void writeBorder(String name, ObjectBase objectBase, boolean strict) {
        if (objectBase != null) {
            // The border's type selects auto, pct or dxa, and its width is formatted for that type
            // by writeWidthAttrs.
            int type = objectBase.getType();
            writeWidthAttrs(name, objectBase.width, type, strict);
        }
    }
}
