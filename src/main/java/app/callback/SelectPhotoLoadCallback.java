/*
 * Loads media items for the photo picker in the background using MediaFileLoader.load with
 * argument 1, then fills the album list. accept shows the empty view for a null or empty result
 * and otherwise shows the recycler view with the items.
 */
package app.callback;

import android.view.View;

import app.dispatch2.MediaFileLoader;

import flc.ast.activity.SelectPhotoActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class SelectPhotoLoadCallback implements RxUtil.Callback {

    public final SelectPhotoActivity activity;

    public SelectPhotoLoadCallback(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        emitter.onNext(MediaFileLoader.load(activity.mContext, 1));
    }

    @Override
    public void accept(Object result) {
        List photoItems = (List) result;
        // Null and empty are handled the same way. On that path the adapter keeps its previous
        // list, and no dialog is dismissed in either branch.
        if (photoItems == null || photoItems.size() == 0) {
            activity.mDataBinding.emptyView.setVisibility(View.VISIBLE);
            activity.mDataBinding.recycleView.setVisibility(View.GONE);
        } else {
            activity.mDataBinding.emptyView.setVisibility(View.GONE);
            activity.mDataBinding.recycleView.setVisibility(View.VISIBLE);
            SelectPhotoActivity.getAlbumAdapter(activity).setList(photoItems);
        }
    }
}
