/*
 * Loads a collected-items list for the tab fragment and shows either that list or the empty view.
 * The videoMode flag fixed at construction picks the source: true reads VideoCollectManager and
 * false reads AudioCollectManager, each through a new instance. accept updates the fragment's tab
 * adapter when items exist and dismisses the dialog on both branches.
 */
package ui.callbacks;

import android.view.View;
import com.blankj.utilcode.util.CollectionUtils;

import flc.ast.fragment.TabFragment;
import flc.ast.manager.AudioCollectManager;
import flc.ast.manager.VideoCollectManager;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class TabLoadCollectCallback implements RxUtil.Callback {

    public final TabFragment fragment;
    public final boolean videoMode;

    public TabLoadCollectCallback(TabFragment fragment, boolean videoMode) {
        this.fragment = fragment;
        // Selects only the data source; the adapter's mode comes from TabFragment.getVideoMode
        // instead.
        this.videoMode = videoMode;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(videoMode ? new VideoCollectManager().getCollectList() : new AudioCollectManager().getCollectList());
    }

    @Override
    public final void accept(Object o) {
        List list = (List) o;
        if (!CollectionUtils.isEmpty(list)) {
            // The list shows when items exist, and the empty view shows otherwise.
            fragment.mDataBinding.rvList.setVisibility(View.VISIBLE);
            fragment.mDataBinding.emptyView.setVisibility(View.GONE);
            // The mode is assigned before setList, so it is already in place when the new list is
            // handed over.
            TabFragment.getTabAdapter(fragment).videoMode = TabFragment.getVideoMode(fragment);
            TabFragment.getTabAdapter(fragment).setList(list);
        } else {
            fragment.mDataBinding.rvList.setVisibility(View.GONE);
            // On an empty or null list the adapter is not touched and keeps its previous rows.
            fragment.mDataBinding.emptyView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the dialog closes even when nothing is collected.
        fragment.dismissDialog();
    }
}
