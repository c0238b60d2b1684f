/*
 * Loads documents through MediaLoader.loadDoc using the list given at construction. It then writes
 * their count and total size into the folder fragment's document label and closes the fragment's
 * dialog. doBackground emits the loaded list, and accept casts it, sums the sizes, picks the label
 * text and finally dismisses the dialog.
 */
package ui.callbacks;

import flc.ast.R;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;

import flc.ast.fragment.FolderFragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;

public final class FolderDocLoadCallback implements RxUtil.Callback {

    public final FolderFragment fragment;
    /**
     * Passed unchanged to MediaLoader.loadDoc; this class never reads its contents.
     */
    public final ArrayList docs;

    public FolderDocLoadCallback(FolderFragment fragment, ArrayList docs) {
        this.fragment = fragment;
        this.docs = docs;
    }

    @Override
    public final void doBackground(ObservableEmitter observableEmitter) {
        observableEmitter.onNext(MediaLoader.loadDoc(this.docs));
    }

    @Override
    public final void accept(Object o) {
        List list = (List<MediaInfo>) o;
        // Stays 0 when the list is null or empty. Otherwise it is the long sum of every item's
        // getSize.
        long totalSize = 0L;
        if (!CollectionUtils.isEmpty(list)) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MediaInfo mediaInfo = (MediaInfo) iterator.next();
                totalSize += mediaInfo.getSize();
            }
        }
        if (!CollectionUtils.isEmpty(list)) {
            // Example: two documents of 2048 bytes give the count 2, then the suffix, then 4096
            // bytes formatted with zero decimal places.
            fragment.mDataBinding.docCountText.setText(list.size() + fragment.getString(R.string.doc_count_suffix) + ConvertUtils.byte2FitMemorySize(totalSize, 0));
        } else {
            fragment.mDataBinding.docCountText.setText(R.string.no_documents);
        }
        fragment.mDataBinding.docCountText.setSelected(true);
        // Called on both branches, so the dialog closes even when no document was found.
        fragment.dismissDialog();
    }
}
