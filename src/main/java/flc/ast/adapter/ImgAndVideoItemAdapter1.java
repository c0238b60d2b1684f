/*
 * Grid adapter for a record's items. It registers an StkSingleSpanProvider and an
 * ImgAndVideoRecordItemProvider that is given this adapter. ImgAndVideoRecordAdapter sets editMode
 * from its showCheckbox before filling the list.
 */
package flc.ast.adapter;

import provider.ImgAndVideoRecordItemProvider;

import flc.ast.bean.MyImgAndVideoItemBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class ImgAndVideoItemAdapter1 extends StkProviderMultiAdapter<MyImgAndVideoItemBean> {
    public boolean editMode = false;

    public ImgAndVideoItemAdapter1() {
        addItemProvider(new StkSingleSpanProvider<>(125));
        addItemProvider(new ImgAndVideoRecordItemProvider(ImgAndVideoItemAdapter1.this));
    }
}
