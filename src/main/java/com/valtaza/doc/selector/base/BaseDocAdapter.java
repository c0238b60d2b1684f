package com.valtaza.doc.selector.base;

import androidx.databinding.ViewDataBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.media.MediaInfo;

/**
 * Adapter of a document picker's list: one data-binding row per document.
 */
public abstract class BaseDocAdapter<DB extends ViewDataBinding> extends BaseDBRVAdapter<MediaInfo, DB> {

    public BaseDocAdapter(int layoutId, int brId) {
        super(layoutId, brId);
    }
}
