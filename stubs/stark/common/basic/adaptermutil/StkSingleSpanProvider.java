// Stand-in for the stark framework's StkSingleSpanProvider: the fallback cell (a blank square of the given size in dp) when no content provider is added.
package stark.common.basic.adaptermutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {

    static final int TYPE = -100002;
    private final int sizeDp;

    public StkSingleSpanProvider(int sizeDp) {
        this.sizeDp = sizeDp;
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        int px = (int) (sizeDp * parent.getResources().getDisplayMetrics().density + 0.5f);
        view.setLayoutParams(new RecyclerView.LayoutParams(px, px));
        return new BaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T item) {
    }
}
