/*
 * Mutable parse state made of an attribute set plus kind, locked, depth, index and hidden fields;
 * withOwner clones the state for another DocumentModel.
 */
package app.layout;

public final class ParseState2 implements Cloneable
{
    public int kind;
    public ValueUtil attributes;
    public boolean locked;
    public int depth;
    public int index;
    public boolean hidden;

    public ParseState2(DocumentModel context, int keys)
    {
        this.kind = 1;

        // This constructor sets kind to 1, while the no-argument constructor leaves kind at 0 and
        // attributes null.
        this.attributes = new ValueUtil(context, keys);
    }

    public final ParseState2 withOwner(DocumentModel context)
    {
        ParseState2 copy;

        try
        {
            // Object.clone copies fields shallowly, so the next step puts copyFor's result in
            // place of the attributes.
            copy = (ParseState2) this.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }

        copy.attributes = this.attributes.copyFor(context);

        return copy;
    }

    @Override
    public final int hashCode()
    {
        // A locked state hashes as its attributes alone. Otherwise hidden is mixed in, and kind is
        // mixed in only when hidden is true.
        int i = this.attributes.hashCode();

        if (this.locked)
        {
            return i;
        }

        int j = i * 397 ^ (this.hidden ? 1 : 0);

        if (this.hidden)
        {
            j = j * 397 ^ this.kind;
        }

        return j;
    }

    public ParseState2() {}
}
