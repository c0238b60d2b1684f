/*
 * A container node with type code 9 that pulls a link's URL and title out of its text using
 * StringMatcher scans. Both extraction methods read toText, which gives "" whenever a child with
 * code 7 is present. process accepts every child. matches is always false, at least one child is
 * required, and accept does nothing.
 */
package app.layout;

import app.crypto.GlyfCodec;

public final class TextTrimmer extends Container
{
    public static boolean isAngleBracketed(final int start, final int end,
                                            final String text)
    {
        // The check is true only for a span of at least two characters that starts with '<' and
        // ends with '>', where the character before the end is not a backslash. For example, "<a>"
        // with start 0 and end 2 passes.
        return end - start + 1 >= 2 && text.charAt(end - 1) != '\\' &&
                (text.charAt(start) == '<' && text.charAt(end) == '>');
    }

    public final String extractTitle()
    {
        final String text = super.toText();
        final int last = text.length() - 1,
                quotationStart = StringMatcher.findStart(0, last, text);
        // Each scan step returns "" as soon as it fails, so a partial match never yields a title.
        if(quotationStart == -1) return "";
        final int quotationEnd = StringMatcher.findEnd(quotationStart, last, text);
        if(quotationEnd - 1 < 0) return "";
        final int openBracket = StringMatcher.findStart(quotationEnd, last, text);
        if(openBracket == -1) return "";
        int closeBracket = last;
        // Trailing whitespace is skipped backwards, and the substring stops just before the last
        // non-whitespace character.
        while(StringMatcher.isWhitespace(text.charAt(closeBracket)))
            closeBracket--;
        // The end argument simplifies to closeBracket. The escaped quote \' and escaped
        // parenthesis \) are then unescaped.
        return text.substring(openBracket + 1,
                              closeBracket - openBracket - 1 + (openBracket + 1))
                .replace("\\'", "'").replace("\\)", ")");
    }

    public final String extractUrlText()
    {
        final String text = super.toText();
        final int last = text.length() - 1, quotationStart = StringMatcher.findStart(0,
                last, text);
        if(quotationStart == -1) return "";
        // The URL ends one character before findEnd's result, and falls back to the last index
        // when that is negative.
        int quotationEnd = StringMatcher.findEnd(quotationStart, last, text) -
                1;
        if(quotationEnd < 0) quotationEnd = last;
        int titleStart = quotationStart, titleEnd = quotationEnd;
        // Surrounding angle brackets are excluded by narrowing the range by one character on each
        // side.
        if(TextTrimmer.isAngleBracketed(quotationStart, quotationEnd,
                text))
        {
            titleStart++;
            titleEnd--;
        }
        // The substring end simplifies to titleEnd+1, so titleEnd is included. The text is decoded
        // with StringMatcher.ESCAPES before normalizeUrl is applied.
        return GlyfCodec.normalizeUrl(StringMatcher.decode(text
                .substring(titleStart, titleEnd - titleStart + 1 + titleStart),
                                   StringMatcher.ESCAPES));
    }

    @Override
    public final String toText()
    {
        // Any child with type code 7 makes the whole text empty.
        if(this.findChild((byte) 7) != null) return "";
        return super.toText();
    }

    @Override
    public final boolean matches(final int type, final String name)
    {
        return false;
    }

    @Override
    public final int getMinimumChildren()
    {
        return 1;
    }

    @Override
    public final byte getTypeCode()
    {
        return 9;
    }

    @Override
    public final void accept(final ElementVisitor visitor) { }

    @Override
    public final boolean process(final MarkupNode child)
    {
        // Every child is added and accepted, so this method always reports success.
        this.addChild(child);
        return true;
    }
}
