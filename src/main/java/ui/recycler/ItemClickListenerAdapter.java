package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import x4.h_2;

/**
 * Subclasses implement only onItemClick; long clicks are reported as not handled by returning
 * false.
 */
abstract public class ItemClickListenerAdapter implements OnItemClickListener2 {

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        h_2.f(view, "view");
        h_2.f(holder, "holder");
        return false;
    }
}
