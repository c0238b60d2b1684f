/*
 * Formats the inherited value and length with the entry through BorderArtCache.formatValue.
 */
package app.layout;

public final class TextValueReader extends ValueReader
{
    @Override
    public final String readText(ValueContext.OpenIdClient entry)
    {
        return BorderArtCache.formatValue(value, length, entry);
    }
}
