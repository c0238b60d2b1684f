package com.valtaza.doc.selector.base;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.List;

import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;

/**
 * Reads the documents of the given types in the background, then fills the picker's list (or
 * shows its no-data view) and closes the loading dialog.
 */
public final class DocLoadTask implements RxUtil.Callback {

    public final BaseDocSelFragment fragment;
    public final List<String> types;

    public DocLoadTask(BaseDocSelFragment fragment, List<String> types) {
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public void doBackground(ObservableEmitter emitter) {
        emitter.onNext(MediaLoader.loadDoc(types));
    }

    @Override
    public void accept(Object ret) {
        List<MediaInfo> docs = (List<MediaInfo>) ret;
        fragment.dismissDialog();
        if (fragment.mDocAdapter == null) {
            return;
        }
        fragment.mDocAdapter.setList(docs);
        fragment.showOrHideNoDataView(docs == null || docs.isEmpty());
    }
}
