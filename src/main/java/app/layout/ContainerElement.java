/*
 * Writes a block node's output. It opens an element at its cursor, lets each registered painter
 * emit output, writes every child node in order, then closes the element.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContainerElement extends BlockNode {
    public ContainerElement(String string, int n) {
        super(string, n);
    }

    @Override
    public final void write(OutputWriter outputWriter) {
        outputWriter.beginElement(this.cursor);
        ArrayList arrayList = this.paintInfo.painters;
        // The painters list may be null when nothing was registered; children are still written in
        // that case.
        if (arrayList != null) {
            int n = arrayList.size();
            int n2 = 0;
            while (n2 < n) {
                Object e = arrayList.get(n2);
                ++n2;
                Painter painter = (Painter)e;
                painter.paint(outputWriter);
            }
        }
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            Node node = (Node)it.next();
            node.write(outputWriter);
        }
        // Must pair with beginElement above and come after all children so nested output stays
        // balanced.
        outputWriter.endElement();
    }
}
