/*
 * Item click contract for RecyclerView rows: a plain click, plus a long click that returns a
 * boolean.
 */
package ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemClickListener2 {

    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
