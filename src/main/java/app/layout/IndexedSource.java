/*
 * Layout rectangle whose item lookup reads straight from an ArrayList in mode 0 and otherwise
 * falls back to the base lookup.
 */
package app.layout;

import java.util.ArrayList;

public class IndexedSource extends Layout.LayoutRect {
    public final int mode;

    public IndexedSource(int size, int direction) {
        super(size, 12);
        this.mode = direction;
    }

    @Override
    public Object itemAt(int index) {
        switch (this.mode) {
        case 0:
            return ((ArrayList) this.data).get(index);

        default:
            return super.itemAt(index);
        }
    }
}
