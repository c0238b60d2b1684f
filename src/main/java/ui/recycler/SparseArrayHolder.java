/*
 * Mutable holder for one SparseArray, which is null until a caller assigns it.
 */
package ui.recycler;

import android.util.SparseArray;

public final class SparseArrayHolder {

    public SparseArray sparseArray;

    public SparseArrayHolder() {
    }
}
