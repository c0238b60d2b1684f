/*
 * Grid adapter for one date group's items. It registers an StkSingleSpanProvider and an
 * ImgAndVideoItemProvider that is given this adapter. ImgAdapter sets editMode before filling the
 * list.
 */
package flc.ast.adapter;

import provider.ImgAndVideoItemProvider;

import flc.ast.bean.MyImgAndVideoItemBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class ImgAndVideoItemAdapter extends StkProviderMultiAdapter<MyImgAndVideoItemBean> {

    public boolean editMode = false;

    public ImgAndVideoItemAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(125));
        addItemProvider(new ImgAndVideoItemProvider(this));
    }
}
