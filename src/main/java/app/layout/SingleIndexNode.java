/*
 * AbstractCountNode whose getIndex is fixed at 1 for every instance.
 */
package app.layout;

public final class SingleIndexNode extends AbstractCountNode
{
    @Override
    public final int getIndex()
    {
        return 1;
    }
}
