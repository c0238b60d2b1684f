package app.layout;

import app.crypto.Bits;

/**
 * A form definition holding a name and title plus arrays of parameters, options, items and nested
 * items.
 */
public final class FormDefinition extends ItemBase {
    public String name;
    public String title;

    public FormParameter[] parameters;
    public FormOption[] options;
    public FormItem[] items;
    public FormItem[] nestedItems;

    public final FormParameter findParameter(String node) {
        // A node for which Bits.hasText is false returns null without scanning. Otherwise the
        // first parameter with an equal name wins, and parameters must not be null.
        if (!Bits.hasText(node)) return null;
        for (FormParameter p : parameters) {
            if (Bits.stringEquals(p.name, node)) return p;
        }
        return null;
    }
}
