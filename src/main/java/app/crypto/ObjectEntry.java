package app.crypto;

/*
 * Container element that carries a transform and an optional path.
 */
public final class ObjectEntry extends ElementContainer implements Surface, StateHolder, Copyable
{
    public boolean closed;
    public Metadata matrix;
    public Path state;
    public Paint paint;
    public boolean dirty;

    /**
     * Gets the surface to transform element on.
     */
    @Override
    public final Metadata getSurface()
    {
        return this.matrix;
    }

    /**
     * Sets the surface to transform element on.
     */
    @Override
    public final void setSurface(Metadata value)
    {
        this.matrix = value;
    }

    /**
     * Invokes the specified dispatcher.
     */
    @Override
    public final void accept(Layout dispatcher)
    {
        // beginObject and endObject bracket the children so pushed state is popped after them.
        dispatcher.beginObject(this);
        super.accept(dispatcher);
        dispatcher.endObject(this);
    }

    /**
     * Gets the state to transform element with.
     */
    @Override
    public final Path getState()
    {
        return this.state;
    }

    /**
     * Sets the state to transform element with.
     */
    @Override
    public final void setState(Path value)
    {
        this.state = value;
    }

    /**
     * Makes a deep copy of this instance.
     */
    @Override
    public final Shape duplicate()
    {
        // matrix and state are copied separately so the duplicate shares neither with the
        // original.
        var result = (ObjectEntry)this.deepCopy(true);

        if (this.matrix != null)
            result.matrix = this.matrix.copy();

        if (this.state != null)
            result.state = this.state.copy();

        return result;
    }

    @Override
    public final Object copy()
    {
        try
        {
            // Unlike duplicate, this does not itself copy matrix or state.
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The checked exception is wrapped so copy() needs no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
