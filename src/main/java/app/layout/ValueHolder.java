/*
 * Holds an owner as source and a cache as target, with a stamp and an enabled flag; the
 * no-argument constructor leaves both references null.
 */
package app.layout;

import app.crypto.Owner;
import app.crypto.Brush;
import app.crypto.Cache;

public final class ValueHolder
{
    public boolean enabled;
    public Object source;
    public Object target;
    public long stamp;

    public ValueHolder(Owner owner)
    {
        this(owner, Brush.DEFAULT);
    }

    public ValueHolder(Owner owner, Cache cache)
    {
        stamp = 0L;
        source = owner;
        // A null cache is replaced by Brush.DEFAULT.
        target = cache == null ? Brush.DEFAULT : cache;
    }

    public ValueHolder()
    {
    }
}
