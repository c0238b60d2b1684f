/*
 * Binds each MediaInfo document row: it picks an icon from the MIME type and shows the item's
 * name.
 */
package com.valtaza.doc.selector;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valtaza.doc.selector.base.BaseDocAdapter;
import com.valtaza.doc.selector.databinding.ItemDefDocBinding;

import stark.common.basic.media.MediaInfo;

public class DefDocAdapter extends BaseDocAdapter<ItemDefDocBinding> {

    public DefDocAdapter() {
        super(R.layout.item_def_doc, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemDefDocBinding> holder, MediaInfo item) {
        ItemDefDocBinding dataBinding = holder.getDataBinding();
        String mimeType = item.getMimeType();
        // A null or empty MIME type gets the generic document icon.
        if (TextUtils.isEmpty(mimeType)) {
            dataBinding.icon.setImageResource(com.valtaza.common.res.R.drawable.ic_doc);
        } else if (mimeType.contains("zip")) {
            dataBinding.icon.setImageResource(com.valtaza.common.res.R.drawable.ic_doc_zip);
        } else if (mimeType.contains("rar")) {
            dataBinding.icon.setImageResource(com.valtaza.common.res.R.drawable.ic_doc_rar);
        } else {
            dataBinding.icon.setImageResource(com.valtaza.common.res.R.drawable.ic_doc);
        }
        dataBinding.name.setText(item.getName());
    }
}
