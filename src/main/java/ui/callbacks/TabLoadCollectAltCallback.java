/*
 * Loads a collected-items list for the tab fragment and shows either that list or the empty view.
 * The videoMode flag fixed at construction picks the source: true reads DocCollectManager and
 * false reads ImageCollectManager, each through a new manager instance. accept toggles visibility,
 * updates the fragment's tab adapter and dismisses the dialog on both branches.
 */
package ui.callbacks;

import android.view.View;
import com.blankj.utilcode.util.CollectionUtils;

import flc.ast.fragment.TabFragment;
import flc.ast.manager.DocCollectManager;
import flc.ast.manager.ImageCollectManager;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class TabLoadCollectAltCallback implements RxUtil.Callback {

    public final TabFragment fragment;
    /**
     * Selects only the data source; the adapter's own videoMode is copied from
     * TabFragment.getVideoMode instead.
     */
    public final boolean videoMode;

    public TabLoadCollectAltCallback(TabFragment fragment, boolean videoMode) {
        this.fragment = fragment;
        this.videoMode = videoMode;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(videoMode ? new DocCollectManager().getCollectList() : new ImageCollectManager().getCollectList());
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        // An empty list hides the RecyclerView and shows the empty view, and the adapter
        // keeps its previous list.
        if (!CollectionUtils.isEmpty(list)) {
            fragment.mDataBinding.rvList.setVisibility(View.VISIBLE);
            fragment.mDataBinding.emptyView.setVisibility(View.GONE);
            // The mode is assigned before setList, so it is already in place when the new list is
            // handed over.
            TabFragment.getTabAdapter(fragment).videoMode = TabFragment.getVideoMode(fragment);
            TabFragment.getTabAdapter(fragment).setList(list);
        } else {
            fragment.mDataBinding.rvList.setVisibility(View.GONE);
            fragment.mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the dialog closes even when nothing is collected.
        fragment.dismissDialog();
    }
}
