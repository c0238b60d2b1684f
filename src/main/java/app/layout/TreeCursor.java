/*
 * Cursor state for building a tree of ObjectEntry nodes, plus chart measuring helpers. An IntStack
 * tracks nesting: addChild attaches a new entry under the top of the stack and pushes it, so later
 * entries nest inside it until popNode pops it. When popped, a node that still has no children is
 * removed from its parent. Other helpers test a packed position against bounds, create array
 * entries on demand, cache the largest index over the chart groups and derive an offset from
 * timestamp and padding.
 */
package app.layout;

import app.auth.OpenIdClient;
import app.crypto.BitConverter;
import app.crypto.Compression;
import app.crypto.ElementContainer;
import app.crypto.FontUtil;
import app.crypto.IntStack;
import app.crypto.LayoutState;
import app.crypto.ObjectEntry;
import app.crypto.XmlSupport;
import java.util.Iterator;

public final class TreeCursor {
    public FontUtil bounds;
    public ChartText context;
    public OpenIdClient metrics;
    public float scrollX;
    public float scrollY;
    public LayoutState state;
    public ObjectEntry[] children;
    public IntStack stack;
    public Margins padding;
    public int maxIndex;
    public long timestamp;
    public int depth;
    
    /**
     * The order matters: the parent is set, then the entry joins the parent's children, and only
     * then is it pushed, so the entry becomes the target of the next addChild.
     */
    public final void addChild(final ObjectEntry objectEntry) {
        final ElementContainer peekNode = this.peekNode();
        peekNode.getClass();
        objectEntry.parent = peekNode;
        final ElementContainer elementContainer = objectEntry.parent;
        XmlSupport.addAndGetIndex(elementContainer.children, objectEntry);
        this.pushNode(objectEntry);
    }
    
    public final ObjectEntry childAt(final int index) {
        // A slot is filled on its first access, so repeated calls with one index return the same
        // entry; the index must lie within the array.
        if (this.children[index] == null) {
            this.children[index] = new ObjectEntry();
        }
        return this.children[index];
    }
    
    public final void pushNode(final ObjectEntry objectEntry) {
        this.stack.push(objectEntry);
    }
    
    // Empty bounds accept every position
    public final boolean fits(final long position) {
        // The low 32 bits are checked as x against left..right, and the high 32 bits as y against
        // top..bottom.
        return this.bounds.isEmpty() || (Compression.isAtLeast(Float.intBitsToFloat((int)position), this.bounds.left) && Compression.isAtMost(Float.intBitsToFloat((int)position), this.bounds.right()) && Compression.isAtLeast(BitConverter.highFloat(position), this.bounds.top) && Compression.isAtMost(BitConverter.highFloat(position), this.bounds.bottom()));
    }
    
    public final ObjectEntry peekNode() {
        return (ObjectEntry)this.stack.peek();
    }
    
    public final void popNode() {
        // The top is captured before pop so it can be found in the new top's children. Example:
        // adding B under A and then popping B with no children removes B from A.
        final ElementContainer peekNode = this.peekNode();
        this.stack.pop();
        // indexOf gives -1 when the node is absent. The index >= 0 test then skips removal.
        final int index = this.peekNode().children.indexOf(peekNode);
        if (peekNode.children.size() == 0 && index >= 0) {
            this.peekNode().removeChildAt(index);
        }
    }
    
    public final int computeMaxIndex() {
        // 0 doubles as not computed, so a result of 0 is worked out again on every call.
        if (this.maxIndex == 0) {
            final Iterator<AbstractValueNode> iterator = this.context.chart.plotArea.chartGroups().iterator();
            while (iterator.hasNext()) {
                final AbstractValueNode group = iterator.next();
                final int kind = group.kind();
                // Kinds 7, 8, 9 and 12 use the largest point count among their series, and every
                // other kind uses its series count minus one. Example: a kind-7 group with series
                // of 4 and 6 points gives 6, and a group with 3 series gives 2, so the result is
                // 6.
                if (kind != 7) {
                    if (kind != 8) {
                        if (kind != 9) {
                            if (kind != 12) {
                                this.maxIndex = Math.max(group.series().getCount() - 1, this.maxIndex);
                                continue;
                            }
                        }
                    }
                }
                final Iterator<Series> iterator2 = group.series().iterator();
                while (iterator2.hasNext()) {
                    this.maxIndex = Math.max(iterator2.next().pointCount(), this.maxIndex);
                }
            }
        }
        return this.maxIndex;
    }
    
    public final float computeOffset() {
        // The low 32 bits of timestamp are read as float bits. Example: a float of 10 with padding
        // size 3 gives 10/5 + 2*3 = 8.
        return Float.intBitsToFloat((int)this.timestamp) / 5.0f + 2.0f * this.padding.size;
    }
}
