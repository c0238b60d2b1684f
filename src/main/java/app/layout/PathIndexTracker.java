/*
 * Records, for a shape whose name is in names, how many next() steps lead from its link 8 node to
 * endNode, and appends that count to indices and returns true. A shape whose name is not listed is
 * skipped and returns false.
 */
package app.layout;

import java.util.ArrayList;
import app.crypto.XmlSupport;

public final class PathIndexTracker extends ShapeComponent
{
    public OwnedNode endNode;
    public ArrayList indices;
    public ArrayList names;

    @Override
    public final boolean recordIndex()
    {
        NamedShape named = (NamedShape)getShape();
        int indexOf = names.indexOf(named.getName());
        int steps = 0;
        if(indexOf == -1)
        {
            return false;
        }
        LinkedNode node = (OwnedNode)getShape().getLink(8);
        LinkedNode end = this.endNode;
        end.refresh();
        node.refresh();
        // count the steps from the linked node to the end node
        while(node != end)
        {
            node = (OwnedNode)node.next();
            steps++;
        }
        // Zero steps are recorded when the linked node is endNode itself.
        XmlSupport.addAndGetIndex(this.indices, steps);
        return true;
    }

    public PathIndexTracker(ComponentOwner owner, int[] ids)
    {
        super(owner, ids);
    }
}
