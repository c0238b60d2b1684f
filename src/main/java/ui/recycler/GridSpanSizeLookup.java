/*
 * Computes grid span sizes. Given the layout manager, the previous lookup and a position, it
 * returns the full span count for header or footer view types and defers to the previous lookup
 * otherwise. It extends Kotlin's Lambda with arity 3 to match those three arguments.
 */
package ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lxj.easyadapter.MultiItemTypeAdapter;

import w4.q_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GridSpanSizeLookup extends Lambda<Object> implements q_2 {

    public final MultiItemTypeAdapter adapter;

    public GridSpanSizeLookup(MultiItemTypeAdapter $adapter) {
        super(3);
        this.adapter = $adapter;
    }

    // Header and footer rows span the full grid width; other rows keep the previous lookup.
    public final Integer a(Object manager, Object lookup, Object index) {
        GridLayoutManager layoutManager = (GridLayoutManager) manager;
        GridLayoutManager.SpanSizeLookup oldLookup = (GridLayoutManager.SpanSizeLookup) lookup;
        // The index arrives as a boxed Number and is unboxed to an int position.
        int position = ((Number) index).intValue();
        // Both checks throw when the manager or the old lookup is null, before any lookup runs.
        Intrinsics.checkNotNullParameter(layoutManager, "layoutManager");
        Intrinsics.checkNotNullParameter(oldLookup, "oldLookup");

        int viewType = adapter.getItemViewType(position);
        // Example: with a span count of 3, a header view type returns 3, while an ordinary item
        // returns whatever oldLookup gives for that position.
        return MultiItemTypeAdapter.access$getMHeaderViews$p(adapter).get(viewType) != null ? layoutManager.getSpanCount() : (MultiItemTypeAdapter.access$getMFootViews$p(adapter).get(viewType) != null ? layoutManager.getSpanCount() : oldLookup.getSpanSize(position));
    }
}
