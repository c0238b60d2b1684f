/*
 * Wraps one EasyAdapter as an ItemViewBinder, with the adapter fixed at construction.
 */
package ui.recycler;

import com.lxj.easyadapter.EasyAdapter;

public final class EasyAdapterHolder implements ItemViewBinder {

    public final EasyAdapter adapter;

    public EasyAdapterHolder(EasyAdapter adapter) {
        this.adapter = adapter;
    }
}
