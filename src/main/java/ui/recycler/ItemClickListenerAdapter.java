/*
 * Base listener whose long click returns false, so subclasses need to implement only onItemClick.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

abstract public class ItemClickListenerAdapter implements OnItemClickListener2 {

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Both checks throw on a null view or holder before false is returned.
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(holder, "holder");
        return false;
    }
}
