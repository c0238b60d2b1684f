/*
 * Loads every audio item through MediaLoader and writes their count and total size into the folder
 * fragment's audio label. doBackground emits the loaded list, and accept receives it as an Object
 * and casts it. accept then sums each item's size, picks the label text and hands off to
 * FolderFragment.loadFile, so this step sits inside a chain of label refreshes.
 */
package ui.callbacks;

import flc.ast.R;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;

import flc.ast.fragment.FolderFragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.Iterator;
import java.util.List;

import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;

public final class FolderAudioLoadCallback implements RxUtil.Callback {

    public final FolderFragment fragment;

    public FolderAudioLoadCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(MediaLoader.loadAudio());
    }

    @Override
    public final void accept(Object o) {
        List list = (List<AudioBean>) o;
        // Stays 0 for a null or empty list, because CollectionUtils.isEmpty is true for both. Each
        // getSize is added as a long.
        long totalSize = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                AudioBean bean = (AudioBean) iterator.next();
                totalSize += bean.getSize();
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            // Example: three items of 1024 bytes each give the count 3, then the suffix string,
            // then 3072 bytes formatted by byte2FitMemorySize with zero decimal places.
            fragment.mDataBinding.audioCountText.setText(list.size() + fragment.getString(R.string.audio_count_suffix) + ConvertUtils.byte2FitMemorySize(totalSize, 0));
        } else {
            fragment.mDataBinding.audioCountText.setText(R.string.no_audio);
        }
        fragment.mDataBinding.audioCountText.setSelected(true);
        // Runs on both branches, so the next load still happens when no audio was found.
        FolderFragment.loadFile(fragment);
    }
}
