/*
 * A settings entry holding a text string; getTextOrEmpty never returns null, because it replaces a
 * null text with "" on first read.
 */
package app.layout;

public final class StringTag extends SettingsHolder {
    public String text;

    public StringTag(final TagContainer settings) {
        this.container = settings;
    }

    public final String getTextOrEmpty() {
        // "" is stored back into the field, so later direct reads of text also see a non-null
        // value.
        if (text == null) {
            text = "";
        }
        return text;
    }

    public StringTag() {
    }
}
