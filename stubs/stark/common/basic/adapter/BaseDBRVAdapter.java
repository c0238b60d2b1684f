// Stand-in for the maker's data-binding list adapter (stark framework, not served by any registry): a BRVAH
// adapter whose rows are data-binding layouts; the row's bean goes to the binding variable brId (0 = none).
package stark.common.basic.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

public class BaseDBRVAdapter<T, DB extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<DB>> {

    private final int brId;

    public BaseDBRVAdapter(int layoutId, int brId) {
        super(layoutId);
        this.brId = brId;
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<DB> holder, T item) {
        DB binding = holder.getDataBinding();
        if (binding != null && brId != 0) {
            binding.setVariable(brId, item);
            binding.executePendingBindings();
        }
    }
}
