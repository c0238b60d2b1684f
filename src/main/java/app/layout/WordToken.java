/*
 * Token of type 3 that reports Integer.MAX_VALUE for both its minimum and maximum width, and is
 * breakable unless marked non-breaking. It merges only with another type-3 token of equal length,
 * and only while this token is breakable and StringMatcher.matchesLength(source, text) is false.
 * toUnit renders it as backticks, so a length of 4 gives "````".
 */
package app.layout;

import app.crypto.Bits;

public final class WordToken extends BaseToken
{
    @Override
    public final int getPriority()
    {
        return -2147483644;
    }

    @Override
    public final int getType()
    {
        return 3;
    }

    @Override
    public final boolean isMergeableWith(BaseToken other)
    {
        return 3 == other.getType() && !isNonBreaking() && getLength() == other.getLength() && !StringMatcher.matchesLength(source, text);
    }

    @Override
    public final boolean isBreakable()
    {
        return !isNonBreaking();
    }

    @Override
    public final int getMaxWidth()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getMinWidth()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public final LayoutUnit toUnit()
    {
        int length = getLength();
        CharUnit unit = new CharUnit();
        unit.content = Bits.repeatChar('`', length);
        return unit;
    }

    public WordToken(TokenSource tokenSource, int start, int end)
    {
        super(tokenSource, start, end);
    }
}
