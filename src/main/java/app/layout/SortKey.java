/*
 * Ordering key for element runs, built from layer, order and rank, plus padding derived from box
 * indents and border widths.
 */
package app.layout;

import app.crypto.TextWriter;

public final class SortKey implements Comparable {
    public SortKey(ElementRun elementExec, int eraNo, int taskClass, int execType) {
        this.mode = ObjectBase.DEFAULT;
        this.rank = eraNo;
        this.order = taskClass;
        this.hasOwner = elementExec.owner != null;
        BoxInfo boxExec = (BoxInfo) elementExec.box;
        // Indents and border widths are divided by 50 with integer division, and top and bottom
        // borders are halved again: an indent of 1000 gives 20, a border width of 300 gives 3, and
        // 149 gives 1.
        if (execType == 0) {
            this.layer = elementExec.layer;
            this.mode = boxExec.mode;
            this.leftPad = boxExec.leftIndent / 50;
            this.rightPad = boxExec.rightIndent / 50;
            this.topPad = boxExec.borders().sides[1].width() / 50 / 2;
            this.bottomPad = boxExec.borders().sides[2].width() / 50 / 2;
        } else if (execType < 0) {
            OwnerRun ownerExec =
                    (OwnerRun) elementExec.run;
            this.layer = ownerExec.startLayer;
            this.leftPad = 0;
            this.rightPad = 0;
            this.topPad = 0;
            this.bottomPad = boxExec.borders().sides[1].width() / 50 / 2;
        } else {
            OwnerRun tableExec =
                    (OwnerRun) elementExec.run;
            this.layer = tableExec.endLayer;
            this.leftPad = 0;
            this.rightPad = 0;
            this.topPad = boxExec.borders().sides[2].width() / 50 / 2;
            this.bottomPad = 0;
        }
    }

    public ObjectBase mode;

    public final boolean hasOwner;

    public final int bottomPad;

    public final int leftPad;

    public final int rightPad;

    public final int topPad;

    public final int rank;

    public final int order;

    public int secondary;

    public int offset;

    public final int layer;

    @Override
    public final int compareTo(Object that) {
        SortKey b;
        int left = (b = (SortKey) that).layer;
        if (this.layer != left) {
            left = TextWriter.compare(this.layer, left);
            return left;
        }

        left = this.order;
        int right = b.order;
        if (left != right) {
            left = TextWriter.compare(left, right);
            return left;
        }

        left = this.rank;
        right = b.rank;
        left = TextWriter.compare(left, right);
        return left;
    }
}
