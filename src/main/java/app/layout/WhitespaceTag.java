package app.layout;

import app.crypto.NameIndex;

/**
 * Field that accepts the \s and \t switches.
 */
public final class WhitespaceTag extends ComplexField implements NameLookup {
    
    /**
     * lookup switches on each pattern's index in this list, so the order here fixes the return
     * value for each switch.
     */
    public static final NameIndex TAG_PATTERNS
        = new NameIndex(new String[] { "\\s", "\\t" });
        
    // Overridden methods
    
    @Override public final int lookup(String fieldCode) {
        // Both switches return 2. Any code not in TAG_PATTERNS returns 0.
        switch (TAG_PATTERNS.indexOf(fieldCode)) {
        case 0: /* \s */
        case 1: /* \t */ {
            return 2;
            }
        default: {
            return 0;
            }
        }
    }
}
