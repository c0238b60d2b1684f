/*
 * Supplies the concrete pieces the base document selector fragment asks for: the layout, the
 * adapter, the list view and the no-data toggle.
 */
package com.valtaza.doc.selector;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.doc.selector.base.BaseDocAdapter;
import com.valtaza.doc.selector.base.BaseDocSelFragment;
import com.valtaza.doc.selector.databinding.FragmentDefDocSelBinding;

import stark.common.basic.event.EventStatProxy;

public class DefDocSelFragment extends BaseDocSelFragment<FragmentDefDocSelBinding> {

    @Override
    public int onCreate() {
        return R.layout.fragment_def_doc_sel;
    }

    @Override
    public void initData() {
        // Passes the title bar view to the event statistics proxy when data is initialised.
        EventStatProxy.getInstance().statEvent1(getActivity(), mDataBinding.titleBar);
    }

    @NonNull
    @Override
    public BaseDocAdapter getDocAdapter() {
        // Returns a new adapter on each call.
        return new DefDocAdapter();
    }

    @NonNull
    @Override
    public RecyclerView getRecyclerView() {
        return mDataBinding.recyclerView;
    }

    @Override
    public void showOrHideNoDataView(boolean isShow) {
        // true shows the no-data view; false hides it with GONE, so it takes no layout space.
        mDataBinding.noDataLayout.noDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
