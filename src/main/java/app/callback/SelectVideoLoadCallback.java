/*
 * Loads media items for the video picker off the main thread using MediaFileLoader.load with
 * argument 2. It hands them to the album adapter and switches between tvEmpty and rvMain. Unlike
 * the document loader, it dismisses no dialog.
 */
package app.callback;

import android.view.View;

import app.dispatch2.MediaFileLoader;

import flc.ast.activity.SelectVideoActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class SelectVideoLoadCallback implements RxUtil.Callback {

    public final SelectVideoActivity activity;

    public SelectVideoLoadCallback(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        // The emitted list, which may be null, is the value accept receives as result.
        emitter.onNext(MediaFileLoader.load(activity.mContext, 2));
    }

    @Override
    public void accept(Object result) {
        List photoItems = (List) result;
        // A null or empty result shows tvEmpty as the empty state, and the adapter keeps
        // whatever list it had before.
        if (photoItems == null || photoItems.size() == 0) {
            activity.mDataBinding.tvEmpty.setVisibility(View.VISIBLE);
            activity.mDataBinding.rvMain.setVisibility(View.GONE);
        } else {
            activity.mDataBinding.tvEmpty.setVisibility(View.GONE);
            activity.mDataBinding.rvMain.setVisibility(View.VISIBLE);
            // setList replaces the adapter's contents with the loaded items.
            SelectVideoActivity.getAlbumAdapter(activity).setList(photoItems);
        }
    }
}
