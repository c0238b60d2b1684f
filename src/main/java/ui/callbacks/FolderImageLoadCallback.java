/*
 * Loads media through MediaFileLoader and writes the item count and total size into the folder
 * fragment's photo label. doBackground emits the list, and accept casts it to SelectMediaEntity
 * items and sums their sizes. accept then chooses between the count text and the no-images text,
 * and hands off to FolderFragment.loadVideo, so the label refreshes run in sequence.
 */
package ui.callbacks;

import flc.ast.R;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.valtaza.picselect.entity.SelectMediaEntity;

import flc.ast.fragment.FolderFragment;

import app.dispatch2.MediaFileLoader;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.Iterator;
import java.util.List;

import stark.common.basic.utils.RxUtil;

public final class FolderImageLoadCallback implements RxUtil.Callback {

    public final FolderFragment fragment;

    public FolderImageLoadCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        // The fragment's context and the fixed argument 1 go to loadMedia; the result is read back
        // as SelectMediaEntity items.
        observableEmitter.onNext(MediaFileLoader.loadMedia(fragment.mContext, 1));
    }

    @Override
    public final void accept(Object o) {
        List list = (List<SelectMediaEntity>) o;
        // Stays 0 for a null or empty list, since both count as empty.
        long totalSize = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                SelectMediaEntity entity = (SelectMediaEntity) iterator.next();
                totalSize += entity.getSize();
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            // Example: four entries of 1024 bytes show 4, the suffix, then 4096 bytes formatted
            // with zero decimal places.
            fragment.mDataBinding.photoCountText.setText(list.size() + fragment.getString(R.string.image_count_suffix) + ConvertUtils.byte2FitMemorySize(totalSize, 0));
        } else {
            fragment.mDataBinding.photoCountText.setText(R.string.no_images);
        }
        fragment.mDataBinding.photoCountText.setSelected(true);
        // Runs on both branches, so the video label is refreshed even when the photo list is
        // empty.
        FolderFragment.loadVideo(fragment);
    }
}
