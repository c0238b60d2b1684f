package app.layout;

import app.crypto.Bits;
import app.crypto.FloatFormatter;
import app.crypto.FontMatch;
import app.crypto.FontNameMatcher;
import app.crypto.Span;
import app.crypto.XmlSupport;
import java.util.ArrayList;

/**
 * Scheme for generating numbers.
 */
public final class NumberingScheme extends NumberingBase {
    
    // Fields

    public final int mode;
    public FontNameMatcher parser;
    
    // Constructors
    
    public NumberingScheme(int startNumber1, int type, boolean showRootLevel,
            boolean elideParent) {
        super(showRootLevel, elideParent, startNumber1);
        this.mode = type;
    }
    
    // Overriden methods
    
    @Override public final Tokens parseEntry(String s) {
        switch (mode) {
            case 0: {
                FontMatch m = parser.match(s);
                if (!m.found) {
                    return null;
                }
                String[] parts = { m.text().substring(0, m.text().length() - 1) };
                String marker = m.text();
                return new Tokens(parts, marker);
            }
            default: {
                if (FloatFormatter.isBlank(s) || (s.length() > 0 && s.charAt(0) == '0')) {
                    return null;
                }
                ArrayList items = new ArrayList();
                int sourceLen = 0;
                String hay = s;
                char lastChar = '\0';
                for (;;) {
                    // Match one number and the character after it.
                    FontMatch m = parser.match(hay);
                    if (!m.found) {
                        break;
                    }
                    lastChar = m.text().charAt(m.text().length() - 1);
                    XmlSupport.addAndGetIndex(items, Bits.isWordChar(lastChar) ? m.text() : m.text().substring(0, m.text().length() - 1));
                    sourceLen += m.text().length();
                    hay = Bits.removeRange(0, m.end(), hay);
                    if (Bits.endsWith(m.text(), " ", true)) {
                        break;
                    }
                }
                if (items.size() == 0) {
                    // No numbers found
                }
                else if (lenient || lastChar == '.') {
                    // Numbers found, ending with a period unless lenient
                    String[] final_items = new String[items.size()];
                    for (int i = 0; i < items.size(); ++i) {
                        final_items[i] = (String) items.get(i);
                    }
                    String marker = s.substring(0, sourceLen);
                    marker = Bits.trim(Bits.WHITESPACE, marker);
                    return new Tokens(final_items, marker);
                }
                return null;
            }
        }
    }
    
    /**
     * Advance one number. For example, returns 2 if this is called 
     * on "1".
     */
    @Override public final String nextNumber(String currentNumber) {
        switch (mode) {
            case 0: {
                int index = FloatFormatter.toInt(currentNumber);
                return index == Integer.MIN_VALUE ? "" : Integer.toString(index + 1);
            }
            default: {
                int index = FloatFormatter.toInt(currentNumber);
                return index == Integer.MIN_VALUE ? "" : Integer.toString(index + 1);
            }
        }
    }
    
    @Override public final boolean isFirst(String marker) {
        switch (mode) {
            case 0: {
                return "1".equals(marker);
            }
            default: {
                return "1".equals(marker);
            }
        }
    }
    
    @Override public final String buildPrefix(int level) {
        switch (mode) {
            case 0: {
                return "\u0000)";
            }
            default: {
                String marker = "";
                for (int i = 0; i <= level; ++i) {
                    marker = Bits.concat(marker, Span.toText((i)) + ".");
                }
                return marker;
            }
        }
    }
}
