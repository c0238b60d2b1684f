// Stand-in for the JitPack EasyAdapter's MultiItemTypeAdapter (com.lxj.easyadapter): items plus header/footer views; headers and footers span a grid's full width.
package com.lxj.easyadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Positions run headers first, then data, then footers. A header's or footer's view type is its
 * key in its SparseArray, and onCreateViewHolder returns the stored view itself, which is never
 * bound. Data rows take getDataItemViewType, 0 by default, and inflate getLayoutId. In a
 * GridLayoutManager, headers and footers span the full width, and other rows keep the earlier
 * lookup. Headers and footers are added only through the access$ accessors, since this stub has no
 * addHeaderView.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    protected List<T> data;
    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data;
    }

    /** Kotlin's synthetic accessor names, as callers use them. */
    public static SparseArray<View> access$getMHeaderViews$p(MultiItemTypeAdapter<?> adapter) {
        return adapter.mHeaderViews;
    }

    public static SparseArray<View> access$getMFootViews$p(MultiItemTypeAdapter<?> adapter) {
        return adapter.mFootViews;
    }

    public List<T> getData() {
        return data;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return data == null ? 0 : data.size();
    }

    /** The view type of a data item (position within data). */
    protected int getDataItemViewType(T item, int position) {
        return 0;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract void bind(ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return mHeaderViews.keyAt(position);
        }
        int dataPos = position - getHeadersCount();
        if (dataPos >= getRealItemCount()) {
            return mFootViews.keyAt(dataPos - getRealItemCount());
        }
        return getDataItemViewType(data.get(dataPos), dataPos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) return new ViewHolder(header);
        View foot = mFootViews.get(viewType);
        if (foot != null) return new ViewHolder(foot);
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int dataPos = position - getHeadersCount();
        if (position < getHeadersCount() || dataPos >= getRealItemCount()) return;
        bind(holder, data.get(dataPos), dataPos);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (mHeaderViews.get(type) != null || mFootViews.get(type) != null) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position);
                }
            });
        }
    }
}
