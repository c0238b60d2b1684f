// Stand-in for the stark framework's StkProviderMultiAdapter: a BRVAH provider adapter whose rows use the last content provider added; null items are drawn by StkEmptyProvider.
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    private int contentType = StkSingleSpanProvider.TYPE;

    public StkProviderMultiAdapter() {
        super(null);
    }

    @Override
    public void addItemProvider(@NonNull BaseItemProvider<T> provider) {
        super.addItemProvider(provider);
        if (!(provider instanceof StkEmptyProvider) && !(provider instanceof StkSingleSpanProvider)) {
            contentType = provider.getItemViewType();
        }
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return data.get(position) == null ? StkEmptyProvider.TYPE : contentType;
    }

    /** The items without the null placeholders. */
    public List<T> getValidData() {
        List<T> list = new ArrayList<>();
        for (T t : getData()) {
            if (t != null) list.add(t);
        }
        return list;
    }
}
