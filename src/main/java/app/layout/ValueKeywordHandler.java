/*
 * Classifies six switch strings into lookup codes. hasNamedAncestor checks the nearest ancestor of
 * the field's FieldBegin node that is not type 17 or 18.
 */
package app.layout;

import app.crypto.Bits;
import app.crypto.NameIndex;

public final class ValueKeywordHandler extends ComplexField implements NameLookup
{
    public static final NameIndex FLAG_KEYWORDS = new NameIndex(new String[]{"\\b", "\\i", "\\f", "\\r", "\\t", "\\y"});

    /**
     * Walks up the parents, passing types 17 and 18. At a type 1 ancestor it returns true only if
     * e.text is non-null, Bits.lastCharIndex gives an index other than -1, and the character there
     * is not ':'. Any other type, or running out of parents, returns false.
     */
    public final boolean hasNamedAncestor(SectionState e)
    {
        Link n;

        for (n = (FieldBegin) this.fieldInfo.node; (n = n.getParent(0)) != null; )
        {
            switch (n.getNodeType())
            {
                case 1:
                    String s = e.text;

                    if (s != null)
                    {
                        int i = Bits.lastCharIndex(s);

                        if (i != -1 && s.charAt(i) != 58)
                        {
                            return true;
                        }
                    }

                    return false;

                case 17:
                case 18:
                    break;

                default:
                    return false;
            }
        }

        return false;
    }

    @Override
    public final int lookup(String name)
    {
        // \b and \i map to 1; \f, \r, \t and \y map to 2; any other name maps to 0.
        int index = FLAG_KEYWORDS.indexOf(name);

        switch (index)
        {
            default:
                return 0;

            case 0:
            case 1:
                return 1;

            case 2:
            case 3:
            case 4:
            case 5:
                return 2;
        }
    }
}
