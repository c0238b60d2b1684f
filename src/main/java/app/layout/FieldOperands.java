/*
 * Holds an operand array next to a name index of three field keywords.
 */
package app.layout;

import app.crypto.NameIndex;

public final class FieldOperands {
    public static final NameIndex FIELD_KEYWORDS = new NameIndex(new String[]{"attr", "counter", "counters"});
    public Operand[] fields;
}
