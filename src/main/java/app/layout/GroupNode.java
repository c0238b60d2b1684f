/*
 * Node with a content body, a name and a terminated flag; its type code is 48.
 */
package app.layout;

import app.util.ContentBlock;

public final class GroupNode extends StreamLength
{
    public ContentBlock body;
    public String name;
    public boolean terminated;

    @Override
    public final int getType()
    {
        return 48;
    }
}
