/*
 * Iterable cursor over NodeItem entries with end, last-item and emptiness checks plus parent
 * access.
 */
package app.layout;

public interface NodeList2 extends Iterable
{
    public boolean hasNext();

    public boolean isLast();

    public NodeItem getNext();

    public boolean isEmpty();

    public ResourceHolder getParentNode();
}
