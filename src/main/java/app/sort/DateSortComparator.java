package app.sort;

import flc.ast.bean.MyImgAndVideoBean;

import java.util.Comparator;

/**
 * Orders date groups by their "yyyy/MM/dd" date; kind 1 puts the newest first.
 */
public final class DateSortComparator implements Comparator<MyImgAndVideoBean> {
    public final int kind;

    public DateSortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MyImgAndVideoBean a, MyImgAndVideoBean b) {
        switch (kind) {
            case 1:
                // The fixed-width pattern sorts as text in date order.
                return b.getDate().compareTo(a.getDate());
            default:
                throw new IllegalStateException("no order for kind " + kind);
        }
    }
}
