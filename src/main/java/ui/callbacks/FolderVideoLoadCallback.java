/*
 * Loads media through MediaFileLoader and writes the item count and total size into the folder
 * fragment's video label. doBackground emits the list, and accept casts it to SelectMediaEntity
 * items and sums their sizes. accept then chooses between the count text and the no-videos text,
 * and hands off to FolderFragment.loadAudio, continuing the chain of label refreshes.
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

public final class FolderVideoLoadCallback implements RxUtil.Callback {

    public final FolderFragment fragment;

    public FolderVideoLoadCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        // The fragment's context and the fixed argument 2 go to loadMedia; the result is read back
        // as SelectMediaEntity items.
        observableEmitter.onNext(MediaFileLoader.loadMedia(fragment.mContext, 2));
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
            // Example: two entries of 5120 bytes show 2, the suffix, then 10240 bytes formatted
            // with zero decimal places.
            fragment.mDataBinding.videoCountText.setText(list.size() + fragment.getString(R.string.video_count_suffix) + ConvertUtils.byte2FitMemorySize(totalSize, 0));
        } else {
            fragment.mDataBinding.videoCountText.setText(R.string.no_videos);
        }
        fragment.mDataBinding.videoCountText.setSelected(true);
        // Runs on both branches, so the audio label is refreshed even when no video was found.
        FolderFragment.loadAudio(fragment);
    }
}
